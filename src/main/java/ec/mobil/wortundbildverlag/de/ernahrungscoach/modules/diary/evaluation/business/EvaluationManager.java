/*
 * Declares the evaluation operations as RxJava Observables: fetch one by block id, fetch all, and
 * mark an evaluation's message as read.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;

import java.util.List;

import rx.Observable;

public interface EvaluationManager {

    Observable<Evaluation> get(int blockId);
    Observable<List<Evaluation>> getAll();
    Observable<Void> markMessageRead(Evaluation evaluation);
}
