/*
 * Binds the help fragment's web view: inject looks up R.id.tutorial_web_view in the source and
 * stores it as mWebView, and reset clears that field so no view stays referenced.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class HelpFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder,final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments.HelpFragment target,Object source)
  {
    View view;

    view = finder.findRequiredView(source, R.id.tutorial_web_view, "field 'mWebView'");
    target.mWebView = (WebView)view;

  }

  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments.HelpFragment target)
  {
    target.mWebView = null;
  }
}
