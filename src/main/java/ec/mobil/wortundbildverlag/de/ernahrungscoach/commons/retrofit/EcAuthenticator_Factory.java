/*
 * Dagger factory that uses a single enum instance to create a new EcAuthenticator on each get
 * call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import dagger.internal.Factory;

public enum EcAuthenticator_Factory implements Factory<EcAuthenticator> {
  INSTANCE;

  @Override
  public EcAuthenticator get() {
    return new EcAuthenticator();
  }

  public static Factory<EcAuthenticator> create() {
    return INSTANCE;
  }
}
