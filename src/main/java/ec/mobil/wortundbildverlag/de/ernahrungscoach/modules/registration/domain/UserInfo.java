package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain;

/**
 * An existing account found by user name or e-mail address.
 */
public class UserInfo {

    private String email;

    public String getEmail() {
        return email;
    }
}
