package com.android.dx.dex.insns;

/** The finished instruction list of a method; reached through the translator's call sites. */
public final class InsnArray {
}
