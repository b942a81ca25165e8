/*
 * Keeps evaluations in step between the remote EvaluationService and the local
 * EvaluationPersistence, and callers receive what storage holds. Each method calls the service
 * first, writes the answer to storage and then emits from storage. On any error, from the service
 * or from the storing step, it falls back to storage alone, so errors from the service do not
 * reach subscribers.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Entries;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain.Evaluation;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.endpoints.EvaluationService;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.persistence.EvaluationPersistence;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@ApplicationScope
public class EvaluationManagerImpl implements EvaluationManager {

    @Inject
    EvaluationService mService;
    @Inject
    EvaluationPersistence mStorage;

    @Inject
    public EvaluationManagerImpl() {
    }

    /**
     * The fetched evaluation is stored, then discarded in favour of a fresh read of the same block
     * from storage; if the request or a storage call fails, the stored value for the block is
     * emitted instead.
     */
    @Override
    public Observable<Evaluation> get(final int block) {

        return mService.get(block, null)
                .doOnNext(new Action1<Evaluation>() {
                    @Override
                    public void call(Evaluation evaluation) {
                        mStorage.storeEvaluation(evaluation);
                    }
                }).map(new Func1<Evaluation, Evaluation>() {
                    @Override
                    public Evaluation call(Evaluation evaluation) {
                        return mStorage.get(block);
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Evaluation>>() {
                    @Override
                    public Observable<? extends Evaluation> call(Throwable throwable) {
                        return Observable.just(mStorage.get(block));

                    }
                });
    }

    /**
     * Stores the entries the server returned, then emits whatever storage's getAll yields; on
     * failure it emits only the stored list.
     */
    @Override
    public Observable<List<Evaluation>> getAll() {

        return mService.getAll(null).map(new Func1<Entries<Evaluation>, List<Evaluation>>() {
                    @Override
                    public List<Evaluation> call(Entries<Evaluation> evaluations) {
                        mStorage.storeEvaluations(evaluations.getEntries());
                        return mStorage.getAll();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Evaluation>>>() {
                    @Override
                    public Observable<? extends List<Evaluation>> call(Throwable throwable) {
                        return Observable.just(mStorage.getAll());
                    }
                });
    }


    /**
     * Asks the service to delete the message for the evaluation's block, then clears the message
     * on the passed object and stores it. The local clearing happens whether or not the request
     * succeeds, and in both cases the Observable emits a single null.
     */
    @Override
    public Observable<Void> markMessageRead(final Evaluation evaluation) {
        return mService.delete(evaluation.getBlock(), null).map(new Func1<Void, Void>() {
            @Override
            public Void call(Void aVoid) {
                evaluation.setMessage(null);
                mStorage.storeEvaluation(evaluation);

                return null;
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
            @Override
            public Observable<? extends Void> call(Throwable throwable) {
                evaluation.setMessage(null);
                mStorage.storeEvaluation(evaluation);
                return Observable.just(null);
            }
        });
    }
}
