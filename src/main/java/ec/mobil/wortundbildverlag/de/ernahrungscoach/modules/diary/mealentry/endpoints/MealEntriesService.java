/*
 * Retrofit description of the meal-entry REST resource nested under a meal; the annotations set
 * each verb, path and header, and Retrofit supplies the implementation. Create and update report
 * through a Callback with a Void body, while get and delete return Observables directly. The date
 * header values are RFC 1123 strings formatted by MealEntriesEndpoint.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;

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

public interface MealEntriesService {
    @Headers("Content-Type: application/json")
    @POST("/api/diary/meal/{uuidMeal}/entry")
    void create(@Path("uuidMeal") String mealUuid, @Body MealEntryUpdate mealEntry, Callback<Void> callback);

    @GET("/api/diary/meal/{uuidMeal}/entry/{uuidEntry}")
    @Headers("Accept: application/json")
    Observable<MealEntry> get(@Path("uuidMeal") String mealUuid, @Path("uuidEntry") String entryUuid, @Header("If-Modified-Since") String modifiedSince, @Query("deep") Boolean deep);

    /**
     * Under HTTP rules, If-Unmodified-Since asks the server to apply the change only if the entry
     * is unchanged since that date.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/diary/meal/{uuidMeal}/entry/{uuidEntry}")
    void update(@Path("uuidMeal") String mealUuid, @Path("uuidEntry") String entryUuid, @Body MealEntryUpdate mealEntryPublic, @Header("If-Unmodified-Since") String unmodifiedSince, Callback<Void> callback);

    @DELETE("/api/diary/meal/{uuidMeal}/entry/{uuidEntry}")
    Observable<Void> delete(@Path("uuidMeal") String mealUuid, @Path("uuidEntry") String entryUuid, @Header("If-Unmodified-Since") String unmodifiedSince);
}
