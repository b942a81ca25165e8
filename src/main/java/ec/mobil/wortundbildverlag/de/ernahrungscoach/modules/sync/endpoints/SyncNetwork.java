/*
 * Abstracts the sync request: for a timestamp, it returns an Observable that yields the Sync
 * response.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;

import rx.Observable;

public interface SyncNetwork {

    Observable<Sync> sync(long dateTime);
}
