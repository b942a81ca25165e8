/*
 * Renders a StatsViewModel as a list row of title, amount and units, and colors the row by calorie
 * density when the model is flagged as a density. build inflates the row, keeps the root and its
 * three text views in a ViewHolder attached with setHolder, then calls update, which also serves
 * recycled rows. Every branch of update sets the background and all three text colors, so a
 * recycled row never keeps the colors of its previous item.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.models;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.builders.StatsViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StatsViewBuilder extends
        AbstractViewBuilder<StatsViewModel> {

    @Override
    protected View build(Context context, ViewGroup parent, StatsViewModel data) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.li_stats, null);

        ViewHolder holder = new ViewHolder();
        holder.mainView = rowView;
        holder.headerTitle = (TextView) rowView.findViewById(R.id.li_header_text);
        holder.amountText = (TextView) rowView.findViewById(R.id.li_amount_text);
        holder.unitsText = (TextView) rowView.findViewById(R.id.li_unit_text);

        setHolder(rowView, holder);
        return update(context, rowView, parent, data);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent,
            StatsViewModel data) {
        final ViewHolder holder = (ViewHolder) getHolder(convertView);

        holder.headerTitle.setText(data.getTextId());

        // The pattern groups thousands with a dot. The value is an int, so no fraction digits
        // appear and 12345 is shown as 12.345. The decimal separator still comes from the default
        // locale's symbols.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator('.');
        DecimalFormat df = new DecimalFormat("###,###.##", symbols);

        holder.amountText.setText(df.format(data.getValue()));
        holder.unitsText.setText(data.getUnitsId());

        // use the proper colors
        Resources res = context.getResources();
        // The thresholds are strict: a value equal to GREEN_MAX_DENSITY_KCAL_100 is not green and
        // goes on to the yellow test, and one at or above YELLOW_MAX_DENSITY_KCAL_100 is red.
        // Yellow rows get black text, while green and red rows get white.
        if (data.isDensity()) {
            if (data.getValue() < Config.GREEN_MAX_DENSITY_KCAL_100) {
                holder.mainView.setBackgroundResource(R.color.calories_green);
                holder.headerTitle.setTextColor(res.getColor(R.color.white));
                holder.amountText.setTextColor(res.getColor(R.color.white));
                holder.unitsText.setTextColor(res.getColor(R.color.white));
            } else if (data.getValue() < Config.YELLOW_MAX_DENSITY_KCAL_100) {
                holder.mainView.setBackgroundResource(R.color.calories_yellow);
                holder.headerTitle.setTextColor(res.getColor(R.color.black));
                holder.amountText.setTextColor(res.getColor(R.color.black));
                holder.unitsText.setTextColor(res.getColor(R.color.black));
            } else {
                holder.mainView.setBackgroundResource(R.color.calories_red);
                holder.headerTitle.setTextColor(res.getColor(R.color.white));
                holder.amountText.setTextColor(res.getColor(R.color.white));
                holder.unitsText.setTextColor(res.getColor(R.color.white));
            }
        } else {
            // Rows that are not densities drop the background and show the units in light gray
            // under a black title and amount.
            holder.mainView.setBackgroundDrawable(null);
            holder.headerTitle.setTextColor(res.getColor(R.color.black));
            holder.amountText.setTextColor(res.getColor(R.color.black));
            holder.unitsText.setTextColor(res.getColor(R.color.ec_list_light_gray));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView headerTitle;
        TextView amountText;
        TextView unitsText;
        View mainView;
    }
}
