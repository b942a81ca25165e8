/*
 * Request body for the email change call, carrying just the user's current email; fromUser copies
 * it without checks.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;

public class EmailUpdate {
    String email;

    static EmailUpdate fromUser(User user) {
        EmailUpdate update = new EmailUpdate();
        update.email = user.getEmail();

        return update;
    }
}
