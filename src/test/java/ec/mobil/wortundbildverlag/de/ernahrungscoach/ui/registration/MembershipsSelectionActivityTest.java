/*
 * Tests buying a membership through MembershipsSelectionActivity, with IabHelper answering from
 * the purchase a test puts in its static store. buy(...) takes a member with user type D to the
 * contract dialog, sets the store's purchase, approves the contract and idles. The tests then
 * check the screen and the user type read back from the server. Without a purchase the flow ends
 * as cancelled; with one, the server's verification decides between an extended membership (type
 * C) and the unrecoverable error.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.registration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.Screens;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.IabHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.purchase.google.Purchase;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain.UserType;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MembershipsSelectionActivityTest {

    @Rule
    public Screens.Server mServer = new Screens.Server();

    @After
    public void emptyTheStore() {
        // The purchase lives in a static field of IabHelper and so outlives the test; clearing it
        // keeps one test's purchase out of the next.
        IabHelper.setPurchase(null);
    }

    /**
     * A member whose subscription has ended logs in and buys a membership: the screen a diary
     * change sends him to (DayOverviewFragment: his user type D), the contract, its approval; the
     * store then holds the given purchase (null: none, the billing stand-in answers unpaid).
     */
    private MembershipsSelectionActivity buy(Purchase purchase) {
        mServer.server.addMember("anna@example.org", "geheim123", 3);
        Screens.logIn("anna@example.org", "geheim123");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MembershipsSelectionActivity.startForResult(start, UserType.D, 1221);
        MembershipsSelectionActivity selection = Robolectric.buildActivity(MembershipsSelectionActivity.class,
                Screens.nextStarted(start)).setup().get();
        selection.findViewById(R.id.purchase_button).performClick();
        // Waits up to 100 rounds for the contract: the latest dialog must be an AlertDialog that
        // holds the license check box.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.purchase_license_check_box) != null); i++) {
            Screens.idle(100);
        }
        Dialog contract = ShadowDialog.getLatestDialog();
        // Set just before approval, so launchPurchaseFlow reads it: null gives
        // IABHELPER_USER_CANCELLED, and a purchase with the sku the screen asks for gives OK.
        IabHelper.setPurchase(purchase);
        contract.findViewById(R.id.purchase_license_check_box).performClick();
        ((AlertDialog) contract).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(2000);
        return selection;
    }

    private static UserType userType(MembershipsSelectionActivity selection) {
        // toBlocking().first() waits for the first user from the network and fails if none comes.
        return UserType.fromUser(selection.mUserManager.getUserFromNetwork().toBlocking().first());
    }

    @Test
    public void unpaidPurchaseLeavesTheMemberWithoutSubscription() {
        MembershipsSelectionActivity selection = buy(null);
        assertTrue(selection.findViewById(R.id.purchase_button).isEnabled());
        assertTrue(selection.findViewById(R.id.normal_content).isShown());
        assertEquals(UserType.D, userType(selection));
    }

    @Test
    public void purchaseVerifiedByApsExtendsTheMembership() throws Exception {
        // The server will accept order id "T.1", the one in purchase()'s JSON, and 30 is the
        // number purchase_text is formatted with in the expected message.
        mServer.server.verifyPurchase("T.1", 30);
        MembershipsSelectionActivity selection = buy(purchase());
        DialogFragment extended = null;
        for (int i = 0; i < 100 && extended == null; i++) {
            Screens.idle(100);
            extended = (DialogFragment) selection.getSupportFragmentManager().findFragmentByTag("MembershipExtendedDialog");
        }
        TextView message = (TextView) extended.getDialog().findViewById(android.R.id.message);
        assertEquals(selection.getString(R.string.purchase_text, 30), message.getText().toString());
        assertEquals(UserType.C, userType(selection));
    }

    @Test
    public void purchaseApsDidNotVerifyIsRefused() throws Exception {
        // Unlike the test above, no verifyPurchase is set up for this order.
        MembershipsSelectionActivity selection = buy(purchase());
        String error = selection.getString(R.string.aps_nonrecoverable_error);
        String shown = Screens.waitFor(selection, error);
        assertTrue(shown, shown.contains(error));
        // The error replaces the normal content, which must then be hidden.
        assertFalse(selection.findViewById(R.id.normal_content).isShown());
        assertEquals(UserType.D, userType(selection));
    }

    private static Purchase purchase() throws Exception {
        return new Purchase("subs", "{\"orderId\":\"T.1\",\"productId\":\"ec_mitgliedschaft\",\"purchaseState\":0}", "signature");
    }
}
