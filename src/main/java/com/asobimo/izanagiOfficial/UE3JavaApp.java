/*
 * Activity that links GooglePurchase and its PurchaseManager both ways, starts account selection
 * and can show a full-screen web view.
 */
package com.asobimo.izanagiOfficial;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.billing.GooglePurchase;
import app.billing.PurchaseManager;
import app.dialog.AccountSelector;

// The app's start: joins the billing classes, then asks for the account.
public class UE3JavaApp extends Activity {
    public GooglePurchase googlePurchase;
    public AccountSelector accountSelector;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googlePurchase = new GooglePurchase(this);
        // The manager gets the purchase it was built for and is stored back on it; AppTest checks
        // this link.
        googlePurchase.purchaseManager = new PurchaseManager(this, googlePurchase);
        accountSelector = new AccountSelector(this);
        // Runs last, once billing exists; it either shows the account dialog or starts a token
        // load.
        accountSelector.select();
    }

    public void OpenWebView(String url) {
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewHandler(this));
        // Each call makes a new WebView and replaces the whole content view.
        setContentView(webView);
        webView.loadUrl(url);
    }

    /**
     * Needs a prior OpenWebView; afterwards webView is null.
     */
    public void CloseWebView() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView = null;
    }
}
