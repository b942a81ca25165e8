/*
 * Turns a PieChartViewModel into a pie chart list row with three slices, one each for green,
 * yellow and red calories. build inflates the row, caches the chart in a ViewHolder attached
 * through setHolder, then hands off to update. update is also the path for recycled rows, so new
 * and reused rows fill the chart the same way.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.builders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.models.PieChartViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.widgets.PieChart;

public class PieChartViewBuilder extends
        AbstractViewBuilder<PieChartViewModel> {

    @Override
    protected View build(Context context, ViewGroup parent, PieChartViewModel data) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.pie_chart, null);

        ViewHolder holder = new ViewHolder();
        holder.chart = (PieChart) rowView.findViewById(R.id.pie_chart);

        setHolder(rowView, holder);
        return update(context, rowView, parent, data);
    }

    /**
     * Expects convertView to carry the ViewHolder that build attached to it.
     */
    @Override
    protected View update(Context context, View convertView, ViewGroup parent,
            PieChartViewModel data) {
        final ViewHolder holder = (ViewHolder) getHolder(convertView);
        Resources res = context.getResources();

        // Each slice uses its calorie count both as its size and, written as a plain decimal, as
        // its label, so a green count of 1200 gets the label 1200.
        PieChart.Item greenItem = new PieChart.Item();
        greenItem.mLabel = Long.toString(data.getGreenCalories());
        greenItem.mValue = data.getGreenCalories();
        greenItem.mColor = res.getColor(R.color.calories_green);

        PieChart.Item yellowItem = new PieChart.Item();
        yellowItem.mLabel = Long.toString(data.getYellowCalories());
        yellowItem.mValue = data.getYellowCalories();
        yellowItem.mColor = res.getColor(R.color.calories_yellow);

        PieChart.Item redItem = new PieChart.Item();
        redItem.mLabel = Long.toString(data.getRedCalories());
        redItem.mValue = data.getRedCalories();
        redItem.mColor = res.getColor(R.color.calories_red);

        // The slices are passed in green, yellow, red order.
        holder.chart.setItems(greenItem, yellowItem, redItem);
        return convertView;
    }

    static class ViewHolder {
        PieChart chart;
    }

}
