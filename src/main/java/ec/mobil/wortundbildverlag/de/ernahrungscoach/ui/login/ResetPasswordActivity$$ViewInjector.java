/*
 * Looks up each of ResetPasswordActivity's five form views in the given source by layout id, casts
 * it to its widget type and stores it in the matching package-visible field, and reset sets the
 * same fields back to null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class ResetPasswordActivity$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's Finder with the field name as its description, so a
   * layout lacking one of these ids fails at that lookup, and the fields after it are not set.
   */
  public static void inject(ButterKnife.Finder finder,final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ResetPasswordActivity target,Object source){
    View view;
    view = finder.findRequiredView(source,R.id.password_edit,"field 'mPasswordEdit'");
    target.mPasswordEdit = (EditText)view;
    view = finder.findRequiredView(source,R.id.repeat_password_edit,"field 'mRepeatPasswordEdit'");
    target.mRepeatPasswordEdit = (EditText)view;
    view = finder.findRequiredView(source,R.id.different_passwords_error_tv,"field 'mDifferentErrorTv'");
    target.mDifferentErrorTv = (TextView)view;
    view = finder.findRequiredView(source,R.id.reset_password_error_tv,"field 'mResetPasswordErrorText'");
    target.mResetPasswordErrorText = (TextView)view;
    view = finder.findRequiredView(source,R.id.change_button,"field 'mChangeButton'");
    target.mChangeButton = (Button)view;
  }
  /**
   * Clears exactly the five fields that inject fills, so the activity no longer references those
   * views.
   */
  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.login.ResetPasswordActivity target){
    target.mPasswordEdit = null;
    target.mRepeatPasswordEdit = null;
    target.mDifferentErrorTv = null;
    target.mResetPasswordErrorText = null;
    target.mChangeButton = null;
  }
}
