/*
 * Declares a class with no members.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

public class RxUtils {
}
