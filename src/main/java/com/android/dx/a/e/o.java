/*
 * Holds an immutable record of a z constant, an int index, a w descriptor and a b source, rejects
 * null for the three object parts, and exposes them through the g accessors. The string form and
 * the two y-valued accessors are not computed directly. Each goes through a private static helper
 * that links a CallSite on first use and caches it in one slot of a shared ten-slot array. Linking
 * calls a static method of o obtained through bootstrapHandle(). The private bootstrap method
 * decodes a key string into a class name, a member name and a descriptor, then binds a static or
 * virtual method. A failed link is cached as well, so every later call through that slot throws
 * the same LinkageError.
 */
package com.android.dx.a.e;

import com.android.dx.d.c.w;
import com.android.dx.d.c.y;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Common base class for instances of {@code g}.
 */
public abstract class o implements g {
  /** {@code non-null;} value returned by {@link #f()} */
  private final z constant;

  /** value returned by {@link #d()} */
  private final int index;

  /** {@code non-null;} value returned by {@link #a()} */
  private final w descriptor;

  /** {@code non-null;} value returned by {@link #e()} */
  private final b source;

  /**
   * Constructs an instance.
   *
   * @param constant {@code non-null;} value returned by {@link #f()}
   * @param index value returned by {@link #d()}
   * @param descriptor {@code non-null;} value returned by {@link #a()}
   * @param source {@code non-null;} value returned by {@link #e()}
   */
  public o(z constant, int index,
      w descriptor, b source) {
    // These checks run before any field is set, so a rejected call leaves no partly built
    // instance; index has no range check, and any int is kept.
    if (constant == null) {
      throw new NullPointerException(m$m.U(""));
    }

    if (descriptor == null) {
      throw new NullPointerException(m$m.U(""));
    }

    if (source == null) {
      throw new NullPointerException(m$m.U(""));
    }

    this.constant = constant;
    this.index = index;
    this.descriptor = descriptor;
    this.source = source;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    // The starting capacity of 100 is only a sizing hint; the buffer grows if the text is longer.
    StringBuffer result = new StringBuffer(100);

    // The buffer is passed, typed as Object, to the linked helpers in a fixed order: the text from
    // className for the runtime class, then '{', the text from stringOf for the descriptor, then
    // '}'. Finally, finish produces the returned String. Reordering these calls changes the
    // output.
    append(result, className(getClass()));
    appendChar(result, '{');

    appendObject(result, stringOf(descriptor));

    appendCloseChar(result, '}');
    return finish(result);
  }

  /** {@inheritDoc} */
  @Override
  public final z f() {
    return constant;
  }

  /** {@inheritDoc} */
  @Override
  public final int d() {
    return index;
  }

  /** {@inheritDoc} */
  @Override
  public final w a() {
    return descriptor;
  }

  /** {@inheritDoc} */
  @Override
  public final y b() {
    // Each call goes through the CallSite cached in slot 8. The first call also links it, and if
    // linking failed, every call rethrows the cached LinkageError.
    return typeOf(descriptor);
  }

  /** {@inheritDoc} */
  @Override
  public final y c() {
    // Works like b() but through slot 9. Both helpers share utf8Type(), so their linked targets
    // must take one Object and return y.
    return returnTypeOf(descriptor);
  }

  /** {@inheritDoc} */
  @Override
  public final b e() {
    return source;
  }

  /**
   * Bootstrap for the call sites below: decodes the target class, method
   * name and descriptor from {@code k} and links a static or virtual method.
   */
  private static Object bootstrap(
      MethodHandles.Lookup lookup,
      String concatPart,
      MethodType type,
      String k) {
    // bottom, len and len2 carry mixing state over the whole key and are never reset between
    // 8-char blocks, so each block's values depend on every earlier round.
    int bottom = 0;
    int len = 0;
    int len2 = 0;
    int flen3 = 0;
    boolean done = false;
    Exception at = null;
    // done is set true at the start of the pass, so the continue after a caught exception ends the
    // loop instead of retrying. Control then reaches the BootstrapMethodError at the end, which
    // does not carry the caught exception.
    while (!done) {
      MethodHandle handle;
      try {
        done = true;
        int[] args = new int[4];
        char[] flen2 = concatPart.toCharArray();
        // The first 8 chars of concatPart become four ints, each with a high char and a low char:
        // chars 1 and 0 form args[0], chars 3 and 2 form args[1], and so on. A shorter string
        // throws ArrayIndexOutOfBoundsException here, which ends in BootstrapMethodError.
        args[0] = (flen2[1] << 16) | flen2[0];
        args[1] = (flen2[3] << 16) | flen2[2];
        args[2] = (flen2[5] << 16) | flen2[4];
        args[3] = (flen2[7] << 16) | flen2[6];
        char[] oldBlock = k.toCharArray();
        int olen = oldBlock.length;
        // Declared once per call, so like the other three sums it keeps accumulating from block to
        // block.
        int flen3block = 0;
        for (int i = 0; i < olen; i++) {
          // Before chars 0, 8, 16 and so on, the state is stirred with 48 rounds. Each round mixes
          // in args[a % 4] plus the round number, and int overflow simply wraps.
          if (i % 8 == 0) {
            for (int a = 0; a <= 47; a++) {
              flen3block +=
                  bottom + (bottom << 6 ^ bottom >> 8) + (args[a % 4] + a);
              bottom +=
                  flen3block
                      + (flen3block << 6 ^ flen3block >> 8)
                      + (args[a % 4] + a);
              len2 +=
                  len + (len << 6 ^ len >> 8) + (args[a % 4] + a);
              len +=
                  len2 + (len2 << 6 ^ len2 >> 8) + (args[a % 4] + a);
            }
          }
          // Each char is XORed with one of the four sums, chosen by its position in the block:
          // positions 0 and 4 use the high half of bottom, 1 and 5 use flen3block, 2 and 6 use the
          // high half of len, and 3 and 7 use len2. The (char) cast keeps only the low 16 bits.
          flen3 = i % 8;
          switch (flen3) {
            case 0:
              oldBlock[i] = (char) ((bottom >> 16) ^ oldBlock[i]);
              break;
            case 1:
              oldBlock[i] = (char) (flen3block ^ oldBlock[i]);
              break;
            case 2:
              oldBlock[i] = (char) ((len >> 16) ^ oldBlock[i]);
              break;
            case 3:
              oldBlock[i] = (char) (len2 ^ oldBlock[i]);
              break;
            case 4:
              oldBlock[i] = (char) ((bottom >> 16) ^ oldBlock[i]);
              break;
            case 5:
              oldBlock[i] = (char) (flen3block ^ oldBlock[i]);
              break;
            case 6:
              oldBlock[i] = (char) ((len >> 16) ^ oldBlock[i]);
              break;
            case 7:
              oldBlock[i] = (char) (len2 ^ oldBlock[i]);
              break;
          }
        }
        // After decoding, char 1 holds the class-name length L, and the name starts at index 2.
        // Char L+2 holds the member-name length M, the member name starts at L+3, and the rest,
        // from L+M+3 to the end, is the method descriptor. For example, with L=5 and M=3 the class
        // name is chars 2 to 6, the name length sits at 7, the name is chars 8 to 10 and the
        // descriptor starts at 11.
        Class<?> forName =
            Class.forName(new String(oldBlock, 2, oldBlock[1]));
        MethodHandle found;
        switch (oldBlock[0]) {
            // Char 0 picks the lookup kind: this one marker value links a static method, and any
            // other value links a virtual method on forName.
            case '\u00b8':
              // The descriptor's types are resolved through the class loader of o, so they must be
              // visible to it.
              found =
                  lookup
                      .findStatic(
                          forName,
                          new String(
                              oldBlock,
                              oldBlock[1] + 3,
                              oldBlock[oldBlock[1] + 2]),
                          MethodType.fromMethodDescriptorString(
                              new String(
                                  oldBlock,
                                  oldBlock[1]
                                      + oldBlock[oldBlock[1] + 2]
                                      + 3,
                                  oldBlock.length
                                      - (oldBlock[1]
                                          + oldBlock[oldBlock[1]
                                                  + 2]
                                              + 3)),
                              o.class
                                  .getClassLoader()));
              break;
            default:
              found =
                  lookup
                      .findVirtual(
                          forName,
                          new String(
                              oldBlock,
                              oldBlock[1] + 3,
                              oldBlock[oldBlock[1] + 2]),
                          MethodType.fromMethodDescriptorString(
                              new String(
                                  oldBlock,
                                  oldBlock[1]
                                      + oldBlock[oldBlock[1] + 2]
                                      + 3,
                                  oldBlock.length
                                      - (oldBlock[1]
                                          + oldBlock[oldBlock[1]
                                                  + 2]
                                              + 3)),
                              o.class
                                  .getClassLoader()));
              break;
        }
        // asType adapts the found handle to the call site's type. If it cannot, the
        // WrongMethodTypeException is caught below and linking fails.
        handle = found.asType(type);
      } catch (Exception unused) {
        at = unused;
        continue;
      }
      // A ConstantCallSite keeps its bound target for good once linked.
      return new ConstantCallSite(handle);
    }
    throw new BootstrapMethodError();
  }

  /**
   * Holds one linking outcome per helper slot: either the linked object or the LinkageError that
   * linking raised.
   */
  private static final class CallSiteCell {

    /* Serves as a cache of call site bindings */
    static final AtomicReferenceArray<CallSiteCell> cells =
        new AtomicReferenceArray<CallSiteCell>(10);

    /**
     * The helpers set only one of these two fields, and get() checks error first.
     */
    final Object value;
    final LinkageError error;

    CallSiteCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet stores only while the slot is still null. When two threads link at once, the
     * first store wins and both return the stored cell, so every caller ends up on the same
     * CallSite or handle.
     */
    static CallSiteCell keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new CallSiteCell(value, error));
      return cells.get(cell);
    }

    /**
     * A cached error is rethrown as the same instance on every call, so a failed link is never
     * retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * The arguments go to the bootstrap handle in order, so arguments[2] must be the expected
     * MethodType. The result must be a CallSite whose target has exactly that type; otherwise
     * ClassCastException or WrongMethodTypeException is raised and wrapped.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object makeConstant = null;
        makeConstant = bootstrap.invokeWithArguments(arguments);
        if (!(makeConstant instanceof CallSite)) {
          throw new ClassCastException();
        }
        CallSite site = (CallSite) makeConstant;
        if (!site.getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error e) {
        // Errors pass through unchanged, and the calling helper caches any LinkageError among
        // them. Any other Throwable is wrapped in BootstrapMethodError, which is itself a
        // LinkageError and so gets cached too.
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() >= 2
            && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
          Object value =
              MethodHandles.identity((Class<?>) arguments[2])
                  .invoke(bootstrap.invokeWithArguments(arguments));
          return value;
        }
        throw new BootstrapMethodError();
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Turns a reflective lookup failure into a LinkageError that bootstrapHandle can cache. A
     * LinkageError cause is returned as is. Otherwise IllegalAccessException,
     * NoSuchMethodException and NoSuchFieldException map to their Error counterparts, and anything
     * else becomes IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      IncompatibleClassChangeError result =
          new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        result = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(e.getMessage());
      }
      // The new error's cause is the original cause when there is one, and otherwise the exception
      // itself, so the lookup failure stays visible in stack traces.
      result.initCause(e.getCause() == null ? e : e.getCause());
      return result;
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it, by casting to the inferred type
     * parameter. It never returns; the RuntimeException return type lets callers write throw
     * pass(t) so the compiler sees that the path ends.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }

  /**
   * Slot 0. Every helper below follows the same pattern: read its slot, link on first use, then
   * call the target with invokeExact.
   */
  private static StringBuffer append(Object obj, Object arg) {
    int fno = 0;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    // A null slot means the site is not yet linked. Several threads may link at once, and keep()
    // decides which result is kept.
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        // Only LinkageError is caught and cached here; any other failure propagates and leaves the
        // slot empty.
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      // invokeExact needs the call's static types to match the site type exactly, here (Object,
      // Object) returning StringBuffer as in appendType(). Changing a parameter type or the cast
      // throws WrongMethodTypeException.
      return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(obj, arg);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * Slot 1 caches the static method of o found by the name literal and bootstrapType(). Every
   * other helper calls this before linking its own slot.
   */
  private static MethodHandle bootstrapHandle() {
    int fno = 1;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                MethodHandles.lookup()
                    .findStatic(
                        o.class,
                        "",
                        bootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        // Reflective failures are converted first, because a cell can only hold a LinkageError.
        cell = CallSiteCell.keep(fno, null, CallSiteCell.failure(e));
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  /**
   * Gives the parameter list the bootstrap handle needs: Lookup, name, site type and key string,
   * returning Object. site() passes its arguments in this same order.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(
        Object.class,
        new Class<?>[] {
          MethodHandles.Lookup.class, String.class, MethodType.class, String.class
        });
  }

  /**
   * Shared by slots 0 and 4; it is the exact type their invokeExact calls use.
   */
  private static MethodType appendType() {
    return MethodType.methodType(
        StringBuffer.class, new Class<?>[] {Object.class, Object.class});
  }

  /**
   * Slot 2. Its site type is stringType(): one Object in, one String out.
   */
  private static String className(Object arg) {
    int fno = 2;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * Shared by slots 2, 5 and 7.
   */
  private static MethodType stringType() {
    return MethodType.methodType(String.class, new Class<?>[] {Object.class});
  }

  /**
   * Slot 3. The char argument is passed unboxed, matching char.class in appendCharType().
   */
  private static StringBuffer appendChar(Object arg1, char arg2) {
    int fno = 3;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendCharType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * Shared by slots 3 and 6.
   */
  private static MethodType appendCharType() {
    return MethodType.methodType(
        StringBuffer.class, new Class<?>[] {Object.class, char.class});
  }

  /**
   * Slot 4 has the same type as slot 0 but is a separate site, so the two may link to different
   * targets.
   */
  private static StringBuffer appendObject(Object arg1, Object arg2) {
    int fno = 4;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * Slot 5 has the same type as slots 2 and 7 but is linked on its own.
   */
  private static String stringOf(Object arg) {
    int fno = 5;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * Slot 6 uses the same type as slot 3.
   */
  private static StringBuffer appendCloseChar(Object arg1, char arg2) {
    int fno = 6;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendCharType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * Slot 7. toString() returns its result.
   */
  private static String finish(Object arg) {
    int fno = 7;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * Slot 8. The result is cast to y, matching utf8Type().
   */
  private static y typeOf(Object arg) {
    int fno = 8;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    utf8Type(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      return (y) ((CallSite) cell.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * Shared by slots 8 and 9.
   */
  private static MethodType utf8Type() {
    return MethodType.methodType(y.class, new Class<?>[] {Object.class});
  }

  /**
   * Slot 9 is the last of the ten array slots, so adding another helper needs a larger array.
   */
  private static y returnTypeOf(Object arg) {
    int fno = 9;
    CallSiteCell cell = CallSiteCell.cells.get(fno);
    if (cell == null) {
      try {
        cell =
            CallSiteCell.keep(
                fno,
                CallSiteCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    utf8Type(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(fno, null, e);
      }
    }

    try {
      return (y) ((CallSite) cell.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

}
