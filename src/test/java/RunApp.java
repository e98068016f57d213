/*
 * A Robolectric driver with no assertions; its result is the printed dialog and log lines.
 */
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;

import com.asobimo.izanagiOfficial.UE3JavaApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// The start command: starts the app on a device with one Google account, prints what it shows and
// logs, then does the game engine's part: loads a few products and buys one.
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        // Sends android.util.Log output to System.out so the classes' log lines print.
        ShadowLog.stream = System.out;
        Account account = new Account("player@example.com", "com.google");
        AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accountManager).addAccount(account);
        // Gives the account a token for the scope AccountLoadTask asks for.
        accountManager.setAuthToken(account, "oauth2:email", "token-1");

        // setup runs onCreate, so account selection has already run; with no saved choice it shows
        // the list dialog read next.
        UE3JavaApp app = Robolectric.buildActivity(UE3JavaApp.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " " + Arrays.toString(shadowOf(dialog).getItems()));

        // A purchase needs loaded products, so refresh comes first; BillingTest expects this gem
        // purchase to end as a user cancel.
        app.googlePurchase.purchaseManager.refresh(new String[]{"gem_100", "gem_500"}, new String[]{"monthly_pass"});
        app.googlePurchase.purchase("gem_100", 1);
    }
}
