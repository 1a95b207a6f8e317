package com.android.dx.a.d;

import com.android.dx.payload.x;
import com.android.dx.d.c.y;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class b {
  public final com.android.dx.a.e.a_2 a(com.android.dx.classfile.reader.ClassFileReader in, int kind, int index,
      com.android.dx.a.e.k out) {
    if (in == null) {
      throw new NullPointerException(o$o.c(""));
    }
    if ((kind < 0) || (kind >= 4)) {
      throw new IllegalArgumentException(o$o.c(""));
    }

    y name = null;
    try {
      com.android.dx.f.e data = site$0(in);
      com.android.dx.d.c.b attributes = site$1(in);
      int nameIndex = site$2(data, index);
      int length = site$3(data, index + 2);
      name = ((y) attributes.a(nameIndex));

      if (out != null) {
        StringBuilder sb = new StringBuilder();
        sb = site$6(sb, o$o.c(""));
        sb = site$5(sb, site$7(name));
        String text = site$4(sb);
        out.a(data, index, 2, text);

        sb = new StringBuilder();
        sb = site$10(sb, o$o.c(""));
        sb = site$9(sb, site$11(length));
        text = site$8(sb);
        out.a(data, index + 2, 4, text);
      }

      return a(in, kind,
        site$12(name),
        index + 6, length, out);
    } catch (com.android.dx.a.e.j ex) {
      StringBuilder sb = new StringBuilder();
      sb = site$18(sb, o$o.c(""));
      sb = site$17(sb, name != null
        ? site$19(site$20(site$21(new StringBuilder(), site$22(name)), o$o.c("")))
        : "");
      sb = site$16(sb, o$o.c(""));
      sb = site$15(sb, site$23(index));
      site$13(ex, site$14(sb));
      throw ex;
    }
  }

  protected com.android.dx.a.e.a_2 a(com.android.dx.classfile.reader.ClassFileReader in, int kind,
      String name, int offset, int length,
      com.android.dx.a.e.k out) {
    com.android.dx.f.e data = site$24(in);
    com.android.dx.d.c.b attributes = site$25(in);
    x result = new x(name, data, offset, length, attributes);
    if (out != null) {
      String text = m$l.Q("");
      out.a(data, offset, length, text);
    }
    return result;
  }

  public static final int a = 0;

  public static final int b_3 = 1;

  public static final int c = 2;

  public static final int d = 3;

  public static final int e_2 = 4;

  // Bootstrap for the call sites below: the call site name keys a cipher over the
  // static argument, which then gives the owner class, member name and descriptor.
  private static Object Eo(MethodHandles.Lookup caller,
                                  String target,
                                  MethodType invocationType,
                                  String bootstrapArg) {
        boolean succ = false;
        Exception e = null;
        Object ret = null;
        while (!succ) {
            MethodHandle handle;
            try {
                succ = true;
		//decrypt桥接数据
		int[] xori = new int[4];
		char[]bootstrapArgArr=target.toCharArray();
		xori[0] = (bootstrapArgArr[1]<<16)|bootstrapArgArr[0];
		xori[1] = (bootstrapArgArr[3]<<16)|bootstrapArgArr[2];
		xori[2] = (bootstrapArgArr[5]<<16)|bootstrapArgArr[4];
		xori[3] = (bootstrapArgArr[7]<<16)|bootstrapArgArr[6];
		char[] targetArr=bootstrapArg.toCharArray();
		int i;
		int key = 0;
		int key1 = 0;
		int key2 = 0;
		int key3 = 0;
		for(i=0;i<targetArr.length;i++){
			// the key stream is refreshed every 8 chars
			if(i%8==0){
				for(int j=0;j<48;j++){
				    key1 += key + (key<<6 ^ key >>8)+ (xori[j%4] + j);
				    key += key1 + (key1<<6 ^ key1 >>8)+ (xori[j%4] + j);
				    key3 += key2 + (key2<<6 ^ key2 >>8)+ (xori[j%4] + j);
				    key2 += key3 + (key3<<6 ^ key3 >>8)+ (xori[j%4] + j);
				}
			}
			switch (i%8){
				case 0:
				targetArr[i] =(char)(targetArr[i] ^ (char)(key>>16));
				break;
				case 1:
				targetArr[i] =(char)(targetArr[i] ^ (char)key1);
				break;
				case 2:
				targetArr[i] =(char)(targetArr[i] ^ (char)(key2>>16));
				break;
				case 3:
				targetArr[i] =(char)(targetArr[i] ^ (char)key3);
				break;
				case 4:
				targetArr[i] =(char)(targetArr[i] ^ (char)(key>>16));
				break;
				case 5:
				targetArr[i] =(char)(targetArr[i] ^ (char)key1);
				break;
				case 6:
				targetArr[i] =(char)(targetArr[i] ^ (char)(key2>>16));
				break;
				case 7:
				targetArr[i] =(char)(targetArr[i] ^ (char)key3);
				break;
				default:
				break;
			}
			
		}

                char flag = targetArr[0];
                Class<?> cls = Class.forName(new String(targetArr, 2, targetArr[1]));
                String fieldOrMethodName = new String(
                        targetArr,
                        targetArr[1] + 3,
                        targetArr[targetArr[1] + 2]);
                MethodType mt = null;

                // the first char tells a static target from a virtual one
                switch (flag) {
                case '\270': // static method
                    mt = MethodType.fromMethodDescriptorString(
                            new String(
                                    targetArr,
                                    targetArr[1] + targetArr[targetArr[1] + 2] + 3,
                                    targetArr.length - (targetArr[1] + targetArr[targetArr[1] + 2] + 3)),
                            b.class.getClassLoader());
                    handle = caller.findStatic(cls,
                            fieldOrMethodName, mt).asType(invocationType);
                    break;

                default:
                    mt = MethodType.fromMethodDescriptorString(
                            new String(
                                    targetArr,
                                    targetArr[1] + targetArr[targetArr[1] + 2] + 3,
                                    targetArr.length - (targetArr[1] + targetArr[targetArr[1] + 2] + 3)),
                            b.class.getClassLoader());
                    handle = caller.findVirtual(cls,
                            		fieldOrMethodName, mt).asType(invocationType);
                    break;
            }
            } catch (Exception xz) {
                e = xz;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

  private final static class Linkage$ {
  static final AtomicReferenceArray<Linkage$> cells
  = new AtomicReferenceArray<Linkage$>(27);

  final Object value;
  final LinkageError error;

  Linkage$(Object value, LinkageError error) {
    this.value = value;
    this.error = error;
  }

  static Linkage$ keep(int site, Object value, LinkageError error) {
    cells.compareAndSet(site, null, new Linkage$(value, error));
    return cells.get(site);
  }

  Object get() {
    if (error != null) {
      throw error;
    }
    return value;
  }

  static Object site(MethodHandle bsm, Object ... args) {
  try {
    Object site = bsm.invokeWithArguments(args);
    if (!(site instanceof CallSite))
      throw new ClassCastException();
    if (!((CallSite)site).getTarget().type().equals(args[2]))
      throw new WrongMethodTypeException();
    return site;
    } catch (Error e) {
      // rethrow errors to the caller as they are...
      throw e;
    } catch (Throwable e) {
      // all other errors wrap in BootstrapMethodError...
      throw new BootstrapMethodError(e);
    }
  }

  static Object constant(MethodHandle bsm, Object ... args) {
    try {
      // The bootstrap must take a Lookup first and at least one more argument.
      if(bsm.type().parameterCount() < 2 ||
              bsm.type().parameterType(0) != MethodHandles.Lookup.class)
        throw new BootstrapMethodError();

      return MethodHandles.identity((Class<?>)args[2]).invoke(bsm.invokeWithArguments(args));
    } catch (Error e) {
      // rethrow errors to the caller as they are...
      throw e;
    } catch (Throwable e) {
      // all other errors wrap in BootstrapMethodError...
      throw new BootstrapMethodError(e);
    }
  }

  static LinkageError failure(ReflectiveOperationException e) {
    if (e.getCause() instanceof LinkageError) {
      return (LinkageError) e.getCause();
    }

    LinkageError re = new IncompatibleClassChangeError(e.getMessage());

    if (e instanceof IllegalAccessException)
      re = new IllegalAccessError(e.getMessage());
    if (e instanceof NoSuchMethodException)
      re = new NoSuchMethodError(e.getMessage());
    if (e instanceof NoSuchFieldException)
      re = new NoSuchFieldError(e.getMessage());

    re.initCause(e.getCause() != null ? e.getCause() : e);
      return re;
    }

    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // sneaky throw: rethrows t without declaring it
      throw (T)t;
    }
  }

  static private com.android.dx.f.e site$0(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(0);
    if ( site == null ) {
      try{
        site = Linkage$.keep(0, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$1(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(0, null, err);
        }
      }
      return (com.android.dx.f.e)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private MethodHandle handle$0() {
  try {
    Linkage$ cell = Linkage$.cells.get(1);
    if (cell == null) {
      try {
        cell = Linkage$.keep(1, (MethodHandle)
          MethodHandles.lookup().findStatic(
            b.class,
            "",
            (MethodType)type$0()), null);
        } catch(ReflectiveOperationException err) {
          cell = Linkage$.keep(1, null,
        		Linkage$.failure(err));
        } catch(LinkageError err) {
          cell = Linkage$.keep(1, null, err);
        }
      }
      return (MethodHandle)cell.get();
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private MethodType type$0() {
    return MethodType.methodType(
      (Class<?>)Object.class, (Class<?>[])new Class<?>[]
        { (Class<?>)MethodHandles.Lookup.class,
          (Class<?>)String.class,
          (Class<?>)MethodType.class,
          (Class<?>)String.class });
    }

  static private MethodType type$1() {
    return MethodType.methodType(
      (Class<?>)com.android.dx.f.e.class, (Class<?>[])new Class<?>[]
        { (Class<?>)Object.class });
    }

  static private com.android.dx.d.c.b site$1(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(2);
    if ( site == null ) {
      try{
        site = Linkage$.keep(2, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$2(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(2, null, err);
        }
      }
      return (com.android.dx.d.c.b)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private MethodType type$2() {
    return MethodType.methodType(
      (Class<?>)com.android.dx.d.c.b.class, (Class<?>[])new Class<?>[]
        { (Class<?>)Object.class });
    }

  static private int site$2(Object that, int argument) {
  try {
    Linkage$ site = Linkage$.cells.get(3);
    if ( site == null ) {
      try{
        site = Linkage$.keep(3, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$3(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(3, null, err);
        }
      }
      return (int)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (int)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private MethodType type$3() {
    return MethodType.methodType(
      (Class<?>)int.class, (Class<?>[])new Class<?>[]
        { (Class<?>)Object.class,
          (Class<?>)int.class });
    }

  static private int site$3(Object that, int argument) {
  try {
    Linkage$ site = Linkage$.cells.get(4);
    if ( site == null ) {
      try{
        site = Linkage$.keep(4, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$3(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(4, null, err);
        }
      }
      return (int)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (int)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private String site$4(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(5);
    if ( site == null ) {
      try{
        site = Linkage$.keep(5, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$4(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(5, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private MethodType type$4() {
    return MethodType.methodType(
      (Class<?>)String.class, (Class<?>[])new Class<?>[]
        { (Class<?>)Object.class });
    }

  static private StringBuilder site$5(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(6);
    if ( site == null ) {
      try{
        site = Linkage$.keep(6, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(6, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private MethodType type$5() {
    return MethodType.methodType(
      (Class<?>)StringBuilder.class, (Class<?>[])new Class<?>[]
        { (Class<?>)Object.class,
          (Class<?>)Object.class });
    }

  static private StringBuilder site$6(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(7);
    if ( site == null ) {
      try{
        site = Linkage$.keep(7, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(7, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private String site$7(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(8);
    if ( site == null ) {
      try{
        site = Linkage$.keep(8, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$4(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(8, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private String site$8(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(9);
    if ( site == null ) {
      try{
        site = Linkage$.keep(9, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$4(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(9, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private StringBuilder site$9(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(10);
    if ( site == null ) {
      try{
        site = Linkage$.keep(10, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(10, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private StringBuilder site$10(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(11);
    if ( site == null ) {
      try{
        site = Linkage$.keep(11, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(11, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private String site$11(int that) {
  try {
    Linkage$ site = Linkage$.cells.get(12);
    if ( site == null ) {
      try{
        site = Linkage$.keep(12, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$6(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(12, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((int)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private MethodType type$6() {
    return MethodType.methodType(
      (Class<?>)String.class, (Class<?>[])new Class<?>[]
        { (Class<?>)int.class });
    }

  static private String site$12(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(13);
    if ( site == null ) {
      try{
        site = Linkage$.keep(13, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$4(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(13, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private void site$13(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(14);
    if ( site == null ) {
      try{
        site = Linkage$.keep(14, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$7(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(14, null, err);
        }
      }
      ((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private MethodType type$7() {
    return MethodType.methodType(
      (Class<?>)void.class, (Class<?>[])new Class<?>[]
        { (Class<?>)Object.class,
          (Class<?>)Object.class });
    }

  static private String site$14(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(15);
    if ( site == null ) {
      try{
        site = Linkage$.keep(15, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$4(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(15, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private StringBuilder site$15(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(16);
    if ( site == null ) {
      try{
        site = Linkage$.keep(16, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(16, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private StringBuilder site$16(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(17);
    if ( site == null ) {
      try{
        site = Linkage$.keep(17, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(17, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private StringBuilder site$17(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(18);
    if ( site == null ) {
      try{
        site = Linkage$.keep(18, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(18, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private StringBuilder site$18(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(19);
    if ( site == null ) {
      try{
        site = Linkage$.keep(19, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(19, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private String site$19(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(20);
    if ( site == null ) {
      try{
        site = Linkage$.keep(20, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$4(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(20, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private StringBuilder site$20(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(21);
    if ( site == null ) {
      try{
        site = Linkage$.keep(21, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(21, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private StringBuilder site$21(Object that, Object argument) {
  try {
    Linkage$ site = Linkage$.cells.get(22);
    if ( site == null ) {
      try{
        site = Linkage$.keep(22, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$5(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(22, null, err);
        }
      }
      return (StringBuilder)((CallSite)site.get()).
        getTarget().invokeExact((Object)that, (Object)argument);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private String site$22(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(23);
    if ( site == null ) {
      try{
        site = Linkage$.keep(23, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$4(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(23, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private String site$23(int that) {
  try {
    Linkage$ site = Linkage$.cells.get(24);
    if ( site == null ) {
      try{
        site = Linkage$.keep(24, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$6(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(24, null, err);
        }
      }
      return (String)((CallSite)site.get()).
        getTarget().invokeExact((int)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private com.android.dx.f.e site$24(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(25);
    if ( site == null ) {
      try{
        site = Linkage$.keep(25, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$1(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(25, null, err);
        }
      }
      return (com.android.dx.f.e)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }

  static private com.android.dx.d.c.b site$25(Object that) {
  try {
    Linkage$ site = Linkage$.cells.get(26);
    if ( site == null ) {
      try{
        site = Linkage$.keep(26, Linkage$.site(
          (MethodHandle)handle$0(),
        	(MethodHandles.Lookup)MethodHandles.lookup(),
          "", (MethodType)type$2(),
          ""), null);
        } catch(LinkageError err) {
          site = Linkage$.keep(26, null, err);
        }
      }
      return (com.android.dx.d.c.b)((CallSite)site.get()).
        getTarget().invokeExact((Object)that);
    } catch (Throwable e) {
      throw (RuntimeException)Linkage$.pass(e);
    }
  }
}
