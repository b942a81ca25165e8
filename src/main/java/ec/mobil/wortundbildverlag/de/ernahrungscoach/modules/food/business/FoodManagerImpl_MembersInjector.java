/*
 * Fills the dependency fields of an already constructed FoodManagerImpl from eight Dagger
 * providers: network access, food persistence, sync persistence, event queues for foods and for
 * food groups, app preferences, a requests subject and a network error helper. The providers are
 * captured once, through the constructor or through create. Each injectMembers call then pulls a
 * value from every provider and writes it straight into the instance's fields, so those fields
 * must be visible to this package. FoodManagerImpl_Factory calls injectMembers right after
 * construction.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.FoodPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.endpoints.FoodNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.RequestsSubject;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.persistence.SyncPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetworkErrorHelper;

import javax.inject.Provider;

public final class FoodManagerImpl_MembersInjector implements MembersInjector<FoodManagerImpl> {
    /**
     * There is one provider per injected field, and each is asked again on every injectMembers
     * call, so the provider's binding decides whether an instance gets a shared or a new object.
     */
    private final Provider<FoodNetwork> networkProvider;

    private final Provider<FoodPersistence> storageProvider;

    private final Provider<SyncPersistence> syncStorageProvider;

    private final Provider<EventQueuesManager<Food>> foodEventQueuesProvider;

    private final Provider<EventQueuesManager<FoodGroup>> foodGroupEventQueuesProvider;

    private final Provider<AppPreferences> mPreferencesProvider;

    private final Provider<RequestsSubject> mRequestsSubjectProvider;

    private final Provider<NetworkErrorHelper> mNetworkErrorHelperProvider;

    public FoodManagerImpl_MembersInjector(Provider<FoodNetwork> networkProvider, Provider<FoodPersistence> storageProvider, Provider<SyncPersistence> syncStorageProvider, Provider<EventQueuesManager<Food>> foodEventQueuesProvider, Provider<EventQueuesManager<FoodGroup>> foodGroupEventQueuesProvider, Provider<AppPreferences> mPreferencesProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {
        // These asserts only fire with JVM assertions enabled. Otherwise a null provider is stored
        // and fails later with a NullPointerException when injectMembers calls get() on it.
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert syncStorageProvider != null;
        this.syncStorageProvider = syncStorageProvider;
        assert foodEventQueuesProvider != null;
        this.foodEventQueuesProvider = foodEventQueuesProvider;
        assert foodGroupEventQueuesProvider != null;
        this.foodGroupEventQueuesProvider = foodGroupEventQueuesProvider;
        assert mPreferencesProvider != null;
        this.mPreferencesProvider = mPreferencesProvider;
        assert mRequestsSubjectProvider != null;
        this.mRequestsSubjectProvider = mRequestsSubjectProvider;
        assert mNetworkErrorHelperProvider != null;
        this.mNetworkErrorHelperProvider = mNetworkErrorHelperProvider;
    }

    @Override
    public void injectMembers(FoodManagerImpl instance) {
        // Rejects a null target up front with a clear message instead of failing on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set one after another, so if a provider throws, the fields after it keep
        // their previous values.
        instance.network = networkProvider.get();
        instance.storage = storageProvider.get();
        instance.syncStorage = syncStorageProvider.get();
        instance.foodEventQueues = foodEventQueuesProvider.get();
        instance.foodGroupEventQueues = foodGroupEventQueuesProvider.get();
        instance.mPreferences = mPreferencesProvider.get();
        instance.mRequestsSubject = mRequestsSubjectProvider.get();
        instance.mNetworkErrorHelper = mNetworkErrorHelperProvider.get();
    }

    /**
     * Static entry point that takes the same arguments as the constructor and returns the result
     * as the MembersInjector interface.
     */
    public static MembersInjector<FoodManagerImpl> create(Provider<FoodNetwork> networkProvider, Provider<FoodPersistence> storageProvider, Provider<SyncPersistence> syncStorageProvider, Provider<EventQueuesManager<Food>> foodEventQueuesProvider, Provider<EventQueuesManager<FoodGroup>> foodGroupEventQueuesProvider, Provider<AppPreferences> mPreferencesProvider, Provider<RequestsSubject> mRequestsSubjectProvider, Provider<NetworkErrorHelper> mNetworkErrorHelperProvider) {
        return new FoodManagerImpl_MembersInjector(networkProvider, storageProvider, syncStorageProvider, foodEventQueuesProvider, foodGroupEventQueuesProvider, mPreferencesProvider, mRequestsSubjectProvider, mNetworkErrorHelperProvider);
    }
}
