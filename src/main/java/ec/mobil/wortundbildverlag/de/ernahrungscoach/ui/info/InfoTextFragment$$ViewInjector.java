/*
 * Binds the text fragment's mUniversalTextView to the view with id info_universal_tv found through
 * a ButterKnife finder, and reset sets it back to null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class InfoTextFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InfoTextFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_universal_tv, "field 'mUniversalTextView'");
    target.mUniversalTextView = (TextView) view;
  }

  public static void reset(InfoTextFragment target) {
    target.mUniversalTextView = null;
  }
}
