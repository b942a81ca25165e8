/*
 * Contract for logging in with a user name and password, with the outcome reported asynchronously.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login;

import rx.Observable;

public interface LoginManager {

    Observable<Boolean> login(String username, String password);

}
