/*
 * Renders a WeightViewModel as a single-text row showing either a formatted weight or an
 * empty-weight label. build inflates the row, caches its TextView in a WeightHolder, attaches the
 * click listener to the whole row and delegates to update. update rewrites the colour and text on
 * every call.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.WeightViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

public class WeightViewBuilder extends AbstractViewBuilder<WeightViewModel> {

    private View.OnClickListener mListener;
    public WeightViewBuilder(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    protected View build(Context context, ViewGroup parent, WeightViewModel model) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.li_weight_picker, null);
        TextView textView = (TextView)rowView.findViewById(R.id.number_picker_tv);
        WeightHolder h = new WeightHolder();
        h.weightText = textView;
        // The listener goes on the row itself and is set only when a row is built, not when update
        // refreshes a reused row.
        rowView.setOnClickListener(mListener);
        setHolder(rowView, h);
        return update(context, rowView, parent, model);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, WeightViewModel model) {

        WeightHolder h = (WeightHolder) getHolder(convertView);

        final Resources res = context.getResources();
        h.weightText.setTextColor(res.getColor(R.color.black));
        String weightTitle;
        // The null check runs first, so the Long is unboxed only when present; null, zero and
        // negative weights all get the empty label.
        if(model.getWeight() != null && model.getWeight() > 0){
            // The first two elements of the returned array are passed, in that order, as the two
            // format arguments.
            int[] calc = DiaryUtils.getDecigramsAndKilos(model.getWeight());
            weightTitle = context.getResources()
                    .getString(R.string.weight_display_label, calc[0], calc[1]);
        }
        else{
            weightTitle = context.getResources()
                    .getString(R.string.weight_display_label_empty);
        }
        h.weightText.setText(weightTitle);
        return convertView;
    }

    class WeightHolder {
        public TextView weightText;
    }

}
