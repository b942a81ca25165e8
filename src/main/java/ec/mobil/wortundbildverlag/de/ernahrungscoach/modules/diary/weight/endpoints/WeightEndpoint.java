/*
 * Implements the remote weight operations on top of the injected WeightService. The service's
 * create and update take callbacks, so each is wrapped in an Observable whose subscriber gets the
 * result through CreateCallback or UpdateCallback. Create then fetches the new entry by the uuid
 * it receives, and update writes the received date onto the passed weight. Get, getAll and delete
 * pass the service's Observables through, with Date arguments turned into RFC 1123 header strings.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.CreateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.UpdateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@ApplicationScope
public class WeightEndpoint implements WeightNetwork {

    @Inject
    WeightService service;

    @Inject
    public WeightEndpoint() {
    }

    @Override
    public Observable<Weight> create(Weight weight) {
        // Observable.create runs this for each subscription, so the POST is sent only when someone
        // subscribes, and again for every further subscriber.
        Observable.OnSubscribe<String> createSubscriber = new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                service.create(WeightCreate.fromWeight(weight), new CreateCallback(subscriber));
            }
        };

        return Observable.create(createSubscriber).flatMap(new Func1<String, Observable<Weight>>() {
            @Override
            public Observable<Weight> call(String uuid) {
                // The result comes from a second request by the new uuid, so subscribers get the
                // entry as the server returns it, not the weight that was passed in.
                return get(uuid, null);
            }
        });
    }

    @Override
    public Observable<Weight> get(String uuid, Date modifiedSince) {
        // formatToRfc1123 turns the Date into the text of the If-Modified-Since header.
        return service.get(uuid, DateUtils.formatToRfc1123(modifiedSince));
    }

    @Override
    public Observable<List<Weight>> getAll(Date modifiedSince, String date, Integer block) {
        return service.getAll(DateUtils.formatToRfc1123(modifiedSince), date, block);
    }

    @Override
    public Observable<Weight> update(Weight weight, Date unmodifiedSince) {
        Observable.OnSubscribe<Date> updateSubscriber = new Observable.OnSubscribe<Date>() {
            @Override
            public void call(final Subscriber<? super Date> subscriber) {
                service.update(WeightUpdate.fromWeight(weight),
                        weight.getUuid(),
                        DateUtils.formatToRfc1123(unmodifiedSince),
                        new UpdateCallback(subscriber));
            }
        };
        return Observable.create(updateSubscriber).map(new Func1<Date, Weight>() {
            @Override
            public Weight call(Date s) {
                // The passed weight is changed in place: its lastModified becomes the date
                // UpdateCallback emitted, and that same instance is returned.
                weight.setLastModified(s);
                return weight;
            }
        });
    }

    @Override
    public Observable<Boolean> delete(Weight weight, Date unmodifiedSince) {
        return service.delete(weight.getUuid(), DateUtils.formatToRfc1123(unmodifiedSince))
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Every emission maps to true; errors pass through map unchanged, so this
                        // Observable never emits false.
                        return true;
                    }
                });
    }
}
