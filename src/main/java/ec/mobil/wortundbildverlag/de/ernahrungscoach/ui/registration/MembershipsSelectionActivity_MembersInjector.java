/*
 * Fills the injected fields of a MembershipsSelectionActivity for Dagger, after the BaseActivity
 * injector has filled the inherited ones. These fields are the UserManager, the errors presenter,
 * the post-purchase and purchase managers, and the errors observer. Each injectMembers call asks
 * every provider once and assigns the result directly to the package-visible field, so these
 * fields must not be made private in the activity. create only forwards its arguments to the
 * constructor.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseErrorsObserver;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PostPurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.business.PurchaseManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;

import javax.inject.Provider;

public final class MembershipsSelectionActivity_MembersInjector implements MembersInjector<MembershipsSelectionActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<PurchaseErrorsPresenter> mPurchaseErrorsPresenterProvider;
  private final Provider<PostPurchaseManager> mPostPurchaseManagerProvider;
  private final Provider<PurchaseManager> mPurchaseManagerProvider;
  private final Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider;

  public MembershipsSelectionActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseErrorsPresenter> mPurchaseErrorsPresenterProvider,
      Provider<PostPurchaseManager> mPostPurchaseManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider) {
    // The asserts run only when Java assertions are enabled; otherwise a null argument is kept and
    // first fails as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mPurchaseErrorsPresenterProvider != null;
    this.mPurchaseErrorsPresenterProvider = mPurchaseErrorsPresenterProvider;
    assert mPostPurchaseManagerProvider != null;
    this.mPostPurchaseManagerProvider = mPostPurchaseManagerProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mPurchaseErrorsObserverProvider != null;
    this.mPurchaseErrorsObserverProvider = mPurchaseErrorsObserverProvider;
  }

  @Override
  public void injectMembers(MembershipsSelectionActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first; the activity's own fields are then written in the order
    // of the constructor parameters, which is also the order the providers are asked.
    supertypeInjector.injectMembers(instance);
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPurchaseErrorsPresenter = mPurchaseErrorsPresenterProvider.get();
    instance.mPostPurchaseManager = mPostPurchaseManagerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mPurchaseErrorsObserver = mPurchaseErrorsObserverProvider.get();
  }

  /**
   * Static factory equal to calling the constructor; each parameter has its own generic type, so a
   * swapped argument won't compile.
   */
  public static MembersInjector<MembershipsSelectionActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseErrorsPresenter> mPurchaseErrorsPresenterProvider,
      Provider<PostPurchaseManager> mPostPurchaseManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<PurchaseErrorsObserver> mPurchaseErrorsObserverProvider) {
    return new MembershipsSelectionActivity_MembersInjector(
        supertypeInjector,
        mUserManagerProvider,
        mPurchaseErrorsPresenterProvider,
        mPostPurchaseManagerProvider,
        mPurchaseManagerProvider,
        mPurchaseErrorsObserverProvider);
  }
}
