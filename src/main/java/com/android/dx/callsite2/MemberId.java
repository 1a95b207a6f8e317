package com.android.dx.callsite2;

/**
 * Identifies a member by the constant that refers to it.
 */
public final class MemberId {
    private final Constant ref;

    public MemberId(Constant ref) {
        this.ref = ref;
    }

    public Constant getRef() {
        return ref;
    }

    public String toHumanString() {
        return ref.getDescription();
    }
}
