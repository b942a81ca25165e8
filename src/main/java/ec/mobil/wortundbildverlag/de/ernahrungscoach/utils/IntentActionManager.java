package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the apps of the device that send a message (email or SMS) written by the app.
 */
public class IntentActionManager {

    private static final String SMS_BODY_EXTRA = "sms_body";

    /**
     * Opens an email app with the recipient, subject and text filled in.
     */
    public static void sendEmail(Activity activity, String subject, String message, String email) {
        // ACTION_SENDTO with a mailto URI limits the offered apps to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // A chooser with no title, so the user picks the app each time.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens an SMS app with the text filled in; the user chooses the recipient.
     */
    public static void sendSms(Activity activity, String message) {
        // An empty smsto: leaves the recipient open. SMS apps read the text from "sms_body".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra(SMS_BODY_EXTRA, message);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
