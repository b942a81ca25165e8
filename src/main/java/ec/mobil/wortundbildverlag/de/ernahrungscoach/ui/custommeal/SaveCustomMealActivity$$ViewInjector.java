/*
 * Binds the cancel button, finish button and name field of SaveCustomMealActivity by view id and
 * casts each to its declared type. findRequiredView reports the given field description when an id
 * is not found. reset sets the three fields back to null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.custommeal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class SaveCustomMealActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SaveCustomMealActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mCancelButton = (Button) view;
    view = finder.findRequiredView(source, R.id.finish_button, "field 'mFinishButton'");
    target.mFinishButton = (Button) view;
    view = finder.findRequiredView(source, R.id.custom_meal_name_edit, "field 'mNameEdit'");
    target.mNameEdit = (EditText) view;
  }

  public static void reset(SaveCustomMealActivity target) {
    target.mCancelButton = null;
    target.mFinishButton = null;
    target.mNameEdit = null;
  }
}
