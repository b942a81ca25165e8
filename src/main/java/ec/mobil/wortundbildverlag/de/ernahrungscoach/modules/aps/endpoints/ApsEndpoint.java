/*
 * Implements ApsNetwork on top of the Retrofit ApsService: each call sends its query, then a
 * flatMap turns the response's status into either a plain value or an ApsException built from the
 * response's type, code and message. Transport errors are treated differently per method: creation
 * rewraps network errors as ApsNetworkException, receipts hand errors to ErrorWrapper with
 * ApsConnectionException, and refunds pass them on unchanged. Receipts are Base64-encoded before
 * sending.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.operators.ErrorWrapper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.ApsConnectionException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.ApsException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.ApsNetworkException;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.ApsResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.CreateInitialSubscriptionResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RetrofitUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

@ApplicationScope
public class ApsEndpoint implements ApsNetwork {
	/**
	 * Compared case-insensitively against getStatus() of each response.
	 */
	private static final String STATUS_OK = "ok";
	private static final String STATUS_ERROR = "error";

	@Inject
	ApsService mApsService;

	@Inject
	public ApsEndpoint() {
	}


	@Override
	public Observable<String> createInitialSubscription(@NonNull final String customerId, @Nullable final String aboCode,
			@Nullable final Boolean resetInitialSubscription, @Nullable final String deviceType) {
		return mApsService.createInitialSubscription(customerId, aboCode, resetInitialSubscription, deviceType)
				.onErrorResumeNext(new Func1<Throwable, Observable<? extends CreateInitialSubscriptionResponse>>() {
					@Override
					public Observable<? extends CreateInitialSubscriptionResponse> call(final Throwable throwable) {
						// Only errors that RetrofitUtils classifies as network errors are
						// rewrapped; the cast depends on that check implying a RetrofitError. All
						// other errors continue as they were.
						if (RetrofitUtils.isNetworkError(throwable)) {
							return Observable.error(new ApsNetworkException((RetrofitError) throwable));
						}
						return Observable.error(throwable);
					}
				})
				.flatMap(new Func1<CreateInitialSubscriptionResponse, Observable<? extends String>>() {
					@Override
					public Observable<? extends String> call(final CreateInitialSubscriptionResponse response) {
						AppLog.i("Create initial subscription " + response.getStatus() + ", aboCode " + response.getUserId());
						final String aboCode = response.getUserId();
						final String status = response.getStatus();
						// A response fails if its status is "error" in any case, or if it has no
						// userId whatever its status; for example status "ok" with userId null
						// still emits ApsException. Otherwise the userId is emitted as the
						// aboCode.
						return STATUS_ERROR.equalsIgnoreCase(status) || aboCode == null
								? Observable.error(new ApsException(response.getType(), response.getCode(), response.getMessage()))
								: Observable.just(aboCode);
					}
				});
	}

	@Override
	public Observable<Boolean> isEligible(@NonNull final String customerId, @NonNull final String aboCode) {
		throw new UnsupportedOperationException("isEligible is not implemented");

	}

	@Override
	public Observable<Boolean> sendPurchaseReceipt(@NonNull final String customerId,
			@NonNull final String aboCode,
			@NonNull final String signedReceipt,
			@NonNull final String receiptSignature,
			@Nullable final Boolean isSubscription) {
		// The receipt goes out Base64-encoded, from String.getBytes() in the platform default
		// charset.
		final String encodedReceipt = Base64.encodeToString(signedReceipt.getBytes(), Base64.DEFAULT);

		return mApsService.sendPurchaseReceipt(customerId, aboCode, encodedReceipt, receiptSignature, isSubscription)
				.onErrorResumeNext(new ErrorWrapper(ApsConnectionException.class))
				.flatMap(new Func1<ApsResponse, Observable<? extends Boolean>>() {
					@Override
					public Observable<? extends Boolean> call(final ApsResponse response) {
						AppLog.i("Sent purchase receipt " + response.getStatus());
						final String status = response.getStatus();
						// Unlike creation, success here needs the status to be "ok" ignoring case;
						// a null or other status, such as "pending", becomes an ApsException.
						return STATUS_OK.equalsIgnoreCase(status) == false
								? Observable.error(new ApsException(response.getType(), response.getCode(), response.getMessage()))
								: Observable.just(true);
					}
				});
	}


	@Override
	public Observable<Boolean> refundPurchase(@NonNull final String aboCode,
			@NonNull final String signedReceipt,
			@NonNull final String receiptSignature) {

		final String encodedReceipt = Base64.encodeToString(signedReceipt.getBytes(), Base64.DEFAULT);
		// Starts as the raw signature so the request is still sent with it if URL encoding fails;
		// that failure is only logged.
		String encodedSignature = receiptSignature;
		try {
			encodedSignature = URLEncoder.encode(receiptSignature, "utf-8");
		} catch (final UnsupportedEncodingException e) {
			AppLog.e("Refund purchase url encode error", e);
		}

		// No onErrorResumeNext here, so transport errors reach subscribers in the form ApsService
		// emits them.
		return mApsService.refundPurchase(aboCode, encodedReceipt, encodedSignature)
				.flatMap(new Func1<ApsResponse, Observable<? extends Boolean>>() {
					@Override
					public Observable<? extends Boolean> call(final ApsResponse response) {
						AppLog.i("Refund purchase " + response.getStatus());
						final String status = response.getStatus();
						// Same rule as sendPurchaseReceipt: any status other than "ok" becomes an
						// ApsException.
						return STATUS_OK.equalsIgnoreCase(status) == false
								? Observable.error(new ApsException(response.getType(), response.getCode(), response.getMessage()))
								: Observable.just(true);
					}
				});
	}

}
