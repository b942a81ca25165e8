/*
 * Base activity that builds its Dagger ActivityComponent from the App only when needed, and has
 * subclasses inject themselves in onCreate. The component is created before super.onCreate, and
 * injection runs right after it.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.App;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;

public abstract class DaggerActivity extends ActionBarActivity {

    private ActivityComponent mActivityComponent;

    /**
     * Can be called before onCreate; the first call builds the component, and later calls return
     * the same instance.
     */
    public ActivityComponent component() {
        createComponent();
        return mActivityComponent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        createComponent();
        super.onCreate(savedInstanceState);
        // Injection comes after super.onCreate, so injected fields are still unset during the
        // superclass's onCreate work.
        inject(component());
    }

    private void createComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = App.get(this).activityComponent(this);
        }
    }

    protected void hideKeyboard() {
        View view = this.getCurrentFocus();
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected abstract void inject(ActivityComponent component);
}
