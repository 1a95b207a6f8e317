/*
 * Holds a fixed-size sequence of f entries on top of k and derives three results from it: a
 * filtered copy that drops repeated z values for a given int, a p filled with each entry's
 * targetOf value plus an optional trailing fallback, and a b filled with one descriptor per entry.
 * Most per-entry work goes through call sites linked on first use. Each helper reads its slot in
 * CallSiteLinkage, links it through the eL bootstrap when the slot is empty, then invokes the
 * target with an exact signature. Linked sites and linking errors are cached per slot, so a slot
 * that failed once keeps throwing the same error.
 */
package com.android.dx.a.b;

import com.android.dx.d.c.z;
import com.android.dx.d.d.b;
import com.android.dx.d.d.c;
import com.android.dx.f.k;
import com.android.dx.f.p;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class e extends k {
   /**
    * Shared instance of size 0; b(int) returns it instead of allocating when no entry survives
    * filtering.
    */
   public static final e a = new e( 0 );

   public e(int size) {
      super(size);
   }

   public int a() {
      // Grows linearly with the count from b(): two plus eight per entry, so three entries give 2
      // + 24 = 26.
      return 2 + this.b() * 8;
   }

   public f a(int index) {
      return (f)this.f(index);
   }

   public void a(int index, f handler) {
      if (handler == null) {
         // Null entries are rejected before storage, so later readers such as b(int) and c(int)
         // can pass entries straight to the linked call sites.
         throw new NullPointerException(v$B.f(""));
      } else {
         // The cast to Object makes overload resolution pick the inherited a(int, Object) setter;
         // without it this call would resolve back to this method and recurse.
         this.a(index, (Object)handler);
      }
   }

   public void a(int index, int start, int end, int handlerAddress, z type) {
      // Packs the four values and the z into a new f and stores it at the index, bypassing the
      // null check because the entry is freshly built.
      this.a(index, (Object)new f(start, end, handlerAddress, type));
   }

   /**
    * Keeps entries for which the slot-0 call site returns true for value, in original order,
    * skipping any entry that helper a rejects against those already kept.
    */
   public e b(int value) {
      int size = this.b();
      // Sized for the worst case where every entry survives; only the first count slots are filled
      // and copied.
      f[] found = new f[size];
      int index = 0;
      int count = 0;

      for(int end = size; index < end; ++index) {
         f handler = this.a(index);
         if (matchesType(handler, value)) {
            if (a(handler, found, count)) {
               // count is advanced only when an entry is kept, so found[0..count) always holds the
               // kept entries in order.
               found[count++] = handler;
            }
         }
      }

      if (count == 0) {
         // Nothing kept returns the shared empty instance, so callers may get the same object back
         // from different calls.
         return a;
      } else {
         e result = new e(count);

         for(int position = 0; position < count; ++position) {
            result.a(position, found[position]);
         }

         // Called only after every kept position is filled.
         result.c_();
         return result;
      }
   }

   // True when no earlier handler has the same type or the catch-all type.
   private static boolean a(f handler, f[] handlers, int count) {
      // The z of the candidate comes from slot 2, while each earlier kept entry's z comes from
      // slot 3; the checks compare references with ==, not equals.
      z type = handlerSource(handler);
      int index = 0;

      for(int end = count; index < end; ++index) {
         f other = handlers[index];
         z otherType = entrySource(other);
         if (otherType == type) {
            return false;
         }

         // Once an earlier kept entry carries z.a_3, every later candidate is refused, so nothing
         // after such an entry is kept.
         if (otherType == z.a_3) {
            return false;
         }
      }

      return true;
   }

   public p c(int fallback) {
      // Only -1 and non-negative values are accepted; -1 means no fallback is appended.
      if (fallback < -1) {
         throw new IllegalArgumentException(M$y.O(""));
      } else {
         boolean hasFallback;
         if (fallback >= 0) {
            hasFallback = true;
         } else {
            hasFallback = false;
         }

         int size = this.b();
         p targets;
         // With no entries the result is either a p built from the fallback alone through slot 4,
         // or the shared p.a when there is no fallback.
         if (size == 0) {
            if (hasFallback) {
               targets = intStorageOf(fallback);
            } else {
               targets = p.a;
            }

            return targets;
         } else {
            int extra;
            if (hasFallback) {
               extra = 1;
            } else {
               extra = 0;
            }

            // Capacity covers one value per entry plus one slot for the fallback; for example
            // three entries and fallback 10 give capacity 4, filled as three targets then 10.
            targets = new p(size + extra);

            for(int index = 0; index < size; ++index) {
               addInt(targets, targetOf(this.a(index)));
            }

            if (hasFallback) {
               // The fallback always goes last, after every entry's target, through the separate
               // slot-7 call site.
               appendInt(targets, fallback);
            }

            // Sealed through slot 8 only after all values are added.
            sealStorage(targets);
            return targets;
         }
      }
   }

   public com.android.dx.d.d.e a_() {
      int size = this.b();
      if (size == 0) {
         // No entries returns the shared b.a_5 rather than an empty new list.
         return b.a_5;
      } else {
         b list = new b(size);

         for(int index = 0; index < size; ++index) {
            // Each position gets the descriptor that slot 10 derives from the z that slot 11 reads
            // from the entry at that position, so list order matches entry order.
            c descriptor = descriptorOf(elementSource(this.a(index)));
            setDeclaration(list, index, descriptor);
         }

         // Finishing runs once, after every position is set.
         finishDeclarations(list);
         return list;
      }
   }

   // Decodes the call-site data into owner class, method name and descriptor, then binds the target method.
   private static Object eL(Lookup lookup, String key, MethodType type, String data) {
      // state is set to 2 as soon as the try block starts, so the loop body runs at most once; an
      // exception skips the return, the loop exits, and a BootstrapMethodError without a cause is
      // thrown.
      int state = 0;
      Exception failure = null;

      while(state == 0) {
         MethodHandle target;
         try {
            state = 2;
            int h0 = 0;
            int h1 = 0;
            int h2 = 0;
            int h3 = 0;
            int[] keys = new int[4];
            char[] keyChars = key.toCharArray();
            // The first eight chars of key form four 32-bit words, each with its even char in the
            // low half and its odd char in the high half; a key shorter than eight chars fails
            // here and ends in BootstrapMethodError.
            keys[0] = keyChars[1] << 16 | keyChars[0];
            keys[1] = keyChars[3] << 16 | keyChars[2];
            keys[2] = keyChars[5] << 16 | keyChars[4];
            keys[3] = keyChars[7] << 16 | keyChars[6];
            char[] chars = data.toCharArray();
            int length = chars.length;

            for(int index = 0; index < length; ++index) {
               // Every eight chars the four accumulators are stirred for 48 rounds; they are never
               // reset, so each block's stream depends on all earlier blocks.
               if (index % 8 == 0) {
                  for(int round = 0; round <= 47; ++round) {
                     h1 += h0 + (h0 << 6 ^ h0 >> 8) + (keys[round % 4] + round);
                     h0 += h1 + (h1 << 6 ^ h1 >> 8) + (keys[round % 4] + round);
                     h3 += h2 + (h2 << 6 ^ h2 >> 8) + (keys[round % 4] + round);
                     h2 += h3 + (h3 << 6 ^ h3 >> 8) + (keys[round % 4] + round);
                  }
               }

               // Even positions XOR with the high 16 bits of h0 or h2, odd positions with the low
               // 16 bits of h1 or h3, the char cast dropping the rest.
               switch(index % 8) {
               case 0:
                  chars[index] = (char)(h0 >> 16 ^ chars[index]);
                  break;
               case 1:
                  chars[index] = (char)(h1 ^ chars[index]);
                  break;
               case 2:
                  chars[index] = (char)(h2 >> 16 ^ chars[index]);
                  break;
               case 3:
                  chars[index] = (char)(h3 ^ chars[index]);
                  break;
               case 4:
                  chars[index] = (char)(h0 >> 16 ^ chars[index]);
                  break;
               case 5:
                  chars[index] = (char)(h1 ^ chars[index]);
                  break;
               case 6:
                  chars[index] = (char)(h2 >> 16 ^ chars[index]);
                  break;
               case 7:
                  chars[index] = (char)(h3 ^ chars[index]);
                  break;
               default:
                  break;
               }
            }

            // After XOR the layout is: chars[0] picks the lookup kind, chars[1] is the owner name
            // length L, and the owner name occupies positions 2 to L+1.
            Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
            // chars[L+2] holds the method name length N, and the name starts right after it at
            // L+3.
            String name = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
            // Everything after the name is a method descriptor, resolved against this class's
            // loader.
            MethodType methodType = MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), e.class.getClassLoader());
            // 184 is the invokestatic opcode
            if (chars[0] == 184) {
               // asType adapts the found handle to the call site's requested type, so a mismatch
               // that asType cannot bridge throws and ends in BootstrapMethodError.
               target = lookup.findStatic(owner, name, methodType).asType(type);
            } else {
               target = lookup.findVirtual(owner, name, methodType).asType(type);
            }
         } catch (Exception caught) {
            failure = caught;
            continue;
         }

         return new ConstantCallSite(target);
      }

      throw new BootstrapMethodError();
   }

   private static boolean matchesType(Object handler, int value) {
      // Slot 0 is linked once with matchesTypeType; the (boolean) cast and argument types below
      // must match that type exactly, or invokeExact throws.
      CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matchesTypeType(), ""), null);
         } catch (LinkageError error) {
            // A linking failure is cached too, so every later call rethrows that same error
            // through get() instead of retrying.
            linked = CallSiteLinkage.keep(0, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(handler, value);
      } catch (Throwable thrown) {
         // Any throwable from the target, checked or not, propagates unchanged.
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
      if (linked == null) {
         try {
            // The handle must have the bootstrapType shape (Lookup, String, MethodType, String)
            // returning Object, the same shape as eL.
            linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(e.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective exceptions are turned into the matching LinkageError before caching, so
            // later callers see an Error rather than a checked exception.
            linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // The order is lookup, name, requested type, data, which is the order site passes to the
      // bootstrap.
      Class[] parameters = new Class[]{Lookup.class, String.class, MethodType.class, String.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType matchesTypeType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static z handlerSource(Object handler) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(2, null, error);
         }
      }

      try {
         return (z)((CallSite)linked.get()).getTarget().invokeExact(handler);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static MethodType sourceType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(z.class, parameters);
   }

   /**
    * Same signature as handlerSource but cached in its own slot, 3, so the two sites are linked
    * separately.
    */
   private static z entrySource(Object handler) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(3, null, error);
         }
      }

      try {
         return (z)((CallSite)linked.get()).getTarget().invokeExact(handler);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   /**
    * Unlike the other helpers this one takes a bare int and returns a new p, used when there are
    * no entries but a fallback exists.
    */
   private static p intStorageOf(int value) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStorageType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(4, null, error);
         }
      }

      try {
         return (p)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static MethodType intStorageType() {
      Class[] parameters = new Class[]{Integer.TYPE};
      return MethodType.methodType(p.class, parameters);
   }

   private static void addInt(Object storage, int value) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectIntType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(5, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(storage, value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static MethodType voidObjectIntType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static int targetOf(Object handler) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(6, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(handler);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static MethodType intResultType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Same signature as addInt but linked in its own slot, 7.
    */
   private static void appendInt(Object storage, int value) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectIntType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(7, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(storage, value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static void sealStorage(Object storage) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(8, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(storage);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static MethodType voidObjectType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void setDeclaration(Object list, int index, Object value) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setDeclarationType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(9, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(list, index, value);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static MethodType setDeclarationType() {
      Class[] parameters = new Class[]{Object.class, Integer.TYPE, Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static c descriptorOf(Object source) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptorType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(10, null, error);
         }
      }

      try {
         return (c)((CallSite)linked.get()).getTarget().invokeExact(source);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static MethodType descriptorType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(c.class, parameters);
   }

   /**
    * Slot 11 shares sourceType with slots 2 and 3 but is linked on its own.
    */
   private static z elementSource(Object handler) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(11, null, error);
         }
      }

      try {
         return (z)((CallSite)linked.get()).getTarget().invokeExact(handler);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   private static void finishDeclarations(Object list) {
      CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
      if (linked == null) {
         try {
            linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType(), ""), null);
         } catch (LinkageError error) {
            linked = CallSiteLinkage.keep(12, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.sneaky(thrown);
      }
   }

   // Caches each lazily linked call site, or the error its linking raised, by slot.
   private static final class CallSiteLinkage {
      /**
       * Thirteen slots, 0 to 12: slot 1 holds the bootstrap handle and each other slot backs one
       * helper of this class.
       */
      static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray( 13);
      final Object value;
      final LinkageError error;

      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet lets only the first writer fill a slot; a thread that loses the race gets
         // the winner's value from the read below, so all threads share one linkage per slot.
         cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         LinkageError stored = this.error;
         if (stored != null) {
            // A cached error is thrown again on every access, so a failed link is never retried.
            throw stored;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // The arguments are lookup, name, type and data, so arguments[2] is the MethodType
            // that the site's target must equal.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (made instanceof CallSite) {
               if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                  throw new WrongMethodTypeException();
               } else {
                  return made;
               }
            } else {
               throw new ClassCastException();
            }
         } catch (Error error) {
            // Errors such as LinkageError pass through as they are; any other throwable, including
            // the two thrown in the try block, is wrapped in BootstrapMethodError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as it is; otherwise the exception kind picks the error
         // class, with IncompatibleClassChangeError when no specific kind matches.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The cause becomes the exception's own cause when it has one, otherwise the exception
            // itself, so the original failure stays reachable.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
         // The unchecked cast lets the throwable escape without a throws clause; the
         // RuntimeException return type lets callers write throw sneaky(...) so every path ends in
         // a throw.
         throw (T)thrown;
      }
   }
}
