/*
 * Stores a context and four int settings exactly as passed: initial capacity, suffix capacity,
 * register count and parameter size. The constructor checks none of them, not even the context for
 * null, and there are no getters.
 */
package com.android.dx.dex.insns;


/** Builder of a method's instruction list; filled through the translator's call sites. */
public final class InsnListBuilder2 {
    private final com.android.dx.b.a_2 context;
    private final int initialCapacity;
    private final int suffixCapacity;
    private final int regCount;
    private final int paramSize;

    public InsnListBuilder2(com.android.dx.b.a_2 context, int initialCapacity, int suffixCapacity,
            int regCount, int paramSize) {
        this.context = context;
        this.initialCapacity = initialCapacity;
        this.suffixCapacity = suffixCapacity;
        this.regCount = regCount;
        this.paramSize = paramSize;
    }
}
