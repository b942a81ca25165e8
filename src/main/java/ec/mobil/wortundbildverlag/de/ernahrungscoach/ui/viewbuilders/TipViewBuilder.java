/*
 * Turns a TipViewModel into a single text view. When the model has no link type the view shows the
 * plain tip text; otherwise it shows the text, a line break, and a localized link label made
 * clickable with a TextOnTouchSpan. The movement method is installed once per row in build, and
 * update rebuilds the text on every bind, so a recycled row never keeps the previous tip's link.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodLink;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TipViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.CustomLinkMovementMethod;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.TextOnTouchSpan;

/**
 * Builds the tip items: the tip's text and, if the tip has a link, a link below it which is
 * passed to the {@link TipLinkClickListener} when clicked.
 */
public class TipViewBuilder extends AbstractViewBuilder<TipViewModel> {

    public interface TipLinkClickListener {
        void onLinkClicked(FoodLink.LinkType linkType, String link);
    }

    private final TipLinkClickListener mListener;

    public TipViewBuilder(TipLinkClickListener listener) {
        mListener = listener;
    }

    @Override
    protected View build(Context context, ViewGroup parent, TipViewModel model) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_text_black, null);

        TipHolder holder = new TipHolder();
        holder.tipText = (TextView) rowView.findViewById(R.id.li_header_text);
        // Set once per row; update only replaces the text, so the click handling stays in place
        // for recycled rows.
        holder.tipText.setMovementMethod(CustomLinkMovementMethod.getInstance());

        setHolder(rowView, holder);
        return update(context, rowView, parent, model);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, final TipViewModel model) {
        TipHolder holder = (TipHolder) getHolder(convertView);

        // A null link type means no link; setting plain text also drops any span left from an
        // earlier bind.
        if (model.getLinkType() == null) {
            holder.tipText.setText(model.getText());
            return convertView;
        }

        // Example: for the text "Drink water" (11 chars) plus '\n', linkStart is 12 and the span
        // covers only the appended label, from 12 to the end.
        SpannableStringBuilder text = new SpannableStringBuilder(model.getText()).append('\n');
        int linkStart = text.length();
        text.append(context.getString(R.string.tip_video_link));
        int linkColor = context.getResources().getColor(R.color.palette_blue);
        text.setSpan(new TextOnTouchSpan(new TextOnTouchSpan.OnTextClickListener() {
            @Override
            public void onClick(View widget, String textClicked, int id) {
                // The model is captured per bind, so the click reports the type and URL of the tip
                // currently shown; mListener is called without a null check.
                mListener.onLinkClicked(model.getLinkType(), model.getLinkUrl());
            }
        }, 0, linkColor), linkStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tipText.setText(text);

        return convertView;
    }

    static class TipHolder {
        TextView tipText;
    }
}
