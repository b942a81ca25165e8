package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

/**
 * Http client to perform the first step of the login with the cas auth of the EC server.
 */
public interface TicketGrantingService {
    /**
     * Gets the ticket-granting-ticket endpoint and its ticket from the cas server,
     * passing the login information needed and obtaining the result in the callback.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/v1/tickets")
    void getTicketGrantingUrl(@Body String requestData, Callback<String> callback);
}
