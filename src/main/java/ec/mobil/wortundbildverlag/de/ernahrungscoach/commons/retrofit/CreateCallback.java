/*
 * Finishes a request that has no body by reading its Location header and emitting the header's
 * last path segment.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import android.net.Uri;

import rx.Subscriber;

public class CreateCallback extends ReadHeaderCallback<String, Void> {

    private static final String LOCATION_HEADER = "Location";

    public CreateCallback(Subscriber<? super String> subscriber) {
        super(subscriber);
    }

    @Override
    protected String getHeaderName() {
        return LOCATION_HEADER;
    }

    @Override
    protected String handleHeaderValue(Void body, final String location) {
        // For example, a Location of /api/items/42 yields "42"; a URI with no path segments yields
        // null, which the base callback reports as an error.
        Uri uri = Uri.parse(location);
        return uri.getLastPathSegment();
    }
}
