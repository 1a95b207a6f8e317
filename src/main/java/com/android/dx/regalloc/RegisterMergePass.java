package com.android.dx.regalloc;

class RegisterMergePass {
}
