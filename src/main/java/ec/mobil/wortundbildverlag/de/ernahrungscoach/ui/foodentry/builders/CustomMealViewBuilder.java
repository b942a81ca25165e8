/*
 * Renders a user's custom meal as a list row showing its name with search-match highlighting and a
 * trailing icon, and turns clicks on that row into an open or delete action for the meal. build
 * finds the child views once, caches them in a CommonItemHolder stored on the row, then delegates
 * to update, which is also used for recycled rows. update writes the current model into the
 * holder. OnCustomMealClickListener reads the holder back through the clicked view's parent, so a
 * click reports whichever meal the row last showed.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.builders;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.CustomMealViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class CustomMealViewBuilder extends AbstractViewBuilder<CustomMealViewModel> {

	private View.OnClickListener mClickListener;
	/**
	 * When true, the favorite button and its separator are removed from the layout; when false,
	 * the button stays invisible but keeps its space and the separator is shown.
	 */
	private boolean mGoneFavorite;

	public CustomMealViewBuilder(boolean goneFavorite, OnCustomMealClickListener clickListener) {
		this.mClickListener = clickListener;
		this.mGoneFavorite = goneFavorite;
	}

	@Override
	protected View build(Context context, ViewGroup parent, CustomMealViewModel model) {
		View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_item, null);
		CommonItemHolder h = new CommonItemHolder();
		h.linearLayout = rowView.findViewById(R.id.li_text_layout);
		h.title = (TextView) rowView.findViewById(R.id.li_food);
		h.favorite = (ImageButton) rowView.findViewById(R.id.li_favorite);
		h.separatorFavorite = rowView.findViewById(R.id.li_separator_favorite);
		h.trash = (ImageButton) rowView.findViewById(R.id.li_trash);
		setHolder(rowView, h);

		return update(context, rowView, parent, model);
	}

	@Override
	protected View update(Context context, View convertView, ViewGroup parent, CustomMealViewModel model) {
		CommonItemHolder h = (CommonItemHolder) getHolder(convertView);

		// Both branches set visibility because a recycled row may still carry the state left by an
		// earlier model.
		if (mGoneFavorite)  {
			h.favorite.setVisibility(View.GONE);
			h.separatorFavorite.setVisibility(View.GONE);
		}
		else {
			h.favorite.setVisibility(View.INVISIBLE);
			h.separatorFavorite.setVisibility(View.VISIBLE);
		}

		// trailing spaces leave room for the icon span on the last character
		Spannable spannable = new SpannableString(model.getName() + "   ");
		// Each pair is a [first, second) range in the name to colour blue; for example (0, 3) on
		// "Tee" colours all three letters. setSpan throws IndexOutOfBoundsException if a range
		// falls outside the text.
		for (Pair<Integer, Integer> occurrence : model.getOccurrencesList()) {
			 spannable.setSpan(new ForegroundColorSpan(Color.BLUE), occurrence.first, occurrence.second,
					                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Index of the last trailing space: for "Tee" the text "Tee   " has length 6, so the icon
		// span covers index 5 to 6 and the name itself stays uncovered.
		int length = spannable.length() - 1;
		h.trash.setVisibility(View.VISIBLE);
		ImageSpan is = new ImageSpan(context, R.drawable.favourite, ImageSpan.ALIGN_BASELINE);
		spannable.setSpan(is, length, length + 1, 0);

		h.title.setText(spannable);

		h.customMealItem = model;
		// One listener serves the text area and both buttons and tells them apart by view id in
		// onClick.
		h.linearLayout.setOnClickListener(mClickListener);
		h.favorite.setOnClickListener(mClickListener);
		h.trash.setOnClickListener(mClickListener);

		return convertView;
	}

	/**
	 * Turns a click into ACTION_OPEN (0) or ACTION_DELETE (1). These values differ from
	 * FoodViewBuilder's constants, where delete is 2.
	 */
	public static abstract class OnCustomMealClickListener implements View.OnClickListener {
		public static final int ACTION_OPEN = 0;
		public static final int ACTION_DELETE = 1;

		@Override
		public void onClick(View v) {
			int action = ACTION_OPEN;
			// Only the trash id gives ACTION_DELETE; clicks on the text area or on the favorite
			// button stay ACTION_OPEN.
			switch (v.getId()) {
				case R.id.li_trash:
					action = ACTION_DELETE;
					break;
			}
			// Requires the clicked view's direct parent to be the row on which build stored the
			// holder.
			CommonItemHolder h = (CommonItemHolder) getHolder((View) v.getParent());

			onCustomMealClicked(action, h.customMealItem.getCustomMeal());
		}

		public abstract void onCustomMealClicked(int action, CustomMeal meal);
	}

	/**
	 * Holds the child views found once in build, so update does not look them up again, and the
	 * model the click listener reports.
	 */
	class CommonItemHolder {
		public View linearLayout;
		public TextView title;
		public TextView subtitle;
		public ImageButton favorite;
		public View separatorFavorite;
		public ImageButton trash;
		public CustomMealViewModel customMealItem;
	}
}
