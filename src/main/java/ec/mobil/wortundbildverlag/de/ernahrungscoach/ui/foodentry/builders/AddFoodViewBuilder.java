/*
 * Builds the "add own item" row for a food list, labelled for a beverage or a meal depending on
 * the model. build inflates the row, stores a HeaderHolder on it and wires the click listener,
 * then hands off to update. update only fills the label, so AbstractViewBuilder can also call it
 * on a recycled row.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.AddFoodItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class AddFoodViewBuilder extends AbstractViewBuilder<AddFoodItem> {

	private View.OnClickListener mListener;

	public AddFoodViewBuilder(View.OnClickListener listener) {
		this.mListener = listener;
	}

	@Override
	protected View build(Context context, ViewGroup parent, AddFoodItem model) {
		// Inflated with a null root, so the layout's own root layout_* attributes are not applied
		// here; the list that receives the row decides its layout params.
		View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_text_black, null);

		HeaderHolder h = new HeaderHolder();
		h.headerTitle = (TextView) rowView.findViewById(R.id.li_header_text);
		// The listener and the selector background do not depend on the model, so they are set
		// once here and carry over when update reuses the row.
		h.headerTitle.setOnClickListener(mListener);
		h.headerTitle.setBackgroundResource(R.drawable.selector_background);
		setHolder(rowView, h);

		return update(context, rowView, parent, model);
	}

	@Override
	protected View update(Context context, View convertView, ViewGroup parent, AddFoodItem model) {
		// The holder was stored on the row by build, so a view that never passed through build
		// would have no holder here.
		HeaderHolder h = (HeaderHolder) getHolder(convertView);

		if (model.isBeverage()) {
			h.headerTitle.setText(R.string.food_add_own_beverage);
		}
		else {
			h.headerTitle.setText(R.string.food_add_own_meal);
		}

		// Puts the add icon on the left edge of the label and no drawable on the other three
		// sides.
		h.headerTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_action_add),
				                                                   null, null, null);

		return convertView;
	}

	static class HeaderHolder {
		public TextView headerTitle;
	}

}
