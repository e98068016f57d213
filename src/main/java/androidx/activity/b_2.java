package androidx.activity;

// Carries a dialog's owner to its click listener.
public final class b_2 {
    public final Object b;

    public b_2(Object b) {
        this.b = b;
    }
}
