/*
 * Renders a CalendarBlockHeader as a list row with the date span, the info text and the block
 * number on a filled gray circle. build inflates the header layout, collects the three text views
 * into a holder, paints the circle once and then calls update. update only rewrites the three
 * texts, so a row that is bound again keeps its circle.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.viewbuilders;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable.CalendarBlockHeader;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.UiUtils;

public class CalendarBlockHeaderViewBuilder extends AbstractViewBuilder<CalendarBlockHeader> {

	@Override
	protected View build(Context context, ViewGroup parent, CalendarBlockHeader model) {
		final View rowView = LayoutInflater.from(context).inflate(R.layout.common_li_calendar_block_header, null);			
		
		CalendarBlockHeaderHolder h = new CalendarBlockHeaderHolder();
		h.spanText = (TextView) rowView.findViewById(R.id.cal_summary_date_span_text);
		h.infoText = (TextView) rowView.findViewById(R.id.cal_summary_text);
		h.blockIdText = (TextView) rowView.findViewById(R.id.block_num);

		// The circle does not depend on the model, so it is painted only when the row is created
		// and not on each bind.
		drawOnView(h.blockIdText);
		setHolder(rowView, h);
		return update(context, rowView, parent, model);
	}

	@Override
	protected View update(Context context, View convertView, ViewGroup parent, CalendarBlockHeader model) {
		CalendarBlockHeaderHolder h = (CalendarBlockHeaderHolder) getHolder(convertView);
		h.spanText.setText(model.getBlockSpanText());
		h.infoText.setText(model.getBlockInfoText());
		// The id is converted to a String first, because TextView.setText(int) would treat an int
		// as a string resource id.
		h.blockIdText.setText(Integer.toString(model.getBlockId()));
		return convertView;
	}

	private class CalendarBlockHeaderHolder {
		TextView spanText;
		TextView infoText;
		TextView blockIdText;
	}

	/**
	 * Sets a filled, anti-aliased oval in the calories_gray color as the view's background, so the
	 * oval takes the view's bounds.
	 */
	public void drawOnView(View view) {
		Context context = view.getContext();
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(context.getResources().getColor(R.color.calories_gray));
		drawable.getPaint().setStyle(Paint.Style.FILL);
		drawable.getPaint().setStrokeWidth(UiUtils.dpToPx(context, 2));
		drawable.getPaint().setAntiAlias(true);
		view.setBackgroundDrawable(drawable);
	}

}
