/*
 * Exposes RegistrationManagerImpl under the RegistrationManager interface. get() resolves the
 * implementation from implProvider, passes it unchanged through
 * LoginModule.provideRegistrationManager, and throws NullPointerException if the result is null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManagerImpl;

import javax.inject.Provider;

public final class LoginModule_ProvideRegistrationManagerFactory implements Factory<RegistrationManager> {
    private final LoginModule module;
    private final Provider<RegistrationManagerImpl> implProvider;

    public LoginModule_ProvideRegistrationManagerFactory(final LoginModule module, final Provider<RegistrationManagerImpl> implProvider) {
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public RegistrationManager get() {
        // Each get() asks implProvider again, so repeated calls return the same object only if
        // that provider itself shares one.
        final RegistrationManager provided = module.provideRegistrationManager(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static creator with the same effect as the constructor, typed as
     * Factory<RegistrationManager>.
     */
    public static Factory<RegistrationManager> create(final LoginModule module, final Provider<RegistrationManagerImpl> implProvider) {
        return new LoginModule_ProvideRegistrationManagerFactory(module, implProvider);
    }
}
