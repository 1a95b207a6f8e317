/*
 * Keeps a fixed-size list of u entries, builds one from an m by carrying over its w and x entries,
 * and checks a built list slot by slot. Most operations on entries go through private site$
 * helpers. Each helper links a ConstantCallSite once, and Ke resolves that site's target from an
 * encoded descriptor. Linkage$ caches each linked site, or the LinkageError from linking it, in
 * one shared array, so later calls reuse it. The check walks entries in list order and keeps the
 * latest entry per slot in a 65536-cell array, so its result depends on that order.
 */
package com.android.dx.b.b;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class s extends com.android.dx.f.k {
    /**
     * Shared instance built with capacity 0.
     */
    public static final s a = new s(0);

    /**
     * Whether to enable debug checks.
     */
    private static final boolean b = false;

    /**
     * The capacity is handed to k unchanged; s adds typed access on top of k's f and a(int,
     * Object).
     */
    public s(int capacity) {
        super(capacity);
    }

    /**
     * Reads through k's f and casts to u, so a stored element of another type fails here with
     * ClassCastException.
     */
    public u a(int index) {
        return (u) f(index);
    }

    /**
     * The (Object) cast selects k's a(int, Object) instead of recursing into this overload.
     */
    public void a(int index, u insn) {
      a(index, (Object) insn);
    }

    /**
     * For each entry it passes out with indent, then out with the entry, to two separately linked
     * targets. Calls for entry i therefore come before those for entry i+1, and an empty list
     * makes no calls.
     */
    public void a(PrintStream out, String indent) {
        int sz = b();

        for (int i = 0; i < sz; i++) {
            site$0(out, indent);
            site$1(out, a(i));
        }
    }

    /**
     * Builds a list from the entries of the given instructions.
     *
     * @param insnl {@code non-null;} source instructions
     * @return {@code non-null;} the built list
     */
    public static s a(m insnl) {
      // The count from site$2 sizes the builder v and bounds the indices 0..sz-1 read from insnl
      // below.
      final int sz = site$2(insnl);

      v insns = new v(sz);

      for (int i = 0; i < sz; i++) {
        l insn = site$3(insnl, i);

        // Only w and x entries are carried over, and entries of any other type are skipped. Each
        // kept entry is added with an int taken from the entry itself (site$6 or site$9), not with
        // the loop index i.
        if (insn instanceof w) {
          com.android.dx.d.b.A fr = site$4((w) insn);
          site$5(insns, site$6(insn), fr);
        } else if (insn instanceof x) {
          com.android.dx.d.b.u mbr = site$7((x) insn);
          site$8(insns, site$9(insn), mbr);
        }
      }

      // site$10 turns the filled builder into the returned s. With sz of 0, nothing is added
      // before that.
      return site$10(insns);
    }

    /**
     * Verifies the given list. If there is a problem, its entries are
     * printed to {@code System.err} before the error is rethrown.
     *
     * @param list {@code non-null;} list to check
     */
    private static void a(s list) {
        // Any RuntimeException from b is caught here, including an index error from a slot outside
        // 0..65535. Every entry is first handed with System.err to site$11, and then the exception
        // is rethrown.
        try {
            b(list);
        } catch (RuntimeException ex) {

          final int rows = list.b();

          for (int i = 0; i < rows; i++) {
            site$11(System.err, list.a(i));
          }

          // Rethrowing the same object keeps its message and stack trace for the caller.
          throw ex;
        }
    }

    /**
     * Verifies the list. Throws {@code RuntimeException} if there is a
     * problem.
     *
     * @param list list to check
     */
    private static void b(s list) {

      final int rows = list.b();

      // One cell per possible slot: a slot from site$12 outside 0..65535 makes the access throw
      // ArrayIndexOutOfBoundsException. A cell holds the latest entry of its slot for which
      // site$13 was true, and it is null after a false entry clears it.
      u[] mirror = new u[65536];

      for (int i = 0; i < rows; i++) {

        u insn = list.a(i);

        final int slot = site$12(insn);

        // Entries where site$13 is false close a slot: they need an open entry there and then
        // clear it. Entries where it is true open the slot or replace its entry.
        if (!site$13(insn)) {

          // A closing entry with no open entry in its slot is an error. The message joins a text
          // from n$J.a with a string built from an int of the entry.
          if (mirror[slot] == null)
            throw new RuntimeException(
                site$14(
                    site$15(
                        site$16(
                            new StringBuilder(),
                            n$J.a("")), site$17(site$18(insn)))));

          // key groups this entry with the entries directly after it, and only that run is
          // searched for a match.
          final int key = site$19(insn);

          boolean declared = false;

          // The scan goes on after a match, so every entry of the run is tested, and a later match
          // can still fail the checks below. For example, with keys 10, 10, 10, 12 from i onward,
          // j takes i+1 and i+2 and stops at i+3.
          for (int j = i + 1; j < rows; j++) {
            u insn2 = list.a(j);

            // Stops at the first entry whose int from site$20 differs from key. Entries with the
            // same key after such a gap are never reached, and for i = rows-1 nothing is scanned.
            if (site$20(insn2) != key) break;

            // A match is an entry in the run whose d.b.u, mapped to an int by site$21, equals this
            // entry's slot.
            if (site$21(site$22(insn2)) == slot) {

              // A matching entry must pass site$23, or the list fails with a message built from
              // key.
              if (!site$23(insn2)) {
                throw new RuntimeException(
                    site$24(
                    site$25(
                    site$26(new StringBuilder(), n$J.a("")), site$27(key))));
              }

              // A match also needs this entry's kind from site$28 to be t.c.
              if (site$28(insn) != t.c) {
                throw new RuntimeException(
                    site$29(
                     site$30(site$31(
                         new StringBuilder(), n$J.a("")),
                                                                        site$32(key))));
              }

              // Any match sets this flag; further matches in the run only add more runs of the two
              // checks above.
              declared = true;

            }
          }

          // An entry of kind t.c must have at least one match in its run. Together with the check
          // above, a closing entry passes only when it has a match exactly when its kind is t.c.
          if (!declared) {
            final t knd = site$33(insn);

              if (knd == t.c) {
                throw new RuntimeException(
                  site$34(
                  site$35(site$36(new StringBuilder(), n$J.a("")),
                      site$37(key))));
            }

          }

          // The slot is cleared only after the checks, so the next closing entry for this slot
          // needs a new opening entry before it.
          mirror[slot] = null;

        } else {

          // found is the slot's open entry, or null if none is open.
          u found = mirror[slot];

          // Replacing an open entry fails only when site$38 reports true for the pair. The message
          // includes an int of insn, insn itself and found.
          if (found != null && site$38(insn, found)) {

            throw new RuntimeException(
                site$39(site$40(site$41(site$42(site$43(
                site$44(
                site$45(new StringBuilder(), n$J.a("")), site$46(site$47(insn))),
                    n$J.a("")), insn),
                                                                        n$J.a("")), found))
            );
          }

          // Stored whether or not an entry was already open, so later closing entries are checked
          // against the newest opening entry.
          mirror[slot] = insn;

        }

      }
    }

    /**
     * Bootstrap for the call sites below: decodes the descriptor string with
     * a key taken from the name and resolves the target method.
     */
    private static Object Ke(
          final MethodHandles.Lookup callerClass,
          final String bootstrapName,
          final MethodType type,
          final String data2) {

        // encode becomes 2 before any work, so the body runs at most once. After a caught
        // exception, continue re-tests encode == 0, which is now false, and control reaches the
        // BootstrapMethodError below.
        int encode = 0;

        for (; encode == 0;) {
            try {
                encode = 2;

                final int[] seed = new int[4];

                final char[] buf2 = bootstrapName.toCharArray();

                // The key is the first eight chars of bootstrapName, packed two per int with the
                // higher index in the upper 16 bits. For example, chars 'A' (0x41) then 'B' (0x42)
                // give seed[0] = 0x00420041. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                seed[0] = (buf2[1] << 16 | buf2[0]);
                seed[1] = (buf2[3] << 16 | buf2[2]);
                seed[2] = (buf2[5] << 16 | buf2[4]);
                seed[3] = (buf2[7] << 16 | buf2[6]);

                // These four accumulators are never reset between blocks, so each block's
                // keystream depends on every block before it.
                int c0 = 0;
                int c1 = 0;
                int c2 = 0;
                int c3 = 0;

                // Decoding is done in place on a fresh char copy of data2.
                final char[] buf = data2.toCharArray();

                for (int i = 0, nchar = buf.length; i < nchar; ++i) {

                    // At the start of each block of eight chars (i = 0, 8, 16, ...) the
                    // accumulators are stirred for 48 rounds, n = 0..47, each adding seed[n % 4] +
                    // n. Int overflow wraps silently and is part of the result.
                    if (i % 8 == 0) {
                        for (int n = 0; n <= (6 * 8) - 1; ++n) {
                            c1 += c0 + ((c0 << 6) ^ (c0 >> 8)) + (seed[n % 4] + n);
                            c0 += c1 + ((c1 << 6) ^ (c1 >> 8)) + (seed[n % 4] + n);
                            c3 += c2 + ((c2 << 6) ^ (c2 >> 8)) + (seed[n % 4] + n);
                            c2 += c3 + ((c3 << 6) ^ (c3 >> 8)) + (seed[n % 4] + n);
                        }
                    }
                    // Each char is XORed with an accumulator picked by i % 8. Positions 0 and 4
                    // use the upper half of c0, 1 and 5 use c1, 2 and 6 the upper half of c2, and
                    // 3 and 7 use c3. The char cast keeps only the low 16 bits.
                    switch (i % 8) {
                    case 0:
                        buf[i] = (char) (buf[i] ^ (c0 >> 16));
                        break;
                    case 1:
                        buf[i] = (char) (buf[i] ^ c1);
                        break;
                    case 2:
                        buf[i] = (char) (buf[i] ^ (c2 >> 16));
                        break;
                    case 3:
                        buf[i] = (char) (buf[i] ^ c3);
                        break;
                    case 4:
                        buf[i] = (char) (buf[i] ^ (c0 >> 16));
                        break;
                    case 5:
                        buf[i] = (char) (buf[i] ^ c1);
                        break;
                    case 6:
                        buf[i] = (char) (buf[i] ^ (c2 >> 16));
                        break;
                    case 7:
                        buf[i] = (char) (buf[i] ^ c3);
                        break;
                    }
                }

                // Decoded layout: buf[0] picks the kind of lookup, and buf[1] is the class name's
                // length, with the name starting at index 2. The char after the name is the method
                // name's length, the method name follows, and the rest is the method descriptor.
                // With buf[1] = 5 and buf[7] = 3, the class is buf[2..6], the method buf[8..10]
                // and the descriptor starts at 11. asType adapts the handle to the call site's
                // type.
                return new ConstantCallSite(
                    // 184 (0xb8) selects a static target, anything else a virtual one
                    (buf[0] == 184 ? callerClass.findStatic(Class.forName(new String(buf, 2, buf[1])),
                        new String(buf, 2 + buf[1] + 1, buf[2 + buf[1]]),
                        MethodType.fromMethodDescriptorString(
                            new String(buf, 2 + buf[1] + buf[2 + buf[1]] + 1, buf.length - (2 + buf[1] + buf[2 + buf[1]] + 1)),
                            s.class.getClassLoader()))
                        : callerClass.findVirtual(Class.forName(new String(buf, 2, buf[1])),
                            new String(buf, 2 + buf[1] + 1, buf[2 + buf[1]]),
                            MethodType.fromMethodDescriptorString(
                                new String(buf, 2 + buf[1] + buf[2 + buf[1]] + 1, buf.length - (2 + buf[1] + buf[2 + buf[1]] + 1)),
                                s.class.getClassLoader())))
                                    .asType(type));
            } catch (Exception e) {
                // Lands here on any failure while decoding or resolving, such as an unknown class,
                // a missing method or a malformed descriptor.
                continue;
            }
        }
        // Reached only after a failed attempt; the caught exception is not attached as a cause.
        throw new BootstrapMethodError();
    }

  /**
   * Forwards its two arguments to the target linked in cell 0. The static argument types and void
   * result must equal type$1 exactly, because invokeExact allows no conversion.
   */
  private static void site$0(Object desc0, Object desc1) {
    // Once cell 0 is filled, every later call skips linking.
    Linkage$ cell = Linkage$.cells.get(0);

    // Two threads may both see null and both link; keep stores only the first result, and both
    // then use that one.
    if (cell == null) {
      try {
        // Links by calling the bootstrap handle with this class's lookup, a name, type$1 and a
        // data string. Linkage$.site then checks that the returned site's type equals type$1.
        cell = Linkage$.keep(0,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError e) {
        // A linking failure is cached, so each later call rethrows the same error without
        // relinking.
        cell = Linkage$.keep(0, null, e);
      }
    }

    // get rethrows a cached error. Any Throwable from the target, checked ones included, leaves
    // through pass unwrapped.
    try {
      ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  /**
   * Resolves once, and caches in cell 1, the static method of s with type type$0; every site uses
   * that handle as its bootstrap.
   */
  private static MethodHandle handle$0() {
    Linkage$ lc = Linkage$.cells.get(1);

    if (lc == null) {
      try {
        lc = Linkage$.keep(1, MethodHandles.lookup().findStatic(s.class, "", type$0()), null);
      } catch (ReflectiveOperationException x) {
        // Reflective failures become the matching LinkageError, so the sites' catch of
        // LinkageError also covers them.
        lc = Linkage$.keep(1, null, Linkage$.failure(x));
      } catch (LinkageError e) {
        lc = Linkage$.keep(1, null, e);
      }
    }

    return (MethodHandle) lc.get();
  }

  /**
   * Same parameter and return types as Ke: Lookup, String, MethodType and String, returning
   * Object.
   */
  private static MethodType type$0() {
    Class<?>[]
        components =
            new Class<?>[] {
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class};

    return MethodType.methodType(Object.class, components);
  }

  /**
   * Two Object parameters and no result, shared by site$0, site$1 and site$11.
   */
  private static MethodType type$1() {
    Class<?>[]
        components = new Class<?>[] {Object.class, Object.class};

    return MethodType.methodType(void.class, components);
  }

  /**
   * Same steps as site$0 but on cell 2, so its target is linked and cached apart from site$0's
   * even though the types match.
   */
  private static void site$1(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(2);

    if (cell == null) {
      try {
        cell = Linkage$.keep(2,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(2, null, e);
      }
    }

    try {
      ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  /**
   * Uses cell 3 and returns the target's int result typed by type$2; eight other sites reuse
   * type$2, each with its own cell.
   */
  private static int site$2(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(3);

    if (cell == null) {
      try {
        cell = Linkage$.keep(3,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(3, null, e);
      }
    }

    try {
      // The (int) cast gives the call a static return type of int, so it matches type$2 for
      // invokeExact.
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$2() {
    Class<?>[]
        components = new Class<?>[] {Object.class};

    return MethodType.methodType(int.class, components);
  }

  /**
   * Uses cell 4; the target takes the object and an int and returns an l, as type$3 declares.
   */
  private static l site$3(Object desc0, int desc1) {
    Linkage$ cell = Linkage$.cells.get(4);

    if (cell == null) {
      try {
        cell = Linkage$.keep(4,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(4, null, e);
      }
    }

    try {
      return (l) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$3() {
    Class<?>[]
        components = new Class<?>[] {Object.class, int.class};

    return MethodType.methodType(l.class, components);
  }

  private static com.android.dx.d.b.A site$4(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(5);

    if (cell == null) {
      try {
        cell = Linkage$.keep(5,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(5, null, e);
      }
    }

    try {
      return (com.android.dx.d.b.A) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$4() {
    Class<?>[]
        components = new Class<?>[] {Object.class};

    return MethodType.methodType(com.android.dx.d.b.A.class, components);
  }

  /**
   * Uses cell 6 with three arguments, an int in the middle and no result, per type$5; site$8
   * shares that type on cell 9.
   */
  private static void site$5(Object desc0, int desc1, Object desc2) {
    Linkage$ cell = Linkage$.cells.get(6);

    if (cell == null) {
      try {
        cell = Linkage$.keep(6,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(6, null, e);
      }
    }

    try {
      ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1, desc2);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$5() {
    Class<?>[]
        components = new Class<?>[] {Object.class, int.class, Object.class};

    return MethodType.methodType(void.class, components);
  }

  private static int site$6(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(7);

    if (cell == null) {
      try {
        cell = Linkage$.keep(7,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(7, null, e);
      }
    }

    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static com.android.dx.d.b.u site$7(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(8);

    if (cell == null) {
      try {
        cell = Linkage$.keep(8,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(8, null, e);
      }
    }

    try {
      return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$6() {
    Class<?>[]
        components = new Class<?>[] {Object.class};

    return MethodType.methodType(com.android.dx.d.b.u.class, components);
  }

  private static void site$8(Object desc0, int desc1, Object desc2) {
    Linkage$ cell = Linkage$.cells.get(9);

    if (cell == null) {
      try {
        cell = Linkage$.keep(9,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(9, null, e);
      }
    }

    try {
      ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1, desc2);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static int site$9(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(10);

    if (cell == null) {
      try {
        cell = Linkage$.keep(10,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(10, null, e);
      }
    }

    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  /**
   * Uses cell 11; the result is cast to s to match type$7's return type exactly.
   */
  private static s site$10(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(11);

    if (cell == null) {
      try {
        cell = Linkage$.keep(11,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(11, null, e);
      }
    }

    try {
      return (s) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$7() {
    Class<?>[]
        components = new Class<?>[] {Object.class};

    return MethodType.methodType(s.class, components);
  }

  private static void site$11(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(12);

    if (cell == null) {
      try {
        cell = Linkage$.keep(12,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(12, null, e);
      }
    }

    try {
      ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static int site$12(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(13);

    if (cell == null) {
      try {
        cell = Linkage$.keep(13,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(13, null, e);
      }
    }

    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  /**
   * Uses cell 14 with a boolean result per type$8; site$23 shares that type on cell 24.
   */
  private static boolean site$13(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(14);

    if (cell == null) {
      try {
        cell = Linkage$.keep(14,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(14, null, e);
      }
    }

    try {
      return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$8() {
    Class<?>[]
        components = new Class<?>[] {Object.class};

    return MethodType.methodType(boolean.class, components);
  }

  private static String site$14(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(15);

    if (cell == null) {
      try {
        cell = Linkage$.keep(15,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(15, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$9() {
    Class<?>[]
        components = new Class<?>[] {Object.class};

    return MethodType.methodType(String.class, components);
  }

  private static StringBuilder site$15(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(16);

    if (cell == null) {
      try {
        cell = Linkage$.keep(16,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(16, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$10() {
    Class<?>[]
        components = new Class<?>[] {Object.class, Object.class};

    return MethodType.methodType(StringBuilder.class, components);
  }

  private static StringBuilder site$16(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(17);

    if (cell == null) {
      try {
        cell = Linkage$.keep(17,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(17, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  /**
   * Uses cell 18 and takes an int rather than an Object, per type$11, as do site$27, site$32,
   * site$37 and site$46.
   */
  private static String site$17(int desc0) {
    Linkage$ cell = Linkage$.cells.get(18);

    if (cell == null) {
      try {
        cell = Linkage$.keep(18,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(18, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$11() {
    Class<?>[]
        components = new Class<?>[] {int.class};

    return MethodType.methodType(String.class, components);
  }

  private static int site$18(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(19);

    if (cell == null) {
      try {
        cell = Linkage$.keep(19,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(19, null, e);
      }
    }

    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static int site$19(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(20);

    if (cell == null) {
      try {
        cell = Linkage$.keep(20,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(20, null, e);
      }
    }

    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static int site$20(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(21);

    if (cell == null) {
      try {
        cell = Linkage$.keep(21,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(21, null, e);
      }
    }

    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static int site$21(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(22);

    if (cell == null) {
      try {
        cell = Linkage$.keep(22,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(22, null, e);
      }
    }

    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static com.android.dx.d.b.u site$22(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(23);

    if (cell == null) {
      try {
        cell = Linkage$.keep(23,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(23, null, e);
      }
    }

    try {
      return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static boolean site$23(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(24);

    if (cell == null) {
      try {
        cell = Linkage$.keep(24,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(24, null, e);
      }
    }

    try {
      return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static String site$24(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(25);

    if (cell == null) {
      try {
        cell = Linkage$.keep(25,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(25, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$25(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(26);

    if (cell == null) {
      try {
        cell = Linkage$.keep(26,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(26, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$26(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(27);

    if (cell == null) {
      try {
        cell = Linkage$.keep(27,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(27, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static String site$27(int desc0) {
    Linkage$ cell = Linkage$.cells.get(28);

    if (cell == null) {
      try {
        cell = Linkage$.keep(28,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(28, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static t site$28(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(29);

    if (cell == null) {
      try {
        cell = Linkage$.keep(29,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(29, null, e);
      }
    }

    try {
      return (t) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$12() {
    Class<?>[]
        components = new Class<?>[] {Object.class};

    return MethodType.methodType(t.class, components);
  }

  private static String site$29(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(30);

    if (cell == null) {
      try {
        cell = Linkage$.keep(30,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(30, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$30(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(31);

    if (cell == null) {
      try {
        cell = Linkage$.keep(31,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(31, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$31(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(32);

    if (cell == null) {
      try {
        cell = Linkage$.keep(32,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(32, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static String site$32(int desc0) {
    Linkage$ cell = Linkage$.cells.get(33);

    if (cell == null) {
      try {
        cell = Linkage$.keep(33,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(33, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static t site$33(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(34);

    if (cell == null) {
      try {
        cell = Linkage$.keep(34,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(34, null, e);
      }
    }

    try {
      return (t) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static String site$34(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(35);

    if (cell == null) {
      try {
        cell = Linkage$.keep(35,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(35, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$35(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(36);

    if (cell == null) {
      try {
        cell = Linkage$.keep(36,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(36, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$36(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(37);

    if (cell == null) {
      try {
        cell = Linkage$.keep(37,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(37, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static String site$37(int desc0) {
    Linkage$ cell = Linkage$.cells.get(38);

    if (cell == null) {
      try {
        cell = Linkage$.keep(38,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(38, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  /**
   * Uses cell 39 and is the only site typed by type$13: two objects in, boolean out.
   */
  private static boolean site$38(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(39);

    if (cell == null) {
      try {
        cell = Linkage$.keep(39,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(39, null, e);
      }
    }

    try {
      return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static MethodType type$13() {
    Class<?>[]
        components = new Class<?>[] {Object.class, Object.class};

    return MethodType.methodType(boolean.class, components);
  }

  private static String site$39(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(40);

    if (cell == null) {
      try {
        cell = Linkage$.keep(40,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(40, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$40(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(41);

    if (cell == null) {
      try {
        cell = Linkage$.keep(41,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(41, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$41(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(42);

    if (cell == null) {
      try {
        cell = Linkage$.keep(42,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(42, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$42(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(43);

    if (cell == null) {
      try {
        cell = Linkage$.keep(43,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(43, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$43(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(44);

    if (cell == null) {
      try {
        cell = Linkage$.keep(44,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(44, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$44(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(45);

    if (cell == null) {
      try {
        cell = Linkage$.keep(45,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(45, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static StringBuilder site$45(Object desc0, Object desc1) {
    Linkage$ cell = Linkage$.cells.get(46);

    if (cell == null) {
      try {
        cell = Linkage$.keep(46,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(46, null, e);
      }
    }

    try {
      return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(desc0, desc1);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  private static String site$46(int desc0) {
    Linkage$ cell = Linkage$.cells.get(47);

    if (cell == null) {
      try {
        cell = Linkage$.keep(47,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(47, null, e);
      }
    }

    try {
      return (String) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  /**
   * Uses cell 48, the last of the 49 cells.
   */
  private static int site$47(Object desc0) {
    Linkage$ cell = Linkage$.cells.get(48);

    if (cell == null) {
      try {
        cell = Linkage$.keep(48,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError e) {
        cell = Linkage$.keep(48, null, e);
      }
    }

    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(desc0);
    } catch (Throwable x) {
      throw Linkage$.pass(x);
    }
  }

  /**
   * Holds each call site, or the error from linking it, once it has been
   * linked.
   */
  private static final class Linkage$ {
    /**
     * Index 1 holds the bootstrap handle, and index 0 belongs to site$0. For k of 1 or more,
     * site$k uses index k + 1, up to 48. A null cell means not yet linked.
     */
    static final AtomicReferenceArray<Linkage$>
        cells = new AtomicReferenceArray<Linkage$>(49);

    /**
     * The linked CallSite or MethodHandle; null when error is set.
     */
    final Object value;

    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Stores a new holder only if slot i is still empty, then returns whatever the slot holds,
     * which may be another thread's earlier result.
     */
    static Linkage$ keep(int i, Object value, LinkageError error) {
      cells.compareAndSet(i, null, new Linkage$(value, error));

      return cells.get(i);
    }

    /**
     * Returning value only when no error is stored means a failed link keeps failing with the same
     * error.
     */
    Object get() {
      if (error != null) throw error;

      return value;
    }

    /**
     * arguments are, in order, the lookup, a name, the expected MethodType and a data string, as
     * the sites pass them.
     */
    static Object site(MethodHandle mh, Object... arguments) {
      try {
        Object r = mh.invokeWithArguments(arguments);

        // A bootstrap result that is not a CallSite is rejected here and reaches the caller
        // wrapped in BootstrapMethodError.
        if (!(r instanceof CallSite)) throw new ClassCastException();

        // The site's target type must equal the requested type in arguments[2], so the sites'
        // invokeExact calls cannot fail on type.
        if (!((CallSite) r).getTarget().type().equals(arguments[2]))
          throw new WrongMethodTypeException();

        return r;
      } catch (Error x) {
        // Errors, including LinkageErrors thrown by the bootstrap, pass through unwrapped; any
        // other Throwable is wrapped below.
        throw x;
      } catch (Throwable x) {
        throw new BootstrapMethodError(x);
      }
    }

    static Object constant(MethodHandle mh, Object... arguments) {
      try {
        if (mh.type().parameterCount() < 2
            || mh.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();

        return
            MethodHandles
                .identity((Class<?>) arguments[2])
                .invoke(mh.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable x) {
        throw new BootstrapMethodError(x);
      }
    }

    /**
     * Maps a reflective failure to a LinkageError, returning a LinkageError cause as it is.
     * IllegalAccessException, NoSuchMethodException and NoSuchFieldException get their matching
     * Error. Any other, such as ClassNotFoundException, becomes IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException x) {
      if (x.getCause() instanceof LinkageError)
        return (LinkageError) x.getCause();

      LinkageError e = new IncompatibleClassChangeError(x.getMessage());

      if (x instanceof IllegalAccessException)
        e = new IllegalAccessError(x.getMessage());

      if (x instanceof NoSuchMethodException)
        e = new NoSuchMethodError(x.getMessage());

      if (x instanceof NoSuchFieldException)
        e = new NoSuchFieldError(x.getMessage());

      // The new error keeps x's message, and its cause is x's cause if there is one, else x.
      e.initCause(x.getCause() == null ? x : x.getCause());

      return e;
    }

    /**
     * Throws x without wrapping: the cast to T is erased, so checked exceptions escape undeclared.
     * It never returns, and the RuntimeException return type lets callers write throw pass(x) so
     * the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
      throw (T) x;
    }
  }
}
