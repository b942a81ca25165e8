/*
 * Rebuilds the pending sync queue. It reads every SyncObject whose state is not SYNCED, sorts them
 * by a fixed priority per object type and operation, clears their ids, and sets them to
 * NOT_SYNCED. It then empties the whole SyncObject table and writes them back. Because rows are
 * inserted in sorted order, the new ids follow that priority order. migrateData subscribes without
 * a scheduler, so the work runs on the caller's thread. Non-fatal exceptions go to onError and are
 * logged instead of being thrown.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons;

import android.database.sqlite.SQLiteDatabase;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import rx.Observable;
import rx.Subscriber;

@ApplicationScope
public class SyncDataMigration {
    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public SyncDataMigration() {
    }

    /**
     * Re-inserts all not yet synced sync objects ordered by priority and marks them as not synced.
     * Runs synchronously on the calling thread.
     */
    public void migrateData() {
        // RxJava passes non-fatal exceptions thrown inside call to the subscriber's onError.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                migrationCode();
                // Reached only when migrationCode returns normally.
                subscriber.onCompleted();
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                AppLog.i("Migration finished");
            }

            @Override
            public void onError(Throwable e) {
                AppLog.e("Migration error", e);
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    private void migrationCode() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The state column holds the enum name, so the selection compares against
            // SYNCED.name().
            List<SyncObject> allSyncList = CupboardFactory.cupboard().withDatabase(db).query(SyncObject.class)
                    .withSelection("state <> ?", SyncObject.SyncState.SYNCED.name())
                    .list();
            // Sorts by descending priority. For example, a MEAL CREATE (8) comes before a FOOD
            // CREATE (6), which comes before a MEAL_ENTRY CREATE (4). Collections.sort is stable,
            // so objects with equal priority keep the order the query returned.
            Collections.sort(allSyncList, new Comparator<SyncObject>() {
                @Override
                public int compare(SyncObject lhs, SyncObject rhs) {
                    // A null element compares as equal to any other element.
                    if (lhs != null && rhs != null) {
                        int leftPriority = getSyncObjectPriority(lhs);
                        int rightPriority = getSyncObjectPriority(rhs);
                        if (leftPriority > rightPriority) {
                            return -1;
                        } else if (leftPriority < rightPriority) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
            for (SyncObject so : allSyncList) {
                // A null id makes put insert a new row instead of overwriting the old id.
                so.setDbId(null);
                so.setState(SyncObject.SyncState.NOT_SYNCED);
            }
            // Deletes every row, including the SYNCED ones that were never loaded, so afterwards
            // only the reordered pending objects remain.
            CupboardFactory.cupboard().withDatabase(db).delete(SyncObject.class, null);
            CupboardFactory.cupboard().withDatabase(db).put(allSyncList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    private static int getSyncObjectPriority(SyncObject syncObject) {
        // A MEAL DELETE and any type or operation not listed here stay at 0, so they sort last.
        // The full order from first to last is: meal create, meal update, food create, food
        // update, entry create, entry update, entry delete, food delete.
        int priority = 0;
        switch (syncObject.getObjectType()) {
            case MEAL:
                switch (syncObject.getOperation()) {
                    case DELETE:
                        break;
                    case UPDATE:
                        priority = 7;
                        break;
                    case CREATE:
                        priority = 8;
                        break;
                }
                break;

            case MEAL_ENTRY:
            case BEVERAGE:
            case WEIGHT:
                switch (syncObject.getOperation()) {
                    case DELETE:
                        priority = 2;
                        break;
                    case UPDATE:
                        priority = 3;
                        break;
                    case CREATE:
                        priority = 4;
                        break;
                }
                break;

            case FOOD:
                switch (syncObject.getOperation()) {
                    case DELETE:
                        priority = 1;
                        break;
                    case UPDATE:
                        priority = 5;
                        break;
                    case CREATE:
                        priority = 6;
                        break;
                }
                break;
        }
        return priority;
    }
}
