/*
 * Wraps the subscription backend behind two calls that add a fixed customer id, and for creation a
 * fixed device type, before handing them to the injected ApsNetwork. The Observables it returns
 * come straight from that network, with receipt results reshaped on the way out.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.business;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints.ApsNetwork;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

@ApplicationScope
public class ApsManager {
	/**
	 * Sent as the customerId with every request this class makes; callers cannot choose it.
	 */
	private static final String CUSTOMER_ID = "ec-android.de";
	private static final String DEVICE_TYPE = "ANDROID";
	@Inject
	ApsNetwork mNetwork;

	@Inject
	ApsManager() {
	}

	public Observable<String> createInitialSubscription(@Nullable final String aboCode,
			@Nullable final Boolean resetInitialSubscription) {
		return mNetwork.createInitialSubscription(CUSTOMER_ID, aboCode, resetInitialSubscription, DEVICE_TYPE);
	}

	public Observable<String> sendPurchaseReceipt(@NonNull final String aboCode,
			@NonNull final String signedReceipt,
			@NonNull final String receiptSignature,
			@Nullable final Boolean isSubscription) {
		// The network's Boolean is dropped and the caller's own aboCode is emitted in its place.
		// Errors from the network pass through map untouched.
		return mNetwork.sendPurchaseReceipt(CUSTOMER_ID, aboCode, signedReceipt, receiptSignature, isSubscription)
				.map(new Func1<Boolean, String>() {
					@Override
					public String call(final Boolean aBoolean) {
						return aboCode;
					}
				});
	}

}
