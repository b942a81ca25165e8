/*
 * Shows a local HTML info page whose links are intercepted and turned into app navigation.
 * onViewCreated picks the page, and the container for follow-up fragments, by login state.
 * mWebViewClient maps known link URLs to article lists, text pages, the tutorial callback or an
 * external forum view. onAttach takes the tutorial callback from the hosting activity, and
 * mUserManager must be injected before onViewCreated runs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.Config;

import javax.inject.Inject;

public class InfoAreaFragment extends BaseFragment {
    @Inject
    UserManager mUserManager;
    @InjectView(R.id.info_area_webview)
    WebView mWebView;
    /**
     * Container id that article-list and text fragments opened from links are placed into; it is
     * set in onViewCreated at the same time the page load starts.
     */
    int mContainerId;
    /**
     * Stays null when the activity does not implement the listener; in that case the tutorial link
     * is swallowed without effect.
     */
    OnTutorialSelectedListener mTutorialCb;

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_area, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // JavaScript is switched on for the loaded page, and the custom client is installed before
        // loadUrl so that its link handling applies to this page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        // Logged-in users get info_cd.html, with links opening into R.id.container; everyone else
        // gets info_a.html, with links opening into R.id.info_area.
        if (mUserManager.checkLoggedIn()) {
            mWebView.loadUrl("file:///android_asset/info/info_cd.html");
            mContainerId = R.id.container;
        } else {
            mWebView.loadUrl("file:///android_asset/info/info_a.html");
            mContainerId = R.id.info_area;
        }
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the app handled the URL and it must not load
            // it; only the final else returns false, which lets unknown URLs load in place.
            boolean result = true;
            if (url.equals("tutorial://tutorial")) {
                if (null != mTutorialCb) {
                    mTutorialCb.onTutorialSelected();
                }
            } else if (url.equals("file:///android_asset/info/@@BASE_URL@@/info/mobile/topic/ec-news.html")) {
                InfoArticleListFragment.startFragment(InfoAreaFragment.this, mContainerId, "ec-news");
            } else if (url.equals("file:///android_asset/info/@@BASE_URL@@/info/mobile/topic/ec-erfolgsgeschichten.html")) {
                InfoArticleListFragment.startFragment(InfoAreaFragment.this, mContainerId, "ec-erfolgsgeschichten");
            } else if (url.equals("file:///android_asset/info/@@BASE_URL@@/info/mobile/topic/ec-ina-methode.html")) {
                InfoArticleListFragment.startFragment(InfoAreaFragment.this, mContainerId, "ec-ina-methode");
            } else if (url.equals("file:///android_asset/info/@@BASE_URL@@/info/mobile/topic/ec-rezepte.html")) {
                InfoArticleListFragment.startFragment(InfoAreaFragment.this, mContainerId, "ec-rezepte");
            } else if (url.equals("file:///android_asset/info/@@BASE_URL@@/portal/help/faq")) {
                InfoTextFragment.startFragment(InfoAreaFragment.this, mContainerId, R.string.info_faq_text);
            } else if (url.equals("file:///android_asset/info/@@BASE_URL@@/portal/help/glossary")) {
                InfoTextFragment.startFragment(InfoAreaFragment.this, mContainerId, R.string.info_glossary_text);
            } else if (url.equals("file:///android_asset/info/@@BASE_URL@@/portal/")) {
                // consumed without further action
            } else if (url.equals("file:///android_asset/info/@@BASE_URL@@/forum")) {
                // The forum opens outside the app through an ACTION_VIEW intent built from
                // Config.EC_SERVER plus /forum/.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.EC_SERVER + "/forum/"));
                startActivity(intent);
            } else if (url.equals("intern://imprint")) {
                InfoTextFragment.startFragment(InfoAreaFragment.this, mContainerId, R.string.impressum);
            } else {
                result = false;
            }
            return result;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that is not a listener only causes an error log here; attachment still succeeds.
        try {
            mTutorialCb = (OnTutorialSelectedListener) activity;
        } catch (ClassCastException e) {
            AppLog.e("Activity must implement OnTutorialSelectedListener");
        }
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    public interface OnTutorialSelectedListener {
        void onTutorialSelected();
    }
}
