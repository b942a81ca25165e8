/*
 * Implements RegistrationManager on top of RegistrationService. The callback-based register and
 * join calls are wrapped in Observable.create so they start only on subscription, while lookup and
 * resend already return Observables and are only mapped. Lookups reduce the user list to one email
 * string, and resend turns failure into false.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.CreateCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.Profile;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.Registration;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.UserInfo;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.endpoints.RegistrationService;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@ApplicationScope
public class RegistrationManagerImpl implements RegistrationManager {

    @Inject
    RegistrationService service;

    @Inject
    public RegistrationManagerImpl() {}

    @Override
    public Observable<String> register(final Registration registration) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Each subscription makes a fresh service call, so subscribing twice registers
                // twice; only CreateCallback holds the subscriber, so emissions and errors depend
                // on it.
                service.register(registration, new CreateCallback(subscriber));
            }
        });
    }

    @Override
    public Observable<String> join(final Profile profile) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                service.join(profile, new CreateCallback(subscriber));
            }
        });
    }

    @Override
    public Observable<String> verifyEmailAvailable(String email) {
        return service.getUserInfoEmail(email).map(new UserInfosFunc());
    }

    @Override
    public Observable<String> verifyUsernameAvailable(String username) {
        return service.getUserInfoUser(username).map(new UserInfosFunc());
    }

    /**
     * Maps a user list to the email of its first entry, or null when the list is null or empty;
     * with three matches, only the first one's email is emitted.
     */
    private final class UserInfosFunc implements Func1<List<UserInfo>, String> {

        @Override
        public String call(List<UserInfo> usernames) {
            String result = null;
            if (usernames != null && !usernames.isEmpty()) {
                result = usernames.get(0).getEmail();
            }
            return result;
        }
    }

    @Override
    public Observable<Boolean> resendRegistrationEmail() {
        return service.resendRegistrationEmail().map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return false;
            }
        });
    }
}
