/*
 * Checked exception holding the RetrofitError of a failure judged to be a network error; no
 * message or cause is set.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain;

import retrofit.RetrofitError;

public class ApsNetworkException extends Exception {
	private RetrofitError source;

	public ApsNetworkException(final RetrofitError source) {
		super();
		this.source = source;
	}
}
