/*
 * Classifies Retrofit failures as network errors or by HTTP status mapped to an ApiStatusCode.
 * Every status-based check returns false when the throwable is not a RetrofitError or carries no
 * response, because getStatusCode then returns null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.ApiStatusCode;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.exceptions.OnErrorThrowable;

public class RetrofitUtils {

	public static boolean isNetworkError(OnErrorThrowable onErrorThrowable) {
		Throwable throwable = onErrorThrowable.getCause();
		return isNetworkError(throwable);
	}

	public static boolean isNetworkError(Throwable throwable) {
		// instanceof already rules out null, so anything that is not a RetrofitError yields false.
		return throwable != null && throwable instanceof RetrofitError ? ((RetrofitError) throwable).isNetworkError() : false;
	}

	public static ApiStatusCode getStatusCode(Throwable throwable) {
		if (throwable instanceof RetrofitError) {
			RetrofitError error = (RetrofitError) throwable;
			Response response = error.getResponse();
			if (response != null) {
				return ApiStatusCode.valueOf(response.getStatus());
			}
		}
		return null;
	}

	public static boolean hasOperationFailed(Throwable throwable) {
		ApiStatusCode statusCode = getStatusCode(throwable);
		// The range includes both ends: 404 and 500 count as failed operations, while 501 and
		// above count as server down.
		return statusCode != null && statusCode.getStatusCode() >= 400 && statusCode.getStatusCode() <= 500;
	}

	public static boolean isServerDown(Throwable throwable) {
		ApiStatusCode statusCode = getStatusCode(throwable);
		return statusCode != null && statusCode.getStatusCode() > 500;
	}

	public static boolean wasOperationSucessful(Throwable throwable) {
		ApiStatusCode statusCode = getStatusCode(throwable);
		return statusCode != null && statusCode.isSuccess();
	}
}
