/*
 * Contract for the local store of info articles, covering reference lists filtered by topic and
 * full articles with their chapters read back by id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Article;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.ArticleReference;

import java.util.List;

public interface InfoPersistence {
    List<ArticleReference> getArticlesList(String topic);

    Article getArticle(Long id);

    void deleteAll();

    void storeArticlesList(List<ArticleReference> list);

    void storeArticle(Article article);
}
