/*
 * Request body for PUT /api/user, built by fromUser from a User's gender, name, postal code, city
 * and a trimmed ProfileUpdate.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;

public class UserUpdate {
    User.Gender gender;
    String firstName;
    String lastName;
    String postalCode;
    String city;
    ProfileUpdate profile;

    static UserUpdate fromUser(User user) {
        final UserUpdate result = new UserUpdate();

        result.gender = user.getGender();
        result.firstName = user.getFirstName();
        result.lastName = user.getLastName();
        result.postalCode = user.getPostalCode();
        result.city = user.getCity();
        // Requires a non-null profile, because ProfileUpdate.fromProfile reads from it directly.
        result.profile = ProfileUpdate.fromProfile(user.getProfile());

        return result;
    }
}
