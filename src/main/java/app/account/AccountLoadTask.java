/*
 * Loads the chosen account's auth token on a worker thread and stores it on the selector on the
 * main thread.
 */
package app.account;

import android.accounts.AccountManager;
import android.os.AsyncTask;

import app.dialog.AccountSelector;

// Gets the selected account's token off the main thread.
public final class AccountLoadTask extends AsyncTask<Void, Void, String> {
    public final AccountSelector selector;

    public AccountLoadTask(AccountSelector selector) {
        this.selector = selector;
    }

    @Override
    protected final String doInBackground(Void... params) {
        try {
            // blockingGetAuthToken waits, so it runs here; any failure is logged and yields null.
            return AccountManager.get(selector.context).blockingGetAuthToken(selector.selectedAccount, "oauth2:email", true);
        } catch (Exception e) {
            selector.log("Account load failed " + e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(String token) {
        // Overwrites any earlier token, so a failed load leaves authToken null.
        selector.authToken = token;
        if (token != null) selector.log("Loaded Account=" + selector.selectedAccount.name);
    }
}
