package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints;

import android.net.Uri;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit.LocationCallback;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.RestAdapterProvider;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import rx.Observable;
import rx.Subscriber;

/**
 * Uses the rest clients to perform a login and obtain the cookie.
 * First, the ticket-granting-ticket endpoint is called with login information to obtain the TGT
 * URL and its ticket from the cas server.
 * Then a new Rest Adapter is assigned with the endpoint of the cas server.
 * The service ticket is requested to the cas server.
 * The same is done with the session cookie making a call to the EC server.
 */
@ApplicationScope
public class LoginEndpoint implements LoginNetwork {

    @Inject
    TicketGrantingService mTicketGrantingService;
    @Inject
    JSessionService mJSessionService;
    @Inject
    RestAdapterProvider mAdapterProvider;

    @Inject
    LoginEndpoint() {}

    @Override
    public Observable<String> getTicketGrantingUrl(final String username, final String password) {
        // The request is sent only on subscribe, and again for every new subscriber; the result
        // reaches the subscriber through the callback.
        Observable.OnSubscribe<String> onSubscribe = new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                List<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
                parameters.add(new BasicNameValuePair("username",username));
                parameters.add(new BasicNameValuePair("password", password));
                parameters.add(new BasicNameValuePair("rememberMe","true"));
                parameters.add(new BasicNameValuePair("service","gesund-abnehmen"));

                // Form-encoded to match the Content-Type header, e.g.
                // username=a%40b.de&password=x&rememberMe=true&service=gesund-abnehmen.
                String paramString= URLEncodedUtils.format(parameters,"utf-8");

                mTicketGrantingService.getTicketGrantingUrl(paramString, new LocationCallback(subscriber));
            }
        };
        return Observable.create(onSubscribe);
    }

    @Override
    public Observable<String> getServiceTicketFromTgt(final String serviceTicketLocation) {
        Uri uri = Uri.parse(serviceTicketLocation);
        String ticketGrantingTicket = uri.getLastPathSegment();

        // Splits the location into endpoint and ticket: base/v1/tickets/TGT-1 gives ticket TGT-1
        // and endpoint base/v1/tickets, the minus one dropping the slash.
        int tgtLenght = serviceTicketLocation.length() - ticketGrantingTicket.length();
        String tgtUrl = serviceTicketLocation.substring(0,tgtLenght-1);
        // A new service is built on each call because the endpoint comes from the server's earlier
        // response.
        CasServerService casServerService = mAdapterProvider.getCasServerService(tgtUrl)
                .create(CasServerService.class);

        List<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("renew","True"));
        // This service URL is the path getSessionCookie calls, so the issued ticket is bound to
        // the place it is redeemed.
        String serviceUrl = String.format("%s%s",Config.EC_SERVER, "/j_spring_cas_security_check");
        parameters.add(new BasicNameValuePair("service",serviceUrl));

        String paramString = URLEncodedUtils.format(parameters,"utf-8");
        return casServerService.getServiceTicket(paramString,ticketGrantingTicket);
    }

    @Override
    public Observable<String> getSessionCookie(String serviceTicket) {
        return mJSessionService.getSessionCookie(serviceTicket);
    }
}
