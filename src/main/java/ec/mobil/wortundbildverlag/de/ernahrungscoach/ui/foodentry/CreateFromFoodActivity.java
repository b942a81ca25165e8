/*
 * Hosts the screen that creates either a beverage entry or a meal entry from a food. The static
 * starters pack their inputs into an Intent, and onCreate reads them back to add one of two
 * fragments. Both places use the same rule: a non-null beverage or date selects the beverage
 * fragment. While resumed, the activity listens on the injected UiEventsQueue for a
 * FragmentCloseEvent, then finishes with a result. Because the subscription is only active between
 * onResume and onPause, close events emitted while paused are not received by it.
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
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.FragmentCloseEvent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class CreateFromFoodActivity extends BaseActivity {
  private static final String MEAL_ENTRY_EXTRA = "MEAL_ENTRY_EXTRA";
  private static final String BEVERAGE_EXTRA = "BEVERAGE_EXTRA";
  private static final String MEAL_EXTRA = "MEAL_EXTRA";
  private static final String FOOD_APP_UUID_EXTRA = "FOOD_APP_UUID_EXTRA";
  private static final String DATE_EXTRA = "DATE_EXTRA";
  private static final String BLOCK_EXTRA = "BLOCK_EXTRA";

  @Inject UiEventsQueue mQueue;
  /**
   * Starts as an empty subscription so the field is never null when onPause calls unsubscribe.
   */
  private Subscription mFragmentCloseSubscription = Subscriptions.empty();
  private Action1<FragmentCloseEvent> mFragmentCloseHandler = new Action1<FragmentCloseEvent>() {
    @Override
    public void call(FragmentCloseEvent fragmentCloseEvent) {
      handleFragmentClose(fragmentCloseEvent);
    }
  };

  public static void startForResult(Activity context, MealEntry entry, Meal meal,
      String uuid, Beverage beverage, String date, int block,
      int requestCode) {
    // Routing example: a null beverage with a date still takes the beverage path, with a null
    // beverage. Only when both are null does the meal path run, and then date and block are not
    // passed on.
    if(beverage != null || date != null) {
      startForResult(context, beverage, uuid, date, block, requestCode);
    } else {
      startForResult(context, entry, meal, uuid, requestCode);
    }
  }

  /**
   * This path writes no date or block extras, so onCreate reads a null date and the default block
   * 0 and picks the meal fragment.
   */
  public static void startForResult(Activity context, MealEntry entry, Meal meal,
      String uuid,
      int requestCode) {
    Intent intent = new Intent(context, CreateFromFoodActivity.class);
    intent.putExtra(MEAL_EXTRA, meal);
    intent.putExtra(MEAL_ENTRY_EXTRA, entry);
    intent.putExtra(FOOD_APP_UUID_EXTRA, uuid);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * This path writes no meal or meal-entry extras, and the two values read back as null in
   * onCreate.
   */
  public static void startForResult(Activity context, Beverage beverage, String uuid,
      String date, int block, int requestCode) {
    Intent intent = new Intent(context, CreateFromFoodActivity.class);
    intent.putExtra(BEVERAGE_EXTRA, beverage);
    intent.putExtra(FOOD_APP_UUID_EXTRA, uuid);
    intent.putExtra(DATE_EXTRA, date);
    intent.putExtra(BLOCK_EXTRA, block);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_meal);
    MealEntry mealEntry = getIntent().getParcelableExtra(MEAL_ENTRY_EXTRA);
    Beverage beverage = getIntent().getParcelableExtra(BEVERAGE_EXTRA);
    String appUuid = getIntent().getStringExtra(FOOD_APP_UUID_EXTRA);
    String date = getIntent().getStringExtra(DATE_EXTRA);
    // Falls back to 0 when the extra is absent, as on the meal path.
    int block = getIntent().getIntExtra(BLOCK_EXTRA, 0);
    // The fragment is added only on first creation. After recreation the fragment manager restores
    // the existing one, and adding again would put a second fragment in the container.
    if(savedInstanceState == null) {
      if(beverage != null || date != null) {
        getSupportFragmentManager().beginTransaction().add(R.id.container,
            CreateBeverageFragment.create(appUuid, date, block, beverage),
            CreateBeverageFragment.class
                .getSimpleName()).commit();
      } else {
        Meal meal = getIntent().getParcelableExtra(MEAL_EXTRA);
        getSupportFragmentManager().beginTransaction().add(R.id.container,
            CreateMealEntryFragment.create(appUuid, meal, mealEntry),
            CreateMealEntryFragment.class
                .getSimpleName()).commit();

      }
    }
  }

  @Override
  protected void inject(ActivityComponent component) {
    // Fills mQueue through the activity component, which onResume needs before it can subscribe.
    component.inject(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning false means no options menu is shown for this screen.
    return false;
  }

  private void handleFragmentClose(FragmentCloseEvent fragmentCloseEvent) {
    // Canceled is the default result. It is replaced by RESULT_OK only for a successful close,
    // whose Intent carries the event's app UUID back to the caller.
    setResult(Activity.RESULT_CANCELED);
    if(fragmentCloseEvent.isSuccessful()){
      Intent intent = new Intent();
      intent.putExtra(FOOD_APP_UUID_EXTRA,fragmentCloseEvent.getAppUuid());
      setResult(Activity.RESULT_OK, intent);
    }
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Keeps only FragmentCloseEvent items from the diary stream, cast to that type. Events are
    // delivered on the main thread because the handler calls setResult and finish. Each resume
    // creates a fresh subscription.
    mFragmentCloseSubscription = mQueue.getDiaryObservable()
      .lift(new OperatorFilterCast<>(FragmentCloseEvent.class))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(mFragmentCloseHandler);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Ends the subscription made in onResume, so a paused activity does not react to close events.
    mFragmentCloseSubscription.unsubscribe();
  }
}
