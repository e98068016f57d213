/*
 * Builds the billing client with itself as purchase listener, starts the product-detail queries
 * and turns purchase outcomes into state on the shared GooglePurchase. Successful purchases are
 * appended to purchase.purchaseResults; failures go to purchase.onPurchaseError with a
 * ResponseCode value and an error text.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.ResponseCode;
import com.asobimo.izanagiOfficial.UE3JavaApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Owns the billing client, loads product details and receives purchase results.
public final class PurchaseManager implements PurchasesUpdatedListener {
    public final UE3JavaApp activity;
    public final GooglePurchase purchase;
    public final BillingClient billingClient;
    /**
     * Keyed by product id; BillingTest expects both in-app and subscription ids here after
     * refresh.
     */
    public final HashMap<String, ProductDetails> skuDetails = new HashMap<>();

    public PurchaseManager(UE3JavaApp activity, GooglePurchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
        // Passing this as listener routes every launched flow's outcome to onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public final void log(String s) {
        Log.d("PurchaseManager", s);
    }

    public final void dispatch(String event, String message) {
        log("dispatch " + event + " " + message);
        // Only onInit changes state; every other event is just logged.
        if (event.equals("onInit")) purchase.initialized = true;
    }

    // Queries the in-app products; InappDetailsListener then queries the subscriptions.
    public final void refresh(String[] inappIds, String[] subsIds) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : inappIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
        }
        // An empty inappIds array still sends a query, with an empty product list.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), new InappDetailsListener(this, subsIds));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int rc = billingResult.getResponseCode();
        log("onPurchasesUpdated ResponseCode = " + rc);
        if (rc == BillingClient.BillingResponseCode.OK) {
            // OK with a null list adds nothing.
            if (purchases != null) purchase.purchaseResults.addAll(purchases);
            return;
        }
        int code = 0;
        // Finds the ResponseCode value whose code equals rc: ERROR (6) gives 10, USER_CANCELED (1)
        // gives 5, and an unlisted rc keeps 0.
        for (int v : ResponseCode.values()) { if (ResponseCode.code(v) == rc) { code = v; break; } }
        // A user cancel is reported as -1005; other failures pass rc as text, so ERROR gives (10,
        // "6").
        purchase.onPurchaseError(code, rc == BillingClient.BillingResponseCode.USER_CANCELED ? "-1005" : String.valueOf(rc));
    }
}
