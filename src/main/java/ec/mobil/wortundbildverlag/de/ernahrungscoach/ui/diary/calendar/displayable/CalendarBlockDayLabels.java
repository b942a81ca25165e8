/*
 * Marker row with no data that only reports the calendar day-labels view type and is never
 * enabled.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class CalendarBlockDayLabels implements ListViewDisplayable {

	@Override
	public ViewType getViewType() {
		return ViewType.CALENDAR_DAYLABELS;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

}
