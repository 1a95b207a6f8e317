package com.android.dx.regalloc;

class RegisterRemapper {
}
