/*
 * Touch handling for TextViews whose text holds TextOnTouchSpans. A press on a span tints and
 * underlines it. A release on that same span clears the look and fires the span's click with the
 * spanned text. A touch outside any span, or outside the view, clears every highlight. Changes in
 * look show up by re-setting the widget's text. A single shared instance is handed out, so its
 * remembered span is common to every TextView that uses it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

/**
 * Custom LinkMovementMethod to support custom {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.TextOnTouchSpan}s.
 * Removes text highlights when touched anywhere else in the {@link android.widget.TextView}
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();

    /**
     * Span highlighted by the last press; a release fires a click only when it lands on this same
     * span, and removeHighlight resets it to null.
     */
    private TextOnTouchSpan mLastSpan;

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
        int action = event.getAction();
        Context context = widget.getContext();
        // Moves, scrolls and cancels take the same path as press and release; over a span other
        // than the pressed one, they clear all highlights.
        boolean actionCancel = (action == MotionEvent.ACTION_MOVE) || (action == MotionEvent.ACTION_SCROLL) ||
                (action == MotionEvent.ACTION_CANCEL);
        boolean handled = false;
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && !actionCancel) {
            handled = super.onTouchEvent(widget, buffer, event);
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Bounds are checked on the raw touch point before it is shifted into layout
            // coordinates, e.g. x 50 with left padding 10 and scrollX 0 becomes 40.
            boolean inBounds = x >= 0 && y >= 0 && x <= widget.getWidth() && y <= widget.getHeight();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only the first span found at the touched offset is used.
            TextOnTouchSpan[] link = buffer.getSpans(off, off, TextOnTouchSpan.class);

            if (link.length == 0 || !inBounds) {
                removeHighlight(widget, buffer, context);
                handled = true;
            } else {
                if (action == MotionEvent.ACTION_UP && mLastSpan == link[0]) {
                    int start = buffer.getSpanStart(link[0]);
                    int end = buffer.getSpanEnd(link[0]);
                    link[0].setBgColor(context.getResources().getColor(android.R.color.transparent));
                    link[0].setUnderline(false);
                    // Setting the same text again makes the view redraw with the span's changed
                    // colour and underline.
                    widget.setText(widget.getText(), TextView.BufferType.SPANNABLE);
                    link[0].onClick(widget, widget.getText().toString().substring(start, end));
                    mLastSpan = null;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    link[0].setBgColor(context.getResources().getColor(R.color.palette_blue_half));
                    link[0].setUnderline(true);
                    widget.setText(widget.getText(), TextView.BufferType.SPANNABLE);
                    mLastSpan = link[0];
                } else if (actionCancel) {
                    if (mLastSpan != link[0]) {
                        removeHighlight(widget, buffer, context);
                    }
                }
                // Every press, release, move, scroll or cancel that lands on a span is consumed,
                // even when nothing changes.
                handled = true;
            }
        }
        return handled;
    }

    private void removeHighlight(TextView widget, Spannable buffer, Context context) {
        final TextOnTouchSpan[] link = buffer.getSpans(0, buffer.length(), TextOnTouchSpan.class);
        for (TextOnTouchSpan span : link) {
            span.setBgColor(context.getResources().getColor(android.R.color.transparent));
            span.setUnderline(false);
            widget.setText(widget.getText(), TextView.BufferType.SPANNABLE);
        }
        mLastSpan = null;
    }


    public static MovementMethod getInstance() {
        return linkMovementMethod;
    }
}
