/*
 * Sends meal-entry create, read, update and delete calls to the remote service and returns each
 * result as an RxJava Observable. Each method first checks its inputs. A bad input yields an error
 * Observable carrying an OperationFailedException for that operation; the method does not throw.
 * The callback-based service calls are wrapped in Observable.create, so a request starts only when
 * someone subscribes. After a create, the new entry is fetched back using the uuid the server
 * returns. After an update, the returned date is written onto the caller's own entry object.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.exceptions.OperationFailedException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.CreateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.UpdateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Application-scoped, so callers within that scope share one instance and its single injected
 * service.
 */
@ApplicationScope
public class MealEntriesEndpoint implements MealEntriesNetwork {

    /**
     * Set by field injection after the constructor runs, so it is still null inside the
     * constructor.
     */
    @Inject
    MealEntriesService service;

    @Inject
    public MealEntriesEndpoint() {
    }

    /**
     * Posts the entry's MealEntryUpdate body under the meal's uuid. It then emits the entry as
     * read back from the server, with deep set and no If-Modified-Since date, so the emitted
     * object is a server copy and not the argument.
     */
    @Override
    public Observable<MealEntry> create(final Meal meal, final MealEntry mealEntry) {
        Observable<MealEntry> network;

        // Only nullness is checked for the entry here; unlike update and delete, its own uuid may
        // be null.
        if (mealEntry == null) {
            network = Observable.error(new OperationFailedException("", SyncObject.Operation.CREATE, "Create mealEntry: meal entry cannot be null"));
        } else {
            Exception exception = checkInputMeal(meal, SyncObject.Operation.CREATE);

            if (exception != null) {
                network = Observable.error(exception);
            } else {
                // Deferred: each subscription sends its own POST. The String that CreateCallback
                // hands to the subscriber becomes the entry uuid for the follow-up get.
                Observable<String> result = Observable.create(
                        new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                service.create(meal.getUuid(), MealEntryUpdate.from(mealEntry), new CreateCallback(subscriber));
                            }
                        });

                Func1<String, Observable<MealEntry>> getMealEntry = new Func1<String, Observable<MealEntry>>() {
                    @Override
                    public Observable<MealEntry> call(String uuid) {
                        return MealEntriesEndpoint.this.get(meal.getUuid(), uuid, null, true);
                    }
                };

                // flatMap runs the GET only after the POST emits, so a failure in either step
                // arrives as the one error of the returned Observable.
                network = result.flatMap(getMealEntry);
            }
        }

        return network;
    }

    /**
     * Returns the service Observable as is. Null uuids become an error Observable instead of an
     * exception. modifiedSince goes through DateUtils.formatToRfc1123 to fill the
     * If-Modified-Since header.
     */
    @Override
    public Observable<MealEntry> get(String mealUuid, String entryUuid, Date modifiedSince, Boolean deep) {

        Observable<MealEntry> network;

        if (mealUuid == null || entryUuid == null) {
            AppLog.e("Cannot get meal entry for null meal uuid " + mealUuid + " or mealEntry uuid " + entryUuid);

            network = Observable.error(new OperationFailedException("", SyncObject.Operation.GET, "Get mealEntry - null mealUuid or entryUuid!"));
        } else {
            network = service.get(mealUuid, entryUuid, DateUtils.formatToRfc1123(modifiedSince), deep);
        }

        return network;
    }

    /**
     * Sends a PUT with an If-Unmodified-Since header. It then stores the Date emitted by
     * UpdateCallback as the entry's last-modified time and emits that same entry object.
     */
    @Override
    public Observable<MealEntry> update(Meal meal, final MealEntry mealEntry, Date unmodifiedSince) {
        Observable<MealEntry> network;

        // The meal is checked before the entry, so when both are invalid only the meal error is
        // returned.
        Exception exception = checkInputMeal(meal, SyncObject.Operation.UPDATE);
        if (exception == null) {
            exception = checkInputMealEntry(mealEntry, SyncObject.Operation.UPDATE);
        }

        if (exception != null) {
            network = Observable.error(exception);
        } else {
            // Deferred like create: the PUT is sent once per subscription, not when update is
            // called.
            Observable<Date> result = Observable.create(
                    new Observable.OnSubscribe<Date>() {
                        @Override
                        public void call(Subscriber<? super Date> subscriber) {
                            service.update(meal.getUuid(), mealEntry.getUuid(), MealEntryUpdate.from(mealEntry), DateUtils.formatToRfc1123(unmodifiedSince), new UpdateCallback(subscriber));
                        }
                    });

            // Changes the caller's entry itself, so holders of that object see the new
            // lastModified once a subscriber has received it.
            Func1<Date, MealEntry> mapToMealEntry = new Func1<Date, MealEntry>() {
                @Override
                public MealEntry call(Date s) {
                    mealEntry.setLastModified(s);
                    return mealEntry;
                }
            };

            network = result.map(mapToMealEntry);
        }

        return network;
    }

    /**
     * Each item from the service's DELETE is mapped to true, so the result is never false. A
     * failure reaches the subscriber only as an error.
     */
    @Override
    public Observable<Boolean> delete(Meal meal, MealEntry mealEntry, Date unmodifiedSince) {
        Exception exception = checkInputMeal(meal, SyncObject.Operation.DELETE);
        if (exception == null) {
            exception = checkInputMealEntry(mealEntry, SyncObject.Operation.DELETE);
        }

        Observable<Boolean> network;

        if (exception != null) {
            network = Observable.error(exception);
        } else {
            network = service.delete(meal.getUuid(), mealEntry.getUuid(), DateUtils.formatToRfc1123(unmodifiedSince)).map(new Func1<Void, Boolean>() {
                @Override
                public Boolean call(Void aVoid) {
                    return true;
                }
            });
        }
        return network;
    }

    /**
     * Returns the first problem found instead of throwing it: a null meal, otherwise a null meal
     * uuid. A null result means the meal can be used. Each problem is also logged together with
     * the operation name.
     */
    private static Exception checkInputMeal(Meal meal, SyncObject.Operation operation) {
        Exception result = null;
        if (meal == null) {
            AppLog.e("Null meal params! MealEntry operation " + operation.toString());

            result = new OperationFailedException("", operation, "Null meal params!");
        } else if (meal.getUuid() == null) {
            AppLog.e("Null uuid in meal! MealEntry operation " + operation.toString());

            result = new OperationFailedException("", operation, "Null uuid in meal!");
        }

        return result;
    }

    /**
     * Same contract as checkInputMeal, applied to the entry and its uuid; a null result means both
     * are present.
     */
    private static Exception checkInputMealEntry(MealEntry mealEntry, SyncObject.Operation operation) {
        Exception result = null;
        if (mealEntry == null) {
            AppLog.e("Null mealEntry params! MealEntry operation " + operation.toString());

            result = new OperationFailedException("", operation, "Null mealEntry params!");
        } else if (mealEntry.getUuid() == null) {
            AppLog.e("Null uuid in mealEntry! MealEntry operation " + operation.toString());

            result = new OperationFailedException("", operation, "Null uuid in mealEntry!");
        }

        return result;
    }
}
