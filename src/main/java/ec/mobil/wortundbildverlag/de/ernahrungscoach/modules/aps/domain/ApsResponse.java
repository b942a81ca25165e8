package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Answer of the APS subscription server: a status ("ok" or "error") and, on error,
 * the error's type, code and message (see {@link ApsException}).
 */
@Root(name = "response", strict = false)
public class ApsResponse {
	/**
	 * With strict = false on the root and required = false on every element, a response that lacks
	 * any of these elements, or has extra ones, still parses. Absent values stay null.
	 */
	@Element(required = false)
	private String status;
	@Element(required = false)
	private String type;
	@Element(required = false)
	private String code;
	@Element(required = false)
	private String message;

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
