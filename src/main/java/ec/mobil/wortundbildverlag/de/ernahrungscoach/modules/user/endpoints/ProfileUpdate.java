/*
 * Request body for the profile part of a user update. It copies only height and the email
 * notification flag from a Profile, so no other profile field is sent.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Profile;

public class ProfileUpdate {
    int height;
    boolean emailNotification;

    static ProfileUpdate fromProfile(Profile profile) {
        final ProfileUpdate result = new ProfileUpdate();
        result.height = profile.getHeight();
        result.emailNotification = profile.isEmailNotification();

        return result;
    }
}
