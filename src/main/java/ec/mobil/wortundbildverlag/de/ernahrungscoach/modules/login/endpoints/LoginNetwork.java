/*
 * Abstracts the three login steps as Observables: credentials give a ticket-granting URL, that URL
 * gives a service ticket, and the service ticket gives a session cookie.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.login.endpoints;

import rx.Observable;

public interface LoginNetwork {
        Observable<String> getTicketGrantingUrl(String username, String password);

        Observable<String> getServiceTicketFromTgt(String serviceTicketLocation);

        Observable<String> getSessionCookie(String serviceTicket);
}
