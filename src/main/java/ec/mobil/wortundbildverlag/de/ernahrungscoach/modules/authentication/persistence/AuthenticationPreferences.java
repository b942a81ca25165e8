/*
 * Keeps the authentication cookies by passing every call straight to the injected AppPreferences,
 * adding no logic of its own. None of the methods work until the members injector has set that
 * field.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Inject;

@ApplicationScope
public class AuthenticationPreferences implements AuthenticationPersistence {

    @Inject
    AppPreferences preferences;

    @Inject
    public AuthenticationPreferences() { }

    public void storeCookie(String value){
        preferences.setAuthCookie(value);
    }

    public String getCookie(){
        return preferences.getAuthCookie();
    }

    public void removeCookies(){
        // This is the only removal method, and no separate remove exists for the JSESSION cookie,
        // so what is cleared depends entirely on deleteCookies.
        preferences.deleteCookies();
    }

    @Override
    public void storeJSessionCookie(String value) {
        preferences.setJSessionCookie(value);
    }

    @Override
    public String getJSessionCookie() {
        return preferences.getJSessionCookie();
    }
}
