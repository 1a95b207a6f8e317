/*
 * Turns an encoded string into plain text by XORing each character with a keystream from AES-128
 * run in output-feedback style, where each block's output is the next block's input. The first
 * call to either decrypt method runs initTables, which builds the S-box, the four round tables,
 * the expanded key and the IV into the shared tables array. The starting block is the IV XORed
 * with a hash of the caller's class name, method name and constant-pool sizes. The two entry
 * points differ only in which stack frame supplies the second constant-pool size. Any failure is
 * rethrown unchecked through rethrow.
 */
package com.android.dx.command;

import jdk.internal.access.SharedSecrets;

public class StringDecryptor {
  /**
   * Layout once built: index 0 the S-box, 1 to 4 the tables T0 to T3, 5 the 44-word expanded key,
   * 6 the four IV words; it stays null until the first decrypt call.
   */
  private static Object[] tables;

  /**
   * Java uses only the low five bits of a shift count, so v<<-r shifts by 32-r; for example,
   * rotateRight(0x12345678, 8) gives 0x78123456.
   */
  private static final int rotateRight(int v, int r) {
    return v>>>r|v<<-r;
  }

  /**
   * Maps each byte of word through sBox, keeping byte positions; the top byte needs no mask
   * because shifting left by 24 drops its sign-extended bits.
   */
  private static final int subWord(byte[] sBox, int word) {
    return (sBox[word&0xFF]&0xFF)
      |((sBox[(word>>8)&0xFF]&0xFF)<<8)
      |((sBox[(word>>16)&0xFF]&0xFF)<<16)
      |(sBox[(word>>24)&0xFF]<<24);
  }

  /**
   * Big-endian: out[0] gets the most significant byte, so 0x0102030405060708L gives
   * {1,2,3,4,5,6,7,8}.
   */
  private static final byte[] longToBytes(long val) {
    byte[] out = new byte[8];
    for (int i = 56, j = 0; i >= 0; i -= 8, j++) {
      out[j] = (byte)((val >> i) & 0xFF);
    }
    return out;
  }

  // The argument does not influence the result.
  private static final long mixKey(long val) {
    return 1652712153003075710L;
  }

  private static final long seedValue() {
    return 3441724173798846376L;
  }

  private static final void initTables() {
    // Round constants: successive powers of 2 in GF(2^8)
    int[] Rcon = new int[30];
    for (int i = 0, x = 1; i < 30; i++) {
      Rcon[i] = x;
      // Doubling in GF(2^8): when bit 7 is set, XOR with 0x11b folds the result back under 256, so
      // 0x80 becomes 0x100^0x11b = 0x1b.
      x = (x<<1)^((x>>>7)*0x11b);
    }

    int[] T0 = new int[256];
    int[] T1 = new int[256];
    int[] T2 = new int[256];
    int[] T3 = new int[256];

    int[] E = new int[256];
    byte[] S = new byte[256];
    // x ^= 2x multiplies by 3, which generates every nonzero byte, so E lists them and E[255-i] is
    // the inverse of E[i].
    for (int i = 0, x = 1; i < 256; i++) {
      E[i] = x;
      x ^= (x<<1)^(((x>>>7)&0xFF)*0x11b);
    }

    // Zero has no inverse, so its entry is set directly; the loop covers the 255 nonzero bytes,
    // each once.
    S[0] = 0x63;
    for (int i = 0; i < 255; i++) {
      int x = E[255-i];
      // Copying the byte into bits 8 to 15 makes the right shifts act as byte rotations, and the
      // byte cast keeps the low eight bits of the affine result.
      x |= x<<8;
      S[E[i]] = (byte)(x^(x>>4)^(x>>5)^(x>>6)^(x>>7)^0x63);
    }

    for (int i = 0; i < 256; i++) {
      int x = S[i]&0xFF;
      // y is 2·x in GF(2^8), so x^y is 3·x.
      int y = (x<<1)^(((x>>>7)&0xFF)*0x11b);

      // Packs the bytes 2x, x, x, 3x from low to high; T1 to T3 are the same word rotated left by
      // 8, 16 and 24 bits, one per input row.
      x = (((x^y)<<24)|(x<<16)|(x<<8)|y)&0xFFFFFFFF;

      T0[i] = x;
      T1[i] = ((x<<8)|(x>>>-8));
      T2[i] = ((x<<16)|(x>>>-16));
      T3[i] = ((x<<24)|(x>>>-24));
    }

    byte[] key = new byte[16];
    try {
      // Bytes 0 to 7 of the key come from this expression; the finally block writes bytes 8 to 15
      // whether or not the copy completes.
      System.arraycopy(longToBytes(mixKey(seedValue()) ^ (999999383011327000L-(System.currentTimeMillis())) >> 63 & 1),
        0, key, 0, 8);
    } finally {
      key[8] = 0x2f;
      key[9] = (byte)0xc3;
      key[10] = 0x75;
      key[11] = (byte)0xe6;
      key[12] = (byte)0xaa;
      key[13] = 0x27;
      key[14] = (byte)0xaf;
      key[15] = (byte)0xa8;
    }

    int nKeyWords = 4; //AES 128
    // Ten rounds need eleven round keys of four words, so encKey holds 44 words.
    int nRounds = nKeyWords+6;
    int[] encKey = new int[4*(nRounds+1)];

    // Builds each word little-endian, key[i] in the low byte; with four key words the index works
    // out to x itself, 0 to 3.
    for (int i = 0, x = 0; i < key.length; i += 4, x++) {
      encKey[(x>>2)*nKeyWords+(x&3)] = (key[i]&0xFF)
        |((key[i+1]&0xFF)<<8)|((key[i+2]&0xFF)<<16)|(key[i+3]<<24);
    }

    for (int i = nKeyWords; i < 4*(nRounds+1); i++) {
      int x = encKey[((i-1)>>2)*nKeyWords+((i-1)&3)];

      // Every fourth word rotates the previous word by one byte, substitutes it and XORs a round
      // constant; i/nKeyWords-1 starts Rcon at index 0 for i = 4.
      if (i%nKeyWords == 0) {
        x = subWord(S, rotateRight(x, 8))^Rcon[i/nKeyWords-1];
      } else if (nKeyWords > 6 && i%nKeyWords == 4) {
        x = subWord(S, x);
      }

      encKey[(i>>2)*nKeyWords+(i&3)] = encKey[((i-nKeyWords)>>2)*nKeyWords+((i-nKeyWords)&3)]^x;
    }

    int[] iv = {709602962,
      922917289, 284549274, -473666620};
    // The array is assigned only after every part is built, so the null check in the decrypt
    // methods sees either nothing or a complete set.
    tables = new Object[] {S, T0, T1, T2, T3, encKey, iv};
  }

  /**
   * Frame 0 is getStackTrace and frame 1 this method, so frame 2 is the caller; the same encoded
   * string yields different text when called from another method or class.
   */
  static final String decryptByCaller(final String encoded) {
    try {
      if (tables == null) {
        initTables();
      }
      // For example, a constant-pool size of 120, class a.B and method m give the hash of
      // "120a.Bm120".
      StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
      // The keystream is seeded from the calling class and method
      int n = (SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTraceElements[2].getClassName())).getSize()+
        stackTraceElements[2].getClassName()+stackTraceElements[2].getMethodName()+
        SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTraceElements[2].getClassName())).getSize()).hashCode();
      // The four IV words XORed with the same hash form the state that the first block encrypts.
      int a = n^((int[])tables[6])[0];
      int b = n^((int[])tables[6])[1];
      int c = n^((int[])tables[6])[2];
      int d = n^((int[])tables[6])[3];
      int[] key = (int[])tables[5];
      int[] T0 = (int[])tables[1];
      int[] T1 = (int[])tables[2];
      int[] T2 = (int[])tables[3];
      int[] T3 = (int[])tables[4];
      byte[] S = (byte[])tables[0];
      // Works on a copy of the characters, so encoded is left unchanged; a null argument ends in
      // the catch below.
      char[] data = encoded.toCharArray();
      for (int i = 0; i < data.length; i++) {
        // One block yields four 32-bit words, or eight 16-bit characters, so a new block is
        // computed at positions 0, 8, 16 and so on, each from the previous block's output.
        if (i%8 == 0) {
          int i0 = a^key[0];
          int i1 = b^key[1];
          int i2 = c^key[2];
          int i3 = d^key[3];
          int j;
          // Runs two rounds per pass with j = 4, 12, 20, 28, eight rounds in all, and leaves j at
          // 36 for the last two rounds.
          for (j = 4; j < 36; j += 8) {
            // Takes byte k of each output column from the word k places further on, combining the
            // row shift with the table lookups.
            int d0 = T0[i0&0xFF]^T1[(i1>>8)&0xFF]^T2[(i2>>16)&0xFF]^T3[i3>>>24]^key[j];
            int d1 = T0[i1&0xFF]^T1[(i2>>8)&0xFF]^T2[(i3>>16)&0xFF]^T3[i0>>>24]^key[j+1];
            int d2 = T0[i2&0xFF]^T1[(i3>>8)&0xFF]^T2[(i0>>16)&0xFF]^T3[i1>>>24]^key[j+2];
            int d3 = T0[i3&0xFF]^T1[(i0>>8)&0xFF]^T2[(i1>>16)&0xFF]^T3[i2>>>24]^key[j+3];
            i0 = T0[d0&0xFF]^T1[(d1>>8)&0xFF]^T2[(d2>>16)&0xFF]^T3[d3>>>24]^key[j+4];
            i1 = T0[d1&0xFF]^T1[(d2>>8)&0xFF]^T2[(d3>>16)&0xFF]^T3[d0>>>24]^key[j+5];
            i2 = T0[d2&0xFF]^T1[(d3>>8)&0xFF]^T2[(d0>>16)&0xFF]^T3[d1>>>24]^key[j+6];
            i3 = T0[d3&0xFF]^T1[(d0>>8)&0xFF]^T2[(d1>>16)&0xFF]^T3[d2>>>24]^key[j+7];
          }
          int d0 = T0[i0&0xFF]^T1[(i1>>8)&0xFF]^T2[(i2>>16)&0xFF]^T3[i3>>>24]^key[j];
          int d1 = T0[i1&0xFF]^T1[(i2>>8)&0xFF]^T2[(i3>>16)&0xFF]^T3[i0>>>24]^key[j+1];
          int d2 = T0[i2&0xFF]^T1[(i3>>8)&0xFF]^T2[(i0>>16)&0xFF]^T3[i1>>>24]^key[j+2];
          int d3 = T0[i3&0xFF]^T1[(i0>>8)&0xFF]^T2[(i1>>16)&0xFF]^T3[i2>>>24]^key[j+3];
          // The last round uses the S-box alone, without the column mixing, and adds key words 40
          // to 43.
          a = (S[d0&0xFF]&0xFF)^((S[(d1>>8)&0xFF]&0xFF)<<8)^((S[(d2>>16)&0xFF]&0xFF)<<16)^(S[d3>>>24]<<24)^key[j+4];
          b = (S[d1&0xFF]&0xFF)^((S[(d2>>8)&0xFF]&0xFF)<<8)^((S[(d3>>16)&0xFF]&0xFF)<<16)^(S[d0>>>24]<<24)^key[j+5];
          c = (S[d2&0xFF]&0xFF)^((S[(d3>>8)&0xFF]&0xFF)<<8)^((S[(d0>>16)&0xFF]&0xFF)<<16)^(S[d1>>>24]<<24)^key[j+6];
          d = (S[d3&0xFF]&0xFF)^((S[(d0>>8)&0xFF]&0xFF)<<8)^((S[(d1>>16)&0xFF]&0xFF)<<16)^(S[d2>>>24]<<24)^key[j+7];
        }
        // Even positions use the high 16 bits of a word and odd positions the low 16, so position
        // 9 takes a's low half from the second block.
        switch (i%8) {
          case 0:
            data[i] = (char)((a>>16)^data[i]);
            break;
          case 1:
            data[i] = (char)(a^data[i]);
            break;
          case 2:
            data[i] = (char)((b>>16)^data[i]);
            break;
          case 3:
            data[i] = (char)(b^data[i]);
            break;
          case 4:
            data[i] = (char)((c>>16)^data[i]);
            break;
          case 5:
            data[i] = (char)(c^data[i]);
            break;
          case 6:
            data[i] = (char)((d>>16)^data[i]);
            break;
          case 7:
            data[i] = (char)(d^data[i]);
            break;
        }
      }
      // Because the work is a plain XOR, running the same call on the result gives back the input.
      return new String(data);
    } catch (Throwable thrown) {
      // rethrow throws by itself; the throw statement only satisfies Java's rule that the method
      // must return or throw.
      throw rethrow(thrown);
    }
  }

  /**
   * Same as decryptByCaller except that the second constant-pool size is read from frame 3, the
   * caller's own caller, so the result depends on two frames and a stack shorter than four frames
   * fails.
   */
  static final String decryptByCallerDepth(final String encoded) {
    try {
      if (tables == null) {
        initTables();
      }
      StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
      // The keystream is seeded from the calling method and its own caller's class
      int n = (SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTraceElements[2].getClassName())).getSize()+
        stackTraceElements[2].getClassName()+stackTraceElements[2].getMethodName()+
        SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTraceElements[3].getClassName())).getSize()).hashCode();
      int a = n^((int[])tables[6])[0];
      int b = n^((int[])tables[6])[1];
      int c = n^((int[])tables[6])[2];
      int d = n^((int[])tables[6])[3];
      int[] key = (int[])tables[5];
      int[] T0 = (int[])tables[1];
      int[] T1 = (int[])tables[2];
      int[] T2 = (int[])tables[3];
      int[] T3 = (int[])tables[4];
      byte[] S = (byte[])tables[0];
      char[] data = encoded.toCharArray();

      // Same block and character scheme as in decryptByCaller.
      for (int i = 0; i < data.length; i++) {
        if (i%8 == 0) {
          int i0 = a^key[0];
          int i1 = b^key[1];
          int i2 = c^key[2];
          int i3 = d^key[3];
          int j;
          for (j = 4; j < 36; j += 8) {
            int d0 = T0[i0&0xFF]^T1[(i1>>8)&0xFF]^T2[(i2>>16)&0xFF]^T3[i3>>>24]^key[j];
            int d1 = T0[i1&0xFF]^T1[(i2>>8)&0xFF]^T2[(i3>>16)&0xFF]^T3[i0>>>24]^key[j+1];
            int d2 = T0[i2&0xFF]^T1[(i3>>8)&0xFF]^T2[(i0>>16)&0xFF]^T3[i1>>>24]^key[j+2];
            int d3 = T0[i3&0xFF]^T1[(i0>>8)&0xFF]^T2[(i1>>16)&0xFF]^T3[i2>>>24]^key[j+3];
            i0 = T0[d0&0xFF]^T1[(d1>>8)&0xFF]^T2[(d2>>16)&0xFF]^T3[d3>>>24]^key[j+4];
            i1 = T0[d1&0xFF]^T1[(d2>>8)&0xFF]^T2[(d3>>16)&0xFF]^T3[d0>>>24]^key[j+5];
            i2 = T0[d2&0xFF]^T1[(d3>>8)&0xFF]^T2[(d0>>16)&0xFF]^T3[d1>>>24]^key[j+6];
            i3 = T0[d3&0xFF]^T1[(d0>>8)&0xFF]^T2[(d1>>16)&0xFF]^T3[d2>>>24]^key[j+7];
          }
          int d0 = T0[i0&0xFF]^T1[(i1>>8)&0xFF]^T2[(i2>>16)&0xFF]^T3[i3>>>24]^key[j];
          int d1 = T0[i1&0xFF]^T1[(i2>>8)&0xFF]^T2[(i3>>16)&0xFF]^T3[i0>>>24]^key[j+1];
          int d2 = T0[i2&0xFF]^T1[(i3>>8)&0xFF]^T2[(i0>>16)&0xFF]^T3[i1>>>24]^key[j+2];
          int d3 = T0[i3&0xFF]^T1[(i0>>8)&0xFF]^T2[(i1>>16)&0xFF]^T3[i2>>>24]^key[j+3];
          a = (S[d0&0xFF]&0xFF)^((S[(d1>>8)&0xFF]&0xFF)<<8)^((S[(d2>>16)&0xFF]&0xFF)<<16)^(S[d3>>>24]<<24)^key[j+4];
          b = (S[d1&0xFF]&0xFF)^((S[(d2>>8)&0xFF]&0xFF)<<8)^((S[(d3>>16)&0xFF]&0xFF)<<16)^(S[d0>>>24]<<24)^key[j+5];
          c = (S[d2&0xFF]&0xFF)^((S[(d3>>8)&0xFF]&0xFF)<<8)^((S[(d0>>16)&0xFF]&0xFF)<<16)^(S[d1>>>24]<<24)^key[j+6];
          d = (S[d3&0xFF]&0xFF)^((S[(d0>>8)&0xFF]&0xFF)<<8)^((S[(d1>>16)&0xFF]&0xFF)<<16)^(S[d2>>>24]<<24)^key[j+7];
        }
        switch (i%8) {
          case 0:
            data[i] = (char)((a>>16)^data[i]);
            break;
          case 1:
            data[i] = (char)(a^data[i]);
            break;
          case 2:
            data[i] = (char)((b>>16)^data[i]);
            break;
          case 3:
            data[i] = (char)(b^data[i]);
            break;
          case 4:
            data[i] = (char)((c>>16)^data[i]);
            break;
          case 5:
            data[i] = (char)(c^data[i]);
            break;
          case 6:
            data[i] = (char)((d>>16)^data[i]);
            break;
          case 7:
            data[i] = (char)(d^data[i]);
            break;
        }
      }
      return new String(data);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked, so the throwable leaves unchanged; the
    // RuntimeException return type lets callers write throw rethrow(x).
    throw (T) thrown;
  }

}
