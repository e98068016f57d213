package app.dialog;

import com.android.billingclient.api.ResponseCode;

// Switch map from the ordinals of ResponseCode's values to case numbers.
public abstract class ResponseCodeMap {
    /**
     * Sized to the value count; ordinals not set below stay 0.
     */
    public static final int[] ordinalMap  = new int[ResponseCode.values().length];

    static {
        // Each entry is guarded on its own, so one failing assignment does not skip the rest.
        try { ordinalMap[4] = 1; } catch (NoSuchFieldError e) {}
        try { ordinalMap[0] = 2; } catch (NoSuchFieldError e) {}
        try { ordinalMap[7] = 3; } catch (NoSuchFieldError e) {}
        try { ordinalMap[6] = 4; } catch (NoSuchFieldError e) {}
        try { ordinalMap[1] = 5; } catch (NoSuchFieldError e) {}
    }
}
