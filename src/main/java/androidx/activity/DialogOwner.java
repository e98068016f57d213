/*
 * Wraps an owner object so it can be handed to a dialog click listener.
 */
package androidx.activity;

// Carries a dialog's owner to its click listener.
public final class DialogOwner {
    public final Object owner;

    public DialogOwner(Object owner) {
        this.owner = owner;
    }
}
