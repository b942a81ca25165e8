package ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Qualifier for activity scope injections bindings. The scope is tied to the lifecycle of
 * a activity.
 * <p/>
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
