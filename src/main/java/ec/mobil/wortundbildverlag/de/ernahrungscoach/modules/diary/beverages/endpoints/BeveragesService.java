/*
 * Retrofit interface for the /api/diary/beverage resource. The reads and delete return
 * Observables, while create and update report through Callback<Void>, which BeveragesEndpoint
 * adapts to Observables. Reads send If-Modified-Since, and update and delete send
 * If-Unmodified-Since, so the server can refuse stale reads or writes.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface BeveragesService {

    /**
     * date and block are query filters; Retrofit leaves a null query value out of the URL.
     */
    @GET("/api/diary/beverage")
    @Headers({"Accept: application/json"})
    Observable<Beverage> getAll(
            @Header("If-Modified-Since") String modifiedSince,
            @Query("date") String date,
            @Query("block") Integer block
    );

    @GET("/api/diary/beverage/{uuid}")
    @Headers({"Accept: application/json"})
    Observable<Beverage> get(
            @Path("uuid") String uuid,
            @Header("If-Modified-Since") String modifiedSince
    );

    @POST("/api/diary/beverage")
    @Headers({"Content-Type: application/json"})
    void create(@Body BeverageUpdate beverage, Callback<Void> callback);

    /**
     * The uuid travels only in the path, because the BeverageUpdate body has no uuid field.
     */
    @PUT("/api/diary/beverage/{uuid}")
    @Headers({"Content-Type: application/json"})
    void update(
            @Body BeverageUpdate beverage,
            @Path("uuid") String uuid,
            @Header("If-Unmodified-Since") String unModifiedSince,
            Callback<Void> callback
    );

    @DELETE("/api/diary/beverage/{uuid}")
    Observable<Void> delete(
            @Path("uuid") String uuid,
            @Header("If-Unmodified-Since") String unModifiedSince
    );

}
