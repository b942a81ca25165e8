/*
 * Shows the bundled HTML tutorial in a WebView, optionally scrolled to a section. create stores an
 * anchor number in the arguments, and onViewCreated maps it to a URL fragment and loads it. While
 * this screen is open, the options menu drops the help item.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;

public class HelpFragment extends BaseFragment {

    /**
     * Argument key under which create stores the anchor; onViewCreated reads it with -1 as the
     * fallback.
     */
    private static final String ANCHOR = "JUMP_ANCHOR";
    private static final int DIARY = 0;
    private static final int EVALUATION = 1;
    @InjectView(R.id.tutorial_web_view)
    WebView mWebView;

    /**
     * Use this instead of the constructor so the anchor is kept in the arguments; DIARY (0) and
     * EVALUATION (1) pick a section, and any other value shows the top of the page.
     */
    public static Fragment create(int currendAnchor){
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putInt(ANCHOR, currendAnchor);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.help_fragment, container, false);

        return view;
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String anchorUrl = "file:///android_asset/ECTutorial/tutorial.html";
        if (null != getArguments()) {
            // Example: anchor 1 loads tutorial.html#section_03; a missing key gives -1, which
            // matches no case and keeps the plain page URL.
            int anchor = getArguments().getInt(ANCHOR, -1);
            switch (anchor) {
                case DIARY:
                    anchorUrl = "file:///android_asset/ECTutorial/tutorial.html#section_02";
                    break;
                case EVALUATION:
                    anchorUrl = "file:///android_asset/ECTutorial/tutorial.html#section_03";
                    break;
            }
        }
        mWebView.loadUrl(anchorUrl);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.action_help);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
