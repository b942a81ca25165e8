/*
 * Fills the injected fields of a MedicalDetailsActivity for Dagger. The constructor keeps the
 * BaseActivity injector and one provider per field. injectMembers lets the supertype injector fill
 * the inherited fields first. It then asks each provider for one value and writes it straight into
 * the activity's package-visible field of the same name. Whether an activity gets a shared or a
 * fresh object depends on how each provider was bound, not on this class.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class MedicalDetailsActivity_MembersInjector implements MembersInjector<MedicalDetailsActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<RegistrationManager> mRegistrationManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<PostPurchaseManager> mPostPurchaseManagerProvider;
  private final Provider<PurchaseManager> mPurchaseManagerProvider;
  private final Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider;

  public MedicalDetailsActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RegistrationManager> mRegistrationManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PostPurchaseManager> mPostPurchaseManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider) {
    // The asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // as is and first fails as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRegistrationManagerProvider != null;
    this.mRegistrationManagerProvider = mRegistrationManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mPostPurchaseManagerProvider != null;
    this.mPostPurchaseManagerProvider = mPostPurchaseManagerProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mPurchaseErrorsObserverProvider != null;
    this.mPurchaseErrorsObserverProvider = mPurchaseErrorsObserverProvider;
  }

  @Override
  public void injectMembers(MedicalDetailsActivity instance) {
    // A null activity fails before any provider is asked, so no value is created only to be
    // discarded.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first, so the BaseActivity part is complete before the five own fields
    // are written in parameter order.
    supertypeInjector.injectMembers(instance);
    instance.mRegistrationManager = mRegistrationManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPostPurchaseManager = mPostPurchaseManagerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mPurchaseErrorsObserver = mPurchaseErrorsObserverProvider.get();
  }

  /**
   * Same result as the constructor; since the six parameters have distinct generic types, passing
   * them in the wrong order fails to compile rather than crossing fields.
   */
  public static MembersInjector<MedicalDetailsActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RegistrationManager> mRegistrationManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PostPurchaseManager> mPostPurchaseManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider) {
    return new MedicalDetailsActivity_MembersInjector(
        supertypeInjector,
        mRegistrationManagerProvider,
        mUserManagerProvider,
        mPostPurchaseManagerProvider,
        mPurchaseManagerProvider,
        mPurchaseErrorsObserverProvider);
  }
}
