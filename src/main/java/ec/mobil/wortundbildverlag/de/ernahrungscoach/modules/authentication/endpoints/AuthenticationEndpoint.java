/*
 * Wraps the callback-based Retrofit authentication call in an RxJava Observable that emits one
 * Boolean and then completes. The request body is built once, when authenticate is called. Each
 * subscriber then starts its own call of the injected service, and the call's result reaches that
 * subscriber through a new AuthCallback. A successful response emits true when a header named
 * X-Membership-Reactivated is present, in any letter case, and false otherwise. A failure reaches
 * the subscriber as an error.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.ApiStatusCode;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;

@ApplicationScope
public class AuthenticationEndpoint implements AuthenticationNetwork {

    @Inject
    AuthenticationService service;

    @Inject
    public AuthenticationEndpoint() {
    }

    @Override
    public Observable<Boolean> authenticate(String deviceId, String deviceName) {
        AuthenticationRequest req = new AuthenticationRequest(deviceId, deviceName);

        // Nothing is sent until something subscribes, and a second subscription sends a second
        // request with the same body.
        Observable.OnSubscribe<Boolean> onSubscribe = new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The service field is set by the members injector, not by the constructor, so
                // this throws a NullPointerException if injection never ran.
                service.authenticate(req, new AuthCallback(subscriber));
            }
        };

        return Observable.create(onSubscribe);
    }

    private static class AuthCallback implements Callback<String> {

        private static final String REACTIVATED_HEADER = "X-Membership-Reactivated";

        private final Subscriber<? super Boolean> subscriber;

        public AuthCallback(Subscriber<? super Boolean> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void success(String s, Response response) {
            ApiStatusCode.valueOf(response.getStatus());

            boolean reactivated = false;
            for (Header header : response.getHeaders()) {
                // Only the presence of the header counts, and its value is never read. For
                // example, a header named x-membership-reactivated with the value false still
                // yields true.
                if (REACTIVATED_HEADER.equalsIgnoreCase(header.getName())) {
                    reactivated = true;
                    break;
                }
            }

            // Exactly one value is emitted before completion, so subscribers can treat the result
            // as a single answer.
            subscriber.onNext(reactivated);
            subscriber.onCompleted();
        }

        @Override
        public void failure(RetrofitError error) {
            // network errors carry no response
            if (error.getResponse() != null) {
                ApiStatusCode.valueOf(error.getResponse().getStatus());
            }

            // The error is passed on whether or not a response came with it.
            subscriber.onError(error);
        }
    };
}
