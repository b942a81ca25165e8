/*
 * Binds the views of a weight details layout to the matching fields of a WeightDetailsFragment and
 * wires the interaction button's click to that fragment. inject looks up each view by resource id
 * in the given source through the ButterKnife finder and stores it, casting where the field's type
 * is narrower than View. reset clears the same ten fields, so inject has to run before any of them
 * is read, and after reset they are null again.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.view.View;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class WeightDetailsFragment$$ViewInjector {
  /**
   * Every lookup is required: the text passed with each id names the field, and the method if
   * there is one, for the error raised when that id is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.WeightDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumb_butter, "field 'mButterView'");
    target.mButterView = view;
    view = finder.findRequiredView(source, R.id.counter_layout, "field 'mCounterView'");
    target.mCounterView = view;
    // The button is the only view that is both stored and given a listener; the click ignores the
    // clicked view and just calls onWeightButtonClicked on target.
    view = finder.findRequiredView(source, R.id.interaction_button, "field 'mButton' and method 'onWeightButtonClicked'");
    target.mButton = (android.widget.Button) view;
    ((android.widget.Button) view).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onWeightButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.evaluation_text, "field 'mText'");
    target.mText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.interaction_text, "field 'mTextIteraction'");
    target.mTextIteraction = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.counter_text, "field 'mCouterText'");
    target.mCouterText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.final_text, "field 'mFinalText'");
    target.mFinalText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.details_fragment, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.first_section, "field 'mFirstSection'");
    target.mFirstSection = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.second_section_title, "field 'mSecondSectionTitle'");
    target.mSecondSectionTitle = (android.widget.RelativeLayout) view;
  }

  /**
   * Only the fields are nulled here; the click listener set in inject stays on the button.
   */
  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation.WeightDetailsFragment target) {
    target.mButterView = null;
    target.mCounterView = null;
    target.mButton = null;
    target.mText = null;
    target.mTextIteraction = null;
    target.mCouterText = null;
    target.mFinalText = null;
    target.mView = null;
    target.mFirstSection = null;
    target.mSecondSectionTitle = null;
  }
}
