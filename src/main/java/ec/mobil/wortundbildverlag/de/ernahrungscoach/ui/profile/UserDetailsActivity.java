/*
 * Loads the member's user record when the screen starts, shows gender, names, postal code, city,
 * height and the e-mail notification flag, and writes the edited values back through
 * UserManager.update. onStart subscribes to getUser and onStop cancels that subscription. The
 * first user delivered is kept in mUser and passed to populateUserDetails, which is the only place
 * that enables the finish button. Height is chosen in HeightPickerDialog and comes back through
 * onHeightSelected into mHeight. Saving copies every field into mUser, disables the button and
 * finishes the screen whether the update succeeds or fails.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseActivity;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.User;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day.HeightPickerDialog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Shows and edits the personal data of the member: the fields the server takes in a user update.
 */
public class UserDetailsActivity extends BaseActivity implements View.OnClickListener,
        HeightPickerDialog.HeightSelectedListener {

    @Inject
    UserManager mUserManager;

    private RadioGroup mGenderGroup;
    private EditText mFirstNameEdit;
    private EditText mLastNameEdit;
    private EditText mPostalCodeEdit;
    private EditText mCityEdit;
    private TextView mHeightTv;
    private CheckBox mEmailNotificationCheckBox;
    private Button mFinishButton;

    /**
     * Null until the first user arrives; saveUserDetails relies on it being set, which the
     * disabled finish button ensures.
     */
    private User mUser;
    /**
     * Height in centimetres as last shown; it seeds the picker and is written to the profile on
     * save.
     */
    private int mHeight;

    private Subscription mUserSubscription = Subscriptions.empty();
    private Subscription mUserUpdateSubscription = Subscriptions.empty();

    Action1<User> onGetUser = new Action1<User>() {
        @Override
        public void call(User user) {
            // Only the first delivery is taken, so a renewed subscription in onStart after a stop,
            // or a second emission of getUser, does not overwrite the member's unsaved edits.
            if (mUser == null) {
                mUser = user;
                populateUserDetails(user);
            }
        }
    };

    Action1<Void> onWriteUser = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            finish();
        }
    };

    /**
     * Load failures are only logged: mUser stays null and the finish button stays disabled, so
     * nothing can be saved.
     */
    Action1<Throwable> onErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLog.e("Problem with getting or updating user", throwable);
        }
    };

    Action1<Throwable> onUpdateErr = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // the details are stored locally and sent with the next sync
            AppLog.e("Problem with updating user", throwable);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);

        mGenderGroup = (RadioGroup) findViewById(R.id.gender_group);
        mFirstNameEdit = (EditText) findViewById(R.id.first_name_edit);
        mLastNameEdit = (EditText) findViewById(R.id.last_name_edit);
        mPostalCodeEdit = (EditText) findViewById(R.id.postal_code_edit);
        mCityEdit = (EditText) findViewById(R.id.city_edit);
        mHeightTv = (TextView) findViewById(R.id.height_tv);
        mEmailNotificationCheckBox = (CheckBox) findViewById(R.id.email_notification_check_box);
        mFinishButton = (Button) findViewById(R.id.finish_button);

        // Stays disabled until populateUserDetails runs, since saving needs mUser.
        mFinishButton.setEnabled(false);
        mFinishButton.setOnClickListener(this);
        mHeightTv.setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUserSubscription = mUserManager.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onGetUser, onErr);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUserSubscription.unsubscribe();
    }

    private void populateUserDetails(User user) {
        // A gender that is neither FEMALE nor MALE leaves the radio group unchecked.
        if (user.getGender() == User.Gender.FEMALE) {
            mGenderGroup.check(R.id.gender_female_radio);
        } else if (user.getGender() == User.Gender.MALE) {
            mGenderGroup.check(R.id.gender_male_radio);
        }
        mFirstNameEdit.setText(user.getFirstName());
        mLastNameEdit.setText(user.getLastName());
        mPostalCodeEdit.setText(user.getPostalCode());
        mCityEdit.setText(user.getCity());
        mEmailNotificationCheckBox.setChecked(user.getProfile().isEmailNotification());
        showHeight(user.getProfile().getHeight());
        mFinishButton.setEnabled(true);
    }

    private void showHeight(int height) {
        // Stores and displays in one step, so the shown height and the height written on save
        // always agree.
        mHeight = height;
        mHeightTv.setText(getString(R.string.height_display_label, height));
    }

    @Override
    public void onHeightSelected(int pHeightCentimeters) {
        showHeight(pHeightCentimeters);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.height_tv:
                // Opens the picker preset with the current height; the member's choice returns
                // through onHeightSelected.
                HeightPickerDialog.showDialog(this, mHeight);
                break;

            case R.id.cancel_button:
                finish();
                break;

            case R.id.finish_button:
                saveUserDetails();
                break;
        }
    }

    private void saveUserDetails() {
        // With no radio button checked, getCheckedRadioButtonId returns -1, which matches neither
        // case, so the stored gender is kept.
        switch (mGenderGroup.getCheckedRadioButtonId()) {
            case R.id.gender_female_radio:
                mUser.setGender(User.Gender.FEMALE);
                break;
            case R.id.gender_male_radio:
                mUser.setGender(User.Gender.MALE);
                break;
        }
        mUser.setFirstName(mFirstNameEdit.getText().toString());
        mUser.setLastName(mLastNameEdit.getText().toString());
        mUser.setPostalCode(mPostalCodeEdit.getText().toString());
        mUser.setCity(mCityEdit.getText().toString());
        mUser.getProfile().setHeight(mHeight);
        mUser.getProfile().setEmailNotification(mEmailNotificationCheckBox.isChecked());

        // Disabled so a second tap cannot send a second update; both callbacks finish the screen,
        // so it is never re-enabled.
        mFinishButton.setEnabled(false);
        mUserUpdateSubscription = mUserManager.update(mUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onWriteUser, onUpdateErr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the update; the load subscription is already cancelled in onStop.
        mUserUpdateSubscription.unsubscribe();
    }
}
