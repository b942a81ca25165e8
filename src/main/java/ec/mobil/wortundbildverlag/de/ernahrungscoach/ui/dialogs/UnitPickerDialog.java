/*
 * Lets the user pick an amount of a food unit and returns it to the fragment that asked.
 * showDialog converts the current amount and the maximum into picker steps: whole units for
 * scoops, half units otherwise. It stores these steps with the unit's label id in the arguments.
 * onCreateDialog rebuilds the picker from those arguments. Pressing finish runs setReturnValues,
 * which turns the picked step back into a unit count and delivers it through the target fragment's
 * onActivityResult under reqCode.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodUnit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnitPickerDialog extends DialogFragment {

    private static final String CURRENT_VALUE = "CURRENT_VALUE";
    private static final String TITLE_EXTRA = "TITLE_EXTRA";
    private static final String SCOOP_EXTRA = "SCOOP_EXTRA";
    private static final String MAX_VALUE_EXTRA = "MAX_VALUE_EXTRA";
    /**
     * Intent extra key for the picked count, a double such as 2.5 for two and a half units.
     */
    public static final String RETURN_VALUE = "RETURN_VALUE";

    private NumberPicker mUnitPicker;
    /**
     * True for scoops, where one picker step is one unit; otherwise one step is half a unit.
     */
    private boolean mScoop;

    /**
     * Display a dialog to select the amount for the food unit
     * @param targetFragment target Fragment
     * @param amount current amount
     * @param foodUnit food unit
     *
     */
    public static void showDialog(final Fragment targetFragment, final double amount, final FoodUnit foodUnit, final int reqCode, final int max) {
        DialogFragment newFragment = new UnitPickerDialog();
        final Bundle args = new Bundle();
        final boolean scoop = foodUnit.getUnit() == FoodUnit.Units.SCOOP;
        // Non-scoop units are counted in halves, so values are doubled here and halved again on
        // return.
        final double multiply = scoop
                ? 1d : 2d;
        // The step index is amount times multiply divided by the unit size, truncated. For a
        // non-scoop unit of 50, amount 150 gives 150*2/50 = 6, and amount 130 gives 5.2, stored as
        // 5.
        args.putInt(CURRENT_VALUE, (int) ((amount * multiply) / foodUnit.getValue()));
        args.putInt(TITLE_EXTRA, foodUnit.getUnit().getLabelId());
        args.putBoolean(SCOOP_EXTRA, scoop);
        // The maximum is converted the same way; for example, max 500 with a unit of 50 gives 20
        // half steps, covering 10 units.
        args.putInt(MAX_VALUE_EXTRA, (int) ((max * multiply) / foodUnit.getValue()));
        newFragment.setTargetFragment(targetFragment, reqCode);
        newFragment.setArguments(args);
        newFragment.show(targetFragment.getFragmentManager(), UnitPickerDialog.class.getSimpleName());
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();

        // Defaults apply only when an argument is missing: step 0, no title label and at most 20
        // steps.
        final int value = getArguments().getInt(CURRENT_VALUE, 0);
        final int titleId = getArguments().getInt(TITLE_EXTRA, -1);
        final int maxValue = getArguments().getInt(MAX_VALUE_EXTRA, 20);
        mScoop = getArguments().getBoolean(SCOOP_EXTRA, false);
        final View view = inflater.inflate(R.layout.fraction_picker, null);

        setupViews(view, value, maxValue);

        String units = "";
        // Without a positive label id, the unit name in the formatted title is left empty.
        if (titleId > 0) {
            units = getActivity().getString(titleId);
        }
        final String title = getActivity().getString(R.string.food_select_units, units);
        builder.setView(view)
                .setTitle(title)
                .setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        setReturnValues();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        UnitPickerDialog.this.getDialog().cancel();
                    }
                });

        return builder.create();
    }

    private void setReturnValues() {
        final Intent intent = new Intent();
        if (mUnitPicker != null) {
            // Converts back to units: picker value 7 returns 3.5 for a non-scoop unit and 7.0 for
            // a scoop. The result is a count of units, not an amount.
            double retVal = mUnitPicker.getValue();
            if (!mScoop) {
                retVal = (retVal / 2);
            }
            intent.putExtra(RETURN_VALUE, retVal);
            // Calls the target fragment directly with RESULT_OK. showDialog always sets a target,
            // and the cancel button sends nothing.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    private void setupViews(final View view, final int value, final int maxValue) {
        mUnitPicker = (NumberPicker) view.findViewById(R.id.fractionPicker);
        final int minValue = 0;
        mUnitPicker.setMinValue(minValue);
        mUnitPicker.setMaxValue(maxValue);
        mUnitPicker.setValue(value);

        if (!mScoop) {
            // Half-step labels: 6 shows as 3 and 7 as 3 ½. Scoops keep the plain number.
            mUnitPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    String integer = Integer.toString(value / 2);
                    if ((value % 2) == 1) {
                        integer += " ½";
                    }
                    return integer;
                }
            });
        }

        // Calls the picker's non-public changeValueByOne(true) by reflection. Any of the four
        // caught failures is only printed, and the dialog still opens.
        try {
            final Method method = mUnitPicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(mUnitPicker, true);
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
