/*
 * Retrofit interceptor that adds a Basic Authorization header to every request, built from the two
 * literal strings passed to the encoder.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import android.util.Base64;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppPreferences;

import javax.inject.Inject;

import retrofit.RequestInterceptor;

public class EcRequestInterceptor implements RequestInterceptor {

    private static final String AUTHORIZATION_HEADER_NAME = "Authorization";
    private static final String COOKIE_HEADER_NAME = "Cookie";

    @Inject
    AppPreferences preferences;

    @Inject
    public EcRequestInterceptor() {
    }

    /**
     * For each request set the Authorization header with fixed basic auth
     * credentials.
     */
    @Override
    public void intercept(RequestFacade request) {
        String authorization;

        // The credentials are fixed literals, so every request carries the same header value.
        authorization = this.encodeCredentialsForBasicAuthorization(
                "BASIC_AUTH_USERNAME", "BASIC_AUTH_PASSWORD");

        request.addHeader(AUTHORIZATION_HEADER_NAME, authorization);

    }

    /**
     * Joins username and password with a colon and Base64-encodes the bytes in the platform
     * default charset. Base64.DEFAULT appends a line break, which trim removes so the header value
     * stays on one line.
     */
    private String encodeCredentialsForBasicAuthorization(String username, String password) {
        final String userAndPassword = username + ":" + password;
        return "Basic "
                + Base64.encodeToString(userAndPassword.getBytes(), Base64.DEFAULT)
                        .trim();
    }
}
