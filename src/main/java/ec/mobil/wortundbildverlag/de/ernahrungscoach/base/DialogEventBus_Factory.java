/*
 * Supplies DialogEventBus objects: the single enum constant is the factory, and each get call
 * builds a new bus.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base;

import dagger.internal.Factory;

public enum DialogEventBus_Factory implements Factory<DialogEventBus> {
  INSTANCE;

  @Override
  public DialogEventBus get() {  
    return new DialogEventBus();
  }

  public static Factory<DialogEventBus> create() {
    return INSTANCE;
  }
}
