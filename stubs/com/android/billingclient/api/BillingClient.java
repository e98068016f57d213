// Stand-in for the Google Play Billing Library's BillingClient: no store, no purchase is paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0,
                USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4,
                DEVELOPER_ERROR = 5, ERROR = 6, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8, NETWORK_ERROR = 12;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Answers at once, without startConnection, with OK and one details object per requested
     * product; the real client needs a connection first and answers asynchronously.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        if (params.productList != null) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), new QueryProductDetailsResult(details));
    }

    /**
     * Ignores params and always reports no owned purchases, unlike the real query, which returns
     * what the account owns.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<Purchase>());
    }

    // A flow without products, or a subscription without one of its offer tokens, is refused as the
    // store does; a launched flow ends as when the buyer leaves the sheet without paying.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean valid = !params.productDetailsParamsList.isEmpty();
        for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
            List<ProductDetails.SubscriptionOfferDetails> offers = p.productDetails.getSubscriptionOfferDetails();
            valid &= offers == null || offers.get(0).getOfferToken().equals(p.offerToken);
        }
        if (!valid) return result(BillingResponseCode.DEVELOPER_ERROR);
        listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        return result(BillingResponseCode.OK);
    }
}
