/*
 * Fills both injected fields of an existing EvaluationManagerImpl: injectMembers pulls an
 * EvaluationService and an EvaluationPersistence from their providers and assigns them to the
 * package-private mService and mStorage fields. Both providers are asked again on every injection,
 * and whether they hand out shared instances depends on how they are bound. A null instance is
 * rejected with a NullPointerException before either provider is called.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.endpoints.EvaluationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationPersistence;

import javax.inject.Provider;

public final class EvaluationManagerImpl_MembersInjector implements MembersInjector<EvaluationManagerImpl> {
    private final Provider<EvaluationService> mServiceProvider;
    private final Provider<EvaluationPersistence> mStorageProvider;

    public EvaluationManagerImpl_MembersInjector(
            Provider<EvaluationService> mServiceProvider,
            Provider<EvaluationPersistence> mStorageProvider) {
        assert mServiceProvider != null;
        this.mServiceProvider = mServiceProvider;
        assert mStorageProvider != null;
        this.mStorageProvider = mStorageProvider;
    }

    @Override
    public void injectMembers(EvaluationManagerImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields must be set before any manager method runs, because every method calls the
        // service and then storage.
        instance.mService = mServiceProvider.get();
        instance.mStorage = mStorageProvider.get();
    }

    public static MembersInjector<EvaluationManagerImpl> create(Provider<EvaluationService> mServiceProvider,
                                                                Provider<EvaluationPersistence> mStorageProvider) {
        return new EvaluationManagerImpl_MembersInjector(mServiceProvider, mStorageProvider);
    }
}
