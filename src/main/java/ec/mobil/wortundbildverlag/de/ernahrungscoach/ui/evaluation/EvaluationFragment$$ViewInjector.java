/*
 * Binds the layout views found in source to the fields of an EvaluationFragment with ButterKnife.
 * Four of them also get click listeners that forward to the fragment's onClick. reset clears every
 * bound field so the fragment no longer holds the views.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class EvaluationFragment$$ViewInjector {
  /**
   * Each findRequiredView call throws if the id is missing, and the quoted description names the
   * field in that error. The listeners capture target, which is why the parameter is final.
   */
  public static void inject(ButterKnife.Finder finder, final EvaluationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluation_list, "field 'mListView'");
    target.mListView = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.eval_first_block, "field 'mFirstBlock'");
    target.mFirstBlock = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.eval_first_block_separator, "field 'mFirstBlockSeparator'");
    target.mFirstBlockSeparator = view;
    // This view and the next three forward clicks to the same target.onClick, so that method has
    // to tell them apart by the view it receives.
    view = finder.findRequiredView(source, R.id.eval_info_cal_all, "field 'buttonInfoCalAll' and method 'onClick'");
    target.buttonInfoCalAll = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eval_info_cal_drinks, "field 'buttonInfoCalDrinks' and method 'onClick'");
    target.buttonInfoCalDrinks = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eval_info_weight, "field 'buttonInfoWeight' and method 'onClick'");
    target.buttonInfoWeight = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eval_abo_expired, "field 'mAboExpiredView' and method 'onClick'");
    target.mAboExpiredView = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same seven fields that inject sets, and it does not remove the click listeners from
   * the views.
   */
  public static void reset(EvaluationFragment target) {
    target.mListView = null;
    target.mFirstBlock = null;
    target.mFirstBlockSeparator = null;
    target.buttonInfoCalAll = null;
    target.buttonInfoCalDrinks = null;
    target.buttonInfoWeight = null;
    target.mAboExpiredView = null;
  }
}
