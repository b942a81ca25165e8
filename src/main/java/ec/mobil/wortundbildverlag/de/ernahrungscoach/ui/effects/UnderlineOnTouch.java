package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class UnderlineOnTouch implements View.OnTouchListener {
    private URLSpan mSpan;
    private SpannableStringBuilder mSsb;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        TextView view = (TextView) v;
        //Take our TextView and make an editable string copy of its content, so that we can make modifications to it.
        //Create a span that doesn't actually do any linking but which lets us apply underline.

        //When a touch happens, apply the URLSpan so as to have an underline on our text
        //When complete, remove the span.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The text is copied once, on the first DOWN; later touches reuse that copy and
                // the same span.
                if (mSsb == null) {
                    mSsb = new SpannableStringBuilder();
                    mSsb.append(view.getText());
                    mSpan = new URLSpan("#");
                }
                mSsb.setSpan(mSpan, 0, mSsb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(mSsb, TextView.BufferType.SPANNABLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP or CANCEL without an earlier DOWN finds no copy and changes nothing.
                if (mSsb != null) {
                    mSsb.removeSpan(mSpan);
                    view.setText(mSsb, TextView.BufferType.SPANNABLE);
                }
                break;
        }
        // Returns false so the view's own touch handling, such as click listeners, still runs.
        return false;
    }
}
