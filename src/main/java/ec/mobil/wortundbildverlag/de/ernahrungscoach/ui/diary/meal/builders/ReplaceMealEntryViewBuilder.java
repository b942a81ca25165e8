/*
 * Renders a row that proposes a replacement food for a diary meal entry, built from a
 * ReplaceMealEntryViewModel. build inflates the switchable row layout, attaches a
 * ReplaceMealEntryHolder, then runs update, which recycled rows also go through. update always
 * shows the density circle, colored by band, and shows the replace action only for active rows. It
 * also writes the name and the energy difference. Tapping the action reports the entry and its
 * target food to the MealEntryReplaceListener.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.builders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.EnergyCircle;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.EnergyDensity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models.ReplaceMealEntryViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

public class ReplaceMealEntryViewBuilder extends AbstractViewBuilder<ReplaceMealEntryViewModel> {

    private MealEntryReplaceListener mListener;


    public ReplaceMealEntryViewBuilder(MealEntryReplaceListener listener) {
        this.mListener = listener;
    }

    @Override
    protected View build(Context context, ViewGroup parent, ReplaceMealEntryViewModel displayable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.common_li_meal_entry_switchable, null);
        setViewHolder(view);
        return update(context, view, parent, displayable);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, ReplaceMealEntryViewModel displayable) {

        ReplaceMealEntryHolder holder = (ReplaceMealEntryHolder) getHolder(convertView);
        holder.entry = displayable.getModel();
        // Both the entry and the proposed food are stored on the holder because the listener reads
        // them from there.
        holder.targetFood = displayable.getTargetFood();

        // set calories circle

        holder.caloriesCircle.setVisibility(View.VISIBLE);

        long density = displayable.getDensity();

        EnergyCircle calculator;
        Resources res = context.getResources();

        holder.caloriesCircle.setText(Long.toString(density));

        // Uses the same three density bands as the meal entry row. There is no bar here, so only
        // the circle style and text color change.
        if (density < Config.GREEN_MAX_DENSITY_KCAL_100) {
            calculator = new EnergyCircle(EnergyDensity.LOW_CALORIES);
            holder.caloriesCircle.setTextColor(res.getColor(R.color.white));
        } else if (density < Config.YELLOW_MAX_DENSITY_KCAL_100) {
            calculator = new EnergyCircle(EnergyDensity.MEDIUM_CALORIES);
            holder.caloriesCircle.setTextColor(res.getColor(R.color.black));
        } else {
            calculator = new EnergyCircle(EnergyDensity.HIGH_CALORIES);
            holder.caloriesCircle.setTextColor(res.getColor(R.color.white));
        }

        calculator.drawOnView(holder.caloriesCircle);

        // GONE removes the action from the layout entirely; the listener is attached only on
        // active rows.
        if (displayable.isActive()) {
            holder.replaceAction.setVisibility(View.VISIBLE);
            holder.replaceAction.setOnClickListener(mListener);
        } else {
            holder.replaceAction.setVisibility(View.GONE);
        }

        holder.mealName.setText(displayable.getName());

        // The energy is the difference the replacement would cause, worked out in the view model,
        // not the entry's own energy.
        String quantity = context.getString(R.string.replace_meal_kcal_grams, displayable.getEnergy(), displayable.getWeight());
        holder.mealQuantity.setText(quantity);

        return convertView;
    }

    /**
     * The row has a single click target, so unlike the meal entry holder no id switch is needed.
     */
    static class ReplaceMealEntryHolder {
        TextView caloriesCircle;
        TextView mealName;
        TextView mealQuantity;
        View replaceAction;
        MealEntry entry;
        Food targetFood;

    }

    public static void setViewHolder(View view) {

        ReplaceMealEntryHolder holder = new ReplaceMealEntryHolder();

        holder.caloriesCircle = (TextView) view.findViewById(R.id.li_meal_calories_circle);
        holder.mealName = (TextView) view.findViewById(R.id.li_meal_name);
        holder.mealQuantity = (TextView) view.findViewById(R.id.li_meal_quantity);
        holder.replaceAction = view.findViewById(R.id.li_meal_replace_action);

        setHolder(view, holder);
    }

    public static abstract class MealEntryReplaceListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The holder sits on the row, so the replace action must be a direct child of the row
            // root.
            View parent = (View) v.getParent();
            ReplaceMealEntryHolder holder = (ReplaceMealEntryHolder) getHolder(parent);

            onReplaceMealEntry(v, holder.entry, holder.targetFood);
        }

        public abstract void onReplaceMealEntry(View view, MealEntry entry, Food targetFood);
    }


}
