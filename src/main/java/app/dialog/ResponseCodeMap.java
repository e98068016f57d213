package app.dialog;

import com.android.billingclient.api.ResponseCode;

// Switch map from the ordinals of ResponseCode's values to case numbers.
public abstract class ResponseCodeMap {
    /**
     * Sized to the value count; ordinals not set below stay 0.
     */
    public static final int[] ordinalMap = new int[ResponseCode.values().length];

    static {
        ordinalMap[4] = 1;
        ordinalMap[0] = 2;
        ordinalMap[7] = 3;
        ordinalMap[6] = 4;
        ordinalMap[1] = 5;
    }
}
