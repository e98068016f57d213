/*
 * Runs a dialog action fixed at construction. Action 0 stores the clicked account in private
 * preferences and starts loading it, and 1 closes the web view. Action 2 opens an external web
 * page and 3 opens the store page; both then finish the activity and end the process. Any other
 * action only finishes the activity and ends the process.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.DialogOwner;

import app.account.AccountLoadTask;
import app.exit.FinishHolder;

import com.asobimo.izanagiOfficial.StoreLinkHandler;
import com.asobimo.izanagiOfficial.WebViewHandler;

// Dialog button handler; "which" selects the action.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed action code, distinct from onClick's i argument. Only action 0 uses i, as an index
     * into the account list.
     */
    public final int which;
    public final Object target;

    public DialogClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The action decides how target is cast: AccountSelector for 0, WebViewHandler for 1 and
        // 2, DialogOwner for 3, FinishHolder otherwise. A target of another type throws
        // ClassCastException.
        switch (which) {
            case 0:
                AccountSelector selector = (AccountSelector) target;
                // i must be a valid index into selector.accounts, or the access throws.
                selector.selectedAccount = selector.accounts[i];
                selector.log("Selected Account=" + selector.selectedAccount.name);
                SharedPreferences.Editor editor = selector.context.getSharedPreferences("ASOBIMO_ACCOUNT", Context.MODE_PRIVATE).edit();
                editor.putString("ACCOUNT_KEY", selector.selectedAccount.name);
                // apply writes the name in the background, so AccountLoadTask may start before the
                // preference reaches disk.
                editor.apply();
                new AccountLoadTask(selector).execute();
                break;
            case 1:
                ((WebViewHandler) target).activity.CloseWebView();
                break;
            case 2: {
                Uri uri = Uri.parse("http://game-site.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ((WebViewHandler) target).activity.startActivityForResult(intent, 1);
                WebViewHandler handler = (WebViewHandler) target;
                handler.activity.finish();
                // System.exit(0) ends the process right after finish, so nothing after it runs,
                // including the break.
                System.exit(0);
                break;
            }
            case 3: {
                Intent intent = new Intent();
                intent.setData(Uri.parse("market://details?id=com.example.game"));
                intent.setAction(Intent.ACTION_VIEW);
                DialogOwner holder = (DialogOwner) target;
                ((StoreLinkHandler) holder.owner).activity.startActivityForResult(intent, 1);
                ((StoreLinkHandler) holder.owner).activity.finish();
                System.exit(0);
                break;
            }
            default:
                FinishHolder holder = (FinishHolder) target;
                // Same exit as actions 2 and 3, but with no intent started first.
                holder.activity.finish();
                System.exit(0);
                break;
        }
    }
}
