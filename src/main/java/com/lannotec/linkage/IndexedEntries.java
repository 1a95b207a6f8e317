/*
 * Pairs an int index with a mutable list of Integer-keyed HtmlNode entries, and compares and
 * hashes objects by both. toString builds its text through private helpers, and each helper owns
 * one slot of a shared atomic array. On its first call a helper links a call site by running the
 * bootstrap method, then caches either that site or the LinkageError it raised; later calls reuse
 * the cached result. The bootstrap method turns its encoded argument into a class name, a member
 * name and a descriptor, then finds a static or virtual method handle for them.
 */
package com.lannotec.linkage;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class IndexedEntries {
   /**
    * Public and reassignable, so it may be null; equals and hashCode both handle a null list.
    */
   public List<Map.Entry<Integer, HtmlNode>> entries = new ArrayList<>();
   public final int index;

   public IndexedEntries(int i) {
      this.index = i;
   }

   @Override
   public boolean equals(final Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (!(obj instanceof IndexedEntries)) {
         return false;
      }
      final IndexedEntries other = (IndexedEntries)obj;
      // Two null lists count as equal. List equality depends on order, so the same pairs in
      // another order make the objects unequal.
      if (this.entries == null) {
         if (other.entries != null) {
            return false;
         }
      } else if (!this.entries.equals(other.entries)) {
         return false;
      }
      if (this.index != other.index) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Mixes the list hash and the index in the same order equals compares them, so equal objects
      // hash alike; for example, a null list with index 5 gives 31 * (31 * 1 + 0) + 5 = 966.
      result = 31 * result + ((this.entries == null) ? 0 : this.entries.hashCode());
      result = 31 * result + this.index;
      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The header is formatted from the boxed index and appended first. The order of the later
      // steps fixes the order of the text: a prefix and key per entry, then a separator, then the
      // value.
      appendHeader(builder, formatHeader(StringPool.of(""), new Object[] { boxIndex(this.index) }));
      for (Map.Entry<Integer, HtmlNode> next : this.entries) {
         // appendPrefix returns the builder it was given, and that builder then becomes the
         // receiver for appendKey.
         appendKey(appendPrefix(builder, StringPool.of("")),
               formatKey(StringPool.of(""), new Object[] { next.getKey() }));
         appendSeparator(builder, StringPool.of(""));
         appendValue(builder, next.getValue());
      }
      // The footer call returns the finished builder, which is then converted to a String through
      // its own linked call.
      StringBuilder result = appendFooter(builder, StringPool.of(""));
      return toText(result);
   }

   // Decodes the bootstrap argument into owner class, member name and descriptor, then links a constant call site.
   private static Object bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String encoded) {
      int count = 0;
      Object pending = null;
      int state = 0;
      Exception lastError = null;
      // state is set to 2 before anything in the body can fail, so the body runs at most once.
      // Success returns from inside the loop, and a caught exception leaves the loop and reaches
      // the throw below.
      while (state == 0) {
         MethodHandle handle;
         try {
            state = 2;
            int a = 0;
            int b = 0;
            int c = 0;
            int d = 0;
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            // Packs the first eight characters of the call name into four ints, two characters per
            // int with the odd-indexed character in the high half. A name shorter than eight
            // characters throws here and ends in BootstrapMethodError.
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            // a, b, c and d are never reset, so every 8-character block continues from the state
            // left by the previous block. At the start of each block, 48 rounds remix them with
            // the key and the round number.
            for (int pos = 0; pos < length; pos++) {
               if (pos % 8 == 0) {
                  for (int round = 0; round <= 47; round++) {
                     b += a + (a << 6 ^ a >> 8) + (key[round % 4] + round);
                     a += b + (b << 6 ^ b >> 8) + (key[round % 4] + round);
                     d += c + (c << 6 ^ c >> 8) + (key[round % 4] + round);
                     c += d + (d << 6 ^ d >> 8) + (key[round % 4] + round);
                  }
               }
               // For each position, one of the four ints is XORed into the character, and the cast
               // to char keeps only the low 16 bits. a and c shift their high half down, while b
               // and d use their low half. For example, position 9 gives 9 % 8 = 1 and uses b,
               // with no remix because 9 % 8 is not 0.
               switch (pos % 8) {
                  case 0:
                     chars[pos] = (char) (a >> 16 ^ chars[pos]);
                     break;
                  case 1:
                     chars[pos] = (char) (b ^ chars[pos]);
                     break;
                  case 2:
                     chars[pos] = (char) (c >> 16 ^ chars[pos]);
                     break;
                  case 3:
                     chars[pos] = (char) (d ^ chars[pos]);
                     break;
                  case 4:
                     chars[pos] = (char) (a >> 16 ^ chars[pos]);
                     break;
                  case 5:
                     chars[pos] = (char) (b ^ chars[pos]);
                     break;
                  case 6:
                     chars[pos] = (char) (c >> 16 ^ chars[pos]);
                     break;
                  case 7:
                     chars[pos] = (char) (d ^ chars[pos]);
                     break;
                  default:
                     break;
               }
            }
            // Reads the decoded layout. chars[0] is a kind tag and chars[1] is the class-name
            // length n, so the name sits at 2..n+1. chars[n+2] is the member-name length m, the
            // member name sits at n+3..n+m+2, and the descriptor runs from n+m+3 to the end. With
            // n = 5 and m = 3, the member name occupies 8..10 and the descriptor starts at 11.
            Class owner = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle found;
            // One tag value selects a static lookup, and any other value selects a virtual lookup,
            // where the receiver becomes the first parameter of the handle.
            switch (chars[0]) {
               case '\u00b8':
                  found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                        MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                        chars.length - (chars[1] + chars[chars[1] + 2] + 3)), IndexedEntries.class.getClassLoader()));
                  break;
               default:
                  found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                        MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                        chars.length - (chars[1] + chars[chars[1] + 2] + 3)), IndexedEntries.class.getClassLoader()));
                  break;
            }
            // Adapts the found handle to the call-site type. An incompatible type throws, is
            // caught below and ends in BootstrapMethodError.
            handle = found.asType(type);
         } catch (Exception ex) {
            lastError = ex;
            continue;
         }
         // The target of a ConstantCallSite cannot change, so each cached slot keeps calling the
         // same method.
         return new ConstantCallSite(handle);
      }
      Exception cause = lastError;
      throw new BootstrapMethodError();
   }

   private static StringBuilder appendHeader(Object receiver, Object argument) {
      // Slot 0. If linking fails, the error is cached, so every later call rethrows that same
      // error instead of retrying.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }
      try {
         // invokeExact needs the static types here, (Object, Object) returning StringBuilder, to
         // match builderPairType exactly. Changing the helper's parameter or return types would
         // make every call throw WrongMethodTypeException.
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
         // Rethrows what the target threw, checked exceptions included, without wrapping it.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 holds the bootstrap handle that all other slots share. A reflective lookup failure
      // is converted to a LinkageError so it can be cached like the others.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(IndexedEntries.class, "", bootstrapMethodType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapMethodType() {
      // Matches the bootstrap method's parameters, (Lookup, String, MethodType, String), with an
      // Object return.
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType builderPairType() {
      // The call type for slots 0, 4, 5, 7, 8 and 10, each taking a receiver and one argument and
      // returning a StringBuilder.
      Class<?>[] parameters = { Object.class, Object.class };
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   private static String formatHeader(Object format, Object[] args) {
      // Slot 2 formats the header from a format object and an argument array.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(format, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType formatType() {
      // Shared by slots 2 and 6.
      Class<?>[] parameters = { Object.class, Object[].class };
      return MethodType.methodType(String.class, parameters);
   }

   private static Integer boxIndex(int value) {
      // Slot 3. The int is passed unboxed so that it matches the (int) returning Integer type, and
      // the linked target produces the Integer.
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType boxType() {
      Class<?>[] parameters = { int.class };
      return MethodType.methodType(Integer.class, parameters);
   }

   private static StringBuilder appendKey(Object receiver, Object argument) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendPrefix(Object receiver, Object argument) {
      // Slot 5. Its result is fed straight into appendKey.
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String formatKey(Object format, Object[] args) {
      // Slot 6 formats each entry's key.
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(format, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendSeparator(Object receiver, Object argument) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendValue(Object receiver, Object argument) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String toText(Object receiver) {
      // Slot 9 takes only a receiver and returns a String.
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType textType() {
      Class<?>[] parameters = { Object.class };
      return MethodType.methodType(String.class, parameters);
   }

   private static StringBuilder appendFooter(Object receiver, Object argument) {
      // Slot 10 appends the footer and returns the builder.
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(),
                  ""),
                  null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Caches each linked call site (or its linkage failure) once per slot.
   private static final class Linkage {
      /**
       * Eleven slots, indexed 0 to 10, one per helper above. Each slot is filled at most once.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // Installs the new entry only if the slot is still empty. A thread that loses the race
         // gets the winner's entry back, so all callers share one result per slot even if
         // bootstrapping ran more than once.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A cached failure is thrown again on every access.
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * arguments holds lookup, name, type and extra argument, so arguments[2] is the requested
       * MethodType. The result must be a CallSite whose target has exactly that type. Errors pass
       * through unchanged, and any other throwable, including the two thrown here, is wrapped in
       * BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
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

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // The bootstrap must take at least two parameters with a Lookup first. Its result is
            // then passed through an identity handle for the class in arguments[2], which converts
            // it to that type.
            if (bootstrap.type().parameterCount() < 2
                  || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
         // A LinkageError cause is returned as it is. Otherwise the exception type picks the
         // error: IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         // IncompatibleClassChangeError for anything else.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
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
         // The new error's cause is the original cause when there is one, and the exception itself
         // otherwise.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      // Rethrows any throwable without wrapping it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // At call sites T is inferred as RuntimeException, so the compiler allows a checked
         // throwable through. The return type lets callers write throw pass(...), so the compiler
         // treats the catch block as ending there.
         throw (T) thrown;
      }
   }
}
