/*
 * Supplies JSessionService by passing a RestAdapterProvider to LoginModule.provideJSessionService,
 * which builds the proxy from getAdapter(false). get() rejects a null result with
 * NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.JSessionService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class LoginModule_ProvideJSessionServiceFactory implements Factory<JSessionService> {
    private final LoginModule module;
    private final Provider<RestAdapterProvider> providerProvider;

    /**
     * Both arguments are required; the asserts enforce this only when assertions are enabled at
     * run time.
     */
    public LoginModule_ProvideJSessionServiceFactory(final LoginModule module, final Provider<RestAdapterProvider> providerProvider) {
        assert module != null;
        this.module = module;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
    }

    @Override
    public JSessionService get() {
        final JSessionService provided = module.provideJSessionService(providerProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Convenience creator that hides the concrete class behind Factory<JSessionService>.
     */
    public static Factory<JSessionService> create(final LoginModule module, final Provider<RestAdapterProvider> providerProvider) {
        return new LoginModule_ProvideJSessionServiceFactory(module, providerProvider);
    }
}
