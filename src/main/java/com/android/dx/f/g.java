package com.android.dx.f;

import java.io.DataInputStream;

public class g extends DataInputStream {

  private final h a;

  /**
   * Creates a stream that reads from the given source.
   *
   * @param in The source the stream reads from.
   */
  public g(h in) {
    super(in);
    this.a = in;
  }
}
