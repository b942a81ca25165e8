/*
 * Binds the eight view fields of NewFoodFragment to views found by id in the given source, and
 * clears them again. inject needs the layout already inflated in that source. reset nulls each
 * reference so the fragment no longer holds views once they are gone.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.widgets.MySpinner;

public class NewFoodFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewFoodFragment target, Object source) {
    // findRequiredView throws when an id is missing, and the field description passed with it
    // names the field in that error. Each result is then cast to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mCancelButton = (Button) view;
    view = finder.findRequiredView(source, R.id.finish_button, "field 'mFinishButton'");
    target.mFinishButton = (Button) view;
    view = finder.findRequiredView(source, R.id.energy_info_text, "field 'mInfoText'");
    target.mInfoText = (TextView) view;
    view = finder.findRequiredView(source, R.id.energy_per_100_text, "field 'mEnergyPer100Test'");
    target.mEnergyPer100Test = (TextView) view;
    view = finder.findRequiredView(source, R.id.food_name_edit, "field 'mNameEdit'");
    target.mNameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.food_group_header, "field 'mFoodGroupHeader'");
    // The header is kept as a plain View, so no cast is needed.
    target.mFoodGroupHeader = view;
    view = finder.findRequiredView(source, R.id.food_group_spinner, "field 'mFoodGroupSpinner'");
    target.mFoodGroupSpinner = (MySpinner) view;
    view = finder.findRequiredView(source, R.id.food_energy_edit, "field 'mEnergyEdit'");
    target.mEnergyEdit = (EditText) view;
  }

  public static void reset(NewFoodFragment target) {
    target.mCancelButton = null;
    target.mFinishButton = null;
    target.mInfoText = null;
    target.mEnergyPer100Test = null;
    target.mNameEdit = null;
    target.mFoodGroupHeader = null;
    target.mFoodGroupSpinner = null;
    target.mEnergyEdit = null;
  }
}
