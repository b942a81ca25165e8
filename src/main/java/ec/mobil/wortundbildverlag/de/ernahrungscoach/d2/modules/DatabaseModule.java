/*
 * Supplies the CupboardSQLiteOpenHelper for the graph, constructed from the @ForApplication
 * Context. Because it is application scoped, all consumers share one helper instead of getting a
 * new one per injection.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.modules;

import android.content.Context;

import dagger.Provides;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

@dagger.Module
public class DatabaseModule {

    @Provides @ApplicationScope CupboardSQLiteOpenHelper provideCupboardSqLiteHelper(@ForApplication Context appContext) {
        return new CupboardSQLiteOpenHelper(appContext);
    }

}
