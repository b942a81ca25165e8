/*
 * Binds the view with id list_view to the fragment's mListView through ButterKnife's finder, which
 * fails when that view is missing, and sets the field back to null in reset.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class CompletedBlockFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.CompletedBlockFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.CompletedBlockFragment target) {
    target.mListView = null;
  }
}
