/*
 * Fetches info articles from the remote service, saves each result to local persistence, and
 * answers from that persistence when the remote stream fails. Both methods chain three steps: the
 * service call, a doOnNext that adjusts and stores the items, and an onErrorResumeNext that emits
 * one stored value in place of the error. mService and mStorage must be injected before either
 * method runs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Article;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.ArticleReference;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Articles;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Chapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.endpoints.InfoService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence.InfoPersistence;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@ApplicationScope
public class InfoManagerImpl implements InfoManager {

    @Inject
    InfoService mService;
    @Inject
    InfoPersistence mStorage;

    @Inject
    public InfoManagerImpl() {
    }

    @Override
    public Observable<List<ArticleReference>> getArticlesList(final String topic) {
        // Any exception from map or doOnNext, including one thrown while storing, also reaches
        // onErrorResumeNext, so callers get the stored list instead of an error.
        return mService.getArticlesList(topic)
                .map(new Func1<Articles, List<ArticleReference>>() {
                    @Override
                    public List<ArticleReference> call(Articles articles) {
                        return articles.getReferences();
                    }
                })
                .doOnNext(new Action1<List<ArticleReference>>() {
                    @Override
                    public void call(List<ArticleReference> articleReferences) {
                        // Each reference gets the requested topic before storing, matching the
                        // topic the fallback later passes to mStorage.
                        for (ArticleReference articleRef : articleReferences) {
                            articleRef.setTopic(topic);
                        }
                        mStorage.storeArticlesList(articleReferences);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ArticleReference>>>() {
                    @Override
                    public Observable<? extends List<ArticleReference>> call(Throwable throwable) {
                        return Observable.just(mStorage.getArticlesList(topic));
                    }
                });
    }

    @Override
    public Observable<Article> getArticle(final String id) {
        // The id is parsed before the stream is built, so a non-numeric id throws
        // NumberFormatException from this call rather than through the observable.
        final Long lId = Long.parseLong(id);
        return mService.getArticle(id)
                .doOnNext(new Action1<Article>() {
                    @Override
                    public void call(Article article) {
                        for (Chapter ch : article.getChapters()) {
                            // Removes each img tag non-greedily, e.g. "a<img src=x>b" becomes
                            // "ab". A chapter with null content throws here, and the stream then
                            // falls back to the stored article.
                            ch.setContent(ch.getContent().replaceAll("<img.+?>", ""));
                        }
                        mStorage.storeArticle(article);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Article>>() {
                    @Override
                    public Observable<? extends Article> call(Throwable throwable) {
                        return Observable.just(mStorage.getArticle(lId));
                    }
                });
    }
}
