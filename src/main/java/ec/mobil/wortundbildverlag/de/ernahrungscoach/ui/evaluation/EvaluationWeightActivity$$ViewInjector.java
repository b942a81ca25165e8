/*
 * Binds five views of the weight evaluation layout to the activity's fields by id, and clears
 * those fields again on reset.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class EvaluationWeightActivity$$ViewInjector {
  /**
   * Each id is looked up in source and cast to the field's type; the quoted text names the field
   * in the error raised when a required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationWeightActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluation_date, "field 'mBlockDateTv'");
    target.mBlockDateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.evaluation_number, "field 'mBlockNumberTv'");
    target.mBlockNumberTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.section_title, "field 'mSectionTitle'");
    target.mSectionTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.black_circle, "field 'mBlackCircle'");
    target.mBlackCircle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.header_title_text, "field 'mSectionTitleText'");
    target.mSectionTitleText = (TextView) view;
  }

  /**
   * Nulls the same five fields so the activity stops holding references to the views.
   */
  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.EvaluationWeightActivity target) {
    target.mBlockDateTv = null;
    target.mBlockNumberTv = null;
    target.mSectionTitle = null;
    target.mBlackCircle = null;
    target.mSectionTitleText = null;
  }
}
