package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.util.Log;

/**
 * Logs the app's messages under one tag. Debug messages are only written in debug builds
 * ({@link Config#DEBUG}).
 */
public class AppLog {

    /**
     * Every message uses this one tag, so filtering logcat by it shows all of the app's messages.
     */
    private static final String TAG = "Ernahrungscoach";

    public static void d(String message) {
        if (Config.DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * Writes the throwable's stack trace after the message.
     */
    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
