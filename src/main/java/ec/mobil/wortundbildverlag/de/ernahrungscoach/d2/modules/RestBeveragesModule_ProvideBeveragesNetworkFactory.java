/*
 * Exposes BeveragesEndpoint as BeveragesNetwork. get() resolves the endpoint from implProvider,
 * passes it unchanged through RestBeveragesModule.provideBeveragesNetwork, and throws
 * NullPointerException when the result is null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints.BeveragesNetwork;

import javax.inject.Provider;

public final class RestBeveragesModule_ProvideBeveragesNetworkFactory implements Factory<BeveragesNetwork> {
    private final RestBeveragesModule module;
    private final Provider<BeveragesEndpoint> implProvider;

    /**
     * Both arguments must be non-null; the asserts check this only with assertions enabled.
     */
    public RestBeveragesModule_ProvideBeveragesNetworkFactory(final RestBeveragesModule module, final Provider<BeveragesEndpoint> implProvider) {
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public BeveragesNetwork get() {
        // Because the module returns its argument, the result is exactly the instance implProvider
        // supplies; this class adds no caching.
        final BeveragesNetwork provided = module.provideBeveragesNetwork(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<BeveragesNetwork> create(final RestBeveragesModule module, final Provider<BeveragesEndpoint> implProvider) {
        return new RestBeveragesModule_ProvideBeveragesNetworkFactory(module, implProvider);
    }
}
