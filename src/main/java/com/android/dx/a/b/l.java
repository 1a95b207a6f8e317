/*
 * Wraps another com.android.dx.a.e.h, forwards every interface getter to it, and adds values
 * computed once in the constructor. Those values are a flag from bit 0x20 of the access flags, a
 * prototype, an object d looked up in the source's container, and two accumulated results (types o
 * and q) built by walking items reached from d. All calls on those side objects go through private
 * static site$N helpers. Each helper links a call site on first use through Linkage$ and the
 * bootstrap PB, caches the outcome in its own cell, then calls the target with invokeExact.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Adds construction-time derived values to a delegated com.android.dx.a.e.h.
 */
public final class l
  implements com.android.dx.a.e.h
{
  /**
   * The wrapped source; every overridden interface method returns its result unchanged.
   */
  private final com.android.dx.a.e.h a;
  
  /**
   * Bootstrap method: decodes the owner class, member name and descriptor
   * from the encoded string and links a constant call site to that member.
   */
  private static Object PB(MethodHandles.Lookup lookup, String name, MethodType callSiteType, String encoded)
  {
    // State loop: any value other than 2 attempts the linking, any Exception sets it to 2, and the
    // next pass throws BootstrapMethodError.
    int sp = 1;
    
    Exception e = null;
    for (;;)
    {
      switch (sp)
      {
      case 2: 
        throw new BootstrapMethodError();
      default: 
        try
        {
          // Four 32-bit mixing registers, all starting at zero for each bootstrap call.
          int a = 0;int b = 0;int c = 0;int d = 0;
          // The key packs the first eight chars of the call-site name two per int, low char in the
          // low 16 bits ('\020' is 16). A name shorter than eight chars throws
          // ArrayIndexOutOfBoundsException, which is caught and turned into BootstrapMethodError.
          int[] key = new int[4]; 

          char[] nameChars = name.toCharArray();
          key[0] = nameChars[0] | nameChars[1] << '\020';
          key[1] = nameChars[2] | nameChars[3] << '\020';
          key[2] = nameChars[4] | nameChars[5] << '\020';
          key[3] = nameChars[6] | nameChars[7] << '\020';

          char[] decoded = encoded.toCharArray();
          
          // Each char is XORed in place with a register. Before positions 0, 8, 16 and so on, the
          // registers are remixed for 48 rounds, with key words chosen by i % 4.
          for (int len = 0; len < decoded.length; len++)
          {
            if (len % 8 == 0)
            {
              for (int i = 0; i <= 47; i++)
              {
                b += a + (a << 6 ^ a >> 8) + (key[(i % 4)] + i);
                
                a += b + (b << 6 ^ b >> 8) + (key[(i % 4)] + i);
                
                d += c + (c << 6 ^ c >> 8) + (key[(i % 4)] + i);
                
                c += d + (d << 6 ^ d >> 8) + (key[(i % 4)] + i);
              }
            }
            // Positions 0 and 4 of each block of eight use a >> 16, 1 and 5 use b, 2 and 6 use c
            // >> 16, and 3 and 7 use d; the char cast keeps only the low 16 bits. For example,
            // index 9 gives 9 % 8 = 1, so it uses b, with no remix beforehand.
            switch (len % 8)
            {
            case 0: 
              decoded[len] = ((char)(a >> 16 ^ decoded[len]));break;
            case 1: 
              decoded[len] = ((char)(b ^ decoded[len]));break;
            case 2: 
              decoded[len] = ((char)(c >> 16 ^ decoded[len]));break;
            case 3: 
              decoded[len] = ((char)(d ^ decoded[len]));break;
            case 4: 
              decoded[len] = ((char)(a >> 16 ^ decoded[len]));break;
            case 5: 
              decoded[len] = ((char)(b ^ decoded[len]));break;
            case 6: 
              decoded[len] = ((char)(c >> 16 ^ decoded[len]));break;
            case 7: 
              decoded[len] = ((char)(d ^ decoded[len]));
            }
          }
          // Decoded layout: [0] is a kind tag and [1] is the owner length L, with the owner
          // starting at index 2. [L+2] is the name length N, with the name starting at L+3, and
          // the descriptor is the rest. For example, L=5 and N=3 give owner 2..6, N at 7, name
          // 8..10 and descriptor from 11.
          String owner = new String(decoded, 2, decoded[1]);
          String name0 = new String(decoded, decoded[1] + 3, decoded[(decoded[1] + 2)]);
          String descriptor = new String(decoded, decoded[1] + decoded[(decoded[1] + 2)] + 3, decoded.length - (decoded[1] + decoded[(decoded[1] + 2)] + 3));
          
          // Class.forName(String) resolves with the defining loader of l and initializes the
          // class.
          Class<?> clazz = Class.forName(owner);
          
          // Parameter and return types in the descriptor are resolved with l's class loader.
          MethodType MT = MethodType.fromMethodDescriptorString(descriptor, l.class.getClassLoader());
          
          MethodHandle delegate;
          switch (decoded[0])
          {
          case '\u00b8': 
            delegate = lookup.findStatic(clazz, name0, MT);
            break;
          default: 
            delegate = lookup.findVirtual(clazz, name0, MT);
          }
          // Adapts the handle to the call site's shape, for example casting the Object arguments
          // of site$N to the real receiver type. A mismatch throws and ends in
          // BootstrapMethodError.
          MethodHandle handle = delegate.asType(callSiteType);
          
          // A constant site keeps this target for good, so decoding and lookup happen once per
          // site.
          return new ConstantCallSite(handle);
        }
        catch (Exception caught)
        {
          e = caught;
          sp = 2;
        }
      }
    }
  }
  
  /**
   * True when bit 0x20 is set in the access flags given to the constructor.
   */
  private final boolean c;
  
  /**
   * Prototype passed into every E built by a(int).
   */
  private final com.android.dx.d.c.y b;
  
  /**
   * Read from the source's container; i, j, k and l query it, and the constructor walks items
   * through it.
   */
  private final com.android.dx.a.a.b d;
  
  /**
   * Fold of o values; it stays o.a when switchpayloads is false or there are no items.
   */
  private final o e;
  
  /**
   * Fold of q values; it stays q.a when invokepayloads is false or there are no items.
   */
  private final q f;
  
  /**
   * Takes the access flags and prototype from classInfo via g() and n().
   */
  public l(com.android.dx.a.e.h delegate, com.android.dx.a.e.c classInfo, boolean switchpayloads, boolean invokepayloads)
  {
    this(delegate, classInfo.g(), classInfo.n(), switchpayloads, invokepayloads);
  }
  
  public l(com.android.dx.a.e.h source, int accessFlags, com.android.dx.d.c.y prototype, boolean switchpayloads, boolean invokepayloads)
  {
    this.a = source;
    c = ((accessFlags & 0x20) != 0);
    b = prototype;
    // Must run before the walks below, since view is derived from d.
    d = ((com.android.dx.a.a.b)source.e().a(h$I.j("")));
    
    // Each walk gets its first item with view.a(key) and each next item with view.a(item), and
    // stops at null.
    com.android.dx.a.e.b view = site$0(d);
    // The fold starts at o.a and combines each item's value with the running result through
    // site$1.
    o collected = o.a;
    if (switchpayloads)
    {
      for (com.android.dx.a.a.h item = (com.android.dx.a.a.h)view.a(h$I.j("")); item != null; item = (com.android.dx.a.a.h)view.a(item)) {
        collected = site$1(collected, site$2(item));
      }
    }
    e = collected;
    
    // Items of one kind fold into merged. Items of another kind fold separately into extra, which
    // is combined into merged only when site$7(extra) is nonzero.
    q merged = q.a;
    if (invokepayloads)
    {
      for (com.android.dx.a.a.i item = (com.android.dx.a.a.i)view.a(h$I.j("")); item != null; item = (com.android.dx.a.a.i)view.a(item)) {
        merged = site$3(merged, site$4(item));
      }
      q extra = q.a;
      for (com.android.dx.a.a.j item = (com.android.dx.a.a.j)view.a(h$I.j("")); item != null; item = (com.android.dx.a.a.j)view.a(item)) {
        extra = site$5(extra, site$6(item));
      }
      if (site$7(extra) != 0) {
        merged = site$8(merged, extra);
      }
    }
    f = merged;
  }
  
  /**
   * Each getter below forwards to the wrapped source; only h through n and a(int) use state held
   * here.
   */
  @Override
  public com.android.dx.d.c.w a()
  {
    return a.a();
  }
  
  @Override
  public com.android.dx.d.c.y b()
  {
    return a.b();
  }
  
  @Override
  public com.android.dx.d.c.y c()
  {
    return a.c();
  }
  
  @Override
  public int d()
  {
    return a.d();
  }
  
  @Override
  public com.android.dx.a.e.b e()
  {
    return a.e();
  }
  
  @Override
  public com.android.dx.d.c.z f()
  {
    return a.f();
  }
  
  @Override
  public com.android.dx.code.type.Prototype g()
  {
    return a.g();
  }
  
  public boolean h()
  {
    return c;
  }
  
  /**
   * Both ints are read from d through call sites on every call; nothing is cached here.
   */
  public int i() {
    return site$9(d);
  }
  
  public int j() {
    return site$10(d);
  }
  
  public h k()
  {
    return site$11(d);
  }
  
  public e l()
  {
    return site$12(d);
  }
  
  /**
   * m and n return the values fixed at construction, so later changes to the source do not show
   * here.
   */
  public o m() {
    return e;
  }
  
  public q n() {
    return f;
  }
  
  /**
   * Builds an E from prototype b, the given line, and an int that site$13 derives from e for that
   * line.
   */
  public com.android.dx.d.b.E a(int sourceLine)
  {
    return new com.android.dx.d.b.E(b, sourceLine, site$13(e, sourceLine));
  }
  
  /**
   * Cell 0 holds the linked site. A LinkageError during linking is stored as well, so later calls
   * rethrow the same error instead of retrying. invokeExact needs the static shape (Object) ->
   * com.android.dx.a.e.b, matching type$1 exactly, including the cast.
   */
  private static com.android.dx.a.e.b site$0(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(0, null, err);
      }
    }
    try
    {
      return (com.android.dx.a.e.b)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      // pass rethrows any Throwable unchanged, so checked exceptions from the target escape
      // without wrapping.
      throw Linkage$.pass(t);
    }
  }
  
  /**
   * Caches the handle to the bootstrap in cell 1, shared by every site$N. A
   * ReflectiveOperationException is turned into a LinkageError by failure.
   */
  private static MethodHandle handle$0()
  {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(l.class, "", type$0()), null);
      }
      catch (ReflectiveOperationException e)
      {
        linked = Linkage$.keep(1, null, Linkage$.failure(e));
      } catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(1, null, err);
      }
    }
    return (MethodHandle)linked.get();
  }
  
  /**
   * Matches PB's signature: lookup, name, call-site type and encoded string, returning Object.
   */
  private static MethodType type$0()
  {
    return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
  }
  
  private static MethodType type$1()
  {
    return MethodType.methodType(com.android.dx.a.e.b.class, new Class<?>[] { Object.class });
  }
  
  /**
   * Cell numbering is fixed: 0 for site$0, 1 for handle$0, and 2 to 14 for site$1 to site$13. A
   * new site needs a new index and a larger cells array.
   */
  private static o site$1(Object p0, Object p1)
  {
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(2, null, err);
      }
    }
    try
    {
      // The (o) cast must match type$2's return type, or invokeExact throws
      // WrongMethodTypeException.
      return (o)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static MethodType type$2()
  {
    return MethodType.methodType(o.class, new Class<?>[] { Object.class, Object.class });
  }
  
  private static o site$2(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(3, null, err);
      }
    }
    try
    {
      return (o)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static MethodType type$3()
  {
    return MethodType.methodType(o.class, new Class<?>[] { Object.class });
  }
  
  private static q site$3(Object p0, Object p1)
  {
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(4, null, err);
      }
    }
    try
    {
      return (q)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static MethodType type$4()
  {
    return MethodType.methodType(q.class, new Class<?>[] { Object.class, Object.class });
  }
  
  private static q site$4(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(5, null, err);
      }
    }
    try
    {
      return (q)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static MethodType type$5()
  {
    return MethodType.methodType(q.class, new Class<?>[] { Object.class });
  }
  
  private static q site$5(Object p0, Object p1)
  {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null) {
      try {
        // Reuses type$4, as site$3 and site$8 do, but keeps its own cell, so it is linked
        // separately.
        linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(6, null, err);
      }
    }
    try
    {
      return (q)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static q site$6(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(7, null, err);
      }
    }
    try
    {
      return (q)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static int site$7(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(8, null, err);
      }
    }
    try
    {
      // An int return requires the (int) cast, so invokeExact sees an exact int result with no
      // boxing.
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static MethodType type$6()
  {
    return MethodType.methodType(int.class, new Class<?>[] { Object.class });
  }
  
  private static q site$8(Object p0, Object p1)
  {
    Linkage$ linked = Linkage$.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(9, null, err);
      }
    }
    try
    {
      return (q)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static int site$9(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(10, null, err);
      }
    }
    try
    {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static int site$10(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(11, null, err);
      }
    }
    try
    {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static h site$11(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(12, null, err);
      }
    }
    try
    {
      return (h)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static MethodType type$7()
  {
    return MethodType.methodType(h.class, new Class<?>[] { Object.class });
  }
  
  private static e site$12(Object p0)
  {
    Linkage$ linked = Linkage$.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(13, null, err);
      }
    }
    try
    {
      return (e)((CallSite)linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static MethodType type$8()
  {
    return MethodType.methodType(e.class, new Class<?>[] { Object.class });
  }
  
  /**
   * The only site with a primitive parameter; p1 stays an int to match type$9.
   */
  private static int site$13(Object p0, int p1)
  {
    Linkage$ linked = Linkage$.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
      }
      catch (java.lang.LinkageError err) {
        linked = Linkage$.keep(14, null, err);
      }
    }
    try
    {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
  
  private static MethodType type$9()
  {
    return MethodType.methodType(int.class, new Class<?>[] { Object.class, int.class });
  }
  
  /** Lazily linked call sites and method handles, one cell per site. */
  private static final class Linkage$
  {
    /**
     * Exactly one of value and error is meaningful, depending on whether linking succeeded.
     */
    final Object value;
    final LinkageError error;
    
    Linkage$(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }
    
    /**
     * compareAndSet from null means the first result stored wins. Threads that race read back that
     * one entry, so all callers share one site or one error.
     */
    static Linkage$ keep(int cell, Object value, LinkageError error)
    {
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }
    
    /**
     * Rethrows the stored linkage error on each use.
     */
    Object get()
    {
      if (error != null) {
        throw error;
      }
      return value;
    }
    
    /**
     * Fifteen cells, one for each site$N and one for handle$0.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(15);
    
    /**
     * Calls the bootstrap with the lookup, name, type and extra arguments. It checks that the
     * result is a CallSite whose target type equals arguments[2], the requested type. Errors pass
     * through; any other throwable is wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bsm, Object... arguments)
    {
      try
      {
        Object result = bsm.invokeWithArguments(arguments);
        if (!(result instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite)result).getTarget().type().equals(arguments[2]))
          throw new WrongMethodTypeException();
        return result; } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }
    
    /**
     * Requires at least two bootstrap parameters with Lookup first, and converts the bootstrap
     * result to the class in arguments[2] through an identity handle.
     */
    static Object constant(MethodHandle bsm, Object... arguments) {
      try {
        if ((bsm.type().parameterCount() < 2) || (bsm.type().parameterType(0) != MethodHandles.Lookup.class))
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bsm.invokeWithArguments(arguments)); } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }
    
    /**
     * A LinkageError cause is returned as is. Otherwise the default is
     * IncompatibleClassChangeError, refined for access, method and field lookup failures, with the
     * cause set to the original cause or to e itself.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if ((e.getCause() instanceof LinkageError))
        return (LinkageError)e.getCause();
      LinkageError err = new IncompatibleClassChangeError(e.getMessage());
      if ((e instanceof IllegalAccessException))
        err = new IllegalAccessError(e.getMessage());
      if ((e instanceof NoSuchMethodException))
        err = new NoSuchMethodError(e.getMessage());
      if ((e instanceof NoSuchFieldException))
        err = new NoSuchFieldError(e.getMessage());
      err.initCause(e.getCause() == null ? e : e.getCause());
      return err;
    }
    
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T
    {
      throw (T) e;
    }
  }
}
