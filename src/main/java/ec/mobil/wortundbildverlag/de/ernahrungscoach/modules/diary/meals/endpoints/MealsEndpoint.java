/*
 * Implements MealsNetwork on top of the MealsService HTTP interface, turning Date arguments into
 * header or query strings through DateUtils before each call. Create and update wrap
 * callback-style service methods in Observables, so nothing is sent until a subscriber arrives and
 * each subscription sends the request again. The remaining calls forward the service's own
 * Observables.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.CreateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.UpdateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@ApplicationScope
public class MealsEndpoint implements MealsNetwork {

    @Inject
    MealsService service;

    @Inject
    public MealsEndpoint() { }

    @Override
    public Observable<Meal> create(final Meal meal) {
        Observable.OnSubscribe<String> create = new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                MealUpdate update = MealUpdate.fromMeal(meal);
                // CreateCallback pushes the server's answer into this subscriber as a String,
                // which the flatMap below treats as the new meal's uuid.
                service.create(update, new CreateCallback(subscriber));
            }
        };

        return Observable.create(create)
                .flatMap(new Func1<String, Observable<Meal>>() {
                    @Override
                    public Observable<Meal> call(String uuid) {
                        // Create therefore costs two requests: the POST, then a shallow GET of the
                        // new meal without If-Modified-Since, so the caller receives the server's
                        // copy.
                        return get(uuid, null, false);
                    }
                });
    }

    @Override
    public Observable<Meal> get(String uuid, Date ifModifiedSince, Boolean deep) {
        String ims = DateUtils.formatToRfc1123(ifModifiedSince);
        return service.get(uuid, ims, deep);
    }

    @Override
    public Observable<List<Meal>> getAll(Date ifModifiedSince, Date date, Integer block, Boolean deep) {
        String ims = DateUtils.formatToRfc1123(ifModifiedSince);
        // The day filter goes out in the simple date format, while the If-Modified-Since header
        // uses RFC 1123.
        String d = DateUtils.formatToSimple(date);
        return service.getAll(ims, d, block, deep);
    }

    @Override
    public Observable<Meal> update(final Meal meal, final Date ifUnmodifiedSince) {
        Observable.OnSubscribe<Date> update = new Observable.OnSubscribe<Date>() {
            @Override
            public void call(Subscriber<? super Date> subscriber) {
                MealUpdate update = MealUpdate.fromMeal(meal);
                String ius = DateUtils.formatToRfc1123(ifUnmodifiedSince);
                service.update(update, meal.getUuid(), ius, new UpdateCallback(subscriber));
            }
        };
        return Observable.create(update).map(new Func1<Date, Meal>() {
            @Override
            public Meal call(Date date) {
                // The passed meal itself gets the Date from the callback and is returned, so the
                // caller's own object changes rather than a copy.
                meal.setLastModified(date);
                return meal;
            }
        });
    }

    @Override
    public Observable<Boolean> delete(Meal meal, Date ifUnmodifiedSince) {
        return service.delete(meal.getUuid(), DateUtils.formatToRfc1123(ifUnmodifiedSince))
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return true;
                    }
                });
    }

}
