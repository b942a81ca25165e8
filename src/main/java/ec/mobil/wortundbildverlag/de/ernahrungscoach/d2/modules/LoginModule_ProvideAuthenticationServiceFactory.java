/*
 * Supplies the Retrofit AuthenticationService. get() takes a RestAdapterProvider from
 * providerProvider and lets LoginModule build the proxy from the default adapter, failing with
 * NullPointerException if the module returns null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class LoginModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
    private final LoginModule module;
    private final Provider<RestAdapterProvider> providerProvider;

    /**
     * The asserts guard against null arguments only when the JVM runs with assertions enabled.
     */
    public LoginModule_ProvideAuthenticationServiceFactory(final LoginModule module, final Provider<RestAdapterProvider> providerProvider) {
        assert module != null;
        this.module = module;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
    }

    @Override
    public AuthenticationService get() {
        // The RestAdapterProvider is fetched before the module runs, and nothing is cached here,
        // so each get() makes the module call adapter.create again.
        final AuthenticationService provided = module.provideAuthenticationService(providerProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<AuthenticationService> create(final LoginModule module, final Provider<RestAdapterProvider> providerProvider) {
        return new LoginModule_ProvideAuthenticationServiceFactory(module, providerProvider);
    }
}
