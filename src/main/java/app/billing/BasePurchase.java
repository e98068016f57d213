/*
 * Holds state the store-specific purchase classes share: an init flag, extra data and the
 * purchases collected so far.
 */
package app.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// State shared by the store-specific purchase classes.
public abstract class BasePurchase {
    // Set only by PurchaseManager.dispatch("onInit", ...).
    public boolean initialized;
    public String extraData = "";
    public final List purchaseResults = new ArrayList();

    public void log(String s) {
        Log.d("Purchase", s);
    }
}
