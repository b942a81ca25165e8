/*
 * Adapts InfoModule's provideInfoService method to the Provider interface. get() first pulls a
 * RestAdapterProvider from providerProvider, then passes it to the module, then rejects a null
 * result.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.endpoints.InfoService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import javax.inject.Provider;

public final class InfoModule_ProvideInfoServiceFactory implements Factory<InfoService> {
    private final InfoModule module;
    private final Provider<RestAdapterProvider> providerProvider;

    public InfoModule_ProvideInfoServiceFactory(final InfoModule module, final Provider<RestAdapterProvider> providerProvider) {
        // These asserts only run when the JVM has assertions enabled; without that, a null
        // argument is stored here and fails later inside get().
        assert module != null;
        this.module = module;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
    }

    @Override
    public InfoService get() {
        // Nothing is cached in this class, so every get() resolves the RestAdapterProvider again
        // and calls the module method anew.
        final InfoService provided = module.provideInfoService(providerProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<InfoService> create(final InfoModule module, final Provider<RestAdapterProvider> providerProvider) {
        return new InfoModule_ProvideInfoServiceFactory(module, providerProvider);
    }
}
