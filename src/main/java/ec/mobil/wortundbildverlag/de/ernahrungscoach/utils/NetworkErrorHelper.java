/*
 * Tracks server error codes app-wide and turns an unauthorized response into a relogin dialog
 * shown on the user's next action. Codes passed to notifyNetworkError go into a PublishSubject. A
 * subscriber attached in the constructor records UNAUTHORIZED as the latest unhandled status.
 * handleUnauthorizedError then shows the dialog and marks the status handled.
 * getNetworkErrorObservable replays a still-unhandled status ahead of live codes, and init resets
 * the state to OK and handled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.ApiStatusCode;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.ReloginDialog;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

@ApplicationScope
public class NetworkErrorHelper {

	/**
	 * False only from an UNAUTHORIZED notification until the dialog is shown or init runs.
	 */
	private boolean latestErrorHandled = true;
	private ApiStatusCode latestStatusCode = ApiStatusCode.OK;

	ReloginDialog reloginDialogFragment = new ReloginDialog();

	private PublishSubject<ApiStatusCode> networkStatusSubject = PublishSubject.create();

	Subscriber<ApiStatusCode> globalErrorsSubscriber = new Subscriber<ApiStatusCode>() {

		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(Throwable e) {
			AppLog.e("globalErrorsSubscriber error", e);
		}

		@Override
		public void onNext(ApiStatusCode apiStatusCode) {
				// Only UNAUTHORIZED changes state; other codes are ignored here.
				switch (apiStatusCode) {
					case UNAUTHORIZED:
						AppLog.d(" globalErrorsSubscriber was notified about UNAUTHORIZED response. Showing login dialog on next user action.");
						latestStatusCode = apiStatusCode;
						latestErrorHandled = false;
						break;
				}
		}
	};

	@Inject
	public NetworkErrorHelper() {
		//handle global network errors:
		networkStatusSubject.subscribe(globalErrorsSubscriber);
	}


	public void handleUnauthorizedError(BaseActivity baseActivity) {
		// The dialog appears only if an error is unhandled, no dialog is visible and the activity
		// is not finishing; each showing uses a new dialog instance.
		if (!latestErrorHandled && !reloginDialogFragment.isVisible() && !baseActivity.isFinishing()) {
			reloginDialogFragment = new ReloginDialog();
			reloginDialogFragment.show(baseActivity.getSupportFragmentManager(), ReloginDialog.class.getSimpleName());
			latestErrorHandled = true;
		}
	}

	/**
	 * We notify this class when the server has returned an error.
	 *
	 * @param code
	 */
	public void notifyNetworkError(ApiStatusCode code) {
		if (code != null) {
			AppLog.e("NetworkErrorHelper notified about network error: " + code);
			networkStatusSubject.onNext(code);
		}
	}

	public Observable<ApiStatusCode> getNetworkErrorObservable() {
		// never() emits nothing and never completes, so when no status is pending the merged
		// stream carries only live codes.
		Observable<ApiStatusCode> obs = Observable.never();
		if (!latestErrorHandled) {
			obs = Observable.just(latestStatusCode);
		}
		return Observable.merge(obs, networkStatusSubject.asObservable());

	}

	public void init() {
		latestErrorHandled = true;
		latestStatusCode = ApiStatusCode.OK;
	}

}
