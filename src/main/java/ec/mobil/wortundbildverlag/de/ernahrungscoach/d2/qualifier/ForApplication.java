package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Added to your dependency injection to use the application context
 * <p/>
 */
@Retention(RetentionPolicy.RUNTIME) @Qualifier public @interface ForApplication {
}
