/*
 * Fills the profile fragment's view fields from a layout source and clears them again. The inject
 * method looks up each id through the ButterKnife finder and stores the view, cast to the field's
 * type, directly into the fragment's package-visible fields. The reset method nulls the same
 * eleven fields, so the fragment holds no views after its view is torn down.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class UserProfileFragment$$ViewInjector {
  /**
   * Each lookup is required: if an id is absent from the source, the finder fails and uses the
   * quoted field description to name the field that could not be bound.
   */
  public static void inject(ButterKnife.Finder finder, final UserProfileFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_user_name, "field 'mUserNameTextView'");
    target.mUserNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile_personal_data, "field 'mPersonalDataTextView'");
    target.mPersonalDataTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile_login_dates, "field 'mLoginDatesTextView'");
    target.mLoginDatesTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile_subscription_length, "field 'mSubscriptionLengthTextView'");
    target.mSubscriptionLengthTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile_subscription_extend, "field 'mSubscriptionExtendTextView'");
    target.mSubscriptionExtendTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile_terms_link, "field 'mProfileMembershipLink'");
    target.mProfileMembershipLink = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile_terms_image_link, "field 'mProfileMembershipImgLink'");
    target.mProfileMembershipImgLink = (ImageView) view;
    view = finder.findRequiredView(source, R.id.abo_expired_layout, "field 'mExpiredAboView'");
    // The expired-subscription view and the license layout are declared as plain View in the
    // fragment, so no cast is needed here.
    target.mExpiredAboView = view;
    view = finder.findRequiredView(source, R.id.version_layout, "field 'mVersionInfoLayout'");
    target.mVersionInfoLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.version_info, "field 'mVersionInfoText'");
    target.mVersionInfoText = (TextView) view;
    view = finder.findRequiredView(source, R.id.license_info_layout, "field 'mLicenseInfoLayout'");
    target.mLicenseInfoLayout = view;
  }

  /**
   * Nulls every field that inject set, letting the detached view hierarchy be released while the
   * fragment object stays alive.
   */
  public static void reset(UserProfileFragment target) {
    target.mUserNameTextView = null;
    target.mPersonalDataTextView = null;
    target.mLoginDatesTextView = null;
    target.mSubscriptionLengthTextView = null;
    target.mSubscriptionExtendTextView = null;
    target.mProfileMembershipLink = null;
    target.mProfileMembershipImgLink = null;
    target.mExpiredAboView = null;
    target.mVersionInfoLayout = null;
    target.mVersionInfoText = null;
    target.mLicenseInfoLayout = null;
  }
}
