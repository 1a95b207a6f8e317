/*
 * Keeps a sorted collection of AnnotationSet entries, each keyed by the Source that sourceOf
 * extracts from it, and rejects null sets and keys already present. A shared frozen empty instance
 * and factories that copy, extend and freeze instances are built on add and addAll. Most work on
 * the map and on string builders goes through private static helpers. On first use each helper
 * links a call site through the bootstrap method and caches it in its own slot of the shared
 * CallLinkage.cells array; later calls reuse that slot. A linking failure is cached in the same
 * way and rethrown on every later call, so the order of first calls does not matter.
 */
package com.android.dx.keys;

import com.android.dx.callsite2.Source;
import com.android.dx.collect.Base;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Equality and hashing both depend only on the entries map, through linked helpers, and the
 * natural order is the one defined by compare.
 */
public final class Code extends Base implements Comparable {
  /**
   * Shared empty instance, frozen in the static initializer before any caller can reach it, so
   * every user sees the same unchangeable value.
   */
  public static final Code EMPTY;

  /**
   * The map is built without a comparator, so its keys stay in the natural order of Source.
   * Because add refuses a key that hasSource reports present, each key holds one set.
   */
  private final TreeMap<Source, AnnotationSet> entries;

  public Code() { entries = new TreeMap<>(); }

  static {
    // Nothing is added before setImmutable, so this instance stays empty for its whole life.
    EMPTY = new Code();
    EMPTY.setImmutable();
  }

  /**
   * Copies a's entries and then b's into a fresh instance, then freezes it. A null argument fails
   * in addAll's null check. Each entry passes through add, so a Source key in both inputs is
   * rejected there whenever hasSource reports it present.
   */
  public static Code merge(Code a, Code b) {
    Code result = new Code();
    result.addAll(a);
    result.addAll(b);
    result.setImmutable();
    return result;
  }

  /**
   * Copies codes, appends one more set and freezes the result. A null annotation reaches add's
   * null check, and a set whose Source is already among codes is rejected by add's duplicate test.
   */
  public static Code with(Code codes, AnnotationSet annotation) {
    Code result = new Code();
    result.addAll(codes);
    result.add(annotation);
    result.setImmutable();
    return result;
  }

  /**
   * Depends only on the entries map, as equals does.
   */
  @Override public int hashCode() { return hashOf(entries); }

  /**
   * instanceof is false for null, so equals(null) returns false without touching any entries.
   */
  @Override public boolean equals(Object other) {
    if (!(other instanceof Code))
      return false;
    Code code = (Code)other;
    return sameEntries(entries, code.entries);
  }

  /**
   * Lexicographic order over the two value sequences: pairs are compared in step and the first
   * nonzero result decides. If one sequence runs out first, the longer one is greater. Example:
   * values [x, y] against [x], where compareAnnotations(x, x) is 0, leave the loop with y unread
   * and return 1. A null argument throws NullPointerException when other.entries is read.
   */
  public int compare(Code other) {
    Iterator<AnnotationSet> it = valuesOf(entries).iterator();
    Iterator<AnnotationSet> otherIt = otherValuesOf(other.entries).iterator();
    for (; (it.hasNext()) && (otherIt.hasNext());) {
      int cmp = compareAnnotations(it.next(), otherIt.next());
      if (cmp != 0)
        return cmp;
    }
    if (it.hasNext())
      return 1;
    if (otherIt.hasNext())
      return -1;
    return 0;
  }

  /**
   * Appends an opening piece, then each value's description with a separator before all but the
   * first, then a closing piece. An empty map yields only the opening and closing pieces.
   */
  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    // This flag suppresses the separator before the first item, so n items get n − 1 separators.
    boolean first = true;
    appendOpen(sb, StringDecoder.decode(""));
    for (Object codes : valuesIn(entries)) {
      if (first)
        first = false;
      else
        appendSeparator(sb, StringDecoder.decode(""));
      appendItem(sb, describe(codes));
    }
    appendClose(sb, StringDecoder.decode(""));
    return builderToString(sb);
  }

  /**
   * The count is read from the map through a linked helper of type (Object)int.
   */
  public int size() { return sizeOf(entries); }

  /**
   * Checks run in a fixed order: throwIfImmutable, then the null test, then the duplicate-key
   * test. Only when all pass is the set stored under its Source.
   */
  public void add(AnnotationSet codes) {
    throwIfImmutable();
    if (codes == null)
      throw new NullPointerException(StringDecoder.decode(""));
    Source s = sourceOf(codes);
    if (hasSource(entries, s)) {
      // The message is built by chaining appendPrefix, then appendKey with sourceName of the key,
      // then toMessage. The map is left untouched when this throws.
      throw new IllegalArgumentException(toMessage(appendKey(appendPrefix(new StringBuilder(), StringDecoder.decode("")), sourceName((s)))));
    }
    // The value returned by mapPut is ignored.
    mapPut(entries, s, codes);
  }

  /**
   * Each entry of other goes through add, so every entry gets the same checks. If one fails
   * partway through, the entries already added stay in this instance.
   */
  public void addAll(Code other) {
    throwIfImmutable();
    if (other == null)
      throw new NullPointerException(StringDecoder.decode(""));
    for (Object codes : otherValuesIn(other.entries))
      add((AnnotationSet)codes);
  }

  /**
   * The returned collection is valuesView of the map wrapped by unmodifiable.
   */
  public Collection<AnnotationSet> getAnnotations() {
    return unmodifiable(valuesView(entries));
  }

  /**
   * The cast means a non-Code argument throws ClassCastException; null gets past the cast and
   * fails inside compare.
   */
  @Override public int compareTo(Object other) { return compare((Code)other); }

  // Decodes the call descriptor and links it to the static or virtual method it names.
  private static Object bootstrap(MethodHandles.Lookup lookup, String name,
                                  MethodType type, String constraint) {
    // Any Exception raised during decoding, lookup or adaptation is replaced below by a
    // BootstrapMethodError without a cause. Errors are not caught and propagate unchanged.
    try {
      int state0 = 0, state1 = 0, state2 = 0, state3 = 0;
      // The key is four ints built from the first eight characters of name, each int holding the
      // even-indexed char in its low 16 bits and the next char in its high 16 bits. Example:
      // key[0] is nameChars[1] << 16 | nameChars[0]. A name shorter than eight characters throws
      // ArrayIndexOutOfBoundsException, which ends as a BootstrapMethodError.
      int[] key = new int[4];
      char[] nameChars = name.toCharArray();
      key[0] = nameChars[1] << 16 | nameChars[0];
      key[1] = nameChars[3] << 16 | nameChars[2];
      key[2] = nameChars[5] << 16 | nameChars[4];
      key[3] = nameChars[7] << 16 | nameChars[6];
      // The constraint string is decoded in place in this array, one character at a time.
      char[] callString = constraint.toCharArray();
      for (int pos = 0, length = callString.length; pos < length; pos++) {
        // The four state words are advanced only at the start of each block of eight characters
        // and are never reset, so each block is XORed with values that follow from the previous
        // block's state. For a length of 20, mixing runs at positions 0, 8 and 16.
        if (pos % 8 == 0) {
          // The loop runs 48 rounds and each round uses key word round % 4, so each key word is
          // used 12 times per block. state0 and state1 feed each other, as do state2 and state3.
          for (int round = 0; round <= 47; round++) {
            state1 += (state0 + ((state0 << 6) ^ (state0 >> 8)) + (key[round % 4] + round));
            state0 += (state1 + ((state1 << 6) ^ (state1 >> 8)) + (key[round % 4] + round));
            state3 += (state2 + ((state2 << 6) ^ (state2 >> 8)) + (key[round % 4] + round));
            state2 += (state3 + ((state3 << 6) ^ (state3 >> 8)) + (key[round % 4] + round));
          }
        }
        // Positions 0, 2, 4 and 6 of a block take the high 16 bits of state0 or state2. Positions
        // 1, 3, 5 and 7 take state1 or state3, of which the compound assignment keeps only the low
        // 16 bits when narrowing to char. Positions 4 to 7 reuse the words of positions 0 to 3.
        switch (pos % 8) {
          case 0: {
            callString[pos] ^= state0 >> 16;
            break;
          }
          case 1: {
            callString[pos] ^= state1;
            break;
          }
          case 2: {
            callString[pos] ^= state2 >> 16;
            break;
          }
          case 3: {
            callString[pos] ^= state3;
            break;
          }
          case 4: {
            callString[pos] ^= state0 >> 16;
            break;
          }
          case 5: {
            callString[pos] ^= state1;
            break;
          }
          case 6: {
            callString[pos] ^= state2 >> 16;
            break;
          }
          case 7: {
            callString[pos] ^= state3;
            break;
          }
        }
      }
      // Decoded layout: char 0 selects the lookup kind and char 1 is the class name length n, with
      // the class name at chars 2 to n+1. Char n+2 is the method name length m, the name sits at
      // chars n+3 to n+m+2, and the rest is the method descriptor. Example: n = 5 and m = 3 put
      // the class at 2..6, m at 7, the name at 8..10 and the descriptor from 11 to the end.
      Class<?> c = Class.forName(new String(callString, 2, callString[1]));
      MethodHandle mh;
      switch (callString[0]) {
      default: {
        mh = lookup.findVirtual(c,
                                new String(callString, callString[1] + 3,
                                           callString[callString[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                new String(
                                callString, callString[1]
                                            + callString[callString[1] + 2] + 3,
                                callString.length
                                        - (callString[1]
                                           + callString[callString[1] + 2]
                                           + 3)),
                                Code.class.getClassLoader()));
        break;
      }
      case '\u00B8': {
        mh = lookup.findStatic(c,
                               new String(callString, callString[1] + 3,
                                          callString[callString[1] + 2]),
                               MethodType.fromMethodDescriptorString(
                               new String(
                               callString, callString[1]
                                           + callString[callString[1] + 2] + 3,
                               callString.length
                                       - (callString[1]
                                          + callString[callString[1] + 2]
                                          + 3)),
                               Code.class.getClassLoader()));
        break;
      }
      }
      // asType adapts the found handle to the requested type and throws WrongMethodTypeException,
      // caught above, when no conversion exists. A ConstantCallSite keeps that target fixed for
      // good.
      return new ConstantCallSite(mh.asType(type));
    } catch (Exception e) {
      throw new BootstrapMethodError();
    }
  }

  /**
   * Pattern shared by every helper below: read its cell. If the cell is empty, link a call site
   * through bootstrapHandle with the helper's own type and store it, or store the LinkageError.
   * Then invoke the target exactly. The int cast is needed because invokeExact matches the call's
   * static type (Object)int against the target's, which CallLinkage.site has already checked.
   */
  private static int hashOf(Object entries) {
    CallLinkage linked = CallLinkage.cells.get(0);
    if (linked == null) {
      try {
        // If two threads race here, both may link, but keep retains only the first stored entry
        // and both return it.
        linked = CallLinkage.keep(0,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToIntType(), ""),
                                  null);
      } catch (LinkageError error) {
        // A stored error is permanent: get rethrows it on this and every later call instead of
        // retrying the link.
        linked = CallLinkage.keep(0, null, error);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(entries);
    } catch (Throwable t) {
      // pass rethrows t unchanged, checked or not. The throw keyword only lets the compiler see
      // that the method ends here.
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 1 holds the bootstrap handle itself, which all other helpers share. It is a static method
   * on Code matching bootstrapType, found through this class's own lookup, which can see private
   * members.
   */
  private static MethodHandle bootstrapHandle() {
    CallLinkage linked = CallLinkage.cells.get(1);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(1,
                                  MethodHandles.lookup().findStatic(
                                      Code.class, "", bootstrapType()),
                                  null);
      } catch (ReflectiveOperationException linkingFailure) {
        // A reflective failure is turned into a LinkageError by failure before it is cached, so
        // get can rethrow it unchecked.
        linked = CallLinkage.keep(1, null, CallLinkage.failure(linkingFailure));
      } catch (LinkageError error) {
        linked = CallLinkage.keep(1, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }

  /**
   * Parameters (Lookup, String, MethodType, String) with an Object result, the same shape as
   * bootstrap.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, MethodHandles.Lookup.class,
                                 String.class, MethodType.class, String.class);
  }

  private static MethodType objectToIntType() {
    return MethodType.methodType(int.class, Object.class);
  }

  /**
   * Cell 2 with type (Object, Object)boolean; equals returns this result directly.
   */
  private static boolean sameEntries(Object left, Object right) {
    CallLinkage linked = CallLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(2,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectPairToBooleanType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(2, null, error);
      }
    }
    try {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left,
                                                                       right);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static MethodType objectPairToBooleanType() {
    return MethodType.methodType(boolean.class, Object.class, Object.class);
  }

  /**
   * Cell 3 with type (Object)Collection supplies this side's values in compare. otherValuesOf uses
   * the same type in cell 4, so the two are linked separately.
   */
  private static Collection valuesOf(Object entries) {
    CallLinkage linked = CallLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(3,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToCollectionType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(3, null, error);
      }
    }
    try {
      return (Collection)((CallSite)linked.get()).getTarget().invokeExact(
          entries);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static MethodType objectToCollectionType() {
    return MethodType.methodType(Collection.class, Object.class);
  }

  /**
   * Cell 4 supplies the values of the other instance in compare.
   */
  private static Collection otherValuesOf(Object e) {
    CallLinkage linked = CallLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(4,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToCollectionType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(4, null, error);
      }
    }
    try {
      return (Collection)((CallSite)linked.get()).getTarget().invokeExact(e);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 5 with type (Object, Object)int gives the per-pair result that compare acts on.
   */
  private static int compareAnnotations(Object codes, Object otherCodes) {
    CallLinkage linked = CallLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(5,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectPairToIntType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(5, null, error);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(codes,
                                                                   otherCodes);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static MethodType objectPairToIntType() {
    return MethodType.methodType(int.class, Object.class, Object.class);
  }

  /**
   * Cell 6 with type (Object, Object)StringBuilder. appendSeparator, appendItem, appendClose,
   * appendKey and appendPrefix share this type, each in its own cell.
   */
  private static StringBuilder appendOpen(Object b, Object s) {
    CallLinkage linked = CallLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(6,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   pairToBuilderType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(6, null, error);
      }
    }
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(b,
                                                                             s);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static MethodType pairToBuilderType() {
    return MethodType.methodType(StringBuilder.class, Object.class,
                                 Object.class);
  }

  /**
   * Cell 7 supplies the values that toString iterates.
   */
  private static Collection valuesIn(Object entries) {
    CallLinkage linked = CallLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(7,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToCollectionType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(7, null, error);
      }
    }
    try {
      return (Collection)((CallSite)linked.get()).getTarget().invokeExact(
          entries);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 8, called between items in toString.
   */
  private static StringBuilder appendSeparator(Object b, Object s) {
    CallLinkage linked = CallLinkage.cells.get(8);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(8,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   pairToBuilderType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(8, null, error);
      }
    }
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(b,
                                                                             s);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 9 appends one item's description in toString.
   */
  private static StringBuilder appendItem(Object b, Object s) {
    CallLinkage linked = CallLinkage.cells.get(9);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(9,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   pairToBuilderType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(9, null, error);
      }
    }
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(b,
                                                                             s);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 10 with type (Object)String gives the text of each item in toString.
   */
  private static String describe(Object c) {
    CallLinkage linked = CallLinkage.cells.get(10);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(10,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToStringType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(10, null, error);
      }
    }
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(c);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static MethodType objectToStringType() {
    return MethodType.methodType(String.class, Object.class);
  }

  /**
   * Cell 11 ends the builder content in toString.
   */
  private static StringBuilder appendClose(Object b, Object s) {
    CallLinkage linked = CallLinkage.cells.get(11);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(11,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   pairToBuilderType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(11, null, error);
      }
    }
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(b,
                                                                             s);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 12 turns the builder into the final string that toString returns.
   */
  private static String builderToString(Object b) {
    CallLinkage linked = CallLinkage.cells.get(12);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(12,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToStringType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(12, null, error);
      }
    }
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 13 has the same (Object)int type as hashOf but its own cell, so the two targets are
   * linked independently.
   */
  private static int sizeOf(Object entries) {
    CallLinkage linked = CallLinkage.cells.get(13);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(13,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToIntType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(13, null, error);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(entries);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 14 with type (Object)Source yields the key under which add stores a set and on which it
   * tests for duplicates.
   */
  private static Source sourceOf(Object item) {
    CallLinkage linked = CallLinkage.cells.get(14);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(14,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToSourceType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(14, null, error);
      }
    }
    try {
      return (Source)((CallSite)linked.get()).getTarget().invokeExact(item);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static MethodType objectToSourceType() {
    return MethodType.methodType(Source.class, Object.class);
  }

  /**
   * Cell 15 with type (Object, Object)boolean; a true result makes add throw
   * IllegalArgumentException.
   */
  private static boolean hasSource(Object entries, Object key) {
    CallLinkage linked = CallLinkage.cells.get(15);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(15,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectPairToBooleanType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(15, null, error);
      }
    }
    try {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(entries,
                                                                       key);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 16 turns the duplicate-key message builder into the exception text.
   */
  private static String toMessage(Object b) {
    CallLinkage linked = CallLinkage.cells.get(16);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(16,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToStringType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(16, null, error);
      }
    }
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 17 appends the key's text to the duplicate-key message.
   */
  private static StringBuilder appendKey(Object b, Object s) {
    CallLinkage linked = CallLinkage.cells.get(17);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(17,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   pairToBuilderType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(17, null, error);
      }
    }
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(b,
                                                                             s);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 18 starts the duplicate-key message on a new builder.
   */
  private static StringBuilder appendPrefix(Object b, Object s) {
    CallLinkage linked = CallLinkage.cells.get(18);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(18,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   pairToBuilderType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(18, null, error);
      }
    }
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(b,
                                                                             s);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 19 gives the text of the duplicate key for the message in add.
   */
  private static String sourceName(Object s) {
    CallLinkage linked = CallLinkage.cells.get(19);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(19,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToStringType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(19, null, error);
      }
    }
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(s);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 20 with type (Object, Object, Object)Object stores a set under its key for add.
   */
  private static Object mapPut(Object entries, Object key, Object value) {
    CallLinkage linked = CallLinkage.cells.get(20);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(20,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   tripleToObjectType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(20, null, error);
      }
    }
    try {
      return (Object)((CallSite)linked.get()).getTarget().invokeExact(entries,
                                                                      key, value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static MethodType tripleToObjectType() {
    return MethodType.methodType(Object.class, Object.class, Object.class,
                                 Object.class);
  }

  /**
   * Cell 21 supplies the entries of the argument in addAll.
   */
  private static Collection otherValuesIn(Object e) {
    CallLinkage linked = CallLinkage.cells.get(21);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(21,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToCollectionType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(21, null, error);
      }
    }
    try {
      return (Collection)((CallSite)linked.get()).getTarget().invokeExact(e);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 22 wraps the values view returned by getAnnotations.
   */
  private static Collection unmodifiable(Object obj) {
    CallLinkage linked = CallLinkage.cells.get(22);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(22,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToCollectionType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(22, null, error);
      }
    }
    try {
      return (Collection)((CallSite)linked.get()).getTarget().invokeExact(obj);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 23 gives the values view that getAnnotations wraps.
   */
  private static Collection valuesView(Object entries) {
    CallLinkage linked = CallLinkage.cells.get(23);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(23,
                                  CallLinkage.site(bootstrapHandle(),
                                                   MethodHandles.lookup(), "",
                                                   objectToCollectionType(), ""),
                                  null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(23, null, error);
      }
    }
    try {
      return (Collection)((CallSite)linked.get()).getTarget().invokeExact(
          entries);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  // Holds, per call site, either the linked value or the error raised while linking it.
  private static final class CallLinkage {
    /**
     * 24 slots, indexes 0 to 23, one per helper method. Each slot is written at most once, from
     * null, by compareAndSet. The atomic array publishes entries safely across threads.
     */
    final static AtomicReferenceArray<CallLinkage> cells =
        new AtomicReferenceArray<>(24);
    /**
     * keep is always called with either a value and a null error or a null value and an error, so
     * only one of the two fields is meaningful.
     */
    final Object value;
    final LinkageError error;

    CallLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallLinkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet succeeds only on an empty slot. Reading the slot back means a thread that
      // lost the race gets the winner's entry, not its own.
      cells.compareAndSet(cell, null, new CallLinkage(value, error));
      return cells.get(cell);
    }

    /**
     * Rethrows the same error object on every call.
     */
    Object get() {
      if (error != null)
        throw error;
      return value;
    }

    /**
     * Invokes the bootstrap handle with as, that is (lookup, name, type, descriptor), and requires
     * a CallSite whose target type equals as[2]. bootstrap returns a ConstantCallSite already
     * adapted by asType, so a successful link passes the check. Errors pass through unchanged and
     * other throwables are wrapped in BootstrapMethodError with a cause.
     */
    static Object site(MethodHandle boot, Object... as) {
      try {
        Object r = boot.invokeWithArguments(as);
        if (!(r instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite)r).getTarget().type().equals(as[2]))
          throw new WrongMethodTypeException();
        return r;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle boot, Object... as) {
      try {
        if (boot.type().parameterCount() >= 2 &&
            boot.type().parameterType(0) == MethodHandles.Lookup.class)
          return MethodHandles.identity((Class<?>)as[2])
              .invoke(boot.invokeWithArguments(as));
        else
          throw new BootstrapMethodError();
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Returns e's cause directly when it is already a LinkageError. Otherwise it starts from
     * IncompatibleClassChangeError and replaces it with the matching specific error. The cause is
     * e's cause, or e when it has none. Example: a NoSuchMethodException with no cause becomes a
     * NoSuchMethodError whose cause is that exception.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError)
        return (LinkageError)e.getCause();
      LinkageError y;
      y = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException)
        y = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException)
        y = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException)
        y = new NoSuchFieldError(e.getMessage());
      y.initCause(e.getCause() != null ? e.getCause() : e);
      return y;
    }

    /**
     * The cast to T is erased, so t is rethrown as is even when checked. The declared return type
     * lets callers write throw pass(t), and no value is ever returned.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T)t;
    }
  }
}
