/*
 * Binds the fragment's list and expired-subscription banner to the views found by id in the given
 * source, and reset sets both fields back to null so the fragment stops holding them.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

/**
 * Generated fragment injector.
 *
 */
@SuppressWarnings("ALL")
public class DayOverviewFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayOverviewFragment target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent, and the
        // description string names the field in that error.
        view = finder.findRequiredView(source, R.id.lv_day, "field 'mListView'");
        target.mListView = (ListView) view;

        view = finder.findRequiredView(source, R.id.abo_expired_layout, "field 'mExpiredAboView'");
        target.mExpiredAboView = (android.view.View) view;
    }

    public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.DayOverviewFragment target) {
        target.mListView = null;
        target.mExpiredAboView = null;
    }

}
