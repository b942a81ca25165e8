/*
 * Binds EmailChangeActivity's two e-mail fields, two error texts and two buttons by layout id and
 * casts each to its widget type; reset sets all six fields back to null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class EmailChangeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.EmailChangeActivity target,Object source){
    View view;
    view = finder.findRequiredView(source,R.id.email_edit,"field 'mEmailEdit'");
    target.mEmailEdit = (EditText)view;
    view = finder.findRequiredView(source,R.id.email_repeat_edit,"field 'mRepeatEmailEdit'");
    target.mRepeatEmailEdit = (EditText)view;
    // The view email_error_tv backs mDifferentErrorTv, the single text that shows the mismatch,
    // invalid-address and conflict messages.
    view = finder.findRequiredView(source,R.id.email_error_tv,"field 'mDifferentErrorTv'");
    target.mDifferentErrorTv = (TextView)view;
    view = finder.findRequiredView(source,R.id.email_change_error_tv,"field 'mEmailChangeErrorTv'");
    target.mEmailChangeErrorTv = (TextView)view;
    view = finder.findRequiredView(source,R.id.cancel_button,"field 'mCancelButton'");
    target.mCancelButton = (Button)view;
    // The id finish_button is stored in mApplyButton, and EmailChangeActivity's click handler
    // dispatches on that id to trigger the update.
    view = finder.findRequiredView(source,R.id.finish_button,"field 'mApplyButton'");
    target.mApplyButton = (Button)view;
  }
  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.EmailChangeActivity target){
    target.mEmailEdit = null;
    target.mRepeatEmailEdit = null;
    target.mDifferentErrorTv = null;
    target.mEmailChangeErrorTv = null;
    target.mCancelButton = null;
    target.mApplyButton = null;
  }
}
