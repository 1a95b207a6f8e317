package com.android.dx.e;

class X {
}
