/*
 * Single enum factory; every get returns a new RequestsSubject, and create always returns
 * INSTANCE.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import dagger.internal.Factory;

public enum RequestsSubject_Factory implements Factory<RequestsSubject> {
  INSTANCE;

  @Override
  public RequestsSubject get() {
    return new RequestsSubject();
  }

  public static Factory<RequestsSubject> create() {
    return INSTANCE;
  }
}
