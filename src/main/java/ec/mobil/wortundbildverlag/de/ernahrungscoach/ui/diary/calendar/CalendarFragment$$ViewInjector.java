/*
 * Binds the calendar_list view from the layout into CalendarFragment.mListView through
 * ButterKnife, failing with the field description when that view is absent, and sets the field
 * back to null in reset.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.calendar;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class CalendarFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CalendarFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(CalendarFragment target) {
    target.mListView = null;
  }
}
