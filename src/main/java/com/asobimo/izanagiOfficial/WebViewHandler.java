/*
 * Answers a page load error with a two-button dialog; AppTest expects Close to remove the web view
 * and Game site to open the site and exit.
 */
package com.asobimo.izanagiOfficial;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dialog.DialogClickListener;

// When the page fails to load, offers to close the web view or to open the game site.
public final class WebViewHandler extends WebViewClient {
    public final UE3JavaApp activity;

    public WebViewHandler(UE3JavaApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Each error builds a new dialog, so repeated errors show one dialog each.
        new AlertDialog.Builder(activity)
                .setMessage(description)
                .setPositiveButton("Close", new DialogClickListener(this, 1))
                .setNegativeButton("Game site", new DialogClickListener(this, 2))
                .show();
    }
}
