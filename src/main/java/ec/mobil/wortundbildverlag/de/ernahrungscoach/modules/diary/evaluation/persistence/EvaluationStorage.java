/*
 * Keeps evaluations in SQLite through the Cupboard library, using the injected helper, which must
 * be set before any method runs. Each method wraps its work in one transaction. Writes store a
 * message first to get its row id, remove any row with the same block and then put the evaluation.
 * Reads reload each message by that id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence;

import android.database.sqlite.SQLiteDatabase;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.EvaluationMessage;

import java.util.List;

import javax.inject.Inject;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

@ApplicationScope
public class EvaluationStorage implements EvaluationPersistence {
    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public EvaluationStorage() {
    }

    @Override
    public void storeEvaluation(final Evaluation evaluation) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // 1. message (N)
            if (evaluation.getMessage() != null) {
                // Cupboard's put returns the row id, which is copied back onto the message so that
                // later reads can fetch it by that id.
                final long msgId = cupboard().withDatabase(db).put(evaluation.getMessage());
                evaluation.getMessage().setDbId(msgId);
            }

            // 2. delete existing (1)
            cupboard().withDatabase(db).delete(Evaluation.class, "block = ?", Integer.toString(evaluation.getBlock()));

            // 3. store evaluation (1)
            final long id = cupboard().withDatabase(db).put(evaluation);
            evaluation.setDbId(id);

            // Without this call, endTransaction in the finally block rolls back, so an exception
            // in any step undoes the delete as well as the puts.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    @Override
    public void storeEvaluations(final List<Evaluation> evaluations) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // For each evaluation, the old row for its block is deleted and its message is stored
            // before the single put below. If the list holds the same block twice, two rows
            // remain, because both deletes run before either put.
            for (final Evaluation evaluation : evaluations) {
                // 2. delete existing (N)
                cupboard().withDatabase(db).delete(Evaluation.class, "block = ?", Integer.toString(evaluation.getBlock()));

                // 1. message (N)
                if (evaluation.getMessage() != null) {
                    final long msgId = cupboard().withDatabase(db).put(evaluation.getMessage());
                    evaluation.getMessage().setDbId(msgId);
                }
            }

            // 3. store evaluations (N)
            cupboard().withDatabase(db).put(evaluations);

            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Evaluation> getAll() {
        List<Evaluation> list;
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        try {
            list = cupboard().withDatabase(db)
                    .query(Evaluation.class)
                    .orderBy("block ASC")
                    .list();

            for (Evaluation ev : list) {
                if (ev.getMessage() != null) {
                    // only selected messages
                    EvaluationMessage msg = cupboard().withDatabase(db).get(EvaluationMessage.class, ev.getMessage().getDbId());
                    ev.setMessage(msg);
                }
            }

            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

        return list;
    }

    @Override
    public Evaluation get(final int block) {
        Evaluation evaluation = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        try {
            List<Evaluation> result = cupboard().withDatabase(db)
                    .query(Evaluation.class)
                    .withSelection("block = ?",
                            Integer.toString(block))
                    .list();

            // Only an exact single match is returned. No row, or more than one row for the block,
            // leaves the result null.
            if (result.size() == 1) {
                evaluation = result.get(0);

                if (evaluation.getMessage() != null) {
                    // only selected messages
                    EvaluationMessage msg = cupboard().withDatabase(db).get(EvaluationMessage.class, evaluation.getMessage().getDbId());
                    evaluation.setMessage(msg);
                }
            }

            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

        return evaluation;
    }
}
