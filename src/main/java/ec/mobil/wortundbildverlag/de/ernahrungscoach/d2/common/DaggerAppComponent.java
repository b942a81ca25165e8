/*
 * Wires the application's object graph: the private constructor turns the modules held by Builder
 * into a network of providers and members injectors, and the inject and plusActivity methods hand
 * that network to the App object and its screens. initialize and then initialize1 assign every
 * app-level provider in dependency order, because each factory keeps the provider references it is
 * given at the moment it is created. Apart from iabHelperProvider, every app-level provider is
 * wrapped in ScopedProvider, so one component shares a single database helper, preference store,
 * REST adapter provider, set of event queues and set of managers across everything it injects.
 * ActivityComponentImpl, created anew on each plusActivity call, reads those same outer providers
 * and adds only an Activity provider and a PurchaseManager scoped to that activity component.
 * Wiring creates no application objects; they come into being on the first get() or injectMembers
 * call that needs them.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common;

import android.app.Activity;
import android.content.Context;

import com.squareup.okhttp.Authenticator;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.App;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.App_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.DialogEventBus;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.DialogEventBus_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.FoodPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.SyncDataMigration;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.SyncDataMigration_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.SyncDataMigration_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcAuthenticator;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcAuthenticator_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcCookieHandler;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcCookieHandler_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcCookieHandler_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ActivityModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ActivityModule_ProvideActivityFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.AppModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.AppModule_ProvideApplicationContextFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.AppModule_ProvideGoogleApiKeyFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ApsModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ApsModule_ProvideApsNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.ApsModule_ProvideApsServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.DatabaseModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.DatabaseModule_ProvideCupboardSqLiteHelperFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.EvaluationModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.EvaluationModule_ProvideManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.EvaluationModule_ProvidePersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.EvaluationModule_ProvideServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.FoodModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.FoodModule_ProvideFoodEventQueueFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.FoodModule_ProvideFoodGroupEventQueueFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.FoodModule_ProvideFoodManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.FoodModule_ProvideFoodNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.FoodModule_ProvideFoodPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.FoodModule_ProvideFoodServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.InfoModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.InfoModule_ProvideInfoManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.InfoModule_ProvideInfoPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.InfoModule_ProvideInfoServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideAuthenticationNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideAuthenticationPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideAuthenticationServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideJSessionServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideLoginManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideLoginNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideRegistrationManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideRegistrationServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.LoginModule_ProvideTicketGrantingServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestBeveragesModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestBeveragesModule_ProvideBeveragesManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestBeveragesModule_ProvideBeveragesNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestBeveragesModule_ProvideBeveragesServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestBeveragesModule_ProvideMealsPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestBeveragesModule_ProvideSyncManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestCustomMealsModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestCustomMealsModule_ProvideCustomMealsManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestCustomMealsModule_ProvideCustomMealsNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestCustomMealsModule_ProvideCustomMealsPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestCustomMealsModule_ProvideCustomMealsServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestCustomMealsModule_ProvideSyncManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideMealEntriesManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideMealEntriesNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideMealEntriesPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideMealEntriesServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideMealsNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideMealsPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideMealsServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideSyncManagerEntriesFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RestMealsModule_ProvideSyncManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RetrofitModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RetrofitModule_ProvideAuthenticatorFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.RetrofitModule_ProvideCookieHandlerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.SyncModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.SyncModule_ProvideBlockEventQueueFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.SyncModule_ProvideEventQueueFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.SyncModule_ProvidePullSyncManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.SyncModule_ProvidePushSyncManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.SyncModule_ProvideSyncPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.SyncModule_ProvideSyncServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.UserModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.UserModule_ProvideContractPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.UserModule_ProvideUserPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.UserModule_ProvideUserServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.WeightModule;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.WeightModule_ProvideSyncManagerFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.WeightModule_ProvideWeightNetworkFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.WeightModule_ProvideWeightPersistenceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules.WeightModule_ProvideWeightServiceFactory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.FlowManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.business.ApsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.business.ApsManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.business.ApsManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPreferences_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPreferences_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManagerImpl_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.business.CustomMealsManagerImpl_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints.CustomMealsService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealsStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealsStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.persistence.CustomMealsStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.persistence.BeveragesStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.persistence.BeveragesStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.persistence.BeveragesStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManagerImpl_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManagerImpl_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.endpoints.EvaluationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.business.MealEntriesManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints.MealEntriesService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.persistence.MealEntriesStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.persistence.MealEntriesStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.persistence.MealEntriesStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.business.MealsManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints.MealsService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence.MealsStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence.MealsStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.persistence.MealsStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints.WeightService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.persistence.WeightStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.persistence.WeightStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.persistence.WeightStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManagerImpl_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business.FoodManagerImpl_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence.FoodStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence.FoodStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.persistence.FoodStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManagerImpl_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManagerImpl_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.endpoints.InfoService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManagerImpl_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManagerImpl_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.JSessionService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.TicketGrantingService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PurchaseManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabHelper_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.PurchaseStatePrefs;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.PurchaseStatePrefs_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.PurchaseStatePrefs_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManagerImpl_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManagerImpl_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.endpoints.RegistrationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.DiaryManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PullSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PullSyncManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PullSyncManagerImpl_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PullSyncManagerImpl_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManagerImpl_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.PushSyncManagerImpl_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Block;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints.SyncEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints.SyncEndpoint_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints.SyncEndpoint_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints.SyncService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints.UserNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints.UserNetwork_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints.UserNetwork_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints.UserService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractStorage_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractStorage_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPreferences_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPreferences_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.MainActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.NavigationDrawerFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.NavigationDrawerFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.custommeal.SaveCustomMealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.custommeal.SaveCustomMealActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.ReloginDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.ReloginDialog_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.BeveragesActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.BeveragesActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.EditBeveragesActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.EditBeveragesActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.ReplaceBeverageActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.ReplaceBeverageActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.CalendarFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.CalendarFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayContainerFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayContainerFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayOverviewFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayOverviewFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.EditMealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.EditMealActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.MealActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.ReplaceMealEntryActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.ReplaceMealEntryActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.BlockOverviewActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.CompletedBlockFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.CompletedBlockFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationWeightActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.ShowAllActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.UncompletedBlockFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.WeightDetailsFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateBeverageFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateBeverageFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateMealEntryFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateMealEntryFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CustomMealSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CustomMealSelectActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSearchActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSearchActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSelectActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.NewFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.NewFoodActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.NewFoodFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.NewFoodFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.SelectCategoryActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.SelectCategoryActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments.HelpFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoAreaFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoAreaFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoArticleFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoArticleFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoArticleListFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoArticleListFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoTextFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ForgotPasswordActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ForgotPasswordActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.LoginActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ResetPasswordActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ResetPasswordActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.AccountDeleteActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.AccountDeleteActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.EmailChangeActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.EmailChangeActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.LoginDataActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.LoginDataActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.MembershipQuitActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.MembershipQuitActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.PasswordChangeActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.PasswordChangeActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.UserDetailsActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.UserDetailsActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.UserProfileFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.UserProfileFragment_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.IapErrorDialogs_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.PurchaseDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.PurchaseDialog_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MedicalDetailsActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MedicalDetailsActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.PurchaseErrorsPresenter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.PurchaseErrorsPresenter_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.PurchaseErrorsPresenter_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.RegisterActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.RegisterActivity_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils_MembersInjector;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider_Factory;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider_MembersInjector;

import java.net.CookieHandler;

import javax.inject.Provider;

/**
 * Implements AppComponent by holding one field per binding. The fields are not final because they
 * are assigned inside initialize and initialize1 rather than in the constructor body. Each
 * Provider field either builds a new object per get() or, when wrapped in ScopedProvider, builds
 * one the first time and returns that same instance afterwards. Each MembersInjector field fills
 * the injected members of an object that already exists.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Injects App through App_MembersInjector. The Application supertype gets a no-op injector, so
   * only App's own members are filled, from postPurchaseManagerProvider and
   * providePushSyncManagerProvider.
   */
  private MembersInjector<App> appMembersInjector;
  /**
   * Single AppPreferences instance built from the application context. AuthenticationPreferences,
   * UserPreferences, ContractStorage, PurchaseStatePrefs, FoodManagerImpl, UserManager,
   * PullSyncManagerImpl, FlowManager and several screens all draw from this one provider, so
   * within a component they hold the same preferences object.
   */
  private Provider<AppPreferences> appPreferencesProvider;
  /**
   * Members-injector and provider fields come in pairs from here on. The injector sets an
   * instance's injected members, and the provider is built from a factory that takes that
   * injector: it constructs the class and runs the injector on the new object before returning it.
   * The same pairing repeats for every storage, endpoint and manager class below.
   */
  private MembersInjector<ApsEndpoint> apsEndpointMembersInjector;
  private Provider<ApsEndpoint> apsEndpointProvider;
  private MembersInjector<ApsManager> apsManagerMembersInjector;
  private Provider<ApsManager> apsManagerProvider;
  private MembersInjector<AuthenticationEndpoint> authenticationEndpointMembersInjector;
  private Provider<AuthenticationEndpoint> authenticationEndpointProvider;
  private MembersInjector<AuthenticationPreferences> authenticationPreferencesMembersInjector;
  private Provider<AuthenticationPreferences> authenticationPreferencesProvider;
  private MembersInjector<BeveragesEndpoint> beveragesEndpointMembersInjector;
  private Provider<BeveragesEndpoint> beveragesEndpointProvider;
  private MembersInjector<BeveragesManager> beveragesManagerMembersInjector;
  private Provider<BeveragesManager> beveragesManagerProvider;
  private MembersInjector<BeveragesStorage> beveragesStorageMembersInjector;
  private Provider<BeveragesStorage> beveragesStorageProvider;
  private MembersInjector<ContractStorage> contractStorageMembersInjector;
  private Provider<ContractStorage> contractStorageProvider;
  private MembersInjector<CustomMealsEndpoint> customMealsEndpointMembersInjector;
  private Provider<CustomMealsEndpoint> customMealsEndpointProvider;
  private MembersInjector<CustomMealsManagerImpl> customMealsManagerImplMembersInjector;
  private Provider<CustomMealsManagerImpl> customMealsManagerImplProvider;
  private MembersInjector<CustomMealsStorage> customMealsStorageMembersInjector;
  private Provider<CustomMealsStorage> customMealsStorageProvider;
  /**
   * One DialogEventBus for the whole component, handed to PurchaseErrorsObserver and to every
   * BaseActivity injection, so the observer and all activities hold the same bus object.
   */
  private Provider<DialogEventBus> dialogEventBusProvider;
  private MembersInjector<DiaryManager> diaryManagerMembersInjector;
  private Provider<DiaryManager> diaryManagerProvider;
  /**
   * Concrete authenticator with no dependencies. RetrofitModule receives this provider and exposes
   * the result under the OkHttp Authenticator type in provideAuthenticatorProvider.
   */
  private Provider<EcAuthenticator> ecAuthenticatorProvider;
  private MembersInjector<EcCookieHandler> ecCookieHandlerMembersInjector;
  private Provider<EcCookieHandler> ecCookieHandlerProvider;
  private MembersInjector<EvaluationManagerImpl> evaluationManagerImplMembersInjector;
  private Provider<EvaluationManagerImpl> evaluationManagerImplProvider;
  private MembersInjector<EvaluationStorage> evaluationStorageMembersInjector;
  private Provider<EvaluationStorage> evaluationStorageProvider;
  private MembersInjector<FlowManager> flowManagerMembersInjector;
  private Provider<FlowManager> flowManagerProvider;
  private MembersInjector<FoodEndpoint> foodEndpointMembersInjector;
  private Provider<FoodEndpoint> foodEndpointProvider;
  private MembersInjector<FoodManagerImpl> foodManagerImplMembersInjector;
  private Provider<FoodManagerImpl> foodManagerImplProvider;
  private MembersInjector<FoodStorage> foodStorageMembersInjector;
  private Provider<FoodStorage> foodStorageProvider;
  /**
   * The only app-level provider not wrapped in ScopedProvider. Every get() builds a new IabHelper
   * from the application context and the API key string, so PostPurchaseManager and each activity
   * component's PurchaseManager do not obtain one shared IabHelper from it.
   */
  private Provider<IabHelper> iabHelperProvider;
  private MembersInjector<InfoManagerImpl> infoManagerImplMembersInjector;
  private Provider<InfoManagerImpl> infoManagerImplProvider;
  private MembersInjector<InfoStorage> infoStorageMembersInjector;
  private Provider<InfoStorage> infoStorageProvider;
  private MembersInjector<LoginEndpoint> loginEndpointMembersInjector;
  private Provider<LoginEndpoint> loginEndpointProvider;
  private MembersInjector<LoginManagerImpl> loginManagerImplMembersInjector;
  private Provider<LoginManagerImpl> loginManagerImplProvider;
  private MembersInjector<MealEntriesEndpoint> mealEntriesEndpointMembersInjector;
  private Provider<MealEntriesEndpoint> mealEntriesEndpointProvider;
  private MembersInjector<MealEntriesManager> mealEntriesManagerMembersInjector;
  private Provider<MealEntriesManager> mealEntriesManagerProvider;
  private MembersInjector<MealEntriesStorage> mealEntriesStorageMembersInjector;
  private Provider<MealEntriesStorage> mealEntriesStorageProvider;
  private MembersInjector<MealsEndpoint> mealsEndpointMembersInjector;
  private Provider<MealsEndpoint> mealsEndpointProvider;
  private MembersInjector<MealsManager> mealsManagerMembersInjector;
  private Provider<MealsManager> mealsManagerProvider;
  private MembersInjector<MealsStorage> mealsStorageMembersInjector;
  private Provider<MealsStorage> mealsStorageProvider;
  private MembersInjector<NetUtils> netUtilsMembersInjector;
  private Provider<NetUtils> netUtilsProvider;
  /**
   * NetworkErrorHelper singleton with no dependencies. Nearly every manager, FlowManager,
   * PullSyncManagerImpl and BaseActivity take it, so they all hold the same helper.
   */
  private Provider<NetworkErrorHelper> networkErrorHelperProvider;
  /**
   * PostPurchaseManager singleton built from the application context and an IabHelper. App,
   * PurchaseFlowStateManager, FlowManager, MembershipsSelectionActivity and MedicalDetailsActivity
   * all receive this one instance.
   */
  private Provider<PostPurchaseManager> postPurchaseManagerProvider;
  /**
   * Root of the graph: the application Context from AppModule. Because it is scoped, AppModule's
   * method runs at most once per component, and every consumer gets the same Context object.
   */
  private Provider<Context> provideApplicationContextProvider;
  private Provider<ApsNetwork> provideApsNetworkProvider;
  private Provider<ApsService> provideApsServiceProvider;
  private Provider<AuthenticationNetwork> provideAuthenticationNetworkProvider;
  private Provider<AuthenticationPersistence> provideAuthenticationPersistenceProvider;
  private Provider<AuthenticationService> provideAuthenticationServiceProvider;
  /**
   * Authenticator-typed binding fed to RestAdapterProvider. It is built by RetrofitModule from
   * ecAuthenticatorProvider, so the REST layer sees only the OkHttp interface type.
   */
  private Provider<Authenticator> provideAuthenticatorProvider;
  /**
   * Beverage diary manager under the DiaryItemManager<Beverage> type, built by RestBeveragesModule
   * from the concrete beveragesManagerProvider. CreateBeverageFragment asks for this type, while
   * BeveragesActivity and the edit and replace screens take the concrete BeveragesManager.
   */
  private Provider<DiaryItemManager<Beverage>> provideBeveragesManagerProvider;
  private Provider<BeveragesNetwork> provideBeveragesNetworkProvider;
  private Provider<BeveragesService> provideBeveragesServiceProvider;
  /**
   * Event-queue managers are told apart only by their generic type. The Block queue feeds
   * DiaryManager and CalendarFragment. The Diary queue in provideEventQueueProvider feeds
   * DiaryManager and DayOverviewFragment.
   */
  private Provider<EventQueuesManager<Block>> provideBlockEventQueueProvider;
  private Provider<ContractPersistence> provideContractPersistenceProvider;
  /**
   * CookieHandler-typed binding that RetrofitModule builds from EcCookieHandler.
   * RestAdapterProvider receives this provider, never the concrete class.
   */
  private Provider<CookieHandler> provideCookieHandlerProvider;
  /**
   * The one database helper per component. SyncStorage, MealsStorage, MealEntriesStorage,
   * FoodStorage, CustomMealsStorage, BeveragesStorage, WeightStorage, InfoStorage,
   * EvaluationStorage, SyncDataMigration and FlowManager all receive this provider, so they share
   * one helper instance.
   */
  private Provider<CupboardSQLiteOpenHelper> provideCupboardSqLiteHelperProvider;
  private Provider<CustomMealsManager> provideCustomMealsManagerProvider;
  private Provider<CustomMealsNetwork> provideCustomMealsNetworkProvider;
  private Provider<CustomMealPersistence> provideCustomMealsPersistenceProvider;
  private Provider<CustomMealsService> provideCustomMealsServiceProvider;
  private Provider<EventQueuesManager<Diary>> provideEventQueueProvider;
  private Provider<EventQueuesManager<Food>> provideFoodEventQueueProvider;
  private Provider<EventQueuesManager<FoodGroup>> provideFoodGroupEventQueueProvider;
  private Provider<FoodManager> provideFoodManagerProvider;
  private Provider<FoodNetwork> provideFoodNetworkProvider;
  private Provider<FoodPersistence> provideFoodPersistenceProvider;
  private Provider<FoodService> provideFoodServiceProvider;
  /**
   * A String bound as the API key by AppModule. IabHelper is its only consumer in this graph.
   */
  private Provider<String> provideGoogleApiKeyProvider;
  private Provider<InfoManager> provideInfoManagerProvider;
  private Provider<InfoPersistence> provideInfoPersistenceProvider;
  private Provider<InfoService> provideInfoServiceProvider;
  private Provider<JSessionService> provideJSessionServiceProvider;
  private Provider<LoginManager> provideLoginManagerProvider;
  private Provider<LoginNetwork> provideLoginNetworkProvider;
  /**
   * provideManagerProvider, providePersistenceProvider and provideServiceProvider carry no entity
   * in their names. Their types show that they belong to evaluation, and EvaluationModule supplies
   * all three.
   */
  private Provider<EvaluationManager> provideManagerProvider;
  private Provider<DiaryItemManager<MealEntry>> provideMealEntriesManagerProvider;
  private Provider<MealEntriesNetwork> provideMealEntriesNetworkProvider;
  private Provider<Persistence<MealEntry>> provideMealEntriesPersistenceProvider;
  private Provider<MealEntriesService> provideMealEntriesServiceProvider;
  private Provider<MealsNetwork> provideMealsNetworkProvider;
  private Provider<Persistence<Meal>> provideMealsPersistenceProvider;
  /**
   * Despite its name, this holds Persistence<Beverage>, supplied by RestBeveragesModule from
   * BeveragesStorage. The suffix only separates it from the Persistence<Meal> field above, and
   * BeveragesManager and DiaryManager read it.
   */
  private Provider<Persistence<Beverage>> provideMealsPersistenceProvider1;
  private Provider<MealsService> provideMealsServiceProvider;
  private Provider<EvaluationPersistence> providePersistenceProvider;
  private Provider<PullSyncManager> providePullSyncManagerProvider;
  private Provider<PushSyncManager> providePushSyncManagerProvider;
  private Provider<RegistrationManager> provideRegistrationManagerProvider;
  private Provider<RegistrationService> provideRegistrationServiceProvider;
  private Provider<EvaluationService> provideServiceProvider;
  private Provider<EventQueuesManager<MealEntry>> provideSyncManagerEntriesProvider;
  /**
   * The numbered sync-manager fields differ only in type. No suffix is the Meal queue from
   * RestMealsModule, 1 is CustomMeal, 2 is Beverage and 3 is Weight, while
   * provideSyncManagerEntriesProvider holds the MealEntry queue. When wiring a new consumer, pick
   * the field by its generic type, not by its number.
   */
  private Provider<EventQueuesManager<Meal>> provideSyncManagerProvider;
  private Provider<EventQueuesManager<CustomMeal>> provideSyncManagerProvider1;
  private Provider<EventQueuesManager<Beverage>> provideSyncManagerProvider2;
  private Provider<EventQueuesManager<Weight>> provideSyncManagerProvider3;
  private Provider<SyncPersistence> provideSyncPersistenceProvider;
  private Provider<SyncService> provideSyncServiceProvider;
  private Provider<TicketGrantingService> provideTicketGrantingServiceProvider;
  private Provider<UserPersistence> provideUserPersistenceProvider;
  private Provider<UserService> provideUserServiceProvider;
  private Provider<WeightNetwork> provideWeightNetworkProvider;
  private Provider<Persistence<Weight>> provideWeightPersistenceProvider;
  private Provider<WeightService> provideWeightServiceProvider;
  private MembersInjector<PullSyncManagerImpl> pullSyncManagerImplMembersInjector;
  private Provider<PullSyncManagerImpl> pullSyncManagerImplProvider;
  private MembersInjector<PurchaseErrorsObserver> purchaseErrorsObserverMembersInjector;
  private Provider<PurchaseErrorsObserver> purchaseErrorsObserverProvider;
  private MembersInjector<PurchaseFlowStateManager> purchaseFlowStateManagerMembersInjector;
  private Provider<PurchaseFlowStateManager> purchaseFlowStateManagerProvider;
  private MembersInjector<PurchaseStatePrefs> purchaseStatePrefsMembersInjector;
  private Provider<PurchaseStatePrefs> purchaseStatePrefsProvider;
  private MembersInjector<PushSyncManagerImpl> pushSyncManagerImplMembersInjector;
  private Provider<PushSyncManagerImpl> pushSyncManagerImplProvider;
  private MembersInjector<RegistrationManagerImpl> registrationManagerImplMembersInjector;
  private Provider<RegistrationManagerImpl> registrationManagerImplProvider;
  /**
   * RequestsSubject singleton with no dependencies. Every entity manager, FoodManagerImpl,
   * UserManager, PushSyncManagerImpl and BaseActivity share this one instance.
   */
  private Provider<RequestsSubject> requestsSubjectProvider;
  /**
   * RestAdapterProvider singleton that is injected with the shared authenticator and cookie
   * handler. Every REST service provider in this component except ApsService is built from it.
   */
  private Provider<RestAdapterProvider> restAdapterProvider;
  private MembersInjector<RestAdapterProvider> restAdapterProviderMembersInjector;
  private MembersInjector<SyncDataMigration> syncDataMigrationMembersInjector;
  private Provider<SyncDataMigration> syncDataMigrationProvider;
  private MembersInjector<SyncEndpoint> syncEndpointMembersInjector;
  private Provider<SyncEndpoint> syncEndpointProvider;
  private MembersInjector<SyncStorage> syncStorageMembersInjector;
  private Provider<SyncStorage> syncStorageProvider;
  /**
   * UiEventsQueue singleton with no dependencies. Only ActivityComponentImpl's screen injectors
   * read it, but because it lives here, all activity components share one queue.
   */
  private Provider<UiEventsQueue> uiEventsQueueProvider;
  private MembersInjector<UserManager> userManagerMembersInjector;
  private Provider<UserManager> userManagerProvider;
  private MembersInjector<UserNetwork> userNetworkMembersInjector;
  private Provider<UserNetwork> userNetworkProvider;
  private MembersInjector<UserPreferences> userPreferencesMembersInjector;
  private Provider<UserPreferences> userPreferencesProvider;
  private MembersInjector<WeightEndpoint> weightEndpointMembersInjector;
  private Provider<WeightEndpoint> weightEndpointProvider;
  private MembersInjector<WeightManager> weightManagerMembersInjector;
  private Provider<WeightManager> weightManagerProvider;
  private MembersInjector<WeightStorage> weightStorageMembersInjector;
  private Provider<WeightStorage> weightStorageProvider;

  /**
   * Builds the whole graph eagerly as provider objects but creates no application objects yet.
   * initialize must run before initialize1 because the second method reads fields the first one
   * assigns, such as provideSyncServiceProvider, restAdapterProvider, mealsManagerProvider and
   * userManagerProvider. Only Builder.build calls this constructor, passing itself.
   */
  private DaggerAppComponent(Builder builder) {
    // The assert only fires when JVM assertions are enabled. Otherwise a null builder would
    // surface as a NullPointerException on the first builder.appModule read inside initialize.
    assert builder != null;
    initialize(builder);
    // Fields assigned here depend on fields from the previous call. For example, SyncEndpoint's
    // injector takes provideSyncServiceProvider, which is the last assignment in initialize.
    initialize1(builder);
  }

  /**
   * The only way to obtain a Builder, since its constructor is private. The minimal use is
   * builder().appModule(m).build(), which fills the other thirteen modules with default instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Wrapped in ScopedProvider so AppModule's context method runs once. Every later step that
    // takes provideApplicationContextProvider then shares that single Context.
    this.provideApplicationContextProvider =
        ScopedProvider.create(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    this.provideGoogleApiKeyProvider =
        ScopedProvider.create(AppModule_ProvideGoogleApiKeyFactory.create(builder.appModule));
    // The IabHelper factory keeps both providers and reads them on each get(). Since it is not
    // scoped, two get() calls yield two separate IabHelper objects.
    this.iabHelperProvider =
        IabHelper_Factory.create(provideApplicationContextProvider, provideGoogleApiKeyProvider);
    // PostPurchaseManager needs the context and the unscoped IabHelper provider. Scoping this one
    // means its construction, including whatever IabHelper it obtains, happens once per component.
    this.postPurchaseManagerProvider =
        ScopedProvider.create(
            PostPurchaseManager_Factory.create(provideApplicationContextProvider, iabHelperProvider));
    // The database module builds the helper from the application context on the first get(). From
    // then on, every storage injector that holds this provider receives the same helper.
    this.provideCupboardSqLiteHelperProvider =
        ScopedProvider.create(
            DatabaseModule_ProvideCupboardSqLiteHelperFactory.create(
                builder.databaseModule, provideApplicationContextProvider));
    // SyncStorage gets the database helper through member injection, not through its constructor.
    // SyncStorage_Factory builds the object and then runs this injector on it.
    this.syncStorageMembersInjector =
        SyncStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.syncStorageProvider =
        ScopedProvider.create(SyncStorage_Factory.create(syncStorageMembersInjector));
    // SyncModule exposes SyncStorage under the SyncPersistence type. MealEntriesManager,
    // MealsManager, CustomMealsManagerImpl, BeveragesManager, WeightManager, FoodManagerImpl,
    // UserManager, DiaryManager and PushSyncManagerImpl depend on that interface, so changing the
    // storage behind it touches only the module method.
    this.provideSyncPersistenceProvider =
        ScopedProvider.create(
            SyncModule_ProvideSyncPersistenceFactory.create(
                builder.syncModule, syncStorageProvider));
    // MealsStorage is wired here because two bindings need it. MealEntriesManager takes this
    // concrete MealsStorage provider directly, while MealsManager and DiaryManager use the
    // Persistence<Meal> binding that RestMealsModule builds from it.
    this.mealsStorageMembersInjector =
        MealsStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.mealsStorageProvider =
        ScopedProvider.create(MealsStorage_Factory.create(mealsStorageMembersInjector));
    // RestMealsModule receives the scoped MealsStorage provider and returns the Persistence<Meal>
    // binding. Wrapping the result in ScopedProvider means the module method runs once per
    // component.
    this.provideMealsPersistenceProvider =
        ScopedProvider.create(
            RestMealsModule_ProvideMealsPersistenceFactory.create(
                builder.restMealsModule, mealsStorageProvider));
    // EcAuthenticator has no dependencies, so its factory takes no arguments. It must be assigned
    // before the Authenticator binding that wraps it.
    this.ecAuthenticatorProvider =
        ScopedProvider.create(EcAuthenticator_Factory.create());
    this.provideAuthenticatorProvider =
        ScopedProvider.create(
            RetrofitModule_ProvideAuthenticatorFactory.create(
                builder.retrofitModule, ecAuthenticatorProvider));
    // AppPreferences needs only the context. It is assigned before AuthenticationPreferences
    // because that class's injector captures this provider.
    this.appPreferencesProvider =
        ScopedProvider.create(AppPreferences_Factory.create(provideApplicationContextProvider));
    // AuthenticationPreferences receives AppPreferences through member injection. The chain
    // continues AuthenticationPreferences, then AuthenticationPersistence, then EcCookieHandler,
    // so these three steps cannot be reordered.
    this.authenticationPreferencesMembersInjector =
        AuthenticationPreferences_MembersInjector.create(appPreferencesProvider);
    this.authenticationPreferencesProvider =
        ScopedProvider.create(AuthenticationPreferences_Factory.create(authenticationPreferencesMembersInjector));
    // LoginModule exposes AuthenticationPreferences as AuthenticationPersistence. EcCookieHandler,
    // UserManager and ReloginDialog take this interface-typed provider.
    this.provideAuthenticationPersistenceProvider =
        ScopedProvider.create(
            LoginModule_ProvideAuthenticationPersistenceFactory.create(
                builder.loginModule, authenticationPreferencesProvider));
    // EcCookieHandler's injector gets a no-op for its CookieHandler supertype, so only
    // EcCookieHandler's own members are filled, here from the authentication persistence. That
    // persistence provider must therefore already be assigned.
    this.ecCookieHandlerMembersInjector =
        EcCookieHandler_MembersInjector.create(
            MembersInjectors.<CookieHandler>noOp(), provideAuthenticationPersistenceProvider);
    this.ecCookieHandlerProvider =
        ScopedProvider.create(EcCookieHandler_Factory.create(ecCookieHandlerMembersInjector));
    // RetrofitModule turns EcCookieHandler into the CookieHandler binding. RestAdapterProvider
    // receives this provider together with the Authenticator one.
    this.provideCookieHandlerProvider =
        ScopedProvider.create(
            RetrofitModule_ProvideCookieHandlerFactory.create(
                builder.retrofitModule, ecCookieHandlerProvider));
    // Both REST-layer collaborators are member-injected into RestAdapterProvider. Every service
    // created from restAdapterProvider below therefore goes through the same authenticator and
    // cookie-handler instances.
    this.restAdapterProviderMembersInjector =
        RestAdapterProvider_MembersInjector.create(
            provideAuthenticatorProvider, provideCookieHandlerProvider);
    // Scoped so one RestAdapterProvider serves meals, meal entries, custom meals, beverages,
    // weight, food, user, sync, login, authentication, registration, info and evaluation services.
    this.restAdapterProvider =
        ScopedProvider.create(RestAdapterProvider_Factory.create(restAdapterProviderMembersInjector));
    // MealsService is built by RestMealsModule from the context and the shared
    // RestAdapterProvider. Only the meals and meal-entries services take the context in addition
    // to the adapter provider.
    this.provideMealsServiceProvider =
        ScopedProvider.create(
            RestMealsModule_ProvideMealsServiceFactory.create(
                builder.restMealsModule,
                provideApplicationContextProvider,
                restAdapterProvider));
    // The meals area follows a chain that repeats for each REST area: the service is
    // member-injected into a concrete endpoint, and the module then exposes the endpoint as a
    // network interface. The managers receive only that network interface.
    this.mealsEndpointMembersInjector =
        MealsEndpoint_MembersInjector.create(provideMealsServiceProvider);
    this.mealsEndpointProvider =
        ScopedProvider.create(MealsEndpoint_Factory.create(mealsEndpointMembersInjector));
    // MealsNetwork is what MealsManager calls for remote work. It wraps the scoped MealsEndpoint,
    // so the endpoint and its service are built once per component.
    this.provideMealsNetworkProvider =
        ScopedProvider.create(
            RestMealsModule_ProvideMealsNetworkFactory.create(
                builder.restMealsModule, mealsEndpointProvider));
    // The Meal event queue is built by RestMealsModule without any dependency. MealsManager,
    // MealActivity and EditMealActivity share it.
    this.provideSyncManagerProvider =
        ScopedProvider.create(RestMealsModule_ProvideSyncManagerFactory.create(builder.restMealsModule));
    // MealEntriesStorage gets the shared database helper, like every other storage class.
    this.mealEntriesStorageMembersInjector =
        MealEntriesStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.mealEntriesStorageProvider =
        ScopedProvider.create(MealEntriesStorage_Factory.create(mealEntriesStorageMembersInjector));
    // RestMealsModule exposes the meal-entries storage as Persistence<MealEntry>.
    // MealEntriesManager and DiaryManager read this binding.
    this.provideMealEntriesPersistenceProvider =
        ScopedProvider.create(
            RestMealsModule_ProvideMealEntriesPersistenceFactory.create(
                builder.restMealsModule, mealEntriesStorageProvider));
    // The meal-entries service takes the context and the shared adapter provider, the same inputs
    // as the meals service.
    this.provideMealEntriesServiceProvider =
        ScopedProvider.create(
            RestMealsModule_ProvideMealEntriesServiceFactory.create(
                builder.restMealsModule,
                provideApplicationContextProvider,
                restAdapterProvider));
    this.mealEntriesEndpointMembersInjector =
        MealEntriesEndpoint_MembersInjector.create(provideMealEntriesServiceProvider);
    this.mealEntriesEndpointProvider =
        ScopedProvider.create(MealEntriesEndpoint_Factory.create(mealEntriesEndpointMembersInjector));
    // MealEntriesManager reaches the server only through this network binding, which wraps the
    // scoped MealEntriesEndpoint.
    this.provideMealEntriesNetworkProvider =
        ScopedProvider.create(
            RestMealsModule_ProvideMealEntriesNetworkFactory.create(
                builder.restMealsModule, mealEntriesEndpointProvider));
    // FoodStorage is assigned early because MealEntriesManager and BeveragesManager take the
    // concrete FoodStorage. CustomMealsManagerImpl and FoodManagerImpl instead use the
    // FoodPersistence binding that FoodModule builds from this same provider.
    this.foodStorageMembersInjector =
        FoodStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.foodStorageProvider =
        ScopedProvider.create(FoodStorage_Factory.create(foodStorageMembersInjector));
    // The MealEntry event queue from RestMealsModule. MealEntriesManager, MealActivity and
    // ReplaceMealEntryActivity share it.
    this.provideSyncManagerEntriesProvider =
        ScopedProvider.create(
            RestMealsModule_ProvideSyncManagerEntriesFactory.create(builder.restMealsModule));
    // RequestsSubject needs nothing, but it must be assigned before the first manager injector
    // that captures it, which is the MealEntriesManager one.
    this.requestsSubjectProvider =
        ScopedProvider.create(RequestsSubject_Factory.create());
    this.networkErrorHelperProvider =
        ScopedProvider.create(NetworkErrorHelper_Factory.create());
    // MealEntriesManager receives eight providers: sync persistence, its own persistence, the
    // concrete MealsStorage, its network, the concrete FoodStorage, its event queue, the requests
    // subject and the error helper. All of them must be assigned before this line.
    this.mealEntriesManagerMembersInjector =
        MealEntriesManager_MembersInjector.create(
            provideSyncPersistenceProvider,
            provideMealEntriesPersistenceProvider,
            mealsStorageProvider,
            provideMealEntriesNetworkProvider,
            foodStorageProvider,
            provideSyncManagerEntriesProvider,
            requestsSubjectProvider,
            networkErrorHelperProvider);
    // Scoped, so MealsManager, PushSyncManagerImpl, the Persistence-typed wrapper and the meal
    // screens all share one MealEntriesManager.
    this.mealEntriesManagerProvider =
        ScopedProvider.create(MealEntriesManager_Factory.create(mealEntriesManagerMembersInjector));
    // MealsManager depends on mealEntriesManagerProvider, which is why meal entries are wired
    // before meals. Both managers then share the same MealEntriesManager instance.
    this.mealsManagerMembersInjector =
        MealsManager_MembersInjector.create(
            provideSyncPersistenceProvider,
            provideMealsPersistenceProvider,
            provideMealsNetworkProvider,
            provideSyncManagerProvider,
            mealEntriesManagerProvider,
            requestsSubjectProvider,
            networkErrorHelperProvider);
    this.mealsManagerProvider =
        ScopedProvider.create(MealsManager_Factory.create(mealsManagerMembersInjector));
    // Custom meals start here with their own storage, service, endpoint and network chain, plus a
    // queue keyed by CustomMeal.
    this.customMealsStorageMembersInjector =
        CustomMealsStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.customMealsStorageProvider =
        ScopedProvider.create(CustomMealsStorage_Factory.create(customMealsStorageMembersInjector));
    this.provideCustomMealsPersistenceProvider =
        ScopedProvider.create(
            RestCustomMealsModule_ProvideCustomMealsPersistenceFactory.create(
                builder.restCustomMealsModule, customMealsStorageProvider));
    // The custom-meals service is built from the shared adapter provider alone, without the
    // context.
    this.provideCustomMealsServiceProvider =
        ScopedProvider.create(
            RestCustomMealsModule_ProvideCustomMealsServiceFactory.create(
                builder.restCustomMealsModule, restAdapterProvider));
    this.customMealsEndpointMembersInjector =
        CustomMealsEndpoint_MembersInjector.create(provideCustomMealsServiceProvider);
    this.customMealsEndpointProvider =
        ScopedProvider.create(CustomMealsEndpoint_Factory.create(customMealsEndpointMembersInjector));
    this.provideCustomMealsNetworkProvider =
        ScopedProvider.create(
            RestCustomMealsModule_ProvideCustomMealsNetworkFactory.create(
                builder.restCustomMealsModule, customMealsEndpointProvider));
    // FoodPersistence is built from the already scoped FoodStorage provider. It appears here,
    // ahead of the rest of the food wiring, because CustomMealsManagerImpl needs it.
    this.provideFoodPersistenceProvider =
        ScopedProvider.create(
            FoodModule_ProvideFoodPersistenceFactory.create(
                builder.foodModule, foodStorageProvider));
    this.provideSyncManagerProvider1 =
        ScopedProvider.create(
            RestCustomMealsModule_ProvideSyncManagerFactory.create(builder.restCustomMealsModule));
    // CustomMealsManagerImpl takes seven providers. It uses FoodPersistence rather than the
    // concrete FoodStorage that the meal-entry and beverage managers take.
    this.customMealsManagerImplMembersInjector =
        CustomMealsManagerImpl_MembersInjector.create(
            provideSyncPersistenceProvider,
            provideCustomMealsPersistenceProvider,
            provideCustomMealsNetworkProvider,
            provideFoodPersistenceProvider,
            provideSyncManagerProvider1,
            requestsSubjectProvider,
            networkErrorHelperProvider);
    this.customMealsManagerImplProvider =
        ScopedProvider.create(
            CustomMealsManagerImpl_Factory.create(customMealsManagerImplMembersInjector));
    // Consumers such as PullSyncManagerImpl, PushSyncManagerImpl, SelectCategoryActivity,
    // FoodSearchActivity and CustomMealSelectActivity ask for the CustomMealsManager interface.
    // RestCustomMealsModule supplies it from the concrete implementation provider.
    this.provideCustomMealsManagerProvider =
        ScopedProvider.create(
            RestCustomMealsModule_ProvideCustomMealsManagerFactory.create(
                builder.restCustomMealsModule, customMealsManagerImplProvider));
    // Beverages follow the same storage, persistence, service, endpoint, network and queue
    // sequence, all wired before the manager that uses them.
    this.beveragesStorageMembersInjector =
        BeveragesStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.beveragesStorageProvider =
        ScopedProvider.create(BeveragesStorage_Factory.create(beveragesStorageMembersInjector));
    // Despite the meals name in the factory, this is the beverage storage exposed as
    // Persistence<Beverage> by RestBeveragesModule.
    this.provideMealsPersistenceProvider1 =
        ScopedProvider.create(
            RestBeveragesModule_ProvideMealsPersistenceFactory.create(
                builder.restBeveragesModule, beveragesStorageProvider));
    this.provideBeveragesServiceProvider =
        ScopedProvider.create(
            RestBeveragesModule_ProvideBeveragesServiceFactory.create(
                builder.restBeveragesModule, restAdapterProvider));
    this.beveragesEndpointMembersInjector =
        BeveragesEndpoint_MembersInjector.create(provideBeveragesServiceProvider);
    this.beveragesEndpointProvider =
        ScopedProvider.create(BeveragesEndpoint_Factory.create(beveragesEndpointMembersInjector));
    this.provideBeveragesNetworkProvider =
        ScopedProvider.create(
            RestBeveragesModule_ProvideBeveragesNetworkFactory.create(
                builder.restBeveragesModule, beveragesEndpointProvider));
    this.provideSyncManagerProvider2 =
        ScopedProvider.create(
            RestBeveragesModule_ProvideSyncManagerFactory.create(builder.restBeveragesModule));
    // BeveragesManager takes seven providers, including the concrete FoodStorage, just as
    // MealEntriesManager does.
    this.beveragesManagerMembersInjector =
        BeveragesManager_MembersInjector.create(
            provideSyncPersistenceProvider,
            provideMealsPersistenceProvider1,
            provideBeveragesNetworkProvider,
            provideSyncManagerProvider2,
            foodStorageProvider,
            requestsSubjectProvider,
            networkErrorHelperProvider);
    // Scoped, so BeveragesManager is shared by both sync managers, the beverage screens and the
    // DiaryItemManager<Beverage> binding that is built from it at the end of initialize1.
    this.beveragesManagerProvider =
        ScopedProvider.create(BeveragesManager_Factory.create(beveragesManagerMembersInjector));
    // Weight repeats the chain, with its storage on the shared database helper.
    this.weightStorageMembersInjector =
        WeightStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.weightStorageProvider =
        ScopedProvider.create(WeightStorage_Factory.create(weightStorageMembersInjector));
    this.provideWeightPersistenceProvider =
        ScopedProvider.create(
            WeightModule_ProvideWeightPersistenceFactory.create(
                builder.weightModule, weightStorageProvider));
    this.provideWeightServiceProvider =
        ScopedProvider.create(
            WeightModule_ProvideWeightServiceFactory.create(
                builder.weightModule, restAdapterProvider));
    this.weightEndpointMembersInjector =
        WeightEndpoint_MembersInjector.create(provideWeightServiceProvider);
    this.weightEndpointProvider =
        ScopedProvider.create(WeightEndpoint_Factory.create(weightEndpointMembersInjector));
    this.provideWeightNetworkProvider =
        ScopedProvider.create(
            WeightModule_ProvideWeightNetworkFactory.create(
                builder.weightModule, weightEndpointProvider));
    this.provideSyncManagerProvider3 =
        ScopedProvider.create(WeightModule_ProvideSyncManagerFactory.create(builder.weightModule));
    // WeightManager takes six providers and, unlike the meal and beverage managers, no food
    // storage.
    this.weightManagerMembersInjector =
        WeightManager_MembersInjector.create(
            provideSyncPersistenceProvider,
            provideWeightPersistenceProvider,
            provideWeightNetworkProvider,
            provideSyncManagerProvider3,
            requestsSubjectProvider,
            networkErrorHelperProvider);
    // The scoped WeightManager is shared by both sync managers, EvaluationFragment and
    // DayOverviewFragment.
    this.weightManagerProvider =
        ScopedProvider.create(WeightManager_Factory.create(weightManagerMembersInjector));
    // The food service comes from FoodModule and the shared adapter provider. FoodManagerImpl and
    // PullSyncManagerImpl both reach it through FoodNetwork.
    this.provideFoodServiceProvider =
        ScopedProvider.create(
            FoodModule_ProvideFoodServiceFactory.create(
                builder.foodModule, restAdapterProvider));
    this.foodEndpointMembersInjector =
        FoodEndpoint_MembersInjector.create(provideFoodServiceProvider);
    this.foodEndpointProvider =
        ScopedProvider.create(FoodEndpoint_Factory.create(foodEndpointMembersInjector));
    this.provideFoodNetworkProvider =
        ScopedProvider.create(
            FoodModule_ProvideFoodNetworkFactory.create(
                builder.foodModule, foodEndpointProvider));
    // Food and FoodGroup queues both come from FoodModule without dependencies. They are distinct
    // providers because their generic types differ.
    this.provideFoodEventQueueProvider =
        ScopedProvider.create(FoodModule_ProvideFoodEventQueueFactory.create(builder.foodModule));
    this.provideFoodGroupEventQueueProvider =
        ScopedProvider.create(FoodModule_ProvideFoodGroupEventQueueFactory.create(builder.foodModule));
    // FoodManagerImpl is the only entity manager here that takes AppPreferences, and it takes both
    // food queues.
    this.foodManagerImplMembersInjector =
        FoodManagerImpl_MembersInjector.create(
            provideFoodNetworkProvider,
            provideFoodPersistenceProvider,
            provideSyncPersistenceProvider,
            provideFoodEventQueueProvider,
            provideFoodGroupEventQueueProvider,
            appPreferencesProvider,
            requestsSubjectProvider,
            networkErrorHelperProvider);
    this.foodManagerImplProvider =
        ScopedProvider.create(FoodManagerImpl_Factory.create(foodManagerImplMembersInjector));
    // Screens and sync managers ask for the FoodManager interface, which FoodModule derives from
    // the scoped implementation provider.
    this.provideFoodManagerProvider =
        ScopedProvider.create(
            FoodModule_ProvideFoodManagerFactory.create(
                builder.foodModule, foodManagerImplProvider));
    // UserPreferences stores through AppPreferences, not the database helper. UserModule then
    // exposes it as UserPersistence.
    this.userPreferencesMembersInjector =
        UserPreferences_MembersInjector.create(appPreferencesProvider);
    this.userPreferencesProvider =
        ScopedProvider.create(UserPreferences_Factory.create(userPreferencesMembersInjector));
    this.provideUserPersistenceProvider =
        ScopedProvider.create(
            UserModule_ProvideUserPersistenceFactory.create(
                builder.userModule, userPreferencesProvider));
    // ContractStorage also sits on AppPreferences rather than on the database. It is wired before
    // UserNetwork because that class needs the contract persistence.
    this.contractStorageMembersInjector =
        ContractStorage_MembersInjector.create(appPreferencesProvider);
    this.contractStorageProvider =
        ScopedProvider.create(ContractStorage_Factory.create(contractStorageMembersInjector));
    this.provideContractPersistenceProvider =
        ScopedProvider.create(
            UserModule_ProvideContractPersistenceFactory.create(
                builder.userModule, contractStorageProvider));
    this.provideUserServiceProvider =
        ScopedProvider.create(
            UserModule_ProvideUserServiceFactory.create(
                builder.userModule, restAdapterProvider));
    // UserNetwork is a concrete class with no module wrapper. It receives the user service and the
    // contract persistence through member injection.
    this.userNetworkMembersInjector =
        UserNetwork_MembersInjector.create(
            provideUserServiceProvider, provideContractPersistenceProvider);
    this.userNetworkProvider =
        ScopedProvider.create(UserNetwork_Factory.create(userNetworkMembersInjector));
    // UserManager takes eight providers, among them the authentication persistence from the
    // cookie-handler chain and AppPreferences. It is therefore assigned after both of those.
    this.userManagerMembersInjector =
        UserManager_MembersInjector.create(
            provideSyncPersistenceProvider,
            provideUserPersistenceProvider,
            provideContractPersistenceProvider,
            userNetworkProvider,
            provideAuthenticationPersistenceProvider,
            requestsSubjectProvider,
            appPreferencesProvider,
            networkErrorHelperProvider);
    // The scoped UserManager is the most widely shared manager: both sync managers,
    // PurchaseFlowStateManager, FlowManager and most profile, purchase and registration screens
    // receive this one instance.
    this.userManagerProvider =
        ScopedProvider.create(UserManager_Factory.create(userManagerMembersInjector));
    // The last assignment of initialize. initialize1 reads it immediately when building
    // SyncEndpoint's injector.
    this.provideSyncServiceProvider =
        ScopedProvider.create(
            SyncModule_ProvideSyncServiceFactory.create(
                builder.syncModule, restAdapterProvider));
  }

  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {
    // The sync area has no network wrapper. PullSyncManagerImpl takes the scoped SyncEndpoint
    // provider directly.
    this.syncEndpointMembersInjector =
        SyncEndpoint_MembersInjector.create(provideSyncServiceProvider);
    this.syncEndpointProvider =
        ScopedProvider.create(SyncEndpoint_Factory.create(syncEndpointMembersInjector));
    // The Diary and Block queues come from SyncModule without dependencies. DiaryManager needs
    // both, so they are assigned just before it.
    this.provideEventQueueProvider =
        ScopedProvider.create(SyncModule_ProvideEventQueueFactory.create(builder.syncModule));
    this.provideBlockEventQueueProvider =
        ScopedProvider.create(SyncModule_ProvideBlockEventQueueFactory.create(builder.syncModule));
    // DiaryManager reads four persistence bindings (meals, beverages, weight, meal entries), both
    // sync-module queues and the sync persistence. It does not take any entity manager.
    this.diaryManagerMembersInjector =
        DiaryManager_MembersInjector.create(
            provideMealsPersistenceProvider,
            provideMealsPersistenceProvider1,
            provideWeightPersistenceProvider,
            provideMealEntriesPersistenceProvider,
            provideEventQueueProvider,
            provideBlockEventQueueProvider,
            provideSyncPersistenceProvider);
    this.diaryManagerProvider =
        ScopedProvider.create(DiaryManager_Factory.create(diaryManagerMembersInjector));
    // PullSyncManagerImpl takes eleven providers: the sync endpoint, the food network directly,
    // five entity or food managers, DiaryManager, UserManager, AppPreferences and the error
    // helper. Each of these must already be assigned, which is why it follows every manager.
    this.pullSyncManagerImplMembersInjector =
        PullSyncManagerImpl_MembersInjector.create(
            syncEndpointProvider,
            provideFoodNetworkProvider,
            mealsManagerProvider,
            provideCustomMealsManagerProvider,
            beveragesManagerProvider,
            weightManagerProvider,
            provideFoodManagerProvider,
            diaryManagerProvider,
            userManagerProvider,
            appPreferencesProvider,
            networkErrorHelperProvider);
    this.pullSyncManagerImplProvider =
        ScopedProvider.create(PullSyncManagerImpl_Factory.create(pullSyncManagerImplMembersInjector));
    // SyncModule exposes the implementation as PullSyncManager. Only PushSyncManagerImpl consumes
    // this interface-typed provider here.
    this.providePullSyncManagerProvider =
        ScopedProvider.create(
            SyncModule_ProvidePullSyncManagerFactory.create(
                builder.syncModule, pullSyncManagerImplProvider));
    // PushSyncManagerImpl depends on providePullSyncManagerProvider, so pull-sync wiring must come
    // first. It also takes the meal-entries manager, which PullSyncManagerImpl does not.
    this.pushSyncManagerImplMembersInjector =
        PushSyncManagerImpl_MembersInjector.create(
            provideSyncPersistenceProvider,
            mealsManagerProvider,
            provideCustomMealsManagerProvider,
            beveragesManagerProvider,
            mealEntriesManagerProvider,
            weightManagerProvider,
            provideFoodManagerProvider,
            userManagerProvider,
            providePullSyncManagerProvider,
            requestsSubjectProvider,
            provideApplicationContextProvider);
    this.pushSyncManagerImplProvider =
        ScopedProvider.create(PushSyncManagerImpl_Factory.create(pushSyncManagerImplMembersInjector));
    // The PushSyncManager binding is shared by App, FlowManager and every BaseActivity injection.
    this.providePushSyncManagerProvider =
        ScopedProvider.create(
            SyncModule_ProvidePushSyncManagerFactory.create(
                builder.syncModule, pushSyncManagerImplProvider));
    // Assigned after the push-sync binding it captures. Injecting App therefore hands it the
    // scoped PushSyncManager and PostPurchaseManager instances that every other consumer also
    // receives.
    this.appMembersInjector =
        App_MembersInjector.create(
            MembersInjectors.<android.app.Application>noOp(),
            postPurchaseManagerProvider,
            providePushSyncManagerProvider);
    // The ticket-granting and JSession services both come from LoginModule on the shared adapter
    // provider.
    this.provideTicketGrantingServiceProvider =
        ScopedProvider.create(
            LoginModule_ProvideTicketGrantingServiceFactory.create(
                builder.loginModule, restAdapterProvider));
    this.provideJSessionServiceProvider =
        ScopedProvider.create(
            LoginModule_ProvideJSessionServiceFactory.create(
                builder.loginModule, restAdapterProvider));
    // LoginEndpoint is the only endpoint that takes restAdapterProvider directly as well as its
    // two services.
    this.loginEndpointMembersInjector =
        LoginEndpoint_MembersInjector.create(
            provideTicketGrantingServiceProvider,
            provideJSessionServiceProvider,
            restAdapterProvider);
    this.loginEndpointProvider =
        ScopedProvider.create(LoginEndpoint_Factory.create(loginEndpointMembersInjector));
    this.provideLoginNetworkProvider =
        ScopedProvider.create(
            LoginModule_ProvideLoginNetworkFactory.create(
                builder.loginModule, loginEndpointProvider));
    // The authentication service, endpoint and network form a second chain from LoginModule,
    // separate from the login chain above.
    this.provideAuthenticationServiceProvider =
        ScopedProvider.create(
            LoginModule_ProvideAuthenticationServiceFactory.create(
                builder.loginModule, restAdapterProvider));
    this.authenticationEndpointMembersInjector =
        AuthenticationEndpoint_MembersInjector.create(provideAuthenticationServiceProvider);
    this.authenticationEndpointProvider =
        ScopedProvider.create(AuthenticationEndpoint_Factory.create(authenticationEndpointMembersInjector));
    this.provideAuthenticationNetworkProvider =
        ScopedProvider.create(
            LoginModule_ProvideAuthenticationNetworkFactory.create(
                builder.loginModule, authenticationEndpointProvider));
    // LoginManagerImpl combines the login and authentication networks with the context.
    // LoginModule then exposes it as LoginManager for FlowManager.
    this.loginManagerImplMembersInjector =
        LoginManagerImpl_MembersInjector.create(
            provideLoginNetworkProvider,
            provideAuthenticationNetworkProvider,
            provideApplicationContextProvider);
    this.loginManagerImplProvider =
        ScopedProvider.create(LoginManagerImpl_Factory.create(loginManagerImplMembersInjector));
    this.provideLoginManagerProvider =
        ScopedProvider.create(
            LoginModule_ProvideLoginManagerFactory.create(
                builder.loginModule, loginManagerImplProvider));
    // ApsModule builds ApsService without restAdapterProvider, unlike every other service in this
    // component.
    this.provideApsServiceProvider =
        ScopedProvider.create(ApsModule_ProvideApsServiceFactory.create(builder.apsModule));
    this.apsEndpointMembersInjector =
        ApsEndpoint_MembersInjector.create(provideApsServiceProvider);
    this.apsEndpointProvider =
        ScopedProvider.create(ApsEndpoint_Factory.create(apsEndpointMembersInjector));
    this.provideApsNetworkProvider =
        ScopedProvider.create(
            ApsModule_ProvideApsNetworkFactory.create(builder.apsModule, apsEndpointProvider));
    // ApsManager reaches the APS area only through ApsNetwork. Its sole consumer here is
    // FlowManager.
    this.apsManagerMembersInjector =
        ApsManager_MembersInjector.create(provideApsNetworkProvider);
    this.apsManagerProvider =
        ScopedProvider.create(ApsManager_Factory.create(apsManagerMembersInjector));
    // PurchaseStatePrefs stores through the shared AppPreferences. PurchaseFlowStateManager is its
    // only consumer.
    this.purchaseStatePrefsMembersInjector =
        PurchaseStatePrefs_MembersInjector.create(appPreferencesProvider);
    this.purchaseStatePrefsProvider =
        ScopedProvider.create(PurchaseStatePrefs_Factory.create(purchaseStatePrefsMembersInjector));
    // PurchaseFlowStateManager combines UserManager, the purchase-state prefs and
    // PostPurchaseManager. PurchaseErrorsObserver, FlowManager and PurchaseErrorsPresenter all
    // take this scoped instance.
    this.purchaseFlowStateManagerMembersInjector =
        PurchaseFlowStateManager_MembersInjector.create(
            userManagerProvider, purchaseStatePrefsProvider, postPurchaseManagerProvider);
    this.purchaseFlowStateManagerProvider =
        ScopedProvider.create(
            PurchaseFlowStateManager_Factory.create(purchaseFlowStateManagerMembersInjector));
    // DialogEventBus must be assigned before PurchaseErrorsObserver's injector captures it.
    this.dialogEventBusProvider =
        ScopedProvider.create(DialogEventBus_Factory.create());
    // IapErrorDialogs_Factory.create() is passed without scoping, so each injection of
    // PurchaseErrorsObserver or BaseActivity obtains its own IapErrorDialogs object from a
    // factory.
    this.purchaseErrorsObserverMembersInjector =
        PurchaseErrorsObserver_MembersInjector.create(
            purchaseFlowStateManagerProvider,
            IapErrorDialogs_Factory.create(),
            dialogEventBusProvider);
    this.purchaseErrorsObserverProvider =
        ScopedProvider.create(
            PurchaseErrorsObserver_Factory.create(purchaseErrorsObserverMembersInjector));
    // NetUtils only needs the context and is wired just before FlowManager, which is its consumer
    // here.
    this.netUtilsMembersInjector =
        NetUtils_MembersInjector.create(provideApplicationContextProvider);
    this.netUtilsProvider =
        ScopedProvider.create(NetUtils_Factory.create(netUtilsMembersInjector));
    // FlowManager takes eleven providers, spanning login, users, APS, the database helper,
    // preferences, errors, push sync, the purchase flow and network utilities. It therefore comes
    // after all of them. BaseActivity, UserProfileFragment and ReloginDialog receive this scoped
    // instance.
    this.flowManagerMembersInjector =
        FlowManager_MembersInjector.create(
            provideLoginManagerProvider,
            userManagerProvider,
            apsManagerProvider,
            provideCupboardSqLiteHelperProvider,
            appPreferencesProvider,
            networkErrorHelperProvider,
            providePushSyncManagerProvider,
            purchaseFlowStateManagerProvider,
            postPurchaseManagerProvider,
            purchaseErrorsObserverProvider,
            netUtilsProvider);
    this.flowManagerProvider =
        ScopedProvider.create(FlowManager_Factory.create(flowManagerMembersInjector));
    // SyncDataMigration works on the shared database helper. StartActivity is the only screen that
    // receives it.
    this.syncDataMigrationMembersInjector =
        SyncDataMigration_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.syncDataMigrationProvider =
        ScopedProvider.create(SyncDataMigration_Factory.create(syncDataMigrationMembersInjector));
    // LoginModule also supplies registration. Its service, implementation and interface binding
    // are wired together, and the result feeds RegisterActivity and MedicalDetailsActivity.
    this.provideRegistrationServiceProvider =
        ScopedProvider.create(
            LoginModule_ProvideRegistrationServiceFactory.create(
                builder.loginModule, restAdapterProvider));
    this.registrationManagerImplMembersInjector =
        RegistrationManagerImpl_MembersInjector.create(provideRegistrationServiceProvider);
    this.registrationManagerImplProvider =
        ScopedProvider.create(RegistrationManagerImpl_Factory.create(registrationManagerImplMembersInjector));
    this.provideRegistrationManagerProvider =
        ScopedProvider.create(
            LoginModule_ProvideRegistrationManagerFactory.create(
                builder.loginModule, registrationManagerImplProvider));
    // Info follows the service, storage, persistence, implementation and interface pattern. The
    // interface binding feeds the info fragments.
    this.provideInfoServiceProvider =
        ScopedProvider.create(
            InfoModule_ProvideInfoServiceFactory.create(
                builder.infoModule, restAdapterProvider));
    this.infoStorageMembersInjector =
        InfoStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.infoStorageProvider =
        ScopedProvider.create(InfoStorage_Factory.create(infoStorageMembersInjector));
    this.provideInfoPersistenceProvider =
        ScopedProvider.create(
            InfoModule_ProvideInfoPersistenceFactory.create(
                builder.infoModule, infoStorageProvider));
    this.infoManagerImplMembersInjector =
        InfoManagerImpl_MembersInjector.create(
            provideInfoServiceProvider, provideInfoPersistenceProvider);
    this.infoManagerImplProvider =
        ScopedProvider.create(InfoManagerImpl_Factory.create(infoManagerImplMembersInjector));
    this.provideInfoManagerProvider =
        ScopedProvider.create(
            InfoModule_ProvideInfoManagerFactory.create(
                builder.infoModule, infoManagerImplProvider));
    // Evaluation uses the generically named module methods. The resulting EvaluationManager
    // reaches the UI through EvaluationFragment.
    this.provideServiceProvider =
        ScopedProvider.create(
            EvaluationModule_ProvideServiceFactory.create(
                builder.evaluationModule, restAdapterProvider));
    this.evaluationStorageMembersInjector =
        EvaluationStorage_MembersInjector.create(provideCupboardSqLiteHelperProvider);
    this.evaluationStorageProvider =
        ScopedProvider.create(EvaluationStorage_Factory.create(evaluationStorageMembersInjector));
    this.providePersistenceProvider =
        ScopedProvider.create(
            EvaluationModule_ProvidePersistenceFactory.create(
                builder.evaluationModule, evaluationStorageProvider));
    this.evaluationManagerImplMembersInjector =
        EvaluationManagerImpl_MembersInjector.create(provideServiceProvider, providePersistenceProvider);
    this.evaluationManagerImplProvider =
        ScopedProvider.create(
            EvaluationManagerImpl_Factory.create(evaluationManagerImplMembersInjector));
    this.provideManagerProvider =
        ScopedProvider.create(
            EvaluationModule_ProvideManagerFactory.create(
                builder.evaluationModule, evaluationManagerImplProvider));
    // UiEventsQueue has no dependencies. It sits here because only the activity component, which
    // is built after this constructor finishes, reads it.
    this.uiEventsQueueProvider =
        ScopedProvider.create(UiEventsQueue_Factory.create());
    // RestMealsModule exposes the scoped MealEntriesManager as DiaryItemManager<MealEntry>.
    // CreateMealEntryFragment asks for this type, while activities take the concrete manager.
    this.provideMealEntriesManagerProvider =
        ScopedProvider.create(
            RestMealsModule_ProvideMealEntriesManagerFactory.create(
                builder.restMealsModule, mealEntriesManagerProvider));
    // The beverage counterpart of the previous binding, built from the same scoped
    // BeveragesManager provider. CreateBeverageFragment receives it.
    this.provideBeveragesManagerProvider =
        ScopedProvider.create(
            RestBeveragesModule_ProvideBeveragesManagerFactory.create(
                builder.restBeveragesModule, beveragesManagerProvider));
  }

  @Override
  public void inject(App app) {
    appMembersInjector.injectMembers(app);
  }

  @Override
  public ActivityComponent plusActivity(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Non-static inner class, so each instance reads the outer component's provider fields through
   * DaggerAppComponent.this. App-scoped objects are shared, and only the fields declared here
   * belong to one activity component.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private MembersInjector<AccountDeleteActivity> accountDeleteActivityMembersInjector;
    /**
     * The injectors for non-screen classes from here on are built the same way the outer component
     * builds its own. They draw on the same outer providers, so they fill members with the same
     * app-scoped instances.
     */
    private MembersInjector<App> appMembersInjector;
    private MembersInjector<ApsEndpoint> apsEndpointMembersInjector;
    private MembersInjector<ApsManager> apsManagerMembersInjector;
    private MembersInjector<AuthenticationEndpoint> authenticationEndpointMembersInjector;
    private MembersInjector<AuthenticationPreferences> authenticationPreferencesMembersInjector;
    /**
     * The shared injector for the BaseActivity part of every activity. Each activity injector
     * below is given it as its supertype injector.
     */
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<BeveragesActivity> beveragesActivityMembersInjector;
    private MembersInjector<BeveragesEndpoint> beveragesEndpointMembersInjector;
    private MembersInjector<BeveragesManager> beveragesManagerMembersInjector;
    private MembersInjector<BeveragesStorage> beveragesStorageMembersInjector;
    private MembersInjector<BlockOverviewActivity> blockOverviewActivityMembersInjector;
    private MembersInjector<CalendarFragment> calendarFragmentMembersInjector;
    private MembersInjector<CompletedBlockFragment> completedBlockFragmentMembersInjector;
    private MembersInjector<ContractStorage> contractStorageMembersInjector;
    private MembersInjector<CreateBeverageFragment> createBeverageFragmentMembersInjector;
    private MembersInjector<CreateFromFoodActivity> createFromFoodActivityMembersInjector;
    private MembersInjector<CreateMealEntryFragment> createMealEntryFragmentMembersInjector;
    private MembersInjector<CustomMealSelectActivity> customMealSelectActivityMembersInjector;
    private MembersInjector<CustomMealsEndpoint> customMealsEndpointMembersInjector;
    private MembersInjector<CustomMealsManagerImpl> customMealsManagerImplMembersInjector;
    private MembersInjector<CustomMealsStorage> customMealsStorageMembersInjector;
    private MembersInjector<DayContainerFragment> dayContainerFragmentMembersInjector;
    private MembersInjector<DayOverviewFragment> dayOverviewFragmentMembersInjector;
    private MembersInjector<DiaryManager> diaryManagerMembersInjector;
    private MembersInjector<EcCookieHandler> ecCookieHandlerMembersInjector;
    private MembersInjector<EditBeveragesActivity> editBeveragesActivityMembersInjector;
    private MembersInjector<EditMealActivity> editMealActivityMembersInjector;
    private MembersInjector<EmailChangeActivity> emailChangeActivityMembersInjector;
    private MembersInjector<EvaluationFragment> evaluationFragmentMembersInjector;
    private MembersInjector<EvaluationManagerImpl> evaluationManagerImplMembersInjector;
    private MembersInjector<EvaluationStorage> evaluationStorageMembersInjector;
    private MembersInjector<EvaluationWeightActivity> evaluationWeightActivityMembersInjector;
    private MembersInjector<FlowManager> flowManagerMembersInjector;
    private MembersInjector<FoodEndpoint> foodEndpointMembersInjector;
    private MembersInjector<FoodManagerImpl> foodManagerImplMembersInjector;
    private MembersInjector<FoodSearchActivity> foodSearchActivityMembersInjector;
    private MembersInjector<FoodSelectActivity> foodSelectActivityMembersInjector;
    private MembersInjector<FoodStorage> foodStorageMembersInjector;
    private MembersInjector<ForgotPasswordActivity> forgotPasswordActivityMembersInjector;
    private MembersInjector<InfoAreaFragment> infoAreaFragmentMembersInjector;
    private MembersInjector<InfoArticleFragment> infoArticleFragmentMembersInjector;
    private MembersInjector<InfoArticleListFragment> infoArticleListFragmentMembersInjector;
    private MembersInjector<InfoManagerImpl> infoManagerImplMembersInjector;
    private MembersInjector<InfoStorage> infoStorageMembersInjector;
    private MembersInjector<LoginActivity> loginActivityMembersInjector;
    private MembersInjector<LoginDataActivity> loginDataActivityMembersInjector;
    private MembersInjector<LoginEndpoint> loginEndpointMembersInjector;
    private MembersInjector<LoginManagerImpl> loginManagerImplMembersInjector;
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    private MembersInjector<MealActivity> mealActivityMembersInjector;
    private MembersInjector<MealEntriesEndpoint> mealEntriesEndpointMembersInjector;
    private MembersInjector<MealEntriesManager> mealEntriesManagerMembersInjector;
    private MembersInjector<MealEntriesStorage> mealEntriesStorageMembersInjector;
    private MembersInjector<MealsEndpoint> mealsEndpointMembersInjector;
    private MembersInjector<MealsManager> mealsManagerMembersInjector;
    private MembersInjector<MealsStorage> mealsStorageMembersInjector;
    private MembersInjector<MedicalDetailsActivity> medicalDetailsActivityMembersInjector;
    private MembersInjector<MembershipQuitActivity> membershipQuitActivityMembersInjector;
    private MembersInjector<MembershipsSelectionActivity> membershipsSelectionActivityMembersInjector;
    private MembersInjector<NavigationDrawerFragment> navigationDrawerFragmentMembersInjector;
    private MembersInjector<NetUtils> netUtilsMembersInjector;
    private MembersInjector<NewFoodActivity> newFoodActivityMembersInjector;
    private MembersInjector<NewFoodFragment> newFoodFragmentMembersInjector;
    private MembersInjector<PasswordChangeActivity> passwordChangeActivityMembersInjector;
    /**
     * Provides the Activity that ActivityModule holds. It is not scoped, so the module method runs
     * on every get().
     */
    private Provider<Activity> provideActivityProvider;
    private MembersInjector<PullSyncManagerImpl> pullSyncManagerImplMembersInjector;
    private MembersInjector<PurchaseDialog> purchaseDialogMembersInjector;
    private MembersInjector<PurchaseErrorsObserver> purchaseErrorsObserverMembersInjector;
    private MembersInjector<PurchaseErrorsPresenter> purchaseErrorsPresenterMembersInjector;
    /**
     * Unscoped, so each get() builds and injects a fresh PurchaseErrorsPresenter.
     */
    private Provider<PurchaseErrorsPresenter> purchaseErrorsPresenterProvider;
    private MembersInjector<PurchaseFlowStateManager> purchaseFlowStateManagerMembersInjector;
    /**
     * Scoped to this activity component only. Screens injected through the same instance share one
     * PurchaseManager, and a new plusActivity call gets a new one.
     */
    private Provider<PurchaseManager> purchaseManagerProvider;
    private MembersInjector<PurchaseStatePrefs> purchaseStatePrefsMembersInjector;
    private MembersInjector<PushSyncManagerImpl> pushSyncManagerImplMembersInjector;
    private MembersInjector<RegisterActivity> registerActivityMembersInjector;
    private MembersInjector<RegistrationManagerImpl> registrationManagerImplMembersInjector;
    private MembersInjector<ReloginDialog> reloginDialogMembersInjector;
    private MembersInjector<ReplaceBeverageActivity> replaceBeverageActivityMembersInjector;
    private MembersInjector<ReplaceMealEntryActivity> replaceMealEntryActivityMembersInjector;
    private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;
    private MembersInjector<RestAdapterProvider> restAdapterProviderMembersInjector;
    private MembersInjector<SaveCustomMealActivity> saveCustomMealActivityMembersInjector;
    private MembersInjector<SelectCategoryActivity> selectCategoryActivityMembersInjector;
    private MembersInjector<ShowAllActivity> showAllActivityMembersInjector;
    private MembersInjector<StartActivity> startActivityMembersInjector;
    private MembersInjector<SyncDataMigration> syncDataMigrationMembersInjector;
    private MembersInjector<SyncEndpoint> syncEndpointMembersInjector;
    private MembersInjector<SyncStorage> syncStorageMembersInjector;
    private MembersInjector<UserDetailsActivity> userDetailsActivityMembersInjector;
    private MembersInjector<UserManager> userManagerMembersInjector;
    private MembersInjector<UserNetwork> userNetworkMembersInjector;
    private MembersInjector<UserPreferences> userPreferencesMembersInjector;
    private MembersInjector<UserProfileFragment> userProfileFragmentMembersInjector;
    private MembersInjector<WeightEndpoint> weightEndpointMembersInjector;
    private MembersInjector<WeightManager> weightManagerMembersInjector;
    private MembersInjector<WeightStorage> weightStorageMembersInjector;
    /**
     * The module passed to plusActivity, kept for the Activity provider.
     */
    private final ActivityModule activityModule;

    /**
     * The null check is explicit, unlike the outer constructor's assert, so it fires whether or
     * not assertions are enabled. The three initialize methods read only outer fields and fields
     * they set themselves. Order matters inside initialize, where baseActivityMembersInjector,
     * purchaseErrorsPresenterProvider and provideActivityProvider must be assigned before the
     * screen injectors and PurchaseManager that capture them.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException();
      }
      this.activityModule = activityModule;
      initialize();
      initialize1();
      initialize2();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The DaggerActivity supertype gets a no-op injector. BaseActivity's own members come from
      // six outer providers plus an unscoped IapErrorDialogs factory, so every activity shares
      // FlowManager, PushSyncManager, RequestsSubject, NetworkErrorHelper, PurchaseErrorsObserver
      // and DialogEventBus.
      this.baseActivityMembersInjector =
          BaseActivity_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.DaggerActivity>noOp(),
              DaggerAppComponent.this.flowManagerProvider,
              DaggerAppComponent.this.providePushSyncManagerProvider,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.networkErrorHelperProvider,
              DaggerAppComponent.this.purchaseErrorsObserverProvider,
              DaggerAppComponent.this.dialogEventBusProvider,
              IapErrorDialogs_Factory.create());
      this.userDetailsActivityMembersInjector =
          UserDetailsActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.userManagerProvider);
      // StartActivity is the only screen given SyncDataMigration, along with preferences, the food
      // manager and the user manager.
      this.startActivityMembersInjector =
          StartActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.appPreferencesProvider,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.syncDataMigrationProvider);
      // ShowAllActivity has only BaseActivity's injected members. delegatingTo makes its injection
      // run exactly the base injector and nothing else.
      this.showAllActivityMembersInjector =
          MembersInjectors.delegatingTo(baseActivityMembersInjector);
      // SelectCategoryActivity takes the FoodGroup queue, not the Food queue that the search and
      // select screens use.
      this.selectCategoryActivityMembersInjector =
          SelectCategoryActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.provideCustomMealsManagerProvider,
              DaggerAppComponent.this.provideFoodGroupEventQueueProvider);
      this.saveCustomMealActivityMembersInjector =
          SaveCustomMealActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.provideCustomMealsManagerProvider);
      this.resetPasswordActivityMembersInjector =
          ResetPasswordActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.appPreferencesProvider);
      // The replace screen for meal entries uses the concrete MealEntriesManager and the MealEntry
      // queue, not the DiaryItemManager binding.
      this.replaceMealEntryActivityMembersInjector =
          ReplaceMealEntryActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.mealEntriesManagerProvider,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.provideSyncManagerEntriesProvider);
      this.replaceBeverageActivityMembersInjector =
          ReplaceBeverageActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.beveragesManagerProvider,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.provideSyncManagerProvider2);
      this.registerActivityMembersInjector =
          RegisterActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.provideRegistrationManagerProvider);
      this.beveragesActivityMembersInjector =
          BeveragesActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.beveragesManagerProvider,
              DaggerAppComponent.this.provideSyncManagerProvider2);
      // Fragments pass a no-op injector for BaseFragment, so only their own declared members are
      // filled. Unlike activities, they get no base-class dependencies from this graph.
      this.userProfileFragmentMembersInjector =
          UserProfileFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.flowManagerProvider);
      this.infoArticleListFragmentMembersInjector =
          InfoArticleListFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.provideInfoManagerProvider);
      this.infoAreaFragmentMembersInjector =
          InfoAreaFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.userManagerProvider);
      this.infoArticleFragmentMembersInjector =
          InfoArticleFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.provideInfoManagerProvider);
      // EvaluationFragment combines the evaluation manager, user manager, UI queue, weight manager
      // and the Weight sync queue from provideSyncManagerProvider3.
      this.evaluationFragmentMembersInjector =
          EvaluationFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.provideManagerProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.uiEventsQueueProvider,
              DaggerAppComponent.this.weightManagerProvider,
              DaggerAppComponent.this.provideSyncManagerProvider3);
      // ReloginDialog's BaseDialogFragment supertype is skipped. It receives FlowManager, the
      // authentication persistence and UserManager.
      this.reloginDialogMembersInjector =
          ReloginDialog_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment>noOp(),
              DaggerAppComponent.this.flowManagerProvider,
              DaggerAppComponent.this.provideAuthenticationPersistenceProvider,
              DaggerAppComponent.this.userManagerProvider);
      this.newFoodFragmentMembersInjector =
          NewFoodFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment>noOp(),
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.provideFoodGroupEventQueueProvider,
              DaggerAppComponent.this.uiEventsQueueProvider);
      // CreateMealEntryFragment takes the DiaryItemManager<MealEntry> binding and the Food queue.
      // CreateBeverageFragment below mirrors this with the beverage binding.
      this.createMealEntryFragmentMembersInjector =
          CreateMealEntryFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment>noOp(),
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.provideMealEntriesManagerProvider,
              DaggerAppComponent.this.provideFoodEventQueueProvider,
              DaggerAppComponent.this.uiEventsQueueProvider);
      this.createBeverageFragmentMembersInjector =
          CreateBeverageFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseDialogFragment>noOp(),
              DaggerAppComponent.this.provideBeveragesManagerProvider,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.provideFoodEventQueueProvider,
              DaggerAppComponent.this.uiEventsQueueProvider);
      // PurchaseDialog extends the support-library DialogFragment, whose part is a no-op. Only
      // UserManager is injected.
      this.purchaseDialogMembersInjector =
          PurchaseDialog_MembersInjector.create(
              MembersInjectors.<android.support.v4.app.DialogFragment>noOp(), DaggerAppComponent.this.userManagerProvider);
      this.navigationDrawerFragmentMembersInjector =
          NavigationDrawerFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.appPreferencesProvider);
      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.appPreferencesProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.uiEventsQueueProvider);
      this.editBeveragesActivityMembersInjector =
          EditBeveragesActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.beveragesManagerProvider,
              DaggerAppComponent.this.provideSyncManagerProvider2);
      // FoodSearchActivity mixes the food, custom-meal and meal-entry managers with the Food queue
      // and the CustomMeal queue from provideSyncManagerProvider1.
      this.foodSearchActivityMembersInjector =
          FoodSearchActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.provideCustomMealsManagerProvider,
              DaggerAppComponent.this.mealEntriesManagerProvider,
              DaggerAppComponent.this.provideFoodEventQueueProvider,
              DaggerAppComponent.this.provideSyncManagerProvider1);
      this.customMealSelectActivityMembersInjector =
          CustomMealSelectActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.provideCustomMealsManagerProvider,
              DaggerAppComponent.this.mealEntriesManagerProvider,
              DaggerAppComponent.this.provideSyncManagerProvider1);
      // EvaluationWeightActivity, like ShowAllActivity, BlockOverviewActivity and LoginActivity,
      // is injected purely through the base injector.
      this.evaluationWeightActivityMembersInjector =
          MembersInjectors.delegatingTo(baseActivityMembersInjector);
      this.completedBlockFragmentMembersInjector =
          CompletedBlockFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.diaryManagerProvider);
      this.blockOverviewActivityMembersInjector =
          MembersInjectors.delegatingTo(baseActivityMembersInjector);
      // MealActivity takes both the Meal queue and the MealEntry queue, so it can use both kinds
      // of events.
      this.mealActivityMembersInjector =
          MealActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.mealsManagerProvider,
              DaggerAppComponent.this.mealEntriesManagerProvider,
              DaggerAppComponent.this.provideSyncManagerProvider,
              DaggerAppComponent.this.provideSyncManagerEntriesProvider);
      this.editMealActivityMembersInjector =
          EditMealActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.mealsManagerProvider,
              DaggerAppComponent.this.provideSyncManagerProvider);
      // DayOverviewFragment reads the Diary event queue, while CalendarFragment further down reads
      // the Block queue.
      this.dayOverviewFragmentMembersInjector =
          DayOverviewFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.weightManagerProvider,
              DaggerAppComponent.this.diaryManagerProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.provideEventQueueProvider);
      this.dayContainerFragmentMembersInjector =
          DayContainerFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.uiEventsQueueProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.appPreferencesProvider);
      // The presenter's injector captures the outer PurchaseFlowStateManager. The unscoped
      // provider assigned next wraps it.
      this.purchaseErrorsPresenterMembersInjector =
          PurchaseErrorsPresenter_MembersInjector.create(
              DaggerAppComponent.this.purchaseFlowStateManagerProvider);
      this.purchaseErrorsPresenterProvider =
          PurchaseErrorsPresenter_Factory.create(purchaseErrorsPresenterMembersInjector);
      // Must precede PurchaseManager, whose factory captures this provider.
      this.provideActivityProvider =
          ActivityModule_ProvideActivityFactory.create(activityModule);
      // PurchaseManager joins the per-activity Activity provider with the app-level, unscoped
      // IabHelper provider. ScopedProvider limits it to one instance per activity component.
      this.purchaseManagerProvider =
          ScopedProvider.create(
              PurchaseManager_Factory.create(provideActivityProvider, DaggerAppComponent.this.iabHelperProvider));
      // Both purchase screens get the activity-scoped PurchaseManager, a fresh
      // PurchaseErrorsPresenter per injection for this one, and the app-level PostPurchaseManager
      // and PurchaseErrorsObserver.
      this.membershipsSelectionActivityMembersInjector =
          MembershipsSelectionActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.userManagerProvider,
              purchaseErrorsPresenterProvider,
              DaggerAppComponent.this.postPurchaseManagerProvider,
              purchaseManagerProvider,
              DaggerAppComponent.this.purchaseErrorsObserverProvider);
      // MedicalDetailsActivity shares the purchase wiring but takes the registration manager
      // instead of a presenter.
      this.medicalDetailsActivityMembersInjector =
          MedicalDetailsActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.provideRegistrationManagerProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.postPurchaseManagerProvider,
              purchaseManagerProvider,
              DaggerAppComponent.this.purchaseErrorsObserverProvider);
      this.membershipQuitActivityMembersInjector =
          MembershipQuitActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.userManagerProvider);
      this.loginDataActivityMembersInjector =
          LoginDataActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.userManagerProvider);
      this.emailChangeActivityMembersInjector =
          EmailChangeActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.userManagerProvider);
      this.accountDeleteActivityMembersInjector =
          AccountDeleteActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.userManagerProvider);
      // LoginActivity gets only BaseActivity's members. Its login work therefore depends on what
      // BaseActivity and FlowManager expose.
      this.loginActivityMembersInjector =
          MembersInjectors.delegatingTo(baseActivityMembersInjector);
      this.forgotPasswordActivityMembersInjector =
          ForgotPasswordActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.userManagerProvider);
      this.newFoodActivityMembersInjector =
          NewFoodActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.uiEventsQueueProvider);
      this.foodSelectActivityMembersInjector =
          FoodSelectActivity_MembersInjector.create(
              baseActivityMembersInjector,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.provideFoodEventQueueProvider);
      this.createFromFoodActivityMembersInjector =
          CreateFromFoodActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.uiEventsQueueProvider);
      // CalendarFragment combines the UI queue, DiaryManager, UserManager and the Block event
      // queue.
      this.calendarFragmentMembersInjector =
          CalendarFragment_MembersInjector.create(
              MembersInjectors.<ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment>noOp(),
              DaggerAppComponent.this.uiEventsQueueProvider,
              DaggerAppComponent.this.diaryManagerProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.provideBlockEventQueueProvider);
      this.passwordChangeActivityMembersInjector =
          PasswordChangeActivity_MembersInjector.create(
              baseActivityMembersInjector, DaggerAppComponent.this.userManagerProvider);
      // The storage, endpoint and REST injectors from here on repeat the outer component's
      // construction against the same outer providers, beginning with the database-helper
      // storages.
      this.syncStorageMembersInjector =
          SyncStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.mealsStorageMembersInjector =
          MealsStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.authenticationPreferencesMembersInjector =
          AuthenticationPreferences_MembersInjector.create(DaggerAppComponent.this.appPreferencesProvider);
      this.ecCookieHandlerMembersInjector =
          EcCookieHandler_MembersInjector.create(
              MembersInjectors.<CookieHandler>noOp(), DaggerAppComponent.this.provideAuthenticationPersistenceProvider);
      this.restAdapterProviderMembersInjector =
          RestAdapterProvider_MembersInjector.create(
              DaggerAppComponent.this.provideAuthenticatorProvider, DaggerAppComponent.this.provideCookieHandlerProvider);
      this.mealsEndpointMembersInjector =
          MealsEndpoint_MembersInjector.create(DaggerAppComponent.this.provideMealsServiceProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize1() {
      this.mealEntriesStorageMembersInjector =
          MealEntriesStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.mealEntriesEndpointMembersInjector =
          MealEntriesEndpoint_MembersInjector.create(DaggerAppComponent.this.provideMealEntriesServiceProvider);
      this.foodStorageMembersInjector =
          FoodStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.mealEntriesManagerMembersInjector =
          MealEntriesManager_MembersInjector.create(
              DaggerAppComponent.this.provideSyncPersistenceProvider,
              DaggerAppComponent.this.provideMealEntriesPersistenceProvider,
              DaggerAppComponent.this.mealsStorageProvider,
              DaggerAppComponent.this.provideMealEntriesNetworkProvider,
              DaggerAppComponent.this.foodStorageProvider,
              DaggerAppComponent.this.provideSyncManagerEntriesProvider,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.networkErrorHelperProvider);
      this.mealsManagerMembersInjector =
          MealsManager_MembersInjector.create(
              DaggerAppComponent.this.provideSyncPersistenceProvider,
              DaggerAppComponent.this.provideMealsPersistenceProvider,
              DaggerAppComponent.this.provideMealsNetworkProvider,
              DaggerAppComponent.this.provideSyncManagerProvider,
              DaggerAppComponent.this.mealEntriesManagerProvider,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.networkErrorHelperProvider);
      this.customMealsStorageMembersInjector =
          CustomMealsStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.customMealsEndpointMembersInjector =
          CustomMealsEndpoint_MembersInjector.create(DaggerAppComponent.this.provideCustomMealsServiceProvider);
      this.customMealsManagerImplMembersInjector =
          CustomMealsManagerImpl_MembersInjector.create(
              DaggerAppComponent.this.provideSyncPersistenceProvider,
              DaggerAppComponent.this.provideCustomMealsPersistenceProvider,
              DaggerAppComponent.this.provideCustomMealsNetworkProvider,
              DaggerAppComponent.this.provideFoodPersistenceProvider,
              DaggerAppComponent.this.provideSyncManagerProvider1,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.networkErrorHelperProvider);
      this.beveragesStorageMembersInjector =
          BeveragesStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.beveragesEndpointMembersInjector =
          BeveragesEndpoint_MembersInjector.create(DaggerAppComponent.this.provideBeveragesServiceProvider);
      this.beveragesManagerMembersInjector =
          BeveragesManager_MembersInjector.create(
              DaggerAppComponent.this.provideSyncPersistenceProvider,
              DaggerAppComponent.this.provideMealsPersistenceProvider1,
              DaggerAppComponent.this.provideBeveragesNetworkProvider,
              DaggerAppComponent.this.provideSyncManagerProvider2,
              DaggerAppComponent.this.foodStorageProvider,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.networkErrorHelperProvider);
      this.weightStorageMembersInjector =
          WeightStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.weightEndpointMembersInjector =
          WeightEndpoint_MembersInjector.create(DaggerAppComponent.this.provideWeightServiceProvider);
      this.weightManagerMembersInjector =
          WeightManager_MembersInjector.create(
              DaggerAppComponent.this.provideSyncPersistenceProvider,
              DaggerAppComponent.this.provideWeightPersistenceProvider,
              DaggerAppComponent.this.provideWeightNetworkProvider,
              DaggerAppComponent.this.provideSyncManagerProvider3,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.networkErrorHelperProvider);
      this.foodEndpointMembersInjector =
          FoodEndpoint_MembersInjector.create(DaggerAppComponent.this.provideFoodServiceProvider);
      this.foodManagerImplMembersInjector =
          FoodManagerImpl_MembersInjector.create(
              DaggerAppComponent.this.provideFoodNetworkProvider,
              DaggerAppComponent.this.provideFoodPersistenceProvider,
              DaggerAppComponent.this.provideSyncPersistenceProvider,
              DaggerAppComponent.this.provideFoodEventQueueProvider,
              DaggerAppComponent.this.provideFoodGroupEventQueueProvider,
              DaggerAppComponent.this.appPreferencesProvider,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.networkErrorHelperProvider);
      this.userPreferencesMembersInjector =
          UserPreferences_MembersInjector.create(DaggerAppComponent.this.appPreferencesProvider);
      this.contractStorageMembersInjector =
          ContractStorage_MembersInjector.create(DaggerAppComponent.this.appPreferencesProvider);
      this.userNetworkMembersInjector =
          UserNetwork_MembersInjector.create(
              DaggerAppComponent.this.provideUserServiceProvider,
              DaggerAppComponent.this.provideContractPersistenceProvider);
      this.userManagerMembersInjector =
          UserManager_MembersInjector.create(
              DaggerAppComponent.this.provideSyncPersistenceProvider,
              DaggerAppComponent.this.provideUserPersistenceProvider,
              DaggerAppComponent.this.provideContractPersistenceProvider,
              DaggerAppComponent.this.userNetworkProvider,
              DaggerAppComponent.this.provideAuthenticationPersistenceProvider,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.appPreferencesProvider,
              DaggerAppComponent.this.networkErrorHelperProvider);
      this.syncEndpointMembersInjector =
          SyncEndpoint_MembersInjector.create(DaggerAppComponent.this.provideSyncServiceProvider);
      this.diaryManagerMembersInjector =
          DiaryManager_MembersInjector.create(
              DaggerAppComponent.this.provideMealsPersistenceProvider,
              DaggerAppComponent.this.provideMealsPersistenceProvider1,
              DaggerAppComponent.this.provideWeightPersistenceProvider,
              DaggerAppComponent.this.provideMealEntriesPersistenceProvider,
              DaggerAppComponent.this.provideEventQueueProvider,
              DaggerAppComponent.this.provideBlockEventQueueProvider,
              DaggerAppComponent.this.provideSyncPersistenceProvider);
      // Mirrors the outer PullSyncManagerImpl injector argument for argument. Any new dependency
      // added to that class must be added in both places.
      this.pullSyncManagerImplMembersInjector =
          PullSyncManagerImpl_MembersInjector.create(
              DaggerAppComponent.this.syncEndpointProvider,
              DaggerAppComponent.this.provideFoodNetworkProvider,
              DaggerAppComponent.this.mealsManagerProvider,
              DaggerAppComponent.this.provideCustomMealsManagerProvider,
              DaggerAppComponent.this.beveragesManagerProvider,
              DaggerAppComponent.this.weightManagerProvider,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.diaryManagerProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.appPreferencesProvider,
              DaggerAppComponent.this.networkErrorHelperProvider);
      this.pushSyncManagerImplMembersInjector =
          PushSyncManagerImpl_MembersInjector.create(
              DaggerAppComponent.this.provideSyncPersistenceProvider,
              DaggerAppComponent.this.mealsManagerProvider,
              DaggerAppComponent.this.provideCustomMealsManagerProvider,
              DaggerAppComponent.this.beveragesManagerProvider,
              DaggerAppComponent.this.mealEntriesManagerProvider,
              DaggerAppComponent.this.weightManagerProvider,
              DaggerAppComponent.this.provideFoodManagerProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.providePullSyncManagerProvider,
              DaggerAppComponent.this.requestsSubjectProvider,
              DaggerAppComponent.this.provideApplicationContextProvider);
      // Repeats the App injector, with the same no-op Application part and the same two outer
      // singletons.
      this.appMembersInjector =
          App_MembersInjector.create(
              MembersInjectors.<android.app.Application>noOp(),
              DaggerAppComponent.this.postPurchaseManagerProvider,
              DaggerAppComponent.this.providePushSyncManagerProvider);
      this.loginEndpointMembersInjector =
          LoginEndpoint_MembersInjector.create(
              DaggerAppComponent.this.provideTicketGrantingServiceProvider,
              DaggerAppComponent.this.provideJSessionServiceProvider,
              DaggerAppComponent.this.restAdapterProvider);
      this.authenticationEndpointMembersInjector =
          AuthenticationEndpoint_MembersInjector.create(DaggerAppComponent.this.provideAuthenticationServiceProvider);
      this.loginManagerImplMembersInjector =
          LoginManagerImpl_MembersInjector.create(
              DaggerAppComponent.this.provideLoginNetworkProvider,
              DaggerAppComponent.this.provideAuthenticationNetworkProvider,
              DaggerAppComponent.this.provideApplicationContextProvider);
      this.apsEndpointMembersInjector =
          ApsEndpoint_MembersInjector.create(DaggerAppComponent.this.provideApsServiceProvider);
    }

    /**
     * Finishes the repeated injectors for APS, purchase, FlowManager, migration, registration,
     * info and evaluation. None of them depend on fields set earlier in this class.
     */
    private void initialize2() {
      this.apsManagerMembersInjector =
          ApsManager_MembersInjector.create(DaggerAppComponent.this.provideApsNetworkProvider);
      this.purchaseStatePrefsMembersInjector =
          PurchaseStatePrefs_MembersInjector.create(DaggerAppComponent.this.appPreferencesProvider);
      this.purchaseFlowStateManagerMembersInjector =
          PurchaseFlowStateManager_MembersInjector.create(
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.purchaseStatePrefsProvider,
              DaggerAppComponent.this.postPurchaseManagerProvider);
      this.purchaseErrorsObserverMembersInjector =
          PurchaseErrorsObserver_MembersInjector.create(
              DaggerAppComponent.this.purchaseFlowStateManagerProvider,
              IapErrorDialogs_Factory.create(),
              DaggerAppComponent.this.dialogEventBusProvider);
      this.netUtilsMembersInjector =
          NetUtils_MembersInjector.create(DaggerAppComponent.this.provideApplicationContextProvider);
      // Same eleven providers as the outer FlowManager injector, in the same order.
      this.flowManagerMembersInjector =
          FlowManager_MembersInjector.create(
              DaggerAppComponent.this.provideLoginManagerProvider,
              DaggerAppComponent.this.userManagerProvider,
              DaggerAppComponent.this.apsManagerProvider,
              DaggerAppComponent.this.provideCupboardSqLiteHelperProvider,
              DaggerAppComponent.this.appPreferencesProvider,
              DaggerAppComponent.this.networkErrorHelperProvider,
              DaggerAppComponent.this.providePushSyncManagerProvider,
              DaggerAppComponent.this.purchaseFlowStateManagerProvider,
              DaggerAppComponent.this.postPurchaseManagerProvider,
              DaggerAppComponent.this.purchaseErrorsObserverProvider,
              DaggerAppComponent.this.netUtilsProvider);
      this.syncDataMigrationMembersInjector =
          SyncDataMigration_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.registrationManagerImplMembersInjector =
          RegistrationManagerImpl_MembersInjector.create(DaggerAppComponent.this.provideRegistrationServiceProvider);
      this.infoStorageMembersInjector =
          InfoStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.infoManagerImplMembersInjector =
          InfoManagerImpl_MembersInjector.create(
              DaggerAppComponent.this.provideInfoServiceProvider, DaggerAppComponent.this.provideInfoPersistenceProvider);
      this.evaluationStorageMembersInjector =
          EvaluationStorage_MembersInjector.create(DaggerAppComponent.this.provideCupboardSqLiteHelperProvider);
      this.evaluationManagerImplMembersInjector =
          EvaluationManagerImpl_MembersInjector.create(
              DaggerAppComponent.this.provideServiceProvider, DaggerAppComponent.this.providePersistenceProvider);
    }

    @Override
    public void inject(UserDetailsActivity userDetailsActivity) {
      userDetailsActivityMembersInjector.injectMembers(userDetailsActivity);
    }

    @Override
    public void inject(StartActivity startActivity) {
      startActivityMembersInjector.injectMembers(startActivity);
    }

    @Override
    public void inject(ShowAllActivity showAllActivity) {
      // Runs only the BaseActivity injection, through the delegating injector.
      showAllActivityMembersInjector.injectMembers(showAllActivity);
    }

    @Override
    public void inject(SelectCategoryActivity selectCategoryActivity) {
      selectCategoryActivityMembersInjector.injectMembers(selectCategoryActivity);
    }

    @Override
    public void inject(SaveCustomMealActivity saveCustomMealActivity) {
      saveCustomMealActivityMembersInjector.injectMembers(saveCustomMealActivity);
    }

    @Override
    public void inject(ResetPasswordActivity resetPasswordActivity) {
      resetPasswordActivityMembersInjector.injectMembers(resetPasswordActivity);
    }

    @Override
    public void inject(ReplaceMealEntryActivity replaceMealEntryActivity) {
      replaceMealEntryActivityMembersInjector.injectMembers(replaceMealEntryActivity);
    }

    @Override
    public void inject(ReplaceBeverageActivity replaceBeverageActivity) {
      replaceBeverageActivityMembersInjector.injectMembers(replaceBeverageActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
      registerActivityMembersInjector.injectMembers(registerActivity);
    }

    @Override
    public void inject(BeveragesActivity beveragesActivity) {
      beveragesActivityMembersInjector.injectMembers(beveragesActivity);
    }

    @Override
    public void inject(WeightDetailsFragment weightDetailsFragment) {
      // WeightDetailsFragment gets a fresh no-op injector, so calling this leaves the fragment
      // untouched.
      MembersInjectors.<WeightDetailsFragment>noOp().injectMembers(weightDetailsFragment);
    }

    @Override
    public void inject(UserProfileFragment userProfileFragment) {
      userProfileFragmentMembersInjector.injectMembers(userProfileFragment);
    }

    @Override
    public void inject(UncompletedBlockFragment uncompletedBlockFragment) {
      // Also a no-op: UncompletedBlockFragment receives nothing from this graph.
      MembersInjectors.<UncompletedBlockFragment>noOp().injectMembers(uncompletedBlockFragment);
    }

    @Override
    public void inject(InfoTextFragment infoTextFragment) {
      // No-op for InfoTextFragment. Unlike the other info fragments, it gets no InfoManager.
      MembersInjectors.<InfoTextFragment>noOp().injectMembers(infoTextFragment);
    }

    @Override
    public void inject(InfoArticleListFragment infoArticleListFragment) {
      infoArticleListFragmentMembersInjector.injectMembers(infoArticleListFragment);
    }

    @Override
    public void inject(InfoAreaFragment infoAreaFragment) {
      infoAreaFragmentMembersInjector.injectMembers(infoAreaFragment);
    }

    @Override
    public void inject(InfoArticleFragment infoArticleFragment) {
      infoArticleFragmentMembersInjector.injectMembers(infoArticleFragment);
    }

    @Override
    public void inject(EvaluationFragment evaluationFragment) {
      evaluationFragmentMembersInjector.injectMembers(evaluationFragment);
    }

    @Override
    public void inject(HelpFragment helpFragment) {
      // HelpFragment is likewise a no-op injection.
      MembersInjectors.<HelpFragment>noOp().injectMembers(helpFragment);
    }

    @Override
    public void inject(ReloginDialog reloginDialog) {
      // Fills ReloginDialog with FlowManager, the authentication persistence and UserManager.
      reloginDialogMembersInjector.injectMembers(reloginDialog);
    }

    @Override
    public void inject(NewFoodFragment newFoodFragment) {
      newFoodFragmentMembersInjector.injectMembers(newFoodFragment);
    }

    @Override
    public void inject(CreateMealEntryFragment createMealEntryFragment) {
      createMealEntryFragmentMembersInjector.injectMembers(createMealEntryFragment);
    }

    @Override
    public void inject(CreateBeverageFragment createBeverageFragment) {
      createBeverageFragmentMembersInjector.injectMembers(createBeverageFragment);
    }

    @Override
    public void inject(PurchaseDialog purchaseDialog) {
      purchaseDialogMembersInjector.injectMembers(purchaseDialog);
    }

    @Override
    public void inject(NavigationDrawerFragment navigationDrawerFragment) {
      navigationDrawerFragmentMembersInjector.injectMembers(navigationDrawerFragment);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(EditBeveragesActivity editBeveragesActivity) {
      editBeveragesActivityMembersInjector.injectMembers(editBeveragesActivity);
    }

    @Override
    public void inject(FoodSearchActivity foodSearchActivity) {
      foodSearchActivityMembersInjector.injectMembers(foodSearchActivity);
    }

    @Override
    public void inject(CustomMealSelectActivity customMealSelectActivity) {
      customMealSelectActivityMembersInjector.injectMembers(customMealSelectActivity);
    }

    @Override
    public void inject(EvaluationWeightActivity evaluationWeightActivity) {
      evaluationWeightActivityMembersInjector.injectMembers(evaluationWeightActivity);
    }

    @Override
    public void inject(CompletedBlockFragment completedBlockFragment) {
      completedBlockFragmentMembersInjector.injectMembers(completedBlockFragment);
    }

    @Override
    public void inject(BlockOverviewActivity blockOverviewActivity) {
      blockOverviewActivityMembersInjector.injectMembers(blockOverviewActivity);
    }

    @Override
    public void inject(MealActivity mealActivity) {
      mealActivityMembersInjector.injectMembers(mealActivity);
    }

    @Override
    public void inject(EditMealActivity editMealActivity) {
      editMealActivityMembersInjector.injectMembers(editMealActivity);
    }

    @Override
    public void inject(DayOverviewFragment dayOverviewFragment) {
      dayOverviewFragmentMembersInjector.injectMembers(dayOverviewFragment);
    }

    @Override
    public void inject(DayContainerFragment dayContainerFragment) {
      dayContainerFragmentMembersInjector.injectMembers(dayContainerFragment);
    }

    @Override
    public void inject(MembershipsSelectionActivity membershipsSelectionActivity) {
      // Injects the activity-scoped PurchaseManager. Repeated calls on the same activity component
      // reuse it.
      membershipsSelectionActivityMembersInjector.injectMembers(membershipsSelectionActivity);
    }

    @Override
    public void inject(MedicalDetailsActivity medicalDetailsActivity) {
      medicalDetailsActivityMembersInjector.injectMembers(medicalDetailsActivity);
    }

    @Override
    public void inject(MembershipQuitActivity membershipQuitActivity) {
      membershipQuitActivityMembersInjector.injectMembers(membershipQuitActivity);
    }

    @Override
    public void inject(LoginDataActivity loginDataActivity) {
      loginDataActivityMembersInjector.injectMembers(loginDataActivity);
    }

    @Override
    public void inject(EmailChangeActivity emailChangeActivity) {
      emailChangeActivityMembersInjector.injectMembers(emailChangeActivity);
    }

    @Override
    public void inject(AccountDeleteActivity accountDeleteActivity) {
      accountDeleteActivityMembersInjector.injectMembers(accountDeleteActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      // Delegates entirely to the base injector.
      loginActivityMembersInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(ForgotPasswordActivity forgotPasswordActivity) {
      forgotPasswordActivityMembersInjector.injectMembers(forgotPasswordActivity);
    }

    @Override
    public void inject(NewFoodActivity newFoodActivity) {
      newFoodActivityMembersInjector.injectMembers(newFoodActivity);
    }

    @Override
    public void inject(FoodSelectActivity foodSelectActivity) {
      foodSelectActivityMembersInjector.injectMembers(foodSelectActivity);
    }

    @Override
    public void inject(CreateFromFoodActivity createFromFoodActivity) {
      createFromFoodActivityMembersInjector.injectMembers(createFromFoodActivity);
    }

    @Override
    public void inject(CalendarFragment calendarFragment) {
      calendarFragmentMembersInjector.injectMembers(calendarFragment);
    }

    @Override
    public void inject(PasswordChangeActivity passwordChangeActivity) {
      // The last screen overload, with BaseActivity members plus UserManager.
      passwordChangeActivityMembersInjector.injectMembers(passwordChangeActivity);
    }
  }

  /**
   * Collects the fourteen modules before construction. Only appModule is mandatory, and the others
   * fall back to default instances in build().
   */
  public static final class Builder {
    /**
     * The only module without a default, because the application context and API key come from it.
     */
    private AppModule appModule;

    private ApsModule apsModule;

    private DatabaseModule databaseModule;

    private EvaluationModule evaluationModule;

    private FoodModule foodModule;

    private InfoModule infoModule;

    private LoginModule loginModule;

    private RestBeveragesModule restBeveragesModule;

    private RestCustomMealsModule restCustomMealsModule;

    private RestMealsModule restMealsModule;

    private RetrofitModule retrofitModule;

    private SyncModule syncModule;

    private UserModule userModule;

    private WeightModule weightModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Fills defaults and constructs the component. For example, with only appModule set, the
     * thirteen other module fields become new default instances before the constructor runs.
     * Because build() writes those defaults into the builder, a second build() call reuses the
     * same module objects but yields a separate component with its own singletons.
     */
    public AppComponent build() {
      // Missing appModule is a state error raised at build time rather than a null failure during
      // wiring.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // Each optional module is created only if no setter supplied one, so a module passed in
      // earlier always wins.
      if (apsModule == null) {
        this.apsModule = new ApsModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (evaluationModule == null) {
        this.evaluationModule = new EvaluationModule();
      }
      if (foodModule == null) {
        this.foodModule = new FoodModule();
      }
      if (infoModule == null) {
        this.infoModule = new InfoModule();
      }
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      if (restBeveragesModule == null) {
        this.restBeveragesModule = new RestBeveragesModule();
      }
      if (restCustomMealsModule == null) {
        this.restCustomMealsModule = new RestCustomMealsModule();
      }
      if (restMealsModule == null) {
        this.restMealsModule = new RestMealsModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (syncModule == null) {
        this.syncModule = new SyncModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (weightModule == null) {
        this.weightModule = new WeightModule();
      }
      // All module fields are non-null at this point, which is what the initialize methods rely on
      // when they read builder fields.
      return new DaggerAppComponent(this);
    }

    /**
     * Every setter rejects null immediately with a NullPointerException naming the module, and
     * returns this for chaining. A second call for the same module replaces the first value.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Supplying an ApsModule here changes where ApsService comes from, which is the one service
     * not built on restAdapterProvider.
     */
    public Builder apsModule(ApsModule apsModule) {
      if (apsModule == null) {
        throw new NullPointerException("apsModule");
      }
      this.apsModule = apsModule;
      return this;
    }

    /**
     * A replacement DatabaseModule changes the helper that every storage class and FlowManager
     * receive.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      if (databaseModule == null) {
        throw new NullPointerException("databaseModule");
      }
      this.databaseModule = databaseModule;
      return this;
    }

    public Builder evaluationModule(EvaluationModule evaluationModule) {
      if (evaluationModule == null) {
        throw new NullPointerException("evaluationModule");
      }
      this.evaluationModule = evaluationModule;
      return this;
    }

    public Builder foodModule(FoodModule foodModule) {
      if (foodModule == null) {
        throw new NullPointerException("foodModule");
      }
      this.foodModule = foodModule;
      return this;
    }

    public Builder infoModule(InfoModule infoModule) {
      if (infoModule == null) {
        throw new NullPointerException("infoModule");
      }
      this.infoModule = infoModule;
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      if (loginModule == null) {
        throw new NullPointerException("loginModule");
      }
      this.loginModule = loginModule;
      return this;
    }

    public Builder restBeveragesModule(RestBeveragesModule restBeveragesModule) {
      if (restBeveragesModule == null) {
        throw new NullPointerException("restBeveragesModule");
      }
      this.restBeveragesModule = restBeveragesModule;
      return this;
    }

    public Builder restCustomMealsModule(RestCustomMealsModule restCustomMealsModule) {
      if (restCustomMealsModule == null) {
        throw new NullPointerException("restCustomMealsModule");
      }
      this.restCustomMealsModule = restCustomMealsModule;
      return this;
    }

    public Builder restMealsModule(RestMealsModule restMealsModule) {
      if (restMealsModule == null) {
        throw new NullPointerException("restMealsModule");
      }
      this.restMealsModule = restMealsModule;
      return this;
    }

    /**
     * A replacement RetrofitModule changes the Authenticator and CookieHandler bindings that all
     * adapter-based services go through.
     */
    public Builder retrofitModule(RetrofitModule retrofitModule) {
      if (retrofitModule == null) {
        throw new NullPointerException("retrofitModule");
      }
      this.retrofitModule = retrofitModule;
      return this;
    }

    /**
     * A replacement SyncModule affects sync persistence, the Diary and Block queues, and both
     * sync-manager interface bindings.
     */
    public Builder syncModule(SyncModule syncModule) {
      if (syncModule == null) {
        throw new NullPointerException("syncModule");
      }
      this.syncModule = syncModule;
      return this;
    }

    public Builder userModule(UserModule userModule) {
      if (userModule == null) {
        throw new NullPointerException("userModule");
      }
      this.userModule = userModule;
      return this;
    }

    /**
     * The last optional setter. Replacing the weight module changes WeightManager's persistence,
     * network and event queue.
     */
    public Builder weightModule(WeightModule weightModule) {
      if (weightModule == null) {
        throw new NullPointerException("weightModule");
      }
      this.weightModule = weightModule;
      return this;
    }
  }
}
