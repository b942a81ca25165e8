package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;

import rx.functions.Action1;

public interface PullSyncManager {

    /**
     * The value is in milliseconds: 300000 ms is 5 × 60 × 1000.
     */
    long PULL_SYNC_INTERVAL = 300000; // 5 min

    /**
     * Checks whether a pull sync should be done.
     *
     * @return true if a pull sync should be done
     */
    public boolean shouldDoPull();

    public void sync(Action1<SyncObject> callback);
}
