/*
 * Stand-in for SkuDetails of Google's in-app billing helper: Google Play's billing service can't
 * be reached here, so the stand-in IabHelper has no store to ask for a product's details.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the store lists them (JSON): title and price.
 */
public class SkuDetails {

    private final String mTitle;
    private final String mPrice;
    private final long mPriceMicros;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // Unlike the helper's SkuDetails, this reads no productId, type or description.
        JSONObject o = new JSONObject(jsonSkuDetails);
        mTitle = o.optString("title");
        mPrice = o.optString("price");
        mPriceMicros = o.optLong("price_amount_micros");
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceMicros() {
        return mPriceMicros;
    }
}
