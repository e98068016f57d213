/*
 * Process-wide purchase state the game reads, held in a lazily made singleton whose fields any
 * caller may set.
 */
package app.billing;

import android.util.Log;

// Purchase state that the game reads.
public final class PurchaseStatus {
    private static PurchaseStatus instance;

    public boolean failed;
    public boolean billingUnavailable;
    public int failedCode;

    public static synchronized PurchaseStatus getInstance() {
        if (instance == null) instance = new PurchaseStatus();
        return instance;
    }

    /**
     * Sets only failedCode and logs; failed is left to the caller.
     */
    public final void triggerPurchaseFailed(int code) {
        failedCode = code;
        Log.d("PurchaseStatus", "purchase failed " + code);
    }
}
