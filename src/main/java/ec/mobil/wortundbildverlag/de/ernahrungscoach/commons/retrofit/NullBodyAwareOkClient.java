package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import javax.inject.Inject;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * OkHttp refuses a POST, PUT or PATCH request without body, which Retrofit makes for a
 * method without {@code @Body} (e.g. {@code POST /api/user/reset?email=...}). Such requests
 * are sent with an empty body.
 */
public class NullBodyAwareOkClient extends OkClient {

    /**
     * Content type of the zero-length body sent in place of a missing one.
     */
    private static final String EMPTY_BODY_MIME_TYPE = "application/json";

    @Inject
    public NullBodyAwareOkClient(OkHttpClient client) {
        super(client);
    }

    @Override
    public Response execute(Request request) throws IOException {
        // Only bodiless POST, PUT and PATCH are changed; GET, DELETE and requests that already
        // carry a body pass through untouched.
        if (request.getBody() == null && requiresBody(request.getMethod())) {
            // Builds a new Request with the same method, URL and headers plus a zero-byte body.
            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                    new TypedByteArray(EMPTY_BODY_MIME_TYPE, new byte[0]));
        }
        return super.execute(request);
    }

    private static boolean requiresBody(String method) {
        return "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method);
    }
}
