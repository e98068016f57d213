package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

/**
 * Second step of product loading. It adds subscription details to the shared map, marks billing
 * available, reports onInit and then queries owned in-app purchases.
 */
public final class SubsDetailsListener implements ProductDetailsResponseListener {
    public final InappDetailsListener owner;

    public SubsDetailsListener(InappDetailsListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
        PurchaseManager purchaseManager = this.owner.manager;
        purchaseManager.log("refresh onSkuDetailsResponse subs item ResponseCode = " + billingResult.getResponseCode());

        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            List<ProductDetails> productDetails = productDetailsList.getProductDetailsList();
            PurchaseManager purchaseManager2;
            // A null list still counts as success, so onInit is dispatched with only the in-app
            // details stored.
            if (productDetails != null) {
                for (ProductDetails productDetail : productDetails) {
                    purchaseManager2 = purchaseManager;
                    purchaseManager2.log("refresh onSkuDetailsResponse subs item m_SkuMap put " + productDetail.getProductId());
                    // A product id already in the map is overwritten with the newer details.
                    purchaseManager2.skuDetails.put(productDetail.getProductId(), productDetail);
                    purchaseManager = purchaseManager2;
                }
            }
            PurchaseManager purchaseManager3 = purchaseManager;
            // The only place here that clears the unavailable flag, and only after both queries
            // succeeded.
            PurchaseStatus.getInstance().billingUnavailable = false;
            purchaseManager3.dispatch("onInit", "");

            purchaseManager3.log("queryPurchases");
            // Only in-app purchases are queried; owned subscriptions are not requested here.
            purchaseManager3.billingClient
                    .queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(), new PurchasesQueryListener(purchaseManager3));
        } else {
            PurchaseManager purchaseManager4 = purchaseManager;
            // Only FEATURE_NOT_SUPPORTED sets the flag; other failures leave it as it was.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                PurchaseStatus.getInstance().billingUnavailable = true;
            }
            purchaseManager4.dispatch("onInitFailure", billingResult.getDebugMessage());
        }
    }
}
