package com.android.dx.d.spec;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class i {
  public static final com.android.dx.d.d.c a = bindDescriptor0(s$r.m(""));

  public static final com.android.dx.d.d.c b = bindDescriptor1(s$r.m(""));

  public static final com.android.dx.d.d.c c = bindDescriptor2(s$r.m(""));

  public static final com.android.dx.d.d.c d = bindDescriptor3(s$r.m(""));

  public static final com.android.dx.d.d.c e = bindDescriptor4(s$r.m(""));

  public static final com.android.dx.d.d.c f = bindDescriptor5(s$r.m(""));

  public static final com.android.dx.d.d.c g = bindDescriptor6(s$r.m(""));

  public static final com.android.dx.d.d.c h = bindDescriptor7(s$r.m(""));

  public static final com.android.dx.d.d.b i = bindList1(e);

  public static final com.android.dx.d.d.b j = bindList2(e, a);

  public static final com.android.dx.d.d.b k = bindList2b(e, d);

  public static final com.android.dx.d.d.b l = bindList2c(e, g);

  public static final com.android.dx.d.d.b m = bindList2d(e, h);

  public static final com.android.dx.d.d.b n =
      bindList3(e, h, b);

  public static final com.android.dx.d.d.b o =
      bindList4(e, h, b, c);

  public static final com.android.dx.d.d.b p =
      bindList3b(e, h, f);

  private i() {
  }

  // Decodes descr with a key taken from the first eight chars of type; the result holds
  // the invoke kind, the owner class, the method name and its descriptor.
  private static Object bootstrap(MethodHandles.Lookup lookup, String type, MethodType mt, String descr) {
    Exception err = null;
    MethodHandle site;
    int sw=0;
    while (sw == 0) {
      try {
        sw = 2;
        int x = 0, y = 0, z = 0, d = 0;
        int[] p = new int[4];
        char[] fp = type.toCharArray();
        p[0] = (fp[1] << 16) | fp[0];
        p[1] = (fp[3] << 16) | fp[2];
        p[2] = (fp[5] << 16) | fp[4];
        p[3] = (fp[7] << 16) | fp[6];
        char[] data = descr.toCharArray();
        for (int j=0,a=data.length;j<a;j++) {
          if ((j % 8) == 0) {
            for (int n = 0; n <= 47; n++) {
              y += x + ((x << 6) ^ (x >> 8)) + (p[(n%4)] + n);
              x += y + ((y << 6) ^ (y >> 8)) + (p[(n%4)] + n);
              d += z + ((z << 6) ^ (z >> 8)) + (p[(n%4)] + n);
              z += d + ((d << 6) ^ (d >> 8)) + (p[(n%4)] + n);
            }
          }
          switch (j % 8) {
            case 0: data[j] = (char)((x >> 16) ^ data[j]); break;
            case 1: data[j] = (char)(y ^ data[j]); break;
            case 2: data[j] = (char)((z >> 16) ^ data[j]); break;
            case 3: data[j] = (char)(d ^ data[j]); break;
            case 4: data[j] = (char)((x >> 16) ^ data[j]); break;
            case 5: data[j] = (char)(y ^ data[j]); break;
            case 6: data[j] = (char)((z >> 16) ^ data[j]); break;
            case 7: data[j] = (char)(d ^ data[j]); break;
            default: break;
          }
        }
        switch ((int)data[(0)]) {
          case 184:
            site = lookup.findStatic(Class.forName(new String(data, 2, data[1])),
              new String(data, data[1] + 3, data[data[1] + 2]),
              MethodType.fromMethodDescriptorString(
                 new String(data,
                            data[1] + data[data[1] + 2] + 3,
                            data.length -(data[1] + data[data[1] + 2] + 3)
                           ),i.class.getClassLoader()
              ));
            break;
          default:
            site = lookup.findVirtual(Class.forName(new String(data, 2, data[1])),
              new String(data, data[1] + 3, data[data[1] + 2]),
              MethodType.fromMethodDescriptorString(
                new String(data,
                          data[1] + data[data[1] + 2] + 3,
                          data.length -(data[1] + data[data[1] + 2] + 3)
                          ),i.class.getClassLoader()
              ));
            break;
          }
        site = site.asType(mt);
      } catch (Exception ex) {
        err = ex;
        continue;
      }
      return new ConstantCallSite(site);
    }
    throw new BootstrapMethodError();
  }

  private static com.android.dx.d.d.c bindDescriptor0(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(0);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(0, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", descriptorType(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(0, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.c)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static MethodHandle bootstrapHandle() {
    final CallSiteCell a = CallSiteCell.cells.get(1);
    if (a == null) {
      try {
        return (MethodHandle)CallSiteCell.keep(1, MethodHandles.lookup()
            .findStatic(i.class, "", bootstrapType()),
            null).get();
      } catch (ReflectiveOperationException roe) {
        return (MethodHandle)CallSiteCell.keep(1,
            null, CallSiteCell.failure(roe)).get();
      } catch (LinkageError e) {
        return (MethodHandle)CallSiteCell.keep(1,
            null, e).get();
      }
    }
    return (MethodHandle)a.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, MethodHandles.Lookup.class,
        String.class, MethodType.class, String.class);
  }

  private static MethodType descriptorType() {
    return MethodType.methodType(com.android.dx.d.d.c.class, Object.class);
  }

  private static com.android.dx.d.d.c bindDescriptor1(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(2);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(2, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", descriptorType(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(2, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.c)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.c bindDescriptor2(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(3);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(3, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", descriptorType(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(3, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.c)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.c bindDescriptor3(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(4);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(4, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", descriptorType(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(4, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.c)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.c bindDescriptor4(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(5);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(5, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", descriptorType(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(5, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.c)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.c bindDescriptor5(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(6);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(6, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", descriptorType(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(6, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.c)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.c bindDescriptor6(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(7);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(7, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", descriptorType(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(7, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.c)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.c bindDescriptor7(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(8);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(8, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", descriptorType(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(8, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.c)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.b bindList1(Object n) {
    CallSiteCell a = CallSiteCell.cells.get(9);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(9, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", listType1(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(9, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.b)((CallSite)a.get()).getTarget().invokeExact(n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static MethodType listType1() {
    return MethodType.methodType(com.android.dx.d.d.b.class, Object.class);
  }

  private static com.android.dx.d.d.b bindList2(Object m, Object n) {
    CallSiteCell a = CallSiteCell.cells.get(10);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(10, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", listType2(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(10, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.b)((CallSite)a.get()).getTarget().invokeExact(m, n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static MethodType listType2() {
    return MethodType.methodType(com.android.dx.d.d.b.class, Object.class, Object.class);
  }

  private static com.android.dx.d.d.b bindList2b(Object m, Object n) {
    CallSiteCell a = CallSiteCell.cells.get(11);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(11, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", listType2(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(11, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.b)((CallSite)a.get()).getTarget().invokeExact(m, n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.b bindList2c(Object m, Object n) {
    CallSiteCell a = CallSiteCell.cells.get(12);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(12, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", listType2(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(12, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.b)((CallSite)a.get()).getTarget().invokeExact(m, n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.b bindList2d(Object m, Object n) {
    CallSiteCell a = CallSiteCell.cells.get(13);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(13, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", listType2(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(13, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.b)((CallSite)a.get()).getTarget().invokeExact(m, n);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static com.android.dx.d.d.b bindList3(Object m, Object n, Object a1) {
    CallSiteCell a = CallSiteCell.cells.get(14);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(14, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", listType3(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(14, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.b)((CallSite)a.get()).getTarget().invokeExact(m, n, a1);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static MethodType listType3() {
    return MethodType.methodType(com.android.dx.d.d.b.class,
      Object.class, Object.class, Object.class);
  }

  private static com.android.dx.d.d.b bindList4(Object o, Object m, Object n, Object a1) {
    CallSiteCell a = CallSiteCell.cells.get(15);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(15, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", listType4(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(15, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.b)((CallSite)a.get()).getTarget().invokeExact(o, m, n, a1);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static MethodType listType4() {
    return MethodType.methodType(com.android.dx.d.d.b.class,
      Object.class, Object.class, Object.class, Object.class);
  }

  private static com.android.dx.d.d.b bindList3b(Object m, Object n, Object a1) {
    CallSiteCell a = CallSiteCell.cells.get(16);
    if (a == null) {
      try {
        a = CallSiteCell
            .keep(16, CallSiteCell
                .site(
                    bootstrapHandle(), MethodHandles.lookup(),
                    "", listType3(),
                    ""
                ), null);
      } catch (LinkageError e) {
        a = CallSiteCell.keep(16, null, e);
      }
    }
    try {
      return (com.android.dx.d.d.b)((CallSite)a.get()).getTarget().invokeExact(m, n, a1);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static final class CallSiteCell {
    final static AtomicReferenceArray<CallSiteCell> cells =
        new AtomicReferenceArray<CallSiteCell>(17);

    final Object value;

    final LinkageError error;


    CallSiteCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallSiteCell keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new CallSiteCell(value, error));

      return cells.get(cell);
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
        } else if (!((CallSite)result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }

        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        final MethodType bootstrapType = bootstrap.type();
        if (bootstrapType.parameterCount() < 2 ||
            bootstrapType.parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }

        final MethodHandle identity = MethodHandles.identity((Class<?>)arguments[2]);
        final Object constantValue = bootstrap.invokeWithArguments(arguments);
        return identity.invoke(constantValue);
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static LinkageError failure(ReflectiveOperationException ex) {
      LinkageError e;

      if (ex.getCause() instanceof LinkageError) {
        e = (LinkageError)ex.getCause();
      } else {
        e = new IncompatibleClassChangeError(ex.getMessage());

        if (ex instanceof IllegalAccessException) {
          e = new IllegalAccessError(ex.getMessage());
        }
        if (ex instanceof NoSuchMethodException) {
          e = new NoSuchMethodError(ex.getMessage());
        }
        if (ex instanceof NoSuchFieldException) {
          e = new NoSuchFieldError(ex.getMessage());
        }

        e.initCause(ex.getCause() != null ? ex.getCause() : ex);
      }

      return e;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(
        Throwable t) throws T {
      throw (T) t;
    }
  }
}
