/*
 * Stand-in for Google's in-app billing helper (IabHelper): Google Play's billing service can't be
 * reached here. It answers as the store does for a user who hasn't paid: the inventory holds no
 * purchase and a purchase flow ends as cancelled by the user. Only a test's own call to
 * setPurchase(...) makes the store hold a purchase; nothing in the app calls it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.GoogleApiKey;

import java.util.List;

import javax.inject.Inject;

/**
 * Performs in-app billing operations: setup, inventory query, purchase flow and consumption.
 * Every listener is called back before the method returns.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    /** The purchase the store holds for the user; only a test sets it. */
    private static volatile Purchase sPurchase;

    private boolean mSetupDone = false;
    private boolean mDisposed = false;

    /**
     * The key would verify the store's signatures of purchases; there is no store here to sign any.
     */
    @Inject
    public IabHelper(@ForApplication Context ctx, @GoogleApiKey String base64PublicKey) {
    }

    /**
     * For tests only: makes the store hold the given purchase (null: none), as if the user had
     * bought it. Consuming it takes it out of the store again.
     */
    public static void setPurchase(Purchase purchase) {
        sPurchase = purchase;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        mSetupDone = true;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void dispose() {
        mSetupDone = false;
        mDisposed = true;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        checkSetupDone("launchPurchaseFlow");
        Purchase purchase = sPurchase;
        // act and requestCode go unused. The real helper starts the store's purchase intent with
        // them and reports through handleActivityResult.
        if (purchase != null && sku.equals(purchase.getSku())) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
    }

    /**
     * The purchase flow never leaves for the store's activity, so no result is ours to handle.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(true, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        // querySkuDetails and moreSkus are ignored, so the inventory never holds SKU details. The
        // real helper fetches them when querySkuDetails is true.
        Inventory inventory = new Inventory();
        Purchase purchase = sPurchase;
        if (purchase != null) {
            inventory.addPurchase(purchase);
        }
        listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        IabResult result;
        synchronized (IabHelper.class) {
            if (sPurchase != null && sPurchase.getOriginalJson().equals(purchase.getOriginalJson())) {
                sPurchase = null;
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
            } else {
                result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku());
            }
        }
        listener.onConsumeFinished(purchase, result);
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        checkNotDisposed();
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
