/*
 * Maps the diary evaluation interfaces to concrete objects. The REST service is created from
 * RestAdapterProvider's default adapter, while the persistence and manager interfaces are bound
 * straight to their injectable implementations, so callers ask only for the interfaces.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.endpoints.EvaluationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import retrofit.RestAdapter;

@dagger.Module
public class EvaluationModule {

    @Provides @ApplicationScope EvaluationService provideService(RestAdapterProvider provider) {
        // This uses getAdapter(), not the getXmlAdapter() that InfoModule uses; switching it
        // changes which adapter configuration this service is built on.
        RestAdapter adapter = provider.getAdapter();
        return adapter.create(EvaluationService.class);
    }

    @Provides @ApplicationScope EvaluationPersistence providePersistence(EvaluationStorage impl) {
        return impl;
    }

    @Provides @ApplicationScope EvaluationManager provideManager(EvaluationManagerImpl impl) {
        return impl;
    }

}
