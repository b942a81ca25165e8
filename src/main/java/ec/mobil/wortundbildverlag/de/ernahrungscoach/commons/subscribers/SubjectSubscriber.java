/*
 * Relays each value and error from the observable it subscribes to into a PublishSubject, logging
 * every event, so subscribers of that subject receive them.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.subscribers;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import rx.Subscriber;
import rx.subjects.PublishSubject;

public class SubjectSubscriber<Z> extends Subscriber<Z> {

    PublishSubject<Z> subject;

    public SubjectSubscriber(PublishSubject<Z> subject) {
        AppLog.d("New SubjectSubscriber");
        this.subject = subject;
    }

    @Override
    public void onCompleted() {
        // Completion is logged but not forwarded, so the subject is never completed by this
        // subscriber and can still emit later.
        AppLog.d("SubjectSubscriber onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        AppLog.e("SubjectSubscriber onError", e);
        subject.onError(e);
    }

    @Override
    public void onNext(Z o) {
        AppLog.d("SubjectSubscriber onNext: " + o + ", subject1 : " + subject);
        subject.onNext(o);
    }
}
