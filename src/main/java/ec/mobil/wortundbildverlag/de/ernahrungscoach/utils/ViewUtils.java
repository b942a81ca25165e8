/*
 * Renders one view into a bitmap that becomes another view's background. Also draws a normal
 * string, followed by an optional bold string, around the horizontal center of a canvas.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

public class ViewUtils {

    public static void drawViewOnView(Context context, View fromView, View toView, int width, int height) {
        fromView.setDrawingCacheEnabled(true);
        // fromView is laid out at the given size before caching, so the cached bitmap has those
        // dimensions.
        fromView.layout(0, 0, width, height);
        fromView.buildDrawingCache();

        // The cache is copied first because disabling the drawing cache releases the cached
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(fromView.getDrawingCache());
        fromView.setDrawingCacheEnabled(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            toView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

	public static void drawCenteredText(Canvas canvas, int yPos,
	                                    String textNormal, Paint textPaintNormal,
	                                    String textBold, Paint textPaintBold
	) {
		/*
		Get the length of the text in the separate styles.
		Use half of total to set start coordinate.
		 */
		float widthNormal = textPaintNormal.measureText(textNormal);
		float totalOffsetX = widthNormal / 2;
		float offsetNormal = 0;
		if (textBold != null) {
			float widthBold = textPaintBold.measureText(textBold);
			// A fixed 10 px spacing enters the offset sums for the two strings.
			float whiteSpaceWidth = 10f;
			totalOffsetX += (widthBold + whiteSpaceWidth) / 2;
			// Example: normal width 100, bold width 40 gives totalOffsetX = 50 + 25 = 75 and
			// offsetNormal = 75 - 100 - 5 = -30, so the normal text spans center-75 to center+25
			// and the bold text starts at center+30.
			offsetNormal = totalOffsetX - widthNormal - whiteSpaceWidth / 2;
		}
		final int canvasWidth = canvas.getWidth();
		final int centeredX = canvasWidth / 2;
		canvas.drawText(textNormal, centeredX - totalOffsetX, yPos, textPaintNormal);
		if (textBold != null) {
			canvas.drawText(textBold, centeredX - offsetNormal, yPos, textPaintBold);
		}
	}
}
