/*
 * Checks that the entries from a() number at most 65536, then hands each one, with its position,
 * to a dynamically linked call; above the limit it throws with a message that counts the entries
 * per group. Every outside call goes through a site$ helper, which links a call site on first use
 * through the bootstrap Vz. Vz decodes its target class, method and descriptor from a string. Each
 * helper caches its site, or its linking error, in its own slot of one shared
 * AtomicReferenceArray. A slot keeps the first entry stored, so threads that link at the same
 * moment all end up on the same call site.
 */
package com.android.dx.b.c;
import com.android.dx.constant.K;

import com.android.dx.d.c.z;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Formatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

abstract public class L extends ag {

  public L(String name, v file) {
    super(name, file, 4);
  }

  @Override
  protected void b() {
    // Positions start at 0 and follow the iteration order of a(), so the first entry gets 0 and
    // the last gets size - 1.
    int indx = 0;

    // The limit is exclusive of overflow only: 65536 entries pass, and 65537 throw before any
    // entry is handed on, so nothing is half processed.
    if (a().size() > 65536) {
      throw new com.android.a.v(c());
    }

    for (Object constant : a()) {
      // site$0 is linked as (Object, int) -> void, so the entry must be passed as an Object and
      // the index as a plain int for invokeExact to accept it.
      site$0((K) constant, indx++);
    }
  }

  // Builds the overflow message with a count of the entries per group.
  private String c() {
    // A TreeMap sorts the group keys, so the message lists groups in key order and stays the same
    // from run to run.
    Map<String, AtomicInteger> ivm = new TreeMap<>();
    for (Object constant : a()) {
      // The group key comes from each entry in two steps: site$2 yields a z, and site$1 turns that
      // z into a String.
      String descriptor = site$1(site$2((K) constant));
      AtomicInteger i = ivm.get(descriptor);
      // The first entry of a group creates its counter at 0, and each entry then passes that
      // counter to site$3.
      if (i == null) {
        ivm.put(descriptor, i = new AtomicInteger());
      }
      site$3(i);
    }
    Formatter fmt = new Formatter();
    try {
      // The word for the message depends only on whether this object is an O.
      String type = this instanceof O ? N$Q.x("") : N$Q.x("");

      // The header is built by chaining appends on a StringBuilder and is then formatted with
      // three arguments: the type word, the real entry count and the 65536 limit.
      site$4(fmt, site$5(site$6(site$7(site$8(site$9(new StringBuilder(), N$Q.x("")), site$10()), N$Q.x("")), N$Q.x(""))),
          new Object[] {type, site$11(a().size()), site$12(65536)});
      // One formatted line per group, each with its count and key, follows the header in TreeMap
      // order.
      for (Map.Entry<String, AtomicInteger> e : ivm.entrySet()) {
        site$13(fmt, N$Q.x(""),
            new Object[] { site$14(site$15(e.getValue())), e.getKey() });
      }

      return site$16(fmt);
    } finally {
      // fmt goes to site$17 in finally, so this runs both after a normal return and when building
      // the message throws.
      site$17(fmt);
    }
  }

  // Decodes the target description in info with a key taken from name and
  // links the described static or virtual method.
  private static Object Vz(MethodHandles.Lookup caller, String name, MethodType type, String info) {
    // c is set to 2 at the top of the try, so the loop runs once. After an exception, continue
    // re-tests c == 0, the test fails, and the method ends in a BootstrapMethodError that carries
    // no cause.
    int c = 0;
    int s1 = 0, s2 = 0, s3 = 0, constant = 0;
    int[] key = new int[4];
    Exception e = null;
    while (c == 0) {
      try {
        c = 2;
        char[] chars = name.toCharArray();
        // The key packs the first eight chars of name two per int, with the higher-indexed char in
        // the upper 16 bits. A name shorter than eight chars throws
        // ArrayIndexOutOfBoundsException, which ends in the BootstrapMethodError below.
        key[0] = (int) chars[1] << 16 | (int) chars[0];
        key[1] = (int) chars[3] << 16 | (int) chars[2];
        key[2] = (int) chars[5] << 16 | (int) chars[4];
        key[3] = (int) chars[7] << 16 | (int) chars[6];
        chars = info.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
          // At each index that is a multiple of 8, the four state words go through 48 more mixing
          // rounds. The state carries over from one block to the next, so each block of eight
          // chars is decoded with fresh values.
          if ((i % 8) == 0) {
            for (int k = 0; k <= 47; k++) {
              s2 += s1 + (s1 << 6 ^ s1 >> 8) + (key[k % 4] + k);
              s1 += s2 + (s2 << 6 ^ s2 >> 8) + (key[k % 4] + k);
              s3 += constant + (constant << 6 ^ constant >> 8) + (key[k % 4] + k);
              constant += s3 + (s3 << 6 ^ s3 >> 8) + (key[k % 4] + k);
            }
          }
          // The compound XOR narrows to char, so slots 0, 2, 4 and 6 use bits 16 to 31 of s1 or
          // constant, and slots 1, 3, 5 and 7 use the low 16 bits of s2 or s3.
          switch (i % 8) {
            case 0:
              chars[i] ^= s1 >> 16;
              break;
            case 1:
              chars[i] ^= s2;
              break;
            case 2:
              chars[i] ^= constant >> 16;
              break;
            case 3:
              chars[i] ^= s3;
              break;
            case 4:
              chars[i] ^= s1 >> 16;
              break;
            case 5:
              chars[i] ^= s2;
              break;
            case 6:
              chars[i] ^= constant >> 16;
              break;
            case 7:
              chars[i] ^= s3;
              break;
          }
        }
        // Decoded layout: chars[0] chooses the lookup kind and chars[1] holds n, the class-name
        // length, with the name at 2..n+1. chars[n+2] holds m, the method-name length, with the
        // name at n+3..n+m+2, and the descriptor runs from n+m+3 to the end. Example: with n=5 and
        // m=3, the class is chars 2-6, m sits at 7, the method is 8-10 and the descriptor starts
        // at 11.
        name =
            new String(chars, 2, (int) chars[1]);
        Class<?> clazz = Class.forName(name);
        MethodHandle target;
        // A value of 184 selects a static lookup, and any other value selects a virtual one, whose
        // receiver becomes the first parameter.
        switch (chars[0]) {
          case 184:
            target = caller.findStatic(clazz,
                new String(chars, (int) chars[1] + 3,
                    (int) chars[(int) chars[1] + 2]),
                MethodType
                    .fromMethodDescriptorString(
                        new String(chars,
                            (int) chars[1] + (int) chars[(int) chars[1] + 2] + 3,
                            chars.length - ((int) chars[1] + (int) chars[(int) chars[1] + 2] + 3)),
                        L.class.getClassLoader()));
            break;
          default:
            target = caller.findVirtual(clazz,
                new String(chars, (int) chars[1] + 3,
                    (int) chars[(int) chars[1] + 2]),
                MethodType
                    .fromMethodDescriptorString(
                        new String(chars,
                            (int) chars[1] + (int) chars[(int) chars[1] + 2] + 3,
                            chars.length - ((int) chars[1] + (int) chars[(int) chars[1] + 2] + 3)),
                        L.class.getClassLoader()));
            break;
        }

        // asType adapts the found handle to the call site's declared type, for example Object
        // parameters to the real receiver class. The ConstantCallSite keeps that target for good.
        return new ConstantCallSite(target.asType(type));
      } catch (Exception ex) {
        e = ex;
        continue;
      }
    }
    throw new BootstrapMethodError();
  }

  private static void site$0(final Object fixed, final int i) {
    // Slot 0 belongs only to this helper. Later calls skip linking and reuse the stored site, or
    // rethrow the stored error from get().
    Linkage$ entry = Linkage$.cells.get(0);
    if (entry == null) {
      try {
        // The arguments follow the bootstrap order lookup, name, type, extra. Linkage$.site checks
        // that the linked target's type equals type$1().
        entry = Linkage$.keep(0, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$1(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(0, null, ex);
      }
    }
    try {
      ((CallSite) entry.get()).getTarget().invokeExact(fixed, i);
    } catch (Throwable re) {
      // pass rethrows any Throwable from the target unchanged, checked ones included, without
      // declaring them.
      throw Linkage$.pass(re);
    }
  }

  private static MethodHandle handle$0() {
    // Slot 1 caches the bootstrap handle shared by every site$ helper. It is looked up as a static
    // method of L with the type$0 signature, which matches Vz's parameters.
    Linkage$ entry = Linkage$.cells.get(1);
    if (entry == null) {
      try {
        entry = Linkage$.keep(1,
            MethodHandles.lookup().findStatic(L.class, "", type$0()), null);
      } catch (ReflectiveOperationException ex) {
        // Reflective lookup failures are turned into the matching LinkageError, so get() can
        // rethrow them as an unchecked error on every later call.
        entry = Linkage$.keep(1, null, Linkage$.failure(ex));
      } catch (LinkageError ex) {
        entry = Linkage$.keep(1, null, ex);
      }
    }
    return (MethodHandle) entry.get();
  }

  private static MethodType type$0() {
    // The parameter order must match exactly what findStatic expects for the bootstrap: Lookup,
    // String, MethodType, String.
    return MethodType.methodType(Object.class, new Class<?>[] {
      MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
  }

  private static MethodType type$1() {
    return MethodType.methodType(void.class, new Class<?>[] {
      Object.class, int.class});
  }

  private static String site$1(final Object fixed) {
    Linkage$ entry = Linkage$.cells.get(2);
    if (entry == null) {
      try {
        entry = Linkage$.keep(2, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$2(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(2, null, ex);
      }
    }
    try {
      return (String) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static MethodType type$2() {
    return MethodType.methodType(String.class, new Class<?>[] {
      Object.class});
  }

  private static z site$2(final Object fixed) {
    Linkage$ entry = Linkage$.cells.get(3);
    if (entry == null) {
      try {
        entry = Linkage$.keep(3, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$3(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(3, null, ex);
      }
    }
    try {
      return (z) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static MethodType type$3() {
    return MethodType.methodType(z.class, new Class<?>[] {
      Object.class});
  }

  private static int site$3(final Object fixed) {
    Linkage$ entry = Linkage$.cells.get(4);
    if (entry == null) {
      try {
        entry = Linkage$.keep(4, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$4(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(4, null, ex);
      }
    }
    try {
      return (int) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static MethodType type$4() {
    return MethodType.methodType(int.class, new Class<?>[] {
      Object.class});
  }

  private static Formatter site$4(final Object receiver, final Object fixed1, final Object[] fixed2) {
    Linkage$ entry = Linkage$.cells.get(5);
    if (entry == null) {
      try {
        entry = Linkage$.keep(5, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$5(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(5, null, ex);
      }
    }
    try {
      return (Formatter) ((CallSite) entry.get()).getTarget().invokeExact(receiver, fixed1, fixed2);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static MethodType type$5() {
    return MethodType.methodType(Formatter.class, new Class<?>[] {
      Object.class, Object.class, Object[].class});
  }

  private static String site$5(final Object fixed) {
    Linkage$ entry = Linkage$.cells.get(6);
    if (entry == null) {
      try {
        entry = Linkage$.keep(6, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$2(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(6, null, ex);
      }
    }
    try {
      return (String) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static StringBuilder site$6(final Object receiver, final Object fixed1) {
    Linkage$ entry = Linkage$.cells.get(7);
    if (entry == null) {
      try {
        entry = Linkage$.keep(7, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$6(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(7, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(receiver, fixed1);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static MethodType type$6() {
    return MethodType.methodType(StringBuilder.class, new Class<?>[] {
      Object.class, Object.class});
  }

  private static StringBuilder site$7(final Object receiver, final Object fixed1) {
    Linkage$ entry = Linkage$.cells.get(8);
    if (entry == null) {
      try {
        entry = Linkage$.keep(8, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$6(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(8, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(receiver, fixed1);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static StringBuilder site$8(final Object receiver, final Object fixed1) {
    Linkage$ entry = Linkage$.cells.get(9);
    if (entry == null) {
      try {
        entry = Linkage$.keep(9, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$6(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(9, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(receiver, fixed1);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static StringBuilder site$9(final Object receiver, final Object fixed1) {
    Linkage$ entry = Linkage$.cells.get(10);
    if (entry == null) {
      try {
        entry = Linkage$.keep(10, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$6(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(10, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(receiver, fixed1);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static String site$10() {
    Linkage$ entry = Linkage$.cells.get(11);
    if (entry == null) {
      try {
        entry = Linkage$.keep(11, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$7(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(11, null, ex);
      }
    }
    try {
      return (String) ((CallSite) entry.get()).getTarget().invokeExact();
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static MethodType type$7() {
    return MethodType.methodType(String.class, new Class<?>[] {});
  }

  private static Integer site$11(final int fixed) {
    Linkage$ entry = Linkage$.cells.get(12);
    if (entry == null) {
      try {
        entry = Linkage$.keep(12, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$8(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(12, null, ex);
      }
    }
    try {
      return (Integer) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static MethodType type$8() {
    return MethodType.methodType(Integer.class, new Class<?>[] {
      int.class});
  }

  private static Integer site$12(final int fixed) {
    Linkage$ entry = Linkage$.cells.get(13);
    if (entry == null) {
      try {
        entry = Linkage$.keep(13, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$8(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(13, null, ex);
      }
    }
    try {
      return (Integer) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static Formatter site$13(final Object receiver, final Object fixed1, final Object[] fixed2) {
    Linkage$ entry = Linkage$.cells.get(14);
    if (entry == null) {
      try {
        entry = Linkage$.keep(14, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$5(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(14, null, ex);
      }
    }
    try {
      return (Formatter) ((CallSite) entry.get()).getTarget().invokeExact(receiver, fixed1, fixed2);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static Integer site$14(final int fixed) {
    Linkage$ entry = Linkage$.cells.get(15);
    if (entry == null) {
      try {
        entry = Linkage$.keep(15, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$8(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(15, null, ex);
      }
    }
    try {
      return (Integer) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static int site$15(final Object fixed) {
    Linkage$ entry = Linkage$.cells.get(16);
    if (entry == null) {
      try {
        entry = Linkage$.keep(16, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$4(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(16, null, ex);
      }
    }
    try {
      return (int) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static String site$16(final Object fixed) {
    Linkage$ entry = Linkage$.cells.get(17);
    if (entry == null) {
      try {
        entry = Linkage$.keep(17, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$2(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(17, null, ex);
      }
    }
    try {
      return (String) ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static void site$17(final Object fixed) {
    Linkage$ entry = Linkage$.cells.get(18);
    if (entry == null) {
      try {
        entry = Linkage$.keep(18, Linkage$.site(L.handle$0(),
            MethodHandles.lookup(), "", type$9(),
            ""), null);
      } catch (LinkageError ex) {
        entry = Linkage$.keep(18, null, ex);
      }
    }
    try {
      ((CallSite) entry.get()).getTarget().invokeExact(fixed);
    } catch (Throwable re) {
      throw Linkage$.pass(re);
    }
  }

  private static MethodType type$9() {
    return MethodType.methodType(void.class, new Class<?>[] {
      Object.class});
  }

  // Caches each linked call site, or the error from linking it, by cell index.
  private static final class Linkage$ {
    /**
     * The 19 slots cover indexes 0 to 18, one for each site$ helper plus slot 1 for handle$0. A
     * new helper needs a new index and a larger array.
     */
    final static AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(19);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int idx, Object value, LinkageError error) {
      // compareAndSet stores the entry only if the slot is still empty. Reading the slot back
      // returns whichever entry won, so a thread that loses the race discards its own site.
      cells.compareAndSet(idx, null, new Linkage$(value, error));
      return cells.get(idx);
    }

    Object get() {
      // A cached error is thrown again on every call, so a failed link is never retried.
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        // args[2] is the expected MethodType. The result must be a CallSite whose target type
        // equals it exactly, otherwise the later invokeExact calls would fail.
        Object value = bootstrap.invokeWithArguments(args);
        if (!(value instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) value).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return value;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // The bootstrap must take at least two parameters with a Lookup first. Its result is then
        // run through identity for the class in args[2], which casts it to that class.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException e) {
      // A cause that is already a LinkageError is returned as it is. Otherwise the checks run in
      // order and the last match wins, with IncompatibleClassChangeError as the default.
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        error = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(e.getMessage());
      }
      // The new error's cause is the original cause when there is one, else the reflective
      // exception itself, so the root of the failure is kept.
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    @SuppressWarnings("unchecked")
    static <E extends Throwable> RuntimeException pass(Throwable t) throws E {
      throw (E) t;
    }
  }
}
