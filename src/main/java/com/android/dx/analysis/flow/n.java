package com.android.dx.analysis.flow;

/**
 * A block of the method that a liveness pass walks.
 */
class n {
}
