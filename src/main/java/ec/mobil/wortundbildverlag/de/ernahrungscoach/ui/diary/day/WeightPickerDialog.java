/*
 * Shows a two-wheel dialog for choosing a weight as whole kilograms plus a hundreds step, and
 * reports the result in grams. A static showDialog splits the given weight through DiaryUtils into
 * a kilogram part and a sub-kilogram step, stored as fragment arguments. onCreateDialog reads them
 * back with defaults of 70 kg and step 0, and setupViews configures and presets both pickers.
 * Pressing the positive button recombines the two picker values through DiaryUtils.getGrams. The
 * result goes to the host activity or, failing that, to the target fragment.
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

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DiaryUtils;

public class WeightPickerDialog extends DialogFragment {

    /**
     * Argument keys carrying the kilogram part and the sub-kilogram step index from showDialog to
     * onCreateDialog.
     */
    private static final String KILOGRAMS = "KILOGRAMS";
    private static final String DECIGRAMS = "DECIGRAMS";

    public interface WeightSelectedListener {
        void onWeightSelected(long pWeightInGrams);
    }

    private NumberPicker mNumberPickerG;
    private NumberPicker mNumberPickerKg;
    /**
     * Initial picker values; mGrams holds the step index from 0 to 9, not a gram count.
     */
    int mKilograms = 0;
    int mGrams = 0;

    public static void showDialog(Fragment caller, long pWeightInGrams) {
        WeightPickerDialog newFragment = new WeightPickerDialog();
        Bundle args = new Bundle();
        // Index 0 of the result is stored as kilograms and index 1 as the sub-kilogram step.
        int[] means = DiaryUtils.getDecigramsAndKilos(pWeightInGrams);
        args.putInt(DECIGRAMS, means[1]);
        args.putInt(KILOGRAMS, means[0]);

        newFragment.setArguments(args);
        newFragment.setTargetFragment(caller, 0);
        newFragment.show(caller.getFragmentManager(), WeightPickerDialog.class.getSimpleName());
    }

    public static void showDialog(FragmentActivity caller, long pWeightInGrams) {
        WeightPickerDialog newFragment = new WeightPickerDialog();
        Bundle args = new Bundle();
        // Without a positive weight no arguments are stored, and the dialog opens at 70 kg and
        // step 0.
        if (pWeightInGrams > 0) {
            int[] means = DiaryUtils.getDecigramsAndKilos(pWeightInGrams);
            args.putInt(DECIGRAMS, means[1]);
            args.putInt(KILOGRAMS, means[0]);
        }
        newFragment.setArguments(args);
        newFragment.show(caller.getSupportFragmentManager(), WeightPickerDialog.class.getSimpleName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Defaults of step 0 and 70 kg apply when showDialog stored no split weight.
        mGrams = getArguments().getInt(DECIGRAMS, 0);
        mKilograms = getArguments().getInt(KILOGRAMS, 70);
        View view = inflater.inflate(R.layout.two_value_picker, null);
        setupViews(view);
        builder.setView(view)
                .setTitle(R.string.weight_picker_label)
                .setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setReturnValues();
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    private void setReturnValues() {
        if (mNumberPickerG != null && mNumberPickerKg != null) {
            WeightSelectedListener listener = null;
            // The activity takes precedence over the target fragment; if neither implements the
            // listener, nothing is reported.
            if (getActivity() != null && getActivity() instanceof WeightSelectedListener) {
                listener = (WeightSelectedListener) getActivity();
            } else if (getTargetFragment() != null && getTargetFragment() instanceof WeightSelectedListener) {
                listener = (WeightSelectedListener) getTargetFragment();
            }
            if (listener != null) {
                // The raw step index, not the displayed label, is passed to getGrams along with
                // the kilograms.
                listener.onWeightSelected(DiaryUtils.getGrams(mNumberPickerKg.getValue(), mNumberPickerG.getValue()));
            }
        }
    }

    private void setupViews(View view) {
        mNumberPickerG = (NumberPicker) view.findViewById(R.id.subValuePicker);
        mNumberPickerKg = (NumberPicker) view.findViewById(R.id.mainValuePicker);

        mNumberPickerKg.setMinValue(getResources().getInteger(R.integer.min_weight_kg));
        mNumberPickerKg.setMaxValue(getResources().getInteger(R.integer.max_weight_kg));
        // Ten steps, 0 to 9, each labelled below as a multiple of 100.
        mNumberPickerG.setMinValue(0);
        mNumberPickerG.setMaxValue(9);

        // The labels read 0, 100 and so on up to 900; for example, index 3 shows 300 while
        // getValue still returns 3.
        final String[] displayedValues = new String[10];
        for (int i = 0; i < 10; i++) {
            displayedValues[i] = String.valueOf(i * 100);
        }
        mNumberPickerG.setDisplayedValues(displayedValues);

        // Values are set after the ranges and labels so that they are checked against the
        // configured bounds.
        mNumberPickerG.setValue(mGrams);
        mNumberPickerKg.setValue(mKilograms);
    }
}
