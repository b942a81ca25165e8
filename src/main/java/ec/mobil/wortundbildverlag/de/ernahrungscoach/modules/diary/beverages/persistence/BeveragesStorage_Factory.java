/*
 * Builds BeveragesStorage instances for Dagger: each get call creates a new instance with the
 * no-argument constructor and then hands it to the members injector, which sets the helper field.
 * The instance can only be used after that second step, so both steps happen together here before
 * it is returned.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BeveragesStorage_Factory implements Factory<BeveragesStorage> {
    private final MembersInjector<BeveragesStorage> membersInjector;

    public BeveragesStorage_Factory(MembersInjector<BeveragesStorage> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public BeveragesStorage get() {
        BeveragesStorage instance = new BeveragesStorage();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BeveragesStorage> create(
            MembersInjector<BeveragesStorage> membersInjector) {
        return new BeveragesStorage_Factory(membersInjector);
    }
}
