/*
 * A text view for one calendar day that fills its whole canvas with a configurable background
 * colour and, when flagged as the current day, draws a filled circle centred in the view. The text
 * view then draws its text on top. The background paint is built once at construction and
 * recoloured by setDayColor. The circle paint is created lazily on the first draw that needs it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CalendarDayView extends TextView {

    int bgColor;
    private Paint mBgPaint;
    boolean currentDay;
    private Paint mCurrDayPaint;

    public CalendarDayView(Context context) {
        super(context);
        init();
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        bgColor = Color.WHITE;

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mBgPaint);
        if (currentDay) {
            if (mCurrDayPaint == null) {
                mCurrDayPaint = new Paint();
                mCurrDayPaint.setAntiAlias(true);
                mCurrDayPaint.setColor(Color.WHITE);
            }
            // Integer division centres the circle: a 90x60 canvas gives centre (45, 30) and radius
            // 20.
            canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, canvas.getHeight()/3, mCurrDayPaint);
        }
        super.onDraw(canvas);
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public void setDayColor(int bgColor) {
        this.bgColor = bgColor;
        mBgPaint.setColor(bgColor);
    }
}
