package com.android.dx.dex.insns;

/** The code address of one block (a jump target); reached through the translator's call sites. */
public class Constant {
}
