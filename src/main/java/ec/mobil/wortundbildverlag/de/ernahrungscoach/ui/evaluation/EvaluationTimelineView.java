/*
 * Draws one cell of the evaluation timeline as a plain View. Each constructor calls init, which
 * prepares the paints and reads sizes from resources. onDraw fills the background and then takes
 * one of two layouts. A training cell shows a centred overlay image and the month and year text.
 * Any other cell shows a gray rule with a circle holding the block id, with a ring when it is the
 * actual block, and a short day and month label. The setters only store state, and setStartDate
 * formats both text fields.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ViewUtils;

import java.util.Calendar;

public class EvaluationTimelineView extends View {

	private int bgColor;

	private String dateText;
	private String monthText;

	private int blockRadius;
	private int mDateYOffsetPx;

	private int blockId;

	private Paint paint;

	private Paint mFontPaint, mDayFontPaint;

	private boolean actual;
	private boolean training;

	private Bitmap mTrainingOverlay;

	public EvaluationTimelineView(Context context) {
		super(context);
		init();
	}

	public EvaluationTimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EvaluationTimelineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected final void init() {

		paint = new Paint();
		paint.setAntiAlias(true);
		bgColor = Color.WHITE;

		mFontPaint = new Paint();
		mFontPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.eval_value_fontsize));
		mFontPaint.setAntiAlias(true);
		mFontPaint.setColor(getResources().getColor(R.color.white));

		mFontPaint.setSubpixelText(true);

		mDayFontPaint = new Paint();
		mDayFontPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.eval_unit_fontsize));
		mDayFontPaint.setAntiAlias(true);
		mDayFontPaint.setColor(getResources().getColor(R.color.ec_list_regular_gray));
		mDayFontPaint.setSubpixelText(true);


		mDateYOffsetPx = getResources().getDimensionPixelSize(R.dimen.eval_timeline_date_y_offset);
		blockRadius = getResources().getDimensionPixelSize(R.dimen.eval_blockid_radius);

		// Gives the non-training branch a text to draw even before setStartDate is called.
		dateText = "";
	}

	@Override
	protected void onDraw(Canvas canvas) {

		paint.setColor(bgColor);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

		// This branch needs mTrainingOverlay and monthText, which setTraining(true) and
		// setStartDate provide.
		if (training) {

			// The overlay is centred horizontally and its bottom edge sits on the bottom of the
			// canvas.
			canvas.drawBitmap(mTrainingOverlay, (canvas.getWidth() / 2) - (mTrainingOverlay.getWidth()/2), canvas.getHeight() - mTrainingOverlay.getHeight(), paint);

			// month and year
			canvas.drawText(monthText, 2.0f, (float) mDateYOffsetPx + (float) mDayFontPaint.getFontMetricsInt().bottom - (float) mDayFontPaint.getFontMetricsInt().top, mDayFontPaint);

		} else {


			paint.setColor(Color.GRAY);
			// A 2 px gray rule centred on the same y as the block circle, at canvas height -
			// blockRadius - 1.
			canvas.drawRect(0, canvas.getHeight() - blockRadius - 1, canvas.getWidth(), canvas.getHeight() - blockRadius + 1, paint);

			// block id
			if (isActual()) {
				// The actual block gets black text on a black circle, and the white inner circle
				// drawn below is what keeps the digits readable.
				mFontPaint.setColor(Color.BLACK);
				paint.setColor(Color.BLACK);
			} else {
				mFontPaint.setColor(Color.WHITE);
				paint.setColor(Color.GRAY);
			}

			canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() - blockRadius - 1, blockRadius, paint);

			if (actual) {
				paint.setColor(Color.WHITE);

				// The inner circle is 3 px smaller, which leaves a 3 px black ring around a white
				// centre.
				canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() - blockRadius - 1, blockRadius - 3, paint);
			}

			// Baseline at half a radius above the bottom, inside the lower half of the circle.
			ViewUtils.drawCenteredText(canvas, canvas.getHeight() - blockRadius / 2 - 1, Integer.toString(blockId), mFontPaint,
					null, null);

			// day and month
			canvas.drawText(dateText, 2.0f, canvas.getHeight() / 2, mDayFontPaint);



		}
	}

	public int getBlockId() {
		return blockId;
	}

	public void setBlockId(int id) {
		this.blockId = id;
	}

	public void setStartDate(Calendar startDate) {
		// Calendar.MONTH is zero-based and is passed to DateUtils unchanged; day 5 gives "5."
		// followed by the first three letters of the month name and a dot, and substring needs a
		// name of at least three characters.
		dateText = String.format("%d.%s.", startDate.get(Calendar.DATE), DateUtils.getMonthName(startDate.get(Calendar.MONTH)).substring(0,3));
		monthText = String.format("%s %d", DateUtils.getMonthName(startDate.get(Calendar.MONTH)), startDate.get(Calendar.YEAR));
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setActual(boolean isActual) {
		actual = isActual;
	}

	public boolean isActual() {
		return actual;
	}

	public void setTraining(boolean isTraining) {
		training = isTraining;

		// The overlay is decoded on first use and kept when training is switched off again, so
		// switching back does not decode it again.
		if (isTraining && mTrainingOverlay == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			mTrainingOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.training, options);
		}
	}

}
