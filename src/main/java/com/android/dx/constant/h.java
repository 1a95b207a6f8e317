/*
 * Encodes a table of block ranges and their handler lists, and can dump it as plain text or as
 * annotations on an output. The constructor only stores a source object, and ensureInsns lazily
 * turns it into the block list that every public method reads. prepare must run before getSize,
 * writeTo or an annotated dump: it collects the distinct catch lists, encodes each one into a
 * shared byte array and records where each list starts. writeTo then emits one record per block
 * that points at its list's offset, followed by the encoded array. Almost every operation goes
 * through a private static wrapper that links a call site once, caches it in CallSiteLinkage and
 * invokes it with invokeExact.
 */
package com.android.dx.constant;
import com.android.dx.b.c.*;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * No synchronization guards the plain fields below: insns, bytes, tableSize and offsets are filled
 * in by later calls. Callers drive getCount, prepare, getSize and writeTo from one thread, with
 * prepare before the size and write steps.
 */
public final class h {
  private static final int ITEM_SIZE = 8;
  
  /**
   * Source handed to toInsns on first use. It is final and never replaced, so the derived block
   * list always comes from this same object.
   */
  private final com.android.dx.b.b.j scope;
  
  /**
   * Block list derived from scope. It stays null until ensureInsns stores a result, and every
   * later call reuses that cached value.
   */
  private com.android.dx.b.b.f insns;
  
  /**
   * Encoded handler table built by prepare and null before it runs. getSize and the annotated dump
   * read its length, so they depend on prepare having run first.
   */
  private byte[] bytes;
  
  /**
   * Int returned by writeTableSize when the entry count was written. dumpTo passes it as the
   * length argument of the count line's annotation, the same role the other out.a lengths play.
   */
  private int tableSize;
  
  /**
   * Maps each distinct catch list to the offset where its encoding starts inside bytes. A TreeMap
   * without a comparator orders keys by their natural ordering, so the list type must be
   * comparable, and entry iteration follows that key order.
   */
  private TreeMap<com.android.dx.b.b.d, Integer> offsets;
  
  /**
   * Does no work beyond storing the source. All derived state is computed on demand, so
   * constructing an instance never touches the block list.
   */
  public h(com.android.dx.b.b.j scope) {
    this.scope = scope;
    this.insns = null;
    this.bytes = null;
    this.tableSize = 0;
    this.offsets = null;
  }
  
  /**
   * Lazy initialiser called at the top of each method that reads insns. Once toInsns has produced
   * a non-null value, it is not called again for this instance.
   */
  private void ensureInsns() {
    if (this.insns == null)
      this.insns = toInsns(this.scope); 
  }
  
  /**
   * Block count of the derived list. getSize multiplies it by 8, while writeTo and dumpTo read the
   * count through their own wrappers and iterate that many blocks.
   */
  public int getCount() {
    ensureInsns();
    return insnCount(this.insns);
  }
  
  /**
   * Plain-text dump. Passing a null annotation target makes dumpTo print only the header and two
   * lines per block to writer, so this path reads only insns and does not need prepare.
   */
  public void dump(PrintWriter writer, String prefix) {
    dumpTo(prefix, writer, (com.android.dx.f.a_2)null);
  }
  
  /**
   * Builds the encoded table in two passes. The first pass enters every block's catch list into a
   * fresh offsets map. The second pass walks the map entries, writes each list into a new output
   * and stores where that list starts. owner supplies the pool that turns each handler's type into
   * an index. Calling prepare again rebuilds offsets, tableSize and bytes from scratch.
   */
  public void prepare(v owner) {
    ensureInsns();
    ae pool = poolOf(owner);
    int i = insnCount2(this.insns);
    this.offsets = new TreeMap<com.android.dx.b.b.d, Integer>();
    // Each block's list is entered with a null value, and the entry loop below fills in the real
    // value. Blocks whose lists are equal land on one key, so each list is encoded once and shared
    // by offset.
    for (int n = 0; n < i; n++)
      mapPut(this.offsets, catchListOf(blockAt(this.insns, n)), (Object)null); 
    // More than 65535 distinct lists is rejected with UnsupportedOperationException before any
    // byte is written. Exactly 65535 is accepted.
    if (mapSize(this.offsets) > 65535)
      throw new UnsupportedOperationException(I$ae.d("")); 
    com.android.dx.f.i output = new com.android.dx.f.i();
    // The entry count goes first in output, so the first list begins right after it. The int
    // result is kept for the annotated dump's count line.
    this.tableSize = writeTableSize(output, mapSize2(this.offsets));
    for (Map.Entry<com.android.dx.b.b.d, Integer> entry : (Set<Map.Entry<com.android.dx.b.b.d, Integer>>)offsetEntries(this.offsets)) {
      com.android.dx.b.b.d catchList = entry.getKey();
      int j = catchCount(catchList);
      boolean hasCatchAll = catchAllPresent(catchList);
      // The cursor is read before this list is written, so the stored value names the list's first
      // byte. Example: if the count took 1 byte and the first list took 5, the second list's
      // offset is 6.
      entry.setValue(toInteger(cursorOf(output)));
      // A catch-all handler is signalled by a non-positive count and written after the typed handlers.
      if (hasCatchAll) {
        // Example: a list of 3 entries that includes a catch-all writes -(3-1) = -2, and j drops
        // to 2 typed handlers. A list holding only a catch-all writes 0 and loops over no typed
        // handlers.
        writeSleb(output, -(j - 1));
        j--;
      } else {
        // Without a catch-all the count is written unchanged in unsigned form. For example, 2
        // typed handlers write 2.
        writeUleb(output, j);
      } 
      // Each typed handler writes two values in this order: the pool index of its type, from
      // sourceOf through poolIndexOf, then its address from addressOf. A failure in any of these
      // calls propagates unchecked and leaves bytes unset.
      for (int k = 0; k < j; k++) {
        com.android.dx.b.b.e handler = handlerAt(catchList, k);
        writeIndex(output, poolIndexOf(pool, sourceOf(handler)));
        writeAddress(output, addressOf(handler));
      } 
      // After the decrement, j equals the number of typed handlers, which is also the index of the
      // list's last element. With 3 entries, catchAllTarget reads index 2 and its address follows
      // the typed pairs.
      if (hasCatchAll)
        writeCatchAll(output, addressOf2(catchAllTarget(catchList, j))); 
    } 
    // Snapshot of everything written into output. getSize adds its length, and dumpTo uses it to
    // size the final entry's span.
    this.bytes = (byte[])toBytes(output);
  }
  
  /**
   * Each block counts 8, plus the encoded table. Example: 3 blocks and a 20-byte table give 3*8 +
   * 20 = 44. bytes is null until prepare runs, so prepare must come first.
   */
  public int getSize() {
    return getCount() * 8 + this.bytes.length;
  }
  
  /**
   * Writes one record per block and then the shared table. The record lookups rely on prepare
   * having filled offsets from the same block list, so every block's list already has a stored
   * offset.
   */
  public void writeTo(v owner, com.android.dx.f.a_2 out) {
    ensureInsns();
    // When out.a() returns true, the whole dump is first laid down as annotations on out, with no
    // writer. The per-block annotation lengths there are 6 and 2, which sum to the 8 per block
    // that getSize counts.
    if (out.a())
      dumpTo(Y$G.I(""), (PrintWriter)null, out); 
    int i = insnCount3(this.insns);
    for (int n = 0; n < i; n++) {
      com.android.dx.b.b.g block = blockAt2(this.insns, n);
      int j = blockStart(block);
      int k = blockEnd(block);
      // The range length is the end minus the start. For example, start 10 and end 30 give 20.
      int m = k - j;
      // A length of 65536 or more aborts the whole write with UnsupportedOperationException, whose
      // message includes the start and end values. A length of 65535 still passes.
      if (m >= 65536)
        throw new UnsupportedOperationException(toText(appendStr(appendStr2(appendStr3(appendStr4(new StringBuilder(), Y$G.I("")), intToText(j)), Y$G.I("")), intToText2(k)))); 
      // Each record holds three values in this order: the start, the length, then the list's
      // offset. getSize counts 8 per record for them.
      out.c(j);
      out.b(m);
      // Looks up this block's list in offsets. Blocks with equal lists share one key, so several
      // records may point at the same encoded entry.
      out.b(unboxInt((Integer)mapGet(this.offsets, blockCatchList(block))));
    } 
    // The table follows all records. Offsets were taken from a fresh output in prepare, so each
    // one is relative to the start of this array, not to the start of out.
    out.a(this.bytes);
  }
  
  /**
   * Shared by dump and writeTo. With out null, it prints the header and two lines per block to
   * writer. With out non-null, it annotates out instead and goes on to the table section, which
   * reads prepare's tableSize, offsets and bytes.
   */
  private void dumpTo(String prefix, PrintWriter writer, com.android.dx.f.a_2 out) {
    ensureInsns();
    boolean annotating = (out != null);
    // Annotation lengths per block are 6 for the range line and 2 for the handler line, 8 in
    // total, the same per-block size getSize uses. Both are 0 when only printing, where lengths
    // are unused.
    int i = annotating ? 6 : 0;
    int j = annotating ? 2 : 0;
    int k = insnCount4(this.insns);
    // The indent is prefix plus a fixed suffix. It is reused for every nested line and also passed
    // to dumpEntry for the table entries.
    String indent = toText2(appendStr5(appendStr6(new StringBuilder(), prefix), j$r.G("")));
    // The header carries length 0, so it labels the current position without covering any bytes of
    // out.
    if (annotating) {
      out.a(0, toText3(appendStr7(appendStr8(new StringBuilder(), prefix), j$r.G(""))));
    } else {
      printText(writer, toText4(appendStr9(appendStr10(new StringBuilder(), prefix), j$r.G(""))));
    } 
    // Visits blocks in the same index order that writeTo uses for its records, so each pair of
    // annotations lines up with one record.
    for (int n = 0; n < k; n++) {
      com.android.dx.b.b.g block = blockAt3(this.insns, n);
      com.android.dx.b.b.d catchList = blockCatchList2(block);
      // The range line holds the indent and the two numbers from blockIndex and blockIndex2, each
      // placed after fixed text.
      String tryLine = toText5(appendStr11(appendStr12(appendStr13(appendStr14(appendStr15(new StringBuilder(), indent), j$r.G("")), intToText3(blockIndex(block))), j$r.G("")), intToText4(blockIndex2(block))));
      // The handler line comes from describeList, given the block's list, the indent and an empty
      // third argument.
      String handlerLine = describeList(catchList, indent, "");
      if (annotating) {
        out.a(i, tryLine);
        out.a(j, handlerLine);
      } else {
        printText2(writer, tryLine);
        printText3(writer, handlerLine);
      } 
    } 
    // The plain dump ends here. The table section below needs prepare's state, which the text path
    // never requires.
    if (!annotating)
      return; 
    out.a(0, toText6(appendStr16(appendStr17(new StringBuilder(), prefix), j$r.G(""))));
    // The count line spans tableSize and shows the number of entries in offsets.
    out.a(this.tableSize, toText7(appendStr18(appendStr19(appendStr20(new StringBuilder(), indent), j$r.G("")), intToText5(mapSize3(this.offsets)))));
    int m = 0;
    com.android.dx.b.b.d catchList = null;
    // Each entry is annotated only once the next offset is known, because its span is the gap
    // between consecutive offsets. Example: offsets 1, 5 and 12 with a 20-byte table give spans 4,
    // 7 and 8. The arithmetic assumes entries arrive in increasing offset order, as prepare
    // assigned them.
    for (Map.Entry<com.android.dx.b.b.d, Integer> entry : (Set<Map.Entry<com.android.dx.b.b.d, Integer>>)offsetEntries2(this.offsets)) {
      com.android.dx.b.b.d entryList = entry.getKey();
      int n = unboxInt2((Integer)entry.getValue());
      if (catchList != null)
        dumpEntry(catchList, m, n - m, indent, writer, out); 
      catchList = entryList;
      m = n;
    } 
    // The last entry has no successor, so its span runs to the end of bytes.
    dumpEntry(catchList, m, this.bytes.length - m, indent, writer, out);
  }
  
  /**
   * Writes the description of one table entry. describeList2 builds the text from the list, the
   * prefix and a label that starts with the entry's offset. out.a is always called, so out must be
   * non-null. writer is optional and, when present, receives the same text.
   */
  private static void dumpEntry(com.android.dx.b.b.d catchList, int start, int length, String prefix, PrintWriter writer, com.android.dx.f.a_2 out) {
    String text = describeList2(catchList, prefix, toText8(appendStr21(appendStr22(new StringBuilder(), intToText6(start)), j$r.G(""))));
    if (writer != null)
      printText4(writer, text); 
    out.a(length, text);
  }
  
  // Bootstrap method of the call sites below; resolves the target from the encoded descriptor.
  private static Object RH(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
    // Holds the caught exception, but it is not attached to the error thrown at the end.
    Exception failure = null;
    int state = 0;
    while (state == 0) {
      MethodHandle methodHandle;
      try {
        // state is set to 2 before any work. After a caught exception, the continue therefore
        // leaves the loop and the method throws BootstrapMethodError. No second attempt is made.
        state = 2;
        int mixA = 0;
        int mixB = 0;
        int mixC = 0;
        int mixD = 0;
        int[] key = new int[4];
        char[] nameChars = name.toCharArray();
        // The four key words come from the first eight chars of the call-site name. Each int packs
        // two chars, with the odd-indexed char in the high 16 bits. A name shorter than 8 chars
        // throws inside the try and ends in BootstrapMethodError.
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // At the start of every 8-char block, the four state words advance through 48 rounds of
        // add, shift and xor, each mixed with key[round % 4] + round. Each block therefore uses
        // values that depend on the key and on every earlier block.
        for (int i = 0; i < length; i++) {
          if (i % 8 == 0)
            for (int round = 0; round <= 47; round++) {
              mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
              mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
              mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
              mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
            }  
          // Positions 0 to 7 of each block are xored in turn with the high half of mixA, the low
          // bits of mixB, the high half of mixC and the low bits of mixD, then the same four
          // again. The char cast keeps only 16 bits.
          switch (i % 8) {
            case 0:
              chars[i] = (char)(mixA >> 16 ^ chars[i]);
              break;
            case 1:
              chars[i] = (char)(mixB ^ chars[i]);
              break;
            case 2:
              chars[i] = (char)(mixC >> 16 ^ chars[i]);
              break;
            case 3:
              chars[i] = (char)(mixD ^ chars[i]);
              break;
            case 4:
              chars[i] = (char)(mixA >> 16 ^ chars[i]);
              break;
            case 5:
              chars[i] = (char)(mixB ^ chars[i]);
              break;
            case 6:
              chars[i] = (char)(mixC >> 16 ^ chars[i]);
              break;
            case 7:
              chars[i] = (char)(mixD ^ chars[i]);
              break;
            default:
              break;
          } 
        } 
        // In the decoded layout, char 0 picks the lookup kind, char 1 is the owner name's length,
        // and the owner name starts at index 2. Class.forName with one argument initialises the
        // owner class.
        Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle found;
        // One particular char-0 value selects findStatic, and any other value falls through to
        // findVirtual. With findVirtual, the receiver becomes the handle's first parameter.
        switch (chars[0]) {
          case '\u00b8':
            // After the owner name come a length char and the member name, then the method
            // descriptor up to the end. Example: an owner length of 5 covers indices 2 to 6, the
            // member length sits at 7, a 3-char member fills 8 to 10 and the descriptor starts at
            // 11. The descriptor is resolved with h's class loader.
            found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), h.class.getClassLoader()));
            break;
          default:
            found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), h.class.getClassLoader()));
            break;
        } 
        // asType adapts the found handle to the call site's type, such as Object parameters in
        // place of concrete ones. An incompatible conversion throws and is caught like any other
        // failure.
        methodHandle = found.asType(type);
      } catch (Exception caught) {
        failure = caught;
        continue;
      } 
      return new ConstantCallSite(methodHandle);
    } 
    // Reached only after an exception was caught in the loop above.
    throw new BootstrapMethodError();
  }
  
  /**
   * Pattern shared by every wrapper below. Each one fetches its own cell and, on first use, links
   * a call site through bootstrapHandle with its own MethodType, then stores either the site or
   * the LinkageError via keep. Later calls skip linking. A stored error is rethrown by get on
   * every call, so a link failure lasts for the life of the class.
   */
  private static com.android.dx.b.b.f toInsns(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toInsnsType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(0, (Object)null, linkageError);
      } 
    } 
    try {
      // invokeExact needs the static types here to match toInsnsType exactly: one Object argument,
      // with the result cast to the f type. Changing either the argument's declared type or the
      // cast without changing the MethodType makes the call throw WrongMethodTypeException.
      return (com.android.dx.b.b.f)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      // pass rethrows whatever the target threw without wrapping it, checked exceptions included.
      // The outer throw only tells the compiler that this path ends, since pass never returns
      // normally.
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Cell 1 holds a MethodHandle rather than a call site. It is a static method of h looked up with
   * bootstrapType's shape, (Lookup, String, MethodType, String) returning Object, which is the
   * same shape as RH.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(h.class, "", bootstrapType()), (LinkageError)null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        // A reflective lookup failure is converted by failure into a LinkageError, so it can be
        // stored and rethrown like the other linkage errors.
        callSiteLinkage = CallSiteLinkage.keep(1, (Object)null, CallSiteLinkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(1, (Object)null, linkageError);
      } 
    } 
    return (MethodHandle)callSiteLinkage.get();
  }
  
  /**
   * Must stay in step with site's callers, which pass exactly a lookup, a name, a MethodType and a
   * string as the four arguments.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = new Class[4];
    parameters[0] = MethodHandles.Lookup.class;
    parameters[1] = String.class;
    parameters[2] = MethodType.class;
    parameters[3] = String.class;
    return MethodType.methodType(Object.class, parameters);
  }
  
  /**
   * Type of the toInsns call site: one Object in and the f type out, which toInsns's invokeExact
   * must match exactly.
   */
  private static MethodType toInsnsType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(com.android.dx.b.b.f.class, parameters);
  }
  
  /**
   * Same pattern as toInsns, on cell 2 with an (Object)int type. The int return lets invokeExact
   * hand back a primitive without boxing.
   */
  private static int insnCount(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(2, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Shared by many wrappers. Each of them still links its own call site in its own cell,
   * independently of the others.
   */
  private static MethodType objectToIntType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(int.class, parameters);
  }
  
  /**
   * Derives a pool object from prepare's owner. prepare reads the result only through poolIndexOf.
   */
  private static ae poolOf(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPoolType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(3, (Object)null, linkageError);
      } 
    } 
    try {
      return (ae)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectToPoolType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(ae.class, parameters);
  }
  
  /**
   * Uses a separate cell from insnCount, although both take the block list and return an int.
   * prepare calls this one, getCount the other.
   */
  private static int insnCount2(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(4, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Takes three Object arguments: prepare passes the offsets map, a catch list and null, and
   * ignores the Object that comes back.
   */
  private static Object mapPut(Object receiver, Object first, Object second) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTripleToObjectType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(5, (Object)null, linkageError);
      } 
    } 
    try {
      return (Object)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, first, second);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * The slots are filled out of index order, but all three end up as Object, giving the type
   * (Object, Object, Object)Object.
   */
  private static MethodType objectTripleToObjectType() {
    Class<?>[] parameters = new Class[3];
    parameters[1] = Object.class;
    parameters[0] = Object.class;
    parameters[2] = Object.class;
    return MethodType.methodType(Object.class, parameters);
  }
  
  /**
   * Maps a block to its catch list. prepare applies it to each block, so the keys of offsets are
   * lists rather than blocks.
   */
  private static com.android.dx.b.b.d catchListOf(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToCatchListType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(6, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.b.b.d)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectToCatchListType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(com.android.dx.b.b.d.class, parameters);
  }
  
  /**
   * An (Object, int) site whose index keeps its primitive type. Callers must pass an int, not an
   * Integer, for invokeExact to match.
   */
  private static com.android.dx.b.b.g blockAt(Object receiver, int index) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(7);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBlockType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(7, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.b.b.g)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectIntToBlockType() {
    Class<?>[] parameters = new Class[2];
    parameters[0] = Object.class;
    parameters[1] = int.class;
    return MethodType.methodType(com.android.dx.b.b.g.class, parameters);
  }
  
  /**
   * Used only for the 65535 limit check. The count that actually gets written is read again
   * through mapSize2, which has its own cell.
   */
  private static int mapSize(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(8);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(8, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Writes the entry count into the output passed as receiver. Its int result becomes tableSize.
   */
  private static int writeTableSize(Object receiver, int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(9);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(9, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectIntToIntType() {
    Class<?>[] parameters = new Class[2];
    parameters[0] = Object.class;
    parameters[1] = int.class;
    return MethodType.methodType(int.class, parameters);
  }
  
  /**
   * Supplies the number passed to writeTableSize. It reads the same map as mapSize, one call
   * later.
   */
  private static int mapSize2(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(10);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(10, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Returns a raw Set that prepare casts to map entries. The generic cast is unchecked, so element
   * types are not verified at that point.
   */
  private static Set offsetEntries(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(11);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSetType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(11, (Object)null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectToSetType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(Set.class, parameters);
  }
  
  /**
   * Entry count of one list, including any catch-all. prepare decrements it before the
   * typed-handler loop when a catch-all is present.
   */
  private static int catchCount(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(12);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(12, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Decides whether prepare writes the signed, non-positive count and a trailing catch-all
   * address.
   */
  private static boolean catchAllPresent(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(13);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(13, (Object)null, linkageError);
      } 
    } 
    try {
      return (boolean)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectToBooleanType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(boolean.class, parameters);
  }
  
  /**
   * Boxes the cursor position so it can be stored as the entry's value with setValue.
   */
  private static Integer toInteger(int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(14);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(14, (Object)null, linkageError);
      } 
    } 
    try {
      return (Integer)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType intToIntegerType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = int.class;
    return MethodType.methodType(Integer.class, parameters);
  }
  
  /**
   * Current write position of the output. prepare reads it before each list, so the value is that
   * list's starting offset.
   */
  private static int cursorOf(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(15);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(15, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Signed form, used only in the catch-all case, where the count written is zero or negative.
   */
  private static int writeSleb(Object receiver, int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(16);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(16, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Unsigned form, used for lists without a catch-all, where the count is non-negative.
   */
  private static int writeUleb(Object receiver, int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(17);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(17, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Fetches the k-th entry of a list. It shares its MethodType with catchAllTarget, but each
   * wrapper links its own site.
   */
  private static com.android.dx.b.b.e handlerAt(Object receiver, int index) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(18);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToTargetType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(18, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.b.b.e)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectIntToTargetType() {
    Class<?>[] parameters = new Class[2];
    parameters[0] = Object.class;
    parameters[1] = int.class;
    return MethodType.methodType(com.android.dx.b.b.e.class, parameters);
  }
  
  /**
   * Writes the pool index of one typed handler's type, before that handler's address.
   */
  private static int writeIndex(Object receiver, int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(19);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(19, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Looks up the value from sourceOf in the pool from poolOf and returns its index as an int.
   */
  private static int poolIndexOf(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(20);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(20, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectPairToIntType() {
    Class<?>[] parameters = new Class[2];
    parameters[0] = Object.class;
    parameters[1] = Object.class;
    return MethodType.methodType(int.class, parameters);
  }
  
  /**
   * Yields the type of one handler, and its result is only passed to poolIndexOf.
   */
  private static com.android.dx.d.c.z sourceOf(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(21);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSourceType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(21, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.d.c.z)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectToSourceType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(com.android.dx.d.c.z.class, parameters);
  }
  
  /**
   * Writes one typed handler's address, right after its type index.
   */
  private static int writeAddress(Object receiver, int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(22);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(22, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Address of a typed handler. addressOf2 does the same for the catch-all through a separate
   * cell.
   */
  private static int addressOf(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(23);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(23, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Runs after the typed handlers, and only when catchAllPresent was true for the list.
   */
  private static int writeCatchAll(Object receiver, int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(24);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(24, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Address of the catch-all entry, as read from catchAllTarget.
   */
  private static int addressOf2(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(25);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(25, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Called with the index left in j after the decrement, which points at the list's last element.
   */
  private static com.android.dx.b.b.e catchAllTarget(Object receiver, int index) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(26);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToTargetType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(26, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.b.b.e)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Extracts the finished bytes from the output, and prepare stores them in bytes.
   */
  private static byte[] toBytes(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(27);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBytesType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(27, (Object)null, linkageError);
      } 
    } 
    try {
      return (byte[])((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectToBytesType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(byte[].class, parameters);
  }
  
  /**
   * writeTo's copy of the block count, read through its own cell.
   */
  private static int insnCount3(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(28);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(28, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * writeTo's block accessor. dumpTo uses blockAt3 and prepare uses blockAt, each with its own
   * cell.
   */
  private static com.android.dx.b.b.g blockAt2(Object receiver, int index) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(29);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBlockType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(29, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.b.b.g)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Start of a block's range. writeTo writes it unchanged and also uses it to compute the length.
   */
  private static int blockStart(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(30);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(30, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * End of a block's range, from which writeTo subtracts blockStart.
   */
  private static int blockEnd(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(31);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(31, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Final string of the message built for the range-length exception.
   */
  private static String toText(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(32);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(32, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectToStringType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(String.class, parameters);
  }
  
  /**
   * The appends are nested, so the innermost runs first. appendStr4 puts the first text into the
   * new builder, appendStr3 adds the start, appendStr2 adds more text and appendStr adds the end.
   */
  private static StringBuilder appendStr(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(33);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(33, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Two Objects in and a StringBuilder out. The builder travels as an Object argument, which is
   * why both parameters are declared Object.
   */
  private static MethodType objectPairToBuilderType() {
    Class<?>[] parameters = new Class[2];
    parameters[0] = Object.class;
    parameters[1] = Object.class;
    return MethodType.methodType(StringBuilder.class, parameters);
  }
  
  private static StringBuilder appendStr2(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(34);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(34, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr3(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(35);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(35, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr4(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(36);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(36, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Converts the start value to text for the exception message. It takes a primitive int to match
   * intToStringType.
   */
  private static String intToText(int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(37);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(37, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Type of the int-to-text wrappers: one primitive int in and a String out.
   */
  private static MethodType intToStringType() {
    Class<?>[] parameters = new Class[1];
    parameters[0] = int.class;
    return MethodType.methodType(String.class, parameters);
  }
  
  private static String intToText2(int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(38);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(38, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Unboxes the Integer returned by mapGet. prepare must have entered the block's list, so that a
   * stored offset exists to unbox.
   */
  private static int unboxInt(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(39);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(39, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Reads offsets with the block's list as key. The value is the offset recorded during prepare's
   * entry loop.
   */
  private static Object mapGet(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(40);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToObjectType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(40, (Object)null, linkageError);
      } 
    } 
    try {
      return (Object)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static MethodType objectPairToObjectType() {
    Class<?>[] parameters = new Class[2];
    parameters[0] = Object.class;
    parameters[1] = Object.class;
    return MethodType.methodType(Object.class, parameters);
  }
  
  /**
   * writeTo's list accessor. dumpTo uses blockCatchList2 and prepare uses catchListOf.
   */
  private static com.android.dx.b.b.d blockCatchList(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(41);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToCatchListType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(41, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.b.b.d)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * dumpTo's copy of the block count, read through its own cell.
   */
  private static int insnCount4(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(42);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(42, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Finishes the indent string that dumpTo reuses for every nested line.
   */
  private static String toText2(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(43);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(43, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Appends the fixed suffix to the prefix for the indent. It is nested outside appendStr6, so it
   * runs second.
   */
  private static StringBuilder appendStr5(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(44);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(44, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr6(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(45);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(45, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Finishes the header text on the annotated path. The printing path builds its own header
   * through toText4.
   */
  private static String toText3(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(46);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(46, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr7(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(47);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(47, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr8(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(48);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(48, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Void site, so invokeExact is used as a plain statement with no cast. That is what makes its
   * return type void in the match.
   */
  private static void printText(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(49);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoidType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(49, (Object)null, linkageError);
      } 
    } 
    try {
      ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Void return type for the print wrappers. Adding a cast at their invokeExact calls would change
   * the expected type and make them fail.
   */
  private static MethodType objectPairToVoidType() {
    Class<?>[] parameters = new Class[2];
    parameters[0] = Object.class;
    parameters[1] = Object.class;
    return MethodType.methodType(void.class, parameters);
  }
  
  private static String toText4(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(50);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(50, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Appends the fixed header text on the printing path, after appendStr10 has added the prefix.
   */
  private static StringBuilder appendStr9(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(51);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(51, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr10(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(52);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(52, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * dumpTo's block accessor, used once per block index.
   */
  private static com.android.dx.b.b.g blockAt3(Object receiver, int index) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(53);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBlockType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(53, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.b.b.g)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * dumpTo's list accessor. Its result feeds describeList for the handler line.
   */
  private static com.android.dx.b.b.d blockCatchList2(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(54);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToCatchListType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(54, (Object)null, linkageError);
      } 
    } 
    try {
      return (com.android.dx.b.b.d)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Finishes the range line from the nested appends around it.
   */
  private static String toText5(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(55);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(55, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Outermost append of the range line, adding the text of blockIndex2. appendStr15 runs first, on
   * the empty builder.
   */
  private static StringBuilder appendStr11(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(56);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(56, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr12(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(57);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(57, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr13(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(58);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(58, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr14(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(59);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(59, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr15(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(60);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(60, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Text of the blockIndex value in the range line.
   */
  private static String intToText3(int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(61);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(61, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * First number in dumpTo's range line. blockIndex2 supplies the second.
   */
  private static int blockIndex(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(62);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(62, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static String intToText4(int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(63);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(63, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static int blockIndex2(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(64);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(64, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Three-argument describe used for the per-block handler line: the list, the indent and an empty
   * third argument.
   */
  private static String describeList(Object receiver, Object first, Object second) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(65);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTripleToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(65, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, first, second);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Filled out of index order like objectTripleToObjectType, but with a String return.
   */
  private static MethodType objectTripleToStringType() {
    Class<?>[] parameters = new Class[3];
    parameters[1] = Object.class;
    parameters[0] = Object.class;
    parameters[2] = Object.class;
    return MethodType.methodType(String.class, parameters);
  }
  
  /**
   * Prints the range line when not annotating.
   */
  private static void printText2(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(66);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoidType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(66, (Object)null, linkageError);
      } 
    } 
    try {
      ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Prints the handler line right after its range line when not annotating.
   */
  private static void printText3(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(67);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoidType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(67, (Object)null, linkageError);
      } 
    } 
    try {
      ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Finishes the header text that opens the table section.
   */
  private static String toText6(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(68);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(68, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr16(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(69);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(69, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr17(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(70);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(70, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Finishes the count line, which shows the entry count from mapSize3.
   */
  private static String toText7(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(71);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(71, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr18(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(72);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(72, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr19(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(73);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(73, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr20(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(74);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(74, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Text of the entry count shown on the count line.
   */
  private static String intToText5(int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(75);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(75, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(75, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Entry count for the dump, read through its own cell.
   */
  private static int mapSize3(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(76);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(76, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(76, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Entries for dumpTo's span walk. The walk takes each entry's stored offset as the start of its
   * span.
   */
  private static Set offsetEntries2(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(77);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(77, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSetType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(77, (Object)null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Unboxes the offset stored for one entry.
   */
  private static int unboxInt2(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(78);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(78, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(78, (Object)null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Called by dumpEntry with the list, the prefix and the start label as its third argument.
   */
  private static String describeList2(Object receiver, Object first, Object second) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(79);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(79, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTripleToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(79, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, first, second);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Finishes the start label that dumpEntry passes on to describeList2.
   */
  private static String toText8(Object value) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(80);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(80, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(80, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr21(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(81);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(81, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(81, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  private static StringBuilder appendStr22(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(82);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(82, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(82, (Object)null, linkageError);
      } 
    } 
    try {
      return (StringBuilder)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Offset text that opens dumpEntry's label.
   */
  private static String intToText6(int number) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(83);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(83, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(83, (Object)null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)callSiteLinkage.get()).getTarget().invokeExact(number);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  /**
   * Reached only when dumpEntry has a non-null writer. writeTo's annotated dump passes null, so
   * there it is skipped.
   */
  private static void printText4(Object receiver, Object argument) {
    CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(84);
    if (callSiteLinkage == null) {
      try {
        callSiteLinkage = CallSiteLinkage.keep(84, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoidType(), ""), (LinkageError)null);
      } catch (LinkageError linkageError) {
        callSiteLinkage = CallSiteLinkage.keep(84, (Object)null, linkageError);
      } 
    } 
    try {
      ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.<RuntimeException>pass(throwable);
    } 
  }
  
  // One cell per call site: the linked call site, or the linkage error to rethrow on every use.
  private static final class CallSiteLinkage {
    /**
     * The linked call site, or for cell 1 the bootstrap MethodHandle. It is null when linking
     * failed.
     */
    final Object value;
    
    /**
     * Failure recorded in place of a value. When it is set, get throws it on every call.
     */
    final LinkageError error;
    
    /**
     * One slot per wrapper. Indices 0 through 84 are in use, so the length of 85 must grow if a
     * wrapper is added. The atomic array lets concurrent first calls agree on one stored cell.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(85);
    
    /**
     * Exactly one of value and error is meaningful in practice, and get checks error first.
     */
    CallSiteLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    /**
     * Stores a cell only if the slot is still empty, then returns whatever the slot holds. If two
     * threads link the same site at once, both run the bootstrap, but the first stored cell is
     * returned to both and the other is discarded.
     */
    static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
      return cells.get(cell);
    }
    
    /**
     * Rethrows the same stored LinkageError instance on each call, so its stack trace comes from
     * the first failure.
     */
    Object get() {
      if (this.error != null)
        throw this.error; 
      return this.value;
    }
    
    /**
     * Invokes the bootstrap with a lookup, a name, a MethodType and a string, then checks the
     * result. arguments[2] is the expected MethodType, and the linked target's type must equal it
     * exactly.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        // A bootstrap result that is not a CallSite becomes a ClassCastException, which the catch
        // below wraps.
        if (!(made instanceof CallSite))
          throw new ClassCastException(); 
        // The target's type must equal the requested type exactly. Otherwise
        // WrongMethodTypeException is thrown and then wrapped in BootstrapMethodError.
        if (!((CallSite)made).getTarget().type().equals(arguments[2]))
          throw new WrongMethodTypeException(); 
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        // BootstrapMethodError is itself a LinkageError, so wrapped failures are also stored by
        // the wrappers and rethrown by get.
        throw new BootstrapMethodError(throwable);
      } 
    }
    
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
        throw new BootstrapMethodError(); 
      try {
        return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      } 
    }
    
    /**
     * Maps a reflective lookup failure to the closest LinkageError. A cause that is already a
     * LinkageError is returned as is. IllegalAccessException, NoSuchMethodException and
     * NoSuchFieldException get their matching errors, anything else becomes
     * IncompatibleClassChangeError, and each keeps the message.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError)
        return (LinkageError)thrown.getCause(); 
      LinkageError linkageError = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException)
        linkageError = new IllegalAccessError(thrown.getMessage()); 
      if (thrown instanceof NoSuchMethodException)
        linkageError = new NoSuchMethodError(thrown.getMessage()); 
      if (thrown instanceof NoSuchFieldException)
        linkageError = new NoSuchFieldError(thrown.getMessage()); 
      // The cause is the original cause when one exists, otherwise the exception itself, so the
      // reflective detail stays in the chain.
      linkageError.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
      return linkageError;
    }
    
    /**
     * The cast to T is erased, so any Throwable, checked or not, leaves this method without being
     * declared or wrapped. Callers write throw pass(t) only so the compiler sees the path end.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T)thrown;
    }
  }
}
