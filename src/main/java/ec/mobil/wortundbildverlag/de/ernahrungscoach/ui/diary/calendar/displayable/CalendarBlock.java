package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar.displayable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Block;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.domain.Diary;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

import java.util.Calendar;

public class CalendarBlock implements ListViewDisplayable {

	public static final int MAX_BLOCK_DAYS = 14;
	private boolean mTrainingBlock;
	private int mBlockNumber;
	private Calendar mBlockDate;
	private Calendar trainingStartDate;
	private CalendarDayItem[] mDayItems = new CalendarDayItem[MAX_BLOCK_DAYS];

	public CalendarBlock(Calendar blockDate, Block block, int blockNumber) {
		Calendar currDay = Calendar.getInstance();
		mBlockDate = (Calendar) blockDate.clone();
		mBlockNumber = blockNumber;
		mTrainingBlock = blockNumber == 0;
		if (mTrainingBlock) {
			trainingStartDate = (Calendar) blockDate.clone();
			mBlockDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		}
		int startDay = MAX_BLOCK_DAYS - block.getDiaries().size();
		if (mTrainingBlock) {
			startDay -= DiaryUtils.DAYS_IN_WEEK;
		}
		for (int i = 0; i < MAX_BLOCK_DAYS; i++) {
			CalendarDayItem dayItem = new CalendarDayItem();
			mDayItems[i] = dayItem;
			dayItem.enabled = !mTrainingBlock || (!mBlockDate.before(trainingStartDate));
			Diary diary;
			if (i < startDay || i - startDay >= block.getDiaries().size()) {
				diary = new Diary();
			} else {
				diary = block.getDiaries().get(i - startDay);
			}
			dayItem.dayOfMonth = mBlockDate.get(Calendar.DATE);
			dayItem.date = mBlockDate.getTimeInMillis();
			dayItem.currentDay = isSameDay(mBlockDate, currDay);
			dayItem.density = DiaryUtils.calculateDensity(diary.getTotalWeight(), diary.getTotalEnergy()/1000);
			dayItem.skipped = diary.isFinished() ? false : true;
			mBlockDate.add(Calendar.DATE, 1);
		}
		mBlockDate.add(Calendar.DATE, -MAX_BLOCK_DAYS);
	}

	private boolean isSameDay(Calendar cal1, Calendar cal2) {
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

	public boolean isActualDay(int idx) {
		return mDayItems[idx].currentDay;
	}
	public Calendar getBlockStartDate() {
		return trainingStartDate != null ? trainingStartDate : mBlockDate;
		
	}
	
	public Calendar getBlockEndDate() {
		return trainingStartDate != null ? trainingStartDate : mBlockDate;
		
	}
	
	public boolean isTrainingBlock() {
		return mTrainingBlock;
	}
	
	public boolean isDayEnabled(int idx) {
		return mTrainingBlock ? mDayItems[idx].enabled : true;
	}

	public long getDayDensity(int idx) {
		return mDayItems[idx].density;
	}

	public boolean getDaySkipped(int idx) {
		return mDayItems[idx].skipped;
	}

	
	public int getDayOfMonth(int idx) {
		return mDayItems[idx].dayOfMonth;
	}

	public Calendar getDate(int idx) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mDayItems[idx].date);
		return cal;
	}
	
	public int getBlockNumber() {
		return mBlockNumber;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	
	@Override
	public ViewType getViewType() {
		return ViewType.CALENDAR_WEEK_MAP;
	}

	private class CalendarDayItem {
		int dayOfMonth;
		long date;
		long density;
		boolean currentDay;
		boolean skipped;
		boolean enabled;
	}


}
