/*
 * Robolectric tests of the app's start, account choice, web error dialog, store dialog and exit
 * dialog. Each test starts a fresh activity on a device with two Google accounts, reads the latest
 * dialog and clicks it. Clicks that end the process are caught by swapping in a SecurityManager
 * that turns the exit into an exception.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import app.exit.FinishHolder;

import com.asobimo.izanagiOfficial.StoreLinkHandler;
import com.asobimo.izanagiOfficial.UE3JavaApp;
import com.asobimo.izanagiOfficial.WebViewHandler;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    AccountManager accounts;

    @Before
    public void setUp() {
        accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"a@example.com", "b@example.com"}) {
            Account account = new Account(name, "com.google");
            shadowOf(accounts).addAccount(account);
            // Each account gets a token for the scope AccountLoadTask requests, so a load can
            // succeed.
            accounts.setAuthToken(account, "oauth2:email", "token-" + name);
        }
    }

    /**
     * setup drives the activity through onCreate, so every call runs account selection again.
     */
    static UE3JavaApp start() {
        return Robolectric.buildActivity(UE3JavaApp.class).setup().get();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Clicks the latest dialog's button, which must finish the app and end the process.
    static void clickExpectingExit(UE3JavaApp app, int button) {
        SecurityManager old = System.getSecurityManager();
        // Permissions all pass, but any System.exit call throws with its status, so the exit
        // surfaces as an exception here.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            dialog().getButton(button).performClick();
            // Runs work that the click posted to the main looper, where the exit may happen.
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if nothing called exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in every case, so later tests do not run under this manager.
            System.setSecurityManager(old);
        }
        // The click must also have called finish on the activity.
        assertTrue(app.isFinishing());
    }

    @Test
    public void startJoinsBillingAndListsAccounts() {
        UE3JavaApp app = start();
        assertSame(app.googlePurchase, app.googlePurchase.purchaseManager.purchase);
        assertSame(app, app.googlePurchase.purchaseManager.activity);
        assertArrayEquals(new String[]{"a@example.com", "b@example.com"}, shadowOf(dialog()).getItems());
    }

    @Test
    public void chosenAccountIsSavedLoadedAndKeptUntilGone() throws Exception {
        UE3JavaApp app = start();
        // Picks the second account.
        shadowOf(dialog()).clickOnItem(1);
        // Polls up to 100 times at 20 ms, about two seconds, idling the looper so onPostExecute
        // can set the token.
        for (int i = 0; i < 100 && app.accountSelector.authToken == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("token-b@example.com", app.accountSelector.authToken);

        AlertDialog shown = dialog();
        // A second start finds the saved name and loads it directly, so no new dialog appears and
        // the latest dialog is still the old one.
        Account saved = start().accountSelector.selectedAccount;
        assertSame(shown, dialog());
        assertEquals("b@example.com", saved.name);

        // With the saved account gone, the next start matches nothing and lists only the remaining
        // account.
        accounts.removeAccountExplicitly(saved);
        assertNull(start().accountSelector.selectedAccount);
        assertArrayEquals(new String[]{"a@example.com"}, shadowOf(dialog()).getItems());
    }

    @Test
    public void webPageErrorClosesOrOpensGameSite() {
        UE3JavaApp app = start();
        app.OpenWebView("http://game-site.example/news");
        // The client installed by OpenWebView; its error callback is called directly below instead
        // of by a failing load.
        WebViewHandler handler = (WebViewHandler) shadowOf(app.webView).getWebViewClient();
        handler.onReceivedError(app.webView, -2, "offline", "http://game-site.example/news");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.webView);

        // A null view is enough here, since the dialog is built from the activity.
        handler.onReceivedError(null, -2, "offline", "http://game-site.example/news");
        clickExpectingExit(app, AlertDialog.BUTTON_NEGATIVE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Game site must also have started a view intent for the site.
        assertEquals(Intent.ACTION_VIEW + " http://game-site.example", intent.getAction() + " " + intent.getDataString());
    }

    @Test
    public void storePageOpensStoreAndExits() {
        UE3JavaApp app = start();
        new StoreLinkHandler(app).show();
        clickExpectingExit(app, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.game", intent.getAction() + " " + intent.getDataString());
    }

    @Test
    public void finishExits() {
        UE3JavaApp app = start();
        new FinishHolder(app).show();
        // FinishHolder needs only the exit and finish checks.
        clickExpectingExit(app, AlertDialog.BUTTON_POSITIVE);
    }
}
