/*
 * Observer that ignores items and completion and only logs errors under a fixed message.
 * Subclasses can override onNext or onCompleted to act on items.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.observables;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ObjectUtils;

import rx.Observer;

public class BaseObserver<T> implements Observer<T> {

    private static final String DEFAULT_MESSAGE = "Error in base observable";

    private final String errorMessage;

    public BaseObserver() {
        errorMessage = DEFAULT_MESSAGE;
    }

    public BaseObserver(String errorMessage) {
        // The given message goes through ObjectUtils.defaultIfEmpty, with the default text as the
        // fallback.
        this.errorMessage = ObjectUtils.defaultIfEmpty(errorMessage, DEFAULT_MESSAGE);
    }

    @Override
    public void onCompleted() {
        // default empty implementation
    }

    @Override
    public void onError(Throwable e) {
        // The error is only logged and not passed on, so the stream ends here without further
        // signal.
        AppLog.e(errorMessage, e);
    }

    @Override
    public void onNext(T t) {
        // default empty implementation
    }
}
