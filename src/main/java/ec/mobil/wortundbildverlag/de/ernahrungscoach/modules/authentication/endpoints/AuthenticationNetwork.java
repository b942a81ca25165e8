/*
 * Contract for authenticating a device by its id and name, with the answer delivered as an
 * Observable of Boolean.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints;

import rx.Observable;

public interface AuthenticationNetwork {

    Observable<Boolean> authenticate(String deviceId, String deviceName);

}
