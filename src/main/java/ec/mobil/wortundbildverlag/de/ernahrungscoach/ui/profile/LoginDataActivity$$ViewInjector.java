/*
 * Binds LoginDataActivity's six view fields to views found by id in the given source, and reset
 * clears them again. The finder decides how source is searched, and findRequiredView fails,
 * quoting the field name, when a view is absent, so every id must exist in the layout.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class LoginDataActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginDataActivity target, Object source) {
    View view;
    // Each lookup is cast to the field's declared type, so a layout element of a different widget
    // class makes the cast throw ClassCastException.
    view = finder.findRequiredView(source, R.id.email_activation_info_text, "field 'mActivationInfoText'");
    target.mActivationInfoText = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_email_tv, "field 'mEmailButtonText'");
    target.mEmailButtonText = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_email_edit_button, "field 'mEmailEditButton'");
    target.mEmailEditButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_password_edit_button, "field 'mPasswordEditButton'");
    target.mPasswordEditButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.membership_cancel_button, "field 'mMembershipCancelButton'");
    target.mMembershipCancelButton = (Button) view;
    view = finder.findRequiredView(source, R.id.account_delete_button, "field 'mAccountDeleteButton'");
    target.mAccountDeleteButton = (Button) view;
  }
  public static void reset(LoginDataActivity target) {
    // Nulling the fields drops the references to the views, so they must not be used after reset
    // until inject runs again.
    target.mActivationInfoText = null;
    target.mEmailButtonText = null;
    target.mEmailEditButton = null;
    target.mPasswordEditButton = null;
    target.mMembershipCancelButton = null;
    target.mAccountDeleteButton = null;
  }
}
