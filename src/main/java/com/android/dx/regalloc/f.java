package com.android.dx.regalloc;

class f {
}
