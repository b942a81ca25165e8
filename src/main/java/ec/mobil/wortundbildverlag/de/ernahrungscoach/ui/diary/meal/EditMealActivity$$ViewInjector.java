/*
 * Binds the eleven views of the meal editing screen to the matching fields of an EditMealActivity,
 * and clears them again. inject looks up each view by resource id in source through the Finder,
 * casts it to the field's widget type and assigns it. reset sets the same fields back to null so
 * the activity stops holding the views. inject needs the layout to be in place already, as
 * EditMealActivity.onCreate does by calling setContentView before ButterKnife.inject(this).
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.meal;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class EditMealActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditMealActivity target, Object source) {
    View view;
    // The quoted field name goes into the error that findRequiredView raises when the id is not in
    // the layout, so a missing view fails here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.date_picker_tv, "field 'mDatePicker'");
    // The cast throws ClassCastException if the layout declares a different widget type under this
    // id.
    target.mDatePicker = (TextView) view;
    view = finder.findRequiredView(source, R.id.meal_type_group, "field 'mMealTypeGroup'");
    target.mMealTypeGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.meal_type_breakfast_radio, "field 'mBreakfastRadio'");
    target.mBreakfastRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.meal_type_lunch_radio, "field 'mLunchRadio'");
    target.mLunchRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.meal_type_dinner_radio, "field 'mDinnerRadio'");
    target.mDinnerRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.meal_type_optional_radio, "field 'mOptionalRadio'");
    target.mOptionalRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.breakfast_info_tv, "field 'mBreakfastExistsTv'");
    target.mBreakfastExistsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.lunch_info_tv, "field 'mLunchExistsTv'");
    target.mLunchExistsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.dinner_info_tv, "field 'mDinnerExistsTv'");
    target.mDinnerExistsTv = (TextView) view;
    // Only the lookup happens here; refreshLayout later attaches the click listeners to the finish
    // and cancel buttons.
    view = finder.findRequiredView(source, R.id.finish_button, "field 'mFinishButton'");
    target.mFinishButton = (Button) view;
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mCancelButton = (Button) view;
  }

  /**
   * Covers the same eleven fields as inject, so a field added to one method must be added to the
   * other.
   */
  public static void reset(EditMealActivity target) {
    target.mDatePicker = null;
    target.mMealTypeGroup = null;
    target.mBreakfastRadio = null;
    target.mLunchRadio = null;
    target.mDinnerRadio = null;
    target.mOptionalRadio = null;
    target.mBreakfastExistsTv = null;
    target.mLunchExistsTv = null;
    target.mDinnerExistsTv = null;
    target.mFinishButton = null;
    target.mCancelButton = null;
  }
}
