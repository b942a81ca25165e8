/*
 * Wraps LoginModule.provideAuthenticationNetwork as a Factory. get() obtains an
 * AuthenticationEndpoint from implProvider and hands it to the module, which returns it typed as
 * AuthenticationNetwork; a null result throws.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints.AuthenticationNetwork;

import javax.inject.Provider;

public final class LoginModule_ProvideAuthenticationNetworkFactory implements Factory<AuthenticationNetwork> {
    private final LoginModule module;
    private final Provider<AuthenticationEndpoint> implProvider;

    public LoginModule_ProvideAuthenticationNetworkFactory(final LoginModule module, final Provider<AuthenticationEndpoint> implProvider) {
        // Both arguments must be non-null, but the asserts check this only when assertions are
        // enabled at run time.
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public AuthenticationNetwork get() {
        final AuthenticationNetwork provided = module.provideAuthenticationNetwork(implProvider.get());
        // The module method is not marked @Nullable, so a null return is treated as an error
        // instead of being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static creator equivalent to the constructor; it returns the Factory interface type, not the
     * concrete class.
     */
    public static Factory<AuthenticationNetwork> create(final LoginModule module, final Provider<AuthenticationEndpoint> implProvider) {
        return new LoginModule_ProvideAuthenticationNetworkFactory(module, implProvider);
    }
}
