/*
 * Emits the response body after stamping it with the server's Date header, stored as epoch
 * milliseconds.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DateResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;

public class DateCallback<T extends DateResponse> extends ReadHeaderCallback<T, T> {

    private static final String RESPONSE_TIME_HEADER = "Date";

    public DateCallback(Subscriber<? super T> subscriber) {
        super(subscriber);
    }

    @Override
    protected String getHeaderName() {
        return RESPONSE_TIME_HEADER;
    }

    @Override
    protected T handleHeaderValue(T body, final String headerValue) {
        // A null body returns null here, so the base callback reports an error; a missing or empty
        // header skips the stamping but still returns the body.
        if (body != null && !StringUtils.isEmpty(headerValue)) {
            Date date = DateUtils.parseRfc1123(headerValue);

            // A value that does not parse leaves the response time unchanged, but the body is
            // still returned.
            if (date != null) {
                body.setResponseTime(date.getTime());
            }
        }

        return body;
    }
}
