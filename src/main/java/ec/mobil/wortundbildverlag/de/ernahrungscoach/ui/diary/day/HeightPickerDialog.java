/*
 * Shows a two-wheel dialog for choosing a height as meters plus centimeters, and reports the
 * result in centimeters. A static showDialog splits a known height into meters and centimeters
 * through DiaryUtils and stores them as fragment arguments. onCreateDialog reads them back,
 * falling back to 1 m 78 cm when they are absent, and setupViews builds and presets the two
 * NumberPickers. Only the positive button calls setReturnValues. It recombines the picker values
 * and hands them to the host activity if it implements HeightSelectedListener, otherwise to the
 * target fragment.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

public class HeightPickerDialog extends DialogFragment {

    /**
     * Argument keys under which showDialog stores the split height for onCreateDialog to read
     * back.
     */
    private static final String METERS = "METERS";
    private static final String CM = "CM";

    /**
     * Implemented by the host activity or the target fragment to receive the chosen height in
     * centimeters.
     */
    public interface HeightSelectedListener {
        void onHeightSelected(int pHeightCentimeters);
    }

    private NumberPicker mNumberPickerCm;
    private NumberPicker mNumberPickerMeter;
    /**
     * Initial picker values read from the arguments; they are not updated while the user scrolls
     * the wheels.
     */
    int mMeters = 0;
    int mCms = 0;

    public static void showDialog(Fragment caller, long pHeightCms) {
        HeightPickerDialog newFragment = new HeightPickerDialog();
        Bundle args = new Bundle();
        // A height of zero or less stores no arguments, so the dialog opens at its defaults of 1 m
        // 78 cm.
        if (pHeightCms > 0) {
            // Index 0 of the result is stored under METERS and index 1 under CM.
            int[] means = DiaryUtils.getCmAndMeters(pHeightCms);
            args.putInt(CM, means[1]);
            args.putInt(METERS, means[0]);
        }
        newFragment.setArguments(args);
        // setReturnValues finds the calling fragment through this target when the activity is not
        // a listener.
        newFragment.setTargetFragment(caller, 0);
        newFragment.show(caller.getFragmentManager(), HeightPickerDialog.class.getSimpleName());
    }

    public static void showDialog(FragmentActivity caller, long pHeightCms) {
        HeightPickerDialog newFragment = new HeightPickerDialog();
        Bundle args = new Bundle();
        if (pHeightCms > 0) {
            int[] means = DiaryUtils.getCmAndMeters(pHeightCms);
            args.putInt(CM, means[1]);
            args.putInt(METERS, means[0]);
        }
        newFragment.setArguments(args);
        newFragment.show(caller.getSupportFragmentManager(), HeightPickerDialog.class.getSimpleName());
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Missing keys fall back to 1 m and 78 cm; both showDialog variants set a bundle, even an
        // empty one.
        mCms = getArguments().getInt(CM, 78);
        mMeters = getArguments().getInt(METERS, 1);

        View view = inflater.inflate(R.layout.two_value_picker, null);
        setupViews(view);
        builder.setView(view)
                .setTitle(R.string.height_picker_label)
                .setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setReturnValues();
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    private void setReturnValues() {
        if (mNumberPickerCm != null && mNumberPickerMeter != null) {
            HeightSelectedListener listener = null;
            // The activity takes precedence, and the target fragment is consulted only when the
            // activity does not implement the listener; with neither, the choice is dropped.
            if (getActivity() != null && getActivity() instanceof HeightSelectedListener) {
                listener = (HeightSelectedListener) getActivity();
            } else if (getTargetFragment() != null && getTargetFragment() instanceof HeightSelectedListener) {
                listener = (HeightSelectedListener) getTargetFragment();
            }
            if (listener != null) {
                listener.onHeightSelected(DiaryUtils.getCentimeters(mNumberPickerMeter.getValue(), mNumberPickerCm.getValue()));
            }
        }
    }

    private void setupViews(View view) {
        mNumberPickerCm = (NumberPicker) view.findViewById(R.id.subValuePicker);
        mNumberPickerMeter = (NumberPicker) view.findViewById(R.id.mainValuePicker);

        mNumberPickerMeter.setMinValue(getResources().getInteger(R.integer.min_height_m));
        mNumberPickerMeter.setMaxValue(getResources().getInteger(R.integer.max_height_m));
        mNumberPickerCm.setMinValue(getResources().getInteger(R.integer.min_height_cm));
        mNumberPickerCm.setMaxValue(getResources().getInteger(R.integer.max_height_cm));

        // Values are set after the ranges so that they are checked against the configured min and
        // max.
        mNumberPickerCm.setValue(mCms);
        mNumberPickerMeter.setValue(mMeters);

        TextView meters = (TextView) view.findViewById(R.id.main_value_label);
        TextView cms = (TextView) view.findViewById(R.id.sub_value_label);
        meters.setText(R.string.meter_unit_label);
        cms.setText(R.string.centimeter_unit_label);
    }
}
