/*
 * Binds the root view, the button and the text fields of UncompletedBlockFragment in that order,
 * each through findRequiredView, which fails with the quoted field description when an id is
 * missing; reset nulls all three.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class UncompletedBlockFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.UncompletedBlockFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unfinished_fragment, "field 'mView'");
    // mView is assigned without a cast, so a view of any type with this id is accepted.
    target.mView = view;
    view = finder.findRequiredView(source, R.id.interaction_button, "field 'mButton'");
    target.mButton = (Button) view;
    view = finder.findRequiredView(source, R.id.unfinished_text, "field 'mText'");
    target.mText = (TextView) view;
  }

  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.UncompletedBlockFragment target) {
    target.mView = null;
    target.mButton = null;
    target.mText = null;
  }
}
