/*
 * Loads one info article by id and builds its screen by hand. startFragment pushes a new instance
 * with the id in its arguments, and onViewCreated starts the load. The success callback fills the
 * title, the image, one text view per chapter and an author line. The load runs as an Rx
 * subscription that is cancelled in onDestroyView, and failures while offline show a toast.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Article;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.MyTagHandler;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.UiUtils;

import javax.inject.Inject;

import org.apache.commons.lang3.StringEscapeUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class InfoArticleFragment extends BaseFragment {

    private static final String ARTICLE_ID = "ARTICLE ID";
    @Inject
    InfoManager mInfoManager;
    @InjectView(R.id.article_title_tv)
    TextView mArticleTitle;
    @InjectView(R.id.article_chapters)
    LinearLayout mArticleChaptersLayout;
    @InjectView(R.id.article_img)
    ImageView mArticleImg;
    /**
     * Starts as an empty subscription so that onDestroyView can call unsubscribe even when no load
     * has begun.
     */
    private Subscription mSubscription = Subscriptions.empty();

    public static void startFragment(BaseFragment ctx, int containerId, String articleId) {
        Bundle args = new Bundle();
        args.putString(ARTICLE_ID, articleId);
        InfoArticleFragment infoArticleFragment = new InfoArticleFragment();
        infoArticleFragment.setArguments(args);
        // add keeps the calling fragment underneath, and addToBackStack lets the back key remove
        // the article again; the fragment is tagged with the class's simple name.
        ctx.getFragmentManager().beginTransaction().add(containerId, infoArticleFragment, InfoArticleFragment.class.getSimpleName()).addToBackStack(null).commit();
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_article, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the arguments that startFragment sets; the article id string goes straight to
        // the load.
        getArticle(getArguments().getString(ARTICLE_ID));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending load so its callback does not write into views released with the
        // destroyed view.
        mSubscription.unsubscribe();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    void getArticle(String articleId) {
        // The work runs on the io scheduler and the result arrives on the main thread, which the
        // view updates in the callback need.
        mSubscription = mInfoManager.getArticle(articleId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Article>() {
                    @Override
                    public void call(final Article article) {
                        AppLog.i("Article: " + article);
                        // An article with zero chapters is treated as not loaded: nothing is
                        // shown, and a toast appears only when the device is offline.
                        if(article.getAmountOfChapters() > 0) {
                            mArticleTitle.setText(article.getTitle());
                            Picasso.with(getActivity()).load(article.getImageUrl()).into(mArticleImg);
                            // Example: three chapters append three text views and then the author
                            // view, so four new children are added to the layout in that order.
                            for (int i = 0; i < article.getAmountOfChapters(); i++) {
                                TextView textView = new TextView(getActivity());
                                // The content is first unescaped from HTML entities, then parsed
                                // as HTML with MyTagHandler handling tags that Html does not know;
                                // no image getter is given.
                                Spanned spanned = Html.fromHtml(StringEscapeUtils.unescapeHtml4(article.getChapterAt(i).getContent()), null, new MyTagHandler());
                                textView.setText(spanned);
                                mArticleChaptersLayout.addView(textView);
                            }
                            TextView tv = new TextView(getActivity());
                            tv.setText(article.getAuthor());
                            // A top padding of 35 dp, turned into pixels by UiUtils.dpToPx and cut
                            // to int, separates the author line from the last chapter.
                            tv.setPadding(0, (int) (UiUtils.dpToPx(getActivity(), 35)), 0, 0);
                            mArticleChaptersLayout.addView(tv);
                        }else if(!NetUtils.isOnline(InfoArticleFragment.this.getActivity())){
                            Toast.makeText(getActivity(), R.string.article_no_connection, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A NullPointerException while offline counts as a missing connection and
                        // shows the toast; every other error, and an NPE while online, is only
                        // logged.
                        if(throwable instanceof NullPointerException && !NetUtils.isOnline(InfoArticleFragment.this.getActivity())){
                            Toast.makeText(getActivity(), R.string.article_no_connection, Toast.LENGTH_LONG).show();
                        }else {
                            AppLog.e("Error in getting article", throwable);
                        }
                    }
                }
        );
    }


}
