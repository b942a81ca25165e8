/*
 * Contract for managing one stored diary item type: create, update, delete, fetch one, or fetch
 * all for a day and block. Every method returns void.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;

public interface DiaryItemManager<T extends DbObject> extends SyncMerger<T> {
    public void create(T instance);

    public void update(T instance);

    public void delete(T instance);

    public void get(T instance);

    public void getAll(String day, Integer block);
}
