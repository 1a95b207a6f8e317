/*
 * Holds a non-null `d` in a field and writes it out as a single int computed from it, optionally
 * preceded by a text note. Every operation on that value goes through private site helpers. On
 * first use each helper links a method handle through the bootstrap method `nD` and caches it in
 * one slot of `Linkage$.cells`. Each later call reuses that slot and invokes the handle with exact
 * types. A slot is written at most once, and a failed link is stored and rethrown on every later
 * call.
 */
package com.android.dx.constant;
import com.android.dx.b.c.*;

import com.android.dx.f.a_2;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class e extends T {

  /**
   * Both constants go to the superclass constructor; `a` is also the byte width given to the note
   * written in `a_`.
   */
  private static final int a = 4;
  private static final int b = 4;

  /**
   * Set once in the constructor and replaced in `a(v)` by whatever `site$0` returns for the
   * current value.
   */
  private d c;

  /**
   * Constructs an instance.
   *
   * @param targets {@code non-null;} the item to wrap
   */
  public e(d targets) {
    super(a, b);

    // Null is rejected at construction, so every later method starts from a non-null value.
    if (targets == null) {
      throw new NullPointerException(I$ae.d(""));
    }

    c = targets;
  }

  /** {@inheritDoc} */
  @Override
  public I a() {
    return I.v;
  }

  /** {@inheritDoc} */
  @Override
  public void a(v writer) {
    // `site$1` derives a `P` from the writer, then `site$0` combines it with the current value;
    // the cast to `d` fails with ClassCastException if the linked target returns another kind of
    // `T`.
    c = (d) site$0(site$1(writer), c);
  }

  /** {@inheritDoc} */
  @Override
  public String b() {
    return site$2(c);
  }

  /** {@inheritDoc} */
  @Override
  protected void a_(v out, a_2 annotatedOut) {
    // The count is computed once so the note and the written value always agree.
    int count = site$3(c);
    // The note string is built only when the output accepts notes, so the StringBuilder work is
    // skipped otherwise.
    if (annotatedOut.a()) {
      // The label and the count text are appended to a fresh builder, then `site$4` turns it into
      // the note that covers `a` bytes.
      annotatedOut.a(a, site$4(site$5(site$6(new StringBuilder(), N$Q.x("")), site$7(count))));
    }
    // The count is written whether or not a note was added.
    annotatedOut.c(count);
  }

  // Bootstrap method: decodes the link target from the encoded argument and binds it.
  private static Object nD(MethodHandles.Lookup lookup, String name, MethodType callerInfo, String encryptedLink) {
    // A failed attempt stores the exception, which ends the loop, so at most one attempt is made
    // and the cause is dropped from the thrown BootstrapMethodError.
    Exception throwable = null;
    while (throwable == null) {
      try {
        int key1 = 0, key2 = 0, key3 = 0, key4 = 0, pos = 0;
        int[] keys = new int[4];
        char[] keyChars = name.toCharArray();
        // Four key words are packed from the first eight chars of `name`, even index in the low 16
        // bits and odd index in the high 16; a shorter name throws inside the try and ends in
        // BootstrapMethodError.
        keys[0] = keyChars[1] << 16 | keyChars[0];
        keys[1] = keyChars[3] << 16 | keyChars[2];
        keys[2] = keyChars[5] << 16 | keyChars[4];
        keys[3] = keyChars[7] << 16 | keyChars[6];
        char[] chars = encryptedLink.toCharArray();
        for (char aChar : chars) {
          // The four running words are remixed with 48 rounds at the start of every block of eight
          // chars and are never reset, so each block depends on all earlier ones.
          if (pos % 8 == 0) {
            for (int a = 0; a <= 47; a++) {
              key2 += key1 + (key1 << 6 ^ key1 >> 8) + (keys[a % 4] + a);
              key1 += key2 + (key2 << 6 ^ key2 >> 8) + (keys[a % 4] + a);
              key4 += key3 + (key3 << 6 ^ key3 >> 8) + (keys[a % 4] + a);
              key3 += key4 + (key4 << 6 ^ key4 >> 8) + (keys[a % 4] + a);
            }
          }
          // Even positions XOR with the upper 16 bits of `key1` or `key3`, odd positions with
          // `key2` or `key4`, whose cast to char keeps the low 16 bits.
          switch (pos % 8) {
            case 0:
              chars[pos] = (char) (aChar ^ key1 >> 16);
              break;
            case 1:
              chars[pos] = (char) (aChar ^ key2);
              break;
            case 2:
              chars[pos] = (char) (aChar ^ key3 >> 16);
              break;
            case 3:
              chars[pos] = (char) (aChar ^ key4);
              break;
            case 4:
              chars[pos] = (char) (aChar ^ key1 >> 16);
              break;
            case 5:
              chars[pos] = (char) (aChar ^ key2);
              break;
            case 6:
              chars[pos] = (char) (aChar ^ key3 >> 16);
              break;
            case 7:
              chars[pos] = (char) (aChar ^ key4);
              break;
          }
          pos++;
        }
        // The decoded array reads: kind in chars[0], class-name length L in chars[1], the class
        // name from index 2, member-name length M at L+2, the name from L+3, and the descriptor
        // from L+3+M to the end; for L=5 and M=3 the descriptor starts at index 11.
        Class linkClass = Class.forName(new String(chars, 2, chars[1]));
        // The descriptor is resolved with this class's loader, so its parameter types must be
        // visible to that loader.
        MethodType methodCall = MethodType.fromMethodDescriptorString(
                                  new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), e.class.getClassLoader());
        MethodHandle method;
        // The value 184 selects a static lookup, and every other value a virtual one.
        switch (chars[0]) {
          case 184:
            method = lookup.findStatic(linkClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), methodCall);
            break;
          default:
            method = lookup.findVirtual(linkClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), methodCall);
            break;
        }
        // Adapting to the caller's type lets `Linkage$.site` accept the result, since it checks
        // the target type against the requested type.
        method = method.asType(callerInfo);
        return new ConstantCallSite(method);
      } catch (Exception iException) {
        throwable = iException;
      }
    }
    throw new BootstrapMethodError();
  }

  /**
   * Slot 0 holds this call site; a racing thread may bootstrap too, but `keep` makes all callers
   * use the first stored cell.
   */
  private static T site$0(Object first, Object second) {
    Linkage$ callSite = Linkage$.cells.get(0);
    if (callSite == null) {
      try {
        String nm = "";
        String bm = "";
        callSite = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), nm, type$1(), bm), null);
      } catch (LinkageError e) {
        // the error is kept and thrown from 'get'
        callSite = Linkage$.keep(0, null, e);
      }
    }
    try {
      // `invokeExact` needs the static types (Object, Object) and result `T` to match `type$1`
      // exactly, which is why the arguments are typed Object.
      return (T) ((CallSite) callSite.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      // `pass` rethrows the throwable unchanged, checked or not, so target exceptions reach the
      // caller unwrapped.
      throw Linkage$.pass(t);
    }
  }

  /**
   * Slot 1 caches the handle to `nD`, shared by every site helper; a reflective failure is turned
   * into the matching LinkageError by `failure`.
   */
  private static MethodHandle handle$0() {
    Linkage$ handle = Linkage$.cells.get(1);
    if (handle == null) {
      try {
        Object value = MethodHandles.lookup().findStatic(e.class, "", type$0());
        handle = Linkage$.keep(1, value, null);
      } catch (ReflectiveOperationException e) {
        handle = Linkage$.keep(1, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        // handle won't be used, an Exception will be thrown in 'get'
        handle = Linkage$.keep(1, null, e);
      }
    }
    return (MethodHandle) handle.get();
  }

  /**
   * Matches the parameter and return types of `nD`, so `findStatic` can find it.
   */
  private static MethodType type$0() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType type$1() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(T.class, parameters);
  }

  /**
   * Slot 2, typed by `type$2` as Object to P.
   */
  private static P site$1(Object arg0) {
    Linkage$ callSite = Linkage$.cells.get(2);
    if (callSite == null) {
      try {
        String nm = "";
        String bm = "";
        callSite = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), nm, type$2(), bm), null);
      } catch (LinkageError e) {
        // the error is kept and thrown from 'get'
        callSite = Linkage$.keep(2, null, e);
      }
    }
    try {
      return (P) ((CallSite) callSite.get()).getTarget().invokeExact(arg0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$2() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(P.class, parameters);
  }

  /**
   * Slot 3; `site$4` reuses the same Object-to-String type in its own slot.
   */
  private static String site$2(Object arg0) {
    Linkage$ callSite = Linkage$.cells.get(3);
    if (callSite == null) {
      try {
        String nm = "";
        String bm = "";
        callSite = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), nm, type$3(), bm), null);
      } catch (LinkageError e) {
        // the error is kept and thrown from 'get'
        callSite = Linkage$.keep(3, null, e);
      }
    }
    try {
      return (String) ((CallSite) callSite.get()).getTarget().invokeExact(arg0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$3() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(String.class, parameters);
  }

  /**
   * Slot 4; the `(int)` cast keeps the call's return type primitive int, as `invokeExact` needs.
   */
  private static int site$3(Object arg0) {
    Linkage$ callSite = Linkage$.cells.get(4);
    if (callSite == null) {
      try {
        String nm = "";
        String bm = "";
        callSite = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), nm, type$4(), bm), null);
      } catch (LinkageError e) {
        // the error is kept and thrown from 'get'
        callSite = Linkage$.keep(4, null, e);
      }
    }
    try {
      return (int) ((CallSite) callSite.get()).getTarget().invokeExact(arg0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$4() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Slot 5, with the same type as `site$2` but its own cached call site.
   */
  private static String site$4(Object arg0) {
    Linkage$ callSite = Linkage$.cells.get(5);
    if (callSite == null) {
      try {
        String nm = "";
        String bm = "";
        callSite = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), nm, type$3(), bm), null);
      } catch (LinkageError e) {
        // the error is kept and thrown from 'get'
        callSite = Linkage$.keep(5, null, e);
      }
    }
    try {
      return (String) ((CallSite) callSite.get()).getTarget().invokeExact(arg0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  /**
   * Slot 6; `site$6` shares `type$5` but uses slot 7.
   */
  private static StringBuilder site$5(Object arg0, Object arg11) {
    Linkage$ callSite = Linkage$.cells.get(6);
    if (callSite == null) {
      try {
        String nm = "";
        String bm = "";
        callSite = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), nm, type$5(), bm), null);
      } catch (LinkageError e) {
        // the error is kept and thrown from 'get'
        callSite = Linkage$.keep(6, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) callSite.get()).getTarget().invokeExact(arg0, arg11);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$5() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  private static StringBuilder site$6(Object arg0, Object arg11) {
    Linkage$ callSite = Linkage$.cells.get(7);
    if (callSite == null) {
      try {
        String nm = "";
        String bm = "";
        callSite = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), nm, type$5(), bm), null);
      } catch (LinkageError e) {
        // the error is kept and thrown from 'get'
        callSite = Linkage$.keep(7, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) callSite.get()).getTarget().invokeExact(arg0, arg11);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  /**
   * Slot 8, the only site taking a primitive int argument.
   */
  private static String site$7(int arg0) {
    Linkage$ callSite = Linkage$.cells.get(8);
    if (callSite == null) {
      try {
        String nm = "";
        String bm = "";
        callSite = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), nm, type$6(), bm), null);
      } catch (LinkageError e) {
        // the error is kept and thrown from 'get'
        callSite = Linkage$.keep(8, null, e);
      }
    }
    try {
      return (String) ((CallSite) callSite.get()).getTarget().invokeExact(arg0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$6() {
    Class<?>[] parameters = {int.class};
    return MethodType.methodType(String.class, parameters);
  }

  /**
   * Each cell holds either a linked value or the LinkageError from linking, never replaced once
   * stored.
   */
  private static final class Linkage$ {
    /**
     * Nine slots: 0 and 2 to 8 for call sites, 1 for the bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);

    final Object value;
    final LinkageError error;

    Linkage$(Object target, LinkageError exception) {
      value = target;
      error = exception;
    }

    static Linkage$ keep(int index, Object value, LinkageError error) {
      // compareAndSet from null means the first stored cell wins, and reading it back gives every
      // racing thread the same result.
      cells.compareAndSet(index, null, new Linkage$(value, error));
      return cells.get(index);
    }

    Object get() {
      if (error == null) {
        return value;
      }
      throw error;
    }

    /**
     * `args[2]` is the requested MethodType; a bootstrap result that is not a CallSite, or whose
     * target type differs, is rejected.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object object = bootstrap.invokeWithArguments(args);
        if (!(object instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) object).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return object;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // The bootstrap handle must take a Lookup first and at least two parameters; the result is
        // then converted to the class in `args[2]` by the identity handle.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException exception) {
      // A LinkageError cause is returned as is; otherwise the error type follows the exception
      // kind, defaulting to IncompatibleClassChangeError.
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      LinkageError linkageError = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        linkageError = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        linkageError = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        linkageError = new NoSuchFieldError(exception.getMessage());
      }
      // The new error's cause is the original cause if present, else the exception itself.
      linkageError.initCause(exception.getCause() == null ? exception : exception.getCause());
      return linkageError;
    }

    /**
     * The type variable is inferred as RuntimeException at call sites, so checked throwables are
     * rethrown without a throws clause; the return type lets callers write `throw pass(t)`.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      //noinspection unchecked
      throw (T) t;
    }
  }
}
