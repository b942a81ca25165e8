/*
 * Request body for a password change; the constructor stores the old password in the field
 * actualPassword.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints;

public class PasswordUpdate {
    String actualPassword;
    String newPassword;

    PasswordUpdate(String oldPassword, String newPassword) {
        this.actualPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
