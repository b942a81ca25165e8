/*
 * Holds three PublishSubjects, one for single items, one for lists and one for deleted ids. Each
 * subscribe method runs the given source on the io scheduler, delivers the results on the
 * computation scheduler, and feeds them into the matching subject through a SubjectSubscriber.
 * Consumers read through the get methods. A PublishSubject sends only what is emitted after a
 * consumer subscribes, so a consumer that subscribes late misses earlier events.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.subscribers.SubjectSubscriber;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Implementation of the observables queues
 *
 * @param <T> class of the objects
 */
public class EventQueuesManagerImpl<T> implements EventQueuesManager<T> {

	PublishSubject<T> subject;
	PublishSubject<Response<T>> listSubject;
	PublishSubject<String> deleteSubject;

	public EventQueuesManagerImpl() {
		subject = PublishSubject.create();
		listSubject = PublishSubject.create();
		deleteSubject = PublishSubject.create();
	}

	@Override
	public Observable<T> getObservable() {
		// asObservable hides the subject, so readers cannot push their own events into it.
		return subject.asObservable();
	}

	@Override
	public Observable<Response<T>> getListObservable() {
		return listSubject.asObservable();
	}

	@Override
	public Observable<String> getDeleteObservable() {
		return deleteSubject.asObservable();
	}

	@Override
	public void subscribeSubject(Observable<T> observable) {
		// Subscribing here starts the source right away, on an io thread, and no subscription
		// handle is kept by this class.
		observable
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new SubjectSubscriber<>(subject));
	}

	@Override
	public void subscribeListSubject(Observable<? extends Response<T>> observable) {
		observable
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new SubjectSubscriber<>(listSubject));
	}

	@Override
	public void subscribeDeleteSubject(Observable<String> observable) {
		observable
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new SubjectSubscriber<>(deleteSubject));
	}
}
