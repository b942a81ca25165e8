/*
 * Contract for the subscription backend that ApsManager calls, returning Observables: an aboCode
 * from creation and a Boolean from the other three calls. refundPurchase is the only one that
 * takes no customer id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;

public interface ApsNetwork {

	Observable<String> createInitialSubscription(@NonNull final String customerId,
			@Nullable final String aboCode,
			@Nullable final Boolean resetInitialSubscription,
			@Nullable final String deviceType);

	Observable<Boolean> isEligible(@NonNull final String customerId, @NonNull final String aboCode);

	Observable<Boolean> sendPurchaseReceipt(@NonNull final String customerId,
			@NonNull final String aboCode,
			@NonNull final String signedReceipt,
			@NonNull final String receiptSignature,
			@Nullable final Boolean isSubscription);

	Observable<Boolean> refundPurchase(@NonNull final String aboCode,
			@NonNull final String signedReceipt,
			@NonNull final String receiptSignature);
}
