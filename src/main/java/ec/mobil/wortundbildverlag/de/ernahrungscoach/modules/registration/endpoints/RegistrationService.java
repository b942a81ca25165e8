package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.Profile;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.Registration;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain.UserInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit interface: the void methods with a Callback run asynchronously and report through the
 * callback, while the Observable methods do nothing until subscribed.
 */
public interface RegistrationService {
    /**
     * The explicit header marks the serialized Registration body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/registration")
    void register(@Body Registration registration, Callback<Void> callback);

    /**
     * The Profile body is sent as JSON, and success carries no payload (Void).
     */
    @Headers("Content-Type: application/json")
    @POST("/api/join")
    void join(@Body Profile profile, Callback<Void> callback);

    /**
     * Retrieves the user info for the given user.
     *
     * @param user the user of the {@link UserInfo}
     * @return the user info for the given user
     */
    @Headers("Content-Type: application/json")
    @GET("/api/registration/email")
    Observable<List<UserInfo>> getUserInfoUser(
            @Query("name") String user
    );

    /**
     * Retrieves the user info for the given email.
     *
     * @param email the email of the {@link UserInfo}
     * @return the user info for the given email
     */
    @Headers("Content-Type: application/json")
    @GET("/api/registration/user")
    Observable<List<UserInfo>> getUserInfoEmail(
            @Query("email") String email
    );

    /**
     * Resends the registration e-mail.
     */
    @GET("/api/registration/mail/resend")
    Observable<Void> resendRegistrationEmail();
}
