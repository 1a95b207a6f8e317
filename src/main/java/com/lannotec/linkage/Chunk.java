/*
 * Holds a fixed length and a byte array, plus an initially empty TreeMap index from Slot to Value
 * and three package-private int positions that start at zero.
 */
package com.lannotec.linkage;

import java.util.Map;
import java.util.TreeMap;

public class Chunk {
   public final int length;
   public final byte[] data;
   public Map<Slot, Value> index;
   int cursor;
   int mark;
   int limit;

   public Chunk(int length, byte[] data) {
      this.index = new TreeMap<>();
      this.length = length;
      this.data = data;
   }
}
