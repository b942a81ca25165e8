/*
 * Stand-in for IabResult of Google's in-app billing helper: Google Play's billing service can't
 * be reached here, so the stand-in IabHelper makes these results itself.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google;

/**
 * The result of an in-app billing operation: a response code and a message.
 */
public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Unlike the helper's IabResult, this keeps an empty message as it is, with no response
        // description added.
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
