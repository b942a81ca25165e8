/*
 * Builds and refreshes the diary list row for one beverage. build inflates the meal-entry layout,
 * attaches a holder through setViewHolder and then hands the row to update. update stores the
 * beverage in that holder, draws the energy circle and a bar sized by the totals' share of the
 * day's energy, and sends both row clicks and options clicks to the single listener.
 * BeverageClickListener reads the beverage back from the holder, so setViewHolder must have run on
 * a row before update or any click.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.builders;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models.BeverageViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.EnergyCircle;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.EnergyDensity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.UiUtils;

/**
 * View builder to display a {@link BeverageViewModel} as a list entry.
 * 
 */
public class BeverageViewBuilder extends AbstractViewBuilder<BeverageViewModel> {

	/**
	 * Listener for entry and option clicks.
	 */
	private BeverageClickListener mListener;

	/**
	 * View holder to quickly access elements in a list view itemRow.
	 */
	static class BeverageHolder {
		/**
		 * Screen bar to display calories.
		 */
		View beverageBar;

		/**
		 * Show beverage's calories.
		 */
		TextView caloriesCircle;

		/**
		 * Show beverage's name.
		 */
		TextView beverageName;

		/**
		 * Show beverage's quantity.
		 */
		TextView beverageQuantity;

		/**
		 * Button to expand options for the beverage.
		 */
		View actionDots;

		/**
		 * Keep the associated beverage.
		 */
		Beverage beverage;
	}

	/**
	 * Click listener to react on clicks on the entry or its options button.
	 * 
	 */
	public static abstract class BeverageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The row itself carries the holder, so li_meal reads it directly; clicks from views
			// with any other id do nothing.
			switch (v.getId()) {
			case R.id.li_meal:
				onBeverageSelected(((BeverageHolder) BeverageViewBuilder.getHolder(v)).beverage);
				break;
			case R.id.li_meal_actions:
				// The options button has no holder of its own, so the beverage is read from the
				// holder of its direct parent, which must be the row.
				onBeverageOptions(v, ((BeverageHolder) BeverageViewBuilder.getHolder((View) v.getParent())).beverage);
				break;
			}
		}

		/**
		 * Beverage options were requested.
		 * 
		 * @param infoButton
		 *            Button that was clicked.
		 * @param beverage
		 *            Associated beverage.
		 */
		public abstract void onBeverageOptions(View infoButton, Beverage beverage);

		/**
		 * Beverage select was requested.
		 * 
		 * @param beverage
		 *            Associated beverage.
		 */
		public abstract void onBeverageSelected(Beverage beverage);
	}

	/**
	 * Constructor with the listener to react to clicks on the entry buttons.
	 * 
	 * @param listener
	 *            Where to report clicks on entry buttons.
	 */
	public BeverageViewBuilder(BeverageClickListener listener) {
		mListener = listener;
	}

	@Override
	protected View build(Context context, ViewGroup parent, BeverageViewModel viewModel) {
		// The layout is inflated with a null root, so the bar starts without layout params; the
		// null check in update handles this.
		View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_meal_entry, null);
		BeverageViewBuilder.setViewHolder(rowView);
		return update(context, rowView, parent, viewModel);
	}

	@Override
	protected View update(Context context, View convertView, ViewGroup parent, BeverageViewModel model) {
		BeverageHolder h = (BeverageHolder) getHolder(convertView);
		h.beverage = model.getModel();

		// When hasFirst is set, the bar and circle become INVISIBLE rather than GONE, so they
		// still take up their space in the row.
		if (!model.hasFirst()) {
			h.beverageBar.setVisibility(View.VISIBLE);
			h.caloriesCircle.setVisibility(View.VISIBLE);

			long density = model.getDensity();
			Resources res = context.getResources();

			h.caloriesCircle.setText(Long.toString(density));
			h.caloriesCircle.setTextColor(res.getColor(R.color.white));
			EnergyCircle energyCircle;
			// Only a density of exactly zero gives the low-calorie circle and the green bar; every
			// other value gives the high-calorie style.
			if (density == 0) {
				energyCircle = new EnergyCircle(EnergyDensity.LOW_CALORIES);
				h.beverageBar.setBackgroundResource(R.drawable.calories_bar_green);
			} else {
				energyCircle = new EnergyCircle(EnergyDensity.HIGH_CALORIES);
				h.beverageBar.setBackgroundResource(R.drawable.calories_bar_red);
			}
			energyCircle.drawOnView(h.caloriesCircle);

			int barWidth = 0;
			int barHeight = 0;
			// If dayEnergy is zero or negative, the bar stays 0 by 0 and no division takes place.
			if (model.getDayEnergy() > 0) {
				// Example: totalEnergy 150 and dayEnergy 2000 give a fraction of 0.075; with 1048
				// px of usable width, the bar is 78 px wide.
				double fraction = model.getTotalEnergy() / (double) model.getDayEnergy();
				float margins = UiUtils.dpToPx(context, res.getDimensionPixelSize(R.dimen.activity_horizontal_margin));
				float totalWidth = parent.getWidth() - margins;
				barWidth = (int) (totalWidth * fraction);
				barHeight = (int) UiUtils.dpToPx(context, 4);
			}
			RelativeLayout.LayoutParams params;
			// A fresh row gets new params with top and bottom margins equal to the bar height; a
			// recycled row keeps its margins and only changes its size.
			if (h.beverageBar.getLayoutParams() == null) {
				params = new RelativeLayout.LayoutParams(barWidth, barHeight);
				params.setMargins(0, barHeight, 0, barHeight);
			} else {
				params = (RelativeLayout.LayoutParams) h.beverageBar.getLayoutParams();
				params.width = barWidth;
				params.height = barHeight;
			}
			h.beverageBar.setLayoutParams(params);
		} else {
			h.beverageBar.setVisibility(View.INVISIBLE);
			h.caloriesCircle.setVisibility(View.INVISIBLE);
		}
		if (!model.isShowOptions()) {
			h.actionDots.setVisibility(View.INVISIBLE);
		} else {
			h.actionDots.setVisibility(View.VISIBLE);
		}

		// The row listener and background are set again on each update because the changed branch
		// below clears them, and a recycled row would otherwise keep that cleared state.
		convertView.setOnClickListener(mListener);
		convertView.setBackgroundResource(R.drawable.selector_background);

		if (model.isActive()) {
			h.actionDots.setOnClickListener(mListener);
			h.actionDots.setBackgroundResource(R.drawable.selector_background);
		} else {
			// The listener is attached in both branches; only the highlight background depends on
			// isActive.
			h.actionDots.setOnClickListener(mListener);
			h.actionDots.setBackgroundDrawable(null);
		}

		h.beverageName.setText(model.getName());
		CharSequence text;
		if (model.isShowChanged()) {
			// Changed entries cannot be selected as a row, although their options button still
			// reports clicks.
			convertView.setOnClickListener(null);
			convertView.setBackgroundDrawable(null);
			text= context.getString(R.string.beverage_changed_kcal_ml, model.getEnergy(), model.getVolume());
			Spannable string = new SpannableString(text);
			// Only the first characters are colored, as many as the changed label has, so the
			// changed string must begin with that label; setSpan rejects an end beyond the text
			// length.
			int len= context.getString(R.string.changed_label).length();
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.ec_link_text));
			string.setSpan(span, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text= string;
		} else {
			text= context.getString(R.string.beverage_kcal_mls, model.getEnergy(), model.getVolume());
		}
		h.beverageQuantity.setText(text);

		return convertView;
	}

	/**
	 * Sets a new view holder on the provided view.
	 * 
	 * @param view
	 *            Where to create the view holder
	 */
	public static void setViewHolder(View view) {
		// Each call creates a new holder for the row; its beverage stays null until update sets
		// it.
		BeverageHolder holder = new BeverageHolder();
		holder.beverageBar = view.findViewById(R.id.li_meal_bar);
		holder.caloriesCircle = (TextView) view.findViewById(R.id.li_meal_calories_circle);
		holder.beverageName = (TextView) view.findViewById(R.id.li_meal_name);
		holder.beverageQuantity = (TextView) view.findViewById(R.id.li_meal_quantity);
		holder.actionDots = view.findViewById(R.id.li_meal_actions);
		AbstractViewBuilder.setHolder(view, holder);
	}
}
