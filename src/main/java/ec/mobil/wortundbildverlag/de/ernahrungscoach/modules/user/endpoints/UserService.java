/*
 * Retrofit interface describing the user and contract HTTP endpoints. Each method maps to one
 * request and returns an rx Observable, with Void where the response carries nothing the app uses.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.Contract;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

import rx.Observable;

public interface UserService {

    @Headers("Content-Type: application/json")
    @GET("/api/user")
    Observable<User> findUser();

    @Headers("Content-Type: application/json")
    @PUT("/api/user")
    Observable<Void> update(@Body UserUpdate user);

    @Headers("Content-Type: application/json")
    @PUT("/api/user/email")
    Observable<Void> changeEmail(@Body EmailUpdate email);

    @Headers("Content-Type: application/json")
    @PUT("/api/user/password")
    Observable<Void> changePassword(@Body PasswordUpdate password);

    /**
     * Account id and confirmation code travel as query parameters, not in a body. This call,
     * setAboCode and confirmationResetPassword declare no Content-Type header.
     */
    @POST("/api/user/email/confirmation")
    Observable<Void> confirmationEmail(@Query("accountId") String accountId, @Query("confirmationCode") String confirmationCode);

    @DELETE("/api/user")
    @Headers("Content-Type: application/json")
    Observable<Void> deleteAccount();

    @PUT("/api/user/aboV2")
    Observable<Void> setAboCode(@Body UserNetwork.Abo abo);

    /**
     * The query key is email even though the argument may be a username, so the server receives
     * either value under that key.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/user/reset")
    Observable<Void> resetPassword(@Query("email") String emailOrUsername);

    /**
     * All three values, including the new password, are sent as query parameters on the POST.
     */
    @POST("/api/user/reset/confirmation")
    Observable<Void> confirmationResetPassword(@Query("accountId") String accountId, @Query("confirmationCode") String confirmationCode, @Query("password") String password);

    @DELETE("/api/user/membership")
    @Headers("Content-Type: application/json")
    Observable<Void> quitMembership();

    @GET("/api/contract")
    @Headers("Content-Type: application/json")
    Observable<Contract> getContractConditions();

    /**
     * Same response type as getContractConditions, but requested from a fixed product path instead
     * of the general contract path.
     */
    @GET("/api/contract/product/9")
    @Headers("Content-Type: application/json")
    Observable<Contract> getContractConditionsNewOrTrial();

}
