package app.receipt;

import app.billing.BasePurchase;

public final class ReceiptResult {
    public String resultCode;
    public Object items;

    public ReceiptResult(BasePurchase purchase) {
    }
}
