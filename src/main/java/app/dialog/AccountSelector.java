/*
 * Lists the device's Google accounts, remembers which one to use and hands it to AccountLoadTask,
 * which writes the token back into authToken. A click in the list dialog goes to
 * DialogClickListener with this selector.
 */
package app.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import app.account.AccountLoadTask;

// Chooses the Google account the game signs in with.
public final class AccountSelector {
    public final Context context;
    /**
     * Refreshed on every select call.
     */
    public Account[] accounts;
    public Account selectedAccount;
    /**
     * Null until AccountLoadTask finishes, and again if that load fails.
     */
    public String authToken;

    public AccountSelector(Activity context) {
        this.context = context;
    }

    public final void log(String s) {
        Log.d("AccountSelector", s);
    }

    // The account saved by the last choice is loaded at once while it is on the device; otherwise a
    // dialog lists the accounts.
    public final void select() {
        accounts = AccountManager.get(context).getAccountsByType("com.google");
        // With no saved name this is null, which matches no account, so the dialog shows.
        String saved = context.getSharedPreferences("ASOBIMO_ACCOUNT", Context.MODE_PRIVATE).getString("ACCOUNT_KEY", null);
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
            if (names[i].equals(saved)) {
                selectedAccount = accounts[i];
                log("Saved Account=" + saved);
                new AccountLoadTask(this).execute();
                return;
            }
        }
        // names keep device order, so item i is accounts[i]; with no accounts the list is empty.
        new AlertDialog.Builder(context)
                .setTitle("Select account")
                .setItems(names, new DialogClickListener(this, 0))
                .show();
    }
}
