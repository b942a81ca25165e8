/*
 * Stores queued sync operations keyed by appUuid. It can add and merge a pending operation, look
 * up or fold one record's operations, list unsynced work, record a state, and clear a record's
 * queue.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;

import java.util.List;

public interface SyncPersistence {
    SyncObject addPendingOperation(String appUuid, SyncObject.Operation operation, SyncObject.ObjectType objectType);

    SyncObject getForSync(String appUuid);

    SyncObject.Operation getCurrentOperation(String appUuid);

    List<SyncObject> getAllNotSynced();

    void setSyncState(SyncObject o);

    boolean deleteAll(String appUuid);
}
