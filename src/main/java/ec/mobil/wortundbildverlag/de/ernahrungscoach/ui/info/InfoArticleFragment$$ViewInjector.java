/*
 * Binds three views of the article screen: inject looks up the title text view, the chapters
 * layout and the image view by id in the source and assigns them to the fragment's fields, and
 * reset sets all three back to null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class InfoArticleFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder,final ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoArticleFragment target,Object source)
  {
    View view;

    // Each lookup is required, so a layout that lacks one of these ids fails with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.article_title_tv, "field 'mArticleTitle'");
    target.mArticleTitle = (TextView)view;

    view = finder.findRequiredView(source, R.id.article_chapters, "field 'mArticleChaptersLayout'");
    target.mArticleChaptersLayout = (LinearLayout)view;

    view = finder.findRequiredView(source, R.id.article_img, "field 'mArticleImg'");
    target.mArticleImg = (ImageView)view;

  }

  public static void reset(ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.InfoArticleFragment target)
  {
    target.mArticleTitle = null;
    target.mArticleChaptersLayout = null;
    target.mArticleImg = null;
  }
}
