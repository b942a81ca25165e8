package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

import java.io.IOException;
import java.net.Proxy;

import javax.inject.Inject;

/**
 * Answers the server's authentication challenges (401). The session can only be renewed by
 * a new login with the user's password, so no request is retried: the 401 reaches the caller,
 * which notifies the {@code NetworkErrorHelper} to show the relogin dialog.
 */
@ApplicationScope
public class EcAuthenticator implements Authenticator {

    @Inject
    public EcAuthenticator() {
    }

    @Override
    public Request authenticate(Proxy proxy, Response response) throws IOException {
        // Returning null tells OkHttp not to retry; the 401 response itself goes back to the
        // caller.
        return null;
    }

    @Override
    public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
        // Proxy challenges (407) go unanswered as well.
        return null;
    }
}
