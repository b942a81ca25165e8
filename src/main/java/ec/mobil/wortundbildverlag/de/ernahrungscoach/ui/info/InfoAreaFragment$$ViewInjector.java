/*
 * Binds the info area's web view: inject finds R.id.info_area_webview in the source and assigns it
 * to mWebView, failing with the field description if the view is absent, and reset sets mWebView
 * back to null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class InfoAreaFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder,final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoAreaFragment target,Object source)
  {
    View view;

    view = finder.findRequiredView(source, R.id.info_area_webview, "field 'mWebView'");
    target.mWebView = (WebView)view;

  }

  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoAreaFragment target)
  {
    target.mWebView = null;
  }
}
