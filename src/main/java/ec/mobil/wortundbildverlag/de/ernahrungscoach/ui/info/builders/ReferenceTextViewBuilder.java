/*
 * Inflates and fills list rows for reference entries, and keeps a holder on each row so a click
 * listener can later recover the entry's id. build inflates the layout, attaches a fresh
 * ReferenceHolder through setHolder, then hands off to update. update also serves recycled rows,
 * rewriting both title and id, so a reused row never keeps an older entry's id.
 * OnReferenceClickListener subclasses receive only that id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.builders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.models.ReferenceTextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class ReferenceTextViewBuilder extends AbstractViewBuilder<ReferenceTextViewModel> {
    @Override
    protected View build(Context context, ViewGroup parent, ReferenceTextViewModel model) {
        // Inflated with no root, so the row is not attached here; the caller places the returned
        // view.
        View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_reference, null);
        final ReferenceHolder holder = new ReferenceHolder();
        holder.referenceTitle = (TextView) rowView.findViewById(R.id.li_reference_text);
        setHolder(rowView, holder);
        return update(context, rowView, parent, model);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, ReferenceTextViewModel model) {
        ReferenceHolder holder = (ReferenceHolder) getHolder(convertView);
        holder.referenceTitle.setText(model.getTitle());
        // The id lives on the holder rather than on the view, so it moves with each rebind and is
        // read back by OnReferenceClickListener.
        holder.id = model.getId();
        return convertView;
    }

    public static abstract class OnReferenceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Expects the clicked view to be a row built by this builder, carrying a
            // ReferenceHolder.
            ReferenceHolder holder = (ReferenceHolder) AbstractViewBuilder.getHolder(view);
            onReferenceItemClicked(holder.id);
        }

        public abstract void onReferenceItemClicked(String id);
    }

    class ReferenceHolder {
        public TextView referenceTitle;
        public String id;
    }
}
