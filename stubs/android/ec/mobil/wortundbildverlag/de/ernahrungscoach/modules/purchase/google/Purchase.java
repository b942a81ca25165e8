/*
 * Stand-in for Purchase of Google's in-app billing helper: Google Play's billing service can't
 * be reached here, so no purchase comes from a store; only a test makes one (IabHelper.setPurchase)
 * and the app reads its stored receipts back with it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase: the purchase data as the store signed it (JSON) and its signature.
 */
public class Purchase {

    private final String mItemType;
    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final int mPurchaseState;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        // Unlike the helper's Purchase, this reads only productId and purchaseState, not the token
        // or order id.
        JSONObject o = new JSONObject(mOriginalJson);
        mSku = o.optString("productId");
        mPurchaseState = o.optInt("purchaseState");
    }

    public String getSku() {
        return mSku;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
