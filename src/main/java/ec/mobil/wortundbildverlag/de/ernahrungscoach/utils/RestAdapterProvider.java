/*
 * Builds Retrofit RestAdapters for the app server, the login server and a CAS server the caller
 * names. Each adapter gets a request interceptor and a converter that matches the response format:
 * Gson, plain text or XML. Every client is an OkHttpClient wrapped for Retrofit that uses the
 * injected CookieHandler, so all adapters share whatever cookie state that handler keeps.
 * mCookieHandler must be injected before any adapter is built. Every builder chain ends in
 * setClientAndBuild.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobprofs.retrofit.converters.SimpleXmlConverter;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.OkHttpClient;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.EcRequestInterceptor;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.NullBodyAwareOkClient;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.PlainTextConverter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

import java.net.CookieHandler;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

@ApplicationScope
public class RestAdapterProvider {

    @Inject
    Authenticator mAuthenticator;

    @Inject
    CookieHandler mCookieHandler;

    /**
     * Timeouts are in milliseconds, so 15 * 1000 = 15000 ms.
     */
    static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000; // 15s
    static final int LOW_CONNECT_TIMEOUT_MILLIS = 5 * 1000; // 5s
    static final int READ_TIMEOUT_MILLIS = 20 * 1000; // 20s
    static final int LOW_READ_TIMEOUT_MILLIS = 8 * 1000; // 8s

    @Inject
    RestAdapterProvider() {
    }

    /**
     * The default adapter parses responses as JSON.
     */
    public RestAdapter getAdapter() {
        return getAdapter(true);
    }

    public RestAdapter getXmlAdapter() {
        return setClientAndBuild(
                new RestAdapter.Builder()
                        .setEndpoint(Config.EC_SERVER)
                        .setRequestInterceptor(new EcRequestInterceptor())
                        .setClient(getLowTimeoutClient())
                        .setConverter(new SimpleXmlConverter()), true);
    }

    /**
     * With json true, Gson uses customDateConverter so date fields follow the server's format;
     * with false, bodies are handled by PlainTextConverter.
     */
    public RestAdapter getAdapter(boolean json) {
        Converter converter;
        if (json) {
            converter = new GsonConverter(customDateConverter());
        } else {
            converter = new PlainTextConverter();
        }

        return setClientAndBuild(
                new RestAdapter.Builder()
                        .setEndpoint(Config.EC_SERVER)
                        .setClient(getClient())
                        .setRequestInterceptor(new EcRequestInterceptor())
                        .setConverter(converter), false);
    }

    /**
     * Set up like the login adapter, except that the caller chooses the endpoint.
     */
    public RestAdapter getCasServerService(String casServer) {
        return setClientAndBuild(
                new RestAdapter.Builder()
                        .setEndpoint(casServer)
                        .setConverter(new PlainTextConverter())
                        .setClient(getClient())
                        .setRequestInterceptor(new EcRequestInterceptor()), false);
    }

    public RestAdapter getLoginAdapter() {
        return setClientAndBuild(
                new RestAdapter.Builder()
                        .setEndpoint(Config.LOGIN_SERVER)
                        .setConverter(new PlainTextConverter())
                        .setClient(getClient())
                        .setRequestInterceptor(new EcRequestInterceptor()), false);
    }

    /**
     * When Config.DEBUG is true, a new client chosen by lowTimeout replaces the one already on the
     * builder; otherwise the builder keeps the client it was given.
     */
    private RestAdapter setClientAndBuild(RestAdapter.Builder builder, boolean lowTimeout) {
        if (Config.DEBUG) {
            if (lowTimeout) {
                builder.setClient(getLowTimeoutClient());
            } else {
                builder.setClient(getClient());
            }
        }
        return builder.build();
    }

    /**
     * Sets a 15 s connect timeout and a 20 s read timeout, the injected cookie handler, and a
     * socket factory from an SSLContext initialised with the platform default key and trust
     * managers. It does not follow redirects between HTTP and HTTPS.
     */
    private OkClient getLowTimeoutClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

        client.setCookieHandler(mCookieHandler);

        // If the SSLContext cannot be created or initialised, the error is logged and the client
        // keeps its default socket factory.
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new java.security.SecureRandom());
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception ignore) {
            AppLog.e("Create sslFactory failed", ignore);
        }

        client.setFollowSslRedirects(false);

        // NullBodyAwareOkClient adapts the OkHttpClient into the client type Retrofit expects.
        return new NullBodyAwareOkClient(client);
    }

    private OkClient getClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

        client.setCookieHandler(mCookieHandler);

        // Same steps as in getLowTimeoutClient, so the two clients end up with identical settings.
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new java.security.SecureRandom());
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception ignore) {
            AppLog.e("Create sslFactory failed", ignore);
        }

        client.setFollowSslRedirects(false);

        return new NullBodyAwareOkClient(client);
    }

    /**
     * Gson instance using the server's date format.
     */
    public static Gson customDateConverter() {
        // The pattern gives an abbreviated day name, a two-digit day, an abbreviated month, a
        // four-digit year, 24-hour time and a zone name. Gson applies it both when parsing and
        // when writing dates.
        Gson gson = new GsonBuilder()
                .setDateFormat("EEE, dd MMM yyyy HH:mm:ss z")
                .create();
        return gson;
    }
}
