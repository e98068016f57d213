/*
 * Receives the owned-purchases query result and appends the purchases to the same list
 * onPurchasesUpdated fills, reached through the manager's GooglePurchase.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

// Last step of product loading: keeps the owned in-app purchases.
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final PurchaseManager manager;

    public PurchasesQueryListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        manager.log("queryPurchases ResponseCode = " + billingResult.getResponseCode());
        // Any other code, or a null list, is only logged and adds nothing; earlier results stay.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            manager.purchase.purchaseResults.addAll(purchases);
        }
    }
}
