package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

import rx.Observable;

/**
 * Http client to perform the request with the Service Ticket to the EC Server, and request the
 * JSESSION cookie.
 */
public interface JSessionService {
    /**
     * Fetch session cookie from EC Server
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/j_spring_cas_security_check")
    Observable<String> getSessionCookie(@Query(value = "ticket") String ticket);
}
