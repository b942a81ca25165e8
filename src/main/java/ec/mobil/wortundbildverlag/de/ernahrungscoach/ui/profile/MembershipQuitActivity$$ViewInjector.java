/*
 * Binds and clears the single cancel button of MembershipQuitActivity. inject fails through
 * findRequiredView if the id is absent from the source, and reset nulls the field.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class MembershipQuitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MembershipQuitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_cancel_button, "field 'mMembershipCancelButton'");
    target.mMembershipCancelButton = (Button) view;
  }
  public static void reset(MembershipQuitActivity target) {
    target.mMembershipCancelButton = null;
  }
}
