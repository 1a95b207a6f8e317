/*
 * Maintains a table object in `entries` plus an `extent` counter holding the largest
 * value-plus-width passed to the three-argument `a`, and renders both as text in `b()`. The public
 * methods never touch `entries` or the `StringBuilder` directly. Each operation goes through a
 * private static helper that, on first use, links a call site by running `bootstrap`, caches the
 * result in its own `CallSiteCache` cell and then calls the target with `invokeExact`. So the
 * table operations actually performed are those the bootstrap resolves from its data string at
 * link time. A linkage failure is cached as well and rethrown on every later call through that
 * helper.
 */
package com.android.dx.e;

import com.android.dx.d.b.u;
import com.android.dx.f.p;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Every member depends on the `entries` table and the call-site helpers below it, so instances
 * start with `extent` at zero and an empty table of the given capacity.
 */
public class a_2 extends H {

   /**
    * Table object every entry helper receives as its receiver argument; it is created once in the
    * constructor and never replaced.
    */
   private p entries;

   /**
    * Largest `value + width` seen by the three-argument `a`; it only grows, and it stays zero
    * until that method is called.
    */
   private int extent;

   /**
    * The capacity is handed straight to the table's constructor, and nothing else is set up, so
    * `extent` keeps its default of zero.
    */
   public a_2(int capacity) {
      this.entries = new p(capacity);
   }

   /**
    * Returns the running maximum kept by the three-argument `a`, without consulting the table.
    */
   @Override
   public int a() {
      return this.extent;
   }

   /**
    * Null input short-circuits to null before any helper is linked, so a null argument never
    * triggers call-site resolution.
    */
   @Override
   public u a(u spec) {
      if (spec == null) {
         return null;
      }
      int mapped;
      // The key derived from `spec` is looked up in the table, and both helper calls may link
      // their call sites here on first use.
      try {
         mapped = indexOf(this.entries, keyOf(spec));
      }
      catch (IndexOutOfBoundsException e) {
         // An out-of-range lookup is folded into the same -1 result as a missing one, so both
         // cases reach the exception below.
         mapped = -1;
      }
      // Any negative result, not just -1, is treated as no mapping and raises a `RuntimeException`
      // instead of returning null.
      if (mapped < 0) {
         throw new RuntimeException(i$G.n(""));
      }
      // The original `spec` and the found slot go to the last helper, whose result is returned as
      // is.
      return internAt(spec, mapped);
   }

   /**
    * Reads one slot, giving -1 for any index at or past the bound reported by `limitOf`.
    */
   public int a(int index) {
      // Only the upper bound is checked here; any other index goes straight to `getValue`.
      if (index >= limitOf(this.entries)) {
         return -1;
      }
      return getValue(this.entries, index);
   }

   /**
    * Builds a dump with a header, then one line per slot (index, tab, entry, newline), then a
    * footer followed by `extent` and a final newline.
    */
   public String b() {
      StringBuilder builder = new StringBuilder();
      appendHeader(builder, d$k.P(""));
      // The slot count is read once before the loop, so the number of lines equals whatever
      // `lengthOf` reports at that moment.
      int count = lengthOf(this.entries);
      for (int index = 0; index < count; ++index) {
         appendIndex(builder, index);
         appendTab(builder, '\t');
         appendValue(builder, getEntry(this.entries, index));
         appendNewline(builder, '\n');
      }
      // The trailer is written after every slot line, so `extent` always appears last, even when
      // the table is empty.
      appendFooter(builder, d$k.P(""));
      appendExtent(builder, this.extent);
      appendLineEnd(builder, '\n');
      return toText(builder);
   }

   /**
    * Records `value` at `index` and widens `extent` to cover `value + width`; the table is padded
    * first if `index` is beyond the current bound.
    */
   public void a(int index, int value, int width) {
      // Pad the table with -1 so that index becomes a valid slot.
      if (index >= sizeOf(this.entries)) {
         int remaining;
         // The loop runs `index - countOf + 1` times, e.g. with a count of 1 and index 3 it adds
         // three -1 slots (remaining 2, 1, 0).
         for (remaining = index - countOf(this.entries); remaining >= 0; --remaining) {
            addSlot(this.entries, -1);
         }
      }
      // Storing happens after padding, so `storeEntry` sees a table that already reaches `index`.
      storeEntry(this.entries, index, value);
      // For example, starting from 0, a call with value 10 and width 2 raises `extent` to 12, and
      // a later call with value 4 and width 1 leaves it at 12.
      if (this.extent < value + width) {
         this.extent = value + width;
      }
   }

   // Resolves an invokedynamic call site: the owner class, method name and descriptor are decoded from data,
   // using a key derived from the call site name.
   private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
      // `handle` stays null unless resolution succeeds, and `failure` records the exception that
      // stopped it.
      MethodHandle handle = null;
      Exception failure = null;
      // `done` is set true before anything can throw, so the loop body runs exactly once.
      boolean done = false;
      while (!done) {
         try {
            done = true;
            int state0 = 0;
            int state1 = 0;
            int state2 = 0;
            int state3 = 0;
            // Each key word packs two name chars, the odd-index char in the high 16 bits. The name
            // must have at least eight chars, or indexing throws and the bootstrap fails.
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] chars = data.toCharArray();
            int length = chars.length;
            for (int i = 0; i < length; ++i) {
               // The four state words are not reset between blocks: every eighth char runs 48 more
               // rounds starting from the previous values, so each block's mask depends on all
               // earlier blocks.
               if (i % 8 == 0) {
                  for (int round = 0; round <= 47; ++round) {
                     state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (key[round % 4] + round);
                     state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (key[round % 4] + round);
                     state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (key[round % 4] + round);
                     state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (key[round % 4] + round);
                  }
               }
               // Even positions use the high 16 bits of `state0` or `state2`, odd positions the
               // low 16 bits of `state1` or `state3`. The cast to char keeps only those 16 bits.
               switch (i % 8) {
                  case 0:
                     chars[i] = ((char)(chars[i] ^ (state0 >> 16)));
                     break;
                  case 1:
                     chars[i] = ((char)(chars[i] ^ state1));
                     break;
                  case 2:
                     chars[i] = ((char)(chars[i] ^ (state2 >> 16)));
                     break;
                  case 3:
                     chars[i] = ((char)(chars[i] ^ state3));
                     break;
                  case 4:
                     chars[i] = ((char)(chars[i] ^ (state0 >> 16)));
                     break;
                  case 5:
                     chars[i] = ((char)(chars[i] ^ state1));
                     break;
                  case 6:
                     chars[i] = ((char)(chars[i] ^ (state2 >> 16)));
                     break;
                  case 7:
                     chars[i] = ((char)(chars[i] ^ state3));
                     break;
                  default: break;
               }
            }
            // In the decoded chars, `chars[1]` is the owner-name length and the name starts at
            // index 2. For example, with `chars[1]` = 3 the method-name length sits in `chars[5]`,
            // the name starts at 6, and the descriptor runs from `6 + chars[5]` to the end.
            Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
            // A first char of 184 selects `findStatic`; any other value resolves a virtual method
            // on `owner`.
            switch (chars[0]) {
               case 184:
                  handle = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, (chars[1] + chars[(chars[1] + 2)]) + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] + 3)), a_2.class.getClassLoader()));
                  break;
               default:
                  handle = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, (chars[1] + chars[(chars[1] + 2)]) + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] + 3)), a_2.class.getClassLoader()));
                  break;
            }
            // The handle is adapted only when its type differs from the requested one. If `asType`
            // cannot convert, the exception is caught and reported as a bootstrap failure.
            if (!handle.type().equals(type)) {
               handle = handle.asType(type);
            }
         }
         catch (Exception e) {
            failure = e;
         }
      }
      // The recorded exception is not attached to the error, so the cause of a failed resolution
      // is not visible from the thrown `BootstrapMethodError`.
      if (failure != null) {
         throw new BootstrapMethodError();
      }
      return new ConstantCallSite(handle);
   }

   /**
    * Uses cell 0, typed `(Object,int)int`. The call site is linked once, and a `LinkageError` from
    * linking is cached and rethrown on every later call.
    */
   private static int indexOf(Object receiver, int argument) {
      CallSiteCache linked = CallSiteCache.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(0, null, error);
         }
      }
      try {
         // The target type must be exactly `(Object,int)int`, which `CallSiteCache.site` checks at
         // link time, so `invokeExact` matches the declared argument and return types here.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
      }
      catch ( Throwable thrown) {
         // Rethrows whatever the target threw unchanged, checked exceptions included, instead of
         // wrapping it.
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Lazily resolves a static method of this class with the bootstrap signature and caches it in
    * cell 1, so every helper shares one handle.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteCache linked = CallSiteCache.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(a_2.class, "", bootstrapType()), null);
         }
         catch ( ReflectiveOperationException thrown) {
            // Reflective lookup errors are converted to the matching `LinkageError` so they can be
            // cached and rethrown like link failures.
            linked = CallSiteCache.keep(1, null, CallSiteCache.failure(thrown));
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(1, null, error);
         }
      }
      return (MethodHandle)linked.get();
   }

   /**
    * Matches `bootstrap` exactly: lookup, call-site name, call-site type and data string,
    * returning Object.
    */
   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
   }

   /**
    * Shared by `indexOf`, `getValue` and `getEntry`, so changing it changes all three call-site
    * types.
    */
   private static MethodType indexType() {
      return MethodType.methodType(int.class, new Class<?>[] { Object.class, int.class });
   }

   /**
    * Cell 2, typed `(Object)int`; the integer result becomes the lookup argument in the
    * one-argument `a`.
    */
   private static int keyOf(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(2, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Shared by `keyOf`, `limitOf`, `lengthOf`, `sizeOf` and `countOf`.
    */
   private static MethodType sizeType() {
      return MethodType.methodType(int.class, new Class<?>[] { Object.class });
   }

   /**
    * Cell 3; the `(Object,int)u` shape lets the target's result be returned from the one-argument
    * `a` without further conversion.
    */
   private static u internAt(Object receiver, int argument) {
      CallSiteCache linked = CallSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", internType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(3, null, error);
         }
      }
      try {
         return (u)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   private static MethodType internType() {
      return MethodType.methodType(u.class, new Class<?>[] { Object.class, int.class });
   }

   /**
    * Cell 4, typed `(Object)int`; its result is the bound checked in the one-argument int `a`.
    */
   private static int limitOf(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(4, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 5, typed `(Object,int)int`; it is reached only for indexes below the `limitOf` bound.
    */
   private static int getValue(Object receiver, int argument) {
      CallSiteCache linked = CallSiteCache.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(5, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 6, typed `(Object,Object)StringBuilder`; `b()` ignores the returned builder and keeps
    * using its own reference.
    */
   private static StringBuilder appendHeader(Object builder, Object text) {
      CallSiteCache linked = CallSiteCache.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(6, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Shared by `appendHeader` and `appendFooter`.
    */
   private static MethodType appendObjectType() {
      return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
   }

   /**
    * Cell 7; its result fixes the number of lines written by `b()`.
    */
   private static int lengthOf(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(7, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 8, typed `(Object,int)StringBuilder`; it receives the loop index.
    */
   private static StringBuilder appendIndex(Object builder, int number) {
      CallSiteCache linked = CallSiteCache.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(8, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, number);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Shared by `appendIndex`, `appendValue` and `appendExtent`.
    */
   private static MethodType appendIntType() {
      return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, int.class });
   }

   /**
    * Cell 9; the char argument is the tab passed from `b()`.
    */
   private static StringBuilder appendTab(Object builder, char character) {
      CallSiteCache linked = CallSiteCache.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(9, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, character);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Shared by `appendTab`, `appendNewline` and `appendLineEnd`.
    */
   private static MethodType appendCharType() {
      return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, char.class });
   }

   /**
    * Cell 10; the int argument is the value obtained from `getEntry`.
    */
   private static StringBuilder appendValue(Object builder, int number) {
      CallSiteCache linked = CallSiteCache.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(10, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, number);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 11, typed `(Object,int)int`; unlike `a(int)`, it is called with no bound check beyond
    * the loop limit.
    */
   private static int getEntry(Object receiver, int argument) {
      CallSiteCache linked = CallSiteCache.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(11, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 12; this call ends each slot line.
    */
   private static StringBuilder appendNewline(Object builder, char character) {
      CallSiteCache linked = CallSiteCache.cells.get(12);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(12, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, character);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 13, linked with the same shape as `appendHeader` but through its own cell.
    */
   private static StringBuilder appendFooter(Object builder, Object text) {
      CallSiteCache linked = CallSiteCache.cells.get(13);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(13, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 14; it receives `extent` after the footer.
    */
   private static StringBuilder appendExtent(Object builder, int number) {
      CallSiteCache linked = CallSiteCache.cells.get(14);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(14, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, number);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 15; this call writes the final char of the dump.
    */
   private static StringBuilder appendLineEnd(Object builder, char character) {
      CallSiteCache linked = CallSiteCache.cells.get(15);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(15, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, character);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 16, typed `(Object)String`; its result is the value `b()` returns.
    */
   private static String toText(Object builder) {
      CallSiteCache linked = CallSiteCache.cells.get(16);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(16, null, error);
         }
      }
      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Only `toText` uses this shape.
    */
   private static MethodType toTextType() {
      return MethodType.methodType(String.class, new Class<?>[] { Object.class });
   }

   /**
    * Cell 17; its result decides whether the three-argument `a` pads the table.
    */
   private static int sizeOf(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(17);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(17, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 18; its result is the starting point of the padding count, separate from `sizeOf`.
    */
   private static int countOf(Object receiver) {
      CallSiteCache linked = CallSiteCache.cells.get(18);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(18, null, error);
         }
      }
      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Cell 19, typed `(Object,int)void`; `invokeExact` is used as a statement because the type
    * returns nothing.
    */
   private static void addSlot(Object receiver, int argument) {
      CallSiteCache linked = CallSiteCache.cells.get(19);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", addSlotType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(19, null, error);
         }
      }
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   /**
    * `Void.TYPE` is the primitive void class, so the target must return nothing for the exact type
    * check to pass.
    */
   private static MethodType addSlotType() {
      return MethodType.methodType(Void.TYPE, new Class<?>[] { Object.class, int.class });
   }

   /**
    * Cell 20, typed `(Object,int,int)void`; the first int is the slot, the second the value.
    */
   private static void storeEntry(Object receiver, int first, int second) {
      CallSiteCache linked = CallSiteCache.cells.get(20);
      if (linked == null) {
         try {
            linked = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", storeEntryType(), ""), null);
         }
         catch ( LinkageError error) {
            linked = CallSiteCache.keep(20, null, error);
         }
      }
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(receiver, first, second);
      }
      catch ( Throwable thrown) {
         throw CallSiteCache.<RuntimeException>pass(thrown);
      }
   }

   private static MethodType storeEntryType() {
      return MethodType.methodType(Void.TYPE, new Class<?>[] { Object.class, int.class, int.class });
   }

   /**
    * Holds one linked value, or one linkage error, per helper cell. Once a cell is filled it never
    * changes, so each call site is resolved at most once per class load.
    */
   private static final class CallSiteCache {
      /**
       * Cells 0 to 20 each belong to exactly one helper; a new helper needs a new index and a
       * larger array.
       */
      final static AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(21);

      final Object  value;

      final LinkageError  error;

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * `compareAndSet` lets only the first thread fill a cell. Re-reading the cell makes a losing
       * thread use the winner's entry, so racing threads share one call site.
       */
      static CallSiteCache keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteCache(value, error));
         return CallSiteCache.cells.get(cell);
      }

      /**
       * A cached error is rethrown on every call, so a helper that failed to link keeps failing
       * with the same error.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      /**
       * `arguments` is laid out as lookup, name, type, data, so `arguments[2]` is the requested
       * type. Errors pass through unchanged, and anything else is wrapped in
       * `BootstrapMethodError`.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made;
            if (!((made = bootstrap.invokeWithArguments(arguments)) instanceof CallSite)) {
               throw new ClassCastException();
            }
            // Requiring an exact type match here guarantees that later `invokeExact` calls in the
            // helpers agree with the target.
            if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         }
         catch ( Error e) {
            throw e;
         }
         catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         }
         catch ( Error e) {
            throw e;
         }
         catch ( Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      /**
       * A `LinkageError` cause is returned as is. Otherwise the result defaults to
       * `IncompatibleClassChangeError` and is replaced by the error matching the exception's type.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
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
         // The cause is the original cause when there is one, otherwise the reflective exception
         // itself.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      /**
       * The type parameter is named `Throwable` and shadows the real class. Because the cast is
       * erased, any throwable is rethrown unchanged, and the RuntimeException return type only
       * lets callers write `throw`.
       */
      @SuppressWarnings("unchecked")
      static <Throwable extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable thrown) throws Throwable {
         throw (Throwable)thrown;
      }
   }

}
