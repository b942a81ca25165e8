/*
 * Retrofit interface that declares an asynchronous JSON POST to /api/authentication. The outcome
 * arrives on the given callback, with a String body on success.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface AuthenticationService {

    @Headers("Content-Type: application/json")
    @POST("/api/authentication")
    void authenticate(@Body AuthenticationRequest req, Callback<String> callback);

}
