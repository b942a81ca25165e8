/*
 * Declares a push-sync manager's lifecycle calls and an observable reporting when syncing
 * finished.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import rx.Observable;

public interface PushSyncManager {


    void onStart();


    void onStop();


    void init();

    void onDestroy();

    Observable<Boolean> getFinishedObservable();
}
