package com.android.dx.constant;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;
import com.android.dx.collect.AnnotatedOutput;

/**
 * Base class for items that need to be aligned within the output
 */
public abstract class AlignedItem {
    public static void assertPowerOfTwo(int align) {
      if (((align <= 0) || ((align & (align - 1)) != 0))) {
        throw new IllegalArgumentException(StringVault.decode(""));
      }
    }
    /** name of this instance; may be {@code null} */
    private final String name;

    /** type of this item; must be non-null */
    private final DexWriter type;

    /** required alignment; must be a power of 2 */
    private final int alignment;

    /** output offset in bytes; {@code -1} if not yet assigned */
    private int offset;

    /** finished all adding of items? */
    private boolean finished;

    /**
     * Constructs an instance.
     * 
     * @param name
     *            name of this instance; may be {@code null}
     * @param type
     *            type of the instance; must be non-null
     * @param alignment
     *            alignment of the instance within its containing output section
     */
    public AlignedItem(String name, DexWriter type, int alignment) {
        if (type == null) {
            throw new NullPointerException(StringPool.decode(""));
        }

        assertPowerOfTwo(alignment);

        this.name = name;
        this.type = type;
        this.alignment = alignment;
        this.offset = -1;
        this.finished = false;
    }

    /**
     * Gets the type of this instance.
     */
    public final DexWriter getType() {
        return type;
    }

    /**
     * Gets the alignment of this instance.
     */
    public final int getAlignment() {
        return alignment;
    }

    /**
     * Gets the output offset for this instance. If this instance has no assigned
     * offset, this will throw {@link RuntimeException}.
     */
    public final int getOffset() {
        if (offset < 0) {
            throw new RuntimeException(StringPool.decode(""));
        }
        return offset;
    }

    /**
     * Assigns an offset to this instance, by aligning the given one. This
     * method may be called at most once per instance.
     * 
     * @param baseOffset
     *            {@code >= 0;} the desired offset to align and assign
     * @return the aligned offset assigned to this instance
     */
    public final int allocateOffset(int baseOffset) {
        if (baseOffset < 0) {
            throw new IllegalArgumentException(StringPool.decode(""));
        }

        if (offset >= 0) {
            throw new RuntimeException(StringPool.decode(""));
        }

        int alMask = alignment - 1;
        int newOffset = (baseOffset + alMask) & ~alMask;
        offset = newOffset;
        return newOffset;
    }

    /**
     * Writes this instance to the given output.
     * 
     * @param out
     *            {@code non-null;} where to write to
     */
    public final void writeTo(AnnotatedOutput out) {
        checkFinished();
        alignOutput(out);

        int outAt = out.getCursor();
        if (offset < 0) {
            offset = outAt;
        } else if (offset != outAt) {
            throw new RuntimeException(buildMismatchMessage(appendOffset(appendMismatchTail(appendCursor(appendMismatchMiddle(appendSelf(appendMismatchHead(new StringBuilder(), StringPool.decode("")), this), StringPool.decode("")), outAt), StringPool.decode("")), offset)));
        }
        if (out.annotates()) {
            if (name != null) {
                out.annotate(0, buildNameLabel(appendNameTail(appendName(appendNameHead(new StringBuilder(), StringPool.decode("")), name), StringPool.decode(""))));
            } else if (outAt != 0) {
                out.annotate(0, StringPool.decode(""));
            }
        }
        writeContents(out);
    }

    /**
     * Gets the absolute output offset of a position given relative to the
     * start of this instance.
     * 
     * @param offset
     *            &gt;= 0; the offset relative to the start of this instance
     * @return the absolute offset
     */
    public final int offsetAfter(int offset) {
        if (offset < 0) {
            throw new IllegalArgumentException(StringTable.decode(""));
        }

        if (this.offset < 0) {
            throw new RuntimeException(StringTable.decode(""));
        }

        return this.offset + offset;
    }

    public abstract int comparePosition(Constant other);

    /**
     * Indicates no more instances will be added. This normalizes internal state
     * for later processing.
     */
    public final void finish() {
        checkNotFinished();
        calculate();
        finished = true;
    }

    /**
     * Gets the items of this instance.
     */
    public abstract Collection<? extends Constant> getItems();

    /**
     * Calculates any derived state. This is called during {@link #finish} processing
     * and is meant to be overridden by subclasses.
     */
    protected abstract void calculate();

    public abstract int getByteCount();

    /**
     * Throws an exception if this instance isn't finished.
     */
    protected final void checkFinished() {
        if (!finished) {
            throw new RuntimeException(StringVault.decode(""));
        }
    }

    /**
     * Throws an exception if this instance is finished.
     */
    protected final void checkNotFinished() {
        if (finished) {
            throw new RuntimeException(StringVault.decode(""));
        }
    }

    /**
     * Aligns the given output to the alignment of this instance.
     * 
     * @param out
     *            {@code non-null;} the output stream
     */
    protected final void alignOutput(AnnotatedOutput out) {
        out.alignTo(alignment);
    }

    /**
     * Writes the contents of this instance.
     * 
     * @param out
     *            {@code non-null;} where to write to
     */
    protected abstract void writeContents(AnnotatedOutput out);

    /**
     * Gets the name of this instance, if known.
     */
    protected final String getName() {
        return name;
    }
  /**
   * Links a call site: decodes the owner class, member name and descriptor
   * of the target from {@code encoded}, using {@code key}.
   */
  private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
    int count = 0;
    Object value = null;
    int state = 0;
    Exception lastError = null;
    while (state == 0) {
      MethodHandle handle;
      try {
        state = 2;
        int mixA = 0;
        int mixB = 0;
        int mixC = 0;
        int mixD = 0;
        int[] keyWords = new int[4];
        char[] keyChars = key.toCharArray();
        keyWords[0] = keyChars[1] << 16 | keyChars[0];
        keyWords[1] = keyChars[3] << 16 | keyChars[2];
        keyWords[2] = keyChars[5] << 16 | keyChars[4];
        keyWords[3] = keyChars[7] << 16 | keyChars[6];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int index = 0; index < length; index++) {
          if (index % 8 == 0) {
            for (int round = 0; round <= 47; round++) {
              mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keyWords[round % 4] + round);
              mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keyWords[round % 4] + round);
              mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keyWords[round % 4] + round);
              mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keyWords[round % 4] + round);
            }
          }
          switch (index % 8) {
            case 0:
              chars[index] = (char) (mixA >> 16 ^ chars[index]);
              break;
            case 1:
              chars[index] = (char) (mixB ^ chars[index]);
              break;
            case 2:
              chars[index] = (char) (mixC >> 16 ^ chars[index]);
              break;
            case 3:
              chars[index] = (char) (mixD ^ chars[index]);
              break;
            case 4:
              chars[index] = (char) (mixA >> 16 ^ chars[index]);
              break;
            case 5:
              chars[index] = (char) (mixB ^ chars[index]);
              break;
            case 6:
              chars[index] = (char) (mixC >> 16 ^ chars[index]);
              break;
            case 7:
              chars[index] = (char) (mixD ^ chars[index]);
              break;
            default:
              break;
          }
        }
        Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle found;
        switch (chars[0])
        {
          case 184:
          {
            found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                      MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                                            AlignedItem.class.getClassLoader()));
            break;
          }
          default:
          {
            found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                      MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                                            AlignedItem.class.getClassLoader()));
            break;
          }
        }
        handle = found.asType(type);
      } catch (Exception e) {
        lastError = e;
        continue;
      }
      return new ConstantCallSite(handle);
    }
    Exception failure = lastError;
    throw new BootstrapMethodError();
  }
  private static String buildMismatchMessage(Object p0) {
    CallSiteCell linked = CallSiteCell.cells.get(0);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(0, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", bootstrapTypeText(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(0, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static MethodHandle linkHandle() {
    CallSiteCell linked = CallSiteCell.cells.get(1);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(AlignedItem.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, parameters);
  }
  private static MethodType bootstrapTypeText() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(String.class, parameters);
  }
  private static StringBuilder appendOffset(Object p0, int p1) {
    CallSiteCell linked = CallSiteCell.cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(2, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(2, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static MethodType appendIntType() {
    Class<?>[] parameters = {Object.class, int.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }
  private static StringBuilder appendMismatchTail(Object p0, Object p1) {
    CallSiteCell linked = CallSiteCell.cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(3, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(3, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static MethodType appendObjectType() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }
  private static StringBuilder appendCursor(Object p0, int p1) {
    CallSiteCell linked = CallSiteCell.cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(4, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(4, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static StringBuilder appendMismatchMiddle(Object p0, Object p1) {
    CallSiteCell linked = CallSiteCell.cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(5, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(5, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static StringBuilder appendSelf(Object p0, Object p1) {
    CallSiteCell linked = CallSiteCell.cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(6, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(6, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static StringBuilder appendMismatchHead(Object p0, Object p1) {
    CallSiteCell linked = CallSiteCell.cells.get(7);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(7, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(7, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static String buildNameLabel(Object p0) {
    CallSiteCell linked = CallSiteCell.cells.get(8);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(8, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", bootstrapTypeText(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(8, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static StringBuilder appendNameTail(Object p0, Object p1) {
    CallSiteCell linked = CallSiteCell.cells.get(9);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(9, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(9, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static StringBuilder appendName(Object p0, Object p1) {
    CallSiteCell linked = CallSiteCell.cells.get(10);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(10, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  private static StringBuilder appendNameHead(Object p0, Object p1) {
    CallSiteCell linked = CallSiteCell.cells.get(11);
    if (linked == null) {
      try {
        linked = CallSiteCell.keep(11, CallSiteCell.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
      } catch (LinkageError error) {
        linked = CallSiteCell.keep(11, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteCell.pass(thrown);
    }
  }
  /**
   * A cell that caches the operation result. This is either a target or
   * an error. 
   */
  private final static class CallSiteCell {
    /**
     * The operation results.
     */
    static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<CallSiteCell> (12);
    /**
     * The target of a successful invocation, or {@code null} if the
     * invocation failed.
     */
    final Object value;
    /**
     * The error of an unsuccessful invocation, or {@code null} if the
     * invocation succeeded.
     */
    final LinkageError error;
    /**
     * Creates a cell with the operation result.
     *
     * @param  value
     *         the value, if the operation succeeded.
     * @param  error
     *         the error, if the operation failed.
     */
    CallSiteCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    /**
     * Keeps the operation result. If the cell already holds a result,
     * that result is preserved; otherwise the current result is placed
     * in the cell.
     *
     * @param  cell
     *         the operation cell.
     * @param  value
     *         the value, if the operation succeeded.
     * @param  error
     *         the error, if the operation failed.
     * @return the result held by the cell after this call.
     */
    static CallSiteCell keep(int cell, Object value, LinkageError error) {
      CallSiteCell.cells.compareAndSet(cell, null, new CallSiteCell(value, error));
      return CallSiteCell.cells.get(cell);
    }
    /**
     * Gets the call target or throws the unsuccessful invocation error.
     *
     * @return the target.
     * @throws LinkageError the error, when the preceding operation failed.
     */
    Object get() {
      if (error != null) {
        throw error;
      } else {
        return value;
      }
    }
    /**
     * Creates and returns a call site by invoking the given bootstrap method.
     * If the call fails, an error denoting the original exception is thrown.
     *
     * @param  bootstrap
     *         the bootstrap.
     * @param  arguments
     *         the arguments.
     * @return the call site.
     * @throws LinkageError the error denoting the original exception.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      Object site;
      try {
        site = bootstrap.invokeWithArguments(arguments);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
      } catch (Error e) {
        throw e;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
      return site;
    }
    /**
     * Creates and returns a constant by invoking the given bootstrap method.
     * If the call fails, an error denoting the original exception is thrown.
     *
     * @param  bootstrap
     *         the bootstrap.
     * @param  arguments
     *         the arguments.
     * @return the constant.
     * @throws LinkageError the error denoting the original exception.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      Object constant;
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        constant = MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
      return constant;
    }
    /**
     * Creates an error denoting the original exception.
     *
     * @return the error denoting the original exception.
     */
    static LinkageError failure(ReflectiveOperationException failure) {
      LinkageError error;
      if (failure.getCause() instanceof LinkageError) {
        error = (LinkageError) failure.getCause();
      } else {
        error = new IncompatibleClassChangeError(failure.getMessage());
        if (failure instanceof IllegalAccessException) {
          error = new IllegalAccessError(failure.getMessage());
        }
        if (failure instanceof NoSuchMethodException) {
          error = new NoSuchMethodError(failure.getMessage());
        }
        if (failure instanceof NoSuchFieldException) {
          error = new NoSuchFieldError(failure.getMessage());
        }
        error.initCause(failure.getCause() == null ? failure : failure.getCause());
      }
      return error;
    }
    /**
     * Sneakily passes a throwable of any type.
     *
     * @param  throwable
     *         the throwable.
     * @return the unchecked exception.
     * @throws T indeed whatever is {@code throwable}.
     */
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }
}
