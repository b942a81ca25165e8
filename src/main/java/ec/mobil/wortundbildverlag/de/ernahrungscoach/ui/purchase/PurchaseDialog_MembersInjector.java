/*
 * Fills PurchaseDialog's injected field. It first applies the injector for the DialogFragment
 * supertype and then sets mUserManager from its provider. A null instance throws a
 * NullPointerException, and create builds an injector from the two dependencies.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class PurchaseDialog_MembersInjector implements MembersInjector<PurchaseDialog> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;

  public PurchaseDialog_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<UserManager> mUserManagerProvider) {  
    // These asserts only run when the JVM has assertions enabled; without them, null dependencies
    // get through until injectMembers uses them.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(PurchaseDialog instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the subclass field, which keeps the order of the class
    // hierarchy.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether the same UserManager is returned depends
    // on the provider's scope.
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static MembersInjector<PurchaseDialog> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<UserManager> mUserManagerProvider) {
      return new PurchaseDialog_MembersInjector(
          supertypeInjector, mUserManagerProvider);
  }
}
