package com.android.dx.regalloc;

class BlockVisitor {
}
