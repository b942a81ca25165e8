/*
 * Binds the three views that BeveragesActivity reads from its layout. inject looks up each id
 * through the finder and assigns it to the matching field, casting the list to ListView. reset
 * sets all three fields back to null, so the activity no longer holds those view references.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class BeveragesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.BeveragesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.beverages_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.beverages_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.abo_expired_layout, "field 'mExpiredAboView'");
    target.mExpiredAboView = view;
  }

  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.BeveragesActivity target) {
    target.mEmptyView = null;
    target.mListView = null;
    target.mExpiredAboView = null;
  }
}
