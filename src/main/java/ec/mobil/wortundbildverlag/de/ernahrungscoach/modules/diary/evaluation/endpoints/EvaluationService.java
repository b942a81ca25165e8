/*
 * Retrofit interface for the diary evaluation endpoints, each returning an RxJava Observable. It
 * can fetch one block's evaluation or all evaluations wrapped in Entries, both sending
 * If-Modified-Since. It can also delete a block's message, conditioned on If-Unmodified-Since.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Entries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Path;

import rx.Observable;

public interface EvaluationService {

    @Headers({"Accept: application/json"})
    @GET("/api/diary/evaluation/{block}")
    Observable<Evaluation> get(@Path("block") final int block,
                               @Header("If-Modified-Since") final String lastModified);

    @Headers({"Accept: application/json"})
    @GET("/api/diary/evaluation")
    Observable<Entries<Evaluation>> getAll(@Header("If-Modified-Since") final String lastModified);

    @DELETE("/api/diary/evaluation/{block}/message")
    Observable<Void> delete(@Path("block") int block,
                            @Header("If-Unmodified-Since") String ifUnmodifiedSince);
}
