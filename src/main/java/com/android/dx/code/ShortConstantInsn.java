package com.android.dx.code;

import com.android.sortkey.DexReader;
import com.android.sortkey.LinkerException;
import com.android.sortkey.SortKey;
import com.android.sortkey.Value;
import com.android.sortkey.Wrapper;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class ShortConstantInsn extends AbstractTranslator {
  final Context context;

  ShortConstantInsn(Context paramContext, DexReader paramDexReader) {
    super(paramContext, paramDexReader);
    this.context = paramContext;
  }

  @Override
  Value unwrap(Wrapper paramSortKey) { return paramSortKey.value; }

  SortKey createLink(DexReader paramDexReader, IndexMap paramIndexMap, int paramInt) { return linkPair(paramIndexMap, linkSingle(paramDexReader)); }

  @Override
  void putShort(int paramInt1, IndexMap paramIndexMap, int paramInt2, int paramInt3) {
    if (paramInt3 < 0 || paramInt3 > 65535)
      throw new LinkerException(linkText(appendInt(appendObject(new StringBuilder(), Strings.text("")), paramInt3)));
    paramIndexMap.methodMap[paramInt2] = (short)paramInt3;
  }

  void attach(SortKey paramSortKey) { storeKey(paramSortKey, linkReader(this.context)); }

  @Override
  void attachValue(Comparable paramComparable) { attach((SortKey)paramComparable); }

  @Override
  Comparable makeValue(DexReader paramDexReader, IndexMap paramIndexMap, int paramInt) { return createLink(paramDexReader, paramIndexMap, paramInt); }

  // Resolves an encoded call-site target: the call-site name keys the cipher that decodes
  // the owner class, member name and descriptor held in the last argument.
  private static Object bootstrap(final MethodHandles.Lookup l, final String N, final MethodType M, String S) {
    MethodHandle methodHandle;
    try {
      final int[] chakra = new int[4];
      chakra[0] = N.toCharArray()[1] << 16 | N.toCharArray()[0];
      chakra[1] = N.toCharArray()[3] << 16 | N.toCharArray()[2];
      chakra[2] = N.toCharArray()[5] << 16 | N.toCharArray()[4];
      chakra[3] = N.toCharArray()[7] << 16 | N.toCharArray()[6];

      final char[] X = S.toCharArray();
      final int L = X.length;
      int a = 0, b = 0, c = 0, d = 0;
      for (int A = 0; A < L; A++) {
        // Advance the running state every eight characters
        if (A % 8 == 0) {
          for (int i = 0; i <= 47; i++){
            b += (a << 6 ^ a >> 8) + a + (chakra[i % 4] + i);
            a += (b << 6 ^ b >> 8) + b + (chakra[i % 4] + i);
            d += (c << 6 ^ c >> 8) + c + (chakra[i % 4] + i);
            c += (d << 6 ^ d >> 8) + d + (chakra[i % 4] + i);
          }
        }
        // XOR each character with part of the running state
        switch (A % 8) {
          case 0: X[A] = (char)((a >> 16) ^ X[A]); break;
          case 1: X[A] = (char)(b ^ X[A]); break;
          case 2: X[A] = (char)((c >> 16) ^ X[A]); break;
          case 3: X[A] = (char)(d ^ X[A]); break;
          case 4: X[A] = (char)((a >> 16) ^ X[A]); break;
          case 5: X[A] = (char)(b ^ X[A]); break;
          case 6: X[A] = (char)((c >> 16) ^ X[A]); break;
          case 7: X[A] = (char)(d ^ X[A]); break;
        }
      }
      Class<?> C = Class.forName(new String(X, 2, X[1]));
      // 184 is the invokestatic opcode
      if (X[0] == 184) {
        methodHandle = l.findStatic(C,
            new String(X, X[1] + 3, X[X[1] + 2]),
            MethodType.fromMethodDescriptorString(new String(X, X[1] + X[X[1] + 2] + 3, X.length - (X[1] + X[X[1] + 2] + 3)), ShortConstantInsn.class.getClassLoader()));
      } else {
        methodHandle = l.findVirtual(C,
            new String(X, X[1] + 3, X[X[1] + 2]),
            MethodType.fromMethodDescriptorString(new String(X, X[1] + X[X[1] + 2] + 3, X.length - (X[1] + X[X[1] + 2] + 3)), ShortConstantInsn.class.getClassLoader()));
      }
      methodHandle = methodHandle.asType(M);
    } catch (Exception e) {
      throw new BootstrapMethodError();
    }
    return new ConstantCallSite(methodHandle);
  }

  private static SortKey linkPair(Object x, Object y) {
    int caseIndex = 0;
    LinkCell cell = LinkCell.cells.get(caseIndex);
    if (cell == null) try {
      cell = LinkCell.keep(caseIndex, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", pairType(), ""), null);
    } catch (LinkageError e) {
      cell = LinkCell.keep(caseIndex, null, e);
    }
    try {
      return (SortKey) ((CallSite)cell.get()).getTarget().invokeExact(x, y);
    } catch (Throwable tx) {
      throw LinkCell.pass(tx);
    }
  }

  private static MethodHandle bootstrapHandle() {
    int caseIndex = 1;
    LinkCell cell = LinkCell.cells.get(caseIndex);
    if (cell == null) try {
      cell = LinkCell.keep(caseIndex, MethodHandles.lookup().findStatic(ShortConstantInsn.class, "", bootstrapType()), null);
    } catch (ReflectiveOperationException fail) {
      cell = LinkCell.keep(caseIndex, null, LinkCell.failure(fail));
    } catch (LinkageError e) {
      cell = LinkCell.keep(caseIndex, null, e);
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
  }

  private static MethodType pairType() {
    return MethodType.methodType(SortKey.class, Object.class, Object.class);
  }

  private static SortKey linkSingle(Object x) {
    int caseIndex = 2;
    LinkCell cell = LinkCell.cells.get(caseIndex);
    if (cell == null) try {
      cell = LinkCell.keep(caseIndex, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", singleType(), ""), null);
    } catch (LinkageError e) {
      cell = LinkCell.keep(caseIndex, null, e);
    }
    try {
      return (SortKey) ((CallSite)cell.get()).getTarget().invokeExact(x);
    } catch (Throwable tx) {
      throw LinkCell.pass(tx);
    }
  }

  private static MethodType singleType() {
    return MethodType.methodType(SortKey.class, Object.class);
  }

  private static String linkText(Object x) {
    int caseIndex = 3;
    LinkCell cell = LinkCell.cells.get(caseIndex);
    if (cell == null) try {
      cell = LinkCell.keep(caseIndex, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(), ""), null);
    } catch (LinkageError e) {
      cell = LinkCell.keep(caseIndex, null, e);
    }
    try {
      return (String) ((CallSite)cell.get()).getTarget().invokeExact(x);
    } catch (Throwable tx) {
      throw LinkCell.pass(tx);
    }
  }

  private static MethodType textType() {
    return MethodType.methodType(String.class, Object.class);
  }

  private static StringBuilder appendInt(Object builder, int x) {
    int caseIndex = 4;
    LinkCell cell = LinkCell.cells.get(caseIndex);
    if (cell == null) try {
      cell = LinkCell.keep(caseIndex, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
    } catch (LinkageError e) {
      cell = LinkCell.keep(caseIndex, null, e);
    }
    try {
      return (StringBuilder) ((CallSite)cell.get()).getTarget().invokeExact(builder, x);
    } catch (Throwable tx) {
      throw LinkCell.pass(tx);
    }
  }

  private static MethodType appendIntType() {
    return MethodType.methodType(StringBuilder.class, Object.class, int.class);
  }

  private static StringBuilder appendObject(Object builder, Object value) {
    int caseIndex = 5;
    LinkCell cell = LinkCell.cells.get(caseIndex);
    if (cell == null) try {
      cell = LinkCell.keep(caseIndex, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
    } catch (LinkageError e) {
      cell = LinkCell.keep(caseIndex, null, e);
    }
    try {
      return (StringBuilder) ((CallSite)cell.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable tx) {
      throw LinkCell.pass(tx);
    }
  }

  private static MethodType appendObjectType() {
    return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
  }

  private static void storeKey(Object key, Object reader) {
    int caseIndex = 6;
    LinkCell cell = LinkCell.cells.get(caseIndex);
    if (cell == null) try {
      cell = LinkCell.keep(caseIndex, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storeType(), ""), null);
    } catch (LinkageError e) {
      cell = LinkCell.keep(caseIndex, null, e);
    }
    try {
      ((CallSite)cell.get()).getTarget().invokeExact(key, reader);
    } catch (Throwable tx) {
      throw LinkCell.pass(tx);
    }
  }

  private static MethodType storeType() {
    return MethodType.methodType(void.class, Object.class, Object.class);
  }

  private static DexReader linkReader(Object context) {
    int caseIndex = 7;
    LinkCell cell = LinkCell.cells.get(caseIndex);
    if (cell == null) try {
      cell = LinkCell.keep(caseIndex, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", readerType(), ""), null);
    } catch (LinkageError e) {
      cell = LinkCell.keep(caseIndex, null, e);
    }
    try {
      return (DexReader) ((CallSite)cell.get()).getTarget().invokeExact(context);
    } catch (Throwable tx) {
      throw LinkCell.pass(tx);
    }
  }

  private static MethodType readerType() {
    return MethodType.methodType(DexReader.class, Object.class);
  }

  // Caches each linked call site or handle, or the error raised while linking it
  private static final class LinkCell {
    static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<LinkCell>(8);

    final Object value;
    final LinkageError error;

    LinkCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static LinkCell keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new LinkCell(value, error));
      return cells.get(index);
    }

    Object get() throws LinkageError {
      if (error != null) throw error;
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      Object value = null;
      try {
        value = bootstrap.invokeWithArguments(arguments);
        if (!(value instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite)value).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
        return value;
      } catch (Error err) {
        throw err;
      } catch (Throwable x) {
        throw new BootstrapMethodError(x);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      Object value = null;
      try {
        if (bootstrap.type().parameterCount() < 2
        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
        throw new BootstrapMethodError();
        value = bootstrap.invokeWithArguments(arguments);
        MethodHandle identity = MethodHandles.identity((Class<?>)arguments[2]);
        return identity.invoke(value);
      } catch (Error err) {
        throw err;
      } catch (Throwable x) {
        throw new BootstrapMethodError(x);
      }
    }

    static LinkageError failure(ReflectiveOperationException cause) {
      if (cause.getCause() instanceof LinkageError) return (LinkageError)cause.getCause();
      LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) error = new IllegalAccessError(cause.getMessage());
      if (cause instanceof NoSuchMethodException) error = new NoSuchMethodError(cause.getMessage());
      if (cause instanceof NoSuchFieldException) error = new NoSuchFieldError(cause.getMessage());
      error.initCause(cause.getCause() == null ? cause : cause.getCause());
      return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable tx) throws T {
      throw (T) tx;
    }
  }
}
