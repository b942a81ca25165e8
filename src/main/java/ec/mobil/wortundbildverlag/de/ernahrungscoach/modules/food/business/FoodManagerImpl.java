/*
 * Manages foods and food groups for the app. Local create and favourite changes are written to
 * FoodPersistence, each local change is recorded as a pending operation in SyncPersistence, and
 * then mRequestsSubject is notified; deletes are only recorded at first. Every read drops user-own
 * foods whose current pending operation is DELETE, so those foods disappear locally before the
 * server confirms the delete. Most work is wrapped in lazy RxJava observables handed to the
 * injected event queues, and runs only when subscribed. The handleNetwork methods push pending
 * operations to FoodNetwork and move each SyncObject through SYNCING to SYNCED, NOT_SYNCED or
 * CONFLICT, while preloading and the merge methods fill local data from bundled JSON assets and
 * server lists.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.FoodResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.FoodPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.exceptions.OperationFailedException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.AlternativeFoods;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.SyncObject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * In this class all manipulation operations with foods and food groups are handled.
 *
 */
@ApplicationScope
public class FoodManagerImpl implements FoodManager {

  /**
   * Preference key for the name of the preloaded data set; preloadData skips loading when it holds
   * "live" and writes "live" only after readJsonStream returns true.
   */
  private static final String PRELOAD_DATA_READ_KEY = "PRELOAD_DATA_READ_KEY";

  /**
   * Local store for foods and food groups; every read, write and merge in this class goes through
   * it.
   */
  @Inject
  FoodPersistence storage;

  /**
   * Holds the pending operation and sync state for each appUuid; reads use it to hide user foods
   * that are waiting to be deleted.
   */
  @Inject
  SyncPersistence syncStorage;

  /**
   * Receives the food observables; the body of each Observable.create runs only when subscribed,
   * and this class leaves that to these queues.
   */
  @Inject
  EventQueuesManager<Food> foodEventQueues;

  /**
   * Used only by getFoodGroups.
   */
  @Inject
  EventQueuesManager<FoodGroup> foodGroupEventQueues;

  /**
   * Holds the preload flag stored under PRELOAD_DATA_READ_KEY.
   */
  @Inject
  AppPreferences mPreferences;

  /**
   * Remote endpoint, used only by the handleNetwork methods.
   */
  @Inject
  FoodNetwork network;

  /**
   * Notified after each pending operation is recorded.
   */
  @Inject
  RequestsSubject mRequestsSubject;

  /**
   * Gets the status code when a sync fails with neither success nor a network or server problem.
   */
  @Inject
  NetworkErrorHelper mNetworkErrorHelper;

  /**
   * Fields are injected after construction, so the constructor must not use any of them.
   */
  @Inject
  public FoodManagerImpl() { }


  @Override
  public synchronized void create(final Food food) {
    // A new food must already carry an appUuid and must not have a dbId yet; a dbId would mean it
    // is already stored.
    if (food == null || food.getAppUuid() == null || food.getDbId() != null) {
      throw new IllegalArgumentException("Create food: food, food appUuid is null or dbId is not null.");
    }
    // Marked user-own so reads run it through the pending-delete check and mergeSync matches it
    // against server user foods.
    food.setUserOwn(true);
    // Splits on single whitespace characters: "Green Apple Pie" gives ["Green", "Apple", "Pie"],
    // and two spaces in a row give an empty tag; this runs at call time, before anything is
    // queued.
    food.setNameSearchTags(Arrays.asList(food.getName().split("\\s")));

    Observable<Food> observable = Observable
        .create(new Observable.OnSubscribe<Food>() {
          @Override
          public void call(Subscriber<? super Food> subscriber) {
            // The food is stored before the pending CREATE is recorded, so handleNetworkCreate can
            // later find it by the same appUuid.
            Food newFood = storage.create(food);
            syncStorage.addPendingOperation(food.getAppUuid(), SyncObject.Operation.CREATE, SyncObject.ObjectType.FOOD);
            mRequestsSubject.notifyNewRequest();
            subscriber.onNext(newFood);
            subscriber.onCompleted();
          }
        });

    foodEventQueues.subscribeSubject(observable);
  }

  @Override
  public synchronized void delete(final Food food) {
    // A delete needs a dbId, meaning the food was stored before.
    if (food == null || food.getAppUuid() == null || food.getDbId() == null) {
      throw new IllegalArgumentException("Delete food: food, food appUuid, or dbId is null.");
    }

    Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
      @Override
      public void call(Subscriber<? super String> subscriber) {
        // Only a pending DELETE is recorded here; the row stays in storage until
        // handleNetworkDelete removes it, and the reads hide it meanwhile. The subscriber receives
        // the appUuid.
        syncStorage.addPendingOperation(food.getAppUuid(), SyncObject.Operation.DELETE, SyncObject.ObjectType.FOOD);
        mRequestsSubject.notifyNewRequest();
        subscriber.onNext(food.getAppUuid());
        subscriber.onCompleted();
      }
    });

    foodEventQueues.subscribeDeleteSubject(observable);
  }

  @Override
  public synchronized void markFavorite(final Food food) {
    if (food == null || food.getAppUuid() == null || food.getDbId() == null) {
      throw new IllegalArgumentException("Mark favorite food: food, food appUuid, or dbId is null.");
    }

    // The flag is set on the caller's object at once, before the queued storage update runs, so
    // the caller sees it even if that update later fails.
    food.setFavorite(true);

    Observable<Food> observable = Observable.create(new Observable.OnSubscribe<Food>() {
      @Override
      public void call(Subscriber<? super Food> subscriber) {
        // A null result counts as failure: no pending UPDATE is recorded and subscribers get an
        // OperationFailedException.
        Food newFood = storage.update(food);
        if (newFood != null) {
          syncStorage.addPendingOperation(food.getAppUuid(), SyncObject.Operation.UPDATE, SyncObject.ObjectType.FOOD);
          mRequestsSubject.notifyNewRequest();
          subscriber.onNext(newFood);
          subscriber.onCompleted();
        } else {
          subscriber.onError(new OperationFailedException(food.getAppUuid(), SyncObject.Operation.UPDATE));
        }
      }
    });

    foodEventQueues.subscribeSubject(observable);
  }

  @Override
  public synchronized void unmarkFavorite(final Food food) {
    if (food == null || food.getAppUuid() == null || food.getDbId() == null) {
      throw new IllegalArgumentException("Mark favorite food: food, food appUuid, or dbId is null.");
    }

    // Mirrors markFavorite; both record an UPDATE, and handleNetworkUpdate reads the stored
    // favourite flag to pick the network call.
    food.setFavorite(false);

    Observable<Food> observable = Observable.create(new Observable.OnSubscribe<Food>() {
      @Override
      public void call(Subscriber<? super Food> subscriber) {
        Food newFood = storage.update(food);
        if (newFood != null) {
          syncStorage.addPendingOperation(food.getAppUuid(), SyncObject.Operation.UPDATE, SyncObject.ObjectType.FOOD);
          mRequestsSubject.notifyNewRequest();
          subscriber.onNext(newFood);
          subscriber.onCompleted();
        } else {
          subscriber.onError(new OperationFailedException(food.getAppUuid(), SyncObject.Operation.UPDATE));
        }
      }
    });

    foodEventQueues.subscribeSubject(observable);
  }

  @Override
  public synchronized Observable<List<Food>> getFoodForGroup(long foodGroupId, FoodFilter filter) {
    // Unlike getAll, the observable is returned to the caller instead of queued, and the query
    // runs again on each subscription.
    return createGetObservable(filter.foodGroup(foodGroupId));
  }


  @Override
  public synchronized  Observable<List<Food>> getAllFavorite(Boolean beverage) {
    // The beverage flag is passed to the filter unchanged and combined with the favourite
    // restriction.
    FoodFilter filter = FoodFilter.create().beverages(beverage).favorite(true);
    return createGetObservable(filter);
  }

  @Override
  public synchronized Observable<List<Food>> getAllUserOwn(Boolean beverage) {
    FoodFilter filter = FoodFilter.create().beverages(beverage).custom(true);
    return createGetObservable(filter);
  }

  @Override
  public Observable<AlternativeFoods> getAlternatives(final String appUuid, final boolean crumbed) {
      return Observable.create(new Observable.OnSubscribe<AlternativeFoods>() {
      @Override
      public void call(Subscriber<? super AlternativeFoods> subscriber) {
        AlternativeFoods alternativeFoods = storage.getAlternatives(appUuid, crumbed);
        Iterator<Food> iterator = alternativeFoods.getHighlightAlt().iterator();
        while(iterator.hasNext()) {
          Food tmp = iterator.next();
          if (tmp.isUserOwn()) {
            SyncObject.Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
            if (operation.equals(SyncObject.Operation.DELETE)) {
              //remove item from current iterator
              iterator.remove();
            }
          }
        }


        subscriber.onNext(alternativeFoods);
        subscriber.onCompleted();
      }
    });
  }

  @Override
  public synchronized void getAll(final FoodFilter filter) {
    // Each result is paired with its filter in a FoodResponse, so listeners on the shared list
    // subject can tell which query it answers.
    Observable<FoodResponse> observable = createGetObservable(filter)
        .map(new Func1<List<Food>, FoodResponse>() {
          @Override
          public FoodResponse call(List<Food> foods) {
            return new FoodResponse(filter, foods);
          }
        });

    foodEventQueues.subscribeListSubject(observable);
  }

  /**
   * Shared list query: loads foods for the filter, then drops user-own foods whose pending
   * operation is DELETE. With A (stock), B (user, pending UPDATE) and C (user, pending DELETE), it
   * emits [A, B]; non-user foods are never checked.
   */
  private synchronized Observable<List<Food>> createGetObservable(final FoodFilter filter) {
    return Observable.create(
        new Observable.OnSubscribe<List<Food>>() {
          @Override
          public void call(Subscriber<? super List<Food>> subscriber) {
            final List<Food> foods = storage.getAllFoods(filter, null);
            Iterator<Food> iterator = foods.iterator();
            while(iterator.hasNext()) {
              Food tmp = iterator.next();
              if (tmp.isUserOwn()) {
                SyncObject.Operation operation = syncStorage.getCurrentOperation(tmp.getAppUuid());
                if (operation.equals(SyncObject.Operation.DELETE)) {
                  //remove item from current iterator
                  iterator.remove();
                }
              }
            }
            subscriber.onNext(foods);
            subscriber.onCompleted();
          }
        }
    );
  }


  @Override
  public synchronized void getFoodGroups() {
    // Groups are wrapped in a Response and get no pending-delete filtering.
    Observable<Response<FoodGroup>> observable = Observable.create(
        new Observable.OnSubscribe<Response<FoodGroup>>() {
          @Override
          public void call(Subscriber<? super Response<FoodGroup>> subscriber) {
            final List<FoodGroup> foodGroups = storage.getAllFoodGroups();
            subscriber.onNext(new Response<>(foodGroups));
            subscriber.onCompleted();
          }
        }
    );

    foodGroupEventQueues.subscribeListSubject(observable);
  }

  @Override
  public synchronized Observable<Food> getFood(final String appUuid) {
    final Observable<Food> result = Observable.create(
        new Observable.OnSubscribe<Food>() {
          @Override
          public void call(Subscriber<? super Food> subscriber) {
            // A missing food and a pending-deleted user food both come out as a new Food whose
            // appUuid is "NO_FOOD_FOUND", never null or an error, so subscribers must check for
            // that value.
            Food food = storage.getFood(appUuid);
            if (food != null) {
              if (food.isUserOwn()) {
                SyncObject.Operation operation = syncStorage.getCurrentOperation(food.getAppUuid());
                if (operation.equals(SyncObject.Operation.DELETE)) {
                  AppLog.w("Food object has already been deleted.");
                  food = new Food();
                  food.setAppUuid("NO_FOOD_FOUND");
                }
              }
            } else {
              food = new Food();
              food.setAppUuid("NO_FOOD_FOUND");
            }
            subscriber.onNext(food);
            subscriber.onCompleted();
          }
        }
    );

    // Because Observable.create is cold, the queue's subscription and any subscription by the
    // caller each run the storage read separately.
    foodEventQueues.subscribeSubject(result);
    return result;
  }

  @Override
  public Observable<Boolean> preloadData(Context context) {
    AppLog.i("[FoodManager] >>> Starting preloading data for live");


    // Null when no preload has been recorded.
    final String currPreload = mPreferences.getPreferences()
        .getString(PRELOAD_DATA_READ_KEY, null);

    Observable<Boolean> observable;
    //check if we have already loaded data matching this flavor
    if (currPreload!= null && currPreload.equals("live")) {
      AppLog.i("[FoodManager] >>> Data for this flavor already preloaded");
      // Completes without emitting, so callers get no true item when loading is skipped.
      observable = Observable.empty();
    } else {
      // Only the AssetManager is captured for the later subscription; the context itself is not
      // kept.
      final AssetManager assetManager = context.getAssets();
      observable = Observable.create(
          new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
              try {
                AppLog.i("[FoodManager] >>> Preloading process started");
                boolean result = readJsonStream(assetManager,
                    "food/live-foodgroups.json",
                    "food/live-foods.json");

                AppLog.i("[FoodManager] >>> Data for live preloaded");

                // The flag is written only on success, with commit writing it at once; when
                // readJsonStream returns false the next call tries again, yet true is still
                // emitted here.
                if (result) {
                  mPreferences.getPreferences().edit().putString(PRELOAD_DATA_READ_KEY, "live")
                      .commit();
                }
                subscriber.onNext(true);
                subscriber.onCompleted();

              } catch (IOException e) {
                AppLog.e("Reading food and food groups failed", e);
                subscriber.onError(e);
              }
            }
          });
    }


    return observable;
  }

  /**
   * Gives each remote group and food the dbId and appUuid of the local entry with the same id, and
   * for foods also the local favourite flag, then writes everything in one batch. Example: remote
   * food id 7 matching local id 7 with dbId 42 goes to batchCreate with dbId 42; a remote entry
   * with no match keeps the ids it arrived with. Matching is a nested scan, so cost grows with
   * remote times local size.
   */
  @Override
  public void mergeStaticAll(List<FoodGroup> remote, List<Food> remoteFoods) {

    //perform merge of food groups and foods
    List<FoodGroup> local = storage.getAllFoodGroups();

    //get local ids of food groups
    for (FoodGroup remoteGroup : remote) {
      for (FoodGroup localGroup : local) {
        if (remoteGroup.getId() == localGroup.getId()) {
          remoteGroup.setDbId(localGroup.getDbId());
          remoteGroup.setAppUuid(localGroup.getAppUuid());
          break;
        }
      }
    }

    // A null filter loads every local food, stock and user-own.
    List<Food> localFoods = storage.getAllFoods(null, null);

    //get local ids from local foods
    for (Food remoteFood : remoteFoods) {
      for (Food localFood : localFoods) {
        if (remoteFood.getId() == localFood.getId()) {
          remoteFood.setDbId(localFood.getDbId());
          remoteFood.setAppUuid(localFood.getAppUuid());
          // The favourite flag is kept from the local copy so merging server data does not reset
          // the user's favourites.
          remoteFood.setFavorite(localFood.isFavorite());
          break;
        }
      }
      // Logged for every remote food, matched or not.
      AppLog.i("Creating food: " + remoteFood);
    }

    //batch create food groups and foods together
    storage.batchCreate(remote, remoteFoods);

  }


  /**
   * Each asset must be one JSON object whose first property holds an array, such as {"items":
   * [{...}, {...}]}; the property name is read and ignored. Every element is parsed with Gson and
   * stored one at a time, groups before foods. Any exception is logged and yields false, and rows
   * already created stay stored.
   */
  public boolean readJsonStream(AssetManager assetManager , String foodGroupsFile, String foodsFile) throws IOException {
    InputStream inGroup = null;
    InputStream inFood = null;
    JsonReader reader = null;
    try {
      // The pattern applies to Date fields while parsing, for example "Mon, 05 Jan 2015 10:00:00
      // GMT".
      Gson gson = new GsonBuilder()
          .setDateFormat("EEE, dd MMM yyyy HH:mm:ss z")
          .create();

      // Both files are opened first, so a missing foods file fails before any group is stored.
      inGroup = assetManager.open(foodGroupsFile);
      inFood = assetManager.open(foodsFile);
      reader = new JsonReader(new InputStreamReader(inGroup, "UTF-8"));
      reader.beginObject();
      // Only the first property is read; endObject is never called, so content after the array is
      // ignored.
      reader.nextName();
      reader.beginArray();
      while (reader.hasNext()) {
        // Each fromJson call consumes exactly one array element and leaves the reader before the
        // next one.
        FoodGroup group = gson.fromJson(reader, FoodGroup.class);
        storage.create(group);
      }
      reader.endArray();
      reader.close();

      reader = new JsonReader(new InputStreamReader(inFood, "UTF-8"));
      reader.beginObject();
      reader.nextName();
      reader.beginArray();

      while (reader.hasNext()) {
        Food food = gson.fromJson(reader, Food.class);
        storage.create(food);
      }
      reader.endArray();
      reader.close();

      return true;
    } catch (Exception ex) {
      AppLog.e("Preloading of data failed:" + ex.getMessage(), ex);
      return false;
    } finally {
      // Errors while closing are ignored and do not change the returned result.
      try {
        if (reader != null) {
          reader.close();
        }
        if (inGroup != null) {
          inGroup.close();
        }
        if (inFood != null) {
          inFood.close();
        }
      } catch (IOException e) {
      }
    }
  }

  @Override
  public void handleNetworkCreate(final SyncObject syncObject, final Action1<SyncObject> completed) {
    Observable<Food> observable = Observable.create(
        new Observable.OnSubscribe<Food>() {

          @Override
          public void call(final Subscriber<? super Food> subscriber) {
            // The food is read again now, so edits made after create are the ones sent.
            final Food fromStorage = storage.getFood(syncObject.getAppUuid());

            // SYNCING is stored before the network call starts.
            syncObject.setState(SyncObject.SyncState.SYNCING);
            syncStorage.setSyncState(syncObject);

            subscriber.onNext(fromStorage);
            subscriber.onCompleted();
          }})
        .flatMap(new Func1<Food, Observable<Food>>() {
          @Override
          public Observable<Food> call(final Food food) {

            // The food was removed locally, so there is nothing to send; the object is marked
            // SYNCED and the stream ends empty.
            if (food == null) {
              AppLog.w("Food has been already deleted!");
              syncObject.setState(SyncObject.SyncState.SYNCED);
              syncStorage.setSyncState(syncObject);
              completed.call(syncObject);
              return Observable.empty();
            }

            return
                network.create(food)
                    .map(new Func1<Food, Food>() {
                      @Override
                      public Food call(Food remoteFood) {

                        // The server reply lacks the local identity, so dbId and appUuid are
                        // copied onto it, letting update overwrite the local row with the server's
                        // fields, such as its uuid.
                        remoteFood.setDbId(food.getDbId());
                        remoteFood.setAppUuid(food.getAppUuid());
                        Food storedFood = storage.update(remoteFood);

                        syncObject.setState(SyncObject.SyncState.SYNCED);
                        syncStorage.setSyncState(syncObject);
                        completed.call(syncObject);

                        AppLog.i("[handleNetworkCreate] >>> Food create on server successful: " + storedFood);
                        return storedFood;
                      }
                    })
                    .onErrorResumeNext(new Func1<Throwable, Observable<Food>>() {
                      @Override
                      public Observable<Food> call(Throwable throwable) {
                        // Errors are handled here and the stream ends empty, so the queue receives
                        // no error from this path.
                        handleSyncProblem(food, syncObject, throwable, completed);
                        return Observable.empty();
                      }
                    });
          }
        });

    foodEventQueues.subscribeSubject(observable);
  }

  @Override
  public void handleNetworkUpdate(final SyncObject syncObject, final Action1<SyncObject> completed) {
    Observable<Food> observable = Observable.create( new Observable.OnSubscribe<Food>() {

      @Override
      public void call(final Subscriber<? super Food> subscriber) {
        final Food fromStorage = storage.getFood(syncObject.getAppUuid());

        syncObject.setState(SyncObject.SyncState.SYNCING);
        syncStorage.setSyncState(syncObject);

        subscriber.onNext(fromStorage);
        subscriber.onCompleted();
      }})
        .flatMap(new Func1<Food, Observable<Food>>() {
          @Override
          public Observable<Food> call(final Food food) {

            if (food == null) {
              AppLog.w("Food has been already deleted!");
              syncObject.setState(SyncObject.SyncState.SYNCED);
              syncStorage.setSyncState(syncObject);
              completed.call(syncObject);
              return Observable.empty();
            }

            Observable<Boolean> boolObservable = null;
            if (food.isFavorite()) {
              // The second argument of markFavorite is passed as null.
              boolObservable = network.markFavorite(food, null);
            } else {
              boolObservable = network.unmarkFavorite(food);
            }

            return boolObservable
                .map(new Func1<Boolean, Food>() {
                  @Override
                  public Food call(Boolean aBoolean) {
                    syncObject.setState(SyncObject.SyncState.SYNCED);
                    syncStorage.setSyncState(syncObject);
                    completed.call(syncObject);
                    // The local food is emitted unchanged; the Boolean reply is not checked.
                    return food;
                  }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Food>>() {
                  @Override
                  public Observable<Food> call(Throwable throwable) {
                    handleSyncProblem(food, syncObject, throwable, completed);
                    return Observable.empty();
                  }
                });
          }
        });
    foodEventQueues.subscribeSubject(observable);
  }

  @Override
  public void handleNetworkDelete(final SyncObject syncObject, final Action1<SyncObject> completed) {
    Observable<String> observable = Observable.create(
        new Observable.OnSubscribe<Food>() {

          @Override
          public void call(final Subscriber<? super Food> subscriber) {
            final Food fromStorage = storage.getFood(syncObject.getAppUuid());
            subscriber.onNext(fromStorage);
            subscriber.onCompleted();
          }})
        .flatMap(new Func1<Food, Observable<String>>() {
          @Override
          public Observable<String> call(final Food food) {

            if (food == null) {
              AppLog.w("Food has been already deleted!");
              syncObject.setState(SyncObject.SyncState.SYNCED);
              syncStorage.setSyncState(syncObject);
              completed.call(syncObject);
              return Observable.empty();
            }

            //items that have not yet been synced, so they wont be found on the backend
            if (food.getUuid()==null) {
              // With no uuid the server never got the food, so only the local row is deleted.
              return storageDeleteToObservable(food, completed, syncObject);
            } else {
              return network.delete(food, null)
                  .flatMap(new Func1<Boolean, Observable<? extends String>>() {
                    @Override
                    public Observable<? extends String> call(Boolean aBoolean) {
                      // SYNCED is stored before the local delete; an error from that delete also
                      // reaches the onErrorResumeNext below.
                      syncObject.setState(SyncObject.SyncState.SYNCED);
                      syncStorage.setSyncState(syncObject);
                      return storageDeleteToObservable(food, completed, syncObject);
                    }
                  })
                  .onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
                            @Override
                            public Observable<String> call(Throwable throwable) {
                              handleSyncProblem(food, syncObject, throwable, completed);
                              return Observable.empty();
                            }
                          });

            }
          }
        });
    foodEventQueues.subscribeDeleteSubject(observable);
  }


  @Override
  public synchronized void mergeSync(Sync sync) {

    List<Food> remoteFoods = sync.getFoodList();

    // The remote food list must be non-null.
    AppLog.i("Got " + remoteFoods.size() + " foods for merging process ...");

    List<Food> createFoods = new LinkedList<>();
    List<Food> favoritesFoods = new LinkedList<>();

    List<Food> localFoods = storage.getAllFoods(FoodFilter.create().custom(true), null);

    AppLog.i("Have " + localFoods.size() + " foods stored locally ...");


    for (Food remoteFood : remoteFoods) {
      if (!remoteFood.isUserOwn()) {
        favoritesFoods.add(remoteFood);
      } else {
        boolean storedLocally = false;
        for (Food localFood : localFoods) {
          if (remoteFood.getId() == localFood.getId()) {
            storedLocally = true;
            break;
          }
        }
        if (!storedLocally) {
          createFoods.add(remoteFood);
          AppLog.i("Creating food " + remoteFood);
        }
      }
    }

    // Null for the groups argument, since only foods are created here.
    storage.batchCreate(null, createFoods);
    AppLog.i("Syncing " + favoritesFoods.size() + " favorite foods ...");
    storage.syncFavorites(favoritesFoods);

  }


  /**
   * Does nothing with either list.
   */
  @Override
  public synchronized void mergeLists(List<Food> remoteList, List<Food> localList) {
  }

  /**
   * Deletes the food locally and invokes the callback before emitting, whether or not the delete
   * succeeded; failure becomes an OperationFailedException for DELETE.
   */
  private Observable<String> storageDeleteToObservable(final Food food, final Action1<SyncObject> completed,
                                                       final SyncObject sync) {
    return Observable.create(new Observable.OnSubscribe<String>() {
      @Override
      public void call(Subscriber<? super String> subscriber) {

        boolean success = storage.delete(food);
        completed.call(sync);
        if (success) {
          subscriber.onNext(food.getAppUuid());
          subscriber.onCompleted();
        } else {
          subscriber.onError(new OperationFailedException(food.getAppUuid(), SyncObject.Operation.DELETE));
        }
      }
    });
  }

  /**
   * Sorts a sync failure into three cases. A reply that counts as success gives SYNCED. A network
   * or server-down error stores NOT_SYNCED and keeps local data. Any other error drops the local
   * food and its sync records, reports the status code and marks the object CONFLICT. The callback
   * is invoked in every case.
   */
  private Observable handleSyncProblem(final Food food, final SyncObject syncObject, Throwable throwable,
                                       final Action1<SyncObject> completed) {
    Observable observable;
    if (RetrofitUtils.wasOperationSucessful(throwable)) {
      AppLog.w("Operation was successful, but responded with message: " + throwable.getMessage());

      syncObject.setState(SyncObject.SyncState.SYNCED);
      completed.call(syncObject);
      observable = Observable.just(food);

    } else if (RetrofitUtils.isNetworkError(throwable) || RetrofitUtils.isServerDown(throwable)) {
      AppLog.w("Skipping syncing of object, network or service problem: " + throwable.getMessage());
      syncObject.setState(SyncObject.SyncState.NOT_SYNCED);
      syncStorage.setSyncState(syncObject);
      completed.call(syncObject);
      observable = Observable.empty();

    } else {
      AppLog.e("Failed to synchronize food " + food + ", error code: " + throwable.getMessage());

      // Every sync record for the appUuid is removed before the food itself, so the local change
      // is discarded entirely.
      syncStorage.deleteAll(food.getAppUuid());
      storage.delete(food);

      mNetworkErrorHelper.notifyNetworkError(RetrofitUtils.getStatusCode(throwable));
      syncObject.setState(SyncObject.SyncState.CONFLICT);
      completed.call(syncObject);

      AppLog.e("Error syncing beverage: " + food + " Error: "+throwable.getMessage(), throwable);

      observable = Observable.error(new OperationFailedException(syncObject.getAppUuid(), syncObject.getOperation()));
    }
    return observable;
  }



}
