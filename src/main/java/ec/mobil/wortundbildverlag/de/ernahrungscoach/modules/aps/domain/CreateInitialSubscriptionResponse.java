package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Answer of the APS server to createInitialSubscription: the user id is the new abo code.
 */
@Root(name = "response", strict = false)
public class CreateInitialSubscriptionResponse extends ApsResponse {
	/**
	 * Null when the response carries no userId element.
	 */
	@Element(required = false)
	private String userId;

	public String getUserId() {
		return userId;
	}
}
