/*
 * Emits the raw Location header value of a response without changing it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import rx.Subscriber;

public class LocationCallback extends ReadHeaderCallback<String, String> {

    private static final String LOCATION_HEADER = "Location";

    public LocationCallback(Subscriber<? super String> subscriber) {
        super(subscriber);
    }

    @Override
    protected String getHeaderName() {
        return LOCATION_HEADER;
    }

    @Override
    protected String handleHeaderValue(String body, String location) {
        // A response without this header never reaches here, so the base callback reports an error
        // instead.
        return location;
    }
}
