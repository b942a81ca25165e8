/*
 * Draws one bar-style evaluation tile and leaves the bar itself to subclasses through onInit,
 * onRecalculate and onDrawLocal. setValue turns a value and a maximum into a fill level, measured
 * as a fraction from the top, and into the shared animCurrLevel that a subclass can draw from.
 * When the tile is marked actual, an Rx interval on the main thread pulses a red header indicator,
 * swings animCurrLevel back and forth around the level, and calls onTriggerRedraw on each tick.
 * onDraw paints in a fixed order: optional gradient background, subclass content, header, summary
 * line, then lock overlay, so later layers sit on top.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class EvaluationView extends View
{
	/**
	 * ANIM_INTERVAL is the tick period in milliseconds and ANIM_STEP is how far animCurrLevel
	 * moves per tick, so crossing the 0.1-wide band set by setValue takes 20 ticks, about 1.2
	 * seconds.
	 */
	protected static final int ANIM_INTERVAL = 60;
	protected static final float ANIM_STEP = 0.005f;
	/**
	 * Pixel offsets from the bottom: the lock bitmap's top sits 55 px above canvasHeight, and the
	 * summary text is drawn 18 px above the full canvas height.
	 */
	private static final int BOTTOM_OFFSET_LOCK = 55;
	private static final int BOTTOM_OFFSET_SUMMARY = 18;
	/**
	 * Alpha change per tick of the pulsing red indicator.
	 */
	private static final int INDICATOR_ALPHA_STEP = 20;

	protected static final int LEFT_MARGIN = 1;
	protected static final int RIGHT_MARGIN = 1;

	protected Context mContext;

	protected float value;
	protected String units;
	/**
	 * Fill level as a fraction from the top: 0 means full and 1 means empty, as computed in
	 * setValue.
	 */
	protected float level;
	public float maxValue;

	/**
	 * Animated copy of level that moves between mAnimTopLevel and mAnimBottomLevel while the
	 * animation runs.
	 */
	protected float animCurrLevel;

	protected boolean actual;
	protected boolean locked;
	public boolean showSummary;
	/**
	 * While set, onDraw recomputes the canvas geometry and background gradient before drawing;
	 * init and onSizeChanged set it.
	 */
	protected boolean sizeChanged;
	protected boolean singleBlock;

	protected Paint mPaint;
	protected Paint mValueFontPaint;
	protected Paint mUnitFontPaint;
	protected Paint mSummaryFontPaint;

	protected Paint mRecPaint;
	private Paint mBgPaint;
	private LinearGradient mBgShader;

	protected boolean animated;
	private float mAnimStep;
	private int indicatorAlpha;
	private boolean indDirectionUp;
	protected boolean animDirectionDown;
	private float mAnimBottomLevel;
	protected float mAnimTopLevel;
	private Subscription subscription;
	private Bitmap mLockedOverlay;
	protected int headerHeightPx;
	/**
	 * Filled in by onDraw: the height below the header, the width without the side margins, and
	 * the horizontal center of that width.
	 */
	protected int canvasHeight;
	protected int canvasWidth;
	protected int canvasWidthCenter;
	private int indicatorRadius;
	private int indicatorInnerRadius;
	protected int color_yellow;
	protected int color_green;
	protected int color_bg;
	protected int color_red;
	protected int color_black;
	private int color_summary;
	private int decimals;
	/**
	 * inScaled false makes the lock bitmap decode at its resource pixel size, without density
	 * scaling.
	 */
	protected BitmapFactory.Options options;
	/**
	 * Counts shown in the default summary line; both start at 14, which reads "14 von 14 Tagen".
	 */
	protected int daysCompleted;
	protected int daysTotal;
	protected String startDate;
	protected String endDate;
	private String summaryText;

	public EvaluationView(Context context)
	{
		super(context);
		mContext = context;
		init();
	}

	public EvaluationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		init();
	}

	public EvaluationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * Resolves every paint, dimension and color once, before any draw; onInit runs last so
	 * subclass setup can use them.
	 */
	private void init()
	{
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		mRecPaint = new Paint();
		mRecPaint.setAntiAlias(true);

		mBgPaint = new Paint();
		mBgPaint.setAntiAlias(true);

		headerHeightPx = getResources().getDimensionPixelSize(R.dimen.eval_view_header_height);
		indicatorRadius = getResources().getDimensionPixelSize(R.dimen.eval_indicator_radius);
		// The red dot is 60% of the white ring, truncated to int, so a radius of 10 px gives 6 px.
		indicatorInnerRadius = (int) (indicatorRadius * 0.6f);
		color_yellow = getResources().getColor(R.color.calories_yellow);
		color_green = getResources().getColor(R.color.calories_green);
		color_bg = getResources().getColor(R.color.white);
		color_red = getResources().getColor(R.color.calories_red);
		color_black = getResources().getColor(R.color.black);
		color_summary = getResources().getColor(R.color.ec_list_regular_gray);

		mValueFontPaint = new Paint();
		mValueFontPaint.setTextSize(
				getResources().getDimensionPixelSize(R.dimen.eval_value_fontsize));
		mValueFontPaint.setAntiAlias(true);
		mValueFontPaint.setColor(getResources().getColor(R.color.ec_list_regular_gray));
		mValueFontPaint.setSubpixelText(true);

		mUnitFontPaint = new Paint();
		mUnitFontPaint
				.setTextSize(getResources().getDimensionPixelSize(R.dimen.eval_unit_fontsize));
		mUnitFontPaint.setAntiAlias(true);
		mUnitFontPaint.setColor(getResources().getColor(R.color.ec_list_light_gray));
		mUnitFontPaint.setSubpixelText(true);

		mSummaryFontPaint = new Paint();
		mSummaryFontPaint
				.setTextSize(getResources().getDimensionPixelSize(R.dimen.eval_unit_fontsize));
		mSummaryFontPaint.setAntiAlias(true);
		mSummaryFontPaint.setColor(getResources().getColor(R.color.ec_list_regular_gray));
		mSummaryFontPaint.setSubpixelText(true);

		// The band defaults to 0..1 until setValue narrows it around the level.
		setAnimationParams(ANIM_INTERVAL, ANIM_STEP, 0f, 1f);

		options = new BitmapFactory.Options();
		options.inScaled = false;

		daysTotal = 14;
		daysCompleted = 14;

		sizeChanged = true;

		onInit();
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas)
	{
		if (sizeChanged)
		{
			// The header strip is taken off the height, so subclass drawing below the header uses
			// canvasHeight.
			canvasHeight = canvas.getHeight() - headerHeightPx;
			canvasWidth = canvas.getWidth() - LEFT_MARGIN - RIGHT_MARGIN;
			canvasWidthCenter = canvasWidth / 2;
			mBgShader = new LinearGradient(0f, 0f, 0f, canvas.getHeight(),
					getResources().getColor(R.color.eval_top_gradient),
					getResources().getColor(R.color.eval_bottom_gradient),
					Shader.TileMode.CLAMP);

			onRecalculate(canvas);
		}

		// A single block fills the whole view with the top-to-bottom gradient before the subclass
		// draws over it.
		if (singleBlock)
		{
			mBgPaint.setShader(mBgShader);
			canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(), mBgPaint);
		}

		// Subclass content goes after the background but before the header, summary and lock,
		// which stay on top.
		onDrawLocal(canvas);

		if (actual)
		{
			mRecPaint.setColor(Color.WHITE);
			canvas.drawCircle(canvasWidthCenter, headerHeightPx / 2, indicatorRadius, mRecPaint);

			mRecPaint.setColor(Color.RED);

			// The tick can push alpha to 260 or below zero, so it is clamped here; writing it back
			// also moves the next tick's start, for example 260 becomes 255 and the next down step
			// gives 235.
			if (indicatorAlpha > 0xFF)
			{
				indicatorAlpha = 0xFF;
			}
			if (indicatorAlpha < 0)
			{
				indicatorAlpha = 0;
			}
			mRecPaint.setAlpha(indicatorAlpha);
			canvas.drawCircle(canvasWidthCenter, headerHeightPx / 2, indicatorInnerRadius,
					mRecPaint);
		}
		else
		{
			// Values between -1 and 1 exclusive truncate to 0 and show nothing; with decimals 1,
			// 72.46 is printed as 72.5, using the default locale's separator.
			if ((int) value != 0)
			{
				ViewUtils.drawCenteredText(canvas, headerHeightPx / 2 + 5,
						String.format("%." + decimals + "f", value), mValueFontPaint, units,
						mUnitFontPaint);
			}
		}

		if (showSummary)
		{
			// Without custom text the day count is shown in gray; custom summary text is drawn in
			// white instead.
			if (summaryText == null)
			{
				mSummaryFontPaint.setColor(color_summary);
				ViewUtils.drawCenteredText(canvas, canvas.getHeight() - BOTTOM_OFFSET_SUMMARY,
						String.format("%d von %d Tagen", daysCompleted, daysTotal),
						mSummaryFontPaint,
						null, null);
			}
			else
			{
				mSummaryFontPaint.setColor(Color.WHITE);
				ViewUtils.drawCenteredText(canvas, canvas.getHeight() - BOTTOM_OFFSET_SUMMARY,
						summaryText,
						mSummaryFontPaint,
						null, null);
			}
		}

		if (locked)
		{
			// mPaint is shared, so the alpha of 200 is restored to 255 right after the overlay is
			// drawn.
			mPaint.setAlpha(200);
			canvas.drawBitmap(mLockedOverlay,
					canvasWidthCenter - mLockedOverlay.getWidth() / 2,
					canvasHeight - BOTTOM_OFFSET_LOCK,
					mPaint);
			mPaint.setAlpha(255);
		}
	}

	/**
	 * Only a real change starts or stops the interval, so repeated calls with the same flag never
	 * create a second subscription.
	 */
	public void setAnimated(boolean animated)
	{
		if (this.animated != animated)
		{
			this.animated = animated;
			if (animated)
			{
				startAnimation();
			}
			else
			{
				stopAnimation();
			}
		}
	}

	private void startAnimation()
	{
		if (subscription == null)
		{
			subscription = Observable.interval(ANIM_INTERVAL, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(new Action1<Long>()
					{
						@Override
						public void call(Long aLong)
						{
							// pulse the indicator alpha between roughly 10 and 250
							if (indDirectionUp && indicatorAlpha >= 250)
							{
								indDirectionUp = false;
							}
							else if (!indDirectionUp
									&& indicatorAlpha <= INDICATOR_ALPHA_STEP - 10)
							{
								indDirectionUp = true;
							}

							indicatorAlpha += indDirectionUp
									? INDICATOR_ALPHA_STEP
									: -INDICATOR_ALPHA_STEP;

							// Moving down increases animCurrLevel, because the level counts from
							// the top; the direction reverses once it reaches the bottom or top
							// bound.
							if (animDirectionDown && animCurrLevel >= mAnimBottomLevel)
							{
								animDirectionDown = false;
							}
							else if (!animDirectionDown && animCurrLevel <= mAnimTopLevel)
							{
								animDirectionDown = true;
							}

							animCurrLevel += animDirectionDown
									? mAnimStep
									: -mAnimStep;

							onTriggerRedraw();
						}
					})
							.onErrorResumeNext(new Func1<Throwable, Observable<? extends Long>>()
							{
								@Override
								public Observable<? extends Long> call(Throwable throwable)
								{
									AppLog.e("Oh damned ... " + throwable.getMessage(), throwable);
									return Observable.never();
								}
							}).subscribe();
		}
	}

	private void stopAnimation()
	{
		subscription.unsubscribe();
		subscription = null;
	}

	/**
	 * Sets the step and both band bounds; setValue later replaces the bounds with a band around
	 * the new level.
	 */
	public void setAnimationParams(int interval, float step, float bottomLevel, float animTopLevel)
	{
		mAnimStep = step;
		mAnimBottomLevel = bottomLevel;
		mAnimTopLevel = animTopLevel;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		sizeChanged = true;
	}

	public boolean isActual()
	{
		return actual;
	}

	/**
	 * Actual tiles are the animated ones: turning actual on starts the interval and turning it off
	 * stops it.
	 */
	public void setActual(boolean actual)
	{
		this.actual = actual;

		setAnimated(actual);
	}

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;

		// The lock bitmap is decoded once, on first lock; onDraw draws it whenever locked is true.
		if (locked && mLockedOverlay == null)
		{
			mLockedOverlay = BitmapFactory
					.decodeResource(getResources(), R.drawable.lock, options);
		}
	}

	public void setValue(float value, String units, float maxValue)
	{
		setValue(value, units, maxValue, 0);
	}

	public void setValue(float value, String units, float maxValue, int decimals)
	{
		this.value = value;
		this.units = units;
		this.maxValue = maxValue;
		this.decimals = decimals;

		// With a maximum of 0 the value is its own maximum, so any nonzero value gives level 0, a
		// full bar.
		float correctMaxVal = maxValue == 0 ? value : maxValue;

		// Value 50 of 200 gives 1 − 0.25 = 0.75 and a band of 0.70 to 0.80; a value of 0 always
		// gives 1, an empty bar, even when the maximum is also 0.
		level = Float.compare(value, 0f) == 0 ? 1f : 1f - (value / correctMaxVal);
		animCurrLevel = level;
		mAnimTopLevel = level - 0.05f;
		mAnimBottomLevel = level + 0.05f;
		// Bounds are kept inside 0..1, so level 0.98 gets a band of 0.93 to 1.0.
		if (mAnimBottomLevel > 1f)
		{
			mAnimBottomLevel = 1f;
		}
		if (mAnimTopLevel < 0f)
		{
			mAnimTopLevel = 0f;
		}
	}

	public void setSummaryText(String summaryText)
	{
		this.summaryText = summaryText;
	}

	protected void onInit()
	{
	}

	protected void onDrawLocal(Canvas canvas)
	{
	}

	protected void onRecalculate(Canvas canvas)
	{
	}

	/**
	 * A single block also gets the gradient background in onDraw and a larger summary font.
	 */
	public void setSingleBlock(boolean singleBlock)
	{
		this.singleBlock = singleBlock;

		if (singleBlock)
		{
			mSummaryFontPaint.setTextSize(getResources()
					.getDimensionPixelSize(R.dimen.eval_big_summary_fontsize));
		}
		else
		{
			mSummaryFontPaint.setTextSize(
					getResources().getDimensionPixelSize(R.dimen.eval_unit_fontsize));
		}
	}

	/**
	 * Called on every animation tick; subclasses can override it to redraw differently.
	 */
	protected void onTriggerRedraw()
	{
		invalidate();
	}
}
