/*
 * Supplies IapErrorDialogs to dependency injection through its single enum constant, and every get
 * call builds a new instance.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase;

import dagger.internal.Factory;

public enum IapErrorDialogs_Factory implements Factory<IapErrorDialogs> {
  INSTANCE;

  @Override
  public IapErrorDialogs get() {  
    return new IapErrorDialogs();
  }

  public static Factory<IapErrorDialogs> create() {
    return INSTANCE;
  }
}
