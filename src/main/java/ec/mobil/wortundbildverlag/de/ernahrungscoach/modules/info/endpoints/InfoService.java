package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.endpoints;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Article;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Articles;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

import rx.Observable;

/**
 * Info area of the EC server, answered as XML (read through the XML rest adapter).
 */
public interface InfoService {

    @Headers("Accept: application/xml")
    @GET("/info/mobile/topic/{topic}.xml")
    Observable<Articles> getArticlesList(@Path("topic") String topic);

    @Headers("Accept: application/xml")
    @GET("/info/mobile/article/{id}.xml")
    Observable<Article> getArticle(@Path("id") String id);
}
