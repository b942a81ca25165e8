/*
 * Renders the beverages row of a day, coloured by what has been logged. build inflates the layout
 * also used by meal rows, caches its views in a holder and forwards to update. update picks the
 * background and text colours in order: white by default, red when the item has energy, and green
 * when it has volume but no energy. A grey prompt replaces the totals when volume is zero.
 * Inactive items get plain colour resources instead of the selector drawables and lose their click
 * listener.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.DrinksViewModelItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class DrinksViewBuilder extends AbstractViewBuilder<DrinksViewModelItem> {

    // MODEL-----------------------------------------------------------------------------------------------------------

    static class DrinksHolder {
        RelativeLayout mainLayout;
        TextView title;
        TextView subtitle;
    }

    /**
     * Click handler applied to active rows; update removes it from inactive ones.
     */
    private View.OnClickListener mListener;

    public DrinksViewBuilder(View.OnClickListener listener) {
        mListener = listener;
    }
    // CREATE----------------------------------------------------------------------------------------------------------

    @Override
    protected View build(Context context, ViewGroup parent, DrinksViewModelItem model) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_meal_summary, null);
        DrinksHolder h = new DrinksHolder();
        h.mainLayout = (RelativeLayout) rowView.findViewById(R.id.meal_summary);
        h.title = (TextView) rowView.findViewById(R.id.meal_summary_name);
        h.subtitle = (TextView) rowView.findViewById(R.id.meal_summary_quantity);

        rowView.setOnClickListener(mListener);
        // Keeps the title in its own casing, since the same layout is inflated for meal rows.
        h.title.setAllCaps(false);

        setHolder(rowView, h);
        return update(context, rowView, parent, model);
    }

    // UPDATE----------------------------------------------------------------------------------------------------------

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, DrinksViewModelItem model) {
        DrinksHolder h = getHolder(convertView);

        h.title.setText(model.getTitle());
        int subtitleId;
        Resources res = context.getResources();

        int backgroundEmpty = R.drawable.selector_white_background;
        int backgroundDrinkAdded = R.drawable.selector_red_background;
        int backgroundHydration = R.drawable.selector_green_background;

        // Inactive rows swap the selector drawables for flat colours and drop the listener; a
        // later active rebind reattaches it.
        if (!model.isActive()) {
            backgroundEmpty = R.color.white;
            backgroundDrinkAdded = R.color.calories_red;
            backgroundHydration = R.color.calories_green;
            convertView.setOnClickListener(null);
            h.title.setTextColor(res.getColor(R.color.gray));
        } else {
            convertView.setOnClickListener(mListener);
            h.title.setTextColor(res.getColor(R.color.black));
        }

        // Reset to white background and black subtitle first so that a recycled row does not keep
        // the colours of its previous item.
        h.mainLayout.setBackgroundResource(backgroundEmpty);
        h.subtitle.setTextColor(res.getColor(R.color.black));
        subtitleId = R.string.beverage_kcal_mls;
        // Energy wins over volume: any nonzero energy gives red, while volume with zero energy,
        // such as 0 kcal and 250, gives green.
        if (model.getEnergy() != 0) {
            h.mainLayout.setBackgroundResource(backgroundDrinkAdded);
            h.subtitle.setTextColor(res.getColor(R.color.white));
            h.title.setTextColor(res.getColor(R.color.white));
        } else if (model.getVolume() > 0) {
            h.mainLayout.setBackgroundResource(backgroundHydration);
            h.subtitle.setTextColor(res.getColor(R.color.white));
            h.title.setTextColor(res.getColor(R.color.white));
        }
        // Checked separately, so zero volume shows the grey prompt even when energy has made the
        // background red.
        if (model.getVolume() == 0) {
            subtitleId = R.string.please_enter_label;
            h.subtitle.setTextColor(res.getColor(R.color.gray));
        }

        // The same two arguments, energy first and volume second, are passed whichever string was
        // chosen.
        h.subtitle.setText(res.getString(subtitleId, model.getEnergy(), model.getVolume()));

        return convertView;
    }
}
