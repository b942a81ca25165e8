/*
 * Checked exception that only wraps a cause; its message is taken from that cause.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain;

public class ApsConnectionException extends Exception {

    public ApsConnectionException(Throwable throwable) {
        super(throwable);
    }
}
