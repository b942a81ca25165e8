/*
 * Wires the meals and meal-entries parts of the diary for injection, using the same pattern for
 * both item types. Each type gets a Retrofit service built from the shared RestAdapter, plus a
 * DiaryItemManager, a network interface and a Persistence, each bound to a concrete class. Each
 * type also gets its own EventQueuesManager. All ten bindings are application scoped, so a
 * component of that scope keeps one of each, and every consumer of, for example, Persistence<Meal>
 * receives the same MealsStorage.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import android.content.Context;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.persistence.MealEntriesStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence.MealsStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

/**
 * Dagger's application module of the Rest-Meals part of the application.
 *
 */
@dagger.Module
public class RestMealsModule {
    public RestMealsModule() {
    }

    /**
     * Builds MealsService from the adapter held by RestAdapterProvider, so meals calls share that
     * adapter's endpoint and settings.
     */
    @Provides
    @ApplicationScope
    MealsService provideMealsService(@ForApplication Context ctx, RestAdapterProvider provider) {
        RestAdapter adapter = provider.getAdapter();
        return adapter.create(MealsService.class);
    }

    /**
     * Built the same way as the meals service but for MealEntriesService, so both interfaces come
     * from the one adapter the provider returns.
     */
    @Provides
    @ApplicationScope
    MealEntriesService provideMealEntriesService(@ForApplication Context ctx, RestAdapterProvider provider) {
        RestAdapter adapter = provider.getAdapter();
        return adapter.create(MealEntriesService.class);
    }

    /**
     * Exposes MealsManager under the generic DiaryItemManager<Meal> type, so consumers depend on
     * the generic manager contract while the graph picks the concrete class.
     */
    @Provides
    @ApplicationScope
    DiaryItemManager<Meal> provideMealsManager(MealsManager impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    MealsNetwork provideMealsNetwork(MealsEndpoint impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    Persistence<Meal> provideMealsPersistence(MealsStorage impl) {
        return impl;
    }

    /**
     * Mirrors the meal binding for entries: a request for DiaryItemManager<MealEntry> gets
     * MealEntriesManager, and the type argument is what keeps the two manager bindings apart.
     */
    @Provides
    @ApplicationScope
    DiaryItemManager<MealEntry> provideMealEntriesManager(MealEntriesManager impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    MealEntriesNetwork provideMealEntriesNetwork(MealEntriesEndpoint impl) {
        return impl;
    }

    @Provides
    @ApplicationScope
    Persistence<MealEntry> provideMealEntriesPersistence(MealEntriesStorage impl) {
        return impl;
    }

    /**
     * Gives meal entries their own queue manager. EventQueuesManager<MealEntry> and
     * EventQueuesManager<Meal> are distinct binding keys, so each type receives a separate
     * instance.
     */
    @Provides
    @ApplicationScope
    EventQueuesManager<MealEntry> provideSyncManagerEntries() {
        EventQueuesManagerImpl<MealEntry> manager = new EventQueuesManagerImpl<>();
        return manager;
    }

    @Provides
    @ApplicationScope
    EventQueuesManager<Meal> provideSyncManager() {
        EventQueuesManagerImpl<Meal> manager = new EventQueuesManagerImpl<>();
        return manager;
    }
}
