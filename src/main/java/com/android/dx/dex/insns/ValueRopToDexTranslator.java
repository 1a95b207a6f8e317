package com.android.dx.dex.insns;


/** {@link RopToDexTranslator} that also records local values from a value table. */
public final class ValueRopToDexTranslator extends RopToDexTranslator {
    final com.android.dx.d.b.q values;

    public ValueRopToDexTranslator(InsnTranslator owner, InsnListBuilder2 builder, com.android.dx.d.b.q values) {
        super(owner, builder);
        this.values = values;
    }
}
