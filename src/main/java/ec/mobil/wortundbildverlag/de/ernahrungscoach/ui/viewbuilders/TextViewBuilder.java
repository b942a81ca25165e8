/*
 * Inflates a row from the chosen layout and keeps its title text view and optional info icon in a
 * TextHolder stored as the view's tag. update fills them from a TextViewModel, and build also
 * calls it, so new and recycled rows share one filling path. The info icon is wired only once,
 * when the row is built; its click reads the id that the latest update wrote into the holder.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;

/**
 * Builds the text items of a list: the headers (default layout) or, with another layout holding
 * the same text view, other texts. Headers of models showing info get an info icon, whose click
 * goes with the model's id to the {@link InfoClickedIcon} listener.
 */
public class TextViewBuilder extends AbstractViewBuilder<TextViewModel> {

    public interface InfoClickedIcon {
        void clickedInfo(int id);
    }

    private final int mLayoutId;
    private final InfoClickedIcon mInfoListener;

    public TextViewBuilder() {
        this(R.layout.common_li_text, null);
    }

    public TextViewBuilder(int layoutId) {
        this(layoutId, null);
    }

    public TextViewBuilder(InfoClickedIcon infoListener) {
        this(R.layout.common_li_text, infoListener);
    }

    /**
     * layoutId must contain a TextView with id li_header_text, or update fails on a null title.
     */
    private TextViewBuilder(int layoutId, InfoClickedIcon infoListener) {
        mLayoutId = layoutId;
        mInfoListener = infoListener;
    }

    @Override
    protected View build(Context context, ViewGroup parent, TextViewModel model) {
        View rowView = LayoutInflater.from(context).inflate(mLayoutId, null);

        final TextHolder holder = new TextHolder();
        holder.title = (TextView) rowView.findViewById(R.id.li_header_text);
        holder.infoIcon = rowView.findViewById(R.id.li_header_info);
        // A layout without the info view, or a builder without a listener, leaves the icon without
        // a click handler.
        if (holder.infoIcon != null && mInfoListener != null) {
            holder.infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads holder.id at click time, not a model captured at build, so a recycled
                    // row reports the id of the model it now shows.
                    mInfoListener.clickedInfo(holder.id);
                }
            });
        }
        setHolder(rowView, holder);
        return update(context, rowView, parent, model);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, TextViewModel model) {
        TextHolder holder = (TextHolder) getHolder(convertView);

        holder.title.setText(model.getTitle());
        holder.id = model.getId();
        if (holder.infoIcon != null) {
            // Without a listener the icon is hidden even for models asking for info; for example,
            // mInfoListener null and isShowInfo() true gives GONE.
            boolean showInfo = mInfoListener != null && model.isShowInfo();
            holder.infoIcon.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    static class TextHolder {
        TextView title;
        View infoIcon;
        int id;
    }
}
