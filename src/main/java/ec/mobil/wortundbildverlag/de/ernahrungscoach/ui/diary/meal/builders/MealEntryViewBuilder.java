/*
 * Renders one diary meal entry as a list row from a MealEntryViewModel and passes taps on the row
 * or its action dots to a caller-supplied listener. build inflates the row, attaches a MealHolder
 * through setViewHolder, then runs update, the same path recycled rows take, so update must reset
 * every view state it touches. update colors a calorie circle and sizes a bar by energy, toggles
 * the dots and formats the name and quantity text. The holder keeps the bound MealEntry so the
 * listener can hand it back.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.builders;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.EnergyCircle;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.EnergyDensity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal.models.MealEntryViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.UiUtils;

public class MealEntryViewBuilder extends AbstractViewBuilder<MealEntryViewModel> {

    /**
     * A single instance serves every row and both click targets; onClick tells them apart by view
     * id.
     */
    private MealEntryClickListener mListener;


    public MealEntryViewBuilder(MealEntryClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected View build(Context context, ViewGroup parent, MealEntryViewModel displayable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.common_li_meal_entry, null);
        setViewHolder(view);
        return update(context, view, parent, displayable);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, MealEntryViewModel displayable) {

        MealHolder holder = (MealHolder) getHolder(convertView);
        // Refreshed on every bind, so a recycled row reports the entry it now shows rather than
        // the one it was built for.
        holder.entry = displayable.getModel();

        // set meal bar
        if (!displayable.hasFirst()) {
            // Bar and circle appear only when hasFirst is false. Otherwise both become INVISIBLE,
            // which still keeps their space in the layout.
            holder.mealBar.setVisibility(View.VISIBLE);
            holder.caloriesCircle.setVisibility(View.VISIBLE);

            long density = displayable.getDensity();

            EnergyCircle calculator;
            Resources res = context.getResources();

            holder.caloriesCircle.setText(Long.toString(density));

            // Three density bands: below GREEN_MAX is low, below YELLOW_MAX is medium, anything
            // else is high. Each band sets the bar drawable, the circle text color and the
            // EnergyCircle style.
            if (density < Config.GREEN_MAX_DENSITY_KCAL_100) {
                calculator = new EnergyCircle(EnergyDensity.LOW_CALORIES);
                holder.mealBar.setBackgroundResource(R.drawable.calories_bar_green);
                holder.caloriesCircle.setTextColor(res.getColor(R.color.white));
            } else if (density < Config.YELLOW_MAX_DENSITY_KCAL_100) {
                calculator = new EnergyCircle(EnergyDensity.MEDIUM_CALORIES);
                holder.mealBar.setBackgroundResource(R.drawable.calories_bar_yellow);
                holder.caloriesCircle.setTextColor(res.getColor(R.color.black));
            } else {
                calculator = new EnergyCircle(EnergyDensity.HIGH_CALORIES);
                holder.mealBar.setBackgroundResource(R.drawable.calories_bar_red);
                holder.caloriesCircle.setTextColor(res.getColor(R.color.white));
            }

            calculator.drawOnView(holder.caloriesCircle);


            RelativeLayout.LayoutParams params;

            // The size stays zero when meal energy is zero or less, which collapses the bar and
            // skips the division.
            int width = 0;
            int height = 0;

            if (displayable.getMealEnergy() > 0) {
                // This is the entry's running total as a share of the meal. For example,
                // totalEnergy 300 and mealEnergy 600 give 0.5. The double cast keeps the fraction
                // that long division would drop.
                double percentage = displayable.getTotalEnergy() / (double) displayable.getMealEnergy();

                float margins = UiUtils.dpToPx(context, res.getDimensionPixelSize(R.dimen.activity_horizontal_margin));
                float parentWidth = parent.getWidth() - margins;
                // With parentWidth 1000 px and 0.5, the bar is 500 px wide. parentWidth comes from
                // the list's width at bind time.
                width = (int) (parentWidth * percentage);

                height = (int) UiUtils.dpToPx(context, 4);
            }

            // New params also get top and bottom margins equal to the bar height. Reused params
            // only get the new size. The cast requires the bar's parent to be a RelativeLayout.
            if (holder.mealBar.getLayoutParams() == null) {
                params = new RelativeLayout.LayoutParams(width, height);
                params.setMargins(0, height, 0, height);
            } else {
                params = (RelativeLayout.LayoutParams) holder.mealBar.getLayoutParams();
                params.width = width;
                params.height = height;
            }
            holder.mealBar.setLayoutParams(params);

        } else {
            holder.mealBar.setVisibility(View.INVISIBLE);
            holder.caloriesCircle.setVisibility(View.INVISIBLE);
        }

        if (!displayable.isShowOptions()) {
            holder.actionDots.setVisibility(View.INVISIBLE);
        } else {
            holder.actionDots.setVisibility(View.VISIBLE);
        }


        // The click listener and selector background are set on every bind and removed below for
        // changed entries, so this order matters.
        convertView.setOnClickListener(mListener);
        convertView.setBackgroundResource(R.drawable.selector_background);
        // Both branches attach the listener; active only decides whether the dots get the selector
        // background.
        if (displayable.isActive()) {
            holder.actionDots.setOnClickListener(mListener);
            holder.actionDots.setBackgroundResource(R.drawable.selector_background);
        } else {
            holder.actionDots.setOnClickListener(mListener);
            holder.actionDots.setBackgroundDrawable(null);
        }

        if (displayable.isCrumbed()) {
            holder.mealName.setText(context.getString(R.string.crumbed_name, displayable.getName()));
        } else {
            holder.mealName.setText(displayable.getName());
        }

        CharSequence quantity;
        if (displayable.isShowChanged()) {
            // A changed entry's row is not clickable and has no selector background.
            convertView.setOnClickListener(null);
            convertView.setBackgroundDrawable(null);
            String text = context.getString(R.string.meal_changed_kcal_grams, displayable.getEnergy(), displayable.getWeight());
            Spannable spannable = new SpannableString(text);
            int changedLabelLength = context.getString(R.string.changed_label).length();
            ForegroundColorSpan color = new ForegroundColorSpan(context.getResources().getColor(R.color.ec_link_text));
            // Tints as many leading characters as the changed_label string has with the link
            // color; the rest of the text keeps the view's color.
            spannable.setSpan(color, 0, changedLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            quantity = spannable;
        } else {
            quantity = context.getString(R.string.meal_kcal_grams, displayable.getEnergy(), displayable.getWeight());
        }
        holder.mealQuantity.setText(quantity);


        return convertView;
    }

    /**
     * Holds the child views, looked up once per inflated row, plus the entry currently bound to
     * that row.
     */
    static class MealHolder {
        View mealBar;
        TextView caloriesCircle;
        TextView mealName;
        TextView mealQuantity;
        View actionDots;
        MealEntry entry;

    }

    /**
     * Looks up the five children by id and stores the holder on the row with setHolder; any id
     * missing from the layout leaves its field null.
     */
    public static void setViewHolder(View view) {

        MealHolder holder = new MealHolder();

        holder.mealBar = view.findViewById(R.id.li_meal_bar);
        holder.caloriesCircle = (TextView) view.findViewById(R.id.li_meal_calories_circle);
        holder.mealName = (TextView) view.findViewById(R.id.li_meal_name);
        holder.mealQuantity = (TextView) view.findViewById(R.id.li_meal_quantity);
        holder.actionDots = view.findViewById(R.id.li_meal_actions);

        setHolder(view, holder);
    }

    /**
     * Subclasses receive the tapped MealEntry. The row root must have id li_meal and the dots id
     * li_meal_actions; any other id is ignored.
     */
    public static abstract class MealEntryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.li_meal: {
                    onMealEntrySelected(((MealHolder) getHolder(v)).entry);
                    break;
                }
                case R.id.li_meal_actions: {
                    // The holder lives on the row, so the dots must be a direct child of the row
                    // root for this lookup to work.
                    View parent = (View) v.getParent();
                    onMealEntryOptions(v, ((MealHolder) getHolder(parent)).entry);
                    break;
                }
            }
        }

        public abstract void onMealEntrySelected(MealEntry entry);

        public abstract void onMealEntryOptions(View view, MealEntry entry);
    }


}
