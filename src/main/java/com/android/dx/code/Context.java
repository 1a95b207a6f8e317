package com.android.dx.code;

/**
 * The context that the translators of this package work in.
 */
class Context {
}
