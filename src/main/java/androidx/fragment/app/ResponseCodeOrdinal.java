/*
 * One subtraction maps values 1..14 onto ordinals 0..13.
 */
package androidx.fragment.app;

public final class ResponseCodeOrdinal {
    // The ordinal of ResponseCode value v; 0, no value, gives -1.
    public static int of(int v) {
        return v - 1;
    }
}
