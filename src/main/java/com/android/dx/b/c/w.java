/*
 * Holds a required value b and turns it into encoded bytes for output. Placement encodes b into a
 * fresh buffer, keeps the bytes in c and passes their count to the inherited a(int). Writing then
 * either copies those kept bytes, or, when out.a() is true, emits a text line and re-encodes b in
 * inline form. Hashing, ordering, the text form and the owner hook all pass b to private static
 * helpers, and each helper calls through a call site that is linked on first use and kept in a
 * shared 12-slot table. A plain write reads c, so placement must run first.
 */
package com.android.dx.b.c;
import com.android.dx.constant.ai;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class w
  extends T
{
  private static final int a = 1;
  
  private final com.android.dx.d.c.d b;
  
  /**
   * Stays null until placement runs; the plain branch of a_ writes this array as it is.
   */
  private byte[] c;
  
  public w(com.android.dx.d.c.d b)
  {
    // The constructor rejects a null b, so every helper below receives a non-null target.
    super(1, -1);
    if (b == null) {
      throw new NullPointerException(I$ae.d(""));
    }
    this.b = b;
    this.c = null;
  }
  
  @Override
  public I a()
  {
    return I.q;
  }
  
  @Override
  public int hashCode() {
    return hashOf(this.b);
  }
  
  @Override
  protected int a(T other) {
    // The cast throws ClassCastException if other is not a w, so callers may only compare items of
    // this same type.
    w otherItem = (w) other;
    return compareOf(this.b, otherItem.b);
  }
  
  @Override
  public String b() {
    return humanOf(this.b);
  }
  
  @Override
  public void a(v owner) {
    writeOf(owner, this.b);
  }
  
  @Override
  protected void a(X container, int offset) {
    com.android.dx.f.i buffer = new com.android.dx.f.i();
    // The encoder pairs the writer obtained from the container with a new buffer, and the false
    // flag picks the form whose bytes are kept. The inline write in a_ passes true instead.
    writeBody(new ai(toWriter(container), buffer), this.b, false);
    // The bytes are kept so that a later plain write copies exactly what was measured here, and
    // the length reported on the next line matches what is written.
    this.c = toBytes(buffer);
    a(this.c.length);
  }
  
  @Override
  protected void a_(v owner, com.android.dx.f.a_2 out) {
    // When out.a() is false, only c is written. If placement never ran, c is still null at that
    // point.
    if (out.a()) {
      out.a(0, toText(appendText(appendType(new StringBuilder(), i()), j$r.G(""))));
      
      writeInline(new ai(owner, out), this.b, true);
    } else {
      out.a(this.c);
    }
  }
  
  // Bootstrap for the call sites below: decodes the packed data into the call kind,
  // the owner class name, the method name and the method descriptor.
  private static Object createCallSite(MethodHandles.Lookup lookup, String key, MethodType type, String data)
  {
    try
    {
      int h0 = 0;
      int h1 = 0;
      int h2 = 0;
      int h3 = 0;
      int[] keyWords = new int[4];
      char[] keyChars = key.toCharArray();
      // The first eight chars of the key are packed in pairs into four 32-bit words, with the odd
      // char as the high half. A key shorter than eight chars throws inside the try, and that ends
      // in BootstrapMethodError.
      keyWords[0] = (keyChars[1] << 16 | keyChars[0]);
      keyWords[1] = (keyChars[3] << 16 | keyChars[2]);
      keyWords[2] = (keyChars[5] << 16 | keyChars[4]);
      keyWords[3] = (keyChars[7] << 16 | keyChars[6]);
      char[] chars = data.toCharArray();
      int length = chars.length;
      for (int index = 0; index < length; index++) {
        // The four state words are stirred for 48 rounds before chars 0, 8, 16 and so on. The
        // seven chars after each of these reuse the same state. For example, index 9 gives 9 % 8 =
        // 1, so there is no stirring and the char is XORed with the low 16 bits of h1.
        if (index % 8 == 0) {
          for (int round = 0; round <= 47; round++) {
            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (keyWords[(round % 4)] + round);
            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (keyWords[(round % 4)] + round);
            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (keyWords[(round % 4)] + round);
            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (keyWords[(round % 4)] + round);
          }
        }
        // Even slots take the high 16 bits of a state word and odd slots take the low 16 bits,
        // because the cast to char keeps only the low half.
        switch (index % 8) {
        case 0: 
          chars[index] = (char) (h0 >> 16 ^ chars[index]);
          break;
        case 1: 
          chars[index] = (char) (h1 ^ chars[index]);
          break;
        case 2: 
          chars[index] = (char) (h2 >> 16 ^ chars[index]);
          break;
        case 3: 
          chars[index] = (char) (h3 ^ chars[index]);
          break;
        case 4: 
          chars[index] = (char) (h0 >> 16 ^ chars[index]);
          break;
        case 5: 
          chars[index] = (char) (h1 ^ chars[index]);
          break;
        case 6: 
          chars[index] = (char) (h2 >> 16 ^ chars[index]);
          break;
        case 7: 
          chars[index] = (char) (h3 ^ chars[index]);
          break;
        default:
          break;
        }
      }
      
      // After decoding, chars[0] selects the lookup kind, chars[1] is the length of the class
      // name, and the class name starts at index 2. For example, chars[1] = 5 puts the name in
      // indices 2..6 and the method-name length at index 7.
      Class owner = Class.forName(new String(chars, 2, chars[1]));
      
      MethodHandle handle;
      switch (chars[0]) {
      case '\u00b8': 
        // The method name starts at chars[1]+3 and its length is read from chars[chars[1]+2]. The
        // descriptor runs from the end of the name to the end of the array. With a class length of
        // 5 and a name length of 3, the descriptor starts at 5+3+3 = 11.
        handle = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(chars[1] + 2)] + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] + 3)), w.class.getClassLoader()));
        break;
      default: 
        handle = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(chars[1] + 2)] + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] + 3)), w.class.getClassLoader()));
        break;
      }
      
      // asType adapts the found handle to the Object-based type the caller asked for. This lets
      // each helper call invokeExact with Object arguments.
      handle = handle.asType(type);
      return new ConstantCallSite(handle);
    } catch (Exception exception) {}
    
    throw new BootstrapMethodError();
  }
  
  private static final class CallSiteLinkage
  {
    /**
     * Each helper owns one slot. Slot 1 holds the bootstrap handle, and the other eleven hold one
     * call site each. A slot that is set is never replaced.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(12);
    
    final Object value;
    
    final LinkageError error;
    
    CallSiteLinkage(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }
    
    static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet lets only the first thread fill a slot. Threads that lose the race read back
      // the winner's record, so every caller ends up with the same site or the same error.
      cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
      return cells.get(cell);
    }
    
    Object get() {
      // A failed link is stored as an error, and the same LinkageError is thrown again on every
      // later call instead of linking again.
      if (this.error != null) {
        throw this.error;
      }
      return this.value;
    }
    
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        
        // arguments[2] is the requested MethodType. A site whose target has any other type is
        // refused, because invokeExact against it would fail at each call.
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    static Object constant(MethodHandle bootstrap, Object... arguments)
    {
      try {
        // The bootstrap must take at least two parameters, with a Lookup first. Otherwise it is
        // refused before being invoked. The result is then cast through an identity handle for the
        // class given in arguments[2].
        if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class))
        {
          throw new BootstrapMethodError();
        }
        
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    static LinkageError failure(ReflectiveOperationException thrown) {
      // A LinkageError cause is returned as it is. Otherwise the default
      // IncompatibleClassChangeError is replaced by the error that matches the exception kind, and
      // the cause is set to the underlying cause, or to the exception itself when it has none.
      if ((thrown.getCause() instanceof LinkageError))
        return (LinkageError) thrown.getCause();
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if ((thrown instanceof IllegalAccessException))
        error = new IllegalAccessError(thrown.getMessage());
      if ((thrown instanceof NoSuchMethodException))
        error = new NoSuchMethodError(thrown.getMessage());
      if ((thrown instanceof NoSuchFieldException))
        error = new NoSuchFieldError(thrown.getMessage());
      error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
      return error;
    }
    
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // Rethrows any throwable, checked ones included, without declaring them. It never returns.
      // The return type only lets callers write "throw pass(...)" so the compiler treats each path
      // as ending.
      throw (T) thrown;
    }
  }
  
  private static int hashOf(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
    if (linked == null)
      try {
        // The site is linked on the first call only. A LinkageError from linking is stored in slot
        // 0, so later calls fail the same way instead of retrying.
        linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", hashType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(0, null, error);
      }
    try {
      // The target was adapted to (Object)int, so invokeExact matches only with an Object argument
      // and an int cast on the result.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static MethodHandle bootstrap() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
    if (linked == null)
      try {
        // Looks up the static bootstrap in this class using the four-parameter type below, and
        // stores the handle in slot 1. A reflective failure is first turned into a matching
        // LinkageError and stored in its place.
        linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(w.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException error) {
        linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(1, null, error);
      }
    
    return (MethodHandle) linked.get();
  }
  
  private static MethodType bootstrapType() {
    // Matches the parameters of createCallSite (lookup, name, requested type, packed data), which
    // returns Object.
    Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
    
    return MethodType.methodType(Object.class, parameters);
  }
  
  private static MethodType hashType() {
    Class<?>[] parameters = { Object.class };
    
    return MethodType.methodType(int.class, parameters);
  }
  
  private static int compareOf(Object target, Object argument) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
    if (linked == null)
      try {
        linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", compareType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(2, null, error);
      }
    try {
      // Both operands are passed as Object to match the (Object,Object)int type that was linked
      // for slot 2.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static MethodType compareType() {
    Class<?>[] parameters = { Object.class, Object.class };
    
    return MethodType.methodType(int.class, parameters);
  }
  
  private static String humanOf(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
    if (linked == null)
      try {
        linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", humanType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(3, null, error);
      }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static MethodType humanType() {
    Class<?>[] parameters = { Object.class };
    
    return MethodType.methodType(String.class, parameters);
  }
  
  private static void writeOf(Object target, Object argument) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
    if (linked == null)
      try {
        linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", writeType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(4, null, error);
      }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static MethodType writeType() {
    Class<?>[] parameters = { Object.class, Object.class };
    
    return MethodType.methodType(void.class, parameters);
  }
  
  private static void writeBody(Object target, Object argument, boolean flag) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
    if (linked == null)
      try {
        linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", writeBodyType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(5, null, error);
      }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(target, argument, flag);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static MethodType writeBodyType() {
    Class<?>[] parameters = { Object.class, Object.class, boolean.class };
    
    return MethodType.methodType(void.class, parameters);
  }
  
  private static v toWriter(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
    if (linked == null)
      try {
        linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", toWriterType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(6, null, error);
      }
    try {
      return (v) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static MethodType toWriterType() {
    Class<?>[] parameters = { Object.class };
    
    return MethodType.methodType(v.class, parameters);
  }
  
  private static byte[] toBytes(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
    if (linked == null)
      try {
        linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", toBytesType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(7, null, error);
      }
    try {
      return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static MethodType toBytesType() {
    Class<?>[] parameters = { Object.class };
    
    return MethodType.methodType(byte[].class, parameters);
  }
  
  private static String toText(Object target) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
    if (linked == null)
      try {
        // Reuses the (Object)String type from humanOf but links its own site in slot 8, separate
        // from slot 3.
        linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", humanType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(8, null, error);
      }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static StringBuilder appendText(Object target, Object argument) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", appendTextType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(9, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static MethodType appendTextType() {
    Class<?>[] parameters = { Object.class, Object.class };
    return MethodType.methodType(StringBuilder.class, parameters);
  }
  
  private static StringBuilder appendType(Object target, Object argument) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
    if (linked == null) {
      try {
        // Shares the (Object,Object)StringBuilder type with appendText but keeps its own site in
        // slot 10. The chained calls in a_ each rely on receiving a StringBuilder back.
        linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", appendTextType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
  
  private static void writeInline(Object target, Object argument, boolean flag) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
    if (linked == null)
      try {
        // Linked with the same three-argument void type as writeBody but stored in slot 11, so the
        // inline write in a_ and the placement encoding each call their own target.
        linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", writeBodyType(), ""), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(11, null, error);
      }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(target, argument, flag);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }
}
