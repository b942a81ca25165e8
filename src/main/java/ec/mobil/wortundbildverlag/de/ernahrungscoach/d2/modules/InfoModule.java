/*
 * Binds the info feature. The REST service is created from RestAdapterProvider's XML adapter,
 * while the persistence and manager interfaces map directly to their injectable implementations.
 * All three are application scoped, so one instance of each is reused.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManagerImpl;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.endpoints.InfoService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoStorage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

@dagger.Module
public class InfoModule {

    @Provides @ApplicationScope InfoService provideInfoService(RestAdapterProvider provider) {
        // Unlike the food and evaluation services, this one uses getXmlAdapter(), so InfoService
        // is tied to that adapter's configuration.
        return provider.getXmlAdapter().create(InfoService.class);
    }

    @Provides @ApplicationScope InfoPersistence provideInfoPersistence(InfoStorage impl) {
        return impl;
    }

    @Provides @ApplicationScope InfoManager provideInfoManager(InfoManagerImpl impl) {
        return impl;
    }

}
