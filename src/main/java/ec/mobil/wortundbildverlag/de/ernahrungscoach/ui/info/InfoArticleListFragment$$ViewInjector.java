/*
 * Binds the list fragment's pager, list and page indicator fields to views found through a
 * ButterKnife finder, and clears them again. inject looks each view up by id and casts it to the
 * field's type; reset nulls the same three fields so the fragment keeps no views.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class InfoArticleListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InfoArticleListFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the string names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.info_article_pager, "field 'mArticlePager'");
    target.mArticlePager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.article_list, "field 'mArticleListView'");
    target.mArticleListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePageIndicator) view;
  }

  public static void reset(InfoArticleListFragment target) {
    target.mArticlePager = null;
    target.mArticleListView = null;
    target.mIndicator = null;
  }
}
