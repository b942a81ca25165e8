package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;

import rx.Observable;

/**
 * Event queue for diff. types of objects
 *
 * @param <T> type of objects
 */
public interface EventQueuesManager<T> {

    /*************
     * Observables
     *************/

    Observable<T> getObservable();

    /**
     * Emits whole results wrapped in a Response, such as the list of blocks.
     */
    Observable<Response<T>> getListObservable();

    Observable<String> getDeleteObservable();

    /**************
     * Subscription
     **************/

    void subscribeSubject(Observable<T> observable);

    /**
     * Accepts Response subtypes so that producers can emit a narrower type.
     */
    void subscribeListSubject(Observable<? extends Response<T>> observable);

    /**
     * A separate stream of strings, apart from the object and list updates.
     */
    void subscribeDeleteSubject(Observable<String> observable);

}
