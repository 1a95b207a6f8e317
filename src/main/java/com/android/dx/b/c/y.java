/*
 * Abstract base that keeps one int fixed at construction, read through c(), and leaves four
 * abstract operations to subclasses.
 */
package com.android.dx.b.c;

import java.io.PrintWriter;

public abstract class y
  implements com.android.dx.f.y
{
  /**
   * Final and set only by the constructor, so c() always returns the constructor's argument.
   */
  private final int a;
  
  public y(int a)
  {
    this.a = a;
  }
  
  public final int c()
  {
    return this.a;
  }
  
  public abstract com.android.dx.d.c.y a();
  
  public abstract void a(PrintWriter writer, boolean verbose);
  
  public abstract void a(v owner);
  
  public abstract int a(v owner, com.android.dx.f.a_2 out, int offset, int index);
}
