/*
 * Declares a Retrofit call that POSTs a form-encoded body to the path named by the given ticket
 * and emits the response as a String through an Observable.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface CasServerService {
    /**
     * Fetch service ticket from  ticket granting ticket
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/{ticket}")
    Observable<String> getServiceTicket(@Body String requestData, @Path("ticket") String ticket);
}
