/*
 * Dagger module for user-related types: it builds the remote UserService from the shared Retrofit
 * adapter, exposes UserPreferences and ContractStorage under their persistence interfaces, and
 * creates a User event-queue manager. Every binding carries @ApplicationScope, which lets a
 * component bound to that scope reuse one instance of each.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints.UserService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.ContractStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.persistence.UserPreferences;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

@dagger.Module
public class UserModule {

  @Provides @ApplicationScope
  UserService provideUserService(final RestAdapterProvider provider) {
    // Retrofit turns the UserService interface into a proxy whose calls go through this adapter,
    // so the adapter's endpoint and settings apply to every user request.
    final RestAdapter adapter = provider.getAdapter();
    return adapter.create(UserService.class);
  }

  @Provides @ApplicationScope
  UserPersistence provideUserPersistence(final UserPreferences impl) {
    // The implementation is returned unchanged; the method only binds the UserPersistence
    // interface to UserPreferences.
    return impl;
  }

  @Provides @ApplicationScope
  EventQueuesManager<User> provideSyncManager() {
    // A new manager on each call; reuse comes solely from the scope annotation.
    return new EventQueuesManagerImpl<User>();
  }

  @Provides @ApplicationScope
  ContractPersistence provideContractPersistence(final ContractStorage impl) {
    // Binds ContractPersistence to ContractStorage without wrapping or converting it.
    return impl;
  }
}
