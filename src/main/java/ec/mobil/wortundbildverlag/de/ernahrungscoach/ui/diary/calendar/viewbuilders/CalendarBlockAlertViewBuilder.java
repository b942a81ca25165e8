/*
 * Turns a CalendarBlockAlert into a list row that shows its text. build inflates the alert layout
 * once, stores the looked-up text view in a holder through setHolder, and then calls update.
 * update is also used to rebind an existing row, and it only rewrites the text.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.viewbuilders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable.CalendarBlockAlert;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;

public class CalendarBlockAlertViewBuilder extends AbstractViewBuilder<CalendarBlockAlert> {

	@Override
	protected View build(Context context, ViewGroup parent, CalendarBlockAlert model) {
		final View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_calendar_block_alert, null);			
		CalendarAlertHolder h = new CalendarAlertHolder();
		h.alertText = (TextView) rowView.findViewById(R.id.cal_alert_text);
		setHolder(rowView, h);
		return update(context, rowView, parent, model);
	}

	@Override
	protected View update(Context context, View convertView, ViewGroup parent, CalendarBlockAlert model) {
		// update depends on the holder that build stored, so it works only on rows that build
		// created.
		CalendarAlertHolder h = (CalendarAlertHolder) getHolder(convertView);
		h.alertText.setText(model.getAlertText());
		return convertView;
	}

	private class CalendarAlertHolder {
		TextView alertText;
	}

}
