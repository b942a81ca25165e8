/*
 * Binds and clears the list view field of ShowAllActivity: inject looks up the required view by id
 * in the given source and casts it to ListView, and reset nulls the field so the activity no
 * longer holds the view.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class ShowAllActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.ShowAllActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view_single, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.ShowAllActivity target) {
    target.mListView = null;
  }
}
