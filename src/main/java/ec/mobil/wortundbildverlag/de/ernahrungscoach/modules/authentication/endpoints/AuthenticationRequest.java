/*
 * Request body for the authentication call, holding the device id and name handed to the endpoint.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.authentication.endpoints;

public class AuthenticationRequest {

    String deviceId;
    String deviceName;

    AuthenticationRequest(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

}
