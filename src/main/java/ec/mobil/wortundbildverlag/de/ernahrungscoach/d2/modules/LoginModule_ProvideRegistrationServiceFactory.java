/*
 * Supplies the Retrofit RegistrationService. get() fetches a RestAdapterProvider and hands it to
 * LoginModule.provideRegistrationService, which creates the proxy on the default adapter from
 * getAdapter(); a null result throws.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.endpoints.RegistrationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class LoginModule_ProvideRegistrationServiceFactory implements Factory<RegistrationService> {
    private final LoginModule module;
    private final Provider<RestAdapterProvider> providerProvider;

    /**
     * The constructor only stores its arguments; their non-null checks run only when JVM
     * assertions are enabled.
     */
    public LoginModule_ProvideRegistrationServiceFactory(final LoginModule module, final Provider<RestAdapterProvider> providerProvider) {
        assert module != null;
        this.module = module;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
    }

    @Override
    public RegistrationService get() {
        // No result is kept, so every get() has the module build a new proxy through
        // adapter.create.
        final RegistrationService provided = module.provideRegistrationService(providerProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RegistrationService> create(final LoginModule module, final Provider<RestAdapterProvider> providerProvider) {
        return new LoginModule_ProvideRegistrationServiceFactory(module, providerProvider);
    }
}
