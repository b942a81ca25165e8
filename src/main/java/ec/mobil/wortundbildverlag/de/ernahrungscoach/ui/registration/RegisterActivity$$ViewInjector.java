/*
 * Binds RegisterActivity's eleven form view fields to the views in a layout, and clears them
 * again. inject looks up each view id in the given source and casts the result into the matching
 * field. reset sets the same eleven fields back to null. inject has to run once the layout holding
 * these ids has been set, because every lookup is required.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class RegisterActivity$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when an id is absent, and its last argument names the
   * field for that error message. Each cast throws ClassCastException if the view in the layout
   * has another type, so the layout and these field types have to agree.
   */
  public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conditions_tv, "field 'mConditionsTv'");
    target.mConditionsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.email_edit, "field 'mEmailEdit'");
    target.mEmailEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.repeat_email_edit, "field 'mRepeatEmailEdit'");
    target.mRepeatEmailEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.different_emails_error_tv, "field 'mDifferentEmailTv'");
    target.mDifferentEmailTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.password_edit, "field 'mPasswordEdit'");
    target.mPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.repeat_password_edit, "field 'mRepeatPasswordEdit'");
    target.mRepeatPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.different_passwords_error_tv, "field 'mDifferentPasswordTv'");
    target.mDifferentPasswordTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.username_edit, "field 'mUsernameEdit'");
    target.mUsernameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.username_invalid_error_tv, "field 'mInvalidUsernameTv'");
    target.mInvalidUsernameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.conditions_check_box, "field 'mConditionsCheckBox'");
    target.mConditionsCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.continue_button, "field 'mContinueButton'");
    target.mContinueButton = (Button) view;
  }

  /**
   * Drops every view reference that inject assigned, so the activity no longer holds the views.
   * Any later read of these fields sees null until inject runs again.
   */
  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.RegisterActivity target) {
    target.mConditionsTv = null;
    target.mEmailEdit = null;
    target.mRepeatEmailEdit = null;
    target.mDifferentEmailTv = null;
    target.mPasswordEdit = null;
    target.mRepeatPasswordEdit = null;
    target.mDifferentPasswordTv = null;
    target.mUsernameEdit = null;
    target.mInvalidUsernameTv = null;
    target.mConditionsCheckBox = null;
    target.mContinueButton = null;
  }
}
