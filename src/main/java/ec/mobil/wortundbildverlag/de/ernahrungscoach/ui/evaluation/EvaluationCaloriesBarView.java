/*
 * Draws one evaluation block as a bar with an animated empty part on top and red, yellow and green
 * bands stacked below it, plus a day-count watermark centred over the block.
 * setRedYellowGreenValues turns the three raw values into shares of their sum. onRecalculate
 * narrows the width of the current block and places the watermark rectangle. onDrawLocal uses both
 * results to paint the bands and then the watermark. setDaysOfDaysCompleted and setSingleBlock
 * change the watermark image and its size.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class EvaluationCaloriesBarView extends EvaluationView {

	/**
	 * Indexed by daysTotal - 1, so a total of 14 selects the last entry; any total outside 1..14
	 * throws ArrayIndexOutOfBoundsException when decoded.
	 */
	public static int watermarkMap[] = { 
		R.drawable.watermark_1,
		R.drawable.watermark_2,
		R.drawable.watermark_3,
		R.drawable.watermark_4,
		R.drawable.watermark_5,
		R.drawable.watermark_6,
		R.drawable.watermark_7,
		R.drawable.watermark_8,
		R.drawable.watermark_9,
		R.drawable.watermark_10,
		R.drawable.watermark_11,
		R.drawable.watermark_12,
		R.drawable.watermark_13,
		R.drawable.watermark_14
		};

	private float scaleRed;
	private float scaleYellow;
	private float scaleGreen;

	private int watermarkDim;
	private float mBlockWidthRatio;
	private Rect watermarkRect;
	private Bitmap mWatermarkOverlay;

	public EvaluationCaloriesBarView(Context context) {
		super(context);
	}

	public EvaluationCaloriesBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EvaluationCaloriesBarView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onInit() {
		super.onInit();

		showSummary = true;

		mBlockWidthRatio = 1.0f;
		daysTotal = 14;
		daysCompleted = 0;
		
		 watermarkDim = getResources().getDimensionPixelSize(R.dimen.eval_watermark_size);
	
		// Decodes the watermark for the default 14-day total so onDrawLocal has a bitmap before
		// setDaysOfDaysCompleted is ever called.
		mWatermarkOverlay = BitmapFactory.decodeResource(getResources(), watermarkMap[daysTotal-1], options);

	}

	/**
	 * Each share is its value divided by the sum, so the three shares add up to 1; for example 2,
	 * 1, 1 gives 0.5, 0.25, 0.25. A sum of zero makes all three NaN.
	 */
	public void setRedYellowGreenValues(float red, float yellow, float green) {
		float valueSum = red + yellow + green;
		scaleRed = red / valueSum;
		scaleYellow = yellow / valueSum;
		scaleGreen = green / valueSum;
	}
	
	@Override
	protected void onDrawLocal(Canvas canvas) {
		sizeChanged = false;

		// draw empty color depending on current level
		if (value != 0) {
			int curRow = headerHeightPx;
			// The top animCurrLevel fraction of the height is skipped and left uncoloured; the
			// bands only fill what remains below it.
			float curRowHeight = (animCurrLevel * canvasHeight);

			mPaint.setColor(color_bg);
			curRow += curRowHeight;

			float remainHeight = canvasHeight - curRowHeight;
			// The bands split the remaining height by their shares; with canvasHeight 200 and
			// level 0.25, 50 px are skipped and red at share 0.5 gets 75 of the remaining 150 px.
			curRowHeight = (scaleRed * remainHeight);

			// draw red row (upper)
			mPaint.setColor(color_red);
			canvas.drawRect(1, curRow, canvasWidth, curRow
					+ curRowHeight, mPaint);
			curRow += curRowHeight;
			curRowHeight = (scaleYellow * remainHeight);

			// draw yellow row (center)
			mPaint.setColor(color_yellow);
			canvas.drawRect(1, curRow, canvasWidth, curRow
					+ curRowHeight, mPaint);
			curRow += curRowHeight;

			// draw green row (lower)
			mPaint.setColor(color_green);
			// Green runs to the canvas bottom instead of using its own share, so any rounding gap
			// from the bands above is filled.
			canvas.drawRect(1, curRow, canvasWidth, canvas.getHeight(),
					mPaint);
		}

		// Drawn even when value is 0, and it relies on watermarkRect having been built by
		// onRecalculate.
		canvas.drawBitmap(mWatermarkOverlay, null, watermarkRect, mPaint);

	}

	@Override
	public void setBackgroundColor(int color) {
		color_bg = color;
	}

	/**
	 * A new watermark is decoded only when the total changes, so repeated calls with the same
	 * total reuse the bitmap.
	 */
	public void setDaysOfDaysCompleted(int newDaysCompleted, int newDaysTotal) {
		daysCompleted = newDaysCompleted;

		if (daysTotal != newDaysTotal) {
			mWatermarkOverlay = BitmapFactory.decodeResource(getResources(), watermarkMap[newDaysTotal-1], options);
			daysTotal = newDaysTotal;
		}
	}
	
	@Override
	protected void onRecalculate(Canvas canvas) {

		// if we are in the actual block then calculate fraction
		if (isActual() && daysCompleted < 10)
			mBlockWidthRatio = (float) daysCompleted / (float) daysTotal;
		else
			mBlockWidthRatio = 1.0f;

		if (mBlockWidthRatio != 1.0f) {
			// adjust canvas width to fraction
			canvasWidth = (int) (canvasWidth * mBlockWidthRatio);
		}

		// The square is centred on canvasWidthCenter and vertically in the area below the header;
		// watermarkDim/2 is integer division, so an odd size loses one pixel.
		watermarkRect = new Rect(	
				canvasWidthCenter - watermarkDim/2, 
				headerHeightPx + (canvasHeight - watermarkDim)/2, 
				canvasWidthCenter + watermarkDim/2, 
				headerHeightPx + (canvasHeight + watermarkDim)/2);
	
	}

	@Override
	public void setSingleBlock(boolean isSingleBlock) {

		super.setSingleBlock(isSingleBlock);
		
		if (isSingleBlock) {
			 watermarkDim = getResources().getDimensionPixelSize(R.dimen.eval_big_watermark_size);
		} else {
			 watermarkDim = getResources().getDimensionPixelSize(R.dimen.eval_watermark_size);
		}

		// Sets sizeChanged so the new watermark size is applied; onDrawLocal clears the flag
		// again.
		sizeChanged = true;
	}


}
