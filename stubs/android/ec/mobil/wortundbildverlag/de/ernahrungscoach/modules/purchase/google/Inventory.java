/*
 * Stand-in for Inventory of Google's in-app billing helper: Google Play's billing service can't
 * be reached here, so the stand-in IabHelper fills it itself (no purchase unless a test set one).
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

import java.util.HashMap;
import java.util.Map;

/**
 * What the store holds for the user: the owned purchases, by SKU.
 */
public class Inventory {

    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    Inventory() {
    }

    /**
     * No store here lists a product's details (title, price): there are none.
     */
    public SkuDetails getSkuDetails(String sku) {
        // Unlike the helper's Inventory, which returns the details the store listed.
        return null;
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }

    @Override
    public String toString() {
        return "Inventory(purchases: " + mPurchaseMap.keySet() + ")";
    }
}
