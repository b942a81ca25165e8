/*
 * Application-wide hub for UI events built on one PublishSubject. Components push events directly
 * with nextDiary, or attach a whole Observable with subscribeDiarySubject, and listeners receive
 * them through getDiaryObservable. Because a PublishSubject replays nothing, a listener only
 * receives events emitted after it subscribed.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.subscribers.SubjectSubscriber;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Use this Subject to fire events from UI components (like Fragments, Dialogs or other UI components).
 */
@ApplicationScope
public class UiEventsQueue {


    /**
     * Shared by every producer and consumer of diary events; created once in the constructor and
     * never replaced.
     */
    PublishSubject<Event> diarySubject;

    @Inject
    public UiEventsQueue() {
        diarySubject = PublishSubject.create();
    }


    /**
     * Hides the subject behind a plain Observable so that listeners cannot push events into it
     * themselves.
     */
    public Observable<Event> getDiaryObservable() {
        return diarySubject.asObservable();
    }

    /**
     * The source runs on the computation scheduler and its items are observed on the Android main
     * thread before being handed to a SubjectSubscriber built on diarySubject.
     */
    public void subscribeDiarySubject(Observable<Event> observable) {
        observable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubjectSubscriber<Event>(diarySubject));
    }


    /**
     * Emits synchronously on the caller's thread, so listeners run on that thread; call it from
     * the main thread when listeners touch views.
     */
    public void nextDiary(Event event) {
        diarySubject.onNext(event);
    }
}
