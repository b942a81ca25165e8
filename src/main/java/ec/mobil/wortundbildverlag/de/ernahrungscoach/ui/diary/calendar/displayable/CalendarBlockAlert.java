/*
 * Holds one alert message as a list row of the calendar alert view type that is never enabled. The
 * alert view builder reads the text back through getAlertText.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

public class CalendarBlockAlert implements ListViewDisplayable {

	private String mAlertText;

	public CalendarBlockAlert(String alertText) {
		setAlertText(alertText);
	}

	public String getAlertText() {
		return mAlertText;
	}

	public void setAlertText(String alertText) {
		mAlertText = alertText;
	}

	@Override
	public ViewType getViewType() {
		return ViewType.CALENDAR_ALERT;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

}
