/*
 * A read-only view over a slice of a byte array, reading big-endian signed and unsigned values of
 * one, two, four and eight bytes at indexes relative to the slice start. Each public read first
 * checks its byte range against the view length through b(int, int), then reads through g, which
 * keeps the sign, or h, which masks to 0..255. Sub-views share the backing array and only shift
 * the start. Copying and building error messages go through lazily linked call sites, each cached
 * in a shared slot table where the first stored result wins and later calls reuse it.
 */
package com.android.dx.f;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class e {
  /**
   * Backing array, shared with every sub-view made by a(int, int).
   */
  private final byte[] a;
  /**
   * Absolute index in a of this view's first byte; added to every relative index.
   */
  private final int b_3;
  /**
   * Length of the view in bytes; valid relative indexes run from 0 up to c, exclusive.
   */
  private final int c;

  /**
   * Enforces 0 <= start <= end <= data.length; start == end is allowed and gives an empty view.
   */
  public e(byte[] data, int start, int end) {

    if (data == null) {
      throw new NullPointerException(w$u.H(""));
    }
    if (start < 0) {
      throw new IllegalArgumentException(w$u.H(""));
    }
    if (end < start) {
      throw new IllegalArgumentException(w$u.H(""));
    }
    if (end > data.length) {
      throw new IllegalArgumentException(w$u.H(""));
    }
    this.a = data;
    this.b_3 = start;
    // Stores the length rather than end, e.g. start 4 and end 10 give c = 6.
    this.c = (end - start);
  }

  public e(byte[] data) {
    this(data, 0, data.length);
  }

  public int a() {
    return this.c;
  }

  /**
   * Bounds are relative to this view and are shifted by b_3, e.g. with b_3 = 4, a(1, 3) covers
   * absolute bytes 5 and 6 of the same array.
   */
  public e a(int start, int end) {
    b(start, end);
    return new e(this.a, start + this.b_3, end + this.b_3);
  }

  /**
   * Turns a relative offset into an absolute index into the backing array, but only when the
   * caller passes that very array instance, compared by identity.
   */
  public int a(int offset, byte[] value) {
    if (value != this.a) {
      throw new IllegalArgumentException(b$q.l(""));
    }
    return this.b_3 + offset;
  }

  /**
   * Signed byte, -128..127.
   */
  public int a(int index) {
    b(index, index + 1);
    return g(index);
  }

  /**
   * High byte sign-extended, low byte unsigned: bytes 0xFF 0x10 give -256 | 0x10 = -240.
   */
  public int b(int index) {
    b(index, index + 2);
    return g(index) << 8 | h(index + 1);
  }

  /**
   * The first byte's sign bits are shifted past bit 31, so the result is the plain 32-bit
   * big-endian value.
   */
  public int c(int index) {
    b(index, index + 4);
    return g(index) << 24
        | h(index + 1) << 16
        | h(index + 2) << 8
        | h(index + 3);
  }

  public long d(int index) {
    b(index, index + 8);
    int hi =
        g(index) << 24
            | h(index + 1) << 16
            | h(index + 2) << 8
            | h(index + 3);
    int lo =
        g(index + 4) << 24
            | h(index + 5) << 16
            | h(index + 6) << 8
            | h(index + 7);
    // The 0xffffffffL mask stops lo's sign bit from filling the upper half: hi = 1, lo = -1 give
    // 0x1FFFFFFFF, while an unmasked lo would turn every high bit on.
    return (lo & 0xffffffffL | (long) hi << 32);
  }

  /**
   * Unsigned byte, 0..255.
   */
  public int e(int index) {
    b(index, index + 1);
    return h(index);
  }

  /**
   * Unsigned 16-bit: bytes 0xFF 0x10 give 0xFF10 = 65296.
   */
  public int f(int index) {
    b(index, index + 2);
    return h(index) << 8 | h(index + 1);
  }

  /**
   * Requires room for all c bytes after targetOffset in target; the copy goes through call site 0
   * with source a from b_3 and length c.
   */
  public void a(byte[] target, int targetOffset) {
    if (target.length - targetOffset < this.c) {
      throw new IndexOutOfBoundsException(y$d.B(""));
    }
    site$0(this.a, this.b_3, target, targetOffset, this.c);
  }

  /**
   * Shared range check for slicing and every read: end is exclusive and 0 <= start <= end <= c
   * must hold, so reading a long at 0 from a 4-byte view asks for end 8 and fails.
   */
  private void b(int start, int end) {
    if (start < 0 || end < start || end > this.c) {
      // The message is built by nesting call sites 8 down to 3, each taking the builder plus one
      // text or int piece and returning a StringBuilder; site$1 then yields the String.
      throw new IllegalArgumentException(site$1(site$2(site$3(site$4(site$5(site$6(site$7(new StringBuilder(),
          w$u.H("")), start), w$u.H("")), end), w$u.H("")), this.c)));
    }
  }

  /**
   * Widening the byte keeps its sign, so 0x80 reads as -128.
   */
  private int g(int index) {
    return this.a[this.b_3 + index];
  }

  /**
   * The mask drops sign extension, so 0x80 reads as 128.
   */
  private int h(int index) {
    return this.a[this.b_3 + index] & 0xff;
  }

  /**
   * Wraps a new h over this view in g, a DataInputStream subclass.
   */
  public g b() {
    return new g(c());
  }

  /**
   * Each call builds a new h bound to this view.
   */
  public h c() {
    return new h(this);
  }

  /**
   * Static accessors that let other classes read the private length, unsigned bytes, array and
   * start.
   */
  static int access$000(e array) {
    return array.c;
  }

  static int access$100(e array, int index) {
    return array.h(index);
  }

  static byte[] access$200(e array) {
    return array.a;
  }

  static int access$300(e array) {
    return array.b_3;
  }

  // Decodes the method reference packed into data, keyed by name, and binds it as a call site.
  private static Object VX(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
    // The body runs once: attempted is set first, so a caught exception ends the loop and reaches
    // the BootstrapMethodError below.
    boolean attempted = false;

    while (!attempted) {
      MethodHandle target;
      try {
        attempted = true;
        int mixA = 0;
        int mixB = 0;
        int mixC = 0;
        int mixD = 0;

        // Two 16-bit chars pack into each key int, the lower-indexed char in the low half; a name
        // shorter than eight chars throws and linking fails.
        int[] aKey = new int[4];
        char[] xKey = name.toCharArray();
        aKey[0] = xKey[1] << 16 | xKey[0];
        aKey[1] = xKey[3] << 16 | xKey[2];
        aKey[2] = xKey[5] << 16 | xKey[4];
        aKey[3] = xKey[7] << 16 | xKey[6];

        char[] aInfo = data.toCharArray();

        // Every eight chars the four mixers are stirred for 48 rounds with the key; each char of
        // the block is then XORed with one mixer, alternating upper and lower halves. The mixers
        // carry their state from block to block.
        for (int xIdx = 0, xCount = aInfo.length; xIdx < xCount; xIdx++) {
          if (xIdx % 8 == 0) for (int round = 0; round <= 47; round++) {
            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (aKey[round % 4] + round);
            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (aKey[round % 4] + round);
            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (aKey[round % 4] + round);
            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (aKey[round % 4] + round);
          }
          switch (xIdx % 8) {
            case 0:
              aInfo[xIdx] = (char) (aInfo[xIdx] ^ mixA >> 16);
              break;
            case 1:
              aInfo[xIdx] = (char) (aInfo[xIdx] ^ mixB);
              break;
            case 2:
              aInfo[xIdx] = (char) (aInfo[xIdx] ^ mixC >> 16);
              break;
            case 3:
              aInfo[xIdx] = (char) (aInfo[xIdx] ^ mixD);
              break;
            case 4:
              aInfo[xIdx] = (char) (aInfo[xIdx] ^ mixA >> 16);
              break;
            case 5:
              aInfo[xIdx] = (char) (aInfo[xIdx] ^ mixB);
              break;
            case 6:
              aInfo[xIdx] = (char) (aInfo[xIdx] ^ mixC >> 16);
              break;
            case 7:
              aInfo[xIdx] = (char) (aInfo[xIdx] ^ mixD);
              break;
            default:
              break;
          }
        }
        // Decoded layout: char 0 picks the lookup kind, char 1 the class name length, then the
        // class name. With length 5 the name is chars 2..6, char 7 holds the method name length
        // and the method name starts at char 8; the remainder is the method descriptor.
        Class<?> aClass = Class.forName(new String(aInfo, 2, aInfo[1]));

        switch (aInfo[0]) {
          case '\u00b8':
            // One selector value takes findStatic, and any other value takes findVirtual; the
            // descriptor is resolved with e's class loader.
            target = lookup.findStatic(aClass, new String(aInfo, aInfo[1] + 3, aInfo[aInfo[1] + 2]), MethodType.fromMethodDescriptorString(new String(aInfo, aInfo[1] + aInfo[aInfo[1] + 2] + 3, aInfo.length - (aInfo[1] + aInfo[aInfo[1] + 2] + 3)), e.class.getClassLoader()));
            break;
          default:
            target = lookup.findVirtual(aClass, new String(aInfo, aInfo[1] + 3, aInfo[aInfo[1] + 2]), MethodType.fromMethodDescriptorString(new String(aInfo, aInfo[1] + aInfo[aInfo[1] + 2] + 3, aInfo.length - (aInfo[1] + aInfo[aInfo[1] + 2] + 3)), e.class.getClassLoader()));
            break;
        }
        // Adapts the handle to the requested call type; a mismatch throws and is caught below.
        target = target.asType(type);
      } catch (Exception ignored) {
        continue;
      }
      return new ConstantCallSite(target);
    }
    throw new BootstrapMethodError();
  }

  private static void site$0(Object p0, int p1, Object p2, int p3, int p4) {
    // Slot 0 holds the call site, linked on first use through handle$0 with type$1.
    Linkage$ _cell = Linkage$.cells.get(0);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(0, (Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""))

        , null);
      } catch (LinkageError _e) {
        // The error is cached too, so later calls rethrow it from get() without linking again.
        _cell = Linkage$.keep(0, null, _e);
      }
    }
    // invokeExact needs the static argument types to match type$1 exactly; anything the target
    // throws is rethrown unchanged by pass.
    try {
      ((CallSite) _cell.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
    } catch (Throwable _e) {
      throw Linkage$.pass(_e);
    }
  }

  private static MethodHandle handle$0() {
    // Slot 1 caches a handle to a static method of e shaped like VX; reflective failures become
    // LinkageErrors via failure and are cached.
    Linkage$ _cell = Linkage$.cells.get(1);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(e.class, "", type$0()), null);
      } catch (ReflectiveOperationException _e) {
        _cell = Linkage$.keep(1, null, Linkage$.failure(_e));
      } catch (LinkageError _e) {
        _cell = Linkage$.keep(1, null, _e);
      }
    }
    return ((MethodHandle) (_cell.get()));
  }

  private static MethodType type$0() {
    Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, params);
  }

  private static MethodType type$1() {
    Class<?>[] params = {Object.class, int.class, Object.class, int.class, int.class};
    return MethodType.methodType(void.class, params);
  }

  private static String site$1(Object p0) {
    // Slot 2; the String cast lets invokeExact see the return type of type$2.
    Linkage$ _cell = Linkage$.cells.get(2);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(2, (Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""))

        , null);
      } catch (LinkageError _e) {
        _cell = Linkage$.keep(2, null, _e);
      }
    }
    try {
      return ((String)((CallSite) _cell.get()).getTarget().invokeExact(p0));
    } catch (Throwable _e) {
      throw Linkage$.pass(_e);
    }
  }

  private static MethodType type$2() {
    Class<?>[] params = {Object.class};
    return MethodType.methodType(String.class, params);
  }

  private static StringBuilder site$2(Object p0, int p1) {
    // site$2, site$4 and site$6 share type$3 yet each keeps its own slot and call site.
    Linkage$ _cell = Linkage$.cells.get(3);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(3, (Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""))

        , null);
      } catch (LinkageError _e) {
        _cell = Linkage$.keep(3, null, _e);
      }
    }
    try {
      return ((StringBuilder)((CallSite) _cell.get()).getTarget().invokeExact(p0, p1));
    } catch (Throwable _e) {
      throw Linkage$.pass(_e);
    }
  }

  private static MethodType type$3() {
    Class<?>[] params = {Object.class, int.class};
    return MethodType.methodType(StringBuilder.class, params);
  }

  private static StringBuilder site$3(Object p0, Object p1) {
    Linkage$ _cell = Linkage$.cells.get(4);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(4, (Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""))

        , null);
      } catch (LinkageError _e) {
        _cell = Linkage$.keep(4, null, _e);
      }
    }
    try {
      return ((StringBuilder)((CallSite) _cell.get()).getTarget().invokeExact(p0, p1));
    } catch (Throwable _e) {
      throw Linkage$.pass(_e);
    }
  }

  private static MethodType type$4() {
    Class<?>[] params = {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, params);
  }

  private static StringBuilder site$4(Object p0, int p1) {
    Linkage$ _cell = Linkage$.cells.get(5);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(5, (Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""))

        , null);
      } catch (LinkageError _e) {
        _cell = Linkage$.keep(5, null, _e);
      }
    }
    try {
      return ((StringBuilder)((CallSite) _cell.get()).getTarget().invokeExact(p0, p1));
    } catch (Throwable _e) {
      throw Linkage$.pass(_e);
    }
  }

  private static StringBuilder site$5(Object p0, Object p1) {
    Linkage$ _cell = Linkage$.cells.get(6);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(6, (Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""))

        , null);
      } catch (LinkageError _e) {
        _cell = Linkage$.keep(6, null, _e);
      }
    }
    try {
      return ((StringBuilder)((CallSite) _cell.get()).getTarget().invokeExact(p0, p1));
    } catch (Throwable _e) {
      throw Linkage$.pass(_e);
    }
  }

  private static StringBuilder site$6(Object p0, int p1) {
    Linkage$ _cell = Linkage$.cells.get(7);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(7, (Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""))

        , null);
      } catch (LinkageError _e) {
        _cell = Linkage$.keep(7, null, _e);
      }
    }
    try {
      return ((StringBuilder)((CallSite) _cell.get()).getTarget().invokeExact(p0, p1));
    } catch (Throwable _e) {
      throw Linkage$.pass(_e);
    }
  }

  private static StringBuilder site$7(Object p0, Object p1) {
    Linkage$ _cell = Linkage$.cells.get(8);
    if (_cell == null) {
      try {
        _cell = Linkage$.keep(8, (Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""))

        , null);
      } catch (LinkageError _e) {
        _cell = Linkage$.keep(8, null, _e);
      }
    }
    try {
      return ((StringBuilder)((CallSite) _cell.get()).getTarget().invokeExact(p0, p1));
    } catch (Throwable _e) {
      throw Linkage$.pass(_e);
    }
  }

  // Holds, per slot, either a linked value or the linkage error that occurred.
  private static final class Linkage$ {
    /**
     * Nine slots: 1 holds the bootstrap handle, 0 and 2..8 hold call sites.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(9);
    final Object value;
    final LinkageError error;
    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static Linkage$ keep(int index, Object value, LinkageError error) {
      // compareAndSet installs only into an empty slot, so under a race each caller gets the entry
      // re-read from the slot, the one stored first.
      cells.compareAndSet(index, null, new Linkage$(value, error));
      return (cells.get(index));
    }
    Object get() {
      if (this.error != null) {
        // The same cached error is thrown on every call.
        throw this.error;
      }
      return this.value;
    }

    /**
     * Requires a CallSite whose target type equals arguments[2], the requested type; Errors pass
     * through and other throwables are wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object linked = bootstrap.invokeWithArguments(arguments);
        if ((!(linked instanceof CallSite))) {
          throw new ClassCastException();
        }
        if ((!((CallSite)linked).getTarget().type().equals(arguments[2]))) {
          throw new WrongMethodTypeException();
        }
        return linked;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }


    /**
     * Requires a bootstrap that takes a Lookup first and at least two parameters; its result is
     * passed through identity of the class in arguments[2], which casts it.
     */
    static Object constant(MethodHandle bootstrapHandle, Object... arguments) {
      try {
        if ((((bootstrapHandle.type()).parameterCount() < 2)
             || ((bootstrapHandle.type()).parameterType(0) != MethodHandles.Lookup.class)))
          throw new BootstrapMethodError();
        return (MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrapHandle.invokeWithArguments(arguments)));
      } catch (Error _e) {
        throw _e;
      } catch (Throwable _e) {
        throw new BootstrapMethodError(_e);
      }
    }
    static LinkageError failure(ReflectiveOperationException cause) {
      // A LinkageError cause is returned as is; otherwise IncompatibleClassChangeError is the
      // default, replaced by the matching kind, e.g. NoSuchMethodException becomes
      // NoSuchMethodError.
      if (cause.getCause() instanceof LinkageError) return (LinkageError) cause.getCause();
      LinkageError x = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) x = new IllegalAccessError(cause.getMessage());
      if (cause instanceof NoSuchMethodException) x = new NoSuchMethodError(cause.getMessage());
      if (cause instanceof NoSuchFieldException) x = new NoSuchFieldError(cause.getMessage());
      x.initCause(cause.getCause() == null ? cause: cause.getCause());
      return x;
    }
    // Rethrows any throwable without requiring it to be declared.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      // The cast to T is erased, so checked throwables escape undeclared; the return type lets
      // callers write throw pass(e).
      throw (T) e;
    }
  }
}
