/*
 * Implements CustomMealsNetwork on top of the Retrofit CustomMealsService and turns its
 * callback-style and Observable calls into RxJava Observables. create posts the meal and then
 * fetches it back by the string that CreateCallback emits. getAll wraps the list call and maps a
 * missing body to an empty list. update sends the entries with an If-Unmodified-Since date and
 * stamps the returned Date onto the meal, and delete maps the empty response to true. Dates become
 * header strings through DateUtils.formatToRfc1123, and the callback calls run only once the
 * Observable is subscribed.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Entries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.CreateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.DateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.UpdateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@ApplicationScope
public class CustomMealsEndpoint implements CustomMealsNetwork {

    /**
     * Filled by field injection after construction, as the factory runs the members injector after
     * new, so service is still null inside the constructor.
     */
    @Inject
    CustomMealsService service;

    @Inject
    public CustomMealsEndpoint() {
    }

    @Override
    public Observable<CustomMeal> create(final CustomMeal meal) {
        // Observable.create defers the POST until subscription, so each subscriber triggers its
        // own create request.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                service.create(CustomMealCreate.fromCustomMeal(meal), new CreateCallback(subscriber));
            }
        }).flatMap(new Func1<String, Observable<CustomMeal>>() {
            @Override
            public Observable<CustomMeal> call(String uuid) {
                // Fetches the freshly created meal in full with no modifiedSince date, so the
                // caller gets the server's stored version instead of the local object.
                return get(uuid, null);
            }
        });

    }

    @Override
    public Observable<CustomMeal> get(String uuid, Date modifiedSince) {
        return service.get(uuid, DateUtils.formatToRfc1123(modifiedSince));
    }

    @Override
    public Observable<List<CustomMeal>> getAll(final Date modifiedSince) {
        return Observable.create(new Observable.OnSubscribe<Entries<CustomMeal>>() {
            @Override
            public void call(final Subscriber<? super Entries<CustomMeal>> subscriber) {
                service.getAll(DateUtils.formatToRfc1123(modifiedSince), new DateCallback<Entries<CustomMeal>>(subscriber));
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Entries<CustomMeal>>>() {
            @Override
            public Observable<? extends Entries<CustomMeal>> call(Throwable throwable) {
                if (RetrofitUtils.wasOperationSucessful(throwable)) {
                    // the request itself succeeded: build an empty result from the error's response
                    Entries<CustomMeal> resp = new Entries<>();
                    // A DateCallback with no subscriber is used here only to run its success
                    // handling on the empty Entries with the error's response; resp is then
                    // emitted as a normal value.
                    new DateCallback<Entries<CustomMeal>>(null).success(resp, ((RetrofitError)throwable).getResponse());
                    return Observable.just(resp);
                }
                // Every other failure reaches the subscriber unchanged as onError.
                return Observable.error(throwable);
            }
        }).map(new Func1<Entries<CustomMeal>, List<CustomMeal>>() {
            @Override
            public List<CustomMeal> call(Entries<CustomMeal> customMealEntries) {
                // A null body or a null entries list both become an empty list, so subscribers
                // never receive null.
                if (customMealEntries == null || customMealEntries.getEntries() == null) {
                    // return an empty list
                    return new ArrayList<>();
                }
                return customMealEntries.getEntries();
            }
        });
    }

    @Override
    public Observable<CustomMeal> update(final CustomMeal meal, final Date unmodifiedSince) {
        return Observable.create(new Observable.OnSubscribe<Date>() {
            @Override
            public void call(Subscriber<? super Date> subscriber) {
                // The uuid selects the resource, and the If-Unmodified-Since date lets the server
                // refuse the update if the meal has changed since then.
                service.update(CustomMealUpdate.fromCustomMeal(meal), meal.getUuid(), DateUtils.formatToRfc1123(unmodifiedSince), new UpdateCallback(subscriber));
            }
        }).map(new Func1<Date, CustomMeal>() {
            @Override
            public CustomMeal call(Date s) {
                // Mutates and returns the caller's own meal object, whose lastModified becomes the
                // Date that UpdateCallback emitted.
                meal.setLastModified(s);
                return meal;
            }
        });
    }

    @Override
    public Observable<Boolean> delete(final CustomMeal meal, final Date unmodifiedSince) {
        // Uses the service's Observable directly; success always maps to true, and a failure
        // arrives as onError, never as false.
        return service.delete(meal.getUuid(), DateUtils.formatToRfc1123(unmodifiedSince))
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return true;
                    }
                });
    }

}
