/*
 * Draws a fill-level picture from two bitmaps, the "empty" image above the animated level and the
 * "full" image below it, with a 2 px white line at the boundary. setOverlay must supply both
 * bitmaps before anything is drawn. onRecalculate then scales them once to the height available
 * and centres them horizontally. onDrawLocal cuts both images at the current level.
 * onTriggerRedraw invalidates only the area down to that level.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class EvaluationLevelView extends EvaluationView  {

	private Bitmap bmFull, bmEmpty;

	private Rect rectOnScreen, rectInBm;

	private int startX, endX;
	private float ratio;

	private int mBottomMarginPx;

	private boolean rescaled;

	public EvaluationLevelView(Context context) {
		super(context);
	}

	public EvaluationLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EvaluationLevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void onInit() {
		rectInBm = new Rect();
		rectOnScreen = new Rect();
		mBottomMarginPx = getResources().getDimensionPixelSize(R.dimen.eval_levelview_bottom_margin);

		// The animation runs from level 0 to level 1, which onDrawLocal reads as the fraction of
		// the image that shows the empty overlay.
		setAnimationParams(ANIM_INTERVAL, ANIM_STEP, 0f, 1f);
	}

	public void setOverlay(int full, int empty) {
		bmFull = BitmapFactory.decodeResource(getResources(), full, options);
		bmEmpty = BitmapFactory.decodeResource(getResources(), empty, options);

		// Aspect ratio of the empty image; for example a 100 x 200 bitmap gives 0.5, and
		// onRecalculate uses it to derive the width from the height.
		ratio = (float) bmEmpty.getWidth() / (float) bmEmpty.getHeight();

	}


	@Override
	protected void onDrawLocal(Canvas canvas) {

		// nothing to draw until both overlays are set
		if (bmEmpty == null || bmFull == null) {
			return;
		}

		sizeChanged = false;


		// Screen height of the empty part; for example a 300 px canvas with a 20 px header, a 30
		// px margin and a level of 0.5 gives 125 px.
		int imgHeight = (int) (((float) canvas.getHeight() - (float) headerHeightPx - (float) mBottomMarginPx) * animCurrLevel);

		if (Float.compare(animCurrLevel, 0) > 0) {

			// The same fraction of the bitmap's rows is taken from its top, so the source slice
			// and the screen slice shrink or grow together.
			int cutLevel = (int) (bmEmpty.getHeight() * animCurrLevel);

			rectOnScreen.set(startX, headerHeightPx, endX, (headerHeightPx + imgHeight));
			rectInBm.set(0, 0, bmEmpty.getWidth(), cutLevel);
			canvas.drawBitmap(bmEmpty, rectInBm, rectOnScreen, mPaint);
		}

		if (Float.compare(animCurrLevel, 1) < 0) {

			// The full bitmap supplies the rows from cutLevel down to its bottom, which fill the
			// screen from the level line to the bottom margin.
			int cutLevel = (int) (bmFull.getHeight() * animCurrLevel);

			rectOnScreen.set(startX, (headerHeightPx + imgHeight), endX, canvas.getHeight() - mBottomMarginPx);
			rectInBm.set(0, cutLevel, bmFull.getWidth(), bmFull.getHeight());
			canvas.drawBitmap(bmFull, rectInBm, rectOnScreen, mPaint);
		}

		mPaint.setColor(getResources().getColor(R.color.white));
		// White separator 2 px tall drawn at the level line across the whole width.
		canvas.drawRect(0, headerHeightPx + imgHeight, canvas.getWidth(), headerHeightPx + imgHeight + 2, mPaint);
	}

	@Override
	protected void onRecalculate(Canvas canvas) {
		if (bmEmpty != null) {
			int imgHeight = (canvasHeight - mBottomMarginPx);
			int imgWidth = (int) (imgHeight*ratio);

			startX = canvasWidthCenter - imgWidth/2;
			endX = canvasWidthCenter + imgWidth/2;

			// The scaling happens only once, so later size changes move startX and endX but keep
			// the first scaled size.
			if (!rescaled) {
				bmEmpty = Bitmap.createScaledBitmap(bmEmpty, imgWidth, imgHeight, true);
				bmFull = Bitmap.createScaledBitmap(bmFull, imgWidth, imgHeight, true);

				rescaled = true;
			}
		}
	}

	@Override
	protected void onTriggerRedraw() {
		// manually calculate animationFrame height (depending on current level) and call invalidate() to optimize redraw area

		int dyYStart = (int)((float) (canvasHeight - mBottomMarginPx) * animCurrLevel) + headerHeightPx;
		invalidate(0, 0, canvasWidth, dyYStart + 5);
	}




}
