/*
 * Rx error handler that turns any throwable into an error of a chosen exception type, passing the
 * original to that type's constructor that takes a Throwable.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.operators;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rx.Observable;
import rx.functions.Func1;

public class ErrorWrapper<T> implements Func1<Throwable, Observable<T>> {

    private Constructor<? extends Throwable> mConstructor;

    public ErrorWrapper(Class<? extends Throwable> clazz) {
        try {
            // getConstructor finds only a public constructor whose single parameter is exactly
            // Throwable.
            mConstructor = clazz.getConstructor(Throwable.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<T> call(Throwable throwable) {
        try {
            return Observable.error(mConstructor.newInstance(throwable));
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        
        // Reached when building the wrapping exception fails; the original throwable is then
        // emitted unchanged.
        return Observable.error(throwable);
    }
}
