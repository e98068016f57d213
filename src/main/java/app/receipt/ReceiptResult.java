/*
 * Holds a parsed receipt: its overall result code and its list of entries.
 */
package app.receipt;

import app.billing.BasePurchase;
import app.billing.ReceiptItem;

import java.util.List;

public final class ReceiptResult {
    public String resultCode;
    public List<ReceiptItem> items;

    public ReceiptResult(BasePurchase purchase) {
    }
}
