/*
 * Lists the HTTP status codes the API layer knows, each with its number and a success flag. The
 * 2xx codes and 304 count as success, and all other listed codes do not.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

public enum ApiStatusCode {
    // Success
    OK(200, true),
    CREATED(201, true),
    NO_CONTENT(204, true),
    NOT_MODIFIED(304, true),

    // Client errors
    BAD_REQUEST(400, false),
    NOT_FOUND(404, false),
    PRECONDITION_FAILED(412, false),
    CONFLICT(409, false),
    FORBIDDEN(403, false),
    UNAUTHORIZED(401, false),
    PAYMENT_REQUIRED(402, false),
    UNSUPPORTED_MEDIA_TYPE(415, false),

    // Server errors
    INTERNAL_SERVER_ERROR(500, false),
    FUNTIONALITY_NOT_IMPLEMENTED(501, false),
    BAD_GATEWAY(502, false),
    SERVICE_TEMPORARILY_UNAVAILABLE(503, false),
    GATEWAY_TIMEOUT(504, false),
    HTTP_VERSION_NOT_SUPPORTED(505, false);

    private int statusCode;
    private boolean success;

    private ApiStatusCode(int statusCode, boolean success) {
        this.statusCode = statusCode;
        this.success = success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Linear search over the constants, overloading the String valueOf. valueOf(304) gives
     * NOT_MODIFIED, while any unlisted code, such as 418, gives null.
     */
    public static ApiStatusCode valueOf(int statusCode) {
        for (ApiStatusCode code : values()) {
            if (code.getStatusCode() == statusCode) {
                return code;
            }
        }

        return null;
    }

    /**
     * values() returns a fresh copy of the array on each call.
     */
    public static int length() {
        return values().length;
    }

    /**
     * The index is the declaration position, not the status code. value(0) is OK, value(3) is
     * NOT_MODIFIED, and any index outside 0 to length()-1 gives null.
     */
    public static ApiStatusCode value(int index) {
        if (index >= 0 && index < length()) {
            return values()[index];
        }

        return null;
    }

    @Override
    public String toString() {
        // For example, OK prints as OK(200, true).
        return name() + "(" + statusCode + ", " + success + ")";
    }
}
