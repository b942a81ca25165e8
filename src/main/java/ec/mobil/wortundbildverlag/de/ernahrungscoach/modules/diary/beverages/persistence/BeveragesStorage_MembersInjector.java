/*
 * Fills the injected field of an existing BeveragesStorage: injectMembers takes a
 * CupboardSQLiteOpenHelper from the provider and assigns it to the package-private helper field,
 * which this class can reach because it shares the package. The provider is asked again on every
 * injection, and a null instance is rejected with a NullPointerException before the provider is
 * called.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.persistence;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;

import javax.inject.Provider;

public final class BeveragesStorage_MembersInjector implements MembersInjector<BeveragesStorage> {
    private final Provider<CupboardSQLiteOpenHelper> helperProvider;

    public BeveragesStorage_MembersInjector(Provider<CupboardSQLiteOpenHelper> helperProvider) {
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public void injectMembers(BeveragesStorage instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.helper = helperProvider.get();
    }

    public static MembersInjector<BeveragesStorage> create(
            Provider<CupboardSQLiteOpenHelper> helperProvider) {
        return new BeveragesStorage_MembersInjector(helperProvider);
    }
}
