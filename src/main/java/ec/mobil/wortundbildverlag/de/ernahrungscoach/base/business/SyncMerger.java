/*
 * Contract for reconciling local data with the server, either by merging a local list with a
 * remote list or by applying a Sync.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;

import java.util.List;

import rx.functions.Action1;

public interface SyncMerger<T extends DbObject> {
    public void mergeLists(List<T> local, List<T> remote);

    public void mergeSync(Sync sync);

    /**
     * Each network handler takes a SyncObject and a callback that receives a SyncObject; when the
     * callback runs is left to the implementation.
     */
    public void handleNetworkUpdate(SyncObject syncObject, Action1<SyncObject> cb);

    public void handleNetworkCreate(SyncObject syncObject, Action1<SyncObject> cb);

    public void handleNetworkDelete(SyncObject syncObject, Action1<SyncObject> cb);
}
