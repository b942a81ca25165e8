/*
 * Checked exception with no message or fields; callers tell it apart only by its type.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.model;

public class AboNotUpdatedError extends Exception {
}
