/*
 * Binds MealActivity's four views by resource id: the empty placeholder, the list, the
 * expired-subscription view and the skipped-meal link. reset nulls all four.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class MealActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MealActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meal_entries_empty, "field 'mEmptyView'");
    // The empty and expired views are stored as plain View with no cast, so any widget type in the
    // layout is accepted for them.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.meal_entries_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.abo_expired_layout, "field 'mExpiredAboView'");
    target.mExpiredAboView = view;
    view = finder.findRequiredView(source, R.id.skipped_meal_link, "field 'mSkippedMealLink'");
    target.mSkippedMealLink = (TextView) view;
  }

  public static void reset(MealActivity target) {
    target.mEmptyView = null;
    target.mListView = null;
    target.mExpiredAboView = null;
    target.mSkippedMealLink = null;
  }
}
