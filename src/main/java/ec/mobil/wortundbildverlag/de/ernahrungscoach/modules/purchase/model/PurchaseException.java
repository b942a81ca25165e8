/*
 * Checked exception that carries only a message string, passed straight to Exception.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model;

public class PurchaseException extends Exception {

    public PurchaseException(String s) {
        super(s);
    }
}
