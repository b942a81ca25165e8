/*
 * Turns notifyNewRequest calls into ticks for subscribers; PushSyncManagerImpl subscribes once in
 * init, and its five-minute timer also calls notifyNewRequest.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

@ApplicationScope
public class RequestsSubject {

    private PublishSubject<Boolean> subject;

    @Inject
    RequestsSubject() {
        subject = PublishSubject.create();
    }

    public void notifyNewRequest() {
        subject.onNext(true);
    }

    public void subscribe(Action1<Boolean> subscriber) {
        // throttleFirst passes the first tick in each 200 ms window and drops the rest; for
        // example, ticks at 0, 50 and 250 ms deliver the ones at 0 and 250.
        subject.asObservable()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(subscriber, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.e("Error during new request.", throwable);
                    }
                });
    }
}
