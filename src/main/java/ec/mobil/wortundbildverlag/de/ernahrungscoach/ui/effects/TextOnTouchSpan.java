/*
 * Character style that draws its text in a chosen colour, with a switchable underline and
 * background, and reports clicks with its id to a listener. CustomLinkMovementMethod changes the
 * underline and background, then re-sets the text so that updateDrawState runs again.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.View;

public class TextOnTouchSpan extends CharacterStyle implements UpdateAppearance {

    /**
     * Null only after setColor(null); the paint's link colour is then taken on the next draw and
     * kept.
     */
    private Integer mColor;

    public interface OnTextClickListener {
        void onClick(View widget, String textClicked, int id);
    }

    private int mId = -1;

    private OnTextClickListener mListener;

    private boolean mUnderline;

    private int mBgColor;

    public TextOnTouchSpan(OnTextClickListener listener, int id, int color) {
        mListener = listener;
        mId = id;
        mColor = color;
    }

    public void onClick(View widget, String textClicked) {
        if (mListener != null) {
            mListener.onClick(widget, textClicked, mId);
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (mColor == null) {
            mColor = tp.linkColor;
        }
        tp.setColor(mColor);
        tp.setUnderlineText(mUnderline);
        tp.bgColor = mBgColor;
    }

    public void setUnderline(boolean underline) {
        mUnderline = underline;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    public void setColor(Integer color) {
        mColor = color;
    }
}
