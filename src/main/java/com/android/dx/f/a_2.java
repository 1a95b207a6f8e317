package com.android.dx.f;

/**
 * Output of bytes that can carry annotations describing them.
 */
public interface a_2 {
}
