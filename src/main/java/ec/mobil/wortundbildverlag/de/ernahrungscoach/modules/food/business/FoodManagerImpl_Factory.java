/*
 * Produces FoodManagerImpl instances for Dagger. get() calls the no-argument constructor and then
 * lets the members injector fill the fields, so each call yields a new, fully injected object.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FoodManagerImpl_Factory implements Factory<FoodManagerImpl> {
    private final MembersInjector<FoodManagerImpl> foodManagerImplMembersInjector;

    public FoodManagerImpl_Factory(MembersInjector<FoodManagerImpl> foodManagerImplMembersInjector) {
        // The null check only runs when JVM assertions are enabled.
        assert foodManagerImplMembersInjector != null;
        this.foodManagerImplMembersInjector = foodManagerImplMembersInjector;
    }

    @Override
    public FoodManagerImpl get() {
        FoodManagerImpl instance = new FoodManagerImpl();
        foodManagerImplMembersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FoodManagerImpl> create(MembersInjector<FoodManagerImpl> foodManagerImplMembersInjector) {
        return new FoodManagerImpl_Factory(foodManagerImplMembersInjector);
    }
}
