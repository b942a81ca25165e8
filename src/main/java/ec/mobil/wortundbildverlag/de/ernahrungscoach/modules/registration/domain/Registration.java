/*
 * Pairs a RegisterUser with a Profile for a registration request; both are set only in the
 * constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain;

public class Registration {

    private RegisterUser user;
    private Profile profile;

    public Registration(RegisterUser user, Profile profile) {
        this.user = user;
        this.profile = profile;
    }
}
