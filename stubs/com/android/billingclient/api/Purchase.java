// Stand-in for the Google Play Billing Library's Purchase; the stand-in store never makes one.
package com.android.billingclient.api;

/**
 * Has none of the real class's accessors.
 */
public final class Purchase {
}
