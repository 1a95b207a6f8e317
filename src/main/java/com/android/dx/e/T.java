/*
 * Builds a two-dimensional array of elements of type u from the graph passed to the constructor,
 * then hands this instance to a new U inside run and writes the final cursor back. Construction
 * fills exactly one row, the one at blockCount(graph), with count elements made by createMember;
 * all other rows start null. The static access$ methods give U direct access to the shared slots
 * array, the cursor, the entries list and the limit checks. Every call out of this class goes
 * through a wrapper that links a call site lazily on first use and caches it in
 * CallSiteLinkage.cells under its own fixed index from 0 to 17. The expected order is to
 * construct, optionally with a limit, and then call run once.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class T implements Runnable {

    /** slot count reported by the graph; sizes the initial slot array and is the first free index */
    private final int count;

    /** threshold checked by withinLimit; zero unless given to the constructor */
    private int limit;

    private static final boolean verbose = false;

    private com.android.dx.f.p pending;

    /** slot arrays, one row per entry of the graph's list */
    private final com.android.dx.d.b.u[][] slots;

    /** entries indexed by slot, filled by addEntry */
    private final ArrayList<com.android.dx.d.b.o> entries;

    /** graph being processed */
    private final Q graph;

    /** next slot index to hand out */
    private int cursor;

    /**
     * cursor starts equal to count, so the first index handed out by access$800 is count itself.
     * limit stays 0 here, so withinLimit is false for every non-negative index unless the
     * two-argument constructor sets it. For example, count 3 gives a row of three elements created
     * with indices 0, 1 and 2.
     */
    public T(Q graph) {
        count = countOf(graph);
        this.graph = graph;
        cursor = count;
        limit = 0;
        // The number of rows comes from sizeOf applied to listOf(graph); each row stays null until
        // it is assigned, either below or by U through access$000.
        slots = new com.android.dx.d.b.u[sizeOf(listOf(graph))][];
        entries = new ArrayList<>();
        com.android.dx.d.b.u[] us = new com.android.dx.d.b.u[count];
        for (int i = 0; i < count; i++) {
            // Every element gets its own index and the same second argument,
            // com.android.dx.d.d.c.u.
            us[i] = createMember(i, com.android.dx.d.d.c.u);
        }
        // Only this row is filled at construction time.
        slots[blockCount(graph)] = us;
    }

    /** Creates a scheduler with the given limit. */
    public T(Q graph, int limit) {
        // Delegating first means all the setup above is finished before the limit replaces its
        // default of 0.
        this(graph);
        this.limit = limit;
    }

    @Override
    public void run() {
        // U receives this instance, which is how it reaches the private state through the access$
        // methods.
        visitBlocks(graph, new U(this));
        // This runs after the visit, so any indices taken through access$800 during the visit are
        // included in the value passed on.
        setCursor(graph, cursor);
        finish(graph);
    }

    /**
     * Returns a copy of the given array.
     *
     * @return the copy
     */
    private static com.android.dx.d.b.u[] copyArray(com.android.dx.d.b.u[] us) {
        // The new array has exactly the length of the input; the copying itself is delegated to
        // the arrayCopy call site over the full range.
        com.android.dx.d.b.u[] us1 = new com.android.dx.d.b.u[us.length];
        arrayCopy(us, 0, us1, 0, us.length);
        return us1;
    }

    /** Returns the entry stored at the index, or null if the list is shorter. */
    private com.android.dx.d.b.o entryAt(int i) {
        // Only the upper bound is checked, using the size reported by lengthOf; an index past the
        // end yields null rather than an exception.
        if (i < lengthOf(entries)) {
            return (com.android.dx.d.b.o) getAt(entries, i);
        }
        return null;
    }

    /** Stores the entry of the given slot at its index, growing the list with nulls as needed. */
    private void addEntry(com.android.dx.d.b.u n) {
        // The index and the stored entry both come from the given element, through indexOf and
        // operandOf.
        int i = indexOf(n);
        com.android.dx.d.b.o o = operandOf(n);
        resize(entries, i + 1);
        // Pads with nulls until the list can hold index i. For example, with size 2 and i = 4 it
        // appends three nulls, reaching size 5, and put then overwrites index 4. Gaps stay null,
        // and a repeated index overwrites the earlier entry.
        while (listSize(entries) <= i) {
            append(entries, null);
        }
        put(entries, i, o);
    }

    /** Whether the index is below the limit. */
    private boolean withinLimit(int i) {
        // With the default limit of 0, this is false for every index that is 0 or greater.
        return i < limit;
    }

    /** Whether the index is below the initial count. */
    private boolean withinCount(int i) {
        // count is fixed at construction, so this bound does not move even as cursor advances.
        return i < count;
    }

    private static boolean sameValue(Object o, Object o1) {
        // Treats two nulls as equal, returns false when only o is null, and otherwise defers to
        // o.equals.
        return o == o1 || o != null && o.equals(o1);
    }

    // accessors used by U
    static com.android.dx.d.b.u[][] access$000(T t) {
        // Returns the live array rather than a copy, so rows that U assigns land in this instance.
        return t.slots;
    }

    static int access$100(T t) {
        return t.cursor;
    }

    static com.android.dx.d.b.u[] access$200(com.android.dx.d.b.u[] us) {
        return copyArray(us);
    }

    static void access$300(T t, com.android.dx.d.b.u n) {
        t.addEntry(n);
    }

    static com.android.dx.d.b.o access$400(T t, int i) {
        return t.entryAt(i);
    }

    static boolean access$500(Object o, Object o1) {
        return sameValue(o, o1);
    }

    static int access$600(T t) {
        return t.limit;
    }

    static boolean access$700(T t, int i) {
        return t.withinLimit(i);
    }

    /**
     * Post-increment returns the current value and then advances it; with cursor 5 it returns 5
     * and leaves 6.
     */
    static int access$800(T t) {
        return t.cursor++;
    }

    static boolean access$900(T t, int i) {
        return t.withinCount(i);
    }

    static Q access$1000(T t) {
        return t.graph;
    }

    /** Bootstrap for the call sites below: decodes target class, method name and descriptor from data, keyed by name. */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // Resolves a method handle from data and wraps it in a constant call site of the requested
        // type, so the target never changes after linking.
        int counter = 0;

        Object result = null;

        boolean done = false;
        Exception failure = null;

        // The first pass either returns a call site or records the exception; the second pass then
        // throws BootstrapMethodError.
        while (true) {
            if (done)  if (failure != null)  throw new BootstrapMethodError();

            try {
                int mask = 4;

                int s0 = 0, s1 = 0, s2 = 0, s3 = 0;

                int[] key = new int[mask];
                char[] chars = name.toCharArray();
                // Each key word packs two characters of name, with the even character in the low
                // 16 bits. A name shorter than eight characters throws inside the try block and
                // ends up in the failure path.
                key[0] = (chars[1] << 16 | chars[0]);
                key[1] = (chars[3] << 16 | chars[2]);
                key[2] = (chars[5] << 16 | chars[4]);
                key[3] = (chars[7] << 16 | chars[6]);

                char[] data_chars = data.toCharArray();
                int len = data_chars.length;

                for (int i = 0; i < len; i++) {
                    // The four state words start at 0 and are stirred for 48 rounds at the start
                    // of every eight-character block, so each block's keystream depends on all the
                    // earlier mixing.
                    if (i % (mask * 2) == 0) {
                        for (int j = 0; j <= 47; j++) {
                            s1 += s0 + ((s0 << 6) ^ (s0 >> 8)) + (key[j % mask] + j);
                            s0 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (key[j % mask] + j);

                            s3 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (key[j % mask] + j);
                            s2 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (key[j % mask] + j);
                        }
                    }

                    // Positions 0 and 4 use the upper half of s0, positions 2 and 6 the upper half
                    // of s2, and the odd positions s1 or s3 directly; the compound assignment
                    // keeps only the low 16 bits of each result.
                    switch (i % (mask * 2)) {
                        case 0: data_chars[i] ^= (s0 >> 16);
                                break;
                        case 1: data_chars[i] ^= s1;
                                break;
                        case 2: data_chars[i] ^= (s2 >> 16);
                                break;
                        case 3: data_chars[i] ^= s3;
                                break;
                        case 4: data_chars[i] ^= (s0 >> 16);
                                break;
                        case 5: data_chars[i] ^= s1;
                                break;
                        case 6: data_chars[i] ^= (s2 >> 16);
                                break;
                        case 7: data_chars[i] ^= (s3);
                                break;
                    }
                }

                MethodHandle method = null;

                // After XOR, character 1 holds the class-name length L, and the class name
                // occupies positions 2 through L+1.
                Class<?> currentClass = Class.forName(new String(data_chars, 2, data_chars[1]));

                // Position 2+L holds the method-name length M, the method name starts at 3+L, and
                // the descriptor runs from 3+L+M to the end. For example, L=5 and M=3 put the name
                // at positions 8 to 10 and the descriptor from 11 onward. A selector of 0xB8
                // chooses a static lookup; any other value chooses a virtual lookup.
                switch (data_chars[0]) {
                    // invokestatic opcode
                    case '\u00b8': method = lookup.findStatic(currentClass,
                            new String(data_chars, 3 + (data_chars[1]), data_chars[2 + (data_chars[1])]),
                            MethodType.fromMethodDescriptorString(new String(data_chars, 3 + data_chars[1] + data_chars[2 + data_chars[1]], data_chars.length - (3 + data_chars[1] + data_chars[2 + data_chars[1]])), T.class.getClassLoader()));
                        break;
                    default:
                        method = lookup.findVirtual(currentClass,
                            new String(data_chars, data_chars[1] + 3, data_chars[2 + data_chars[1]]),
                            MethodType.fromMethodDescriptorString(new String(data_chars, (3 + data_chars[1] + data_chars[2 + data_chars[1]]), data_chars.length - (3 + data_chars[1] + data_chars[2 + data_chars[1]])), T.class.getClassLoader()));
                }

                // Adapts the handle to the call site's type; if the types cannot be converted,
                // this throws and goes to the failure path.
                method = method.asType(type);

                done = true;

                return new ConstantCallSite(method);
            } catch (Exception failed) {
                done = true;
                failure = failed;
            }
        }
    }

    private static int countOf(Object p0) {
    // Cell 0 is read first. On a miss, the call site is linked through bootstrapHandle and stored;
    // a LinkageError is stored instead, so every later call rethrows that same error without
    // retrying.
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(0, null, lif);
      }
    }

    try {
      // invokeExact needs the cast to int to match objectToInt's return type exactly. Any
      // throwable from the target escapes unchanged through pass.
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Caches a handle to a static method of T with bootstrap's parameter list. A reflective
    // failure is converted to a LinkageError and stored, like the call-site cells.
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(T.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException roe) {
        linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(roe));
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(1, null, lif);
      }
    }

    return (MethodHandle) linkage.get();
  }

  private static MethodType bootstrapType() {
    // Matches bootstrap's signature, (Lookup, String, MethodType, String) returning Object.
    Class<?>[] types = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, types);
  }

  private static MethodType objectToInt() {
    Class<?>[] types = {Object.class};
    return MethodType.methodType(int.class, types);
  }

  private static int sizeOf(Object p0) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(2, null, lif);
      }
    }

    try {
      // Same linking pattern as countOf, but under cell 2.
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static ArrayList listOf(Object p0) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToArrayList(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(3, null, lif);
      }
    }

    try {
      // The raw ArrayList cast has to match objectToArrayList's return type for invokeExact to
      // accept it.
      return (ArrayList) ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType objectToArrayList() {
    Class<?>[] types = {Object.class};
    return MethodType.methodType(ArrayList.class, types);
  }

  private static com.android.dx.d.b.u createMember(int p0, Object p1) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectToMember(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(4, null, lif);
      }
    }

    try {
      // The argument order, int then Object, has to match intObjectToMember.
      return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType intObjectToMember() {
    Class<?>[] types = {int.class, Object.class};
    return MethodType.methodType(com.android.dx.d.b.u.class, types);
  }

  private static int blockCount(Object p0) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(5, null, lif);
      }
    }

    try {
      // Cell 5, with the same Object-to-int type as countOf, but a separately linked site.
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static void visitBlocks(Object p0, Object p1) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(6, null, lif);
      }
    }

    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType objectPairToVoid() {
    Class<?>[] types = {Object.class, Object.class};
    return MethodType.methodType(void.class, types);
  }

  private static void setCursor(Object p0, int p1) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(7, null, lif);
      }
    }

    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType objectIntToVoid() {
    Class<?>[] types = {Object.class, int.class};
    return MethodType.methodType(void.class, types);
  }

  private static void finish(Object p0) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(8, null, lif);
      }
    }

    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType objectToVoid() {
    Class<?>[] types = {Object.class};
    return MethodType.methodType(void.class, types);
  }

  private static void arrayCopy(Object p0, int p1, Object p2, int p3, int p4) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayCopyType(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(9, null, lif);
      }
    }

    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType arrayCopyType() {
    Class<?>[] types = {Object.class, int.class, Object.class, int.class, int.class};
    return MethodType.methodType(void.class, types);
  }

  private static int lengthOf(Object p0) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(10, null, lif);
      }
    }

    try {
      // Used by entryAt as the bound check on entries.
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static Object getAt(Object p0, int p1) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(11, null, lif);
      }
    }

    try {
      // The explicit cast to Object keeps the call type equal to objectIntToObject.
      return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType objectIntToObject() {
    Class<?>[] types = {Object.class, int.class};
    return MethodType.methodType(Object.class, types);
  }

  private static int indexOf(Object p0) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(12, null, lif);
      }
    }

    try {
      // Supplies the index that addEntry pads the list up to.
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static com.android.dx.d.b.o operandOf(Object p0) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToOperand(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(13, null, lif);
      }
    }

    try {
      // The cast type has to equal objectToOperand's return type exactly.
      return (com.android.dx.d.b.o) ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType objectToOperand() {
    Class<?>[] types = {Object.class};
    return MethodType.methodType(com.android.dx.d.b.o.class, types);
  }

  private static void resize(Object p0, int p1) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(14, null, lif);
      }
    }

    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static int listSize(Object p0) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(15, null, lif);
      }
    }

    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(p0);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static boolean append(Object p0, Object p1) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(16, null, lif);
      }
    }

    try {
      // The boolean result has to be cast for invokeExact; addEntry ignores it.
      return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType objectPairToBoolean() {
    Class<?>[] types = {Object.class, Object.class};
    return MethodType.methodType(boolean.class, types);
  }

  private static Object put(Object p0, int p1, Object p2) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToObject(), ""), null);
      } catch (LinkageError lif) {
        linkage = CallSiteLinkage.keep(17, null, lif);
      }
    }

    try {
      // Returns whatever the target returns; addEntry discards it.
      return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(p0, p1, p2);
    } catch (Throwable ex) {
      throw CallSiteLinkage.pass(ex);
    }
  }

  private static MethodType objectIntObjectToObject() {
    Class<?>[] types = {Object.class, int.class, Object.class};
    return MethodType.methodType(Object.class, types);
  }

  private static final class CallSiteLinkage {
    /**
     * Holds one slot for each of the 18 wrapper indices. Each slot is written at most once,
     * through compareAndSet in keep.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(18);

    final Object value;

    final LinkageError error;

    CallSiteLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Stores only into an empty cell and then returns whatever the cell holds. When two threads
     * link at once, both end up with the first stored linkage, whether that is a value or an
     * error.
     */
    static CallSiteLinkage keep(int idx, Object value, LinkageError error) {
      cells.compareAndSet(idx, null, new CallSiteLinkage(value, error));
      return cells.get(idx);
    }

    Object get() {
      // A stored error is thrown on every call, so a failed link never produces a value later.
      if (error != null) {
        throw error;
      }

      return value;
    }

    /**
     * args are the lookup, the name, the MethodType and the data, so args[2] is the type the call
     * site's target must equal exactly. Errors propagate as they are; any other throwable is
     * wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle handle, Object... args) {
      try {
        Object value = handle.invokeWithArguments(args);
        if (!(value instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite) value).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return value;
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle handle, Object... args) {
      try {
        // Requires a handle with at least two parameters whose first is a Lookup. The result is
        // then passed through the identity handle for the class in args[2], which forces it to
        // that type.
        if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException ex) {
      // A LinkageError cause is returned as it is. Otherwise the default
      // IncompatibleClassChangeError is replaced by the error type matching the exception's type,
      // and the original cause, or the exception itself, is attached.
      if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
      LinkageError res = new IncompatibleClassChangeError(ex.getMessage());
      if (ex instanceof IllegalAccessException) res = new IllegalAccessError(ex.getMessage());
      if (ex instanceof NoSuchMethodException) res = new NoSuchMethodError(ex.getMessage());
      if (ex instanceof NoSuchFieldException) res = new NoSuchFieldError(ex.getMessage());
      res.initCause(ex.getCause() == null ? ex : ex.getCause());
      return res;
    }

    static <T extends Throwable> RuntimeException pass(final Throwable p0) throws T {
      // The type parameter here hides the class name T. Because of erasure, the unchecked cast
      // lets any throwable, checked or not, leave without being declared. The RuntimeException
      // return type lets callers write throw pass(ex), but the method never returns normally.
      throw (T) p0;
    }
  }
}
