/*
 * Retrofit interface for GET /api/sync that asks for JSON. since goes into the query string, and
 * the result is delivered asynchronously to the callback.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Sync;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

public interface SyncService {
    @GET("/api/sync")
    @Headers({"Accept: application/json"})
    void sync(@Query("since") String since, Callback<Sync> callback);

}
