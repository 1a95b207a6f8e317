package com.android.dx.command.dump;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class ClassDumper extends b {

  /** Lazily linked invokedynamic call sites, one cell per site; a link failure is kept and rethrown on use. */
  private static final class CallSiteLinkage {
    final LinkageError error;
    final Object value;

    static LinkageError failure(ReflectiveOperationException erred) {
      if (erred.getCause() instanceof LinkageError) return (LinkageError) erred.getCause();
      LinkageError failure =
          new IncompatibleClassChangeError(erred.getMessage());
      if (erred instanceof IllegalAccessException) failure =
          new IllegalAccessError(erred.getMessage());
      if (erred instanceof NoSuchMethodException) failure =
          new NoSuchMethodError(erred.getMessage());
      if (erred instanceof NoSuchFieldException) failure =
          new NoSuchFieldError(erred.getMessage());
      failure.initCause(null != erred.getCause() ? erred.getCause() : erred);
      return failure;
    }

    static Object constant(MethodHandle mh, Object... arguments) {
      try {
        if (2 <= mh.type().parameterCount() && mh.type().parameterType(0) == MethodHandles.Lookup.class)
          return MethodHandles.identity((Class) arguments[2]).invoke(mh.invokeWithArguments(arguments));
        throw new BootstrapMethodError();
      } catch (Error erred) {
        throw erred;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object site(MethodHandle mh, Object... arguments) {
      try {
        Object self = mh.invokeWithArguments(arguments);
        if (!(self instanceof CallSite)) throw new ClassCastException();
        else if (!((CallSite) self).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
        else return self;
      } catch (Error erred) {
        throw erred;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static CallSiteLinkage keep(int index, Object value, LinkageError failure) {
      cells.compareAndSet(index, null, new CallSiteLinkage(value, failure));
      return cells.get(index);
    }

    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray(116);

    /** Rethrows any throwable unchecked. */
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw (T) throwable;
    }

    Object get() {
      if (null != this.error) throw this.error;
      else return this.value;
    }

    CallSiteLinkage(Object value, LinkageError failure) {
      this.value = value;
      this.error = failure;
    }
  }

  private static int indexAt(Object token, int index) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(108);
    if (null == self) try {
      self = CallSiteLinkage.keep(108, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectIntToInt(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(108, null, failure);
    }
    try {
      return (int) ((CallSite) self.get()).getTarget().invokeExact(token, index);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int intOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(105);
    if (null == self) try {
      self = CallSiteLinkage.keep(105, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectToInt(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(105, null, failure);
    }
    try {
      return (int) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int lengthOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(107);
    if (null == self) try {
      self = CallSiteLinkage.keep(107, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectToInt(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(107, null, failure);
    }
    try {
      return (int) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static com.android.dx.d.b.k insnAt(Object token, int index) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(102);
    if (null == self) try {
      self = CallSiteLinkage.keep(102, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectIntToInsn(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(102, null, failure);
    }
    try {
      return (com.android.dx.d.b.k) ((CallSite) self.get()).getTarget().invokeExact(token, index);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuffer appendInitial(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(103);
    if (null == self) try {
      self = CallSiteLinkage.keep(103, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeTwoObjectsToStringBuffer(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(103, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String nameOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(115);
    if (null == self) try {
      self = CallSiteLinkage.keep(115, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectToString(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(115, null, failure);
    }
    try {
      return (String) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String textOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(101);
    if (null == self) try {
      self = CallSiteLinkage.keep(101, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectToString(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(101, null, failure);
    }
    try {
      return (String) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static String nameOfInt(int token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(111);
    if (null == self) try {
      self = CallSiteLinkage.keep(111, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeIntToString(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(111, null, failure);
    }
    try {
      return (String) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static int sizeOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(114);
    if (null == self) try {
      self = CallSiteLinkage.keep(114, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectToInt(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(114, null, failure);
    }
    try {
      return (int) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuffer appendFirst(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(106);
    if (null == self) try {
      self = CallSiteLinkage.keep(106, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeTwoObjectsToStringBuffer(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(106, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuffer appendSecond(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(109);
    if (null == self) try {
      self = CallSiteLinkage.keep(109, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeTwoObjectsToStringBuffer(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(109, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuffer appendThird(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(110);
    if (null == self) try {
      self = CallSiteLinkage.keep(110, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeTwoObjectsToStringBuffer(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(110, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuffer appendFourth(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(112);
    if (null == self) try {
      self = CallSiteLinkage.keep(112, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeTwoObjectsToStringBuffer(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(112, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static StringBuffer appendFifth(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(113);
    if (null == self) try {
      self = CallSiteLinkage.keep(113, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeTwoObjectsToStringBuffer(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(113, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static com.android.dx.f.p storageOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(104);
    if (null == self) try {
      self = CallSiteLinkage.keep(104, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectToIntStorage(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(104, null, failure);
    }
    try {
      return (com.android.dx.f.p) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  protected boolean needVerboseellipses;
}
