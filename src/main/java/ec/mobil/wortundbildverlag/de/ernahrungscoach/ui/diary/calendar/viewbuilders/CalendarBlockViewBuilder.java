/*
 * Binds a CalendarBlock model to a row that holds two week rows of day cells, MAX_BLOCK_DAYS cells
 * in all, and reports taps on a cell to the caller. build inflates the block layout, stores both
 * week rows and every day cell in a holder, attaches the shared click listener to each cell, and
 * then calls update. update sets each cell's day number and colors it by its density value, grays
 * out skipped days, marks the current day, and hides the second week for training blocks. On a
 * tap, the listener climbs from the cell to its row, reads the model stored in the holder and maps
 * the cell's id back to a day index.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.viewbuilders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.CalendarDayView;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable.CalendarBlock;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.UiUtils;

public class CalendarBlockViewBuilder extends AbstractViewBuilder<CalendarBlock> {

	/**
	 * Day cell view ids in day order, where entry i is the cell for day index i. It must have at
	 * least MAX_BLOCK_DAYS entries, because the loops in build and getDayViewIdx index it up to
	 * that bound.
	 */
	public static int[] viewMapping = new int[] {
		R.id.cal_day_item_1,
		R.id.cal_day_item_2,
		R.id.cal_day_item_3,
		R.id.cal_day_item_4,
		R.id.cal_day_item_5,
		R.id.cal_day_item_6,
		R.id.cal_day_item_7,
		R.id.cal_day_item_8,
		R.id.cal_day_item_9,
		R.id.cal_day_item_10,
		R.id.cal_day_item_11,
		R.id.cal_day_item_12,
		R.id.cal_day_item_13,
		R.id.cal_day_item_14
	};

	/**
	 * Overwritten on every update, so it holds only the block bound most recently; the click path
	 * reads the per-row model from the holder instead.
	 */
	CalendarBlock model;
	
	/**
	 * Searches viewMapping linearly for the view's id; for example, a view with id cal_day_item_3
	 * gives index 2.
	 */
	public static int getDayViewIdx(View v) {
		int idx = 0;
		int resid = v.getId();
		for (idx = 0; idx < CalendarBlock.MAX_BLOCK_DAYS; idx++) {
			if (resid == viewMapping[idx]) {
				return idx;
			}
		}
		// Unknown view id falls back to the first day
		return 0;
		
	}
	
	/**
	 * The same listener instance is attached to every day cell of every row this builder inflates.
	 */
	private final OnDayClickListener mDayClickListener;

	public CalendarBlockViewBuilder(OnDayClickListener dayClickListener) {
		mDayClickListener = dayClickListener;
	}

	@Override
	protected View build(Context context, ViewGroup parent, CalendarBlock model) {
		final View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_calendar_block, null);			
		
		CalendarWeekMapHolder h = new CalendarWeekMapHolder();
		h.firstWeek = (LinearLayout) rowView.findViewById(R.id.cal_first_week);
		h.secondWeek = (LinearLayout) rowView.findViewById(R.id.cal_second_week);
		for (int i = 0; i < CalendarBlock.MAX_BLOCK_DAYS; i++) {
			// Each id in viewMapping must resolve to a CalendarDayView, or this cast fails.
			CalendarDayView dayItemView = (CalendarDayView) rowView.findViewById(viewMapping[i]);
			h.dayItemView[i] = dayItemView;
			dayItemView.setOnClickListener(mDayClickListener);
		}
		
		setHolder(rowView, h);
		return update(context, rowView, parent, model);
	}

	/**
	 * Returns green below GREEN_MAX_DENSITY_KCAL_100, yellow from there up to below
	 * YELLOW_MAX_DENSITY_KCAL_100, and red otherwise; a density exactly equal to the green limit
	 * is therefore yellow.
	 */
	private int valueToColor(Resources resources, long density) {
		int color;
		if (density < Config.GREEN_MAX_DENSITY_KCAL_100) {
			color = resources.getColor(R.color.calories_green);
		} else if (density < Config.YELLOW_MAX_DENSITY_KCAL_100) {
			color = resources.getColor(R.color.calories_yellow);
		} else {
			color = resources.getColor(R.color.calories_red);
		}
		return color;
	}

	/**
	 * Uses the same density bands as valueToColor to choose the text color for each band.
	 */
	private int valueToTextColor(Resources resources, long density) {
		int color;
		if (density < Config.GREEN_MAX_DENSITY_KCAL_100) {
			color = resources.getColor(R.color.white);
		} else if (density < Config.YELLOW_MAX_DENSITY_KCAL_100) {
			color = resources.getColor(R.color.white);
		} else {
			color = resources.getColor(R.color.white);
		}
		return color;
	}

	@Override
	protected View update(Context context, View convertView, ViewGroup parent, CalendarBlock model) {
		CalendarWeekMapHolder h = (CalendarWeekMapHolder) getHolder(convertView);
		// The holder's copy of the model is the one the click listener uses for this particular
		// row.
		this.model = model;
		h.model = model;
		// Visibility is set in both branches, because a row that is bound again may have last
		// shown the other kind of block.
		if (model.isTrainingBlock()) {
			h.secondWeek.setVisibility(View.GONE);
		} else {
			h.secondWeek.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < CalendarBlock.MAX_BLOCK_DAYS; i++) {
			CalendarDayView currDayView = h.dayItemView[i];
			// INVISIBLE keeps the cell's space, so the other cells stay in their columns; for
			// non-training blocks every cell is shown whether or not the day is enabled.
			if (model.isTrainingBlock() && !model.isDayEnabled(i)) {
				// Make block invisible, to represent "disabled state"
				currDayView.setVisibility(View.INVISIBLE);
			} else {
				currDayView.setVisibility(View.VISIBLE);
			}
			currDayView.setText(Integer.toString(model.getDayOfMonth(i)));
			int bgColor;
			int textColor;
			// A skipped day ignores its density and uses fixed gray background and text colors.
			if (model.getDaySkipped(i)) {
				bgColor = convertView.getResources().getColor(R.color.gray_half);
				textColor = convertView.getResources().getColor(R.color.gray);
			} else {
				bgColor = valueToColor(convertView.getResources(), model.getDayDensity(i));
				textColor = valueToTextColor(convertView.getResources(), model.getDayDensity(i));
			}
			currDayView.setDayColor(bgColor);
			// The current day takes its band background color as its text color, together with the
			// current-day flag, instead of the band's text color.
			if (model.isActualDay(i)) {
				currDayView.setCurrentDay(true);
				currDayView.setTextColor(bgColor);
			} else {
				currDayView.setCurrentDay(false);
				currDayView.setTextColor(textColor);
			}
		}
		return convertView;
	}

	private class CalendarWeekMapHolder {
		LinearLayout firstWeek;
		LinearLayout secondWeek;
		CalendarDayView[] dayItemView = new CalendarDayView[CalendarBlock.MAX_BLOCK_DAYS];
		CalendarBlock model;
	}

	/**
	 * Subclasses implement only onDayClicked. onClick assumes that each cell's grandparent is the
	 * inflated row view whose holder build stored.
	 */
	public abstract static class OnDayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			View parent1 = (View) v.getParent();
			CalendarWeekMapHolder h = (CalendarWeekMapHolder) getHolder((View) parent1.getParent());
			onDayClicked(h.model, getDayViewIdx(v));
		}

		public abstract void onDayClicked(CalendarBlock calendarBlock, int dayIndex);
	}
	
	/**
	 * Sets a filled, anti-aliased oval in the gray color as the given view's background.
	 */
	public void drawOnView(View view) {
		Context context = view.getContext();
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(context.getResources().getColor(R.color.gray));
		drawable.getPaint().setStyle(Paint.Style.FILL);
		drawable.getPaint().setStrokeWidth(UiUtils.dpToPx(context, 2));
		drawable.getPaint().setAntiAlias(true);
		view.setBackgroundDrawable(drawable);
	}

}
