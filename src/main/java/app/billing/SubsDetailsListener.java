/*
 * Ends the product details chain. A successful subscription reply is merged into the shared
 * skuDetails map, billing is marked available, onInit is dispatched, and a query for owned in-app
 * purchases is handed to PurchasesQueryListener. A failed reply dispatches onInitFailure, as the
 * in-app step does.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

public final class SubsDetailsListener implements ProductDetailsResponseListener {
    public final InappDetailsListener owner;

    public SubsDetailsListener(InappDetailsListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        PurchaseManager purchaseManager = this.owner.manager;
        purchaseManager.log("refresh onSkuDetailsResponse subs item ResponseCode = " + billingResult.getResponseCode());

        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            List<ProductDetails> productDetails = productDetailsResult.getProductDetailsList();
            if (productDetails != null) {
                for (ProductDetails productDetail : productDetails) {
                    purchaseManager.log("refresh onSkuDetailsResponse subs item m_SkuMap put " + productDetail.getProductId());
                    // Subscription entries share the map with in-app entries, so a matching
                    // product id replaces the in-app entry.
                    purchaseManager.skuDetails.put(productDetail.getProductId(), productDetail);
                }
            }
            // In this chain the flag is cleared only here, once both the in-app and the
            // subscription queries have returned OK.
            PurchaseStatus.getInstance().billingUnavailable = false;
            // onInit is sent before queryPurchasesAsync is called, so it does not wait for owned
            // purchases to be checked.
            purchaseManager.dispatch("onInit", "");

            purchaseManager.log("queryPurchases");
            purchaseManager.billingClient
                    .queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(), new PurchasesQueryListener(purchaseManager));
        } else {
            // As in InappDetailsListener, only FEATURE_NOT_SUPPORTED marks billing unavailable.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                PurchaseStatus.getInstance().billingUnavailable = true;
            }
            purchaseManager.dispatch("onInitFailure", billingResult.getDebugMessage());
        }
    }
}
