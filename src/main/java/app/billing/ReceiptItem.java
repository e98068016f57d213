/*
 * One receipt entry; resultCode stays raw text for GooglePurchase.classifyResponse to read.
 */
package app.billing;

public final class ReceiptItem {
    public String resultCode;
}
