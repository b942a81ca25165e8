/*
 * Cookie handler that stores the session and auth cookies the API sets and attaches them to later
 * requests. put reads Set-Cookie response headers and saves the JSESSIONID and EC_API_AUTH values
 * through the authentication persistence. get reads those values back and appends them to the
 * request's Cookie list. The persistence field is injected after construction, so it must be set
 * before get or put runs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.persistence.AuthenticationPersistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Cookie handler for communication with the API.
 * 
 */
@ApplicationScope
public class EcCookieHandler extends CookieHandler {

    @Inject
    AuthenticationPersistence mPersistence;

    public static final String AUTH_COOKIE_NAME = "EC_API_AUTH";
    public static final String JSESSION_COOKIE = "JSESSIONID";

    private static final String COOKIE_HEADER = "Cookie";
    private static final String SET_COOKIE_HEADER = "Set-Cookie";

    @Inject
    EcCookieHandler() {

    }

    @Override
    public Map<String, List<String>> get(final URI uri,
            final Map<String, List<String>> requestHeaders) throws IOException {
        // The copy is shallow: an existing Cookie list is the same list object, so cookies added
        // below also appear in the caller's map.
        Map<String, List<String>> returnedHeaders = new HashMap<>(requestHeaders);

        String jSessionValue = mPersistence.getJSessionCookie();
        String authValue = mPersistence.getCookie();

        // The session cookie is only sent while no auth cookie is stored
        if (authValue == null) {
            addCookieHeader(getHeadersList(returnedHeaders, COOKIE_HEADER), JSESSION_COOKIE,
                    jSessionValue);
        }

        // Added whenever an auth cookie is stored. With both stored, only the auth cookie is sent;
        // with only the session stored, only the session cookie is sent.
        addCookieHeader(getHeadersList(returnedHeaders, COOKIE_HEADER), AUTH_COOKIE_NAME,
                authValue);

        return returnedHeaders;
    }

    @Override
    public void put(final URI uri, final Map<String, List<String>> responseHeaders)
            throws IOException {
        // The key lookup is exact, so only headers stored under the key "Set-Cookie" are read.
        if (responseHeaders != null && responseHeaders.containsKey(SET_COOKIE_HEADER)) {
            for (final String cookie : responseHeaders.get(SET_COOKIE_HEADER)) {
                List<HttpCookie> cookieParsed = HttpCookie.parse(cookie);

                // Only the first cookie parsed from each header line is used, and cookies with any
                // other name are ignored.
                if (!cookieParsed.isEmpty()) {
                    String name = cookieParsed.get(0).getName();
                    if (JSESSION_COOKIE.equals(name)) {
                        String jsessionAuth = cookieParsed.get(0).getValue();
                        AppLog.i("New jsession cookie value received");
                        mPersistence.storeJSessionCookie(jsessionAuth);
                    } else if (AUTH_COOKIE_NAME.equals(name)) {
                        String ecApiAuth = cookieParsed.get(0).getValue();
                        AppLog.i("New auth cookie value received");
                        mPersistence.storeCookie(ecApiAuth);
                    }
                }
            }
        }
    }

    /**
     * When the header is absent, creates an empty list and registers it in the map, so later
     * additions land in the returned headers.
     */
    private static List<String> getHeadersList(Map<String, List<String>> headers, String header) {
        List<String> headerList = headers.get(header);
        if (headerList == null) {
            headerList = new ArrayList<>();
            headers.put(header, headerList);
        }
        return headerList;
    }

    /**
     * A null value adds nothing, so a cookie that was never stored is simply not sent.
     */
    private static void addCookieHeader(List<String> list, String name, String value) {
        if (value != null) {
            HttpCookie httpCookie = new HttpCookie(name, value);
            list.add(httpCookie.toString());
        }
    }
}
