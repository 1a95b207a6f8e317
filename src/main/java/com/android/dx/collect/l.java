/*
 * Formats integers as fixed-width hex strings, unsigned or with a leading sign, and builds
 * multi-line hex dumps of byte ranges. The formatters fill a char buffer from its right end, one
 * nibble per step, and the dump method calls them for addresses and bytes. Most character and
 * buffer operations go through private call-site methods. Each one links lazily through a
 * bootstrap method of this class and keeps the result, or the linkage error, in a shared atomic
 * slot table. A decoder turns an encoded string into the owner class, member name and descriptor
 * that each call site binds to.
 */
package com.android.dx.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Static-only holder: the private constructor below blocks instances, and all state lives in the
 * nested slot table.
 */
public final class l {
  /** This class/object is never instantiated. */
  private l() {
  }

  /**
   * Converts the lower 64 bits of the given number to hex,
   * zero-filling any necessary leading digits.
   *
   * @param value the value in question
   * @return the hex string
   */
  public static String a(long value) {
    // Sixteen digits cover all 64 bits, so the output width never depends on the value.
    char[] buf = new char[16];

    for (int i = 0; i < 16; i++) {
      // The lowest nibble goes to the rightmost free slot: for 0x1F the first step writes nibble F
      // at index 15 and the second writes 1 at index 14. The remaining steps write nibble 0. Each
      // nibble is passed with radix 16 through a linked call site, and the returned char is
      // stored.
      buf[15 - i] = site$0((int) value & 15, 16);
      // The arithmetic shift copies the sign bit, but after exactly 16 steps every original nibble
      // has been used, so negative inputs still give their two's-complement digits.
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the given number to hex, zero-filling any necessary
   * leading digits.
   *
   * @param value the value in question
   * @return the hex string
   */
  public static String a(int value) {
    char[] buf = new char[8];

    for (int i = 0; i < 8; i++) {
      // With eight steps, nibble 0xD of 0x1234ABCD lands at index 7 and nibble 0x1 at index 0.
      buf[7 - i] = site$1(value & 15, 16);
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the given number to hex, zero-filling any necessary
   * leading digits. This method takes an int, but it treats
   * that int as though it were an (unsigned) 24-bit quantity.
   *
   * @param value the value in question
   * @return the hex string
   */
  public static String b(int value) {
    // Only six nibbles are read, so bits above 23 are dropped: 0x12345678 keeps only the nibbles
    // of 0x345678.
    char[] buf = new char[6];

    for (int i = 0; i < 6; i++) {
      buf[5 - i] = site$2(value & 15, 16);
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the given number to hex, zero-filling any necessary
   * leading digits. This method takes an int, but it treats
   * that int as though it were an (unsigned) short.
   *
   * @param value the value in question
   * @return the hex string
   */
  public static String c(int value) {
    // Four nibbles: the top 16 bits of the int are ignored.
    char[] buf = new char[4];

    for (int i = 0; i < 4; i++) {
      buf[3 - i] = site$3(value & 15, 16);
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the given value to hex: four digits if it is in unsigned
   * short range, eight digits otherwise.
   *
   * @param value the value in question
   * @return the hex string
   */
  public static String d(int value) {
    // The char cast keeps the low 16 bits, so the test holds only for 0..65535. For example,
    // 0xFFFF takes the four-digit path, while 0x10000 or -1 (which casts to 65535) take the
    // eight-digit path.
    if (value == (char) value)
      return c(value);
    return a(value);
  }

  /**
   * Converts the lower 8 bits of the given number to hex, zero-filling any
   * necessary leading digits.
   *
   * @param value the value in question
   * @return the hex string
   */
  public static String e(int value) {
    // Two nibbles, so any bits above the low byte are discarded.
    char[] buf = new char[2];

    for (int i = 0; i < 2; i++) {
      buf[1 - i] = site$4(value & 15, 16);
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the bottom 4 bits of the given number to a hex string.
   *
   * @param value the value in question
   * @return {@code non-null;} the hex string
   */
  public static String f(int value) {
    char[] buf = new char[1];
    // Only the lowest nibble is used; the result is always a single character.
    buf[0] = site$5(value & 15, 16);
    return new String(buf);
  }

  /**
   * Converts the given number to signed hex, zero-filling any necessary
   * leading digits and prepending a <code>+</code> or <code>-</code> sign.
   *
   * @param value the value in question
   * @return <code>String</code> value of <code>value</code> as a signed 64-bit
   * hexadecimal value
   */
  public static String b(long value) {
    // One slot for the sign plus sixteen digit slots.
    char[] buf = new char[17];

    if (value < 0) {
      buf[0] = '-';
      // The negation overflows for Long.MIN_VALUE, which stays negative. The loop then emits
      // fifteen 0 nibbles and a top nibble of 8 after the minus sign.
      value = -value;
    } else {
      buf[0] = '+';
    }

    // Digits fill indexes 16 down to 1, leaving index 0 for the sign.
    for (int i = 0; i < 16; i++) {
      buf[16 - i] = site$6((int) value & 15, 16);
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the given number to signed hex, zero-filling any necessary
   * leading digits and prepending a <code>+</code> or <code>-</code> sign.
   *
   * @param value the value in question
   * @return <code>String</code> value of <code>value</code> as a signed 32-bit
   * hexadecimal value
   */
  public static String g(int value) {
    // Sign slot plus eight digits, so the result is always nine characters.
    char[] buf = new char[9];

    if (value < 0) {
      buf[0] = '-';
      // Integer.MIN_VALUE negates to itself; its nibbles come out as 8 followed by seven 0s after
      // the minus sign.
      value = -value;
    } else {
      buf[0] = '+';
    }

    for (int i = 0; i < 8; i++) {
      buf[8 - i] = site$7(value & 15, 16);
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the lower 16 bits of the given number to signed hex,
   * zero-filling any necessary leading digits and prepending
   * a <code>+</code> or <code>-</code> sign.
   *
   * @param value the value in question
   * @return the hex string
   */
  public static String h(int value) {
    char[] buf = new char[5];

    if (value < 0) {
      buf[0] = '-';
      // After negation only four nibbles are emitted, so a magnitude above 0xFFFF loses its high
      // digits: -0x12345 yields the sign and the nibbles 2, 3, 4, 5.
      value = -value;
    } else {
      buf[0] = '+';
    }

    for (int i = 0; i < 4; i++) {
      buf[4 - i] = site$8(value & 15, 16);
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the lower 8 bits of the given number is signed hex,
   * zero-filling any necessary leading digits and prepending
   * a <code>+</code> or <code>-</code> sign.
   *
   * @param value the value in question
   * @return the hex string
   */
  public static String i(int value) {
    // Three slots: the sign, then two digits.
    char[] buf = new char[3];

    if (value < 0) {
      buf[0] = '-';
      value = -value;
    } else {
      buf[0] = '+';
    }

    // Only the low byte of the magnitude is shown: -1 becomes a minus sign followed by nibbles 0
    // and 1.
    for (int i = 0; i < 2; i++) {
      buf[2 - i] = site$9(value & 15, 16);
      value >>= 4;
    }

    return new String(buf);
  }

  /**
   * Converts the indicated array of bytes into ASCII-formatted
   * hex, just like a hex dump utility.
   *
   * @param bytes   {@code non-null;} bytes to dump
   * @param offset  offset within {@code bytes} of the first byte to dump
   * @param length  number of bytes to dump
   * @param outOffset  offset value to print out for the first byte
   * @param bpl   the maximum number of bytes to dump in a line
   * @param width   the number of columns for the address at the left
   * @return {@code non-null;} the hex dump
   */
  public static String a(byte[] bytes, int offset, int length,
                         int outOffset, int bpl, int width) {
    // end may overflow to a negative number when offset and length are both large; the check below
    // catches that case.
    int end = offset + length;

    // OR-ing the three values is negative if any one of them is negative. This rejects negative
    // offset or length and an overflowed end in one test, for example offset Integer.MAX_VALUE
    // with length 1. The exception message is built through chained call sites that append
    // bytes.length, offset and end in that order.
    if ((offset | length | end) < 0 || end > bytes.length) {
      throw new IndexOutOfBoundsException(site$17(site$18(site$19(site$20(site$21(site$22(site$23(new StringBuilder(),
          b$q.l("")), bytes.length), b$q.l("")), offset), b$q.l("")), end)));
    }

    // A negative starting address is rejected even though the byte range itself may be valid.
    if (outOffset < 0) {
      throw new IllegalArgumentException(b$q.l(""));
    }

    // No bytes means no lines at all, not even a lone address.
    if (length == 0) {
      return "";
    }

    // Capacity is only an initial size guess; the buffer grows as needed.
    StringBuffer out = new StringBuffer(length * 4 + 6);
    boolean first = true;
    // Counts the bytes already written on the current line; zero means a new line must begin.
    int at = 0;

    while (length > 0) {
      if (at == 0) {
        String offHex;
        switch (width) {
        case 2: offHex = e(outOffset); break;
        case 6: offHex = b(outOffset); break;
        case 4: offHex = c(outOffset); break;
        default: offHex = a(outOffset); break;
        }
        site$10(out, offHex);
        // A separator obtained from an encoded string follows the address.
        site$11(out, b$q.l(""));
      } else if ((at & 1) == 0) {
        // Inside a line, a space goes before every even-numbered position, so bytes print in
        // pairs. With bpl 8, positions 2, 4 and 6 get a space before them.
        site$12(out, ' ');
      }

      // Masking with 0xff turns a signed byte such as -1 into 255 before it is formatted as two
      // digits.
      int value = bytes[offset] & 0xff;
      String hex = e(value);
      site$13(out, hex);

      // outOffset advances with every byte but is printed only at a line start. With outOffset
      // 0x100 and bpl 16, lines are addressed 0x100, 0x110, and so on.
      outOffset++;
      offset++;
      length--;
      at++;

      // at starts from 1 after the first increment, so a bpl of zero or less never matches and the
      // whole dump stays on one line.
      if (at == bpl) {
        site$14(out, '\n');
        at = 0;
        continue;
      }
    }

    // Ends a last partial line; a full last line already got its newline inside the loop.
    if (at != 0) {
      site$15(out, '\n');
    }

    return site$16(out);
  }

  // Decodes the call-site data with a key taken from the name. The decoded data holds
  // the invoke kind, the length-prefixed owner class name, the length-prefixed member
  // name and the member's descriptor.
  private static Object Is(MethodHandles.Lookup lkp, String name, MethodType type, String str) {
    // Stays null unless a handle is found; any exception in decoding or lookup is replaced by a
    // bare BootstrapMethodError.
    MethodHandle lastMH = null;
    try {
      // The key is built from the first eight chars of the name, two chars per int with the
      // odd-indexed char in the high half. A name shorter than eight chars throws, and that
      // surfaces as the BootstrapMethodError below.
      final int[] key = new int[4];
      final char[] digits = name.toCharArray();
      key[0] = digits[1] << 16 | digits[0];
      key[1] = digits[3] << 16 | digits[2];
      key[2] = digits[5] << 16 | digits[4];
      key[3] = digits[7] << 16 | digits[6];

      final char[] chars = str.toCharArray();

      // Four running state words start at zero and are never reset, so each block's mask depends
      // on all earlier blocks.
      int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
      final int len = chars.length;
      for (int i = 0; i < len; ++i) {
        // The state is remixed once per eight-char block, at indexes 0, 8, 16 and so on.
        if (i % 8 == 0) {
          // Forty-eight rounds are run, cycling through the four key words with the round number
          // added. k0/k1 and k2/k3 each update as an interleaved pair.
          for (int j = 0; j <= 47; j++) {
            k1 += k0 + (((k0 << 6) ^ (k0 >> 8)) + (key[j % 4] + j));
            k0 += k1 + (((k1 << 6) ^ (k1 >> 8)) + (key[j % 4] + j));
            k3 += k2 + (((k2 << 6) ^ (k2 >> 8)) + (key[j % 4] + j));
            k2 += k3 + (((k3 << 6) ^ (k3 >> 8)) + (key[j % 4] + j));
          }
        }
        // Within a block, positions 0 and 4 share the high half of k0, and 1 and 5 share the low
        // half of k1. Positions 2 and 6 share the high half of k2, and 3 and 7 share the low half
        // of k3. The char cast keeps the low 16 bits of the XOR.
        switch (i % 8) {
          case 0: case 4: chars[i] = (char) (k0 >> 16 ^ chars[i]); break;
          case 1: case 5: chars[i] = (char) (k1 ^ chars[i]); break;
          case 2: case 6: chars[i] = (char) (k2 >> 16 ^ chars[i]); break;
          case 3: case 7: chars[i] = (char) (k3 ^ chars[i]); break;
          default: break;
        }
      }

      // In the decoded layout, chars[1] is the owner name length L and the name occupies indexes 2
      // to L+1. For L = 3, the name is at indexes 2 to 4.
      final Class<?> ownerClass = Class.forName(new String(chars, 2, chars[1]));
      final MethodHandle mh;
      // chars[0] selects the lookup kind: the marked value gives a static lookup, and every other
      // value gives a virtual lookup. The member name length M sits at L+2, the name starts at
      // L+3, and the descriptor runs from L+M+3 to the end. With L = 3 and M = 2, the descriptor
      // starts at index 8.
      switch (chars[0]) {
      case '\u00b8': // invokestatic
        mh = lkp.findStatic(ownerClass,
            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
            MethodType.fromMethodDescriptorString(
                new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                l.class.getClassLoader()));
        break;
      default:
        mh = lkp.findVirtual(ownerClass,
            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
            MethodType.fromMethodDescriptorString(
                new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                l.class.getClassLoader()));
        break;
      }
      // Adapts the found handle to the call site's requested type; a mismatch that cannot be
      // adapted throws, and that is reported as a linkage failure.
      lastMH = mh.asType(type);
    } catch (Exception re) {
      throw new BootstrapMethodError();
    }
    return new ConstantCallSite(lastMH);
  }

  /**
   * Links slot 0 on first use, then invokes its target with exact types. The returned char is
   * stored by the hex formatters. Later calls find the slot filled and skip linking.
   */
  private static char site$0(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        // The bootstrap receives this class's lookup, an encoded name, the (int,int)char type and
        // an encoded data string, in the same order as the decoder's parameters.
        linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        // The error is stored, so every later call rethrows the same failure instead of retrying
        // the link.
        linked = Linkage$.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs the static argument and return types to match the target exactly; the
      // char cast and int arguments provide that match.
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      // Rethrows whatever the target threw, checked or not, without wrapping it.
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Slot 1 holds the bootstrap handle: a static method of this class with the decoder's (Lookup,
   * String, MethodType, String) Object signature.
   */
  private static MethodHandle handle$0() {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(l.class, "", type$0()), null);
      } catch (ReflectiveOperationException error) {
        // Reflective lookup failures are turned into the matching LinkageError before they are
        // cached.
        linked = Linkage$.keep(1, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * The bootstrap signature, which Linkage$.site expects args to follow.
   */
  private static MethodType type$0() {
    return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
  }

  /**
   * Call type for the per-nibble sites: two ints in, one char out.
   */
  private static MethodType type$1() {
    return MethodType.methodType(char.class, new Class<?>[] { int.class, int.class });
  }

  /**
   * Same as the slot 0 site, but kept in its own slot (2) so this call links and fails
   * independently. The other formatter sites use slots 3 to 10 in the same way.
   */
  private static char site$1(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(2, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static char site$2(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(3, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static char site$3(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(4, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static char site$4(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(5, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static char site$5(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(6, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static char site$6(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(7, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static char site$7(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(8, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static char site$8(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(9, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static char site$9(int value, int radix) {
    Linkage$ linked = Linkage$.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(10, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(value, radix);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Call sites for the dump buffer take the buffer as Object and return StringBuffer, matching the
   * (Object, Object) and (Object, char) types declared below. They use slots 11 to 16.
   */
  private static StringBuffer site$10(Object buffer, Object value) {
    Linkage$ linked = Linkage$.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(11, null, error);
      }
    }
    try {
      return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * (Object, Object) to StringBuffer, used by the sites that add a string to the dump.
   */
  private static MethodType type$2() {
    return MethodType.methodType(StringBuffer.class, new Class<?>[] { Object.class, Object.class });
  }

  private static StringBuffer site$11(Object buffer, Object value) {
    Linkage$ linked = Linkage$.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(12, null, error);
      }
    }
    try {
      return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuffer site$12(Object buffer, char value) {
    Linkage$ linked = Linkage$.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(13, null, error);
      }
    }
    try {
      return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * (Object, char) to StringBuffer, used for the space and newline characters.
   */
  private static MethodType type$3() {
    return MethodType.methodType(StringBuffer.class, new Class<?>[] { Object.class, char.class });
  }

  private static StringBuffer site$13(Object buffer, Object value) {
    Linkage$ linked = Linkage$.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(14, null, error);
      }
    }
    try {
      return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuffer site$14(Object buffer, char value) {
    Linkage$ linked = Linkage$.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(15, null, error);
      }
    }
    try {
      return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuffer site$15(Object buffer, char value) {
    Linkage$ linked = Linkage$.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(16, null, error);
      }
    }
    try {
      return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Produces the finished dump string from the buffer object through slot 17.
   */
  private static String site$16(Object buffer) {
    Linkage$ linked = Linkage$.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(17, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(buffer);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$4() {
    return MethodType.methodType(String.class, new Class<?>[] { Object.class });
  }

  /**
   * Last link of the exception message chain: it turns the builder into the String passed to
   * IndexOutOfBoundsException.
   */
  private static String site$17(Object builder) {
    Linkage$ linked = Linkage$.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(18, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Sites 18 to 23 take the builder and an int or Object value and return the builder, so the
   * message can be built as nested calls.
   */
  private static StringBuilder site$18(Object builder, int value) {
    Linkage$ linked = Linkage$.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(19, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$5() {
    return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, int.class });
  }

  private static StringBuilder site$19(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(20, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$6() {
    return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
  }

  private static StringBuilder site$20(Object builder, int value) {
    Linkage$ linked = Linkage$.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(21, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$21(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(22, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$22(Object builder, int value) {
    Linkage$ linked = Linkage$.cells.get(23);
    if (linked == null) {
      try {
        linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(23, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$23(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(24);
    if (linked == null) {
      try {
        linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(24, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /** Linkage state. */
  private static final class Linkage$ {
    /**
     * Twenty-five slots: 0 for nibble site 0, 1 for the bootstrap handle, 2 to 10 for nibble sites
     * 1 to 9, and 11 to 24 for the buffer and builder sites. An empty slot means not yet linked.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(25);

    /**
     * Exactly one of value and error is meant to be set: a linked object, or the error that
     * prevented linking.
     */
    final Object value;
    final LinkageError error;

    Linkage$(final Object value, final LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Only the first writer fills a slot; a thread that loses the race drops its own result and
     * returns the stored one, so all threads share one outcome.
     */
    static Linkage$ keep(final int store, final Object value, final LinkageError error) {
      cells.compareAndSet(store, null, new Linkage$(value, error));
      return cells.get(store);
    }

    /**
     * Replays a stored failure on every access, so a broken link fails the same way each time.
     */
    Object get() {
      if (error != null) throw error;
      return value;
    }

    /**
     * Runs the bootstrap with the given args and accepts only a CallSite. The target type must
     * equal args[2], which is the requested MethodType in the bootstrap argument order.
     */
    static Object site(final MethodHandle bootstrap, final Object... args) {
      try {
        final Object s = bootstrap.invokeWithArguments(args);
        if (!(s instanceof CallSite)) throw new ClassCastException();
        if (!(((CallSite) s).getTarget().type().equals(args[2]))) throw new WrongMethodTypeException();
        return s;
      } catch (Error unexpected) {
        throw unexpected;
      } catch (final Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(final MethodHandle bootstrap, final Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error unexpected) {
        throw unexpected;
      } catch (final Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * A LinkageError cause is returned as is. Otherwise the most specific error is chosen, with
     * IncompatibleClassChangeError when no case matches.
     */
    static LinkageError failure(final ReflectiveOperationException roe) {
      if (roe.getCause() instanceof LinkageError) return (LinkageError) roe.getCause();
      LinkageError le = new IncompatibleClassChangeError(roe.getMessage());
      if (roe instanceof IllegalAccessException) le = new IllegalAccessError(roe.getMessage());
      if (roe instanceof NoSuchMethodException) le = new NoSuchMethodError(roe.getMessage());
      if (roe instanceof NoSuchFieldException) le = new NoSuchFieldError(roe.getMessage());
      // Chains the original cause when there is one, otherwise the reflective exception itself.
      le.initCause(roe.getCause() == null ? roe : roe.getCause());
      return le;
    }

    /**
     * The unchecked cast lets any Throwable leave without a throws clause. The RuntimeException
     * return type lets callers write throw pass(t), although the method never returns normally.
     */
    static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
      throw (T) t;
    }
  }
}
