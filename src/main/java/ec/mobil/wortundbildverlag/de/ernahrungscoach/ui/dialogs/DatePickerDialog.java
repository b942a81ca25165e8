/*
 * Shows a modal picker over a fixed list of timestamps and reports the chosen one. showDialog
 * packs the epoch-millisecond values and the index of the preselected entry into the fragment
 * arguments. onCreateDialog reads them back, turns each timestamp into a display label and hands
 * the labels to setupViews, which maps picker positions 0..n-1 to those labels. Pressing finish
 * runs setReturnValues, which looks up the timestamp at the picked position and passes it to
 * whichever of the activity or the target fragment implements DateSelectedListener.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class DatePickerDialog extends DialogFragment {


    /**
     * Callback for the chosen timestamp. The dialog does not register it; it checks whether its
     * activity or target fragment implements this interface.
     */
    public interface DateSelectedListener {
        void onDateSelected(long targetDate);
    }

    private static final String VALUES = "VALUES";
    private static final String CURRENT_VALUE = "CURRENT_VALUE";

    private NumberPicker mPicker;
    /**
     * Timestamps kept from the arguments so the picked position can be turned back into a value on
     * finish; index i here matches label i and picker value i.
     */
    private long[] longValues;

    /**
     * Display a dialog to select a value
     * @param activity activity whose fragment manager shows the dialog
     * @param values values to be displayed
     * @param currentValue current value to display as selected
     *
     */
    public static void showDialog(final FragmentActivity activity, final long[] values, final int currentValue) {
        // currentValue is an index into values, not a timestamp. No target fragment is set here,
        // so unless the caller sets one, only an activity that implements DateSelectedListener
        // receives the result.
        DialogFragment newFragment = new DatePickerDialog();
        final Bundle args = new Bundle();
        args.putLongArray(VALUES, values);
        args.putInt(CURRENT_VALUE, currentValue);
        newFragment.setArguments(args);
        newFragment.show(activity.getSupportFragmentManager(), DatePickerDialog.class.getSimpleName());
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();

        longValues = getArguments().getLongArray(VALUES);
        final int value = getArguments().getInt(CURRENT_VALUE);

        // values must be non-empty and currentValue must be a valid index. With an empty array the
        // picker maximum becomes -1 and values[value] below throws.
        final String[] values = new String[longValues.length];

        for (int i = 0; i < longValues.length; i++) {
            final Date date = new Date(longValues[i]);
            values[i] = DateUtils.formatToDisplay(date);
        }

        final View view = inflater.inflate(R.layout.fraction_picker, null);

        setupViews(view, value, values);

        // The title is the label of the preselected entry; for example, index 2 of three dates
        // shows the third date. It is set once and does not follow the picker.
        final String title = values[value];
        builder.setView(view)
               .setTitle(title)
               .setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(final DialogInterface dialog, final int id) {
                       setReturnValues();
                   }
               })
               .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(final DialogInterface dialog, final int id) {
                       DatePickerDialog.this.getDialog().cancel();
                   }
               });

        return builder.create();
    }

    private void setReturnValues() {
        if (mPicker != null) {

            DateSelectedListener listener = null;
            // The activity is checked first, so if both the activity and the target fragment
            // implement the listener, only the activity is called.
            if ((getActivity() != null) && (getActivity() instanceof DateSelectedListener)) {
                listener = ((DateSelectedListener) getActivity());
            } else if ((getTargetFragment() != null) && (getTargetFragment() instanceof DateSelectedListener)) {
                listener = ((DateSelectedListener) getTargetFragment());
            }

            if (listener != null) {
                final int val = mPicker.getValue();
                listener.onDateSelected(longValues[val]);
            }

        }
    }

    private void setupViews(final View view, final int value, final String[] values) {
        mPicker = (NumberPicker) view.findViewById(R.id.fractionPicker);
        final int minValue = 0;
        final int maxValue = values.length - 1;
        mPicker.setMinValue(minValue);
        mPicker.setMaxValue(maxValue);
        mPicker.setValue(value);

        // The formatter shows each position's date label instead of the raw index.
        mPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(final int value) {
                return values[value];
            }
        });

        // Calls the picker's non-public changeValueByOne(true) by reflection. If the lookup or the
        // call fails, the exception is only printed and the dialog still opens.
        try {
            final Method method = mPicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(mPicker, true);
        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
        }

    }
}
