/*
 * Handles the reply to the in-app product details query and chains the next query. A successful
 * reply is merged into PurchaseManager.skuDetails, then the subscription ids are queried and that
 * reply goes to SubsDetailsListener, which reaches the same manager through this listener. A
 * failed reply dispatches onInitFailure with the billing debug message.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.ArrayList;
import java.util.List;

// Stores the in-app product details, then queries the subscription products.
public final class InappDetailsListener implements ProductDetailsResponseListener {
    public final PurchaseManager manager;
    /**
     * Product ids queried as subscriptions once the in-app reply succeeds.
     */
    public final String[] subscriptionIds;

    public InappDetailsListener(PurchaseManager manager, String[] subscriptionIds) {
        this.manager = manager;
        this.subscriptionIds = subscriptionIds;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        PurchaseManager purchaseManager = this.manager;
        purchaseManager.log("refresh onSkuDetailsResponse inapp item ResponseCode = " + billingResult.getResponseCode());

        int responseCode = billingResult.getResponseCode();
        // Any code but OK stops the chain, so subscriptions are never queried.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            List<ProductDetails> productDetails = productDetailsResult.getProductDetailsList();
            if (productDetails != null) {
                for (ProductDetails productDetail : productDetails) {
                    purchaseManager.log("refresh onSkuDetailsResponse inapp item m_SkuMap put " + productDetail.getProductId());
                    // Keyed by product id, so a repeated id overwrites the earlier entry.
                    // Subscription details are added to this same map later.
                    purchaseManager.skuDetails.put(productDetail.getProductId(), productDetail);
                }
            }
            purchaseManager.log("refresh querySkuDetails subs item");
            // Stays null when subscriptionIds is null or empty, and is then passed to
            // setProductList as is.
            ArrayList<QueryProductDetailsParams.Product> products = null;
            String[] itemIds = this.subscriptionIds;
            if (itemIds != null && itemIds.length > 0) {
                products = new ArrayList<>(itemIds.length);
                for (String itemId : itemIds) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(itemId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();
                    purchaseManager.log("refresh add subs item = " + itemId);
                    products.add(product);
                }
            }
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build();
            // The new listener gets this object rather than the manager, and reads the manager
            // from its manager field.
            purchaseManager.billingClient.queryProductDetailsAsync(queryProductDetailsParams, new SubsDetailsListener(this));
        } else {
            // Only FEATURE_NOT_SUPPORTED sets billingUnavailable; other failure codes leave the
            // flag as it was. onInitFailure is dispatched for every failure code.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                PurchaseStatus.getInstance().billingUnavailable = true;
            }
            purchaseManager.dispatch("onInitFailure", billingResult.getDebugMessage());
        }
    }
}
