package com.android.dx.regalloc;

class BlockInsn {
}
