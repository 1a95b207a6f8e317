/*
 * Models a switch payload: a list of integer case keys, each paired with a target constant, with
 * offsets measured from an owner's address. The constructor checks the inputs and chooses once
 * between a packed layout (one slot for every value from the first to the last key) and a sparse
 * layout (all keys, then all targets), whichever the size rule favors. size, writeTo and the text
 * methods all read keys, targets and addresses through small static helpers. On first use, each
 * helper links a call site through the private bootstrap method, stores it in a shared
 * CallSiteCell slot and then calls it with an exact method type. A linkage failure is stored in
 * its slot and thrown again on every later call, and any throwable from a linked target escapes
 * unchecked through CallSiteCell.pass.
 */
package com.android.dx.b.insns;

import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.collect.IntStorage;
import com.android.dx.d.b.x;
import com.android.dx.d.b.E;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SwitchPayload extends Insn {
   /**
    * The owner's address, read by writeBaseAddress or humanBaseAddress, is the base from which
    * every target offset is measured, in both writeTo and toHumanString.
    */
   private final Constant owner;
   /**
    * Case values, indexed in parallel with targets. The packed path treats index 0 and the last
    * index as the lowest and highest key and walks the keys in order between them, so it depends
    * on ascending keys.
    */
   private final IntStorage keys;
   /**
    * One target per key at the same index; the constructor checks that the lengths agree, so any
    * index valid for keys is also valid here.
    */
   private final Constant[] targets;
   /**
    * Fixed once by shouldUsePacked in the constructor, and read afterwards by size, writeTo and
    * toHumanString, so all three always agree on which layout is in use.
    */
   private final boolean packed;

   /**
    * Validates the arguments before any field is set, so a failed check leaves no half-built
    * object behind.
    */
   public SwitchPayload(E position, Constant owner, IntStorage keys, Constant[] targets) {
      super(position, x.a);
      if(owner == null) {
         throw new NullPointerException(Text.decode(""));
      } else if(keys == null) {
         throw new NullPointerException(Text.decode(""));
      } else if(targets == null) {
         throw new NullPointerException(Text.decode(""));
      } else {
         // The key count is read through call-site slot 0 and not from targets, so the next check
         // really compares two independent lengths.
         int count = constructorKeyCount(keys);
         // A length mismatch is rejected here because writeTo and the text methods index keys and
         // targets with the same counter, and unequal lengths would pair keys with the wrong
         // targets.
         if(count != targets.length) {
            throw new IllegalArgumentException(Text.decode(""));
         } else if(count > '\uffff') {
            throw new IllegalArgumentException(Text.decode(""));
         } else {
            this.owner = owner;
            this.keys = keys;
            this.targets = targets;
            // Deciding the layout here means the size comparison runs once per instance rather
            // than on every size or writeTo call.
            packed = shouldUsePacked(keys);
         }
      }
   }

   @Override
   public int size() {
      // Both size methods return a count of 16-bit units. For two or more keys, packed is only set
      // when packedSize is non-negative, so on that path the -1 sentinel never reaches this cast.
      // With one key k, both layouts come to 6 units: (k-k+1)*2+4 = 6 and 1*4+2 = 6.
      return (int)(packed?packedSize(keys):sparseSize(keys));
   }

   @Override
   public void writeTo(AnnotatedOutput out) {
      // Every target address written below is turned into an offset by subtracting this base
      // address.
      int baseAddress = writeBaseAddress(owner);
      // Opcodes.PACKED_SWITCH is passed through writeDefaultFormat, and that result through
      // writeDefaultCodeSize. The int that comes out is written, as is, as the offset for every
      // value inside the packed range that has no key.
      int defaultTarget = writeDefaultCodeSize(writeDefaultFormat(Opcodes.PACKED_SWITCH));
      int count = targets.length;
      int index;
      int value;
      if(packed) {
         // The first key starts the packed range. With no keys, 0 is used instead and the key list
         // is not read.
         value = count == 0?0:writeFirstKey(keys, 0);
         // For example, keys 1, 2 and 4 give a span of 4 - 1 + 1 = 4, so four offsets follow the
         // header even though there are only three keys.
         int span = (count == 0?0:writeLastKey(keys, count - 1)) - value + 1;
         // 256 is 0x0100, the Dalvik packed-switch payload identifier, written as the first 16-bit
         // unit.
         out.writeShort(256);
         // The span is written as a 16-bit value.
         out.writeShort(span);
         // The first key is written as a full 32-bit value, so readers can rebuild every case
         // value as first key plus slot index.
         out.writeInt(value);
         // next is the index of the next key that has not been emitted yet. It only advances when
         // a slot matches that key, which keeps keys and targets in step.
         int next = 0;

         int offset;
         // Keys missing from the range jump to the default target.
         for(index = 0; index < span; ++index) {
            // Keys 1, 2 and 4: slot 0 checks key[0]=1 against 1 and emits target 0; slot 1 checks
            // 2 against 2 and emits target 1; slot 2 checks 4 against 3, finds it greater and
            // emits the default; slot 3 checks 4 against 4 and emits target 2.
            if(writePackedKey(keys, next) > value + index) {
               offset = defaultTarget;
            } else {
               // Offsets are relative to the owner's address; a target at 30 with base 10 is
               // written as 20.
               offset = writePackedTargetAddress(targets[next]) - baseAddress;
               ++next;
            }

            out.writeInt(offset);
         }
      } else {
         // 512 is 0x0200, the Dalvik sparse-switch payload identifier. It is followed by the entry
         // count rather than by a span.
         out.writeShort(512);
         out.writeShort(count);

         // All keys are written first, in stored order, as 32-bit values.
         for(index = 0; index < count; ++index) {
            value = writeSparseKey(keys, index);
            out.writeInt(value);
         }

         // Then all targets follow, in the same order as the keys, each as an offset from the base
         // address.
         for(index = 0; index < count; ++index) {
            value = writeSparseTargetAddress(targets[index]) - baseAddress;
            out.writeInt(value);
         }
      }

   }

   @Override
   public BaseInsn withMapper(x registers) {
      // The copy goes back through the constructor with the same position, owner, keys and
      // targets, so the argument checks run again and packed is recomputed from the same keys.
      return new SwitchPayload(this.getPosition(), owner, keys, targets);
   }

   public boolean isPacked() {
      return packed;
   }

   @Override
   protected String listString() {
      // Builds one entry per key: a separator from Messages, the key, a second separator and the
      // target, all appended through linked call sites.
      StringBuffer buffer = new StringBuffer(100);
      int count = targets.length;

      // The loop runs over targets.length, which the constructor made equal to the key count, so
      // listKey never reads past the keys.
      for(int i = 0; i < count; ++i) {
         listAppendKeyPrefix(buffer, Messages.decode(""));
         listAppendKey(buffer, listKey(keys, i));
         listAppendTargetPrefix(buffer, Messages.decode(""));
         listAppendTarget(buffer, targets[i]);
      }

      return listToString(buffer);
   }

   @Override
   protected String toHumanString(boolean verbose) {
      // The base address is read once and reused for every entry's offset below.
      int baseAddress = humanBaseAddress(owner);
      StringBuffer buffer = new StringBuffer(100);
      int count = targets.length;
      // The label for the layout is chosen from packed, so the text always names the layout that
      // writeTo would produce.
      humanAppendKind(buffer, packed?Strings.decode(""):Strings.decode(""));
      humanAppendBasePrefix(buffer, Strings.decode(""));
      humanAppendBaseAddress(buffer, humanFormatBaseAddress(baseAddress));

      for(int i = 0; i < count; ++i) {
         int address = humanTargetAddress(targets[i]);
         // The same subtraction writeTo uses, so the printed offset matches the written one; for
         // example, a target at 30 with base 10 prints an offset of 20.
         int offset = address - baseAddress;
         humanAppendKeyPrefix(buffer, Strings.decode(""));
         humanAppendKey(buffer, humanKey(keys, i));
         humanAppendTargetPrefix(buffer, Strings.decode(""));
         humanAppendTargetAddress(buffer, humanFormatTargetAddress(address));
         humanAppendOffsetPrefix(buffer, Strings.decode(""));
         humanAppendOffset(buffer, humanFormatOffset(offset));
      }

      return humanToString(buffer);
   }

   // Size of the packed table, or -1 when it would not fit in an int.
   private static long packedSize(IntStorage list) {
      // Only the first and last keys are read, because the packed table has one slot per value
      // between them, however many keys are missing.
      int count = packedSizeKeyCount(list);
      long first = (long)packedSizeFirstKey(list, 0);
      long last = (long)packedSizeLastKey(list, count - 1);
      // The subtraction is done in long because two ints can be up to 2^32 - 1 apart;
      // Integer.MIN_VALUE to Integer.MAX_VALUE gives 2^32 slots.
      long result = last - first + 1L;
      // Two 16-bit units for each 32-bit target, plus four for the header: identifier (1), size
      // (1) and first key (2). For 2^32 slots this gives 2^33 + 4, which is above the int limit,
      // so -1 is returned.
      result = result * 2L + 4L;
      return result <= 2147483647L?result:-1L;
   }

   private static long sparseSize(IntStorage list) {
      // Four 16-bit units per entry (a 32-bit key plus a 32-bit target), plus two for the
      // identifier and the count; three keys give 3*4+2 = 14. The long cast keeps this product
      // from overflowing.
      return (long)sparseSizeKeyCount(list) * 4L + 2L;
   }

   // The packed form is used unless it is more than 5/4 of the sparse size.
   private static boolean shouldUsePacked(IntStorage list) {
      // With zero or one key there is nothing to compare, so packed is chosen without computing
      // either size.
      if(shouldUsePackedKeyCount(list) < 2) {
         return true;
      } else {
         long packedBytes = packedSize(list);
         long sparseBytes = sparseSize(list);
         // Keys 1, 2, 4: packed is 4*2+4 = 12 and sparse is 14, whose 5/4 is 17, so packed wins.
         // Keys 0 and 100: packed is 101*2+4 = 206, far above 10*5/4 = 12, so sparse is chosen. A
         // packed size of -1 also sends the choice to sparse.
         return packedBytes >= 0L && packedBytes <= sparseBytes * 5L / 4L;
      }
   }

   // Resolves a call site by decoding its target class, member name and descriptor from the site data.
   private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
      // attempt is set to 2 before any work, so the loop body runs at most once: success returns a
      // call site, and any exception leads to continue, which leaves the loop and throws
      // BootstrapMethodError.
      int attempt = 0;
      Exception failure = null;

      while(attempt == 0) {
         MethodHandle handle;
         try {
            attempt = 2;
            int s0 = 0;
            int s1 = 0;
            int s2 = 0;
            int s3 = 0;
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            // The four key words come from the first eight characters of the call-site name, two
            // characters per int, with the odd-index character in the upper 16 bits. A shorter
            // name throws an index exception, which the catch below handles.
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] chars = data.toCharArray();
            int length = chars.length;

            for(int i = 0; i < length; ++i) {
               if(i % 8 == 0) {
                  // At the start of every group of eight characters, 48 rounds advance the two
                  // state pairs (s0,s1) and (s2,s3). Each round mixes in key word round % 4 plus
                  // the round number, so the stream depends on every key word.
                  for(int round = 0; round <= 47; ++round) {
                     s1 += s0 + (s0 << 6 ^ s0 >> 8) + (key[round % 4] + round);
                     s0 += s1 + (s1 << 6 ^ s1 >> 8) + (key[round % 4] + round);
                     s3 += s2 + (s2 << 6 ^ s2 >> 8) + (key[round % 4] + round);
                     s2 += s3 + (s3 << 6 ^ s3 >> 8) + (key[round % 4] + round);
                  }
               }

               // The position within each group of eight picks the state word. Even positions use
               // the upper 16 bits of s0 or s2, odd positions the low 16 bits of s1 or s3, since
               // the char cast keeps only the low 16 bits.
               switch(i % 8) {
               case 0:
                  chars[i] = (char)(s0 >> 16 ^ chars[i]);
                  break;
               case 1:
                  chars[i] = (char)(s1 ^ chars[i]);
                  break;
               case 2:
                  chars[i] = (char)(s2 >> 16 ^ chars[i]);
                  break;
               case 3:
                  chars[i] = (char)(s3 ^ chars[i]);
                  break;
               case 4:
                  chars[i] = (char)(s0 >> 16 ^ chars[i]);
                  break;
               case 5:
                  chars[i] = (char)(s1 ^ chars[i]);
                  break;
               case 6:
                  chars[i] = (char)(s2 >> 16 ^ chars[i]);
                  break;
               case 7:
                  chars[i] = (char)(s3 ^ chars[i]);
                  break;
               default:
                  break;
               }
            }

            // In the transformed characters, index 0 holds a kind marker and index 1 holds the
            // class-name length; the class name starts at index 2.
            Class<?> targetClass = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle resolved;
            // One marker value selects findStatic; any other value selects findVirtual. The
            // member-name length is stored just after the class name, at chars[1]+2, and the name
            // follows it. For example, a class name of length 5 puts the name length at index 7
            // and the name at index 8. With a name length of 3, the descriptor runs from index 11
            // to the end.
            switch(chars[0]) {
            case '\u00b8':
               resolved = lookup.findStatic(targetClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), SwitchPayload.class.getClassLoader()));
               break;
            default:
               resolved = lookup.findVirtual(targetClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), SwitchPayload.class.getClassLoader()));
               break;
            }

            // asType adapts the resolved handle to the exact type the call site asked for; if no
            // conversion exists, the resulting exception is caught like any other failure.
            handle = resolved.asType(type);
         } catch (Exception e) {
            failure = e;
            continue;
         }

         // A ConstantCallSite is returned, so each linked site keeps the same target for as long
         // as it is cached.
         return new ConstantCallSite(handle);
      }

      throw new BootstrapMethodError();
   }

   /**
    * Slot 0 backs the constructor's key count. Every call-site helper below follows the same
    * shape: read its slot, link on first use, then call the linked target with invokeExact.
    */
   private static int constructorKeyCount(Object target) {
      // The slot is read without a lock, so two threads can both see null and both link a site;
      // keep then makes sure they end up sharing one cell.
      CallSiteCell cell = CallSiteCell.cells.get(0);
      if(cell == null) {
         try {
            // site links the call site and checks that its type equals objectToInt(), the exact
            // type the invokeExact below needs.
            cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            // A LinkageError is stored in the slot, so every later call throws it again without
            // trying to link a second time.
            cell = CallSiteCell.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the call's static type to match exactly: an Object argument and an
         // int result. Changing the parameter type of this helper, or the cast, would break the
         // call.
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         // pass throws the throwable unchanged, including the stored linkage error from get,
         // without wrapping or declaring it.
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 1 holds the bootstrap method itself, as a MethodHandle rather than a call site. Every
    * other slot links through this handle, so it is resolved before any of them.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteCell cell = CallSiteCell.cells.get(1);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(SwitchPayload.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective lookup failures are turned into the matching LinkageError by failure(),
            // so the slot only ever stores LinkageErrors.
            cell = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(1, null, error);
         }
      }

      return (MethodHandle)cell.get();
   }

   private static MethodType bootstrapType() {
      // The parameter list matches bootstrap's signature exactly, (Lookup, String, MethodType,
      // String) returning Object, which findStatic needs in order to find it.
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * This type serves every helper that takes one Object and returns int. site() compares the
    * linked target's type against it, so it must match the invokeExact call exactly.
    */
   private static MethodType objectToInt() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Slot 2: writeTo calls this on the owner to get the base address that target offsets are
    * measured from.
    */
   private static int writeBaseAddress(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(2);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(2, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 3: applied to writeDefaultFormat's result to produce the default offset for packed-range
    * values that have no key.
    */
   private static int writeDefaultCodeSize(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(3);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(3, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 4: the only helper returning InsnFormat, so its slot is linked with objectToFormat.
    */
   private static InsnFormat writeDefaultFormat(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(4);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToFormat(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(4, null, error);
         }
      }

      try {
         return (InsnFormat)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static MethodType objectToFormat() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(InsnFormat.class, parameters);
   }

   /**
    * Slot 5: writeTo calls it with index 0 to read the first key of the packed range.
    */
   private static int writeFirstKey(Object target, int index) {
      CallSiteCell cell = CallSiteCell.cells.get(5);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(5, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target, index);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static MethodType objectIntToInt() {
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Slot 6: writeTo calls it with the last index to read the key that ends the packed range.
    */
   private static int writeLastKey(Object target, int index) {
      CallSiteCell cell = CallSiteCell.cells.get(6);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(6, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target, index);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 7: reads the next unmatched key during the packed loop.
    */
   private static int writePackedKey(Object target, int index) {
      CallSiteCell cell = CallSiteCell.cells.get(7);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(7, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target, index);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 8: gives a target's address in the packed loop, before the base address is subtracted.
    */
   private static int writePackedTargetAddress(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(8);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(8, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 9: reads each key, in order, for the sparse key block.
    */
   private static int writeSparseKey(Object target, int index) {
      CallSiteCell cell = CallSiteCell.cells.get(9);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(9, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target, index);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 10: gives each target's address for the sparse target block.
    */
   private static int writeSparseTargetAddress(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(10);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(10, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 11: appends the key separator in listString. Like the other append helpers, it returns
    * the StringBuffer, which callers here ignore.
    */
   private static StringBuffer listAppendKeyPrefix(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(11);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(11, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static MethodType objectsToBuffer() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(StringBuffer.class, parameters);
   }

   /**
    * Slot 12: appends an int key, which is why its slot type takes int rather than Object.
    */
   private static StringBuffer listAppendKey(Object target, int argument) {
      CallSiteCell cell = CallSiteCell.cells.get(12);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(12, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static MethodType objectIntToBuffer() {
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(StringBuffer.class, parameters);
   }

   /**
    * Slot 13: reads the key at an index for listString.
    */
   private static int listKey(Object target, int index) {
      CallSiteCell cell = CallSiteCell.cells.get(13);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(13, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target, index);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 14: appends the separator placed between a key and its target in listString.
    */
   private static StringBuffer listAppendTargetPrefix(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(14);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(14, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 15: appends a target constant in listString.
    */
   private static StringBuffer listAppendTarget(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(15);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(15, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 16: turns listString's buffer into the returned String.
    */
   private static String listToString(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(16);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(16, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static MethodType objectToString() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 17: the base address for toHumanString, on a separate slot from writeTo's slot 2.
    */
   private static int humanBaseAddress(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(17);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(17, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 18: appends the layout label chosen from packed.
    */
   private static StringBuffer humanAppendKind(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(18);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(18, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 19 appends the base-address prefix, and slot 20 below appends the formatted base
    * address.
    */
   private static StringBuffer humanAppendBasePrefix(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(19);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(19, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static StringBuffer humanAppendBaseAddress(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(20);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(20, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 21: formats the base address as a String; its type takes a bare int.
    */
   private static String humanFormatBaseAddress(int value) {
      CallSiteCell cell = CallSiteCell.cells.get(21);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(21, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static MethodType intToString() {
      Class<?>[] parameters = {int.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 22: gives each target's address, which is printed and also used for its offset.
    */
   private static int humanTargetAddress(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(22);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(22, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(22, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slots 23 to 27 append, in order, the key prefix, the key, the target prefix and the formatted
    * target address for each entry.
    */
   private static StringBuffer humanAppendKeyPrefix(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(23);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(23, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(23, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static StringBuffer humanAppendKey(Object target, int argument) {
      CallSiteCell cell = CallSiteCell.cells.get(24);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(24, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(24, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static int humanKey(Object target, int index) {
      CallSiteCell cell = CallSiteCell.cells.get(25);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(25, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(25, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target, index);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static StringBuffer humanAppendTargetPrefix(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(26);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(26, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(26, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static StringBuffer humanAppendTargetAddress(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(27);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(27, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(27, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 28: formats a target address as a String.
    */
   private static String humanFormatTargetAddress(int value) {
      CallSiteCell cell = CallSiteCell.cells.get(28);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(28, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(28, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slots 29 and 30 append the offset prefix and the formatted offset; slot 31 below produces
    * that formatted offset.
    */
   private static StringBuffer humanAppendOffsetPrefix(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(29);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(29, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(29, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static StringBuffer humanAppendOffset(Object target, Object argument) {
      CallSiteCell cell = CallSiteCell.cells.get(30);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(30, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuffer(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(30, null, error);
         }
      }

      try {
         return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(target, argument);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static String humanFormatOffset(int value) {
      CallSiteCell cell = CallSiteCell.cells.get(31);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(31, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(31, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 32: turns toHumanString's buffer into the returned String.
    */
   private static String humanToString(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(32);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(32, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(32, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slots 33 to 35 give packedSize its key count and its first and last keys.
    */
   private static int packedSizeKeyCount(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(33);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(33, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(33, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static int packedSizeFirstKey(Object target, int index) {
      CallSiteCell cell = CallSiteCell.cells.get(34);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(34, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(34, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target, index);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   private static int packedSizeLastKey(Object target, int index) {
      CallSiteCell cell = CallSiteCell.cells.get(35);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(35, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(35, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target, index);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 36: the key count for sparseSize.
    */
   private static int sparseSizeKeyCount(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(36);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(36, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(36, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   /**
    * Slot 37, the last of the 38 slots: the key count that decides whether there are enough keys
    * to compare sizes.
    */
   private static int shouldUsePackedKeyCount(Object target) {
      CallSiteCell cell = CallSiteCell.cells.get(37);
      if(cell == null) {
         try {
            cell = CallSiteCell.keep(37, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteCell.keep(37, null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw CallSiteCell.pass(thrown);
      }
   }

   // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on each use.
   private static final class CallSiteCell {
      /**
       * Holds a CallSite for slots 0 and 2 to 37, and the bootstrap MethodHandle for slot 1. It is
       * null when linking failed.
       */
      final Object value;
      final LinkageError error;
      /**
       * One slot per helper, indexed 0 to 37. AtomicReferenceArray gives each slot its own
       * compare-and-set.
       */
      static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(38);

      CallSiteCell(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteCell keep(int cell, Object value, LinkageError error) {
         // compareAndSet only succeeds while the slot is still null, so the first cell stored
         // wins. A call site built by a losing thread is dropped, and every caller gets the cell
         // that is actually stored.
         cells.compareAndSet(cell, null, new CallSiteCell(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A stored linkage failure is thrown on every read, so a slot that failed once never
         // tries to link again.
         if(error != null) {
            throw error;
         } else {
            return value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // arguments are, in order, the lookup, a name, the expected MethodType and a data
            // string, matching bootstrap's parameters.
            Object made = bootstrap.invokeWithArguments(arguments);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // The bootstrap must take at least two parameters, the first being a Lookup, before it
            // is called.
            if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }

            // The result is passed through an identity handle of the class in arguments[2], which
            // casts it to that type or fails.
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // If the reflective exception already wraps a LinkageError, that error is returned as is.
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         }

         // Otherwise, each reflective exception maps to a matching error: IllegalAccessError,
         // NoSuchMethodError or NoSuchFieldError, with IncompatibleClassChangeError for all other
         // kinds.
         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         if(thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }

         if(thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }

         if(thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }

         // The cause chain is kept by attaching the exception's own cause, or the exception itself
         // when it has none.
         error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
         return error;
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is unchecked after erasure, so any throwable, checked or not, is thrown
         // without being declared. The RuntimeException return type exists only so that callers
         // can write throw pass(...); the method never returns.
         throw (T)thrown;
      }
   }
}
