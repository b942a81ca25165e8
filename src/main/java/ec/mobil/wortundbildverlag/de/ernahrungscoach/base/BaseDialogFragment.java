package ec.mobil.wortundbildverlag.de.ernahrungscoach.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.DaggerActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;

/**
 * Base class of the app's dialog fragments: injects the fragment through the component of its
 * {@link DaggerActivity} when attached, and injects the views of the layout returned by
 * {@link #onCreateViewInternal(LayoutInflater, ViewGroup, Bundle)}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a DaggerActivity, or this cast throws. Injection happens here,
        // before onCreateView, so injected fields are already set when the view is built.
        inject(((DaggerActivity) activity).component());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateViewInternal(inflater, container, savedInstanceState);
        // Views are bound only after the subclass has inflated its layout, so the view fields are
        // still unset inside onCreateViewInternal.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed, so the fragment holds no dead
        // views while it outlives them.
        ButterKnife.reset(this);
    }

    public abstract View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void inject(ActivityComponent component);
}
