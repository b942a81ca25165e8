/*
 * Supplies DiaryItemManager<Beverage>. get() takes a BeveragesManager from implProvider and
 * returns it through RestBeveragesModule.provideBeveragesManager, typed as the generic diary
 * manager; if the module returns null, it throws NullPointerException.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.internal.Factory;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.business.DiaryItemManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;

import javax.inject.Provider;

/**
 * The Factory is typed with the parameterized DiaryItemManager<Beverage>, so the binding is keyed
 * on the Beverage type argument as well.
 */
public final class RestBeveragesModule_ProvideBeveragesManagerFactory implements Factory<DiaryItemManager<Beverage>> {
    private final RestBeveragesModule module;
    private final Provider<BeveragesManager> implProvider;

    public RestBeveragesModule_ProvideBeveragesManagerFactory(final RestBeveragesModule module, final Provider<BeveragesManager> implProvider) {
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public DiaryItemManager<Beverage> get() {
        // implProvider is resolved on every call, and nothing is cached here, so sharing depends
        // on that provider.
        final DiaryItemManager<Beverage> provided = module.provideBeveragesManager(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static creator equivalent to the constructor, returning the Factory interface.
     */
    public static Factory<DiaryItemManager<Beverage>> create(final RestBeveragesModule module, final Provider<BeveragesManager> implProvider) {
        return new RestBeveragesModule_ProvideBeveragesManagerFactory(module, implProvider);
    }
}
