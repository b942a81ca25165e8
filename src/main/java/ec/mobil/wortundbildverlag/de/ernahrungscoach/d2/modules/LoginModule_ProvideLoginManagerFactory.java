/*
 * Exposes LoginManagerImpl as LoginManager. get() pulls the implementation from implProvider and
 * routes it through LoginModule.provideLoginManager, which returns that same object, then checks
 * that it is not null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.LoginManagerImpl;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginManagerFactory implements Factory<LoginManager> {
    private final LoginModule module;
    private final Provider<LoginManagerImpl> implProvider;

    public LoginModule_ProvideLoginManagerFactory(final LoginModule module, final Provider<LoginManagerImpl> implProvider) {
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public LoginManager get() {
        // implProvider is consulted before the module method runs, so any failure while building
        // LoginManagerImpl surfaces at this call.
        final LoginManager provided = module.provideLoginManager(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<LoginManager> create(final LoginModule module, final Provider<LoginManagerImpl> implProvider) {
        return new LoginModule_ProvideLoginManagerFactory(module, implProvider);
    }
}
