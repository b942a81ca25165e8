/*
 * Storage contract for two cookies, the authentication cookie and the JSESSION cookie, each stored
 * and read as a String.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence;

public interface AuthenticationPersistence {

    public void storeCookie(String value);

    public String getCookie();

    public void removeCookies();

    public void storeJSessionCookie(String value);

    public String getJSessionCookie();

}
