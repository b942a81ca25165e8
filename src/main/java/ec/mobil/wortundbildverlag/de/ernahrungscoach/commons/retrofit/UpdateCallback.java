/*
 * Emits the date in the Last-Modified header of a response that has no body.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

import rx.Subscriber;

public class UpdateCallback extends ReadHeaderCallback<Date, Void> {

    private static final String LAST_MODIFIED_HEADER = "Last-Modified";

    public UpdateCallback(Subscriber<? super Date> subscriber) {
        super(subscriber);
    }

    @Override
    protected String getHeaderName() {
        return LAST_MODIFIED_HEADER;
    }

    @Override
    protected Date handleHeaderValue(Void body, String date) {
        // If parsing yields null, the base callback treats the result as missing and reports an
        // error instead of emitting a date.
        return DateUtils.parseRfc1123(date);
    }
}
