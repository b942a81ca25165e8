/*
 * Turns the callback-based SyncService call into an RxJava Observable. Nothing is sent until
 * something subscribes, and each subscriber triggers its own request. The subscriber is handed to
 * a DateCallback, which receives the response.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.DateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

@ApplicationScope
public class SyncEndpoint implements SyncNetwork {

    @Inject
    SyncService service;

    @Inject
    public SyncEndpoint() {
    }

    @Override
    public Observable<Sync> sync(final long dateSince) {
        Observable.OnSubscribe<Sync> onSubscribe = new Observable.OnSubscribe<Sync>() {
            @Override
            public void call(Subscriber<? super Sync> subscriber) {
                // A dateSince of 0 passes null for since, which Retrofit leaves out of the query.
                // Any other value is sent as its decimal string; for example, 1500 becomes "1500".
                if (dateSince == 0) {
                    service.sync(null, new DateCallback<>(subscriber));
                } else {
                    service.sync(Long.toString(dateSince), new DateCallback<>(subscriber));
                }
            }
        };
        return Observable.create(onSubscribe);
    }
}
