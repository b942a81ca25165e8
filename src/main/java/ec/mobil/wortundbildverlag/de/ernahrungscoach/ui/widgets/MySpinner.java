package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner over a list of objects, labelled by a {@link LabelExtractor}. Unlike a plain
 * {@link Spinner} it can stand on no item: it then shows its prompt, and reports no selection
 * until the user chooses an item.
 */
public class MySpinner extends Spinner implements View.OnClickListener {

    public interface LabelExtractor<T> {
        String getLabel(T object);
    }

    private LabelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    /**
     * True while the spinner stands on no item: it shows its prompt and passes on no selection.
     */
    private boolean mNothingSelected;

    private final OnItemSelectedListener mSelectionListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // the spinner's own selection of the first item isn't a choice
            if (!mNothingSelected && mListener != null) {
                mListener.onItemSelected(parent, view, position, id);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (mListener != null) {
                mListener.onNothingSelected(parent);
            }
        }
    };

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called here because the override below only stores the caller's listener.
        super.setOnItemSelectedListener(mSelectionListener);
    }

    /**
     * Shows the labels of the items.
     *
     * @param selection position of the selected item, -1 for none
     */
    public <T> void setDataSource(List<T> items, LabelExtractor<T> extractor, int selection) {
        List<String> labels = new ArrayList<>(items.size());
        for (T item : items) {
            labels.add(extractor.getLabel(item));
        }
        // Any negative selection means none.
        mNothingSelected = selection < 0;
        mAdapter = new LabelAdapter(getContext(), labels);
        setAdapter(mAdapter);
        // mNothingSelected is already false here, so setSelection goes straight to the spinner.
        if (!mNothingSelected) {
            setSelection(selection);
        }
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void setSelection(int position) {
        if (mNothingSelected) {
            mNothingSelected = false;
            // After setAdapter the spinner already stands on item 0. Choosing item 0 wouldn't
            // change the selection, so the spinner itself would report nothing.
            if (position == getSelectedItemPosition()) {
                // the spinner already stands on this item: show its label and report the choice
                mAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
                }
                return;
            }
        }
        super.setSelection(position);
    }

    /**
     * Opens the list of items.
     */
    @Override
    public void onClick(View v) {
        // Lets another view open this spinner by using it as its click listener.
        performClick();
    }

    private class LabelAdapter extends ArrayAdapter<String> {

        LabelAdapter(Context context, List<String> labels) {
            super(context, android.R.layout.simple_spinner_item, labels);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Only the closed spinner shows the prompt; the dropdown still lists every label.
            if (mNothingSelected) {
                view.setText(getPrompt());
            }
            return view;
        }
    }
}
