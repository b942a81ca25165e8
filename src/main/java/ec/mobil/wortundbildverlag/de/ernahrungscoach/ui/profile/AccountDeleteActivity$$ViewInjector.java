/*
 * Binds AccountDeleteActivity's single delete button from the source by layout id and clears it
 * again in reset.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class AccountDeleteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.AccountDeleteActivity target,Object source){
    View view;
    // The lookup is required, so a layout without account_delete_button fails here instead of
    // leaving the field null.
    view = finder.findRequiredView(source,R.id.account_delete_button,"field 'mAccountDeleteButton'");
    target.mAccountDeleteButton = (Button)view;
  }
  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile.AccountDeleteActivity target){
    target.mAccountDeleteButton = null;
  }
}
