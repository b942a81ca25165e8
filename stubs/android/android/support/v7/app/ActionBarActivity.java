/*
 * Stand-in for appcompat-v7's android.support.v7.app.ActionBarActivity.
 *
 * appcompat-v7 is not served to this build (only support-v4 r7 is on the classpath), but the
 * app's DaggerActivity extends ActionBarActivity. The app calls nothing of appcompat's own API:
 * it takes the framework's action bar (BaseActivity calls getActionBar()) and the support
 * fragments of FragmentActivity, so this class is a plain FragmentActivity with nothing added.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
}
