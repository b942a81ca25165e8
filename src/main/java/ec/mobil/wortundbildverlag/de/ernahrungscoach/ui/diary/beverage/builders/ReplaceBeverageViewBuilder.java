package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.builders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models.ReplaceBeverageViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.EnergyCircle;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.EnergyDensity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

/**
 * View builder to display a {@link ReplaceBeverageViewModel} as a list entry.
 *
 */
public class ReplaceBeverageViewBuilder extends AbstractViewBuilder<ReplaceBeverageViewModel> {

    /**
     * Listener for replace button clicks.
     */
    private BeverageReplaceListener mListener;

    /**
     * View holder to quickly access elements in a list view itemRow.
     */
    static class ReplaceBeverageHolder {
        /**
         * Show food's energy density.
         */
        TextView caloriesCircle;

        /**
         * Show food name.
         */
        TextView mealName;

        /**
         * Show energy and volume.
         */
        TextView mealQuantity;

        /**
         * Button to replace the beverage with food.
         */
        View replaceAction;

        /**
         * Keep the associated beverage.
         */
        Beverage beverage;

        /**
         * Keep the replacement food.
         */
        Food targetFood;
    }

    /**
     * Click listener to react on clicks on the replace button of the entry.
     *
     */
    public static abstract class BeverageReplaceListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The holder sits on the row, so the replace button must be a direct child of the row
            // view.
            ReplaceBeverageHolder holder = (ReplaceBeverageHolder) ReplaceBeverageViewBuilder.getHolder((View) v.getParent());
            onReplaceBeverage(v, holder.beverage, holder.targetFood);
        }

        /**
         * Beverage replace was requested.
         *
         * @param replaceButton
         *            Button to replace the beverage.
         * @param source
         *            Beverage that will be replaced.
         * @param target
         *            Target food to replace the beverage.
         */
        public abstract void onReplaceBeverage(View replaceButton, Beverage source, Food target);
    }

    /**
     * Constructor with the listener to react to clicks on the entry buttons.
     *
     * @param listener
     *            Where to report clicks on entry buttons.
     */
    public ReplaceBeverageViewBuilder(BeverageReplaceListener listener) {
        mListener = listener;
    }

    @Override
    protected View build(Context context, ViewGroup parent, ReplaceBeverageViewModel viewModel) {
        // This layout differs from the plain beverage row and must contain li_meal_replace_action.
        View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_meal_entry_switchable, null);
        ReplaceBeverageViewBuilder.setViewHolder(rowView);
        return update(context, rowView, parent, viewModel);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, ReplaceBeverageViewModel model) {
        ReplaceBeverageHolder h = (ReplaceBeverageHolder) getHolder(convertView);
        // Both values are reset on each bind because recycled rows still hold the previous entry's
        // data.
        h.beverage = model.getModel();
        h.targetFood= model.getTargetFood();

        // Unlike the plain beverage row, the circle is always shown here.
        h.caloriesCircle.setVisibility(View.VISIBLE);
        long density = model.getDensity();
        Resources res = context.getResources();

        h.caloriesCircle.setText(Long.toString(density));
        h.caloriesCircle.setTextColor(res.getColor(R.color.white));
        EnergyCircle energyCircle;
        // Density is the food's energy density divided by 10, so food values 0 to 9 truncate to 0
        // and draw the low circle.
        if (density == 0) {
            energyCircle = new EnergyCircle(EnergyDensity.LOW_CALORIES);
        } else {
            energyCircle = new EnergyCircle(EnergyDensity.HIGH_CALORIES);
        }
        energyCircle.drawOnView(h.caloriesCircle);

        // Inactive rows hide the button with GONE, which takes no space and receives no clicks.
        // The listener is left as it was.
        if (model.isActive()) {
            h.replaceAction.setVisibility(View.VISIBLE);
            h.replaceAction.setOnClickListener(mListener);
        } else {
            h.replaceAction.setVisibility(View.GONE);
        }

        h.mealName.setText(model.getName());

        // The energy is the difference the replacement would cause and can be negative.
        String quantity = context.getString(R.string.replace_beverage_kcal_mls, model.getEnergy(), model.getVolume());
        h.mealQuantity.setText(quantity);

        return convertView;
    }

    /**
     * Sets a new view holder on the provided view.
     *
     * @param view
     *            Where to create the view holder
     */
    public static void setViewHolder(View view) {
        // The holder is stored on the row view for update() and the click listener.
        ReplaceBeverageHolder holder = new ReplaceBeverageHolder();
        holder.caloriesCircle = (TextView) view.findViewById(R.id.li_meal_calories_circle);
        holder.mealName = (TextView) view.findViewById(R.id.li_meal_name);
        holder.mealQuantity = (TextView) view.findViewById(R.id.li_meal_quantity);
        holder.replaceAction = view.findViewById(R.id.li_meal_replace_action);
        AbstractViewBuilder.setHolder(view, holder);
    }
}
