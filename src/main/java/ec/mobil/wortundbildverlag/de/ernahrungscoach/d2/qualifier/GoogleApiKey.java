package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Added to your dependency injection to make accessible the google api key
 * <p/>
 */
@Retention(RetentionPolicy.RUNTIME) @Qualifier public @interface GoogleApiKey {
}
