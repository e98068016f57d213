package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.exit.FinishHolder;

import com.asobimo.izanagiOfficial.WebViewHandler;

// Dialog button handler; "which" selects the action.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final Object target;

    public DialogClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The action decides how target is cast: AccountSelector for 0, WebViewHandler for 1 and
        // 2, b_2 for 3, FinishHolder otherwise. A target of another type throws
        // ClassCastException.
        switch (which) {
            case 0:
                AccountSelector thiz = (AccountSelector) target;
                // i is the index of the clicked row and must fall within accounts.
                thiz.selectedAccount = thiz.accounts[i];
                thiz.log("Selected Account=" + thiz.selectedAccount.name);
                // The choice is saved under ACCOUNT_KEY before loading starts, so it is still
                // there on the next launch.
                SharedPreferences.Editor editor = thiz.context.getSharedPreferences("ASOBIMO_ACCOUNT", 0).edit();
                editor.putString("ACCOUNT_KEY", thiz.selectedAccount.name);
                editor.apply();
                new app.account.AccountLoadTask(thiz).execute(new Void[0]);
                break;
            case 1:
                ((WebViewHandler) target).activity.CloseWebView();
                break;
            case 2: {
                Uri uri = Uri.parse("http://game-site.example");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                ((WebViewHandler) target).activity.startActivityForResult(intent, 1);
                WebViewHandler handler = (WebViewHandler) target;
                handler.activity.finish();
                // Exit ends the process right after finish, so no later code in the app runs.
                System.exit(0);
                break;
            }
            case 3: {
                Intent intent = new Intent();
                // Same pattern as case 2, but it opens the store page instead.
                intent.setData(Uri.parse("market://details?id=com.example.game"));
                intent.setAction("android.intent.action.VIEW");
                androidx.activity.b_2 holder = (androidx.activity.b_2) target;
                ((com.asobimo.izanagiOfficial.StoreLinkHandler) holder.b).activity.startActivityForResult(intent, 1);
                ((com.asobimo.izanagiOfficial.StoreLinkHandler) holder.b).activity.finish();
                System.exit(0);
                break;
            }
            default:
                FinishHolder holder = (FinishHolder) target;
                holder.activity.finish();
                System.exit(0);
                break;
        }
    }
}
