/*
 * Declares the Retrofit HTTP calls for diary meals under /api/diary/meal. Create and update send a
 * MealUpdate JSON body and report through a Callback, while get, getAll and delete return RxJava
 * Observables. Reads carry If-Modified-Since and writes carry If-Unmodified-Since, with dates
 * already formatted as strings by the caller.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;

import java.util.List;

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

public interface MealsService {

    @Headers("Content-Type: application/json")
    @POST("/api/diary/meal")
    void create(@Body MealUpdate meal, Callback<Void> callback);

    /**
     * The list can be narrowed by the date and block query parameters.
     */
    @Headers("Accept: application/json")
    @GET("/api/diary/meal")
    Observable<List<Meal>> getAll(@Header("If-Modified-Since") String ifModifiedSince,
                        @Query("date") String date,
                        @Query("block") Integer block,
                        @Query("deep") Boolean addEntries);

    @Headers("Accept: application/json")
    @GET("/api/diary/meal/{uuid}")
    Observable<Meal> get(@Path("uuid") String uuid,
                @Header("If-Modified-Since") String ifModifiedSince,
                @Query("deep") Boolean addEntries);

    @Headers("Content-Type: application/json")
    @PUT("/api/diary/meal/{uuid}")
    void update(@Body MealUpdate meal,
                @Path("uuid") String uuid,
                @Header("If-Unmodified-Since") String ifUnmodifiedSince,
                Callback<Void> callback);

    /**
     * Unlike the other calls, DELETE sets no Accept or Content-Type header and carries no body.
     */
    @DELETE("/api/diary/meal/{uuid}")
    Observable<Void> delete(@Path("uuid") String uuid, @Header("If-Unmodified-Since") String ifUnmodifiedSince);
}
