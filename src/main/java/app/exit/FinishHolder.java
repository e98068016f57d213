/*
 * Shows a one-button dialog; AppTest expects the click to finish the activity and exit the process
 * with status 0.
 */
package app.exit;

import android.app.Activity;
import android.app.AlertDialog;

import app.dialog.DialogClickListener;

// A dialog whose button ends the app.
public final class FinishHolder {
    public final Activity activity;

    public FinishHolder(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        new AlertDialog.Builder(activity)
                .setMessage("The game will close.")
                .setPositiveButton("OK", new DialogClickListener(this, 4))
                .show();
    }
}
