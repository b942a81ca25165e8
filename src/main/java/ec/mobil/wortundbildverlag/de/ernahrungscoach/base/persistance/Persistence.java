/*
 * Generic storage contract keyed by app UUID, with a list query filtered by date, block, active
 * flag and a set of UUIDs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance;

import java.util.List;
import java.util.Set;

public interface Persistence<T> {
    T create(T instance);

    T update(T instance);

    boolean delete(T instance);

    T get(String appUuid);

    List<T> getAll(String date, Integer block, Boolean active, Set<String> uuids);
}
