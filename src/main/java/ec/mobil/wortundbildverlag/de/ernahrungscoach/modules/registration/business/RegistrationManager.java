/*
 * Declares the registration operations as RxJava Observables: looking up an email or a username,
 * registering an account, joining with a profile and resending the registration email.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.Profile;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.Registration;

import rx.Observable;

public interface RegistrationManager {

    Observable<String> verifyEmailAvailable(String email);

    Observable<String> verifyUsernameAvailable(String username);

    Observable<String> register(Registration mRegistration);

    Observable<String> join(Profile mProfile);

    Observable<Boolean> resendRegistrationEmail();

}
