package com.android.dx.analysis.flow;

/**
 * The method whose blocks and registers a liveness pass walks.
 */
class y {
}
