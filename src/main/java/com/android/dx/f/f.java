/*
 * An interface with one method, a(), returning an int.
 */
package com.android.dx.f;

public interface f {
  int a();
}
