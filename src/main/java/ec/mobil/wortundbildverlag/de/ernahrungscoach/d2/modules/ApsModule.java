/*
 * Registers the APS server client with the Dagger graph. provideApsService builds its own Retrofit
 * adapter against Config.APS_SERVER with a SimpleXml converter, and provideApsNetwork exposes the
 * injected ApsEndpoint as ApsNetwork. Both are application scoped, so one instance of each is
 * reused.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import com.mobprofs.retrofit.converters.SimpleXmlConverter;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsEndpoint;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsNetwork;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

import retrofit.RestAdapter;

@dagger.Module
public class ApsModule {

    @Provides @ApplicationScope ApsService provideApsService() {
        // Built here rather than through RestAdapterProvider, so this service does not pick up
        // that shared adapter's settings.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Config.APS_SERVER)
                .setConverter(new SimpleXmlConverter())
                .build();
        return adapter.create(ApsService.class);
    }

    @Provides @ApplicationScope ApsNetwork provideApsNetwork(ApsEndpoint endpoint) { return endpoint; }

}
