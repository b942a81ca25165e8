package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import rx.Subscriber;

/**
 * Wraps rest calls with {@code rx.Subscriber}. This callback reads value from specific
 * response header and handles parsing the value depending on what subclass needs.
 * 
 * @param <T> type of the value which should be readed from response header
 * @param <Z> type of the object that will be sent as body.
 */
public abstract class ReadHeaderCallback<T, Z> implements Callback<Z> {

    private final Subscriber<? super T> subscriber;

    public ReadHeaderCallback(final Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void success(final Z body, final Response response) {
        ApiStatusCode.valueOf(response.getStatus());

        T result = null;
        // Header names compare case-insensitively, as HTTP header names do. Only the first
        // matching header is handled.
        for (final Header header : response.getHeaders()) {
            if (getHeaderName().equalsIgnoreCase(header.getName())) {
                result = handleHeaderValue(body, header.getValue());
                break;
            }
        }

        // Without a subscriber the result is dropped. A null result, whether the header was
        // missing or the handler returned null, is reported as the same missing-header error.
        if (subscriber != null) {
            if (result == null) {
                subscriber.onError(new NullPointerException("Response doesn't contain "
                        + getHeaderName() + " header."));
            } else {
                // onNext comes before onCompleted, and both happen only for a non-null result.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        // The RetrofitError is passed on as is.
        subscriber.onError(error);
    }

    /**
     * Header which is read from response and whose value is passed on to
     * the subscriber.
     * 
     * @return name of the header which should be read
     */
    protected abstract String getHeaderName();

    /**
     * After header is found in response, handle its value.
     * 
     * @param body body of the response (can be null)
     * @param headerValue Value of the searched header
     * @return result which should be passed to {@code Subscriber}
     */
    protected abstract T handleHeaderValue(final Z body, final String headerValue);
}
