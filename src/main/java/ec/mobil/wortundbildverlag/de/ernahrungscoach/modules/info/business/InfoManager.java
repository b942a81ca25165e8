/*
 * Contract for loading info content as RxJava streams: a topic's list of article references, and
 * one full article looked up by its string id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Article;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.ArticleReference;

import java.util.List;

import rx.Observable;

public interface InfoManager {
    Observable<List<ArticleReference>> getArticlesList(final String topic);
    Observable<Article> getArticle(final String id);
}
