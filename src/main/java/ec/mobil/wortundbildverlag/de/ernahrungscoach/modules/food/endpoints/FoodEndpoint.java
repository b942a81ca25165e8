/*
 * Implements FoodNetwork on top of the injected Retrofit FoodService and turns every call into an
 * RxJava Observable. The service already returns Observables for most calls, and these are passed
 * through, sometimes mapped. The callback-style calls (create, all food groups, all foods) are
 * wrapped in Observable.create, so each request is sent only on subscription and is sent again for
 * every new subscriber. Dates are formatted as RFC 1123 strings for the conditional headers. The
 * list calls recover from failures that RetrofitUtils counts as successful by emitting an empty
 * result instead of an error.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Entries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.CreateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.DateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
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
public class FoodEndpoint implements FoodNetwork {

	/**
	 * Set by member injection after construction. Every method dereferences it, so an endpoint is
	 * usable only after injection has run, as FoodEndpoint_Factory.get does.
	 */
	@Inject
    FoodService service;

    /**
     * Empty injectable constructor so Dagger can build the endpoint and then fill in the service
     * field.
     */
    @Inject
	public FoodEndpoint() {
	}

    /**
	 * @return a reactive Observable object that will emit items of {@link Food}.
	 * If there are no errors, only one item is emitted, containing the created Food, otherwise, if an exception
	 * is thrown, the only emitted object is the {@link Throwable} object.
	 */
	@Override
	public Observable<Food> create(final Food food) {
		// Deferred: the POST is sent only when something subscribes, and CreateCallback reports
		// the outcome to that subscriber as a String.
		Observable.OnSubscribe<String> foodIdObservable = new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				// The request body is built here, at subscription time, so changes made to food
				// before subscribing are included.
				FoodEndpoint.this.service.create(FoodCreate.fromFood(food), new CreateCallback(subscriber));
			}
		};

		// The creation step yields a string, not a Food, so each emitted string is used as the
		// uuid for a second request that loads the stored food. An error from either request ends
		// the stream.
		return Observable.create(foodIdObservable)
		                 .flatMap(new Func1<String, Observable<Food>>() {
			                 @Override
			                 public Observable<Food> call(String uuid) {
				                 // Passes no date for the freshly created food.
				                 return FoodEndpoint.this.getFood(uuid, null);
			                 }
		                 });
	}

    @Override
    public Observable<Entries<FoodGroup>> getAllFoodGroups(final Date modifiedSince) {
        // Deferred like create: the GET runs on subscription, with a DateCallback bound to that
        // subscriber.
        Observable.OnSubscribe<Entries<FoodGroup>> foodGroupEntriesObservable = new Observable.OnSubscribe<Entries<FoodGroup>>() {
            @Override
            public void call(Subscriber<? super Entries<FoodGroup>> subscriber) {
                FoodEndpoint.this.service.getAllFoodGroups(DateUtils.formatToRfc1123(modifiedSince), new DateCallback<>(subscriber));
            }
        };

        return Observable.create(foodGroupEntriesObservable)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Entries<FoodGroup>>>() {
                    @Override
                    public Observable<? extends Entries<FoodGroup>> call(Throwable throwable) {
                        final Observable<Entries<FoodGroup>> observable;
                        if (RetrofitUtils.wasOperationSucessful(throwable)) {
                            Entries<FoodGroup> resp = new Entries<>();
                            // The cast relies on such failures being RetrofitErrors. The empty
                            // Entries goes through DateCallback.success with the error's raw
                            // response, as a normal reply would. No subscriber is given because
                            // the result is emitted on the next line instead.
                            new DateCallback<>(null).success(resp, ((RetrofitError) throwable).getResponse());
                            observable = Observable.just(resp);
                        } else {
                            observable = Observable.error(throwable);
                        }
                        return observable;
                    }
                });
    }

	/**
	 * Pass-through: no wrapping and no error recovery, so failures reach the subscriber as errors.
	 */
	@Override
	public Observable<FoodGroup> getFoodGroup(long groupId, Date modifiedSince) {
		return service.getFoodGroup(groupId, DateUtils.formatToRfc1123(modifiedSince));
	}

	@Override
	public Observable<Food> getFood(String uuid, Date modifiedSince) {
		// Also reused by create to load the food it has just made.
		return service.getFood(uuid, DateUtils.formatToRfc1123(modifiedSince));
	}

    /**
     * The filter and paging arguments are nullable boxes and are forwarded exactly as given.
     */
    @Override
    public Observable<Entries<Food>> getAllFoods(final Date modifiedSince, final Boolean onlyBeverages,
                                                 final Boolean onlyCustom,
                                                 final Integer offset, final Integer maxResults) {
        Observable.OnSubscribe<Entries<Food>> foodEntriesObservable = new Observable.OnSubscribe<Entries<Food>>() {
            @Override
            public void call(Subscriber<? super Entries<Food>> subscriber) {
                FoodEndpoint.this.service.getAllFoods(DateUtils.formatToRfc1123(modifiedSince), onlyBeverages
                        , onlyCustom, offset, maxResults, new DateCallback<>(subscriber));
            }
        };

        // Same recovery as getAllFoodGroups: a failure counted as successful becomes an empty
        // Entries<Food>.
        return Observable.create(foodEntriesObservable)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Entries<Food>>>() {
                    @Override
                    public Observable<? extends Entries<Food>> call(Throwable throwable) {
                        final Observable<Entries<Food>> observable;
                        if (RetrofitUtils.wasOperationSucessful(throwable)) {
                            Entries<Food> resp = new Entries<>();
                            new DateCallback<>(null).success(resp, ((RetrofitError) throwable).getResponse());
                            observable = Observable.just(resp);
                        } else {
                            observable = Observable.error(throwable);
                        }
                        return observable;
                    }
                });
    }

	@Override public Observable<List<Food>> getFoodsForFoodGroup(FoodGroup foodGroup, Date modifiedSince) {
		// map comes before onErrorResumeNext, so an error raised while unwrapping the entries also
		// goes through the recovery. A failure counted as successful becomes an empty list.
		return service.getFoodsForFoodGroup(foodGroup.getId(), DateUtils.formatToRfc1123(modifiedSince))
					  .map(new ListFromEntriesFunc<Food>())
					  .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Food>>>() {
						  @Override
						  public Observable<? extends List<Food>> call(Throwable throwable) {
							  return RetrofitUtils.wasOperationSucessful(throwable) ?
									  Observable.just(new ArrayList<Food>(0)) : Observable.<List<Food>>error(throwable);
						  }
					  });
	}

    @Override public Observable<Boolean> delete(Food food, Date unmodifiedSince) {
        // The Void reply is mapped to true. Success therefore shows up as true, failure arrives as
        // an error, and false is never emitted.
        return service.delete(food.getUuid(), DateUtils.formatToRfc1123(unmodifiedSince))
                      .map(new Func1<Void, Boolean>() {
                          @Override
                          public Boolean call(Void aVoid) {
                              return true;
                          }
                      });
    }

    @Override public Observable<Boolean> markFavorite(Food food, Date unmodifiedSince) {
        // Favorites are keyed by the numeric id, while delete uses the uuid.
        return service.markFavorite(food.getId(), DateUtils.formatToRfc1123(unmodifiedSince))
                      .map(new Func1<Void, Boolean>() {
                          @Override
                          public Boolean call(Void aVoid) {
                              return true;
                          }
                      });
    }

    @Override public Observable<Boolean> unmarkFavorite(Food food) {
        // Unlike markFavorite, no precondition date is sent.
        return service.unmarkFavorite(food.getId())
                      .map(new Func1<Void, Boolean>() {
                          @Override
                          public Boolean call(Void aVoid) {
                              return true;
                          }
                      });
    }

    @Override
    public Observable<List<Long>> getAllFavoriteFoodsIds() {
        return service.getAllFavoriteFoodsIds();
    }

	@Override public Observable<List<Food>> getAllFavoriteFoods() {
		// Unwraps the entries but, unlike getFoodsForFoodGroup, has no error recovery.
		return service.getAllFavoriteFoods().map(new ListFromEntriesFunc<Food>());
	}

	/**
	 * Stateless adapter that drops the Entries wrapper and returns whatever getEntries holds.
	 */
	private static class ListFromEntriesFunc<T> implements Func1<Entries<T>, List<T>> {
		@Override
		public List<T> call(Entries<T> foodEntries) {
			return foodEntries.getEntries();
		}
	}
}
