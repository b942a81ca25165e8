/*
 * Hosts the food-creation form in an empty container and turns the form's close signal into an
 * activity result. startForResult puts the beverage flag and the category into the intent, and
 * onCreate reads them back and passes them to NewFoodFragment. While the activity is resumed, it
 * listens on the diary stream of the shared UiEventsQueue for a FragmentCloseEvent, which the
 * fragment posts from its buttons. The handler then sets the result and finishes.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.operators.OperatorFilterCast;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.FragmentCloseEvent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class NewFoodActivity extends BaseActivity {
    public static final String APP_UUID_EXTRA = "APP_UUID_EXTRA";
    public static final String BEVERAGE_EXTRA = "BEVERAGE_EXTRA";
    /**
     * Private, so only startForResult sets it; onCreate falls back to -1 when it is absent.
     */
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";

    /**
     * Copied from the intent in onCreate and returned with a successful result, so the caller
     * knows which kind of entry was made.
     */
    private boolean mBeverage;

    @Inject
    UiEventsQueue mQueue;

    private Subscription mFragmentCloseSubscription;

    public static void startForResult(Activity context, boolean beverage, long category, int requestCode) {
        Intent intent = new Intent(context, NewFoodActivity.class);
        intent.putExtra(BEVERAGE_EXTRA, beverage);
        intent.putExtra(CATEGORY_EXTRA, category);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts as an empty subscription so the field is not null before onResume replaces it.
     */
    public NewFoodActivity() {
        mFragmentCloseSubscription = Subscriptions.empty();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_empty);

        mBeverage = getIntent().getBooleanExtra(BEVERAGE_EXTRA, false);
        long category = getIntent().getLongExtra(CATEGORY_EXTRA, -1L);

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a second form in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NewFoodFragment.create(mBeverage, category), NewFoodFragment.class.getSimpleName()).commit();
        }
    }

    private Action1<FragmentCloseEvent> mFragmentCloseHandler = new Action1<FragmentCloseEvent>() {
        @Override
        public void call(FragmentCloseEvent fragmentCloseEvent) {
            handleFragmentClose(fragmentCloseEvent);
        }
    };

    private void handleFragmentClose(FragmentCloseEvent fragmentCloseEvent) {
        // Cancelled is the default result; it is replaced only when the event reports success.
        setResult(RESULT_CANCELED);

        if (fragmentCloseEvent.isSuccessful()) {
            Intent intent = new Intent();
            // The caller receives the new food's app UUID and the beverage flag read in onCreate.
            intent.putExtra(APP_UUID_EXTRA, fragmentCloseEvent.getAppUuid());
            intent.putExtra(BEVERAGE_EXTRA, mBeverage);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the activity from showing an options menu.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed on every resume and released in onPause, so close events finish the activity
        // only while it is in the foreground. The filter-cast drops every other event type on the
        // diary stream, and the handler runs on the main thread.
        mFragmentCloseSubscription =
                mQueue.getDiaryObservable().lift(new OperatorFilterCast<>(FragmentCloseEvent.class))
                        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(mFragmentCloseHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragmentCloseSubscription.unsubscribe();
    }
}
