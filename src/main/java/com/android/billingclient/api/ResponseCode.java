/*
 * Two parallel arrays map each value to its billing code and its name.
 */
package com.android.billingclient.api;

// The billing result codes as values 1..14; 14 is the user-cancelled code -1005.
public final class ResponseCode {
    private static final int[] CODES = {-3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 12, -1005};
    private static final String[] NAMES = {"SERVICE_TIMEOUT", "FEATURE_NOT_SUPPORTED", "SERVICE_DISCONNECTED", "OK",
            "USER_CANCELED", "SERVICE_UNAVAILABLE", "BILLING_UNAVAILABLE", "ITEM_UNAVAILABLE", "DEVELOPER_ERROR",
            "ERROR", "ITEM_ALREADY_OWNED", "ITEM_NOT_OWNED", "NETWORK_ERROR", "USER_CANCELLED"};

    /**
     * Returns a new array on each call, in table order.
     */
    public static int[] values() {
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    }

    public static int code(int v) {
        // Values outside 1..14 index out of range and throw; code(10) is 6.
        return CODES[v - 1];
    }

    /**
     * Same indexing as code, so name(10) is "ERROR".
     */
    public static String name(int v) {
        return NAMES[v - 1];
    }
}
