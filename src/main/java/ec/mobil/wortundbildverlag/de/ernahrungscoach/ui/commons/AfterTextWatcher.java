package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons;

import android.text.TextWatcher;

/**
 * {@link TextWatcher} for the watchers that only react after the text has changed.
 */
public abstract class AfterTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
