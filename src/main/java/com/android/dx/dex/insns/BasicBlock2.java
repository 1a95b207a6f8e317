package com.android.dx.dex.insns;


/** The code addresses of a method's blocks; they are reached through the translator's call sites. */
public final class BasicBlock2 {
    /** {@code non-null;} the method whose blocks these are */
    private final com.android.dx.d.b.C method;

    public BasicBlock2(com.android.dx.d.b.C method) {
        if (method == null) {
            throw new NullPointerException(Messages.message(""));
        }
        this.method = method;
    }
}
