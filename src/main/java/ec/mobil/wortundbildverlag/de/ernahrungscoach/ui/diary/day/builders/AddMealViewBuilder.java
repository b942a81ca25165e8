/*
 * Builds the static add-meal row for a list. build inflates the layout once and attaches the click
 * listener given to the constructor. update returns the view unchanged because the row shows
 * nothing from its AddMealItem.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.AddMealItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class AddMealViewBuilder extends AbstractViewBuilder<AddMealItem>{

    private View.OnClickListener mListener;

    public AddMealViewBuilder(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected View build(Context context, ViewGroup parent, AddMealItem model) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_add_meal, null);
        // The listener is attached only here, so recycled rows keep the one set when they were
        // first built.
        rowView.setOnClickListener(mListener);
        return update(context, rowView, parent, model);
    }

    @Override
    protected View update(Context context, View convertView, ViewGroup parent, AddMealItem model) {
        return convertView;
    }
}
