package com.android.dx.payload;

/**
 * List of the cases of {@link SparseSwitchPayload}; its entries are read
 * through the payload's call sites.
 */
public final class v {
}
