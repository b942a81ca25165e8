/*
 * Signals that authentication was refused as unauthorized; it extends Throwable directly rather
 * than Exception.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login;

public class UserNotMemberException extends Throwable {

}
