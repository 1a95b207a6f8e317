package com.android.dx.e;

class F {
}
