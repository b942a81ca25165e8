/*
 * Keeps the queue of pending sync operations as SyncObject rows in SQLite through Cupboard, with
 * one or more rows per appUuid. addPendingOperation merges a new change into rows still waiting.
 * getAllNotSynced returns unsynced rows in a fixed upload order, and setSyncState records
 * progress, removing a row once it is SYNCED. getForSync, getCurrentOperation and deleteAll work
 * on one record's rows, and each rejects a null appUuid.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence;

import android.content.ContentValues;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject.ObjectType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject.Operation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import nl.qbusict.cupboard.DatabaseCompartment;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

@ApplicationScope
public class SyncStorage implements SyncPersistence {


    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public SyncStorage() {
    }


    /**
     * Builds the new row as NOT_SYNCED, then checks the rows already stored for that appUuid. If
     * none is NOT_SYNCED, the new row is stored. Otherwise, for types other than MEAL and FOOD,
     * the waiting row takes in the change and is returned in place of the new one. The returned
     * object may be a newly stored row, an existing row or an unsaved one.
     */
    public SyncObject addPendingOperation(String appUuid, Operation operation, SyncObject.ObjectType type) {
        SyncObject so = new SyncObject();
        so.setAppUuid(appUuid);
        so.setOperation(operation);
        so.setState(SyncObject.SyncState.NOT_SYNCED);
        so.setObjectType(type);

        DatabaseCompartment dbCmp = cupboard().withDatabase(helper.getWritableDatabase());

        List<SyncObject> list = dbCmp.query(SyncObject.class).withSelection("appUuid = ?",
                appUuid).list();

        SyncObject notSynced = null;
        SyncObject syncing = null;
        SyncObject notSyncedCreate = null;
        // After the loop, notSynced is the last NOT_SYNCED row in query order, and notSyncedCreate
        // is the last such row with CREATE. They can be the same row.
        for (SyncObject tmp : list) {
            if (tmp.getState() == SyncObject.SyncState.NOT_SYNCED) {
                notSynced = tmp;
                if (tmp.getOperation() == Operation.CREATE) {
                    notSyncedCreate = tmp;
                }
            } else if (tmp.getState() == SyncObject.SyncState.SYNCING) {
                syncing = tmp;
            }
        }
        if (notSynced == null) {
            // A CREATE already being synced is not queued again
            if (syncing == null
                    || syncing.getOperation() != Operation.CREATE || operation != Operation.CREATE) {
                dbCmp.put(so);
            }
        } else if (type != SyncObject.ObjectType.MEAL && type !=
                SyncObject.ObjectType.FOOD) {
            // Example: a BEVERAGE with a waiting CREATE row gets a DELETE, so that row is removed
            // and written back as DELETE. If the last waiting row is an UPDATE and an earlier
            // waiting CREATE exists, both are removed and the UPDATE row is written back as
            // DELETE.
            if (operation == Operation.DELETE) {
                if (notSynced.getOperation() == Operation.CREATE) {
                    dbCmp.delete(notSynced);
                    notSynced.setOperation(Operation.DELETE);
                    dbCmp.put(notSynced);
                } else if (notSyncedCreate != null) {
                    dbCmp.delete(notSynced);
                    dbCmp.delete(notSyncedCreate);
                    notSynced.setOperation(Operation.DELETE);
                    dbCmp.put(notSynced);
                } else {
                    notSynced.setOperation(operation);
                    dbCmp.put(notSynced);
                }
            } else {
                // For any operation other than DELETE, only the returned object gets NONE. Nothing
                // is written, so the stored row keeps its operation.
                notSynced.setOperation(Operation.NONE);
            }
            so = notSynced;
        } else {
            dbCmp.put(so);
        }

        return so;
    }

    /**
     * Returns the row only when the appUuid has exactly one row and that row is NOT_SYNCED. No
     * rows, two rows, or a single SYNCING or CONFLICT row all give null.
     */
    public SyncObject getForSync(String appUuid) {
        if (appUuid == null) {
            throw new IllegalArgumentException("Get meal: AppUuid cannot be null");
        }
        List<SyncObject> list = cupboard().withDatabase(helper.getReadableDatabase()).query(SyncObject.class).withSelection("appUuid = ?",
                appUuid).list();

        return list.size() == 1 && list.get(0).getState().equals(SyncObject.SyncState.NOT_SYNCED)
                ? list.get(0) : null;
    }

    @Override
    public List<SyncObject> getAllNotSynced() {
        List<SyncObject> list = cupboard().withDatabase(helper.getReadableDatabase()).query(SyncObject.class).withSelection("state != ?",
                SyncObject.SyncState.SYNCED.name()).list();

        HashMap<ObjectType, HashMap<Operation, ArrayList<SyncObject>>> map = new HashMap<>();

        // Each type and operation pair gets an empty bucket first, so every lookup below finds a
        // list.
        for (ObjectType objectType : ObjectType.values()) {
            HashMap<Operation, ArrayList<SyncObject>> objTypes = new HashMap<>();
            map.put(objectType, objTypes);
            for (Operation op : Operation.values()) {
                objTypes.put(op, new ArrayList<>());
            }
        }

        for (SyncObject obj : list) {
            map.get(obj.getObjectType()).get(obj.getOperation()).add(obj);
        }

        // The result order is: weights and food creates and updates, custom meal deletes then
        // creates, meal deletes and creates, meal entries, meal updates, beverages, users, and
        // food deletes last. Pairs not listed, such as NONE, GET, FOOD_GROUP, WEIGHT DELETE or
        // USER DELETE, are left out.
        List<SyncObject> result = new ArrayList<>(list.size());

        result.addAll(map.get(ObjectType.WEIGHT).get(Operation.CREATE));
        result.addAll(map.get(ObjectType.WEIGHT).get(Operation.UPDATE));

        result.addAll(map.get(ObjectType.FOOD).get(Operation.CREATE));
        result.addAll(map.get(ObjectType.FOOD).get(Operation.UPDATE));

        result.addAll(map.get(ObjectType.CUSTOM_MEAL).get(Operation.DELETE));
        result.addAll(map.get(ObjectType.CUSTOM_MEAL).get(Operation.CREATE));

        result.addAll(map.get(ObjectType.MEAL).get(Operation.DELETE));
        result.addAll(map.get(ObjectType.MEAL).get(Operation.CREATE));
        result.addAll(map.get(ObjectType.MEAL_ENTRY).get(Operation.CREATE));
        result.addAll(map.get(ObjectType.MEAL_ENTRY).get(Operation.UPDATE));
        result.addAll(map.get(ObjectType.MEAL_ENTRY).get(Operation.DELETE));
        result.addAll(map.get(ObjectType.MEAL).get(Operation.UPDATE));

        result.addAll(map.get(ObjectType.BEVERAGE).get(Operation.CREATE));
        result.addAll(map.get(ObjectType.BEVERAGE).get(Operation.UPDATE));
        result.addAll(map.get(ObjectType.BEVERAGE).get(Operation.DELETE));

        result.addAll(map.get(ObjectType.USER).get(Operation.CREATE));
        result.addAll(map.get(ObjectType.USER).get(Operation.UPDATE));

        result.addAll(map.get(ObjectType.FOOD).get(Operation.DELETE));

        return result;
    }

    @Override
    public void setSyncState(SyncObject o) {
        // A SYNCED row is deleted. Any other state is written to the state column only, matched by
        // the row's database id, so the other columns keep their stored values.
        if (o.getState().equals(SyncObject.SyncState.SYNCED)) {
            cupboard().withDatabase(helper.getWritableDatabase()).delete(o);
        } else {
            ContentValues values = new ContentValues(1);
            values.put("state", o.getState().name());
            cupboard().withDatabase(helper.getWritableDatabase()).update(SyncObject.class,
                    values, "_id = ?", o.getDbId().toString());
        }
    }

    @Override
    public Operation getCurrentOperation(String appUuid) {
        if (appUuid == null) {
            throw new IllegalArgumentException("Get meal: AppUuid cannot be null");
        }

        List<SyncObject> list = cupboard().withDatabase(helper.getReadableDatabase()).query(SyncObject.class).withSelection("appUuid = ?",
                appUuid).list();

        Operation operation = Operation.NONE;

        for (SyncObject obj : list) {
            switch (operation) {
                case NONE:
                case CREATE:
                    operation = obj.getOperation();
                    break;
                case UPDATE:
                    if (obj.getOperation().equals(Operation.DELETE)) {
                        operation = obj.getOperation();
                    }
                case DELETE:
                case GET:
                    break;
            }
        }

        return operation;
    }

    @Override
    public boolean deleteAll(String appUuid) {
        if (appUuid == null) {
            throw new IllegalArgumentException("Get meal: AppUuid cannot be null");
        }
        int deleted = cupboard()
                .withDatabase(helper.getReadableDatabase())
                .delete(SyncObject.class, "appUuid = ?", appUuid);
        if (deleted > 0) {
            AppLog.i("Deleted all pending operations for " + appUuid + ", count: " + deleted);
        }
        return true;
    }
}
