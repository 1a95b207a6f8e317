package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class i extends q {
  public static final i a_4 = a('\u0000');

  public static i a(char value) {
    return new i(value);
  }

  public static i a(int value) {
    char dxValue = (char) value;
    if (dxValue != value) {
      throw new IllegalArgumentException(
          site$0(site$1(site$2(new StringBuilder(),
          u$t.s("")),
          value)));
    }
    return a(dxValue);
  }

  private i(char value) {
    super(value);
  }

  @Override
  public String toString() {
    int value = j();
    return site$3(site$4(site$5(site$6(site$7(site$8(new StringBuilder(), 
        a$d.a("")), 
        site$9(value)), 
        a$d.a("")), value), '}'));
  }

  @Override
  public com.android.dx.d.d.c a() {
    return com.android.dx.d.d.c.o;
  }

  @Override
  public String h() {
    return z$k.O("");
  }

  @Override
  public String e() {
    return site$10(j());
  }

  public char i_() {
    return (char) j();
  }

  // Decodes the encoded method reference and links it as a constant call site.
  private static Object Tx(MethodHandles.Lookup method, String name, MethodType definition, String value) {
    boolean locked = false;
    Exception exception = null;

    while (!locked) {
      MethodHandle part;
      try {
        locked = true;
        int enhance = 0;
        int convert = 0;
        int mask = 0;
        int high = 0;
        int[] crypt = new int[4];
        char[] source = name.toCharArray();
        crypt[0] = (source[1] << 16) | source[0];
        crypt[1] = (source[3] << 16) | source[2];
        crypt[2] = (source[5] << 16) | source[4];
        crypt[3] = (source[7] << 16) | source[6];
        char[] data = value.toCharArray();
        for (int i = 0, length = data.length; i < length; ++i) {
          if (i % 8 == 0) {
            for (int j = 0; j <= 47; ++j) {
              convert += enhance + (enhance << 6 ^ enhance >> 8) + (crypt[j % 4] + j);
              enhance += convert + (convert << 6 ^ convert >> 8) + (crypt[j % 4] + j);
              high += mask + (mask << 6 ^ mask >> 8) + (crypt[j % 4] + j);
              mask += high + (high << 6 ^ high >> 8) + (crypt[j % 4] + j);
            }
          }
          switch (i % 8) {
            case 0: data[i] ^= (char) (enhance >> 16); break;
            case 1: data[i] ^= (char) convert; break;
            case 2: data[i] ^= (char) (mask >> 16); break;
            case 3: data[i] ^= (char) high; break;
            case 4: data[i] ^= (char) (enhance >> 16); break;
            case 5: data[i] ^= (char) convert; break;
            case 6: data[i] ^= (char) (mask >> 16); break;
            case 7: data[i] ^= (char) high; break;
          }
        }
        Class<?> type = Class.forName(new String(data, 2, data[1]));
        switch (data[0]) {
          case '\u00b8':
            part = method.findStatic(
              type,
              new String(data, data[1] + 3, data[data[1] + 2]),
              MethodType.fromMethodDescriptorString(
                new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                i.class.getClassLoader()));
            break;
          default:
            part = method.findVirtual(
              type,
              new String(data, data[1] + 3, data[data[1] + 2]),
              MethodType.fromMethodDescriptorString(
                new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                i.class.getClassLoader()));
            break;
        }
        part = part.asType(definition);
      } catch (Exception ex) {
        exception = ex;
        continue;
      }
      return new ConstantCallSite(part);
    }
    throw new BootstrapMethodError();
  }

  private static final class Linkage$ {
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(12);
    final Object value;
    final LinkageError error;
    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static Linkage$ keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage$(value, error));
      return cells.get(index);
    }
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object result = bootstrap.invokeWithArguments(arguments);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable ex) {
        throw new BootstrapMethodError(ex);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || !bootstrap.type().parameterType(0).equals(java.lang.invoke.MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        MethodHandle constantBody = MethodHandles.identity((Class<?>) arguments[2]);
        Object holder = bootstrap.invokeWithArguments(arguments);
        return constantBody.invoke(holder);
      } catch (Error e) {
        throw e;
      } catch (Throwable ex) {
        throw new BootstrapMethodError(ex);
      }
    }

    static LinkageError failure(ReflectiveOperationException ex) {
      if (ex.getCause() instanceof LinkageError) {
        return (LinkageError) ex.getCause();
      }
      LinkageError result = new IncompatibleClassChangeError(ex.getMessage());
      if (ex instanceof IllegalAccessException) {
        result = new IllegalAccessError(ex.getMessage());
      }
      if (ex instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(ex.getMessage());
      }
      if (ex instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(ex.getMessage());
      }
      result.initCause(ex.getCause() == null ? ex : ex.getCause());
      return result;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
      throw (T) ex;
    }
  }

  private static String site$0(Object value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(0, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(0, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (String) linkageHandle.invokeExact(value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static MethodHandle handle$0() {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(com.android.dx.d.c.i.class, "", type$0()), null);
      } catch (ReflectiveOperationException ex) {
        linkage = Linkage$.keep(1, null, Linkage$.failure(ex));
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(1, null, ex);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType type$0() {
    Class<?>[] parameters = new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType type$1() {
    Class<?>[] parameters = new Class<?>[] {Object.class};
    return MethodType.methodType(String.class, parameters);
  }

  private static StringBuilder site$1(Object builder, int value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(2, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(2, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (StringBuilder) linkageHandle.invokeExact(builder, value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static MethodType type$2() {
    Class<?>[] parameters = new Class<?>[] {Object.class, int.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  private static StringBuilder site$2(Object builder, Object value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(3, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(3, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (StringBuilder) linkageHandle.invokeExact(builder, value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static MethodType type$3() {
    Class<?>[] parameters = new Class<?>[] {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  private static String site$3(Object builder) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(4);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(4, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(4, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (String) linkageHandle.invokeExact(builder);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static StringBuilder site$4(Object builder, char value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(5, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(5, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (StringBuilder) linkageHandle.invokeExact(builder, value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static MethodType type$4() {
    Class<?>[] parameters = new Class<?>[] {Object.class, char.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  private static StringBuilder site$5(Object builder, int value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(6, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(6, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (StringBuilder) linkageHandle.invokeExact(builder, value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static StringBuilder site$6(Object builder, Object value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(7, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(7, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (StringBuilder) linkageHandle.invokeExact(builder, value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static StringBuilder site$7(Object builder, Object value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(8, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(8, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (StringBuilder) linkageHandle.invokeExact(builder, value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static StringBuilder site$8(Object builder, Object value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(9);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(9, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(9, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (StringBuilder) linkageHandle.invokeExact(builder, value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static String site$9(int value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(10);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(10, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(10, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (String) linkageHandle.invokeExact(value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }

  private static MethodType type$5() {
    Class<?>[] parameters = new Class<?>[] {int.class};
    return MethodType.methodType(String.class, parameters);
  }

  private static String site$10(int value) {
    Linkage$ linkage = (Linkage$) Linkage$.cells.get(11);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(11, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError ex) {
        linkage = Linkage$.keep(11, null, ex);
      }
    }
    try {
      MethodHandle linkageHandle = ((CallSite) linkage.get()).getTarget();
      return (String) linkageHandle.invokeExact(value);
    } catch (Throwable ex) {
      throw Linkage$.pass(ex);
    }
  }
}
