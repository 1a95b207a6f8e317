package com.android.sortkey;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Recognizes the magic bytes of a dex file and builds version names.
 *
 * <p>String building and comparison go through call sites that are linked lazily by
 * {@link #bootstrap} and cached in {@link LinkCell}.
 */
public final class CallSiteLinker {
  public static final String PREFIX = Diagnostics.decode("");
  public static final String SUFFIX = Diagnostics.decode("");
  public static final String SEPARATOR = Diagnostics.decode("");
  public static final String NAME_OLD = Diagnostics.decode("");
  public static final String NAME_NEW = Diagnostics.decode("");
  public static final int VERSION_HIGH = 14;
  public static final int VERSION_LOW = 13;
  public static final int SEED = 0x12345678;
  public static final int CHAR_MASK = 0xffff;
  public static final int SHORT_MASK = 0xffff;

  private CallSiteLinker() { }

  /**
   * Decodes the version from an 8-byte dex magic, which is {@code "dex\n"} followed by
   * three version characters and a terminating zero byte.
   *
   * @param data the magic bytes
   * @return 14 or 13 for a recognized version, or -1 if {@code data} is unsupported
   */
  public static int decodeVersion(byte[] data) {
    if (data.length != 8 || data[0] != 100 || data[1] != 101 || data[2] != 120 || data[3] != 10
        || data[7] != 0) {
      return -1;
    }
    String input = toText(appendFirst(appendSecond(appendThird(concatA(new StringBuilder(), ""),
        (char) data[4]), (char) data[5]), (char) data[6]));
    return matchesHigh(input, Diagnostics.decode("")) ? 14
        : matchesLow(input, Diagnostics.decode("")) ? 13 : -1;
  }

  /**
   * Returns the version name of a given version number.
   *
   * @param version a version number; values of 14 and above select the newer name part
   * @return a name made of a prefix, the selected part and a suffix
   */
  public static String versionName(int version) {
    String part = (version >= 14) ? TextDecoder.decode("") : TextDecoder.decode("");
    return toTextFinal(concatB(concatC(concatD(new StringBuilder(),
        TextDecoder.decode("")), part), TextDecoder.decode("")));
  }

  /**
   * Bootstraps a method of an invokedynamic invocation.
   *
   * @param callerLookup a {@code Lookup} object which represents the class including an
   *        invokedynamic invocation site, which is a caller of this method
   * @param name a string whose first eight characters form the key for decoding {@code args}
   * @param type a {@code MethodType} object for a caller-side method to be dispatched
   * @param args an encoded description of the target: its kind, owner class, name and
   *        descriptor
   * @return a {@code CallSite} object which represents a caller-side method call
   */
  private static Object bootstrap(MethodHandles.Lookup callerLookup, String name,
      MethodType type, String args) {
    boolean attempted = false;
    MethodHandle mh = null;
    Exception failure = null;
    while (!attempted)
      try {
        attempted = true;
        int alpha = 0, beta = 0, gamma = 0, delta = 0;

        int[] key = new int[4];
        char[] k = name.toCharArray();
        key[0] = k[1] << 16 | k[0];
        key[1] = k[3] << 16 | k[2];
        key[2] = k[5] << 16 | k[4];
        key[3] = k[7] << 16 | k[6];

        char[] v = args.toCharArray();
        for (int i = 0, l = v.length; i < l; i++) {
          if (i % 8 == 0) {
            for (int j = 0; j <= 47; j++) {
              beta += alpha + ((alpha << 6) ^ (alpha >> 8)) + (key[j % 4] + j);
              alpha += beta + ((beta << 6) ^ (beta >> 8)) + (key[j % 4] + j);
              delta += gamma + ((gamma << 6) ^ (gamma >> 8)) + (key[j % 4] + j);
              gamma += delta + ((delta << 6) ^ (delta >> 8)) + (key[j % 4] + j);
            }
          }
          switch (i % 8) {
            case 0:
              v[i] ^= alpha >> 16;
              break;
            case 1:
              v[i] ^= beta;
              break;
            case 2:
              v[i] ^= gamma >> 16;
              break;
            case 3:
              v[i] ^= delta;
              break;
            case 4:
              v[i] ^= alpha >> 16;
              break;
            case 5:
              v[i] ^= beta;
              break;
            case 6:
              v[i] ^= gamma >> 16;
              break;
            case 7:
              v[i] ^= delta;
              break;
          }
        }

        MethodHandle tmp;

        Class<?> holder = Class.forName(new String(v, 2, v[1]));
        switch (v[0]) {
          case 184: // static
            tmp = callerLookup.findStatic(holder,
                new String(v, v[1] + 3, v[v[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(v,
                    v[1] + v[v[1] + 2] + 3,
                    v.length - (v[1] + v[v[1] + 2] + 3)),
                    CallSiteLinker.class.getClassLoader()));
            break;
          default:
            tmp = callerLookup.findVirtual(holder,
                new String(v, v[1] + 3, v[v[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(v,
                    v[1] + v[v[1] + 2] + 3,
                    v.length - (v[1] + v[v[1] + 2] + 3)),
                    CallSiteLinker.class.getClassLoader()));
        }

        mh = tmp.asType(type);

      } catch (Exception e) {
        failure = e;
        continue;
      }
    if (failure != null) {
      throw new BootstrapMethodError();
    }
    return new ConstantCallSite(mh);
  }
  private static String toText(Object data) {
    if (null == LinkCell.cells.get(0)) {
      try {
        LinkCell.keep(0, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", stringFromObjectType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(0, null, error);
      }
    }
    try {
      return (String) ((CallSite) LinkCell.cells.get(0).get())
          .getTarget().invokeExact(data);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static MethodHandle bootstrapHandle() {
    if (null == LinkCell.cells.get(1)) {
      try {
        LinkCell.keep(1, MethodHandles.lookup().findStatic(
            CallSiteLinker.class, "", bootstrapType()), null);
      } catch (final ReflectiveOperationException e) {
        LinkCell.keep(1, null, LinkCell.failure(e));
      } catch (final LinkageError e) {
        LinkCell.keep(1, null, e);
      }
    }
    return (MethodHandle) LinkCell.cells.get(1).get();
  }
  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class,
        new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
  }
  private static MethodType stringFromObjectType() {
    return MethodType.methodType(String.class, new Class<?>[] { Object.class });
  }
  private static StringBuilder appendFirst(Object l, char r) {
    if (null == LinkCell.cells.get(2)) {
      try {
        LinkCell.keep(2, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", appendCharType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(2, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) LinkCell.cells.get(2).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static MethodType appendCharType() {
    return MethodType.methodType(StringBuilder.class,
        new Class<?>[] { Object.class, char.class });
  }
  private static StringBuilder appendSecond(Object l, char r) {
    if (null == LinkCell.cells.get(3)) {
      try {
        LinkCell.keep(3, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", appendCharType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(3, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) LinkCell.cells.get(3).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static StringBuilder appendThird(Object l, char r) {
    if (null == LinkCell.cells.get(4)) {
      try {
        LinkCell.keep(4, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", appendCharType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(4, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) LinkCell.cells.get(4).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static StringBuilder concatA(Object l, Object r) {
    if (null == LinkCell.cells.get(5)) {
      try {
        LinkCell.keep(5, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", concatType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(5, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) LinkCell.cells.get(5).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static MethodType concatType() {
    return MethodType.methodType(StringBuilder.class,
        new Class<?>[] { Object.class, Object.class });
  }
  private static boolean matchesHigh(Object l, Object r) {
    if (null == LinkCell.cells.get(6)) {
      try {
        LinkCell.keep(6, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", booleanType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(6, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) LinkCell.cells.get(6).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static MethodType booleanType() {
    return MethodType.methodType(boolean.class,
        new Class<?>[] { Object.class, Object.class });
  }
  private static boolean matchesLow(Object l, Object r) {
    if (null == LinkCell.cells.get(7)) {
      try {
        LinkCell.keep(7, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", booleanType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(7, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) LinkCell.cells.get(7).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static String toTextFinal(Object data) {
    if (null == LinkCell.cells.get(8)) {
      try {
        LinkCell.keep(8, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", stringFromObjectType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(8, null, error);
      }
    }
    try {
      return (String) ((CallSite) LinkCell.cells.get(8).get())
          .getTarget().invokeExact(data);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static StringBuilder concatB(Object l, Object r) {
    if (null == LinkCell.cells.get(9)) {
      try {
        LinkCell.keep(9, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", concatType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(9, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) LinkCell.cells.get(9).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static StringBuilder concatC(Object l, Object r) {
    if (null == LinkCell.cells.get(10)) {
      try {
        LinkCell.keep(10, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", concatType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) LinkCell.cells.get(10).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }
  private static StringBuilder concatD(Object l, Object r) {
    if (null == LinkCell.cells.get(11)) {
      try {
        LinkCell.keep(11, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(),
            "", concatType(), ""), null);
      } catch (final LinkageError error) {
        LinkCell.keep(11, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) LinkCell.cells.get(11).get())
          .getTarget().invokeExact(l, r);
    } catch (Throwable thrown) {
      throw LinkCell.pass(thrown);
    }
  }

  private static final class LinkCell {
    static final AtomicReferenceArray<LinkCell> cells =
        new AtomicReferenceArray<>(12);
    final Object value;
    final LinkageError error;
    LinkCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static LinkCell keep(int idx, Object value, LinkageError error) {
      cells.compareAndSet(idx, null, new LinkCell(value, error));
      return cells.get(idx);
    }
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }
    static Object site(MethodHandle mh, Object... args) {
      try {
        final Object cs = mh.invokeWithArguments(args);
        if (!(cs instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) cs).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return cs;
      } catch (final Error error) {
        throw error;
      } catch (final Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    static Object constant(MethodHandle mh, Object... args) {
      try {
        if (mh.type().parameterCount() < 2
            || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2])
            .invoke(mh.invokeWithArguments(args));
      } catch (final Error error) {
        throw error;
      } catch (final Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    static LinkageError failure(ReflectiveOperationException exception) {
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      LinkageError r = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        r = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        r = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        r = new NoSuchFieldError(exception.getMessage());
      }
      r.initCause(exception.getCause() == null ? exception : exception.getCause());
      return r;
    }
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }

}
