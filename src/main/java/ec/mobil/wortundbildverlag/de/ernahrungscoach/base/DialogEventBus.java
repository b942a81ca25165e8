/*
 * Relays purchase flow states to whichever activities are listening. showDialog pushes a state
 * into a PublishSubject, and getBus exposes it read-only, so callers cannot emit through it and
 * late subscribers miss earlier states.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.base;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

@ApplicationScope
public class DialogEventBus {
    private PublishSubject<PurchaseFlowStateManager.PurchaseFlowState> mSubject = PublishSubject.create();

    @Inject
    DialogEventBus() {}

    public Observable<PurchaseFlowStateManager.PurchaseFlowState> getBus() {
        return mSubject.asObservable();
    }

    public void showDialog(PurchaseFlowStateManager.PurchaseFlowState dialog) {
        mSubject.onNext(dialog);
    }
}
