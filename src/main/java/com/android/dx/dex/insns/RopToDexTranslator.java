package com.android.dx.dex.insns;

/** Translates the instructions of one block into the builder; run through the translator's call sites. */
public class RopToDexTranslator {
    final InsnTranslator owner;
    final InsnListBuilder2 builder;

    public RopToDexTranslator(InsnTranslator owner, InsnListBuilder2 builder) {
        this.owner = owner;
        this.builder = builder;
    }
}
