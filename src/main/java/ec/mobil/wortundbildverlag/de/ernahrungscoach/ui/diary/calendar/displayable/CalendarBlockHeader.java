/*
 * Carries the data for a block header row: a date-span string built once from a start and an end
 * calendar, a block number, an info text and the end date. All values are set in the constructor,
 * and the header view builder reads the span, info text and block id.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

import java.util.Calendar;
import java.util.Date;

public class CalendarBlockHeader implements ListViewDisplayable {

	/**
	 * Month names in Calendar.MONTH order, where January is 0, so the month field indexes this
	 * array directly.
	 */
	private static String[] months = {"JANUAR", "FEBRUAR", "MÄRZ", "APRIL", "MAI", "JUNI", "JULI", "AUGUST", "SEPTEMBER", "OKTOBER", "NOVEMBER", "DEZEMBER"};
	private final String mHeaderInfo;
	private Date endDate;
	private int mBlockId;
	private String mBlockSpanText;

	public CalendarBlockHeader(Calendar blockStartDate, Calendar blockEndDate, int blockId, String headerInfo) {
		mHeaderInfo = headerInfo;
		// Calendar.getTime returns a new Date, so later changes to the passed calendar do not
		// change the stored end date.
		endDate = blockEndDate.getTime();
		int startDay = blockStartDate.get(Calendar.DATE);
		int startMonth = blockStartDate.get(Calendar.MONTH);
		int startYear = blockStartDate.get(Calendar.YEAR);
		int endDay = blockEndDate.get(Calendar.DATE);
		int endMonth = blockEndDate.get(Calendar.MONTH);
		int endYear = blockEndDate.get(Calendar.YEAR);
		mBlockId = blockId;
		// For example, start day 3 and end day 16, both with month index 1, give "3. FEBRUAR
		// <year> - 16. FEBRUAR <year>", with each year printed as a plain integer.
		mBlockSpanText = String.format("%d. %s %d - %d. %s %d",startDay, months[startMonth], startYear, endDay, months[endMonth], endYear);
	}

	public String getBlockSpanText() {
		return mBlockSpanText;
	}

	@Override
	public ViewType getViewType() {
		return ViewType.CALENDAR_WEEK_SUMMARY;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	public int getBlockId() {
		return mBlockId;
	}

	public String getBlockInfoText() {
		return mHeaderInfo;
	}

	public Date getEndDate() {
		return endDate;
	}

}
