/*
 * Dagger factory held as one enum constant; each get() still builds a new NetworkErrorHelper.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import dagger.internal.Factory;

public enum NetworkErrorHelper_Factory implements Factory<NetworkErrorHelper> {
  INSTANCE;

  @Override
  public NetworkErrorHelper get() {  
    return new NetworkErrorHelper();
  }

  public static Factory<NetworkErrorHelper> create() {
    return INSTANCE;
  }
}
