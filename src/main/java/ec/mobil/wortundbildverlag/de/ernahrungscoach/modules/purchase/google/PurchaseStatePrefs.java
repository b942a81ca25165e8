/*
 * Keeps the purchase flow's progress in the app's shared preferences so it outlives the process:
 * the current flow state, an abo string saved before a call, error details and a retry count. Each
 * value has its own key, and every setter writes through apply(), which updates memory at once and
 * saves to disk in the background.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.PurchaseFlowStateManager.PurchaseFlowState;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Inject;

@ApplicationScope
public class PurchaseStatePrefs {

    private static final String PURCHASE_STATE_PREF = "PURCHASE_STATE_PREF";
    private static final String BEFORE_PURCHASE_ABO_PREF = "BEFORE_PURCHASE_ABO_PREF";
    private static final String ERROR_DETAILS_PREF = "ERROR_DETAILS_PREF";
    private static final String RETRIES_COUNT_PREF = "RETRIES_COUNT_PREF";

    @Inject
    AppPreferences mPreferences;

    @Inject
    public PurchaseStatePrefs() {}

    public PurchaseFlowState getState() {
        // valueOf throws IllegalArgumentException if the stored name matches no PurchaseFlowState
        // constant, for example after a rename; with nothing stored it falls back to NONE.
        return PurchaseFlowState.valueOf(mPreferences.getPreferences().getString(PURCHASE_STATE_PREF, PurchaseFlowState.NONE.name()));
    }

    public void setState(PurchaseFlowState state) {
        // A null state throws NullPointerException at name() before anything is written.
        mPreferences.getPreferences().edit().putString(PURCHASE_STATE_PREF, state.name()).apply();
    }

    public void setAboEndBeforeApsCall(String abo){
        // Null removes the key, so getAboEndBeforeApsCall() then returns the empty default instead
        // of an older value.
        if (abo == null){
            mPreferences.getPreferences().edit().remove(BEFORE_PURCHASE_ABO_PREF).apply();
        }else {
            mPreferences.getPreferences().edit().putString(BEFORE_PURCHASE_ABO_PREF, abo).apply();
        }
    }

    public String getAboEndBeforeApsCall(){
        return mPreferences.getPreferences().getString(BEFORE_PURCHASE_ABO_PREF, "");
    }

    public void setErrorDetails(String errorDetails) {
        mPreferences.getPreferences().edit().putString(ERROR_DETAILS_PREF, errorDetails).apply();
    }

    public String getErrorDetails() {
        return mPreferences.getPreferences().getString(ERROR_DETAILS_PREF, "");
    }

    public int getRetriesCount() {
        return mPreferences.getPreferences().getInt(RETRIES_COUNT_PREF, 0);
    }

    public void setRetriesCount(int retriesCount) {
        mPreferences.getPreferences().edit().putInt(RETRIES_COUNT_PREF, retriesCount).apply();
    }
}
