/*
 * Connects a PurchaseErrorsPresenter to its layout: inject looks up each required view by id under
 * the given source, stores it in the matching presenter field, and attaches click listeners that
 * call back into the presenter; reset later clears those fields.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons.LoadingLayout;

public class PurchaseErrorsPresenter$$ViewInjector {
  /**
   * The third argument to findRequiredView names the field (and method) for the error reported
   * when a view with that id is absent; a missing view stops binding at that point.
   */
  public static void inject(ButterKnife.Finder finder, final PurchaseErrorsPresenter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_purchase_error_tv, "field 'mErrorTv'");
    target.mErrorTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.error_content, "field 'mErrorContent'");
    target.mErrorContent = view;
    view = finder.findRequiredView(source, R.id.normal_content, "field 'mNormalContent'");
    target.mNormalContent = view;
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    target.mLoadingLayout = (LoadingLayout) view;
    view = finder.findRequiredView(source, R.id.sendEmailButton, "field 'mSendButton1' and method 'sendEmail'");
    target.mSendButton1 = view;
    // The email and SMS buttons both call sendEmail with the clicked view, so sendEmail can tell
    // them apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.sendEmail(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sendSmsButton, "field 'mSendButton2' and method 'sendEmail'");
    target.mSendButton2 = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.sendEmail(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.resetStateButton, "field 'mSendButton3' and method 'resetState'");
    target.mSendButton3 = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // The reset button calls resetState, which takes no view argument.
          target.resetState();
        }
      });
  }

  /**
   * Clears only the field references; the click listeners set in inject stay attached to the
   * views.
   */
  public static void reset(PurchaseErrorsPresenter target) {
    target.mErrorTv = null;
    target.mErrorContent = null;
    target.mNormalContent = null;
    target.mLoadingLayout = null;
    target.mSendButton1 = null;
    target.mSendButton2 = null;
    target.mSendButton3 = null;
  }
}
