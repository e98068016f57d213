/*
 * Robolectric tests of the billing flow: product loading, load failures, purchase outcomes,
 * receipt parsing and result classification. Checks go through log text captured by ShadowLog and
 * through the shared PurchaseStatus singleton, whose fields setUp resets.
 */
package app.billing;

import static org.junit.Assert.*;

import app.dialog.ResponseCodeMap;
import app.receipt.ReceiptResult;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.asobimo.izanagiOfficial.UE3JavaApp;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    GooglePurchase purchase;
    PurchaseManager manager;
    /**
     * One instance for the whole process, so its state carries over between tests unless reset.
     */
    PurchaseStatus status = PurchaseStatus.getInstance();

    @Before
    public void setUp() {
        purchase = Robolectric.buildActivity(UE3JavaApp.class).setup().get().googlePurchase;
        manager = purchase.purchaseManager;
        status.failed = false;
        // Set true so a test can see refresh clear it.
        status.billingUnavailable = true;
    }

    static boolean logged(String text) {
        // Substring match over every log line captured since the last clear.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    static BillingResult result(int code) {
        // The debug message is what dispatch logs, as in "dispatch onInitFailure message 6".
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("message " + code).build();
    }

    @Test
    public void refreshLoadsInappThenSubsAndQueriesPurchases() {
        manager.refresh(new String[]{"gem"}, new String[]{"pass"});
        // A TreeSet sorts the keys, since HashMap order is not fixed.
        assertEquals("[gem, pass]", new java.util.TreeSet(manager.skuDetails.keySet()).toString());
        assertTrue(purchase.initialized);
        assertFalse(status.billingUnavailable);
        assertTrue(logged("queryPurchases ResponseCode = 0"));
    }

    @Test
    public void loadFailuresDispatchOnInitFailure() {
        InappDetailsListener inapp = new InappDetailsListener(manager, new String[]{"pass"});
        // Runs the same checks on the in-app listener and on the subscription listener built from
        // it.
        for (ProductDetailsResponseListener listener : new ProductDetailsResponseListener[]{inapp, new SubsDetailsListener(inapp)}) {
            ShadowLog.clear();
            status.billingUnavailable = false;
            // ERROR (6) must not mark billing unavailable; FEATURE_NOT_SUPPORTED (-2) below must.
            listener.onProductDetailsResponse(result(6), null);
            assertFalse(status.billingUnavailable);
            listener.onProductDetailsResponse(result(-2), null);
            assertTrue(status.billingUnavailable);
            assertTrue(logged("dispatch onInitFailure message 6") && logged("dispatch onInitFailure message -2"));
        }
        // Failures dispatch onInitFailure, never onInit, so initialized stays false.
        assertFalse(purchase.initialized);
    }

    @Test
    public void unpaidPurchaseEndsInPurchaseError() {
        manager.refresh(new String[]{"gem"}, new String[]{"pass"});
        purchase.purchase("gem", 1);
        // The gem flow ends as a user cancel: failed is set and failedCode becomes 2.
        assertTrue(status.failed);
        assertEquals(2, status.failedCode);
        assertTrue(logged("onFailer code = USER_CANCELLED errCode = -1005"));

        ShadowLog.clear();
        // A subscription launch is accepted with code 0, so its offer token must match the loaded
        // one.
        purchase.purchase("pass", 2);
        assertTrue(logged("purchase ResponseCode = 0"));
    }

    @Test
    public void purchaseLaunchesNothingUnlessLoaded() {
        purchase.purchase("gem", 1);
        // Before refresh nothing is loaded, so the purchase stops at the init check.
        assertTrue(logged("not initialized"));
        manager.refresh(new String[]{"gem"}, new String[0]);
        // An id with no loaded details launches no flow and records no failure.
        purchase.purchase("unknown", 1);
        assertFalse(logged("purchase ResponseCode"));
        assertFalse(status.failed);
    }

    @Test
    public void otherPurchaseErrorsLogTheirCode() {
        // rc 6 matches ResponseCode value 10, whose name is ERROR.
        manager.onPurchasesUpdated(result(6), null);
        assertTrue(logged("onFailer code = ERROR errCode = 6"));
    }

    @Test
    public void parseReceiptReadsCodes() throws JSONException {
        ReceiptResult r = purchase.parseReceipt("{\"receipt_result_code\":\"0\",\"receipt_result\":"
                + "[{\"developer_payload\":\"p\",\"result_code\":\"3\"},{\"developer_payload\":\"p\",\"result_code\":\"12\"}]}");
        assertEquals("0", r.resultCode);
        assertEquals("12", r.items.get(1).resultCode);
        // An entry without developer_payload makes parsing throw.
        assertThrows(JSONException.class, () -> purchase.parseReceipt(
                "{\"receipt_result_code\":\"0\",\"receipt_result\":[{\"result_code\":\"3\"}]}"));
    }

    @Test
    public void classifyResponseMapsCodes() {
        String[] codes = {"0", "3", "12", "-2", null, "x", "99"};
        // Only "0", "3" and "12" map to 2, 1 and 3; null, non-numeric and unlisted codes, and a
        // null item, give 4.
        int[] expected = {2, 1, 3, 4, 4, 4, 4};
        for (int i = 0; i < codes.length; i++) {
            ReceiptItem item = new ReceiptItem();
            item.resultCode = codes[i];
            assertEquals(codes[i], expected[i], GooglePurchase.classifyResponse(item));
        }
        assertEquals(4, GooglePurchase.classifyResponse(null));
    }

    @Test
    public void ordinalMapHasItsFiveEntries() {
        // One entry per ResponseCode value, five of them non-zero.
        assertArrayEquals(new int[]{2, 5, 0, 0, 1, 0, 4, 3, 0, 0, 0, 0, 0, 0}, ResponseCodeMap.ordinalMap);
    }
}
