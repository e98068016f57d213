package androidx.fragment.app;

public final class p1 {
    // The ordinal of a_2 value v; 0, no value, gives -1.
    public static int f(int v) {
        return v - 1;
    }
}
