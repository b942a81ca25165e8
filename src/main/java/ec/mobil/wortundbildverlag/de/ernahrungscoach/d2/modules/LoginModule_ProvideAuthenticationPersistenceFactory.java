/*
 * Turns an AuthenticationPreferences instance into the AuthenticationPersistence binding. get()
 * asks implProvider for the preferences object, passes it through
 * LoginModule.provideAuthenticationPersistence, and returns it after a null check.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPreferences;

import javax.inject.Provider;

public final class LoginModule_ProvideAuthenticationPersistenceFactory implements Factory<AuthenticationPersistence> {
    private final LoginModule module;
    /**
     * Whether get() yields a fresh or a shared AuthenticationPreferences depends entirely on this
     * provider; this class keeps no instance of its own.
     */
    private final Provider<AuthenticationPreferences> implProvider;

    public LoginModule_ProvideAuthenticationPersistenceFactory(final LoginModule module, final Provider<AuthenticationPreferences> implProvider) {
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public AuthenticationPersistence get() {
        final AuthenticationPersistence provided = module.provideAuthenticationPersistence(implProvider.get());
        // If the module returns null, which its non-@Nullable contract forbids, the call ends in
        // NullPointerException instead of a null injection.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<AuthenticationPersistence> create(final LoginModule module, final Provider<AuthenticationPreferences> implProvider) {
        return new LoginModule_ProvideAuthenticationPersistenceFactory(module, implProvider);
    }
}
