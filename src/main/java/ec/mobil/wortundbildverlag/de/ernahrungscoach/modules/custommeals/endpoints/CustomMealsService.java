/*
 * Declares, for Retrofit, the custom-meal REST resource under /api/customMeal: POST creates a
 * meal, GET fetches one by uuid or all of them, PUT replaces one's entries and DELETE removes one.
 * create, getAll and update report through a Callback, while get and delete return Observables
 * directly. The If-Modified-Since and If-Unmodified-Since headers carry date strings that the
 * caller has already formatted, and the uuid always travels in the path, never in a body.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Entries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

public interface CustomMealsService {

    @Headers({"Content-Type: application/json"})
    @POST("/api/customMeal")
    void create(@Body CustomMealCreate meal, Callback<Void> callback);

    @GET("/api/customMeal/{uuid}")
    @Headers("Accept: application/json")
    Observable<CustomMeal> get(@Path("uuid") String uuid, @Header("If-Modified-Since") String modifiedSince);

    @GET("/api/customMeal")
    @Headers("Accept: application/json")
    void getAll(@Header("If-Modified-Since") String modifiedSince, Callback<Entries<CustomMeal>> callback);

    @Headers({"Content-Type: application/json"})
    @PUT("/api/customMeal/{uuid}")
    void update(@Body CustomMealUpdate meal, @Path("uuid") String uuid, @Header("If-Unmodified-Since") String unmodifiedSince, Callback<Void> callback);

    @DELETE("/api/customMeal/{uuid}")
    Observable<Void> delete(@Path("uuid") String uuid, @Header("If-Unmodified-Since") String unmodifiedSince);

}
