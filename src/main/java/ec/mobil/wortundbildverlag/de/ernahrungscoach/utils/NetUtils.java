package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

import javax.inject.Inject;

/**
 * One instance per application scope. The context is field-injected after the no-arg constructor
 * runs, so it stays null until injection completes.
 */
@ApplicationScope
public class NetUtils {
	@ForApplication
	@Inject Context mContext;

	@Inject
	NetUtils() {
	}

	/**
	 * Evaluates if the App is online.
	 *
	 * @return true if online
	 */
	public boolean isOnline() {
		return isOnline(mContext);
	}

	/**
	 * Static Method to check if the App is online.
	 * TODO why is this method static?
	 *
	 * @param ctx
	 * @return
	 */
	public static boolean isOnline(Context ctx) {
		// With no context there is nothing to query, so the check reports online instead of
		// blocking callers.
		if (ctx == null)
			return true;
		// Online means airplane mode is off and a connected active network exists; if either check
		// fails, this returns false.
		return !(isAirplaneModeOn(ctx) || !isDeviceOnline(ctx));
	}

	/**
	 * Is the phone set to be in airplane mode?
	 *
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static boolean isAirplaneModeOn(Context context) {
		// From API 17 the Settings.Global key name is used; earlier releases use the
		// Settings.System key.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.System.getInt(context.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		} else {
			return Settings.System.getInt(context.getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		}
	}

	/**
	 * Checks if the device has a network connection.
	 *
	 * @param ctx
	 * @return
	 */
	private static boolean isDeviceOnline(Context ctx) {
		ConnectivityManager cm =
				(ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as offline.
		NetworkInfo ni = cm.getActiveNetworkInfo();

		return ((ni != null) && ni.isConnected());
	}
}
