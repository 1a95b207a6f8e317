/*
 * Records, for one block, which instructions set each register, and answers whether register specs
 * overlap or are set at a given index. a(insn, reg, width) runs the superclass step, then storeSet
 * grows the per-register set list and hands the register's set to the block. b and a(u, int) read
 * the same list back. Every access to the list, the specs and the block goes through private
 * static helpers. Each helper links its target once through bootstrap14, caches the result in a
 * shared fourteen-slot table, and then calls it with invokeExact.
 */
package com.android.dx.e;

import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.e.a.j;
import com.android.dx.f.b;
import com.android.dx.f.q;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;

public class s extends a_2 {
    /**
     * Sets indexed by register number, filled only by storeSet; b treats an index past the end or
     * a null entry as "not set".
     */
    private final ArrayList<b> sets;
    /**
     * Block that receives, through putBlockSet, the set of each register an instruction writes.
     */
    private final j block;

    /**
     * The sets list starts empty, so b returns false for every index until a(insn, reg, width) has
     * grown it.
     */
    public s(j b, int operations) {
        super(operations);
        this.sets = new ArrayList<b>();
        this.block = b;
    }

    @Override
    public void a(int insn, int reg, int width) {
        // The superclass step runs before any set is stored, so its bookkeeping sees the
        // instruction first.
        super.a(insn, reg, width);
        storeSet(reg, insn);
        // A width-2 value also occupies the next register: reg 4 with width 2 stores sets for
        // registers 4 and 5.
        if (width == 2) {
            storeSet(reg+1, insn);
        }
    }

    /**
     * Tests reg in the set at idx, then for wider values in the sets at following indexes while
     * reg stays fixed. For example, width 2 at idx 3 checks set 3, then set 4. It is false once
     * idx reaches the list size or hits a null set. A width below 1 takes the recursive branch and
     * keeps going until one of those stops it.
     */
    public boolean b(int reg, int idx, int width) {
        if (idx >= setCount(this.sets)) {
            return false;
        }

        // The list holds b objects, but the query needs q's c(reg).
        q s_live = (q)setAt(this.sets, idx);

        if (s_live == null) {
            return false;
        }
        else if (width == 1) {
            return s_live.c(reg);
        }
        else {
            return (s_live.c(reg) || b(reg, idx + 1, width - 1));
        }
    }

    /**
     * Uses the spec's own register index and width, so a wide spec also checks the following set.
     */
    public boolean a(u r, int idx) {
        return b(getIndex(r), idx, getWidth(r));
    }

    /**
     * Makes sure a set exists for reg, then gives the block that set under the instruction index
     * insns.
     */
    private void storeSet(int reg, int insns) {
        // Capacity is reserved first, so the loop below adds entries without repeated regrowth.
        ensureCapacity(this.sets, reg + 1);

        // Allocate needed sets
        while(reg >= allocatedSetCount(this.sets)) {
            addSet(this.sets, new b(reg + 1));
        }

        // The set is read back by reg after the loop, so it exists even when it was just created.
        putBlockSet(block, insns, (q)getSet(this.sets, reg));
    }

    /**
     * True when any source spec overlaps register r, counting the second half of wide values on
     * either side.
     */
    public boolean a(x sources, int r, int width) {
        final int sz = specCount(sources);
        for (int i = 0; i < sz; i++) {
            u src = specAt(sources, i);
            // The source's register index is mapped through the inherited a(int) before
            // comparison.
            int lreg = a(sourceIndex(src));

            // Three overlaps are checked. Take lreg 5: it matches r 5 directly. A wide source
            // covers 5 and 6, so it matches r 6. A wide query at r 4 covers 4 and 5, so it also
            // matches.
            if (lreg == r ||
                (sourceWidth(src) == 2 && lreg + 1 == r) ||
                (width == 2 && lreg == r + 1)) {
                return true;
            }
        }
        // No source shares a register with r, including an empty source list, where sz is 0.
        return false;
    }

    // Builds the call sites used by the helpers below from the encoded descriptor.
    @SuppressWarnings("unused")
    private static Object bootstrap14(final java.lang.invoke.MethodHandles.Lookup lookup, final java.lang.String name, final java.lang.invoke.MethodType type, final java.lang.String descriptor) {
      // A state of 0 means working, 1 means linked, and 2 means failed; the outer loop runs only
      // while the state is 0.
      int state = 0;
      java.lang.invoke.ConstantCallSite callSite = null;
      Exception suppressedException = null;
      outer: while (state == 0) {
        try {
        // The state is set to 2 before any work, so an exception's continue re-tests the loop,
        // finds it non-zero and falls through to the error below.
        state = 2;
        int value = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        // Four 32-bit keys are packed from the name's first eight chars, odd chars in the high 16
        // bits. A name shorter than eight chars throws here.
        int[] keys = new int[4];
        char[] buffer = name.toCharArray();
        keys[0] = ((int) buffer[1] << 16) | buffer[0];
        keys[1] = ((int) buffer[3] << 16) | buffer[2];
        keys[2] = ((int) buffer[5] << 16) | buffer[4];
        keys[3] = ((int) buffer[7] << 16) | buffer[6];
        char[] constants = descriptor.toCharArray();
        int length = constants.length;
        int t = 0;
        // At every eighth char, the four accumulators are stirred through 48 rounds keyed by
        // keys[q % 4] + q. The accumulators carry over between blocks, so each block of eight gets
        // fresh mask values.
        while (t < length) {
          if (t % 8 == 0) {
            for (int q = 0; q <= 47; q++) {
              int k = q % 4;
              value2 = value2 + (value + ((value << 6) ^ (value >> 8)) + (keys[k] + q));
              value = value + (value2 + ((value2 << 6) ^ (value2 >> 8)) + (keys[k] + q));
              value4 = value4 + (value3 + ((value3 << 6) ^ (value3 >> 8)) + (keys[k] + q));
              value3 = value3 + (value4 + ((value4 << 6) ^ (value4 >> 8)) + (keys[k] + q));
            }
          }
          // Each char is XORed with a 16-bit slice picked by its position within the block: high
          // value, low value2, high value3, low value4, and the same again for positions 4 to 7.
          switch (t % 8) {
            case 0:
              constants[t] ^= ((char) (value >> 16));
              break;
            case 1:
              constants[t] ^= ((char) (value2));
              break;
            case 2:
              constants[t] ^= ((char) (value3 >> 16));
              break;
            case 3:
              constants[t] ^= ((char) (value4));
              break;
            case 4:
              constants[t] ^= ((char) (value >> 16));
              break;
            case 5:
              constants[t] ^= ((char) (value2));
              break;
            case 6:
              constants[t] ^= ((char) (value3 >> 16));
              break;
            case 7:
              constants[t] ^= ((char) (value4));
              break;
          }
          t++;
        }
        // The decoded chars hold a layout. Char 0 is the kind and char 1 is the class-name length
        // n, with the name at chars 2 to n+1. Char n+2 is the member-name length m, with the name
        // from n+3, and the method descriptor runs from n+m+3 to the end. With n 3 and m 2, the
        // member name is chars 6 and 7 and the descriptor starts at 8.
        Class<?> defining = Class.forName(new String(constants, 2, constants[1]));
        java.lang.invoke.MethodHandle handle;
        // A kind of 184 resolves a static method; any other value resolves a virtual one, whose
        // receiver becomes the first parameter.
        switch (constants[0]) {
          case 184:
            handle = lookup.findStatic(defining, new String(constants, (constants[1] + 3), constants[(constants[1] + 2)]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(constants, ((constants[1] + constants[(constants[1] + 2)]) + 3), (constants.length - ((constants[1] + constants[(constants[1] + 2)]) + 3))), com.android.dx.e.s.class.getClassLoader()));
          break;
          default:
            handle = lookup.findVirtual(defining, new String(constants, (constants[1] + 3), constants[(constants[1] + 2)]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(constants, ((constants[1] + constants[(constants[1] + 2)]) + 3), (constants.length - ((constants[1] + constants[(constants[1] + 2)]) + 3))), com.android.dx.e.s.class.getClassLoader()));
          break;
        }
        // asType adapts the handle to the helper's exact type, so the later invokeExact calls
        // match. ConstantCallSite fixes that target for good.
        MethodHandle result = handle.asType(type);
        callSite = new java.lang.invoke.ConstantCallSite(result);
        state = 1;
        break;
      } catch (Exception e) {
        suppressedException = e;
        continue outer;
      }
    }
    // Any failure, including a lookup or decoding exception, ends here as a BootstrapMethodError
    // with no cause attached.
    if (state != 1) {
      throw new java.lang.BootstrapMethodError();
    }
    return callSite;
  }

  /**
   * A cell for one linked helper: it holds either the linked object or the LinkageError that
   * linking raised.
   */
  private static final class CallSiteCache {
    /**
     * The table has one slot per helper: 0 and 2 to 13 hold call sites, and 1 holds the bootstrap
     * handle.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteCache> cells =
      new java.util.concurrent.atomic.AtomicReferenceArray<CallSiteCache>(14);

    private final Object value;
    private final java.lang.LinkageError error;

    private CallSiteCache(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet fills only an empty slot, so threads that link at the same time all get the
     * first stored cell, and later results are dropped.
     */
    static CallSiteCache keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new CallSiteCache(value, error));
      return cells.get(index);
    }

    /**
     * A cached error is rethrown on every call, so a failed link is never retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      } else {
        return value;
      }
    }

    /**
     * Calls the bootstrap with the lookup, name, method type and descriptor. It rejects a result
     * that is not a CallSite, or whose target type differs from the requested type.
     */
    static Object site(MethodHandle bootstrap, Object... callSiteInfo) {
      try {
        Object callSite = bootstrap.invokeWithArguments(callSiteInfo);
        if (!(callSite instanceof java.lang.invoke.CallSite)) {
          throw new ClassCastException();
        }
        if (!((java.lang.invoke.CallSite)callSite).getTarget().type().equals(callSiteInfo[2])) {
          throw new WrongMethodTypeException();
        }
        return callSite;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new java.lang.BootstrapMethodError(throwable);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... constantInfo) {
      try {
        if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
          return MethodHandles.identity((Class<?>) constantInfo[2]).invoke(bootstrap.invokeWithArguments(constantInfo));
        }
        throw new java.lang.BootstrapMethodError();
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new java.lang.BootstrapMethodError(throwable);
      }
    }

    /**
     * Turns a reflective lookup exception into the matching LinkageError so it can be cached and
     * rethrown.
     */
    static LinkageError failure(ReflectiveOperationException exception) {
      if (exception.getCause() instanceof java.lang.LinkageError) {
        return (java.lang.LinkageError) exception.getCause();
      }

      // IncompatibleClassChangeError is the default, replaced when the exception is an access,
      // method or field lookup failure.
      LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        error = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(exception.getMessage());
      }
      // The cause is the exception's own cause when present, else the exception itself.
      error.initCause(exception.getCause() != null ? exception.getCause() : exception);
      return error;
    }

    /**
     * Generic erasure lets a checked throwable leave without being declared; the return type lets
     * callers write throw.
     */
    static <T extends java.lang.Throwable> RuntimeException pass(Throwable exception) throws T {
      throw (T) exception;
    }
  }

  /**
   * Slot 0. On first use it links a call site of type (Object)int through bootstrapHandle and
   * caches either the site or the linkage error. Every call then invokes the cached target on
   * instance.
   */
  private static int setCount(java.lang.Object instance) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(0);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs the exact type (Object)int, which asType in bootstrap14 and the type
      // check in site guarantee.
      return (int)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable failure) {
      // Target exceptions, checked ones included, reach the caller unwrapped.
      throw CallSiteCache.pass(failure);
    }
  }

  /**
   * Slot 1 caches the bootstrap handle shared by every other helper. A reflective failure is
   * converted by failure, so the slot always ends up holding a handle or an error.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(1);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(s.class, "", bootstrapType()), null);
      } catch (java.lang.ReflectiveOperationException exception) {
        callSiteCache = CallSiteCache.keep(1, null, CallSiteCache.failure(exception));
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(1, null, error);
      }
    }
    return (MethodHandle) callSiteCache.get();
  }

  /**
   * This must match bootstrap14's parameter list, or findStatic fails and slot 1 caches the error.
   */
  private static java.lang.invoke.MethodType bootstrapType() {
    java.lang.Class<?>[] parameters = new java.lang.Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
    return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
  }

  /**
   * Type shared by the one-argument int helpers in slots 0, 3, 4, 6, 10, 12 and 13.
   */
  private static java.lang.invoke.MethodType objectToIntType() {
    java.lang.Class<?>[] parameters = new java.lang.Class<?>[] { java.lang.Object.class };
    return java.lang.invoke.MethodType.methodType(int.class, parameters);
  }

  /**
   * Slot 2: takes an object and an index, and returns an object.
   */
  private static java.lang.Object setAt(java.lang.Object instance, int p0) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(2);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(2, null, error);
      }
    }
    try {
      return (java.lang.Object)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance, p0);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static java.lang.invoke.MethodType objectIntToObjectType() {
    java.lang.Class<?>[] parameters = new java.lang.Class<?>[] { java.lang.Object.class, int.class };
    return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
  }

  /**
   * Slot 3: reads an int from the spec passed by a(u, int).
   */
  private static int getIndex(java.lang.Object instance) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(3);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(3, null, error);
      }
    }
    try {
      return (int)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  /**
   * Slot 4: reads the spec's width for b's recursion depth.
   */
  private static int getWidth(java.lang.Object instance) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(4);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(4, null, error);
      }
    }
    try {
      return (int)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  /**
   * Slot 5: a void call on the list with the needed size.
   */
  private static void ensureCapacity(java.lang.Object instance, int p0) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(5);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(5, null, error);
      }
    }
    try {
      ((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance, p0);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static java.lang.invoke.MethodType objectIntToVoidType() {
    java.lang.Class<?>[] parameters = new java.lang.Class<?>[] { java.lang.Object.class, int.class };
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  /**
   * Slot 6: the list size that storeSet's loop compares reg against.
   */
  private static int allocatedSetCount(java.lang.Object instance) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(6);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(6, null, error);
      }
    }
    try {
      return (int)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  /**
   * Slot 7: appends an element and returns a boolean that storeSet ignores.
   */
  private static boolean addSet(java.lang.Object instance, java.lang.Object p0) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(7);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectObjectToBooleanType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(7, null, error);
      }
    }
    try {
      return (boolean)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance, p0);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static java.lang.invoke.MethodType objectObjectToBooleanType() {
    java.lang.Class<?>[] parameters = new java.lang.Class<?>[] { java.lang.Object.class, java.lang.Object.class };
    return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Slot 8: passes the block, the instruction index and the register's set.
   */
  private static void putBlockSet(java.lang.Object instance, int p0, java.lang.Object p1) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(8);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToVoidType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(8, null, error);
      }
    }
    try {
      ((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance, p0, p1);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static java.lang.invoke.MethodType objectIntObjectToVoidType() {
    java.lang.Class<?>[] parameters = new java.lang.Class<?>[] { java.lang.Object.class, int.class, java.lang.Object.class };
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  /**
   * Slot 9: fetches the set for reg after the list has been grown.
   */
  private static java.lang.Object getSet(java.lang.Object instance, int p0) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(9);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObjectType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(9, null, error);
      }
    }
    try {
      return (java.lang.Object)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance, p0);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  /**
   * Slot 10: the source-list size that bounds a(x, int, int)'s loop.
   */
  private static int specCount(java.lang.Object instance) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(10);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(10, null, error);
      }
    }
    try {
      return (int)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  /**
   * Slot 11: returns the u spec at the index, typed so no cast is needed.
   */
  private static com.android.dx.d.b.u specAt(java.lang.Object instance, int p0) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(11);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToSpecType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(11, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.u)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance, p0);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static java.lang.invoke.MethodType objectIntToSpecType() {
    java.lang.Class<?>[] parameters = new java.lang.Class<?>[] { java.lang.Object.class, int.class };
    return java.lang.invoke.MethodType.methodType(com.android.dx.d.b.u.class, parameters);
  }

  /**
   * Slot 12: the source register index that a(x, int, int) maps through a(int).
   */
  private static int sourceIndex(java.lang.Object instance) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(12);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(12, null, error);
      }
    }
    try {
      return (int)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  /**
   * Slot 13: the source width; 2 marks a value that also occupies the next register.
   */
  private static int sourceWidth(java.lang.Object instance) {
    CallSiteCache callSiteCache = CallSiteCache.cells.get(13);
    if (callSiteCache == null) {
      try {
        callSiteCache = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (java.lang.LinkageError error) {
        callSiteCache = CallSiteCache.keep(13, null, error);
      }
    }
    try {
      return (int)((java.lang.invoke.CallSite) callSiteCache.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }
}
