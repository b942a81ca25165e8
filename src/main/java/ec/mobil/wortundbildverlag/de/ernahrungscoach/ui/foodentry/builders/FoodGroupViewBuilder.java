/*
 * Renders a food group as a plain title row and reports a click on the row as the group it
 * currently shows. build finds the child views once, stores them in a holder on the row and
 * delegates to update. update sets the title, removes the favorite, separator and trash controls,
 * and records the model in the holder. OnFoodGroupClickListener reads that holder directly from
 * the clicked row, which works because the listener is attached to the row view itself.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class FoodGroupViewBuilder extends AbstractViewBuilder<FoodGroup> {

	private View.OnClickListener mClickListener;

	public FoodGroupViewBuilder(OnFoodGroupClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	@Override
	protected View build(Context context, ViewGroup parent, FoodGroup model) {
		View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_item, null);
		CommonItemHolder h = new CommonItemHolder();
		h.title = (TextView) rowView.findViewById(R.id.li_food);
		h.favorite = (ImageButton) rowView.findViewById(R.id.li_favorite);
		h.separatorFavorite = rowView.findViewById(R.id.li_separator_favorite);
		h.trash = (ImageButton) rowView.findViewById(R.id.li_trash);
		setHolder(rowView, h);

		return update(context, rowView, parent, model);
	}

	@Override
	protected View update(Context context, View convertView, ViewGroup parent, FoodGroup model) {
		CommonItemHolder h = (CommonItemHolder) getHolder(convertView);

		h.title.setText(model.getName());
		// Food and custom meal rows use the same layout with these controls shown, so they are
		// removed with GONE on every update.
		h.favorite.setVisibility(View.GONE);
		h.separatorFavorite.setVisibility(View.GONE);
		h.trash.setVisibility(View.GONE);

		// Replaced on every update so that a recycled row reports its new group when clicked.
		h.foodGroup = model;
		// The listener sits on the row that carries the holder, so onClick can read it from v
		// without going through a parent.
		convertView.setOnClickListener(mClickListener);

		return convertView;
	}

	class CommonItemHolder {
		public TextView title;
		public ImageButton favorite;
		public View separatorFavorite;
		public ImageButton trash;
		public FoodGroup foodGroup;
	}

	public static abstract class OnFoodGroupClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CommonItemHolder h = (CommonItemHolder) getHolder(v);
			onFoodGroupClicked(h.foodGroup);
		}

		public abstract void onFoodGroupClicked(FoodGroup model);
	}
}
