/*
 * Binds ReloginDialog's view fields to the views of an inflated layout and wires its two click
 * handlers. inject looks up each required id through the ButterKnife finder, casts it to the
 * field's type and stores it on the target. The forgot-password link and the login button also get
 * listeners that forward clicks to clickForgottenPassword and clickLogin. reset sets every bound
 * field back to null, so the dialog no longer holds the old views.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class ReloginDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.ReloginDialog target, Object source) {
        View view;
        // The description string names the field and method for the error findRequiredView raises
        // when the id is missing from source.
        view = finder.findRequiredView(source, R.id.forgot_password_link, "field 'mForgotPasswordTv' and method 'clickForgottenPassword'");
        target.mForgotPasswordTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // The anonymous listener captures target, so clicks always reach the
                        // dialog instance passed to inject.
                        target.clickForgottenPassword(p0);
                    }
                }
        );
        target.mEmailEdit = (EditText) finder.findRequiredView(source, R.id.login_email_edit, "field 'mEmailEdit'");
        view = finder.findRequiredView(source, R.id.login_password_edit, "field 'mPasswordEdit'");
        target.mPasswordEdit = (EditText) view;
        view = finder.findRequiredView(source, R.id.login_email_title, "field 'mEmailTitleTv'");
        target.mEmailTitleTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.login_info_tv, "field 'mLoginInfoTv'");
        target.mLoginInfoTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.login_error_tv, "field 'mLoginErrorTv'");
        target.mLoginErrorTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'clickLogin'");
        target.mLoginButton = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.clickLogin(p0);
                    }
                }
        );
    }

    /**
     * Clears exactly the seven fields that inject assigns, leaving injected services and other
     * state untouched.
     */
    public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs.ReloginDialog target) {
        target.mForgotPasswordTv = null;
        target.mEmailEdit = null;
        target.mPasswordEdit = null;
        target.mEmailTitleTv = null;
        target.mLoginInfoTv = null;
        target.mLoginErrorTv = null;
        target.mLoginButton = null;
    }
}
