/*
 * Builds a new x from a source x: the constructor sizes the target with sizeOf(source), each
 * refresh(i) copies entry i into it, and finish hands it back, calling rebuild on it first when
 * isDirty reports true for the source. Entries whose index is not set in the visited bit set are
 * shifted by a running count. That count grows with each shifted entry, so the order of refresh
 * calls changes the result. Every operation on x and u goes through a private static helper that
 * links a call site on first use and caches it in LinkageCell's shared slot table. A failed link
 * is cached as well and rethrown on every later call. The call-site targets come from bootstrap,
 * which decodes its payload into a class, a method name and a descriptor.
 */
package com.android.dx.d.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Carries the running offset state across refresh calls, so one instance covers a single pass over
 * one source.
 */
class z {

  /**
   * Indices set here are copied unchanged; a null set means every entry is shifted.
   */
  private BitSet visited;

  private x source;

  /**
   * Offset handed to offsetBy for each unvisited entry; after such an entry it grows by widthOf of
   * the shifted value, unless initial was set.
   */
  private int count;

  /**
   * Created once in the constructor, filled by store and returned by finish, so finish returns the
   * same object each time it is called.
   */
  private x target;

  /**
   * While true, the next unvisited entry is shifted but does not advance count.
   */
  private boolean initial;

  z(x source, BitSet visited, int count, boolean initial) {
    this.source = source;
    this.visited = visited;
    this.count = count;
    this.target = new x(sizeOf(source));
    this.initial = initial;
  }

  private void refresh(int i) {
    // Reads entry i of the source through the slot-2 call site and stores it; the cast to u throws
    // ClassCastException if the target returns another type.
    store(i, (u) getAt(source, i));
  }

  private void store(int i, final u value) {
    final u trackedValue;
    // Example: with count 3, initial false and a shifted value of width 2, entry i becomes
    // offsetBy(value, 3) and count becomes 5. With initial true, count stays 3.
    if ((visited == null) || (!isVisited(visited, i))) {
      trackedValue = offsetBy(value, count);
      if (!initial) {
        count += widthOf(trackedValue);
      }
      // Cleared on every unvisited entry, so only the first of them is kept out of count.
      initial = false;
    } else {
      trackedValue = value;
    }
    setAt(target, i, trackedValue);
  }

  private x finish() {
    // The check is made on the source, but the rebuild is applied to the target; the target is
    // returned either way.
    if (isDirty(source)) {
      rebuild(target);
    }
    return target;
  }

  /**
   * Static forwarders that let other code reach the private refresh and finish methods.
   */
  static void access$000(z tracker, int index) {
    tracker.refresh(index);
  }

  static x access$100(z tracker) {
    return tracker.finish();
  }

  /**
   * Decodes the payload with a key derived from the call-site name and links the
   * static or virtual method it describes.
   */
  private static Object bootstrap(
      final MethodHandles.Lookup lookup,
      final String lookupMethodName,
      final MethodType lookupMethodType,
      final String payload) {
    // Runs at most once: index is set to 2 on entry to the try, so a caught exception's continue
    // ends the loop and control reaches the BootstrapMethodError below.
    for (int index = 0; index == 0; ) {
      MethodHandle handle;
      try {
        index = 2;
        int v0 = 0;
        int v1 = 0;
        int v2 = 0;
        int v3 = 0;
        final int[] key = new int[4];
        {
          // Packs the first eight chars of the call-site name into four ints, two chars each, with
          // the odd-indexed char in the high 16 bits. A shorter name throws here, and the catch
          // below turns that into BootstrapMethodError.
          char[] keyP = lookupMethodName.toCharArray();
          int keyIdx = 0;
          key[(keyIdx)] = (keyP[((keyIdx << 1) + 1)] << 16 | keyP[(keyIdx << 1)]);
          ++keyIdx;
          key[(keyIdx)] = (keyP[((keyIdx << 1) + 1)] << 16 | keyP[(keyIdx << 1)]);
          ++keyIdx;
          key[(keyIdx)] = (keyP[((keyIdx << 1) + 1)] << 16 | keyP[(keyIdx << 1)]);
          ++keyIdx;
          key[(keyIdx)] = (keyP[((keyIdx << 1) + 1)] << 16 | keyP[(keyIdx << 1)]);
          ++keyIdx;
        }
        char[] data = payload.toCharArray();
        int size = data.length;
        // Decodes the payload in place, eight chars per block, using a keystream from four state
        // words that persist across blocks.
        for (int i = 0; i < size; i++) {
          if (i % 8 == 0) {
            // At the start of every block, 48 mixing rounds advance v0 to v3, using key word j % 4
            // and the round number j.
            for (int j = 0; j <= 47; ++j) {
              v1 += v0 + ((v0 << 6) ^ (v0 >> 8)) + key[(j % 4)] + j;
              v0 += v1 + ((v1 << 6) ^ (v1 >> 8)) + key[(j % 4)] + j;
              v3 += v2 + ((v2 << 6) ^ (v2 >> 8)) + key[(j % 4)] + j;
              v2 += v3 + ((v3 << 6) ^ (v3 >> 8)) + key[(j % 4)] + j;
            }
          }
          // Within a block, positions 0 and 4 use the high half of v0, 1 and 5 use v1, 2 and 6 use
          // the high half of v2, and 3 and 7 use v3. The char assignment keeps only the low 16
          // bits.
          switch (i % 8) {
            case 0:
              data[i] ^= (v0 >> 16);
              break;
            case 1:
              data[i] ^= v1;
              break;
            case 2:
              data[i] ^= (v2 >> 16);
              break;
            case 3:
              data[i] ^= v3;
              break;
            case 4:
              data[i] ^= (v0 >> 16);
              break;
            case 5:
              data[i] ^= v1;
              break;
            case 6:
              data[i] ^= (v2 >> 16);
              break;
            case 7:
              data[i] ^= v3;
              break;
          }
        }
        {
          // Decoded layout: data[1] is the class-name length and the name starts at 2; the char
          // after it holds the method-name length; the descriptor runs to the end. Example: with
          // data[1] = 5 the class is 2..6, data[7] = 3 gives the method at 8..10, and the
          // descriptor starts at 11.
          Class<?> cls = Class.forName(new String(data, 2, data[1]));
          // A first char of 184 selects findStatic; any other value selects findVirtual. The
          // descriptor is resolved with z's class loader.
          MethodHandle resolved =
              (data[0] == 184)
                  ? lookup.findStatic(
                      cls,
                      new String(data, data[1] + 3, data[(data[1] + 2)]),
                      MethodType.fromMethodDescriptorString(
                          new String(
                              data, data[1] + data[(data[1] + 2)] + 3, (data.length) - (data[1] + data[(data[1] + 2)] + 3)),
                          z.class.getClassLoader()))
                  : lookup.findVirtual(
                      cls,
                      new String(data, data[1] + 3, data[(data[1] + 2)]),
                      MethodType.fromMethodDescriptorString(
                          new String(
                              data, data[1] + data[(data[1] + 2)] + 3, (data.length) - (data[1] + data[(data[1] + 2)] + 3)),
                          z.class.getClassLoader()));
          // Adapts the found handle to the call-site type; a mismatch throws and is caught below.
          handle = resolved.asType(lookupMethodType);
        }
      } catch (Exception exception) {
        // The exception's cause is discarded; the caller sees only a bare BootstrapMethodError.
        continue;
      }
      return new ConstantCallSite(handle);
    }
    throw new BootstrapMethodError();
  }

  private static int sizeOf(Object arg0) {
    // Each helper owns one slot. On first use it links a call site through bootstrapHandle and
    // keeps it, or keeps the LinkageError if linking fails.
    LinkageCell cell = LinkageCell.cells.get(0);
    if (cell == null) {
      try {
        cell =
            LinkageCell.keep(
                0,
                LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""),
                null);
      } catch (LinkageError error) {
        // Caching the error means later calls rethrow the same LinkageError through cell.get
        // instead of retrying.
        cell = LinkageCell.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs the call-site type to match exactly, so the Object argument and the int
      // cast mirror sizeType.
      return (int) (((CallSite) cell.get()).getTarget().invokeExact(arg0));
    } catch (Throwable throwable) {
      // Rethrows whatever the target threw, checked or not, without wrapping it.
      throw LinkageCell.<RuntimeException>pass(throwable);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 holds the bootstrap handle that every other slot links through.
    LinkageCell cell = LinkageCell.cells.get(1);
    if (cell == null) {
      try {
        cell =
            LinkageCell.keep(
                1,
                MethodHandles.lookup().findStatic(z.class, "", bootstrapType()),
                null);
      } catch (ReflectiveOperationException exception) {
        // Reflective lookup failures are turned into the matching LinkageError by failure.
        cell = LinkageCell.keep(1, null, LinkageCell.failure(exception));
      } catch (LinkageError error) {
        cell = LinkageCell.keep(1, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    // Parameter order matches bootstrap's signature.
    return MethodType.methodType(
        Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
  }

  private static MethodType sizeType() {
    return MethodType.methodType(int.class, Object.class);
  }

  private static Object getAt(Object arg0, int arg1) {
    LinkageCell cell = LinkageCell.cells.get(2);
    if (cell == null) {
      try {
        cell =
            LinkageCell.keep(
                2,
                LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", getAtType(), ""),
                null);
      } catch (LinkageError error) {
        cell = LinkageCell.keep(2, null, error);
      }
    }
    try {
      // Same caching pattern as sizeOf, using slot 2 and getAtType.
      return (Object) (((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable throwable) {
      throw LinkageCell.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType getAtType() {
    return MethodType.methodType(Object.class, Object.class, int.class);
  }

  private static boolean isVisited(Object arg0, int arg1) {
    LinkageCell cell = LinkageCell.cells.get(3);
    if (cell == null) {
      try {
        cell =
            LinkageCell.keep(
                3,
                LinkageCell.site(
                    bootstrapHandle(), MethodHandles.lookup(), "", isVisitedType(), ""),
                null);
      } catch (LinkageError error) {
        cell = LinkageCell.keep(3, null, error);
      }
    }
    try {
      // Slot 3; the boolean cast matches isVisitedType.
      return (boolean) (((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable throwable) {
      throw LinkageCell.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType isVisitedType() {
    return MethodType.methodType(boolean.class, Object.class, int.class);
  }

  private static u offsetBy(Object arg0, int arg1) {
    LinkageCell cell = LinkageCell.cells.get(4);
    if (cell == null) {
      try {
        cell =
            LinkageCell.keep(
                4,
                LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", offsetByType(), ""),
                null);
      } catch (LinkageError error) {
        cell = LinkageCell.keep(4, null, error);
      }
    }
    try {
      // Slot 4; the target must return exactly u.
      return (u) (((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable throwable) {
      throw LinkageCell.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType offsetByType() {
    return MethodType.methodType(u.class, Object.class, int.class);
  }

  private static int widthOf(Object arg0) {
    LinkageCell cell = LinkageCell.cells.get(5);
    if (cell == null) {
      try {
        // Reuses sizeType but links its own call site in slot 5, separate from sizeOf.
        cell =
            LinkageCell.keep(
                5,
                LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""),
                null);
      } catch (LinkageError error) {
        cell = LinkageCell.keep(5, null, error);
      }
    }
    try {
      return (int) (((CallSite) cell.get()).getTarget().invokeExact(arg0));
    } catch (Throwable throwable) {
      throw LinkageCell.<RuntimeException>pass(throwable);
    }
  }

  private static void setAt(Object arg0, int arg1, Object arg2) {
    LinkageCell cell = LinkageCell.cells.get(6);
    if (cell == null) {
      try {
        cell =
            LinkageCell.keep(
                6,
                LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", setAtType(), ""),
                null);
      } catch (LinkageError error) {
        cell = LinkageCell.keep(6, null, error);
      }
    }
    try {
      ((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
    } catch (Throwable throwable) {
      throw LinkageCell.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType setAtType() {
    return MethodType.methodType(void.class, Object.class, int.class, Object.class);
  }

  private static boolean isDirty(Object arg0) {
    LinkageCell cell = LinkageCell.cells.get(7);
    if (cell == null) {
      try {
        cell =
            LinkageCell.keep(
                7,
                LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", isDirtyType(), ""),
                null);
      } catch (LinkageError error) {
        cell = LinkageCell.keep(7, null, error);
      }
    }
    try {
      // Slot 7; the boolean cast matches isDirtyType.
      return (boolean) (((CallSite) cell.get()).getTarget().invokeExact(arg0));
    } catch (Throwable throwable) {
      throw LinkageCell.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType isDirtyType() {
    return MethodType.methodType(boolean.class, Object.class);
  }

  private static void rebuild(Object arg0) {
    LinkageCell cell = LinkageCell.cells.get(8);
    if (cell == null) {
      try {
        cell =
            LinkageCell.keep(
                8,
                LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", rebuildType(), ""),
                null);
      } catch (LinkageError error) {
        cell = LinkageCell.keep(8, null, error);
      }
    }
    try {
      ((CallSite) cell.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
      throw LinkageCell.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType rebuildType() {
    return MethodType.methodType(void.class, Object.class);
  }

  /** Lazily linked call sites and handles, one slot per index; a linkage failure is kept and rethrown. */
  private static final class LinkageCell {

    /**
     * Nine slots, indexed 0 to 8 by the helpers above.
     */
    static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<LinkageCell>(9);

    final Object value;

    final LinkageError error;

    LinkageCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static LinkageCell keep(int index, Object value, LinkageError error) {
      // Only the first keep for an index takes effect; a racing thread's cell is dropped, and
      // every caller gets the cell that won.
      cells.compareAndSet(index, null, new LinkageCell(value, error));
      return cells.get(index);
    }

    Object get() {
      // A stored error is thrown on every call, so a failed slot never yields a value.
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object site = (Object) bootstrap.invokeWithArguments(arguments);
        // Rejects a bootstrap result that is not a CallSite.
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the MethodType passed by each helper, so the linked target must have
        // exactly the type the helper invokes.
        if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error throwable) {
        throw throwable;
      } catch (Throwable exception) {
        throw new BootstrapMethodError(exception);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if ((bootstrap.type().parameterCount() < 2)
            || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error throwable) {
        throw throwable;
      } catch (Throwable exception) {
        throw new BootstrapMethodError(exception);
      }
    }

    static LinkageError failure(ReflectiveOperationException exception) {
      // A LinkageError cause is returned as is. Otherwise the exception type picks the error:
      // IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
      // IncompatibleClassChangeError for anything else.
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      {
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
        // The new error's cause is the exception's own cause when it has one, else the exception
        // itself.
        error.initCause(exception.getCause() == null ? exception : exception.getCause());
        return error;
      }
    }

    static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
      // The cast to T is unchecked and erased at runtime, so any throwable leaves unchanged. The
      // RuntimeException return type lets callers write throw pass(...).
      throw (T) t;
    }
  }
}
