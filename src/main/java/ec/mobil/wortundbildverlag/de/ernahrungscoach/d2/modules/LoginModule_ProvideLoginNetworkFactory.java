/*
 * Binds LoginEndpoint to LoginNetwork for injection. get() resolves the endpoint through
 * implProvider, passes it to LoginModule.provideLoginNetwork, and returns the result after a null
 * check.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints.LoginNetwork;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginNetworkFactory implements Factory<LoginNetwork> {
    private final LoginModule module;
    private final Provider<LoginEndpoint> implProvider;

    public LoginModule_ProvideLoginNetworkFactory(final LoginModule module, final Provider<LoginEndpoint> implProvider) {
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public LoginNetwork get() {
        // provideLoginNetwork returns its argument, so the result is whatever instance
        // implProvider hands out; this class adds no sharing or caching.
        final LoginNetwork provided = module.provideLoginNetwork(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<LoginNetwork> create(final LoginModule module, final Provider<LoginEndpoint> implProvider) {
        return new LoginModule_ProvideLoginNetworkFactory(module, implProvider);
    }
}
