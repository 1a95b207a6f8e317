/*
 * Defines an instruction type, a subclass of M, whose size is the low bit of i(). When that size
 * is nonzero, its writer emits one short value obtained from a lazily linked call site. Each call
 * site is resolved once by running the class's own bootstrap method through CallSiteLinker.
 * CallSiteLinker caches the site, or the linkage error, in a shared atomic slot array, so later
 * calls reuse it and skip the bootstrap. The copy method ignores the new registers and rebuilds
 * the instruction at the same position.
 */
package com.android.dx.b.b;

import com.android.dx.d.b.E;
import com.android.dx.d.b.x;
import com.android.dx.f.a_2;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class y extends M {

  /**
   * Bootstrap method: decodes owner class, member name and descriptor from
   * {@code encoded} with a key taken from {@code name}, and binds a constant
   * call site to the resolved method.
   */
  private static Object bootstrapCall(MethodHandles.Lookup lookup, String name, MethodType type,
      String encoded) {
    // The body runs at most once, because state becomes 2 before any work. Any exception from the
    // decoding or lookup ends the loop, and the method then throws BootstrapMethodError.
    Exception cause = null;
    int state = 0;
    while (state == 0) {
      MethodHandle mh;
      try {
        state = 2;
        int a = 0;
        int b = 0;
        int c = 0;
        int d = 0;
        // The key packs the first eight chars of name into four ints, two chars per int with the
        // odd-index char in the high 16 bits. For example, chars 0x0041 and 0x0042 give
        // 0x00420041. A name shorter than eight chars throws ArrayIndexOutOfBoundsException, which
        // the catch turns into BootstrapMethodError.
        int[] newArray = new int[4];
        final char[] nameArray = name.toCharArray();
        newArray[0] = nameArray[1] << 16 | nameArray[0];
        newArray[1] = nameArray[3] << 16 | nameArray[2];
        newArray[2] = nameArray[5] << 16 | nameArray[4];
        newArray[3] = nameArray[7] << 16 | nameArray[6];
        final char[] orgArray = encoded.toCharArray();

        final int orgLen = orgArray.length;
        for (int j = 0; j < orgLen; j++) {
          // Every eight chars, 48 mixing rounds advance the four accumulators a to d. They are
          // never reset, so each block's keystream depends on all the blocks before it.
          if (j % 8 == 0) {
            for (int k = 0; k <= 47; k++) {
              b += a + (a << 6 ^ a >> 8) + (newArray[k % 4] + k);
              a += b + (b << 6 ^ b >> 8) + (newArray[k % 4] + k);
              d += c + (c << 6 ^ c >> 8) + (newArray[k % 4] + k);
              c += d + (d << 6 ^ d >> 8) + (newArray[k % 4] + k);
            }
          }
          // Position mod 8 picks the accumulator that is XORed into the char. Positions 0, 2, 4
          // and 6 use the upper 16 bits of a or c, and the other positions use the low bits of b
          // or d, truncated by the char cast.
          switch (j % 8) {
            case 0:
              orgArray[j] = (char) (a >> 16 ^ orgArray[j]);
              break;
            case 1:
              orgArray[j] = (char) (b ^ orgArray[j]);
              break;
            case 2:
              orgArray[j] = (char) (c >> 16 ^ orgArray[j]);
              break;
            case 3:
              orgArray[j] = (char) (d ^ orgArray[j]);
              break;
            case 4:
              orgArray[j] = (char) (a >> 16 ^ orgArray[j]);
              break;
            case 5:
              orgArray[j] = (char) (b ^ orgArray[j]);
              break;
            case 6:
              orgArray[j] = (char) (c >> 16 ^ orgArray[j]);
              break;
            case 7:
              orgArray[j] = (char) (d ^ orgArray[j]);
              break;
          }
        }
        // After the XOR pass, char 0 is the opcode marker and char 1 is the class-name length n.
        // The class name occupies chars 2 to n+1, char n+2 holds the member-name length m, the
        // name follows from n+3, and the descriptor fills the rest. With n=5 and m=3, the name
        // spans chars 8 to 10 and the descriptor starts at 11.
        final var cls = Class.forName(new String(orgArray, 2, orgArray[1]));

        // 0xB8 is the invokestatic opcode; anything else is resolved as virtual
        if ((orgArray[0]) == 0xB8) {
          final var methodName = new String(orgArray, orgArray[1] + 3,
              orgArray[orgArray[1] + 2]);
          // The descriptor's types are resolved through y's own class loader, not the caller's.
          MethodType mt = MethodType.fromMethodDescriptorString(new String(orgArray,
              orgArray[1] + orgArray[orgArray[1] + 2] + 3,
              orgArray.length - (orgArray[1] + orgArray[orgArray[1] + 2] + 3)),
              y.class.getClassLoader());
          final var mh0 = lookup.findStatic(cls, methodName, mt);
          mh = mh0;
        } else {
          final var methodName = new String(orgArray, orgArray[1] + 3,
              orgArray[orgArray[1] + 2]);
          MethodType mt = MethodType.fromMethodDescriptorString(new String(orgArray,
              orgArray[1] + orgArray[orgArray[1] + 2] + 3,
              orgArray.length - (orgArray[1] + orgArray[orgArray[1] + 2] + 3)),
              y.class.getClassLoader());
          final var mh0 = lookup.findVirtual(cls, methodName, mt);
          mh = mh0;
        }
        // The resolved handle is adapted to the call site's type. Incompatible types throw
        // WrongMethodTypeException here, which the catch turns into BootstrapMethodError.
        mh = mh.asType(type);

      } catch (Exception x) {
        cause = x;
        continue;
      }
      return new ConstantCallSite(mh);
    }
    throw new BootstrapMethodError();
  }

  /** Links call sites and handles once and caches them, or the linkage error, by slot. */
  private static final class CallSiteLinker {

    /**
     * Slot 0 holds call site 0 and slot 1 holds the bootstrap handle.
     */
    static final AtomicReferenceArray<CallSiteLinker> cells =
        new AtomicReferenceArray<>(2);
    final Object value;
    final LinkageError error;

    CallSiteLinker(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet keeps only the first entry written to a slot. A thread that loses the race
     * reads back the winner's entry, so every caller sees the same value or the same error.
     */
    static CallSiteLinker keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(
          index, null, new CallSiteLinker(value, error));
      return cells.get(index);
    }

    /**
     * A cached failure is rethrown as the same error instance on every later use of the slot.
     */
    Object get() {
      if (error != null)
        throw error;
      return value;
    }

    /**
     * args[2] must be the site's MethodType. The returned CallSite's target must have exactly that
     * type, or linking fails.
     */
    static Object site(MethodHandle bsm, Object... args) {
      try {
        Object result = bsm.invokeWithArguments(args);
        if (!(result instanceof CallSite in))
          throw new ClassCastException();
        if (!in.getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return in;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static Object constant(MethodHandle bsm, Object... args) {
      try {
        // The bootstrap must take a Lookup first and at least two parameters. Its result is passed
        // through identity on the class in args[2], which converts it to that type.
        if (!((bsm.type().parameterCount() >= 2)
            && bsm.type().parameterType(0) == MethodHandles.Lookup.class))
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2])
            .invoke(bsm.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static LinkageError failure(ReflectiveOperationException x) {
      // A cause that is already a LinkageError is returned as is. Otherwise the reflective
      // exception maps to the matching error, with IncompatibleClassChangeError as the fallback.
      if (x.getCause() instanceof LinkageError)
        return (LinkageError) x.getCause();

      LinkageError error = new IncompatibleClassChangeError(x.getMessage());
      if (x instanceof IllegalAccessException)
        error = new IllegalAccessError(x.getMessage());
      if (x instanceof NoSuchMethodException)
        error = new NoSuchMethodError(x.getMessage());
      if (x instanceof NoSuchFieldException)
        error = new NoSuchFieldError(x.getMessage());

      // The new error's cause is the underlying cause when there is one, else the exception
      // itself.
      error.initCause(x.getCause() == null ? x : x.getCause());
      return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable x)
        throws T {
      // The cast is unchecked, so any throwable, checked or not, is rethrown unchanged. The
      // declared return type lets callers write "throw pass(t)" to satisfy flow analysis.
      throw (T) x;
    }
  }

  /** Handle to the bootstrap method, cached in slot 1. */
  private static MethodHandle bootstrapHandle() {
    // A ReflectiveOperationException from the lookup is cached as its mapped LinkageError, so the
    // lookup is attempted at most once per race.
    CallSiteLinker linker = CallSiteLinker.cells.get(1);
    if (linker == null) {
      try {
        MethodHandle bsm =
            MethodHandles.lookup().findStatic(y.class, "",
                bootstrapType());
        linker = CallSiteLinker.keep(1, bsm, null);
      } catch (ReflectiveOperationException x) {
        linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(x));
      } catch (LinkageError error) {
        linker = CallSiteLinker.keep(1, null, error);
      }
    }
    return (MethodHandle) linker.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class,
        new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
  }

  /** Call site 0, cached in slot 0. */
  private static short linkSite0(int siteArgument1, int siteArgument2) {

    // On the first call the site is linked and stored in slot 0. Errors other than LinkageError
    // are not cached and escape, so the next call retries.
    var linker = CallSiteLinker.cells.get(0);
    if (linker == null) {
      try {
        var bsma = bootstrapHandle();
        var site = CallSiteLinker.site(bsma, MethodHandles.lookup(),
            "",
            siteType1(),
            "");
        linker = CallSiteLinker.keep(0, site, null);
      } catch (LinkageError t) {
        linker = CallSiteLinker.keep(0, null, t);
      }
    }
    try {
      var target = ((CallSite) linker.get()).getTarget();
      // invokeExact requires the exact (int,int)short type from siteType1. The call's cast to
      // short and its int arguments supply that type.
      return (short) target.invokeExact(siteArgument1, siteArgument2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /** Type of call site 0. */
  private static MethodType siteType1() {
    return MethodType.methodType(short.class, new Class[] {int.class, int.class});
  }

  public y(E position) {
    super(position, x.a);
  }

  /** {@inheritDoc} */
  @Override
  public int a() {
    // The size is either 0 or 1.
    return i() & 1;
  }

  /** {@inheritDoc} */
  @Override
  public void a(a_2 out) {
    // A zero-size instance writes nothing, and a size-1 instance writes exactly one unit.
    if (a() != 0) {
      out.b(
          linkSite0(0, 0));
    }
  }

  /** {@inheritDoc} */
  @Override
  public l a(x newRegisters) {
    // The register argument is not used. The copy keeps only the position from k().
    return new y(k());
  }

  /** {@inheritDoc} */
  @Override
  protected String b() {
    return null;
  }

  /** {@inheritDoc} */
  @Override
  protected String a(boolean verbose) {
    // A zero-size instance has no text.
    if (a() == 0) {
      return null;
    } else {
      return G$i.Z("");
    }
  }
}
