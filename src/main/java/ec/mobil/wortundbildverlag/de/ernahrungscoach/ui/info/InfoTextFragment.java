/*
 * Shows one string resource in a text view with clickable links. startFragment stores the resource
 * id in the arguments and adds the fragment to the given container on the back stack.
 * onViewCreated asks the package manager whether any activity handles a mailto send intent,
 * enables email linking only then while always linking web URLs, and then sets the text.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;

import java.util.List;

public class InfoTextFragment extends BaseFragment {

    static private final String UNIVERSAL_TV_RES_ID = "Universal text res ID";

    public static void startFragment(final BaseFragment ctx, final int containerId,
                                     final int txtResId) {
        Bundle args = new Bundle();
        InfoTextFragment infoTextFragment = new InfoTextFragment();
        args.putInt(UNIVERSAL_TV_RES_ID, txtResId);
        infoTextFragment.setArguments(args);
        ctx.getFragmentManager()
                .beginTransaction()
                .add(containerId, infoTextFragment, InfoTextFragment.class.getSimpleName())
                .addToBackStack(null).commit();
    }

    @InjectView(R.id.info_universal_tv)
    TextView mUniversalTextView;

    @Override
    public View onCreateViewInternal(final LayoutInflater inflater, final ViewGroup container,
                                final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_text, container, false);
        return view;
    }

    @Override
    protected void inject(final ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A bare mailto: URI is enough to ask for mail apps; MATCH_DEFAULT_ONLY limits the query
        // to activities accepting default-category intents.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        List<ResolveInfo> infos = getActivity().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Without a mail app, email addresses stay plain text, so tapping one cannot fail for lack
        // of a handler.
        if (infos.size() > 0) {
            mUniversalTextView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
        } else {
            mUniversalTextView.setAutoLinkMask(Linkify.WEB_URLS);
        }
        // The link mask must be set before setText, because TextView applies auto-linking when
        // text is set; setText(int) resolves the stored resource id.
        mUniversalTextView.setText(getArguments().getInt(UNIVERSAL_TV_RES_ID));
    }
}
