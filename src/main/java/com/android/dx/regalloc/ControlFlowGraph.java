package com.android.dx.regalloc;

class ControlFlowGraph {
}
