/*
 * Finds the three views of ReplaceBeverageActivity by id through ButterKnife's Finder and stores
 * them in its fields. Each lookup is required, so inject must run after the layout containing
 * these ids is set.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class ReplaceBeverageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReplaceBeverageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view_single, "field 'mListView'");
    target.mListView = (ListView)view;
    view = finder.findRequiredView(source, R.id.replace_header_view, "field 'mReplaceHeaderView'");
    target.mReplaceHeaderView = view;
    view = finder.findRequiredView(source, R.id.li_meal_actions, "field 'mMealActionsDots'");
    target.mMealActionsDots = view;
  }

  /**
   * Sets the same three fields back to null, undoing inject.
   */
  public static void reset(ReplaceBeverageActivity target) {
    target.mListView = null;
    target.mReplaceHeaderView = null;
    target.mMealActionsDots = null;
  }
}
