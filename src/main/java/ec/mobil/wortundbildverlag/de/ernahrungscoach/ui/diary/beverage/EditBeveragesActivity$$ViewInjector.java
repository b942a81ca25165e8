/*
 * Binds the activity's view fields to views found by resource id in the given source, and clears
 * them again. inject looks up each of the five views through the finder, passing a field
 * description for error messages. It casts the date label to TextView and both buttons to Button,
 * while the two notice views stay plain View. reset sets the same five fields back to null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class EditBeveragesActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final EditBeveragesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_picker_tv, "field 'mDatePicker'");
    target.mDatePicker = (TextView) view;
    view = finder.findRequiredView(source, R.id.drinks_exists_tv1, "field 'mBeveragesExistsTv1'");
    target.mBeveragesExistsTv1 = view;
    view = finder.findRequiredView(source, R.id.drinks_exists_tv2, "field 'mBeveragesExistsTv2'");
    target.mBeveragesExistsTv2 = view;
    view = finder.findRequiredView(source, R.id.finish_button, "field 'mFinishButton'");
    target.mFinishButton = (Button) view;
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mCancelButton = (Button) view;
  }

  public static void reset(EditBeveragesActivity target) {
    target.mDatePicker = null;
    target.mBeveragesExistsTv1 = null;
    target.mBeveragesExistsTv2 = null;
    target.mFinishButton = null;
    target.mCancelButton = null;
  }
}
