/*
 * Binds BlockOverviewActivity's three view fields by looking up each id through a ButterKnife
 * Finder on the given source and casting the result. The reset method sets the same fields back to
 * null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class BlockOverviewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BlockOverviewActivity target, Object source) {
    View view;
    // The quoted field name is passed so that the lookup's error message can name the field when
    // the id is absent from the source.
    view = finder.findRequiredView(source, R.id.evaluation_date, "field 'mBlockDateTv'");
    target.mBlockDateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.evaluation_number, "field 'mBlockNumberTv'");
    target.mBlockNumberTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.black_circle, "field 'mBlackCircle'");
    target.mBlackCircle = (ImageView) view;
  }

  public static void reset(BlockOverviewActivity target) {
    target.mBlockDateTv = null;
    target.mBlockNumberTv = null;
    target.mBlackCircle = null;
  }
}
