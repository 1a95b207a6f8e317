package com.android.dx.e;

class b {
}
