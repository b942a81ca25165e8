/*
 * Builds the show all link row for a ShowAllViewModel: a single text whose whole length is a
 * touchable span that reports the model's id to the listener given at construction. build inflates
 * the row, sets the movement method the span needs to receive touches, stores the holder and
 * defers to update. update rebuilds the span each time, so a recycled row reports the current
 * model's id rather than the previous one.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.builders;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.CustomLinkMovementMethod;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.effects.TextOnTouchSpan;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.models.ShowAllViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class ShowAllViewBuilder extends AbstractViewBuilder<ShowAllViewModel> {

    /**
     * Listener for the click on the link
     */
    private final TextOnTouchSpan.OnTextClickListener mListener;

    /**
     * One listener serves every row this builder makes; rows differ only in the id carried by
     * their span.
     */
    public ShowAllViewBuilder(TextOnTouchSpan.OnTextClickListener listener) {
        mListener = listener;
    }

    @Override
    protected View build(Context context, ViewGroup parent, ShowAllViewModel model) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.link_text, null);

        HeaderHolder holder = new HeaderHolder();
        holder.headerTitle = (TextView) rowView.findViewById(R.id.link_tv);
        holder.headerTitle.setMovementMethod(CustomLinkMovementMethod.getInstance());

        setHolder(rowView, holder);
        return update(context, rowView, parent, model);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, ShowAllViewModel model) {
        final HeaderHolder holder = (HeaderHolder) getHolder(convertView);

        String link = context.getString(R.string.show_all);
        int linkColor = context.getResources().getColor(R.color.palette_blue);
        Spannable spannableText = new SpannableString(link);
        // The span runs from 0 to the string's length and so covers the whole label;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside it.
        spannableText.setSpan(new TextOnTouchSpan(mListener, model.getId(), linkColor), 0,
                link.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.headerTitle.setText(spannableText);

        return convertView;
    }

    static class HeaderHolder {
        TextView headerTitle;
    }
}
