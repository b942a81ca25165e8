/*
 * Renders the day summary row with meal and beverage totals. build inflates the layout, caches its
 * four text views in a holder attached to the row, and delegates to update, which recycled rows
 * also pass through. update fills the meal half and the drink half independently from the
 * DaySummaryItem.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.DaySummaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class DaySummaryViewBuilder extends AbstractViewBuilder<DaySummaryItem> {

    /**
     * Caches the view lookups so that update does not search the row again on each rebind.
     */
    private static class DaySummaryHolder {
        TextView mealsPercent;
        TextView mealsInfo;
        TextView drinksPercent;
        TextView drinksInfo;
    }

    @Override
    protected View build(Context context, ViewGroup parent, DaySummaryItem model) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.li_day_summary, null);
        DaySummaryHolder h = new DaySummaryHolder();
        h.mealsPercent = (TextView) rowView.findViewById(R.id.day_summary_meals_percent);
        h.mealsInfo = (TextView) rowView.findViewById(R.id.day_summary_meals_info);
        h.drinksPercent = (TextView) rowView.findViewById(R.id.day_summary_drinks_percent);
        h.drinksInfo = (TextView) rowView.findViewById(R.id.day_summary_drinks_info);

        setHolder(rowView, h);
        return update(context, rowView, parent, model);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, DaySummaryItem model) {
        DaySummaryHolder h = getHolder(convertView);

        // When the model says a meal still needs entering, the percentage is hidden but keeps its
        // space (INVISIBLE, not GONE), and a prompt replaces the totals.
        if (model.isMealEnter()) {
            h.mealsPercent.setVisibility(View.INVISIBLE);
            h.mealsInfo.setText(context.getText(R.string.please_add_meal));
        } else {
            // The percentage must be made visible again because a recycled row may have hidden it;
            // for example, 45 becomes the text 45%.
            h.mealsPercent.setVisibility(View.VISIBLE);
            h.mealsPercent.setText(model.getMealPercent() + "%");
            h.mealsInfo.setText(context.getString(R.string.meal_kcal_grams_lines, model.getMealsEnergy(), model.getMealsWeight()));
        }

        // The same logic applies to drinks, decided independently of the meal state.
        if (model.isDrinkEnter()) {
            h.drinksPercent.setVisibility(View.INVISIBLE);
            h.drinksInfo.setText(context.getText(R.string.please_add_drink));
        } else {
            h.drinksPercent.setVisibility(View.VISIBLE);
            h.drinksPercent.setText(model.getBeveragePercent() + "%");
            h.drinksInfo.setText(context.getString(R.string.beverage_kcal_mls_lines, model.getBeveragesEnergy(), model.getBeveragesVolume()));
        }

        return convertView;
    }
}
