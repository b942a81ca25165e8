/*
 * Converts dp values to pixels using the screen density, which is cached after the first call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;

public class UiUtils {

    private static float scale = 0;

    private static float getScale(Context context) {
        // Scale is densityDpi / 160; for example, 480 dpi gives 3, so 10 dp becomes 30 px.
        if (scale == 0) {
            scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        }
        return scale;
    }

	public static float dpToPx(Context context, float value) {
		return getScale(context) * value;
	}

}
