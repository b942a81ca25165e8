/*
 * Renders a food as a list row with highlighted search matches, a favorite toggle and, for the
 * user's own foods, a trailing icon and a trash button. Clicks are turned into open, favorite or
 * delete actions. build caches the child views in a CommonItemHolder on the row and delegates to
 * update, which redraws everything from the model so recycled rows hold no stale state.
 * OnFoodClickListener finds the holder through the clicked view's parent and passes the food of
 * the current model to onFoodClicked.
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
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.models.FoodViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class FoodViewBuilder extends AbstractViewBuilder<FoodViewModel> {

	private View.OnClickListener mClickListener;

	public FoodViewBuilder(OnFoodClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	@Override
	protected View build(Context context, ViewGroup parent, FoodViewModel model) {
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
	protected View update(Context context, View convertView, ViewGroup parent, FoodViewModel model) {
		CommonItemHolder h = (CommonItemHolder) getHolder(convertView);

		// Always reset to visible, since a recycled row may have been shown under other settings.
		h.favorite.setVisibility(View.VISIBLE);
		h.separatorFavorite.setVisibility(View.VISIBLE);

		// The favorite flag is shown as the button's selected state rather than by swapping its
		// image here.
		h.favorite.setSelected(model.isFavorite());

		Spannable spannable;
		// The misc check comes first, so a model that is both misc and user-own gets the space and
		// U+2205 suffix rather than the three spaces.
		if (model.isMisc()) {
			spannable = new SpannableString(model.getName() + " \u2205");
		}
		else if (model.isUserOwn()) {
			// trailing spaces leave room for the icon span on the last character
			spannable = new SpannableString(model.getName() + "   ");
		}
		else {
			spannable = new SpannableString(model.getName());
		}
		// Each pair colours the half-open range [first, second) blue; ranges outside the text make
		// setSpan throw.
		for (Pair<Integer, Integer> occurrence : model.getOccurrencesList()) {
			spannable.setSpan(new ForegroundColorSpan(Color.BLUE), occurrence.first, occurrence.second,
					                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// The icon replaces the last trailing space: "Brot   " has length 7, so the span covers
		// index 6 to 7. The trash button is shown only for user-own foods.
		if (model.isUserOwn()) {
			int length = spannable.length() - 1;
			h.trash.setVisibility(View.VISIBLE);
			ImageSpan is = new ImageSpan(context, R.drawable.favourite, ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(is, length, length + 1, 0);
		}
		else {
			h.trash.setVisibility(View.GONE);
		}

		h.title.setText(spannable);

		h.foodItem = model;
		// One listener serves the text area and both buttons and tells them apart by view id.
		h.linearLayout.setOnClickListener(mClickListener);
		h.favorite.setOnClickListener(mClickListener);
		h.trash.setOnClickListener(mClickListener);

		return convertView;
	}


	/**
	 * Turns a click into ACTION_OPEN (0), ACTION_FAVORITE (1) or ACTION_DELETE (2); delete has a
	 * different value from the one in CustomMealViewBuilder.
	 */
	public static abstract class OnFoodClickListener implements View.OnClickListener {

		public static final int ACTION_OPEN = 0;
		public static final int ACTION_FAVORITE = 1;
		public static final int ACTION_DELETE = 2;

		@Override
		public void onClick(View v) {
			int action = ACTION_OPEN;
			// Any id other than the favorite or trash button, including the text area, gives
			// ACTION_OPEN.
			switch (v.getId()) {
				case R.id.li_favorite:
					action = ACTION_FAVORITE;
					break;
				case R.id.li_trash:
					action = ACTION_DELETE;
					break;
			}
			// Requires the clicked view's direct parent to be the row on which build stored the
			// holder.
			CommonItemHolder h = (CommonItemHolder) getHolder((View) v.getParent());

			onFoodClicked(action, h.foodItem.getFood());
		}

		public abstract void onFoodClicked(int action, Food food);
	}

	/**
	 * Holds the child views found once in build, so update does not look them up again, and the
	 * model whose food the click listener reports.
	 */
	class CommonItemHolder {
		public View linearLayout;
		public TextView title;
		public TextView subtitle;
		public ImageButton favorite;
		public View separatorFavorite;
		public ImageButton trash;
		public FoodViewModel foodItem;
	}
}
