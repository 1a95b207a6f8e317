package com.android.dx.e;

class w {
}
