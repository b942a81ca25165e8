package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.operators;

import rx.Observable;
import rx.Subscriber;

/**
 * Lets through only the items that are instances of the given class, cast to it.
 */
public class OperatorFilterCast<T, R> implements Observable.Operator<R, T> {

    private final Class<R> mClass;

    public OperatorFilterCast(Class<R> clazz) {
        mClass = clazz;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super R> child) {
        // Passing child shares its subscription list, so unsubscribing downstream also
        // unsubscribes upstream.
        return new Subscriber<T>(child) {

            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(T t) {
                // isInstance is false for null, so null items are dropped like any other mismatch.
                if (mClass.isInstance(t)) {
                    child.onNext(mClass.cast(t));
                } else {
                    // the item is dropped: ask for another one instead
                    request(1);
                }
            }
        };
    }
}
