package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain;

import java.util.List;

/**
 * List response of the server: {@code {"entries": [...]}}.
 */
public class Entries<T> extends DateResponse {

    private List<T> entries;

    /**
     * Returns the held list itself, not a copy; it is null if parsing left it unset.
     */
    public List<T> getEntries() {
        return entries;
    }
}
