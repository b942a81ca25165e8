/*
 * Implements BeveragesNetwork on top of the injected BeveragesService. create and update wrap the
 * service's callback methods in Observables. create then reads the new entry back by the uuid that
 * CreateCallback emits, while update stores the Date that UpdateCallback emits on the passed
 * beverage as lastModified. get, getAll and delete pass straight through and format dates either
 * as RFC 1123 header strings or in the simple date form. The Observables built with
 * Observable.create do nothing until they are subscribed.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.CreateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.UpdateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@ApplicationScope
public class BeveragesEndpoint implements BeveragesNetwork {

    /**
     * Set by the members injector after the constructor returns, so the constructor cannot use it.
     */
    @Inject
    BeveragesService service;

    @Inject
    public BeveragesEndpoint() {
        // default constructor
    }

    @Override
    public Observable<Beverage> create(final Beverage beverage) {
        // The POST is sent on each subscription, so subscribing twice creates two entries.
        return
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        service.create(BeverageUpdate.fromBeverage(beverage), new CreateCallback(subscriber));
                    }
                }).flatMap(new Func1<String, Observable<Beverage>>() {
                    @Override
                    public Observable<Beverage> call(String uuid) {
                        // Chains a second request that fetches the created entry by the emitted
                        // uuid, passing no modification date.
                        return get(uuid, null);
                    }
                });
    }

    @Override
    public Observable<Beverage> get(String uuid, Date modifiedSince) {
        return service.get(uuid, DateUtils.formatToRfc1123(modifiedSince));
    }

    @Override
    public Observable<Beverage> getAll(Date modifiedSince, Date date, Integer block) {
        return service.getAll(DateUtils.formatToRfc1123(modifiedSince), DateUtils.formatToSimple(date), block);
    }

    @Override
    public Observable<Beverage> update(final Beverage beverage, final Date unmodifiedSince) {
        return
                Observable.create(new Observable.OnSubscribe<Date>() {
                    @Override
                    public void call(Subscriber<? super Date> subscriber) {
                        // The beverage uuid goes into the URL path, and unmodifiedSince is sent as
                        // the If-Unmodified-Since header.
                        service.update(BeverageUpdate.fromBeverage(beverage), beverage.getUuid(),
                                DateUtils.formatToRfc1123(unmodifiedSince),
                                new UpdateCallback(subscriber));
                    }
                }).map(new Func1<Date, Beverage>() {
                    @Override
                    public Beverage call(Date s) {
                        // Changes and returns the same beverage instance that the caller passed
                        // in, not a copy.
                        beverage.setLastModified(s);
                        return beverage;
                    }
                });
    }

    @Override
    public Observable<Boolean> delete(Beverage beverage, Date unmodifiedSince) {
        return service.delete(beverage.getUuid(), DateUtils.formatToRfc1123(unmodifiedSince))
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Maps each Void emission to true; errors from the service still reach
                        // subscribers as errors.
                        return true;
                    }
                });
    }
}
