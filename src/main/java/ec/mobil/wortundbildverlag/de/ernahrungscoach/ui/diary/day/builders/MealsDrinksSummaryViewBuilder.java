/*
 * Turns a MealsDrinksSummaryItem into a list row with a title, an energy-and-amount subtitle, a
 * green, yellow or red background, an optional finished label and an optional info button. build
 * inflates the row, caches its views in a MealSummaryHolder stored on the row, and hands off to
 * update. update also refreshes rows passed in for reuse. It derives a density from amount and
 * energy, picks the colours from that density, then sets the subtitle and visibility from the
 * finished and info flags.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.MealsDrinksSummaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

public class MealsDrinksSummaryViewBuilder extends
        AbstractViewBuilder<MealsDrinksSummaryItem> {

    /**
     * Null when the no-argument constructor is used; update then passes that null to the info
     * button.
     */
    private View.OnClickListener mOnClickListener;

    public MealsDrinksSummaryViewBuilder(View.OnClickListener listener){
        mOnClickListener = listener;
    }

    public MealsDrinksSummaryViewBuilder(){
    }

    @Override
    protected View build(Context context, ViewGroup parent,
                         MealsDrinksSummaryItem model) {
        // Inflated without a parent, so the root's XML layout parameters are not applied.
        View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_meal_summary, null);
        MealSummaryHolder h = new MealSummaryHolder();
        h.mainLayout = (RelativeLayout)rowView.findViewById(R.id.meal_summary);
        h.title = (TextView) rowView.findViewById(R.id.meal_summary_name);
        h.subtitle = (TextView) rowView.findViewById(R.id.meal_summary_quantity);
        h.mealSummaryInfoButton = (ImageView) rowView.findViewById(R.id.meal_summary_info_button);
        h.mealSummaryFinished = (TextView) rowView.findViewById(R.id.meal_summary_finished);
        setHolder(rowView, h);
        return update(context, rowView, parent, model);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent,
                          MealsDrinksSummaryItem model) {
        MealSummaryHolder h = (MealSummaryHolder) getHolder(convertView);
        h.title.setText(model.getTitleId());
        int unitsId;
        if(model.isBeverage()){
            unitsId = R.string.beverage_kcal_mls;
        }
        else{
            unitsId = R.string.meal_kcal_grams;
        }
        // Energy goes before amount; isBeverage only picks which format string receives them.
        final String quantity = context.getString(unitsId, model.getEnergy(), model.getAmount());
        h.subtitle.setText(quantity);

        final long density;
        // A zero amount skips calculateDensity and yields density 0, which always paints the row
        // green.
        if(model.getAmount() == 0){
            density = 0l;
        }
        else{
            density = DiaryUtils.calculateDensity(model.getAmount(), model.getEnergy());
        }

        final Resources res = context.getResources();
        // Each branch sets the background and all three text colours, so a reused row keeps none
        // from its last item. For a beverage, any non-zero density fails the green test. It also
        // fails the yellow one, which needs a non-beverage or a zero density, so it ends in red.
        if((!model.isBeverage() && density < Config.GREEN_MAX_DENSITY_KCAL_100)
                || density == 0){
            h.mainLayout.setBackgroundResource(R.color.calories_green);
            h.title.setTextColor(res.getColor(R.color.white));
            h.subtitle.setTextColor(res.getColor(R.color.white));
            h.mealSummaryFinished.setTextColor(res.getColor(R.color.white));
        }
        else if(density < Config.YELLOW_MAX_DENSITY_KCAL_100
                && (!model.isBeverage() || density == 0)){
            h.title.setTextColor(res.getColor(R.color.black));
            h.subtitle.setTextColor(res.getColor(R.color.black));
            h.mainLayout.setBackgroundResource(R.color.calories_yellow);
            h.mealSummaryFinished.setTextColor(res.getColor(R.color.black));
        }
        else {
            h.mainLayout.setBackgroundResource(R.color.calories_red);
            h.title.setTextColor(res.getColor(R.color.white));
            h.subtitle.setTextColor(res.getColor(R.color.white));
            h.mealSummaryFinished.setTextColor(res.getColor(R.color.white));
        }

        if(model.isFinished()){
            h.mealSummaryFinished.setVisibility(View.VISIBLE);
        }
        else{
            h.mealSummaryFinished.setVisibility(View.GONE);
            h.subtitle.setText(R.string.incomplete_label);
        }

        // Must follow the finished check: with info shown, the quantity is written back. So an
        // unfinished item with info shows its quantity, and only an unfinished item without info
        // keeps the incomplete label.
        if(model.isShowInfo()) {
            h.mealSummaryInfoButton.setVisibility(View.VISIBLE);
            h.mealSummaryInfoButton.setOnClickListener(mOnClickListener);
            h.subtitle.setText(quantity);
        }
        else{
            h.mealSummaryInfoButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MealSummaryHolder {
        public RelativeLayout mainLayout;
        public TextView title;
        public TextView subtitle;
        public ImageView mealSummaryInfoButton;
        public TextView mealSummaryFinished;
    }

}
