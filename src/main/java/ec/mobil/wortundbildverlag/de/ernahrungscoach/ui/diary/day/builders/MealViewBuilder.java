/*
 * Renders one meal row of a day and routes clicks on it back to the caller. build inflates the
 * layout, caches its views in a MealSummaryHolder and forwards to update. update stores the
 * current model in the holder, picks the subtitle text and colours the row by energy density,
 * which is energy per 100 units of weight compared against the Config thresholds.
 * OnDayElementClickListener reads that holder from the clicked view and turns the click into
 * onMealClicked with the meal's uuid and type, so update must run before the first click.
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
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.MealViewModelItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

public class MealViewBuilder extends AbstractViewBuilder<MealViewModelItem> {

    /**
     * Callers implement onMealClicked and receive the meal identity instead of a raw View.
     */
    public abstract static class OnDayElementClickListener implements View.OnClickListener {

        public abstract void onMealClicked(String mealAppUuid, Meal.MealType mealType);

        @Override
        public void onClick(View v) {
            // Relies on a holder being attached to the clicked view, with the model stored in it
            // by update.
            MealSummaryHolder h = getHolder(v);
            onMealClicked(h.model.getMealAppUuid(), h.model.getType());
        }
    }

    // MODEL-----------------------------------------------------------------------------------------------------------

    static class MealSummaryHolder {
        RelativeLayout mainLayout;
        TextView title;
        TextView subtitle;
        /**
         * Model last bound to the row, kept so that the click listener can identify the meal.
         */
        MealViewModelItem model;
    }

    private OnDayElementClickListener mListener;

    public MealViewBuilder(OnDayElementClickListener listener) {
        mListener = listener;
    }
    // CREATE----------------------------------------------------------------------------------------------------------

    @Override
    protected View build(Context context, ViewGroup parent, MealViewModelItem model) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_meal_summary, null);
        MealSummaryHolder h = new MealSummaryHolder();
        h.mainLayout = (RelativeLayout) rowView.findViewById(R.id.meal_summary);
        h.title = (TextView) rowView.findViewById(R.id.meal_summary_name);
        h.subtitle = (TextView) rowView.findViewById(R.id.meal_summary_quantity);

        h.title.setAllCaps(false);
        // Attached to the inner layout here; update also sets or clears a listener on the row view
        // itself.
        h.mainLayout.setOnClickListener(mListener);

        setHolder(rowView, h);
        return update(context, rowView, parent, model);
    }

    // UPDATE----------------------------------------------------------------------------------------------------------

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, MealViewModelItem model) {
        MealSummaryHolder h = getHolder(convertView);

        int subtitleId;
        Resources res = context.getResources();

        int backgroundRed = R.drawable.selector_red_background;
        int backgroundYellow = R.drawable.selector_yellow_background;
        int backgroundGreen = R.drawable.selector_green_background;
        int backgroundWhite = R.drawable.selector_white_background;


        // Inactive rows use flat colours in place of the selector drawables and lose the row click
        // listener.
        if (!model.isActive()) {
            convertView.setOnClickListener(null);
            backgroundRed = R.color.calories_red;
            backgroundYellow = R.color.calories_yellow;
            backgroundGreen = R.color.calories_green;
            backgroundWhite = R.color.white;

            h.title.setTextColor(res.getColor(R.color.gray));
        } else {
            convertView.setOnClickListener(mListener);
            h.title.setTextColor(res.getColor(R.color.black));
        }
        // Stored before any branch so that the click listener sees the current model after a
        // rebind.
        h.model = model;
        h.title.setText(model.getTitleId());
        // Reset to white so that a recycled row does not carry over its previous colouring.
        h.mainLayout.setBackgroundResource(backgroundWhite);
        if (!model.isActive()) {
            h.title.setTextColor(res.getColor(R.color.gray));
        } else {
            h.title.setTextColor(res.getColor(R.color.black));
        }
        h.subtitle.setTextColor(res.getColor(R.color.black));
        // Skipped wins over empty; both show grey text on a white background and never get a
        // density colour.
        if (model.isSkipped()) {
            subtitleId = R.string.skipped_label;
            h.subtitle.setTextColor(res.getColor(R.color.gray));
        } else if (model.isEmpty()) {
            subtitleId = R.string.please_enter_label;
            h.subtitle.setTextColor(res.getColor(R.color.gray));
        } else {
            subtitleId = R.string.meal_kcal_grams;
            // Zero weight leaves the density at 0 instead of dividing by zero.
            long energyDensity100GValue = 0;
            if (model.getWeight() != 0) {
                float e = model.getEnergy();
                float v = model.getWeight();
                float scale = 100f;
                // Energy per 100 units of weight, rounded; for example, 250 and 500 give round(250
                // * 100 / 500) = 50.
                energyDensity100GValue = Math.round(e * scale / v);
            }

            // Below the green limit the row is green, at or above the yellow limit it is red, and
            // anything in between stays yellow with the black text set above.
            if (energyDensity100GValue < Config.GREEN_MAX_DENSITY_KCAL_100) {
                h.mainLayout.setBackgroundResource(backgroundGreen);
                h.title.setTextColor(res.getColor(R.color.white));
                h.subtitle.setTextColor(res.getColor(R.color.white));
            } else if (energyDensity100GValue >= Config.YELLOW_MAX_DENSITY_KCAL_100) {
                h.mainLayout.setBackgroundResource(backgroundRed);
                h.title.setTextColor(res.getColor(R.color.white));
                h.subtitle.setTextColor(res.getColor(R.color.white));
            } else {
                h.mainLayout.setBackgroundResource(backgroundYellow);
            }
        }
        // The same energy and weight arguments are passed whichever string was chosen.
        h.subtitle.setText(res.getString(subtitleId, model.getEnergy(), model.getWeight()));

        return convertView;
    }
}
