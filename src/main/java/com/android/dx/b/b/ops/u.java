/*
 * Describes and encodes a two-register instruction format for the instruction classes in
 * com.android.dx.b.b. The four public instance methods read an instruction's register list, check
 * that there are exactly two registers, report which of them pass f, render them as text, and
 * write them out as two short values. Every call into another class goes through a private static
 * helper that links one invokedynamic-style call site on first use and caches it in one slot of
 * Linkage.cells. Each helper asks the shared bootstrap (uI, reached through bootstrapHandle) to
 * resolve its target from a scrambled descriptor. The one public instance is the field b_3.
 */
package com.android.dx.b.b.ops;

import com.android.dx.b.b.I;
import com.android.dx.b.b.l;
import com.android.dx.b.b.r;
import com.android.dx.d.b.x;
import com.android.dx.f.a_2;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Stateless format object. Its behaviour comes from the overrides of r plus the lazily linked
 * helpers below.
 */
public final class u extends r {

  /**
   * Private so the shared b_3 is the only instance made here.
   */
  private u() {
  }

  /** {@inheritDoc} */
  @Override
  public String a(l insn) {
    // Reads the register list through a linked call, then joins the first register's text, the
    // piece from b$e.B and the second register's text into one builder. The innermost append runs
    // first, so the text comes out in that order.
    x regs = getRegisters(insn);
    return stringOf(append(append2(append3(new StringBuilder(), toHuman(get(regs, 0))), b$e.B("")), toHuman2(get2(regs, 1))));
  }

  /** {@inheritDoc} */
  @Override
  public String b(l insn, boolean withTypes) {
    return "";
  }

  /** {@inheritDoc} */
  @Override
  public int a() {
    return 0x03;
  }

  /** {@inheritDoc} */
  @Override
  public boolean b(l insn) {
    x regs = getRegisters2(insn);

    if (insn instanceof I && size(regs) == 2 &&
      f(getRegisterWidth(get3(regs, 0))) && f(getRegisterWidth2(get4(regs, 1)))) return true;
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public BitSet c(l insn) {
    // Sets bit 0 and bit 1 to the f result for register 0 and register 1. For example, if only the
    // second passes, the set holds just bit 1.
    x regs = getRegisters3(insn);
    int countSourceRegisters = 2;
    BitSet bits = new BitSet(countSourceRegisters);
    setBit(bits, 0, f(getRegisterWidth3(get5(regs, 0))));
    setBit2(bits, 1, f(getRegisterWidth4(get6(regs, 1))));
    return bits;
  }

  /** {@inheritDoc} */
  @Override
  public void a(a_2 output, l insn) {
    // The int read from each register is narrowed to short, so values outside -32768..32767 keep
    // only their low 16 bits. They are passed in register order after a(insn, 0) to the inherited
    // four-argument writer.
    x regs = getRegisters4(insn);
    a(output, a(insn, 0), (short) getRegisterWidth5(get7(regs, 0)), (short) getRegisterWidth6(get8(regs, 1)));
  }

  // Call site bootstrap: unscrambles data with a key taken from names, then binds the described method.
  private static Object uI(MethodHandles.Lookup lookup, String names, MethodType methodType,
   String data) {
    // If any step below throws, the catch continues the loop. complete was already set to true, so
    // the loop ends and BootstrapMethodError is thrown rather than retrying.
    boolean complete = false;
    while (!complete) {
      MethodHandle target;
      try {
        complete = true;
        int a = 0, b = 0, c = 0, d = 0, i, m = 8;
        int[] key = new int[4];
        char[] temp = names.toCharArray();
        // Packs the first eight chars of names into four ints, two chars per int with the odd char
        // in the high half. For example, chars 0 and 1 form key[0] as (temp[1] << 16) | temp[0].
        for (i=0; i<key.length; ++i) key[i] = (((int)temp[2*i+1]) << 16) | ((int)temp[2*i]);
        char[] s = data.toCharArray();
        for (i=0; i<s.length; ++i) {
          // Before each block of eight chars (i = 0, 8, 16, ...), the four accumulators go through
          // 48 more mixing rounds. They keep their values between blocks, so later blocks use a
          // different stream.
          if (i%m == 0) {
            for (int j=0; j<=47; ++j) {
              b += a + (a<<6 ^ a>>8) + (key[j%4] + j);
              a += b + (b<<6 ^ b>>8) + (key[j%4] + j);
              d += c + (c<<6 ^ c>>8) + (key[j%4] + j);
              c += d + (d<<6 ^ d>>8) + (key[j%4] + j);
            }
          }
          // Positions 0 and 4 of each block XOR with the high half of a, positions 2 and 6 with
          // the high half of c, and the odd positions with b or d. The char cast keeps only their
          // low 16 bits. The same key gives the same stream, so running this twice restores the
          // input.
          switch (i%m) {
            case 0 : s[i] = (char) ((a>>16) ^ s[i]); break;
            case 1 : s[i] = (char) (b ^ s[i]); break;
            case 2 : s[i] = (char) ((c>>16) ^ s[i]); break;
            case 3 : s[i] = (char) (d ^ s[i]); break;
            case 4 : s[i] = (char) ((a>>16) ^ s[i]); break;
            case 5 : s[i] = (char) (b ^ s[i]); break;
            case 6 : s[i] = (char) ((c>>16) ^ s[i]); break;
            case 7 : s[i] = (char) (d ^ s[i]); break;
            default : break;
          }
        }
        Class<?> clazz;
        MethodHandle resolved;
        // Layout of the result: s[1] is the class-name length and the name starts at index 2. For
        // example, with s[1] = 5 the class name is s[2..6], s[7] holds the method-name length n,
        // the name starts at 8, and the method descriptor runs from 8 + n to the end.
        clazz = Class.forName(new String(s, 2, s[1]));
        // A first char of 184 selects a static lookup. Any other value resolves a virtual method,
        // whose handle takes the receiver as its first parameter.
        switch (s[0]) {
          case 184 : resolved = lookup.findStatic(clazz,
            new String(s, s[1]+3, s[s[1]+2]), MethodType.fromMethodDescriptorString(new String(s,
            s[1]+s[s[1]+2]+3, s.length-(s[1]+s[s[1]+2]+3)), u.class.getClassLoader())); break;
          default : resolved = lookup.findVirtual(clazz,
            new String(s, s[1]+3, s[s[1]+2]), MethodType.fromMethodDescriptorString(new String(s,
            s[1]+s[s[1]+2]+3, s.length-(s[1]+s[s[1]+2]+3)), u.class.getClassLoader())); break;
        }
        // Adapts the resolved handle to the call-site type. Linkage.site later demands an exact
        // type match, so without this step boxing or casting differences would fail linking.
        target = resolved.asType(methodType);
      } catch (Exception e) {
        continue;
      }
      return new ConstantCallSite(target);
    }
    throw new BootstrapMethodError();
  }

  /**
   * Caches the outcome of linking each call site in its own slot, whether a value or an error.
   */
  private static final class Linkage {
    /**
     * One slot per helper. Indexes 0 to 27 are each used by exactly one method below, with slot 1
     * holding the bootstrap handle, so adding a helper needs a larger array and a fresh index.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(28);

    /**
     * The linked object: a CallSite, or for slot 1 a MethodHandle. It is null when linking failed.
     */
    final Object value;
    /**
     * The error that linking raised. When set, get rethrows it.
     */
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet lets only the first writer fill a slot. Threads that race all read back the
     * same stored Linkage and so use one call site.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }

    Object get() {
      // Rethrowing the stored error makes a failed link fail the same way on every later call
      // without retrying the bootstrap.
      if (error != null) throw error;
      return value;
    }

    /**
     * Runs the bootstrap with (lookup, names, type, data). The result must be a CallSite whose
     * target type equals args[2], the requested MethodType, otherwise linking fails. Errors pass
     * through unchanged and anything else is wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object value = bootstrap.invokeWithArguments(args);
        if (!(value instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite) value).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return value;
      } catch (Error error) {
        throw error;
      } catch (Throwable cause) {
        throw new BootstrapMethodError(cause);
      }
    }

    /**
     * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
     * parameters. It runs the bootstrap and passes the result through an identity handle of the
     * class in args[2], which checks the value against that type.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        Object value = bootstrap.invokeWithArguments(args);
        return MethodHandles.identity((Class<?>) args[2]).invoke(value);
      } catch (Error error) {
        throw error;
      } catch (Throwable cause) {
        throw new BootstrapMethodError(cause);
      }
    }

    /**
     * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
     * Otherwise the later checks override the IncompatibleClassChangeError default, so for example
     * a NoSuchMethodException becomes a NoSuchMethodError carrying the same message and the
     * original cause.
     */
    static LinkageError failure(ReflectiveOperationException cause) {
      if (cause.getCause() instanceof LinkageError) return (LinkageError) cause.getCause();
      LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) error = new IllegalAccessError(cause.getMessage());
      if (cause instanceof NoSuchMethodException) error = new NoSuchMethodError(cause.getMessage());
      if (cause instanceof NoSuchFieldException) error = new NoSuchFieldError(cause.getMessage());
      error.initCause(cause.getCause() != null ? cause.getCause() : cause);
      return error;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
      throw (T) cause;
    }
  }

  /**
   * Same pattern as every helper below. It reads its slot, links once through site if the slot is
   * empty and stores either the site or the LinkageError, then calls the target with invokeExact.
   * The cast and argument types must match bootstrapTypeOne exactly, (Object) returning x, or
   * invokeExact fails.
   */
  private static x getRegisters(Object receiver) {
    Linkage l = Linkage.cells.get(0);
    if (l == null)
      try {
        l = Linkage.keep(
          0,
          Linkage
            .site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeOne(), ""),
          null);
      } catch (LinkageError failure) {
        l = Linkage.keep(0, null, failure);
      }
    try {
      // Any Throwable from the target, including one stored during linking, is rethrown unwrapped
      // through pass.
      return (x) ((CallSite) l.get()).getTarget().invokeExact(receiver);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Resolves, once, a static method of u with the shape from bootstrapType, the same shape as uI.
   * Reflective failures are converted by failure before being cached in slot 1.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage l = Linkage.cells.get(1);
    if (l == null)
      try {
        l =
            Linkage.keep(
                1,
                MethodHandles.lookup()
                    .findStatic(u.class, "", bootstrapType()),
                null);
      } catch (ReflectiveOperationException failure) {
        l = Linkage.keep(1, null, Linkage.failure(failure));
      } catch (LinkageError failure) {
        l = Linkage.keep(1, null, failure);
      }
    // Throws the cached error if resolution failed, so every helper that needs the bootstrap fails
    // with it.
    return (MethodHandle) l.get();
  }

  /**
   * Lookup, String, MethodType, String returning Object, matching both the parameters of uI and
   * the four arguments each helper passes to site.
   */
  private static MethodType bootstrapType() {
    Class<?>[] arr = new Class<?>[4];
    arr[0] = MethodHandles.Lookup.class;
    arr[1] = String.class;
    arr[2] = MethodType.class;
    arr[3] = String.class;
    return MethodType.methodType(Object.class, arr);
  }

  /**
   * (Object) returning x, the call type of the register-list readers in slots 0, 10, 16 and 23.
   */
  private static MethodType bootstrapTypeOne() {
    Class<?>[] arr = new Class<?>[1];
    arr[0] = Object.class;
    return MethodType.methodType(x.class, arr);
  }

  /**
   * Uses slot 2 and turns the finished builder into the text returned by a(l).
   */
  private static String stringOf(Object stringBuilder) {
    Linkage l = Linkage.cells.get(2);
    if (l == null)
      try {
        l =
            Linkage.keep(
                2,
                Linkage
                    .site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(2, null, failure);
      }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(stringBuilder);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * (Object) returning String, shared by stringOf and both toHuman helpers.
   */
  private static MethodType stringType() {
    Class<?>[] arr = new Class<?>[1];
    arr[0] = Object.class;
    return MethodType.methodType(String.class, arr);
  }

  /**
   * Slot 3. It holds the last append in a(l), so its result is the builder handed to stringOf.
   */
  private static StringBuilder append(Object arg0, Object arg1) {
    Linkage l = Linkage.cells.get(3);
    if (l == null)
      try {
        l =
            Linkage.keep(3, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                appendType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(3, null, failure);
      }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * (Object, Object) returning StringBuilder, shared by the three append helpers. Each still links
   * its own call site.
   */
  private static MethodType appendType() {
    Class<?>[] arr = new Class<?>[2];
    arr[0] = Object.class;
    arr[1] = Object.class;
    return MethodType.methodType(StringBuilder.class, arr);
  }

  /**
   * Slot 4, the middle append in a(l), which adds the b$e.B piece.
   */
  private static StringBuilder append2(Object arg0, Object arg1) {
    Linkage l = Linkage.cells.get(4);
    if (l == null)
      try {
        l =
            Linkage.keep(4, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                appendType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(4, null, failure);
      }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 5, the first append in a(l), applied to the new empty builder.
   */
  private static StringBuilder append3(Object arg0,
      Object arg1) {
    Linkage l = Linkage.cells.get(5);
    if (l == null)
      try {
        l =
            Linkage.keep(5, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                appendType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(5, null, failure);
      }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 6 renders the register taken from index 0.
   */
  private static String toHuman(Object arg0) {
    Linkage l = Linkage.cells.get(6);
    if (l == null)
      try {
        l =
            Linkage
                .keep(
                    6,
                    Linkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""),
                    null);
      } catch (LinkageError failure) {
        l = Linkage.keep(6, null, failure);
      }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 7 reads the entry at index 0 of the list in a(l). Other get helpers share this call type
   * but not this site.
   */
  private static com.android.dx.d.b.u get(Object arg0, int arg1) {
    Linkage l = Linkage.cells.get(7);
    if (l == null)
      try {
        l =
            Linkage.keep(7, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                getType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(7, null, failure);
      }
    try {
      return (com.android.dx.d.b.u) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * (Object, int) returning com.android.dx.d.b.u, the call type of every indexed read, get through
   * get8.
   */
  private static MethodType getType() {
    Class<?>[] arr = new Class<?>[2];
    arr[0] = Object.class;
    arr[1] = int.class;
    return MethodType.methodType(com.android.dx.d.b.u.class, arr);
  }

  /**
   * Slot 8 renders the register taken from index 1, separately linked from toHuman.
   */
  private static String toHuman2(Object arg0) {
    Linkage l = Linkage.cells.get(8);
    if (l == null)
      try {
        l =
            Linkage
                .keep(
                    8,
                    Linkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""),
                    null);
      } catch (LinkageError failure) {
        l = Linkage.keep(8, null, failure);
      }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 9 reads the entry at index 1 for a(l).
   */
  private static com.android.dx.d.b.u get2(Object arg0, int arg1) {
    Linkage l = Linkage.cells.get(9);
    if (l == null)
      try {
        l =
            Linkage.keep(9, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                getType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(9, null, failure);
      }
    try {
      return (com.android.dx.d.b.u) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 10 reads the register list for the check in b(l).
   */
  private static x getRegisters2(Object arg0) {
    Linkage l = Linkage.cells.get(10);
    if (l == null)
      try {
        l =
            Linkage.keep(
                10,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    bootstrapTypeOne(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(10, null, failure);
      }
    try {
      return (x) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 11 returns the count that b(l) compares with 2.
   */
  private static int size(Object arg0) {
    Linkage l = Linkage.cells.get(11);
    if (l == null)
      try {
        l =
            Linkage.keep(
                11,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    intType(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(11, null, failure);
      }
    try {
      return (int) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * (Object) returning int, the call type of size and the six getRegisterWidth helpers.
   */
  private static MethodType intType() {
    Class<?>[] arr = new Class<?>[1];
    arr[0] = Object.class;
    return MethodType.methodType(int.class, arr);
  }

  /**
   * Slot 12 reads the value that f checks for register 0 in b(l).
   */
  private static int getRegisterWidth(Object arg0) {
    Linkage l = Linkage.cells.get(12);
    if (l == null)
      try {
        l =
            Linkage.keep(
                12,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    intType(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(12, null, failure);
      }
    try {
      return (int) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 13 reads index 0 for b(l). It is reached only after size has returned 2.
   */
  private static com.android.dx.d.b.u get3(
      Object arg0, int arg1) {
    Linkage l = Linkage.cells.get(13);
    if (l == null)
      try {
        l =
            Linkage.keep(13, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                getType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(13, null, failure);
      }
    try {
      return (com.android.dx.d.b.u) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 14 reads the value that f checks for register 1 in b(l).
   */
  private static int getRegisterWidth2(Object arg0) {
    Linkage l = Linkage.cells.get(14);
    if (l == null)
      try {
        l =
            Linkage.keep(
                14,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    intType(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(14, null, failure);
      }
    try {
      return (int) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 15 reads index 1 for b(l).
   */
  private static com.android.dx.d.b.u get4(
      Object arg0, int arg1) {
    Linkage l = Linkage.cells.get(15);
    if (l == null)
      try {
        l =
            Linkage.keep(15, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                getType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(15, null, failure);
      }
    try {
      return (com.android.dx.d.b.u) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 16 reads the register list for c(l).
   */
  private static x getRegisters3(Object arg0) {
    Linkage l = Linkage.cells.get(16);
    if (l == null)
      try {
        l =
            Linkage.keep(
                16,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    bootstrapTypeOne(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(16, null, failure);
      }
    try {
      return (x) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 17 sets bit 0 of the set built in c(l). The call returns nothing, so there is no cast.
   */
  private static void setBit(Object arg0, int arg1, boolean arg2) {
    Linkage l = Linkage.cells.get(17);
    if (l == null)
      try {
        l =
            Linkage.keep(17, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                setType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(17, null, failure);
      }
    try {
      ((CallSite) l.get()).getTarget().invokeExact(arg0, arg1, arg2);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * (Object, int, boolean) returning void, shared by both setBit helpers.
   */
  private static MethodType setType() {
    Class<?>[] arr = new Class<?>[3];
    arr[0] = Object.class;
    arr[1] = int.class;
    arr[2] = boolean.class;
    return MethodType.methodType(void.class, arr);
  }

  /**
   * Slot 18 reads the value that f checks for bit 0 in c(l).
   */
  private static int getRegisterWidth3(Object arg0) {
    Linkage l = Linkage.cells.get(18);
    if (l == null)
      try {
        l =
            Linkage.keep(
                18,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    intType(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(18, null, failure);
      }
    try {
      return (int) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 19 reads index 0 for c(l).
   */
  private static com.android.dx.d.b.u get5(Object arg0,
      int arg1) {
    Linkage l = Linkage.cells.get(19);
    if (l == null)
      try {
        l =
            Linkage.keep(19, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                getType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(19, null, failure);
      }
    try {
      return (com.android.dx.d.b.u) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 20 sets bit 1 of the set built in c(l).
   */
  private static void setBit2(Object arg0, int arg1, boolean arg2) {
    Linkage l = Linkage.cells.get(20);
    if (l == null)
      try {
        l =
            Linkage.keep(20, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                setType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(20, null, failure);
      }
    try {
      ((CallSite) l.get()).getTarget().invokeExact(arg0, arg1, arg2);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 21 reads the value that f checks for bit 1 in c(l).
   */
  private static int getRegisterWidth4(Object arg0) {
    Linkage l = Linkage.cells.get(21);
    if (l == null)
      try {
        l =
            Linkage.keep(
                21,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    intType(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(21, null, failure);
      }
    try {
      return (int) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 22 reads index 1 for c(l).
   */
  private static com.android.dx.d.b.u get6(Object arg0,
      int arg1) {
    Linkage l = Linkage.cells.get(22);
    if (l == null)
      try {
        l =
            Linkage.keep(22, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                getType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(22, null, failure);
      }
    try {
      return (com.android.dx.d.b.u) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 23 reads the register list for the write in a(a_2, l).
   */
  private static x getRegisters4(Object arg0) {
    Linkage l = Linkage.cells.get(23);
    if (l == null)
      try {
        l =
            Linkage.keep(
                23,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    bootstrapTypeOne(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(23, null, failure);
      }
    try {
      return (x) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 24 supplies the int that a(a_2, l) narrows to the first short.
   */
  private static int getRegisterWidth5(Object arg0) {
    Linkage l = Linkage.cells.get(24);
    if (l == null)
      try {
        l =
            Linkage.keep(
                24,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    intType(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(24, null, failure);
      }
    try {
      return (int) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 25 reads index 0 for the write.
   */
  private static com.android.dx.d.b.u get7(Object arg0,
      int arg1) {
    Linkage l = Linkage.cells.get(25);
    if (l == null)
      try {
        l =
            Linkage.keep(25, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                getType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(25, null, failure);
      }
    try {
      return (com.android.dx.d.b.u) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 26 supplies the int that a(a_2, l) narrows to the second short.
   */
  private static int getRegisterWidth6(Object arg0) {
    Linkage l = Linkage.cells.get(26);
    if (l == null)
      try {
        l =
            Linkage.keep(
                26,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    intType(), ""),
                null);
      } catch (LinkageError failure) {
        l = Linkage.keep(26, null, failure);
      }
    try {
      return (int) ((CallSite) l.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 27, the last index in the 28-slot array, reads index 1 for the write.
   */
  private static com.android.dx.d.b.u get8(Object arg0,
      int arg1) {
    Linkage l = Linkage.cells.get(27);
    if (l == null)
      try {
        l =
            Linkage.keep(27, 
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                getType(), ""), null);
      } catch (LinkageError failure) {
        l = Linkage.keep(27, null, failure);
      }
    try {
      return (com.android.dx.d.b.u) ((CallSite) l.get()).getTarget()
          .invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /** shared instance */
  public static final r b_3 = new u();
}
