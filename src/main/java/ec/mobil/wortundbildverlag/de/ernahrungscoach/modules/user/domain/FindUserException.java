/*
 * Checked exception for failures while loading the user; UserNetwork.findUser passes its class to
 * ErrorWrapper for request errors. Each of the four constructors simply forwards to Exception.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain;

public class FindUserException extends Exception {
    public FindUserException() {
    }

    public FindUserException(String detailMessage) {
        super(detailMessage);
    }

    public FindUserException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public FindUserException(Throwable throwable) {
        super(throwable);
    }
}
