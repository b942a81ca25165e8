/*
 * Retrofit declaration of four GET endpoints, with each argument sent as a query parameter named
 * in its annotation and the aboCode always sent as userId. Responses are read into
 * CreateInitialSubscriptionResponse for creation and ApsResponse otherwise.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.ApsResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain.CreateInitialSubscriptionResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ApsService {
	@GET("/subscription/createInitialSubscription")
	Observable<CreateInitialSubscriptionResponse> createInitialSubscription(@Query("customerId") String customerId,
			@Query("userId") String aboCode,
			@Query("resetInitialSubscription") Boolean resetInitialSubscription,
			@Query("deviceType") String deviceType);

	@GET("/subscription/isEligible")
	Observable<ApsResponse> isEligible(@Query("customerId") String customerId,
			@Query("userId") String aboCode);

	/**
	 * Refund sends no customerId, unlike the other endpoints, and shares the androidSubscription
	 * path with create.
	 */
	@GET("/androidSubscription/refund")
	Observable<ApsResponse> refundPurchase(@Query("userId") String aboCode,
			@Query("signedReceipt") String receipt,
			@Query("receiptSignature") String signature);

	@GET("/androidSubscription/create")
	Observable<ApsResponse> sendPurchaseReceipt(@Query("customerId") String customerId,
			@Query("userId") String aboCode,
			@Query("signedReceipt") String receipt,
			@Query("receiptSignature") String signature,
			@Query("isSubscription") Boolean isSubscription);
}
