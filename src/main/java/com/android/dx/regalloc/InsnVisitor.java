package com.android.dx.regalloc;

interface InsnVisitor {
}
