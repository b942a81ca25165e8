/*
 * Persists small app state in the default SharedPreferences: the auth and session cookies, the
 * last sync times, one-shot message flags, the last seen version code, and free string keys
 * through save, read and remove. Each write uses its own editor and apply(), so readers see the
 * new value at once while the disk write runs in the background. Absent values read back as null
 * for strings, false for flags, 0 for sync times and UNDEFINED_VERSION for the version code. The
 * cookie keys are plain literals shared by their setters, their getters and deleteCookies.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

import javax.inject.Inject;

@ApplicationScope
public class AppPreferences {

    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private static final String PREF_LAST_SYNC = "last_sync_time";
    private static final String PREF_LAST_SYNC_LOCAL = "last_sync_time_local";
    private static final String ABO_ALMOST_EXPIRED = "ABO_ALMOST_EXPIRED";
    private static final String SHOW_REACTIVATION_MESSAGE = "SHOW_REACTIVATION_MESSAGE";
    private static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";
    /**
     * Returned by getVersionCode until setVersionCode has stored a value, so callers can tell a
     * never-recorded version from a real one.
     */
    public static final int UNDEFINED_VERSION = -1;

    private static final String SHOW_POPUP = "SHOW_POPUP";

    private SharedPreferences preferences;

    @Inject
    public AppPreferences(@ForApplication Context context) {
        // The default file belongs to the package, so keys passed to save, read and remove share
        // one namespace with the typed accessors here; a free key equal to one of theirs
        // overwrites that value.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setAuthCookie(String cookie) {
        preferences.edit().putString("EC_API_AUTH", cookie).apply();
    }

    public String getAuthCookie() {
        return preferences.getString("EC_API_AUTH", null);
    }

    /**
     * Both cookie keys are removed in one editor, so they disappear together; sync times and flags
     * are kept.
     */
    public void deleteCookies() {
        AppLog.i("All cookies removed");
        preferences.edit()
                .remove("EC_API_AUTH")
                .remove("JSESSIONID")
                .apply();
    }

    public void save(String key, String value) {
        preferences.edit()
                .putString(key, value)
                .apply();
    }

    public String read(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Writes made directly on this object use the same keys and bypass the helpers in this class.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public boolean getUserLearnedDrawer() {
        return preferences.getBoolean(PREF_USER_LEARNED_DRAWER, false);
    }

    public void setUserLearnedDrawer(boolean userLearnedDrawer) {
        preferences.edit().putBoolean(PREF_USER_LEARNED_DRAWER, userLearnedDrawer).apply();
    }

    public long getLastSyncLocal() {
        return preferences.getLong(PREF_LAST_SYNC_LOCAL, 0);
    }

    public void setLastSyncLocal(long previousLastSync) {
        preferences.edit().putLong(PREF_LAST_SYNC_LOCAL, previousLastSync).apply();
    }

    public long getLastSync() {
        return preferences.getLong(PREF_LAST_SYNC, 0);
    }
    public void setLastSync(long previousLastSync) {
        preferences.edit().putLong(PREF_LAST_SYNC, previousLastSync).apply();
    }

    /**
     * Removes both sync times in one edit, after which getLastSync and getLastSyncLocal return 0.
     */
    public void clearLastSync(){
        preferences.edit().remove(PREF_LAST_SYNC)
                          .remove(PREF_LAST_SYNC_LOCAL).apply();
    }

    public void setJSessionCookie(String cookie) {
        preferences.edit().putString("JSESSIONID", cookie).apply();
    }

    public String getJSessionCookie() {
        return preferences.getString("JSESSIONID", null);
    }

    public boolean isShownAboSoonExpired() {
        return preferences.getBoolean(ABO_ALMOST_EXPIRED, false);
    }

    public void setShownAboSoonExpired(boolean shownAboSoonExpired) {
        // Writes only when the stored value differs; since an absent key reads as false, setting
        // false on a fresh install writes nothing and the key stays absent.
        if (isShownAboSoonExpired() != shownAboSoonExpired)
            preferences.edit().putBoolean(ABO_ALMOST_EXPIRED, shownAboSoonExpired).apply();
    }

    public boolean isShowReactivationMessage() {
        return preferences.getBoolean(SHOW_REACTIVATION_MESSAGE, false);
    }

    public void setShowReactivationMessage(boolean showReactivationMessage) {
        if (isShowReactivationMessage() != showReactivationMessage)
            preferences.edit().putBoolean(SHOW_REACTIVATION_MESSAGE, showReactivationMessage).apply();
    }

    /**
     * @return Last version code or "-1" if not set
     */
    public int getVersionCode() {
        return preferences.getInt(LAST_VERSION_CODE, UNDEFINED_VERSION);
    }

    public void setVersionCode(int versionCode) {
        preferences.edit().putInt(LAST_VERSION_CODE, versionCode).apply();
    }

    public void setShowEmailConfirmedPopup(boolean showEmailConfirmedPopup) {
        preferences.edit().putBoolean(SHOW_POPUP, showEmailConfirmedPopup).apply();
    }

    public boolean isShowEmailConfirmedPopup() {
        return preferences.getBoolean(SHOW_POPUP, false);
    }
}
