/*
 * Retrofit description of the weight REST resource under /api/diary/weight, called by
 * WeightEndpoint. Create and update report through a Retrofit Callback instead of returning an
 * Observable, while get, getAll and delete return Observables. The conditional headers take
 * strings that the caller has already formatted.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;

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

public interface WeightService {

    /**
     * The body is WeightCreate, so the POST carries only the date and weight value.
     */
    @Headers(value = "Content-Type: application/json")
    @POST(value = "/api/diary/weight")
    public void create(@Body WeightCreate weight, Callback<Void> callback);

    @Headers(value = "Accept: application/json")
    @GET(value = "/api/diary/weight/{uuid}")
    public Observable<Weight> get(@Path(value = "uuid") String uuid, @Header("If-Modified-Since") String modifiedSince);

    /**
     * The date and block values become query parameters; Retrofit leaves out a query parameter
     * whose value is null, so null means no filter on that field.
     */
    @Headers(value = "Accept: application/json")
    @GET(value = "/api/diary/weight")
    public Observable<List<Weight>> getAll(@Header("If-Modified-Since") String modifiedSince, @Query("date") String date, @Query("block") Integer block);

    /**
     * The uuid goes in the path, and the body carries only the weight value because WeightUpdate
     * has no date.
     */
    @Headers(value = "Content-Type: application/json")
    @PUT(value = "/api/diary/weight/{uuid}")
    public void update(@Body WeightUpdate weight, @Path(value = "uuid") String uuid, @Header("If-Unmodified-Since") String unmodifiedSince, Callback<Void> callback);

    /**
     * There is no body and no Accept header; the caller gets only completion or an error.
     */
    @DELETE(value = "/api/diary/weight/{uuid}")
    public Observable<Void> delete(@Path(value = "uuid") String uuid, @Header("If-Unmodified-Since") String unmodifiedSince);
}
