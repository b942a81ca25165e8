package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;

import java.util.List;

/**
 * Data-layer implementation of DAO design pattern
 * which abstracts a possible storage: database, file, memory, ...
 */
public interface EvaluationPersistence {

    /**
     * Storing an evaluation replaces whatever was kept for its block, so each block holds at most
     * one.
     */
    void storeEvaluation(Evaluation evaluation);

    void storeEvaluations(List<Evaluation> evaluations);

    List<Evaluation> getAll();

    Evaluation get(int block);
}
