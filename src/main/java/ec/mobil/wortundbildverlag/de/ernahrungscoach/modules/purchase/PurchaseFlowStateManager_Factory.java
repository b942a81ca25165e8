/*
 * Builds PurchaseFlowStateManager instances for Dagger. The constructor creates the state subject,
 * and then the user manager, preferences and post-purchase manager are injected before get()
 * returns the object.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PurchaseFlowStateManager_Factory
    implements Factory<PurchaseFlowStateManager> {
  private final MembersInjector<PurchaseFlowStateManager> membersInjector;

  public PurchaseFlowStateManager_Factory(MembersInjector<PurchaseFlowStateManager> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PurchaseFlowStateManager get() {  
    // The subject exists after construction, but every preference-backed method needs the
    // injection on the next line.
    PurchaseFlowStateManager instance = new PurchaseFlowStateManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PurchaseFlowStateManager> create(MembersInjector<PurchaseFlowStateManager> membersInjector) {  
    return new PurchaseFlowStateManager_Factory(membersInjector);
  }
}
