/*
 * Builds an AlertDialog with a title, a message and one positive button, but does not show it; the
 * button has no listener, so tapping it only closes the dialog. One overload takes text and the
 * other takes string resource ids, and callers must call show() themselves.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

    public static AlertDialog createSingleButtonDialog(Context ctx,
                                                       String titleText, String messageText, String btnText) {
        return new AlertDialog.Builder(ctx)
                .setTitle(titleText)
                .setMessage(messageText)
                .setPositiveButton(btnText, null)
                .create();
    }

    public static AlertDialog createSingleButtonDialog(Context ctx,
                                                       int titleTextId, int messageTextId, int btnTextId) {
        return new AlertDialog.Builder(ctx)
                .setTitle(titleTextId)
                .setMessage(messageTextId)
                .setPositiveButton(btnTextId, null)
                .create();
    }
}
