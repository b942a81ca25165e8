/*
 * Fills RegisterActivity's injected members. injectMembers first lets the BaseActivity injector
 * handle the inherited members, then sets mRegistrationManager from its provider. create is a
 * factory that builds the same injector from the two dependencies.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business.RegistrationManager;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<RegistrationManager> mRegistrationManagerProvider;

  public RegisterActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RegistrationManager> mRegistrationManagerProvider) {  
    // These asserts only take effect when the JVM runs with assertions enabled, and otherwise a
    // null is stored without complaint.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRegistrationManagerProvider != null;
    this.mRegistrationManagerProvider = mRegistrationManagerProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Rejects a null target up front with a clear message, before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Asks the provider on every call, so whether instances are shared depends on how the provider
    // is scoped.
    instance.mRegistrationManager = mRegistrationManagerProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RegistrationManager> mRegistrationManagerProvider) {  
    return new RegisterActivity_MembersInjector(supertypeInjector, mRegistrationManagerProvider);
  }
}
