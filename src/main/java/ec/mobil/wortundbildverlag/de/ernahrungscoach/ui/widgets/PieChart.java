/*
 * Draws a pie of the items from setItems, each slice taking 360 times its value over the sum of
 * all values, so values 1 and 3 sweep 90 and 270 degrees. onMeasure makes the view square unless
 * the height is fixed. onDraw fits a circle into the padded area and makes two passes over the
 * same items: first the slices, then the labels, so no later slice paints over an earlier label.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Pie chart of a few items: each item takes the share of the circle that its value has of the
 * sum of all values, in its color, labelled in the middle of its slice.
 */
public class PieChart extends View {

    /**
     * One slice of the chart.
     */
    public static class Item {
        public String mLabel;
        public float mValue;
        public int mColor;
    }

    /**
     * An empty array sums to 0, so a chart drawn before setItems shows nothing.
     */
    private Item[] mItems = new Item[0];
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw instead of being allocated on each draw.
     */
    private final RectF mBounds = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(Color.WHITE);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp turned into pixels with the display metrics, so the labels follow the user's font
        // scale.
        mLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setItems(Item... items) {
        // Keeps the given array itself, so later changes to it show on the next redraw.
        mItems = items;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square unless the height is given
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize offers the width as the height: an exact height spec wins, an at-most spec
        // caps it, and an unspecified one keeps the view square.
        int height = resolveSize(width, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float total = 0;
        for (Item item : mItems) {
            total += item.mValue;
        }
        // Also guards the division by total below.
        if (total <= 0) {
            return;
        }

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side sets the radius: a 300 by 200 padded area gives a radius of 100 around
        // its middle.
        float radius = Math.min(width, height) / 2;
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        mBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // slices clockwise from the top
        float startAngle = -90;
        for (Item item : mItems) {
            // Canvas angles run clockwise from three o'clock, so -90 starts at twelve.
            float sweepAngle = 360 * item.mValue / total;
            mSlicePaint.setColor(item.mColor);
            // useCenter true closes each arc to the middle, making a wedge.
            canvas.drawArc(mBounds, startAngle, sweepAngle, true, mSlicePaint);
            startAngle += sweepAngle;
        }

        startAngle = -90;
        for (Item item : mItems) {
            float sweepAngle = 360 * item.mValue / total;
            // A zero item gets no label, but its zero sweep still passes through below.
            if (item.mValue > 0) {
                double middle = Math.toRadians(startAngle + sweepAngle / 2);
                // The label sits on the slice's bisector at 60% of the radius.
                float x = centerX + (float) (Math.cos(middle) * radius * 0.6);
                // ascent is negative, so subtracting half of ascent plus descent centres the text
                // vertically on that point.
                float y = centerY + (float) (Math.sin(middle) * radius * 0.6)
                        - (mLabelPaint.ascent() + mLabelPaint.descent()) / 2;
                canvas.drawText(item.mLabel, x, y, mLabelPaint);
            }
            startAngle += sweepAngle;
        }
    }
}
