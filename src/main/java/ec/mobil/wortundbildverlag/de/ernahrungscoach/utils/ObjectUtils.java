package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

public class ObjectUtils {

    /**
     * @return the given string, or the default one when it is null or empty
     */
    public static String defaultIfEmpty(String value, String defaultValue) {
        // Only null or "" count as empty. A value of " " is returned as it is.
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
