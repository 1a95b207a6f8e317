/*
 * Reads a table of tagged, variable-length entries from a byte source and turns each entry into a
 * constant object held in an A table. The slot count comes from offset 8 and the entries start at
 * offset 10; the tag widths follow the JVM class-file constant-pool layout. Work is lazy: the
 * first a() or b() call runs parse(). parse() first walks the entries to record each slot's start
 * offset and the end offset, then builds constants recursively, so an entry that refers to another
 * slot resolves and caches that slot first. If a k writer was set with a(k) before that first
 * call, every byte range is also reported with a describing text. Almost every helper call goes
 * through a CallSite that is linked on first use and cached in the shared CallLinkage cells.
 */
package com.android.dx.a.c;

import com.android.dx.a.e.j;
import com.android.dx.a.e.k;
import com.android.dx.d.c.A;
import com.android.dx.d.c.l;
import com.android.dx.d.c.m;
import com.android.dx.d.c.n;
import com.android.dx.d.c.o;
import com.android.dx.d.c.t;
import com.android.dx.d.c.v;
import com.android.dx.d.c.w;
import com.android.dx.d.c.y;
import com.android.dx.d.c.z;
import com.android.dx.d.d.c;
import com.android.dx.f.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instance state changes without locking. The static call-site cells are shared by every instance
 * through an atomic array, so linking happens once per process, not once per object.
 */
public final class a_2 {
  /**
   * Source of all reads; every offset in this class is a position in it, and each read goes
   * through a linked helper site.
   */
  private final e bytes;
  /**
   * Slot-indexed cache of built constants. parseConstant fills a slot once and only on success. A
   * string-tag slot stores the very object held by the slot it refers to.
   */
  private final A constants;
  /**
   * Start offset of each slot's entry. Slot 0, and the slot after each two-slot entry, stay 0;
   * parse() reads 0 as "no entry here".
   */
  private final int[] offsets;
  /**
   * -1 until the scan finishes. After that it is the offset just past the last entry, which also
   * closes the final entry's annotated range.
   */
  private int codeEnd;
  /**
   * Optional annotation target; when it is null, parse() builds no description texts at all.
   */
  private k writer;

  public a_2(e bytes) {
    // The count read at offset 8 sizes both tables before any field is set. A count of 5 gives
    // slots 0 to 4; slot 0 is never filled because the scan starts at 1.
    int entryCount = readEntryCount(bytes, 8);
    this.bytes = bytes;
    this.constants = new A(entryCount);
    this.offsets = new int[entryCount];
    this.codeEnd = -1;
  }

  /**
   * Takes effect only if called before the first a() or b(), because parse() runs once and is the
   * only place the writer is used.
   */
  public void a(k writer) {
    this.writer = writer;
  }

  /**
   * Triggers the lazy parse and returns the offset just past the table, where a caller can go on
   * reading what follows.
   */
  public int a() {
    ensureParsed();
    return codeEnd;
  }

  /**
   * Triggers the lazy parse and returns the filled table; a slot left at 0 in offsets has no entry
   * here.
   */
  public A b() {
    ensureParsed();
    return constants;
  }

  private void ensureParsed() {
    // The guard rests only on codeEnd. scanInstructions sets it after every entry has been walked,
    // so a scan that throws leaves -1 and the next call scans again.
    if (codeEnd < 0) parse();
  }

  private void parse() {
    // Must come first: parseConstant reads offsets, and the range loop below needs codeEnd as the
    // end of the last entry.
    scanInstructions();
    if (writer != null) {
      // Marks the two bytes at offset 8 with a label followed by the slot count as text.
      writer.a(bytes, 8, 2, toStringValue(appendValue(appendLabel(new StringBuilder(), b$a
          .Q("")), intToText(offsets.length))));
      // A zero-length mark at offset 10, where the entries begin. The a(1) that follows pairs with
      // the a(-1) after the entry loop, bracketing the per-entry annotations.
      writer.a(bytes, 10, 0, b$a.Q(""));
      writer.a(1);
    }
    // Records the slots that parseConstant built from text entries (tag 1); the annotation loop
    // uses it to choose the comment form.
    BitSet visited = new BitSet(offsets.length);
    for (int i = 1; i < offsets.length; i = i + 1) {
      // Skips slots with no entry, and slots already filled while resolving an earlier entry's
      // reference. For example, if slot 2 refers to slot 5, slot 5 is built during i=2 and skipped
      // at i=5.
      if ((offsets[i] != 0) && (constantAt(constants, i) == null)) parseConstant(i, visited);
    }
    if (writer != null) {
      for (int i = 1; i < offsets.length; i = i + 1) {
        com.android.dx.d.c.a_2 c = constantSlot(constants, i);
        // Only filled slots get a range; slots with offset 0 never hold a constant, so they are
        // passed over here.
        if (c != null) {
          int start = offsets[i];
          int end = codeEnd;
          // The range ends at the next non-zero offset, skipping the empty second slot of a
          // two-slot entry. A long entry at slot 3 starting at 20, with offsets[4]=0 and
          // offsets[5]=29, covers 9 bytes; the last entry ends at codeEnd.
          for (int j = i + 1; j < offsets.length; j = j + 1) {
            int candidate = offsets[j];
            if (candidate != 0) {
              end = candidate;
              break;
            }
          }
          // Both comment forms include the slot index and the constant's text. They differ only in
          // surrounding labels, chosen by whether the slot was built from a text entry.
          String comment = isMarked(visited, i) ? stringValue2(appendSpan(appendIndex(appendKey(appendPair(new StringBuilder(), indexText(i)), b$a
              .Q("")), toStringOf(c)), b$a.Q("")))
              : commentText(appendTail(appendHead(appendGap(new StringBuilder(), entryIndexText(i)), b$a.Q("")), c.toString()));
          writer.a(bytes, start, end - start, comment);
        }
      }
      // Closes the bracket opened by a(1); then a zero-length mark at codeEnd marks the end of the
      // table.
      writer.a(-1);
      writer.a(bytes, codeEnd, 0, b$a.Q(""));
    }
  }

  private void scanInstructions() {
    // The cursor is a byte offset and index is a slot number. Each step adds a byte advance to the
    // cursor and a slot width to the index.
    int cursor = 10;
    int index = 1;
    while (index < offsets.length) {
      offsets[index] = cursor;
      // The tag byte at the cursor alone decides how many bytes and slots the entry takes.
      int opcode = readOpcode(bytes, cursor);
      int width;
      try {
        switch (opcode) {
          case 1: {
            width = 1;
            // Length-prefixed entry. The value read just after the tag is the payload length, and
            // +3 covers the tag plus the length field. A length of 4 at offset 10 puts the next
            // entry at 17.
            cursor = cursor + readOperandSize(bytes, cursor + 1) + 3;
            break;
          }
          case 9:
          case 10:
          case 3:
          case 4:
          case 11:
          case 12: {
            // Tags with a 4-byte payload: one tag byte plus four, so five bytes and one slot.
            width = 1;
            cursor = cursor + 5;
            break;
          }
          case 5:
          case 6: {
            // 8-byte payloads take two slots. The second slot's offset is never written and stays
            // 0, which parse() treats as empty.
            width = 2;
            cursor = cursor + 9;
            break;
          }
          case 7:
          case 8: {
            width = 1;
            // A 2-byte payload: tag plus two bytes.
            cursor = cursor + 3;
            break;
          }
          case 16: {
            // Tags 16, 15 and 18 are recognized but refused; each stops the scan with j.
            throw new j(b$a.Q(""));
          }
          case 15: {
            throw new j(b$a.Q(""));
          }
          case 18: {
            throw new j(b$a.Q(""));
          }
          default: {
            // Any other tag stops the scan, with the tag value in the message.
            throw new j(errorText2(appendCodeText(appendMessage(new StringBuilder(), b$a
                .Q("")), codeText(opcode))));
          }
        }
      } catch (j ex) {
        // Adds the slot index and cursor to the exception and rethrows it; codeEnd stays -1, so a
        // later call starts the scan over.
        reportError(ex, errorPrefix(appendCode(appendLine(appendStart(appendOffset(new StringBuilder(), b$a
            .Q("")), offsetText(index)), b$a.Q("")), offsetText2(cursor))));
        throw ex;
      }
      // The index can step past offsets.length when a two-slot entry comes last; the loop test
      // then ends the walk.
      index = index + width;
    }
    // Set only once the whole walk succeeds; this is what makes ensureParsed consider the table
    // scanned.
    codeEnd = cursor;
  }

  /**
   * Builds the constant for one slot, recursing into the slots it refers to, and stores it only if
   * building succeeds. The returned object is the same one cached in constants.
   */
  private com.android.dx.d.c.a_2 parseConstant(int index, BitSet visited) {
    com.android.dx.d.c.a_2 cached = constantSlot2(constants, index);
    // A memo hit returns the stored object, so a slot referenced from many entries is built once
    // and shared.
    if (cached != null) return cached;
    int entryOffset = offsets[index];
    com.android.dx.d.c.a_2 made;
    try {
      // The tag at the slot's start offset picks the kind; reference fields follow right after the
      // tag at +1 and +3.
      int tag = readTag(bytes, entryOffset);
      switch (tag) {
        case 7: {
          // The referenced slot must hold a text entry. Its descriptor text is turned into a c and
          // wrapped in a z.
          y name = (y)parseConstant(readNextInt(bytes, entryOffset + 1), visited);
          made = new z(newTypeDescriptor(descriptorText(name)));
          break;
        }
        case 10: {
          // Tags 10, 9 and 11 share one shape: an owner built from the slot read at +1 and a
          // name-and-type pair built from the slot read at +3. They differ only in result type (v,
          // l, o).
          z owner = (z)parseConstant(readRefA(bytes, entryOffset + 1), visited);
          w tuple = (w)parseConstant(readRefB(bytes, entryOffset + 3), visited);
          made = new v(owner, tuple);
          break;
        }
        case 1: {
          made = readUtf8(entryOffset);
          // Only text entries set the visited bit, which later selects the text comment form in
          // parse().
          markVisited(visited, index);
          break;
        }
        case 12: {
          // Both referenced slots must be text entries: the first gives the name, the second the
          // type.
          y name = (y)parseConstant(readRefE(bytes, entryOffset + 1), visited);
          y type = (y)parseConstant(readRefF(bytes, entryOffset + 3), visited);
          made = new w(name, type);
          break;
        }
        case 5: {
          // The 8-byte value read after the tag becomes a long constant; this is one of the
          // two-slot kinds from the scan.
          made = newLong(readLongAt(bytes, entryOffset + 1));
          break;
        }
        case 3: {
          // A 4-byte value becomes an int constant.
          made = newInt(readIndex(bytes, entryOffset + 1));
          break;
        }
        case 9: {
          z owner = (z)parseConstant(readFieldClass(bytes, entryOffset + 1), visited);
          w tuple = (w)parseConstant(readFieldNameType(bytes, entryOffset + 3), visited);
          made = new l(owner, tuple);
          break;
        }
        case 11: {
          z owner = (z)parseConstant(readRefC(bytes, entryOffset + 1), visited);
          w tuple = (w)parseConstant(readRefD(bytes, entryOffset + 3), visited);
          made = new o(owner, tuple);
          break;
        }
        case 18: {
          // Tags 18, 15 and 16 are refused here as in the scan; the scan already rejects them, so
          // these throws guard direct calls.
          throw new j(a$a.k(""));
        }
        case 4: {
          // A float constant built from an int read after the tag, which holds the value's bits.
          made = newFloat(readTwoIndex(bytes, entryOffset + 1));
          break;
        }
        case 15: {
          throw new j(a$a.k(""));
        }
        case 8: {
          // Returns the referenced text constant itself rather than a new wrapper, so this slot
          // and the referenced slot share one object.
          made = parseConstant(readStringIndex(bytes, entryOffset + 1), visited);
          break;
        }
        case 16: {
          throw new j(a$a.k(""));
        }
        case 6: {
          // A double constant built from the 8-byte value after the tag; the second two-slot kind.
          made = newDouble(readLongAt2(bytes, entryOffset + 1));
          break;
        }
        default: {
          // An unknown tag fails with the tag in the message.
          throw new j(errorLabel(appendFrame(appendBlock(new StringBuilder(), a$a
              .k("")), nodeText(tag))));
        }
      }
    } catch (j ex) {
      // Each recursion level that catches adds its own slot index and offset before rethrowing. A
      // failure three references deep therefore carries three context notes.
      reportError2(ex, errorText3(appendNode(appendEdge(appendPath(appendRoot(new StringBuilder(), a$a
          .k("")), indexText2(index)), a$a.k("")), nodeText2(entryOffset))));
      throw ex;
    } catch (RuntimeException ex) {
      // Other runtime failures are wrapped in j so callers see one exception type. This includes a
      // ClassCastException when a referenced slot holds the wrong kind.
      j wrapped = new j(ex);
      reportError3(wrapped, nameText(appendType(appendName(appendHeader(appendBody(new StringBuilder(), a$a
          .k("")), labelText(index)), a$a.k("")), labelText2(entryOffset))));
      throw wrapped;
    }
    // Reached only on success, so a failed slot stays empty and may be retried by a later call.
    storeStatement(constants, index, made);
    return made;
  }

  private y readUtf8(int entryOffset) {
    // The length is read right after the tag, and the text bytes follow the 2-byte length field.
    int length = readLength(bytes, entryOffset + 1);
    int valueOffset = entryOffset + 3;
    // A slice from valueOffset to valueOffset+length; an entry at 40 with length 6 covers bytes 43
    // to 48.
    e value = newByteSlice(bytes, valueOffset, valueOffset + length);
    try {
      // Rejection of the bytes by y surfaces as IllegalArgumentException, which is turned into j
      // so parseConstant reports it with context.
      return new y(value);
    } catch (IllegalArgumentException ex) {
      throw new j(ex);
    }
  }

  // Decodes the link target from the call-site data and binds it to a constant call site.
  private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type,
      String data) {
    int counter = 0;
    Object value = null;
    // Each try sets state to 2 first. The body therefore runs once: success returns, and an
    // exception's continue retests state and leaves the loop.
    int state = 0;
    Exception failure = null;
    while (state == 0) {
      MethodHandle handle;
      try {
        state = 2;
        int mixA = 0;
        int mixB = 0;
        int mixC = 0;
        int mixD = 0;
        // The first eight characters of the name form four ints, each packing two characters with
        // the later one in the upper half, e.g. ('b'<<16)|'a'. A shorter name throws inside the
        // try and ends in BootstrapMethodError.
        int[] key = new int[4];
        char[] nameChars = name.toCharArray();
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        // The data characters are transformed in place; the result is read as a length-prefixed
        // layout below.
        char[] decoded = data.toCharArray();
        int length = decoded.length;
        for (int pos = 0; pos < length; pos++) {
          // At every eighth position, 48 rounds advance the four mixers using key[round % 4] +
          // round. The mixers carry over between blocks, so each block of eight gets fresh values.
          if ((pos % 8) == 0) {
            for (int round = 0; round <= 47; round++) {
              mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (key[round % 4] + round);
              mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (key[round % 4] + round);
              mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (key[round % 4] + round);
              mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (key[round % 4] + round);
            }
          }
          // Positions 0, 2, 4 and 6 of a block use the upper 16 bits of mixA or mixC. Positions 1,
          // 3, 5 and 7 use mixB or mixD, whose upper bits the char cast drops.
          switch (pos % 8) {
            case 0:
              decoded[pos] = (char)(decoded[pos] ^ (mixA >> 16));
              break;
            case 1:
              decoded[pos] = (char)(decoded[pos] ^ mixB);
              break;
            case 2:
              decoded[pos] = (char)(decoded[pos] ^ (mixC >> 16));
              break;
            case 3:
              decoded[pos] = (char)(decoded[pos] ^ mixD);
              break;
            case 4:
              decoded[pos] = (char)(decoded[pos] ^ (mixA >> 16));
              break;
            case 5:
              decoded[pos] = (char)(decoded[pos] ^ mixB);
              break;
            case 6:
              decoded[pos] = (char)(decoded[pos] ^ (mixC >> 16));
              break;
            case 7:
              decoded[pos] = (char)(decoded[pos] ^ mixD);
              break;
            default:
              break;
          }
        }
        // Layout of the result: decoded[0] is the kind, decoded[1] is a length L, and chars 2 to
        // L+1 give the class name loaded by Class.forName.
        Class<?> owner = Class.forName(new String(decoded, 2, decoded[1]));
        MethodHandle target;
        // A kind of 184 resolves a static method; every other value resolves a virtual one on the
        // owner class.
        switch (decoded[0]) {
          case 184: {
            // decoded[L+2] is the method-name length M, the name starts at L+3, and the descriptor
            // runs from L+M+3 to the end. With L=5 and M=3, the name is chars 8 to 10 and the
            // descriptor starts at 11.
            target = lookup.findStatic(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                    decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), a_2.class.getClassLoader()));
            break;
          }
          default:
            target = lookup.findVirtual(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                    decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), a_2.class.getClassLoader()));
            break;
        }
        // Adapts the resolved handle to the site's requested type; an incompatible shape throws,
        // is caught, and ends in BootstrapMethodError.
        handle = target.asType(type);
      } catch (Exception ex) {
        failure = ex;
        continue;
      }
      // A constant call site never changes target, so CallLinkage can cache it for the life of the
      // process.
      return new ConstantCallSite(handle);
    }
    Exception lastFailure = failure;
    // Every failure path ends here with a BootstrapMethodError that carries no cause.
    throw new BootstrapMethodError();
  }

  /**
   * Every wrapper below follows this pattern with its own cell: link a call site on first use,
   * cache it, then invoke it. This one uses cell 0 and gives the constructor its slot count.
   */
  private static int readEntryCount(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(0);
    if (linked == null) {
      try {
        // site() runs the bootstrap handle and checks that the produced target type equals
        // intObjIntType. A mismatch fails at link time instead of at the call.
        linked = CallLinkage.keep(0,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        // The link error is kept in the cell, so every later call rethrows the same error instead
        // of trying to link again.
        linked = CallLinkage.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs the static call shape (Object, int)int to match the site type exactly.
      // That is why receivers are typed Object and the result is cast back.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      // Rethrows the target's failure unchanged, checked or not, without wrapping.
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 1 caches a handle to a static method of this class with the bootstrapType shape. Every
   * other cell's linking goes through this handle.
   */
  private static MethodHandle bootstrapHandle() {
    CallLinkage linked = CallLinkage.cells.get(1);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(a_2.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // Reflective lookup failures are turned into a matching LinkageError, so the cell can
        // store them like any other link failure.
        linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
      } catch (LinkageError error) {
        linked = CallLinkage.keep(1, null, error);
      }
    }
    // Rethrows a stored link failure on every call after the first failed lookup.
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // The type (Lookup, String, MethodType, String)Object, matching the argument order site()
    // passes: lookup, name, type, data.
    Class<?>[] _t = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
    return MethodType.methodType(Object.class, _t);
  }

  private static MethodType intObjIntType() {
    // The shape (Object, int)int shared by every int-reading site that takes a source and an
    // offset.
    Class<?>[] _t = { Object.class, int.class };
    return MethodType.methodType(int.class, _t);
  }

  /**
   * Cell 2; turns the finished header builder into the text written for offsets 8 to 9.
   */
  private static String toStringValue(Object value) {
    CallLinkage linked = CallLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(2,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(2, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType stringObjType() {
    // The shape (Object)String, used by every site that turns a builder or object into text.
    Class<?>[] _t = { Object.class };
    return MethodType.methodType(String.class, _t);
  }

  /**
   * Cell 3; appends the slot-count text to the header builder.
   */
  private static StringBuilder appendValue(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(3,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(3, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType builderType() {
    // The shape (Object, Object)StringBuilder, shared by every append step; each returns the
    // builder so the calls can nest.
    Class<?>[] _t = { Object.class, Object.class };
    return MethodType.methodType(StringBuilder.class, _t);
  }

  /**
   * Cell 4; appends the header label to a fresh builder before the count is added.
   */
  private static StringBuilder appendLabel(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(4,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(4, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 5; the slot count as text for the header annotation.
   */
  private static String intToText(int value) {
    CallLinkage linked = CallLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(5,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(5, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType intTextType() {
    // The shape (int)String, shared by every site that renders an index, offset or tag as text.
    Class<?>[] _t = { int.class };
    return MethodType.methodType(String.class, _t);
  }

  /**
   * Cell 6; parse() uses it to test whether a slot is already filled before building it.
   */
  private static com.android.dx.d.c.a_2 constantAt(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(6,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(6, null, error);
      }
    }
    try {
      return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType constantType() {
    // The shape (Object, int) returning a constant, used by the three slot-lookup sites.
    Class<?>[] _t = { Object.class, int.class };
    return MethodType.methodType(com.android.dx.d.c.a_2.class, _t);
  }

  /**
   * Cell 7; reads a slot's constant in the annotation loop, where null means nothing to annotate.
   */
  private static com.android.dx.d.c.a_2 constantSlot(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(7,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(7, null, error);
      }
    }
    try {
      return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 8; tests a slot's bit in the visited set to choose the comment form.
   */
  private static boolean isMarked(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(8);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(8,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(8, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType booleanType() {
    // The shape (Object, int)boolean, used only by the visited-bit test.
    Class<?>[] _t = { Object.class, int.class };
    return MethodType.methodType(boolean.class, _t);
  }

  /**
   * Cell 9; finishes the comment for a slot built from a text entry.
   */
  private static String stringValue2(Object value) {
    CallLinkage linked = CallLinkage.cells.get(9);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(9,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(9, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 10; the last append of the text-entry comment.
   */
  private static StringBuilder appendSpan(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(10);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(10,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 11; appends the constant's text to the text-entry comment.
   */
  private static StringBuilder appendIndex(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(11);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(11,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(11, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 12; appends the middle label of the text-entry comment.
   */
  private static StringBuilder appendKey(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(12);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(12,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(12, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 13; starts the text-entry comment with the slot index.
   */
  private static StringBuilder appendPair(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(13);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(13,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(13, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 14; the slot index as text for the text-entry comment.
   */
  private static String indexText(int value) {
    CallLinkage linked = CallLinkage.cells.get(14);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(14,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(14, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 15; the constant's text placed in the text-entry comment.
   */
  private static String toStringOf(Object value) {
    CallLinkage linked = CallLinkage.cells.get(15);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(15,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(15, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 16; finishes the comment for slots not built from text entries.
   */
  private static String commentText(Object value) {
    CallLinkage linked = CallLinkage.cells.get(16);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(16,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(16, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 17; appends the constant's toString text to the other comment form.
   */
  private static StringBuilder appendTail(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(17);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(17,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(17, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 18; appends the label between index and value in the other comment form.
   */
  private static StringBuilder appendHead(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(18);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(18,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(18, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 19; starts the other comment form with the slot index.
   */
  private static StringBuilder appendGap(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(19);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(19,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(19, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 20; the slot index as text for the other comment form.
   */
  private static String entryIndexText(int value) {
    CallLinkage linked = CallLinkage.cells.get(20);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(20,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(20, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 21; reads the tag at the scan cursor, which decides each entry's width.
   */
  private static int readOpcode(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(21);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(21,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(21, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 22; reads the payload length of a length-prefixed entry, just after its tag.
   */
  private static int readOperandSize(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(22);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(22,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(22, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 23; finishes the unknown-tag message thrown by the scan.
   */
  private static String errorText2(Object value) {
    CallLinkage linked = CallLinkage.cells.get(23);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(23,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(23, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 24; appends the tag text to the unknown-tag message.
   */
  private static StringBuilder appendCodeText(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(24);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(24,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(24, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 25; starts the unknown-tag message with its label.
   */
  private static StringBuilder appendMessage(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(25);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(25,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(25, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 26; the unrecognized tag as text.
   */
  private static String codeText(int value) {
    CallLinkage linked = CallLinkage.cells.get(26);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(26,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(26, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 27; adds context text to a scan failure before it is rethrown.
   */
  private static void reportError(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(27);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(27,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(27, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType voidPairType() {
    // The shape (Object, Object)void, used by the three error-context sites.
    Class<?>[] _t = { Object.class, Object.class };
    return MethodType.methodType(void.class, _t);
  }

  /**
   * Cell 28; finishes the scan-failure context text.
   */
  private static String errorPrefix(Object value) {
    CallLinkage linked = CallLinkage.cells.get(28);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(28,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(28, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 29; appends the cursor offset text to the scan context.
   */
  private static StringBuilder appendCode(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(29);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(29,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(29, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 30; appends the label before the cursor offset.
   */
  private static StringBuilder appendLine(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(30);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(30,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(30, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 31; appends the slot index text to the scan context.
   */
  private static StringBuilder appendStart(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(31);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(31,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(31, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 32; starts the scan context with its label.
   */
  private static StringBuilder appendOffset(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(32);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(32,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(32, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 33; the failing slot index as text.
   */
  private static String offsetText(int value) {
    CallLinkage linked = CallLinkage.cells.get(33);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(33,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(33, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 34; the cursor offset at failure as text.
   */
  private static String offsetText2(int value) {
    CallLinkage linked = CallLinkage.cells.get(34);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(34,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(34, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 35; the memo lookup at the top of parseConstant, where null means build now.
   */
  private static com.android.dx.d.c.a_2 constantSlot2(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(35);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(35,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(35, null, error);
      }
    }
    try {
      return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 36; reads the tag at a slot's start offset for parseConstant.
   */
  private static int readTag(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(36);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(36,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(36, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 37; sets a slot's bit in the visited set when a text entry is built.
   */
  private static void markVisited(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(37);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(37,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntVoidType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(37, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType objIntVoidType() {
    // The shape (Object, int)void, used only to set visited bits.
    Class<?>[] _t = { Object.class, int.class };
    return MethodType.methodType(void.class, _t);
  }

  /**
   * Cell 38; makes an int constant from the 4-byte value of tag 3.
   */
  private static n newInt(int value) {
    CallLinkage linked = CallLinkage.cells.get(38);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(38,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intConstantType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(38, null, error);
      }
    }
    try {
      return (n) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType intConstantType() {
    // The shape (int) returning n, the int-constant type.
    Class<?>[] _t = { int.class };
    return MethodType.methodType(n.class, _t);
  }

  /**
   * Cell 39; reads the 4-byte value of an int entry at +1.
   */
  private static int readIndex(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(39);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(39,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(39, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 40; makes a float constant from the int bits of tag 4.
   */
  private static m newFloat(int value) {
    CallLinkage linked = CallLinkage.cells.get(40);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(40,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", floatType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(40, null, error);
      }
    }
    try {
      return (m) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType floatType() {
    // The shape (int) returning m, the float-constant type.
    Class<?>[] _t = { int.class };
    return MethodType.methodType(m.class, _t);
  }

  /**
   * Cell 41; reads the 4-byte bits of a float entry at +1.
   */
  private static int readTwoIndex(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(41);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(41,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(41, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 42; makes a long constant from the 8-byte value of tag 5.
   */
  private static t newLong(long value) {
    CallLinkage linked = CallLinkage.cells.get(42);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(42,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(42, null, error);
      }
    }
    try {
      return (t) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType longType() {
    // The shape (long) returning t, the long-constant type.
    Class<?>[] _t = { long.class };
    return MethodType.methodType(t.class, _t);
  }

  /**
   * Cell 43; reads the 8-byte value of a long entry at +1.
   */
  private static long readLongAt(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(43);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(43,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readLongType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(43, null, error);
      }
    }
    try {
      return (long) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType readLongType() {
    // The shape (Object, int)long, used by both 8-byte readers.
    Class<?>[] _t = { Object.class, int.class };
    return MethodType.methodType(long.class, _t);
  }

  /**
   * Cell 44; makes a double constant from the 8-byte bits of tag 6.
   */
  private static com.android.dx.d.c.j newDouble(long value) {
    CallLinkage linked = CallLinkage.cells.get(44);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(44,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(44, null, error);
      }
    }
    try {
      return (com.android.dx.d.c.j) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType doubleType() {
    // The shape (long) returning com.android.dx.d.c.j, the double-constant type.
    Class<?>[] _t = { long.class };
    return MethodType.methodType(com.android.dx.d.c.j.class, _t);
  }

  /**
   * Cell 45; reads the 8-byte bits of a double entry at +1.
   */
  private static long readLongAt2(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(45);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(45,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readLongType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(45, null, error);
      }
    }
    try {
      return (long) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 46; reads the slot index a tag-7 entry refers to.
   */
  private static int readNextInt(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(46);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(46,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(46, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 47; turns descriptor text into the c that a z wraps.
   */
  private static c newTypeDescriptor(Object value) {
    CallLinkage linked = CallLinkage.cells.get(47);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(47,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptorType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(47, null, error);
      }
    }
    try {
      return (c) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType descriptorType() {
    // The shape (Object) returning c, used only by the descriptor site.
    Class<?>[] _t = { Object.class };
    return MethodType.methodType(c.class, _t);
  }

  /**
   * Cell 48; gets the descriptor text from the referenced text constant.
   */
  private static String descriptorText(Object value) {
    CallLinkage linked = CallLinkage.cells.get(48);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(48,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(48, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 49; reads the slot index a tag-8 entry refers to.
   */
  private static int readStringIndex(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(49);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(49,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(49, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 50; reads the owner slot index of a tag-9 entry at +1.
   */
  private static int readFieldClass(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(50);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(50,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(50, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 51; reads the name-and-type slot index of a tag-9 entry at +3.
   */
  private static int readFieldNameType(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(51);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(51,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(51, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 52; reads the owner slot index of a tag-10 entry.
   */
  private static int readRefA(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(52);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(52,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(52, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 53; reads the name-and-type slot index of a tag-10 entry.
   */
  private static int readRefB(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(53);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(53,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(53, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 54; reads the owner slot index of a tag-11 entry.
   */
  private static int readRefC(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(54);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(54,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(54, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 55; reads the name-and-type slot index of a tag-11 entry.
   */
  private static int readRefD(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(55);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(55,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(55, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 56; reads the name slot index of a tag-12 entry.
   */
  private static int readRefE(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(56);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(56,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(56, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 57; reads the type slot index of a tag-12 entry.
   */
  private static int readRefF(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(57);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(57,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(57, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 58; finishes the unknown-tag message thrown by parseConstant.
   */
  private static String errorLabel(Object value) {
    CallLinkage linked = CallLinkage.cells.get(58);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(58,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(58, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 59; appends the tag text to that message.
   */
  private static StringBuilder appendFrame(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(59);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(59,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(59, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 60; starts that message with its label.
   */
  private static StringBuilder appendBlock(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(60);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(60,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(60, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 61; the unknown tag as text.
   */
  private static String nodeText(int value) {
    CallLinkage linked = CallLinkage.cells.get(61);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(61,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(61, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 62; adds context to a j failure at each level of parseConstant.
   */
  private static void reportError2(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(62);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(62,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(62, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 63; finishes that context text.
   */
  private static String errorText3(Object value) {
    CallLinkage linked = CallLinkage.cells.get(63);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(63,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(63, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 64; appends the entry-offset text.
   */
  private static StringBuilder appendNode(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(64);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(64,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(64, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 65; appends the label before the offset.
   */
  private static StringBuilder appendEdge(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(65);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(65,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(65, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 66; appends the slot-index text.
   */
  private static StringBuilder appendPath(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(66);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(66,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(66, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 67; starts the context with its label.
   */
  private static StringBuilder appendRoot(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(67);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(67,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(67, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 68; the slot index as text for j failures.
   */
  private static String indexText2(int value) {
    CallLinkage linked = CallLinkage.cells.get(68);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(68,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(68, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 69; the entry offset as text for j failures.
   */
  private static String nodeText2(int value) {
    CallLinkage linked = CallLinkage.cells.get(69);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(69,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(69, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 70; adds context to a wrapped runtime failure before it is rethrown.
   */
  private static void reportError3(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(70);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(70,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(70, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 71; finishes the runtime-failure context text.
   */
  private static String nameText(Object value) {
    CallLinkage linked = CallLinkage.cells.get(71);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(71,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(71, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 72; appends the entry-offset text.
   */
  private static StringBuilder appendType(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(72);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(72,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(72, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 73; appends the label before the offset.
   */
  private static StringBuilder appendName(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(73);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(73,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(73, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 74; appends the slot-index text.
   */
  private static StringBuilder appendHeader(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(74);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(74,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(74, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 75; starts the runtime-failure context with its label.
   */
  private static StringBuilder appendBody(Object receiver, Object argument) {
    CallLinkage linked = CallLinkage.cells.get(75);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(75,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(75, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 76; the slot index as text for runtime failures.
   */
  private static String labelText(int value) {
    CallLinkage linked = CallLinkage.cells.get(76);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(76,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(76, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 77; the entry offset as text for runtime failures.
   */
  private static String labelText2(int value) {
    CallLinkage linked = CallLinkage.cells.get(77);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(77,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(77, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 78; stores a built constant into its slot, the last step of a successful parseConstant.
   */
  private static void storeStatement(Object receiver, int index, Object value) {
    CallLinkage linked = CallLinkage.cells.get(78);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(78,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", storeType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(78, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver, index, value);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType storeType() {
    // The shape (Object, int, Object)void: table, slot and value.
    Class<?>[] _t = { Object.class, int.class, Object.class };
    return MethodType.methodType(void.class, _t);
  }

  /**
   * Cell 79; reads the payload length of a text entry at +1.
   */
  private static int readLength(Object receiver, int argument) {
    CallLinkage linked = CallLinkage.cells.get(79);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(79,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjIntType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(79, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  /**
   * Cell 80, the last cell; cuts the text bytes from start up to end out of the source.
   */
  private static e newByteSlice(Object receiver, int start, int end) {
    CallLinkage linked = CallLinkage.cells.get(80);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(80,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteSliceType(), ""),
            null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(80, null, error);
      }
    }
    try {
      return (e) ((CallSite) linked.get()).getTarget().invokeExact(receiver, start, end);
    } catch (Throwable thrown) {
      throw passUnchecked(thrown);
    }
  }

  private static MethodType byteSliceType() {
    // The shape (Object, int, int) returning e, the byte-slice type.
    Class<?>[] _t = { Object.class, int.class, int.class };
    return MethodType.methodType(e.class, _t);
  }

  // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on each use.
  private static final class CallLinkage {
    /**
     * 81 cells cover indices 0 to 80, exactly one per site used above; a new site needs a new
     * index and a larger size.
     */
    static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(21 + 60);
    /**
     * The linked object: a CallSite for most cells, a MethodHandle for cell 1.
     */
    final Object value;
    /**
     * A non-null value here makes get() fail on every use.
     */
    final LinkageError error;

    CallLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallLinkage keep(int ordinal, Object value, LinkageError error) {
      // compareAndSet installs only into an empty cell. Threads that race to link all get back the
      // single winning entry, and a stored failure stays for good.
      cells.compareAndSet(ordinal, null, new CallLinkage(value, error));
      return cells.get(ordinal);
    }

    Object get() {
      // A stored link failure is rethrown as the same error object on each call.
      if (error != null) throw error;
      return value;
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // Refuses a bootstrap handle whose first parameter is not a Lookup, before invoking it.
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        Object raw = bootstrap.invokeWithArguments(args);
        // Passes the result through an identity handle on the class given as args[2], which fails
        // if the value is not of that type.
        return MethodHandles.identity((Class<?>) args[2]).invoke(raw);
      } catch (Error error) {
        throw error;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        // args is passed in order: lookup, name, type, data.
        Object raw = bootstrap.invokeWithArguments(args);
        if (!(raw instanceof CallSite)) throw new ClassCastException();
        // The target type must equal the requested type exactly, because callers use invokeExact.
        if (!((CallSite) raw).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return raw;
      } catch (Error error) {
        // Errors pass through unchanged; any other throwable becomes a BootstrapMethodError with
        // it as cause.
        throw error;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    static LinkageError failure(ReflectiveOperationException reflective) {
      // A LinkageError cause is returned as is. Otherwise the exception type picks the error, e.g.
      // NoSuchMethodException becomes NoSuchMethodError with the same message.
      if (reflective.getCause() instanceof LinkageError)
        return (LinkageError) reflective.getCause();
      LinkageError mapped = new IncompatibleClassChangeError(reflective.getMessage());
      if (reflective instanceof IllegalAccessException)
        mapped = new IllegalAccessError(reflective.getMessage());
      if (reflective instanceof NoSuchMethodException)
        mapped = new NoSuchMethodError(reflective.getMessage());
      if (reflective instanceof NoSuchFieldException)
        mapped = new NoSuchFieldError(reflective.getMessage());
      // The cause is the original cause when one exists, else the reflective exception itself.
      mapped.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
      return mapped;
    }
  }

  /**
   * Returns RuntimeException only so callers can write "throw passUnchecked(x)". It never returns
   * normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException passUnchecked(Throwable t) throws T {
    // The cast to T is erased, so any throwable, checked or not, is thrown as is without wrapping.
    throw (T) t;
  }
}
