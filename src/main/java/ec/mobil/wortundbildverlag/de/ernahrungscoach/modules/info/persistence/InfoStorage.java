/*
 * Stores info articles in SQLite through Cupboard, using the injected open helper for every read
 * and write. Reference lists are replaced as a whole. An article is saved with its chapters tied
 * to its row id, and reading it back collects the chapters by that same id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.persistence;

import android.database.sqlite.SQLiteDatabase;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Article;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.ArticleReference;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Chapter;

import java.util.List;

import javax.inject.Inject;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

@ApplicationScope
public class InfoStorage implements InfoPersistence {

    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public InfoStorage() {
    }

    @Override
    public List<ArticleReference> getArticlesList(String topic) {
        if (topic == null) {
            throw new IllegalArgumentException("Topic cannot be null.");
        }

        SQLiteDatabase db = helper.getReadableDatabase();
        // The topic is passed as a bound selection argument, so its text is never spliced into the
        // SQL.
        return cupboard().withDatabase(db).query(ArticleReference.class).withSelection("topic = ?", topic).list();
    }

    @Override
    public Article getArticle(Long id) {
        if (id == null) {
            throw new IllegalArgumentException("Id cannot be null.");
        }

        SQLiteDatabase db = helper.getReadableDatabase();
        Article article = cupboard().withDatabase(db).get(Article.class, id);
        // Chapters live in their own rows, found by the articleId that storeArticle writes into
        // each chapter.
        List<Chapter> chapters = cupboard().withDatabase(db).query(Chapter.class).withSelection("articleId = ?", id.toString()).list();
        article.setChapters(chapters);
        return article;
    }

    @Override
    public void deleteAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null selection deletes every ArticleReference row; Article and Chapter rows are left
        // as they are.
        cupboard().withDatabase(db).delete(ArticleReference.class, null);
    }

    @Override
    public void storeArticlesList(List<ArticleReference> references) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // Delete and insert share one transaction, so a failure during put rolls back and keeps
        // the previous list instead of leaving an empty table.
        db.beginTransaction();
        try {
            cupboard().withDatabase(db).delete(ArticleReference.class, null);
            cupboard().withDatabase(db).put(references);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void storeArticle(Article article) {
        SQLiteDatabase db = helper.getWritableDatabase();

        db.beginTransaction();
        try {
            // put returns the row id of the saved article, which each chapter receives as its
            // articleId; the chapters can only be written after this call.
            long id = cupboard().withDatabase(db).put(article);
            for (Chapter c : article.getChapters()) {
                c.setArticleId(id);
            }
            cupboard().withDatabase(db).put(article.getChapters());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
