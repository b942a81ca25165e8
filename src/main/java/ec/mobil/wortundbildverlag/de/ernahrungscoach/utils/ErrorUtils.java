package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class ErrorUtils {
    private static final long ERROR_DIALOG_AUTODISMISS_TIMEOUT = 5000;

    /**
     * Shows a dialog with an error message.
     * @param context the activity of the fragment
     * @param title the parameter title of the dialog, <b>is optional</b>
     * @param message the dialog message
     * @param onOkListener the listener for click on the button "ok", <b>is optional</b>
     */
    public static void showErrorDialog(Context context, String title, String message, DialogInterface.OnClickListener onOkListener) {
        // Without a context no dialog is shown and the call is silently dropped.
        if (context==null) return;

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setIcon(R.drawable.alert)
                .setPositiveButton(android.R.string.ok, onOkListener)
                .setTitle((title==null) ? context.getString(R.string.error_header) : title)
                .setMessage(message).create();
        dialog.show();
    }

    /**
     * Shows a dialog with the message of the given throwable.
     * @param context the activity of the fragment
     * @param throwable the error whose message is shown
     * @param onOkListener the listener for click on the button "ok", <b>is optional</b>
     */
    public static void showErrorDialog(Context context, Throwable throwable, DialogInterface.OnClickListener onOkListener) {
        if (context==null) return;
        // The text comes from throwable.getMessage() formatted into the general error string, so
        // throwable must be non-null.
        showErrorDialog(context, context.getString(R.string.error_header), context.getString(R.string.error_general, throwable.getMessage()), onOkListener);
    }

    /**
     * Logs the error and shows it in an error dialog.
     */
    public static void handleErrorInGui(Context context, Throwable ex) {
        // Logs before any context check, so the error is logged even when no dialog can be shown.
        // ex must be non-null.
        AppLog.e(ex.getMessage(), ex);
        showErrorDialog(context, ex, null);
    }

    /**
     * Construct before installing. The constructor captures whatever default handler is set at
     * that moment, and one built after installing would capture itself and recurse. Every uncaught
     * exception is logged, then passed on to that captured handler.
     */
    public static class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
        Context mContext;
        Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
        public AppExceptionHandler(Context context) {
            mContext = context;
            mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            AppLog.e("Uncaught exception", exception);
            mDefaultExceptionHandler.uncaughtException(thread, exception);
        }
    }
}
