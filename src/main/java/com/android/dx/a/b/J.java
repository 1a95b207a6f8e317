package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances hold no mutable fields of their own, so per-call state lives in the LocalState passed
 * to each public method and in e.
 */
public class J
{
   /**
    * Built once from the linker in the constructor; a() and a(int, ...) pass it as the first
    * argument of site$5 and site$9.
    */
   private final h c_3;
   /**
    * Second object built from the same linker; inside this class it is read only through
    * access$300.
    */
   private final q d;
   /**
    * Created with a reference to this instance and passed to every per-position call, so it
    * carries state from one offset to the next.
    */
   private final K e;
   /**
    * Read only through access$000, which gives package classes the environment given at
    * construction.
    */
   private final com.android.dx.analysis.flow.ArgSink b;

   private static final String a = M$y.O("");

   /**
    * Both arguments are checked before any field is set, so a null never leaves a half-built
    * instance.
    */
   public J(com.android.dx.analysis.flow.ArgSink environment, l linker)
   {
      if (environment == null)
         throw new NullPointerException(o$o.e(""));
      if (linker == null)
         throw new NullPointerException(o$o.e(""));

      this.b = environment;
      // site$0 and site$1 each pass the same linker to a separate linked call site, so the two
      // fields come from independent targets.
      this.c_3 = site$0(linker);
      this.d = site$1(linker);
      // Assigned last, after b, c_3 and d are set, so anything K reads back through access$000 or
      // access$300 while it is being built sees them filled.
      this.e = new K(this);

      return;
   }

   /**
    * The end bound is read once before the loop, and the start is read when the loop begins. Each
    * step's length comes from site$5 and is added to the offset, so the walk needs every length to
    * be positive to move forward. For example, a start of 10, an end of 16 and lengths 4 then 2
    * visit 10 and 14, and the loop stops at 16.
    */
   public void a(c range, com.android.dx.analysis.flow.LocalState state)
   {
      int currentPos;
      int finalPos;
      int length;

      finalPos = site$2(range);

      // Binds the state to e before any offset is processed, so the per-offset calls below work
      // against this state.
      site$3(e, state);

      try
      {
         // The previous offset is handed over before advancing past the instruction
         for (currentPos = site$4(range); currentPos < finalPos; currentPos += length)
         {
            // Receives the current offset and e, and returns how many units that offset takes up.
            length = site$5(c_3, currentPos, e);

            site$6(e, currentPos);
         }
      }
      catch (I e)
      {
         site$7(state, e);

         throw e;
      }

      return;
   }

   /**
    * Binds the state to e through a separate call site, then makes one call with the same shape as
    * a single loop step in a(). It returns that call's int result rather than walking a range.
    */
   public int a(int staticPos, com.android.dx.analysis.flow.LocalState state)
   {
      site$8(e, state);

      return site$9(c_3, staticPos, e);
   }

   private static I b()
   {
      return new I(h$I.j(""));
   }

   /**
    * The branches compare types by reference and are tried in order. A typeB equal to v wins even
    * when typeA is A or n. Only when typeB is not v can the A branch return typeB unchanged, and
    * only when both site$11 on typeB and site$12 on site$13(typeB) are true. The pair n and N
    * gives N. Every other pair is mapped from typeA alone through site$14.
    */
   private static com.android.dx.d.d.c b(com.android.dx.d.d.c typeA, com.android.dx.d.d.c typeB)
   {
      if (typeB == com.android.dx.d.d.c.v)
         return site$10(typeA);
      else if (typeA == com.android.dx.d.d.c.A && site$11(typeB) && site$12(site$13(typeB)))
         return typeB;
      else if (typeA == com.android.dx.d.d.c.n && typeB == com.android.dx.d.d.c.N)
         return com.android.dx.d.d.c.N;
      else
         return site$14(typeA);
   }

   /**
    * Static bridges of the form access$NNN give other classes in the package access to this
    * class's private field and methods, taking the owning instance as an explicit argument where a
    * field is read.
    */
   static com.android.dx.analysis.flow.ArgSink access$000(J owner)
   {
      return owner.b;
   }

   static I access$100()
   {
      return b();
   }

   static com.android.dx.d.d.c access$200(com.android.dx.d.d.c typeA, com.android.dx.d.d.c typeB)
   {
      return b(typeA, typeB);
   }

   static q access$300(J owner)
   {
      return owner.d;
   }

   /**
    * Bootstrapping Methods.
    */

   private static Object tf(MethodHandles.Lookup lookup, String methodName, MethodType methodType, String source)
   {
      // Each site$N helper links through this bootstrap, whose signature matches type$0. It
      // returns a ConstantCallSite, so the target it resolves is fixed for the life of that call
      // site.
      char[] encodedString;
      Class<?> accessClass;
      boolean loaded;
      MethodHandle resolved;
      Exception cause;
      int j;
      int v0;
      int v1;
      int v2;
      int v3;
      int i;
      int limit;
      int key[];

      // loaded is set at the top of the try, so the do-while body runs exactly once whether or not
      // resolution succeeds.
      loaded = false;
      resolved = null;
      cause = null;

      do
      {
         try
         {
            // Only one attempt is made; a failure ends the loop
            loaded = true;

            j = 0;
            v0 = 0;
            v1 = 0;
            v2 = 0;
            v3 = 0;
            i = 0;
            limit = 0;

            // Four 32-bit words are packed from chars 0 to 7 of methodName, with the odd char in
            // the high half. A site name shorter than eight chars throws here, and the catch below
            // turns that into a BootstrapMethodError.
            key = new int[4];

            // The keystream is derived from the first eight chars of the site name
            encodedString = methodName.toCharArray();

            key[0] = (encodedString[1] << 16) | encodedString[0];
            key[1] = (encodedString[3] << 16) | encodedString[2];
            key[2] = (encodedString[5] << 16) | encodedString[4];
            key[3] = (encodedString[7] << 16) | encodedString[6];

            encodedString = source.toCharArray();

            // v0 to v3 carry over from block to block, so each block of eight chars gets a
            // keystream that depends on every block before it. Decoding must therefore run from
            // the first char in order.
            for (i = encodedString.length; j < i; j++)
            {
               // Every eighth char, starting at index 0, runs 48 mixing rounds before any char of
               // the new block is XORed.
               if ((j % 8) == 0)
               {
                  for (limit = 0; limit <= 47; limit++)
                  {
                     v1 += v0 + ((v0 << 6) ^ (v0 >> 8)) + (key[limit % 4] + limit);
                     v0 += v1 + ((v1 << 6) ^ (v1 >> 8)) + (key[limit % 4] + limit);
                     v3 += v2 + ((v2 << 6) ^ (v2 >> 8)) + (key[limit % 4] + limit);
                     v2 += v3 + ((v3 << 6) ^ (v3 >> 8)) + (key[limit % 4] + limit);
                  }
               }

               // Positions 0 and 4 both use the high half of v0, positions 1 and 5 the low half of
               // v1, positions 2 and 6 the high half of v2, and positions 3 and 7 the low half of
               // v3. Each block therefore uses four distinct 16-bit values twice.
               switch (j % 8)
               {
               case 0:
                  encodedString[j] ^= (char)(v0 >> 16);
                  break;
               case 1:
                  encodedString[j] ^= (char)(v1);
                  break;
               case 2:
                  encodedString[j] ^= (char)(v2 >> 16);
                  break;
               case 3:
                  encodedString[j] ^= (char)(v3);
                  break;
               case 4:
                  encodedString[j] ^= (char)(v0 >> 16);
                  break;
               case 5:
                  encodedString[j] ^= (char)(v1);
                  break;
               case 6:
                  encodedString[j] ^= (char)(v2 >> 16);
                  break;
               case 7:
                  encodedString[j] ^= (char)(v3);
                  break;
               }
            }

            // Decoded layout: kind, class name length, class name, method name length, method name, descriptor
            accessClass = Class.forName(new String(encodedString, 2, encodedString[1]));

            // For a class-name length n in char 1 and a method-name length m in char n+2, the name
            // starts at n+3 and the descriptor runs from n+m+3 to the end. With n=5 and m=3, the
            // class name is chars 2 to 6, m sits at 7, the name is chars 8 to 10 and the
            // descriptor starts at 11.
            switch (encodedString[0])
            {
            case 184:
               // A kind char of 184 selects findStatic. The descriptor is parsed with this class's
               // loader.
               resolved = lookup.findStatic(accessClass, new String(encodedString, encodedString[1] + 3, encodedString[encodedString[1] + 2]), MethodType.fromMethodDescriptorString(new String(encodedString, encodedString[1] + encodedString[encodedString[1] + 2] + 3, encodedString.length - (encodedString[1] + encodedString[encodedString[1] + 2] + 3)), J.class.getClassLoader()));
               break;
            // Any other kind value resolves through findVirtual, so the receiver becomes the
            // handle's first parameter.
            default:
               resolved = lookup.findVirtual(accessClass, new String(encodedString, encodedString[1] + 3, encodedString[encodedString[1] + 2]), MethodType.fromMethodDescriptorString(new String(encodedString, encodedString[1] + encodedString[encodedString[1] + 2] + 3, encodedString.length - (encodedString[1] + encodedString[encodedString[1] + 2] + 3)), J.class.getClassLoader()));
               break;
            }

            // Adapts the handle to the exact type the call site was linked with. A mismatch throws
            // WrongMethodTypeException, which the catch below records like any lookup failure.
            resolved = resolved.asType(methodType);
         }
         catch (Exception e)
         {
            // Only Exception subclasses are caught, so an Error raised during resolution leaves
            // the method directly instead of being turned into a BootstrapMethodError.
            cause = e;
         }
      }
      while (!loaded);

      // A recorded failure is reported as a BootstrapMethodError with no cause attached.
      if (cause == null)
         return new ConstantCallSite(resolved);
      else
         throw new BootstrapMethodError();
   }

   /**
    * Slot 0 of Linkage$.cells caches this site. Slots 0 to 15 are each used once across handle$0
    * and the fifteen site$N helpers, which matches the array size of 16.
    */
   private static h site$0(Object linker)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(0);

      // Two threads may both find the slot empty and link at the same time, but keep installs only
      // the first result, and both then use that one.
      if (cell == null)
         try
         {
            cell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         }
         catch (LinkageError link)
         {
            // A LinkageError is cached as well, so every later call rethrows the same error
            // through cell.get() instead of trying to link again.
            cell = Linkage$.keep(0, null, link);
         }

      try
      {
         // invokeExact needs the call to match the linked type exactly. That is why the parameter
         // is declared Object and the result is cast straight to h, matching type$1.
         return (h)((CallSite)cell.get()).getTarget().invokeExact(linker);
      }
      catch (Throwable t)
      {
         // pass rethrows any Throwable unchecked. Checked exceptions from the target reach the
         // caller without being wrapped, and the throw keyword only satisfies the compiler.
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   /**
    * Caches the bootstrap handle in slot 1, so every site helper shares one lookup. A reflective
    * failure is first converted to a matching LinkageError by failure.
    */
   private static MethodHandle handle$0()
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(1);

      if (cell == null)
         try
         {
            // The handle is looked up on J with type$0, which has the same parameter list and
            // return type as tf.
            cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(J.class, "", type$0()), null);
         }
         catch (ReflectiveOperationException refThrowable)
         {
            cell = Linkage$.keep(1, null, Linkage$.failure(refThrowable));
         }
         catch (LinkageError linkThrowable)
         {
            cell = Linkage$.keep(1, null, linkThrowable);
         }

      return (MethodHandle)cell.get();
   }

   /**
    * The bootstrap shape is (Lookup, String, MethodType, String) returning Object, the same as tf.
    */
   private static MethodType type$0()
   {
      return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
   }

   /**
    * The linked type for site$0: one Object argument returning h.
    */
   private static MethodType type$1()
   {
      return MethodType.methodType(h.class, new Class<?>[]{Object.class});
   }

   /**
    * Same linking pattern as site$0 in slot 2, with a result of type q for the d field.
    */
   private static q site$1(Object linker)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(2);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(2, null, link);
         }

      try
      {
         return (q)((CallSite)cell.get()).getTarget().invokeExact(linker);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   private static MethodType type$2()
   {
      return MethodType.methodType(q.class, new Class<?>[]{Object.class});
   }

   /**
    * Slot 3 gives a() its end bound. site$4 in slot 5 uses the same type$3 shape but a separate
    * slot, so it can link to a different target.
    */
   private static int site$2(Object range)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(3);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(3, null, link);
         }

      try
      {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(range);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   private static MethodType type$3()
   {
      return MethodType.methodType(int.class, new Class<?>[]{Object.class});
   }

   /**
    * Shape (Object, Object) returning void, shared through type$4 with site$7 and site$8, each in
    * its own slot.
    */
   private static void site$3(Object frame, Object state)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(4);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(4, null, link);
         }

      try
      {
         ((CallSite)cell.get()).getTarget().invokeExact(frame, state);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   private static MethodType type$4()
   {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
   }

   /**
    * Gives a() the first offset of the walk.
    */
   private static int site$4(Object range)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(5);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(5, null, link);
         }

      try
      {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(range);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   /**
    * Shape (Object, int, Object) returning int. The int is the step length that a() adds to the
    * current offset.
    */
   private static int site$5(Object translator, int offset, Object frame)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(6);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(6, null, link);
         }

      try
      {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(translator, offset, frame);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   private static MethodType type$5()
   {
      return MethodType.methodType(int.class, new Class<?>[]{Object.class, int.class, Object.class});
   }

   /**
    * Called after each step with the offset that was just processed.
    */
   private static void site$6(Object frame, int pos)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(7);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(7, null, link);
         }

      try
      {
         ((CallSite)cell.get()).getTarget().invokeExact(frame, pos);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   private static MethodType type$6()
   {
      return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class});
   }

   /**
    * Called only from a()'s catch with the state and the caught I, before the rethrow.
    */
   private static void site$7(Object state, Object e)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(8);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(8, null, link);
         }

      try
      {
         ((CallSite)cell.get()).getTarget().invokeExact(state, e);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   /**
    * The call a(int, ...) uses to bind the state, kept in slot 9 apart from site$3.
    */
   private static void site$8(Object frame, Object state)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(9);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(9, null, link);
         }

      try
      {
         ((CallSite)cell.get()).getTarget().invokeExact(frame, state);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   /**
    * Same type$5 shape as site$5 but in slot 10. Its int result is returned unchanged by a(int,
    * ...).
    */
   private static int site$9(Object translator, int staticPos, Object frame)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(10);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(10, null, link);
         }

      try
      {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(translator, staticPos, frame);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   /**
    * Used by b(typeA, typeB) when typeB is v, and takes typeA.
    */
   private static com.android.dx.d.d.c site$10(Object type)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(11);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(11, null, link);
         }

      try
      {
         return (com.android.dx.d.d.c)((CallSite)cell.get()).getTarget().invokeExact(type);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   private static MethodType type$7()
   {
      return MethodType.methodType(com.android.dx.d.d.c.class, new Class<?>[]{Object.class});
   }

   /**
    * The first boolean test in b's A branch. && stops at a false result, so site$13 and site$12
    * run only if this returns true.
    */
   private static boolean site$11(Object type)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(12);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(12, null, link);
         }

      try
      {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(type);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   private static MethodType type$8()
   {
      return MethodType.methodType(boolean.class, new Class<?>[]{Object.class});
   }

   /**
    * Applied to the result of site$13(typeB), never directly to typeB.
    */
   private static boolean site$12(Object type)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(13);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(13, null, link);
         }

      try
      {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(type);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   private static com.android.dx.d.d.c site$13(Object type)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(14);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(14, null, link);
         }

      try
      {
         return (com.android.dx.d.d.c)((CallSite)cell.get()).getTarget().invokeExact(type);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   /**
    * The fallback mapping in b, reached when no earlier branch matched.
    */
   private static com.android.dx.d.d.c site$14(Object type)
   {
      Linkage$ cell;

      cell = Linkage$.cells.get(15);

      if (cell == null)
         try
         {
            cell = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         }
         catch (LinkageError link)
         {
            cell = Linkage$.keep(15, null, link);
         }

      try
      {
         return (com.android.dx.d.d.c)((CallSite)cell.get()).getTarget().invokeExact(type);
      }
      catch (Throwable t)
      {
         throw Linkage$.<RuntimeException>pass(t);
      }
   }

   /**
    * Linkage Cell class.
    */

   private static final class Linkage$
   {
      /**
       * At most one of value and error is meant to be set: keep receives either a linked object
       * with a null error, or a null value with the failure.
       */
      final LinkageError error;
      final Object value;

      /**
       * A slot is filled at most once through compareAndSet, and is never cleared after that.
       */
      static final AtomicReferenceArray<Linkage$> cells;

      Linkage$(Object value, LinkageError error)
      {
         this.value = value;
         this.error = error;

         return;
      }

      static Linkage$ keep(int slot, Object value, LinkageError error)
      {
         // If another thread filled the slot first, this cell is dropped and the existing one is
         // returned, so callers always agree on a single result per slot.
         cells.compareAndSet(slot, null, new Linkage$(value, error));

         return cells.get(slot);
      }

      /**
       * Throws the stored error again on every call, so a failed link fails each later call the
       * same way.
       */
      Object get()
      {
         if (error != null)
            throw error;

         return value;
      }

      static
      {
         cells = new AtomicReferenceArray<Linkage$>(16);
      }

      /**
       * args holds (lookup, name, type, source), so args[2] is the MethodType the caller expects
       * the site to have.
       */
      static Object site(MethodHandle handle, Object... args)
      {
         Object instance;

         try
         {
            instance = handle.invokeWithArguments(args);

            // The bootstrap returns Object, so the result is checked to be a CallSite before it is
            // cast.
            if (!(instance instanceof CallSite))
               throw new ClassCastException();

            // The target's type must equal the requested type exactly, because the helpers call it
            // with invokeExact.
            if (!((CallSite)instance).getTarget().type().equals(args[2]))
               throw new WrongMethodTypeException();
         }
         catch (Error rethrow)
         {
            // Errors, including the ClassCastException and WrongMethodTypeException thrown above
            // only if they are Errors, pass through as they are. Everything else is wrapped in a
            // BootstrapMethodError below.
            throw rethrow;
         }
         catch (Throwable t)
         {
            throw new BootstrapMethodError(t);
         }
         
         return instance;
      }

      /**
       * Requires a handle that takes a Lookup first and at least two parameters. The result is
       * passed through identity for the Class in args[2], which checks it against that type before
       * returning it.
       */
      static Object constant(MethodHandle handle, Object... args)
      {
         try
         {
            if (!(handle.type().parameterCount() >= 2 && handle.type().parameterType(0) == MethodHandles.Lookup.class))
               throw new BootstrapMethodError();

            return MethodHandles.identity((Class<?>)args[2]).invoke(handle.invokeWithArguments(args));
         }
         catch (Error rethrow)
         {
            throw rethrow;
         }
         catch (Throwable t)
         {
            throw new BootstrapMethodError(t);
         }
      }

      /**
       * A cause that is already a LinkageError is returned as it is. Otherwise the exception is
       * mapped by type to IllegalAccessError, NoSuchMethodError or NoSuchFieldError, and any other
       * type falls back to IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException orig)
      {
         LinkageError le = null;

         if (orig.getCause() instanceof LinkageError)
            return (LinkageError)orig.getCause();

         le = new IncompatibleClassChangeError(orig.getMessage());

         if (orig instanceof IllegalAccessException)
            le = new IllegalAccessError(orig.getMessage());

         if (orig instanceof NoSuchMethodException)
            le = new NoSuchMethodError(orig.getMessage());

         if (orig instanceof NoSuchFieldException)
            le = new NoSuchFieldError(orig.getMessage());

         // Keeps the deepest known cause: the original's own cause if there is one, or else the
         // original exception.
         le.initCause(orig.getCause() != null ? orig.getCause() : orig);

         return le;
      }

      /**
       * T is erased at run time, so the cast does nothing and t is thrown as it is without being
       * declared. The RuntimeException return type exists only so callers can write throw pass(t).
       */
      static<T extends Throwable> RuntimeException pass(Throwable t) throws T
      {
         throw (T)t;
      }
   }


}
