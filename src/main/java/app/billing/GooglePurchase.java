/*
 * Starts Google Play purchases and reads their receipts. purchase looks up the product in the
 * PurchaseManager's skuDetails map, which InappDetailsListener and SubsDetailsListener fill,
 * builds billing flow params for either an in-app product or a subscription offer, and launches
 * the flow. parseReceipt turns receipt JSON into a ReceiptResult whose items classifyResponse can
 * map to a result from 1 to 4. onPurchaseError marks the shared PurchaseStatus singleton as
 * failed.
 */
package app.billing;

import android.app.Activity;

import androidx.fragment.app.ResponseCodeOrdinal;

import app.receipt.ReceiptResult;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ResponseCode;
import com.asobimo.izanagiOfficial.UE3JavaApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePurchase extends BasePurchase {
    /**
     * Must be set before purchase is called while initialized, because its skuDetails map,
     * billingClient, activity and log are used there with no null check.
     */
    public PurchaseManager purchaseManager;
    public final Activity activity;
    public String pendingSku;
    public boolean purchasing;
    public boolean sandboxMode = false;
    public String accountId = "";

    public GooglePurchase(UE3JavaApp activity) {
        this.activity = activity;
    }

    // Maps a receipt item's result code to a purchase result (1-4); 4 when the code is missing or not a number.
    public static int classifyResponse(ReceiptItem item) {
        // Worked cases: a null item, a null code, or a code such as "abc" that parseInt rejects
        // all give 4 before any ResponseCode lookup.
        if(item == null || item.resultCode == null) return 4;
        int rc;
        try { rc = Integer.parseInt(item.resultCode); } catch(NumberFormatException e) { return 4; }
        int code = 0;
        // Picks the first value whose code(...) equals rc; if none matches, code stays 0 and goes to
        // the switch as is.
        int[] values = ResponseCode.values();
        for(int j = 0; j < values.length; j++) { if(ResponseCode.code(values[j]) == rc) { code = values[j]; break; } }

        // Case 12 alone gives 3, cases 3 to 5 give 2, and cases 0, 6 to 11 and 13 give 1; every
        // other case gives 4.
        switch(ResponseCodeOrdinal.of(code)) {
            case 0: return 1;
            case 12: return 3;
            case 6: case 7: case 8: case 9: case 10: case 11: return 1;
            case 3: case 4: case 5: return 2;
            case 13: return 1;
            default: return 4;
        }
    }

    // Launches the Play billing flow for a product; itemType 1 is "inapp", 2 is "subs".
    public final void purchase(String productId, int itemType) {
        log("[AndroidGooglePurchase] Purchase() start");
        // Results of any earlier attempt are dropped first, even when this call goes on to launch
        // nothing.
        purchaseResults.clear();
        if (initialized) {
            // Any itemType other than 1 or 2 leaves the string empty, so neither branch below adds
            // product params.
            String itemTypeStr = "";
            if (itemType == 1) itemTypeStr = "inapp";
            else if (itemType == 2) itemTypeStr = "subs";

            String obfuscatedIds = extraData; // used as both the obfuscated account id and the obfuscated profile id

            log("LOG AndroidGooglePurchase: androidPurchase productId = " + productId + " itemType = " + itemTypeStr + " extraData = " + obfuscatedIds);

            purchaseManager.log("purchase sku = " + productId);

            HashMap<String, ProductDetails> skuDetails = purchaseManager.skuDetails;
            // A null map, or a product id absent from it, skips the launch with no error reported;
            // only the end log line follows.
            if (skuDetails != null) {
                ProductDetails details = skuDetails.get(productId);
                if (details != null) {
                    purchaseManager.log("purchase get skuDetails = " + details.getProductId());

                    List<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();

                    BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder;
                    // The comparisons rely on BillingClient.ProductType's constants being the same
                    // "inapp" and "subs" strings set above.
                    if (itemTypeStr.equals(BillingClient.ProductType.INAPP)) {
                        productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details);
                        productDetailsParams.add(productDetailsParamsBuilder.build());
                    } else if (itemTypeStr.equals(BillingClient.ProductType.SUBS)) {
                        // For a subscription, the token of the first listed offer decides which
                        // offer is bought.
                        String offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();
                        productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details)
                                .setOfferToken(offerToken);
                        productDetailsParams.add(productDetailsParamsBuilder.build());
                    }

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParams)
                            .setObfuscatedAccountId(obfuscatedIds)
                            .setObfuscatedProfileId(obfuscatedIds)
                            .build();

                    // The launch result is only logged; this method reports nothing back to its
                    // caller.
                    BillingResult billingResult = purchaseManager.billingClient.launchBillingFlow(purchaseManager.activity, billingFlowParams);
                    purchaseManager.log("purchase ResponseCode = " + billingResult.getResponseCode());
                }
            }
        } else {
            log("AnrdoirGooglePurchase:not initialized.");
        }
        log("[AndroidGooglePurchase] Purchase() end");
    }

    /**
     * Reads receipt_result_code and each entry's result_code from the receipt_result array. A
     * missing key or a wrong type throws JSONException, and an empty array gives an empty item
     * list.
     */
    public final ReceiptResult parseReceipt(String json) throws JSONException {
        JSONArray items;
        ReceiptResult r = new ReceiptResult(this);
        JSONObject object = new JSONObject(json);

        r.resultCode = object.getString("receipt_result_code");
        items = object.getJSONArray("receipt_result");
        r.items = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            ReceiptItem item = new ReceiptItem();
            JSONObject itemJson = items.getJSONObject(i);

            // The value is discarded, but getString still throws JSONException when an entry lacks
            // developer_payload, so the key is required.
            itemJson.getString("developer_payload");

            item.resultCode = itemJson.getString("result_code");

            r.items.add(item);
        }
        return r;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // Reports a failed purchase; the error code "-1005" is logged as code 14.
    public final void onPurchaseError(int responseCode, String errCode) {
        // The adjusted code feeds only the log line. The failure status below is set the same way
        // whatever responseCode and errCode are.
        int code = responseCode;
        if (!isNullOrEmpty(errCode) && errCode.equals("-1005")) {
            code = 14;
        }

        PurchaseStatus status = PurchaseStatus.getInstance();
        // The flag is set before triggerPurchaseFailed(2) runs, so code reacting to that trigger
        // already sees failed as true.
        status.failed = true;
        status.triggerPurchaseFailed(2);

        log("LOG AndroidGooglePurchase: onFailer code = " + ResponseCode.name(code) + " errCode = " + errCode);
    }

}
