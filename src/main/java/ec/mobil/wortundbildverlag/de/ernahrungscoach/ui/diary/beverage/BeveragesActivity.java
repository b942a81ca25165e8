/*
 * Shows one day's beverage diary entries, grouped by food, under a volume and energy summary.
 * onCreate reads the date, block and user type from the launch intent or from saved state. onStart
 * subscribes to three streams of the beverage event queue and asks the manager to load the day.
 * The streams carry the full list, a single new or changed beverage, and a deleted uuid. Each one
 * updates mBeverages and calls refreshModel, which re-enables menu items and rebuilds the
 * adapter's rows. Deletes, reverts and edits go through the manager or other screens, and only
 * UserType.C may use the editing actions.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DiaryResponse;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.Response;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.business.BeveragesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.beverages.domain.Beverage;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.builders.BeverageViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.beverage.models.BeverageViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.builders.MealsDrinksSummaryViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.models.MealsDrinksSummaryItem;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.TextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.AddUiFoodOrigin;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.CreateFromFoodActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.foodentry.FoodSelectActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration.MembershipsSelectionActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.TextViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.DateUtils;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.UuidEnergyPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class BeveragesActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
   /**
    * These keys serve both as intent extras in start and as saved-state keys in
    * onSaveInstanceState, so each value round-trips under one name.
    */
   private static final String DAY_EXTRA = "DAY_EXTRA";
   private static final String BLOCK_EXTRA = "BLOCK_EXTRA";
   private static final String USER_TYPE_EXTRA = "USER_TYPE_EXTRA";
   /**
    * Request code for EditBeveragesActivity; a RESULT_OK for it closes this screen in
    * onActivityResult.
    */
   private static final int EDIT_ALL_REQUEST = 221;

   /**
    * Bound by ButterKnife.inject in onCreate; null before that call.
    */
   @InjectView(R.id.beverages_empty) View mEmptyView;
   @InjectView(R.id.beverages_list) ListView mListView;
   @InjectView(R.id.abo_expired_layout) View mExpiredAboView;
   /**
    * Filled by the members injector when inject(component) runs.
    */
   @Inject BeveragesManager mManager;
   @Inject EventQueuesManager<Beverage> beveragesQueue;

   /**
    * Null until onCreateOptionsMenu; refreshMenu skips its work while it is null.
    */
   private Menu mMenu;
   private String mDate;
   /**
    * Stays -1 when no block was passed; it is only forwarded to the food selection, edit and
    * create screens.
    */
   private int mBlock;
   /**
    * Beverage whose popup menu is open; onMenuItemClick consumes it and clears it on the first
    * click.
    */
   private Beverage mSelectedBeverage;

   private UserType mUserType;
   private ListViewGenericAdapter mAdapter;
   private AlertDialog mMoreInfoDialog;

   /**
    * Only logs. Under RxJava an error ends that subscription, so that stream stays silent until
    * the next onStart subscribes again.
    */
   private Action1<Throwable> onError = new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
         AppLog.e("Error loading beverages", throwable);
      }

   };
   /**
    * Null until the first list response for mDate arrives; the single-item and delete handlers
    * then edit it in place.
    */
   private List<Beverage> mBeverages;
   /**
    * Every response is cast to DiaryResponse, and lists for other days are dropped, so mBeverages
    * is replaced only by mDate's list.
    */
   private Action1<Response<Beverage>> mOnNext = new Action1<Response<Beverage>>() {
      @Override
      public void call(Response<Beverage> response) {
         DiaryResponse<Beverage> beverages = (DiaryResponse<Beverage>) response;
         if (mDate.equals(beverages.getDay())) {
            mBeverages = beverages.getList();
            refreshModel();
         }
      }
   };
   private Action1<Beverage> mOnNextBeverage = new Action1<Beverage>() {
      @Override
      public void call(Beverage beverage) {
         handleNewOrUpdatedBeverage(beverage);
         refreshModel();

      }
   };

   /**
    * Removes the first entry with a matching app uuid, and an unknown uuid leaves the list
    * unchanged. It relies on mBeverages having been set by a list response first.
    */
   private void handleDeletedBeverage(String appUuid) {
      Iterator<Beverage> iter = mBeverages.iterator();
      while (iter.hasNext()) {
         Beverage b = iter.next();
         if (b.getAppUuid().equals(appUuid)) {
            iter.remove();
            break;
         }
      }
   }

   /**
    * Beverages dated on another day are ignored. A matching app uuid is replaced at the same index
    * so row order is kept, and anything else is appended. For example, with [A,B,C] an updated B'
    * gives [A,B',C] and a new D gives [A,B',C,D].
    */
   private void handleNewOrUpdatedBeverage(Beverage beverage) {
      if (!beverage.getDate().equals(mDate)) {
         return;
      }
      Beverage foundBeverage = null;
      int foundIndex = -1;
      for (int i = 0; i < mBeverages.size(); i++) {
         Beverage b = mBeverages.get(i);
         if (b.getAppUuid().equals(beverage.getAppUuid())) {
            foundIndex = i;
            foundBeverage = b;
            break;
         }
      }
      if (foundBeverage != null) {
         mBeverages.remove(foundIndex);
         mBeverages.add(foundIndex, beverage);
      } else {
         mBeverages.add(beverage);
      }
   }

   /**
    * The delete stream carries only the app uuid of the removed entry.
    */
   private Action1<String> mOnNextDelete = new Action1<String>() {
      @Override
      public void call(String appUuid) {
         handleDeletedBeverage(appUuid);
         refreshModel();
      }
   };
   /**
    * Start as empty subscriptions so the fields are never null; onStart replaces them and onStop
    * unsubscribes.
    */
   private Subscription beveragesSubscription = Subscriptions.empty();
   private Subscription beverageSubscription = Subscriptions.empty();
   private Subscription beveragesDeleteSubscription = Subscriptions.empty();
   /**
    * Total energy of the last built list; showHighDensityInfo chooses its texts by whether this is
    * zero.
    */
   private long mCalories = 0;

   /**
    * The user type travels as its ordinal and onCreate maps it back through UserType.values(), so
    * the enum's constant order must match on both ends.
    */
   public static void start(Context context, String date, int block, UserType userType) {
      Intent intent = new Intent(context, BeveragesActivity.class);
      intent.putExtra(DAY_EXTRA, date);
      intent.putExtra(BLOCK_EXTRA, block);
      intent.putExtra(USER_TYPE_EXTRA, userType.ordinal());
      context.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.fragment_beverages);
      ButterKnife.inject(this);

      ActionBar actionBar = getActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setHomeButtonEnabled(true);
      }

      // A fresh launch reads the intent and a recreation reads the bundle written in
      // onSaveInstanceState. A missing type falls back to ordinal 0, the first UserType constant.
      if (savedInstanceState == null) {
         mUserType = UserType.values()[getIntent().getIntExtra(USER_TYPE_EXTRA, 0)];
         mDate = getIntent().getStringExtra(DAY_EXTRA);
         mBlock = getIntent().getIntExtra(BLOCK_EXTRA, -1);
      } else {
         mUserType = UserType.values()[savedInstanceState.getInt(USER_TYPE_EXTRA, 0)];
         mDate = savedInstanceState.getString(DAY_EXTRA);
         mBlock = savedInstanceState.getInt(BLOCK_EXTRA, -1);
      }

      // ListView shows mEmptyView whenever the adapter is missing or has no items, which covers
      // the time before the first list arrives.
      mListView.setEmptyView(mEmptyView);
      mExpiredAboView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            goToPurchaseScreen();
         }
      });
   }

   @Override
   protected void inject(ActivityComponent component) {
      component.inject(this);
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      outState.putString(DAY_EXTRA, mDate);
      outState.putInt(USER_TYPE_EXTRA, mUserType.ordinal());
      outState.putInt(BLOCK_EXTRA, mBlock);

      super.onSaveInstanceState(outState);
   }

   private void goToPurchaseScreen() {
      // Request code 1221 is not checked in onActivityResult, so the purchase result does not
      // affect this screen.
      MembershipsSelectionActivity.startForResult(this, mUserType, 1221);
   }

   /**
    * Add needs UserType.C, and edit and delete also need at least one beverage. It is called from
    * both refreshModel and onCreateOptionsMenu because either may run first.
    */
   private void refreshMenu() {
      boolean editable = isEditable();
      boolean active = mUserType.equals(UserType.C);
      if (mMenu != null) {
         mMenu.findItem(R.id.action_beverages_delete).setEnabled(editable && active);
         mMenu.findItem(R.id.action_beverages_edit).setEnabled(editable && active);
         mMenu.findItem(R.id.action_beverages_add).setEnabled(active);
      }
   }

   /**
    * False before the first list arrives and when the day has no entries.
    */
   private boolean isEditable() {
      return mBeverages != null && !mBeverages.isEmpty();
   }

   /**
    * The adapter is built once, with one builder per row type, and is attached on first fill;
    * later rebuilds only notify it. An empty list clears an existing adapter so the empty view
    * shows, and with no adapter yet nothing happens.
    */
   private void refreshModel() {
      refreshMenu();
      if (mBeverages != null && !mBeverages.isEmpty()) {
         if (mAdapter == null) {
            mAdapter = new ListViewGenericAdapter();
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.HEADER, new TextViewBuilder());
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.MEAL_SUMMARY,
                                     new MealsDrinksSummaryViewBuilder(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                           showHighDensityInfo();
                                        }
                                     }));
            mAdapter.registerBuilder(ListViewDisplayable.ViewType.BEVERAGE_ENTRY,
                                     new BeverageViewBuilder(new BeverageViewBuilder.BeverageClickListener() {
                                        @Override
                                        public void onBeverageSelected(Beverage beverage) {
                                           // The target screen gets true for entries dated today
                                           // or earlier, and for every entry when the user type is
                                           // not C.
                                           boolean notInFuture = !DateUtils.isAfterToday(beverage.getDate()) || mUserType != UserType.C;
                                           ReplaceBeverageActivity.start(BeveragesActivity.this,
                                                                         beverage,
                                                                         notInFuture);
                                        }

                                        @Override
                                        public void onBeverageOptions(View view, Beverage beverage) {
                                           showPopup(view, beverage);
                                        }
                                     }));

         }
         // Rebuilds every row from mBeverages on each call rather than patching single rows.
         mAdapter.setList(populateDisplayItems());
         if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
         } else {
            mAdapter.notifyDataSetChanged();
         }
      } else if (mAdapter != null) {
         mAdapter.setList(new ArrayList<ListViewDisplayable>());
         mAdapter.notifyDataSetChanged();
      }
   }

   /**
    * The row order is summary, header, then beverage groups. Totals are summed first because each
    * BeverageViewModel is built with the day's total energy. For example, volumes 500, 200 and 200
    * with energies 0, 100 and 50 give a summary of 900 volume and 150 energy, and mCalories
    * becomes 150.
    */
   private List<ListViewDisplayable> populateDisplayItems() {
      boolean active = mUserType.equals(UserType.C);
      // Side effect: the expired-subscription banner is shown for every user type except C.
      mExpiredAboView.setVisibility(active ? View.GONE : View.VISIBLE);
      LinkedList<ListViewDisplayable> items = new LinkedList<>();
      long totalCalories = 0;
      long dayTotalVolume = 0;
      // The header is added before the summary, but the summary is later put at the front, so the
      // header ends up second.
      items.add(new TextViewModel(getString(R.string.beverages_per_day_title)));
      Multimap<String, BeverageViewModel> beverages = LinkedListMultimap.create();
      // Get totals;
      for (Beverage beverage : mBeverages) {
         dayTotalVolume += beverage.getVolume();
         totalCalories += beverage.getEnergy();
      }
      // Split by beverage, aggregate volume and energy.
      for (Beverage beverage : mBeverages) {
         // Entries are grouped by food app uuid. LinkedListMultimap keeps both the key order and
         // the order within each group as first seen.
         String foodAppUuid = beverage.getAppUuidFood();
         Collection<BeverageViewModel> col = beverages.get(foodAppUuid);
         BeverageViewModel vm = new BeverageViewModel(beverage, totalCalories);
         vm.setActive(active);
         // When a food repeats, the group's first model accumulates the new entry's energy and
         // volume, and the new model is flagged as having a first.
         if (!col.isEmpty()) {
            // The first element in a LinkedListMultimap group is the earliest inserted model for
            // that food.
            BeverageViewModel firstElement = col.toArray(new BeverageViewModel[col.size()])[0];
            firstElement.addTotals(beverage.getEnergy(), beverage.getVolume());
            vm.setHasFirst(true);
         }
         beverages.put(foodAppUuid, vm);

      }
      // Add summary.
      mCalories = totalCalories;
      MealsDrinksSummaryItem summaryItem = new MealsDrinksSummaryItem(R.string.beverages_summary, dayTotalVolume, totalCalories);
      items.addFirst(summaryItem);
      // Sort beverages descending by total calories.
      UuidEnergyPair[] mappings = new UuidEnergyPair[beverages.keySet().size()];
      int index = 0;
      for (String key : beverages.keySet()) {
         Collection<BeverageViewModel> col = beverages.get(key);
         mappings[index] = new UuidEnergyPair(key);
         if (!col.isEmpty()) {
            mappings[index].energy = col.iterator().next().getTotalEnergy();
         }
         index++;
      }
      // Descending by UuidEnergyPair's natural ordering. Arrays.sort on objects is stable, so
      // foods with equal energy keep their first-seen order.
      Arrays.sort(mappings, Collections.reverseOrder());
      for (UuidEnergyPair mapping : mappings) {
         // Each group is appended in insertion order, so its first model comes before the entries
         // folded into it.
         items.addAll(beverages.get(mapping.uuid));
      }
      return items;
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Work is subscribed on the io scheduler and delivered on the main thread, so the handlers
      // touch mBeverages and views only from the UI thread.
      beveragesSubscription = beveragesQueue.getListObservable()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(mOnNext, onError);
      beveragesDeleteSubscription = beveragesQueue.getDeleteObservable()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(mOnNextDelete, onError);
      beverageSubscription = beveragesQueue.getObservable()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(mOnNextBeverage, onError);

      // Requested after the subscriptions exist. The return value is ignored, and the screen fills
      // only when mOnNext receives a matching DiaryResponse.
      mManager.getAll(mDate, null);

   }

   @Override
   protected void onStop() {
      super.onStop();
      // No updates are received while stopped; the next onStart subscribes again and reloads the
      // day.
      beveragesSubscription.unsubscribe();
      beveragesDeleteSubscription.unsubscribe();
      beverageSubscription.unsubscribe();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.beverages, menu);
      // Kept so refreshMenu can re-enable items whenever the list changes.
      mMenu = menu;
      refreshMenu();
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled = true;
      switch (item.getItemId()) {
         case android.R.id.home:
            finish();
            break;
         case R.id.action_beverages_add:
            FoodSelectActivity.startForResult(this, null, mDate, mBlock, AddUiFoodOrigin.FOOD_GROUP, 4L,
                                              "Getr\u00e4nke", 0);
            break;
         case R.id.action_beverages_edit:
            // A RESULT_OK from this screen closes the activity.
            EditBeveragesActivity.startForResult(this, mDate, mBlock, EDIT_ALL_REQUEST);
            break;
         case R.id.action_beverages_delete:
            showDeleteBeverageConfirmationDialog();
            break;
         default:
            handled = super.onOptionsItemSelected(item);
            break;
      }
      return handled;
   }

   /**
    * Cancel does nothing, and confirming deletes every entry of the day.
    */
   private void showDeleteBeverageConfirmationDialog() {
      new AlertDialog.Builder(this).setMessage(R.string.delete_beverages_question).setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  deleteAllBeverages();
               }
            }).show();
   }

   /**
    * Each entry is deleted through the manager, then the screen closes without waiting for the
    * delete events.
    */
   private void deleteAllBeverages() {
      if (mBeverages != null) {
         for (Beverage beverage : mBeverages) {
            mManager.delete(beverage);
         }
      }
      finish();
   }

   public void showHighDensityInfo() {
      int title = R.string.high_density_beverages_dialog_title;
      int msg = R.string.high_density_beverages_dialog_msg;

      // A zero total energy switches both the title and the message to the low-density variants.
      if (mCalories == 0) {
         title = R.string.low_density_beverages_dialog_title;
         msg = R.string.low_density_beverages_dialog_msg;
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(title);
      builder.setIcon(R.drawable.ic_action_about);

      builder.setMessage(msg)
            .setNegativeButton(R.string.close_label, null);

      mMoreInfoDialog = builder.create();
      mMoreInfoDialog.show();
   }

   /**
    * The beverage's name is formatted into the question so the user sees which entry is being
    * deleted.
    */
   private void showDeleteBeverageConfirmationDialog(final Beverage beverage) {
      String question = getString(R.string.beverage_remove_question, beverage.getName());
      new AlertDialog.Builder(this).setMessage(question).setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  deleteBeverage(beverage);
               }
            }).show();
   }

   private void deleteBeverage(Beverage beverage) {
      // mBeverages is not touched here; the row disappears only when mOnNextDelete receives the
      // uuid.
      mManager.delete(beverage);
   }

   /**
    * Revert is shown only for entries that carry revert data, and is enabled only when the list is
    * non-empty and mDate is after today. For user types other than C, revert, edit and delete are
    * all disabled.
    */
   public void showPopup(View v, Beverage beverage) {
      PopupMenu popup = new PopupMenu(this, v);
      boolean active = mUserType.equals(UserType.C);
      mSelectedBeverage = beverage;
      popup.setOnMenuItemClickListener(this);
      popup.inflate(R.menu.entries_context_menu);
      if (beverage.getRevert() != null) {
         MenuItem item = popup.getMenu().findItem(R.id.revert_entry);
         item.setVisible(true);
         boolean afterToday = DateUtils.isAfterToday(mDate);
         item.setEnabled(isEditable() && afterToday);

      }
      if (active) {
         popup.setOnMenuItemClickListener(this);
      } else {
         popup.getMenu().findItem(R.id.revert_entry).setEnabled(false);
         popup.getMenu().findItem(R.id.edit_entry).setEnabled(false);
         popup.getMenu().findItem(R.id.delete_entry).setEnabled(false);
      }
      popup.show();
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      // mSelectedBeverage is cleared before acting, so a second click on the same popup returns
      // false. Ids not listed here also return false.
      boolean handled = false;
      if (mSelectedBeverage != null) {
         Beverage beverage = mSelectedBeverage;
         mSelectedBeverage = null;
         switch (item.getItemId()) {
            case R.id.revert_entry:
               revertReplace(beverage);
               handled = true;
               break;
            case R.id.edit_entry:
               CreateFromFoodActivity.startForResult(this, beverage, beverage.getAppUuidFood(), mDate,
                                                     mBlock, 0);
               handled = true;
               break;
            case R.id.delete_entry:
               showDeleteBeverageConfirmationDialog(beverage);
               handled = true;
               break;
         }
      }
      return handled;
   }

   /**
    * Does nothing without revert data. Otherwise the beverage is changed in place by
    * Beverage.revertReplace and then saved through the manager.
    */
   private void revertReplace(Beverage beverage) {
      if (beverage.getRevert() != null) {
         Beverage.revertReplace(beverage);
         mManager.update(beverage);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a successful EDIT_ALL_REQUEST closes the screen; results from the food selection and
      // create screens are ignored here.
      if (resultCode == RESULT_OK) {
         if (requestCode == EDIT_ALL_REQUEST) {
            finish();
         }
      }
   }

}
