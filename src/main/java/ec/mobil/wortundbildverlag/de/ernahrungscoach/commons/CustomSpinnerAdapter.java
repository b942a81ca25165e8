/*
 * Backs a two-entry navigation spinner. The closed view shows a title and a subtitle taken either
 * from a block label or from the selected date, and the drop-down lists a day entry and an
 * overview entry. setData replaces the date and the label that getView reads. setData does not
 * notify the adapter, so the shown text changes only the next time getView runs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.util.Date;

/**
 * Adapter for the day / overview navigation spinner
 */
public class CustomSpinnerAdapter extends BaseAdapter {

    /**
     * getCount always returns this; getDropDownView fills text only for positions 0 and 1.
     */
    private static final int ITEMS_COUNT = 2;
    Context context;
    LayoutInflater inflater;
    private Date date;
    /**
     * When this is non-null, getView uses block mode instead of date mode.
     */
    private String block;

    /**
     * block starts as null, so the first rendering uses the date unless setData has been called.
     */
    public CustomSpinnerAdapter(Context context, Date selectedDate) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        date = selectedDate;
    }

    /**
     * Either argument may be null; a null avBlock switches getView back to the date-based texts.
     */
    public void setData(Date selectedDate, String avBlock) {
        date = selectedDate;
        block = avBlock;
    }

    @Override
    public int getCount() {
        return ITEMS_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Entries have no backing objects, so getItem always returns null and getItemId returns
        // the position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View actionBarView = convertView;
        if (actionBarView == null) {
            // The layout is inflated without a parent, so layout params set on the root of
            // spinner_title are not applied.
            actionBarView = inflater.inflate(R.layout.spinner_title, null);
        }
        TextView title = (TextView) actionBarView.findViewById(R.id.spinner_title);
        TextView subtitle = (TextView) actionBarView.findViewById(R.id.spinner_subtitle);

        String titleText;
        String subtitleText;
        // Title order of preference: the block label, then the day title built from the date, then
        // an empty string.
        if (block != null) {
            titleText = block;
        } else if (date != null) {
            titleText = getDayTitle();
        } else {
            titleText = "";
        }

        // The subtitle follows the same order, but block mode still takes month and year from
        // date, so block mode expects date to be set as well.
        if (block != null) {
            subtitleText = getBlockSubtitle();
        } else if (date != null) {
            subtitleText = getDaySubtitle();
        } else {
            subtitleText = "";
        }
        title.setText(titleText);
        subtitle.setText(subtitleText);
        return actionBarView;
    }

    private String getDayTitle() {
        String day = "";
        // Adds the today label and a comma only when date falls on the current day, then appends
        // the weekday.
        if (DateUtils.isTheSameDay(date, new Date())) {
            day = context.getString(R.string.text_today) + ", ";
        }
        day += DateUtils.getDayOfWeek(date);
        return day;
    }

    private String getDaySubtitle() {
        // The pattern is day of month, a period, month, then year; for example, day 5 gives "5. "
        // followed by the month and the year. The %d slots require integer values from DateUtils.
        return String.format("%d. %s %d",
                DateUtils.getDayOfMonth(date),
                DateUtils.getMonth(date),
                DateUtils.getYear(date));
    }

    private String getBlockSubtitle() {
        // Unlike the day subtitle, this leaves out the day of month and shows only month and year.
        return String.format("%s %d",
                DateUtils.getMonth(date),
                DateUtils.getYear(date));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View actionBarDropDownView = convertView;
        if (actionBarDropDownView == null) {
            actionBarDropDownView = inflater.inflate(R.layout.spinner_item, null);
        }
        TextView dropDownTitleLeft = (TextView) actionBarDropDownView.findViewById(R.id.spinner_dropdown_item_left);
        TextView dropDownTitleRight = (TextView) actionBarDropDownView.findViewById(R.id.spinner_dropdown_item_right);

        // Position 0 pairs the day label with the today label; position 1 pairs the overview label
        // with the 14-day label.
        if (position == 0) {
            dropDownTitleLeft.setText(context.getString(R.string.text_day));
            dropDownTitleRight.setText(context.getString(R.string.text_today));
        } else if (position == 1) {
            dropDownTitleLeft.setText(context.getString(R.string.text_overview));
            dropDownTitleRight.setText(context.getString(R.string.text_actual_14_days));
        }

        return actionBarDropDownView;
    }
}
