/*
 * Shows a one-button store dialog; AppTest expects the click to open the store page with a view
 * intent and exit with status 0.
 */
package com.asobimo.izanagiOfficial;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.activity.DialogOwner;

import app.dialog.DialogClickListener;

// A dialog whose button opens the game's store page.
public final class StoreLinkHandler {
    public final Activity activity;

    public StoreLinkHandler(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        new AlertDialog.Builder(activity)
                .setMessage("Please update the game from the store.")
                .setPositiveButton("Store", new DialogClickListener(new DialogOwner(this), 3))
                .show();
    }
}
