package com.android.dx.e.a;

class b {
}
