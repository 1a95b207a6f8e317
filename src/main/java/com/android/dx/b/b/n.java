package com.android.dx.b.b;

/** An opcode of a dex instruction (see {@link o} for the instances). */
public final class n {
}
