/*
 * Links PurchaseDialog's contentTv to the TextView with id purchase_license_tv found in the given
 * source. The lookup is required, so a missing view fails with the field named in the message.
 * reset clears the reference again.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class PurchaseDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.PurchaseDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purchase_license_tv, "field 'contentTv'");
    target.contentTv = (TextView) view;
  }

  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.purchase.PurchaseDialog target) {
    target.contentTv = null;
  }
}
