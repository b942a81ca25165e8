/*
 * Produces the fixed day-name row of the calendar. build inflates the day-names layout and stores
 * an empty holder, so that update can look up and cast the holder the same way on existing rows.
 * update changes nothing, because the model carries no data to show.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.viewbuilders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable.CalendarBlockDayLabels;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class CalendarBlockDayLabelsViewBuilder extends AbstractViewBuilder<CalendarBlockDayLabels> {

	@Override
	protected View build(Context context, ViewGroup parent, CalendarBlockDayLabels model) {
		final View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_calendar_block_daynames, null);			
		CalendarDayLabelHolder h = new CalendarDayLabelHolder();
		setHolder(rowView, h);
		return update(context, rowView, parent, model);
	}

	@Override
	protected View update(Context context, View convertView, ViewGroup parent, CalendarBlockDayLabels model) {
		CalendarDayLabelHolder holder = (CalendarDayLabelHolder) getHolder(convertView);
		
		return convertView;
	}

	private class CalendarDayLabelHolder {
	}

}
