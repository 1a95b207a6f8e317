/*
 * Writes an annotated dump of a byte array to a PrintStream, keeping a running address so that
 * each reported span is printed once, in order, with any skipped bytes printed before it. When
 * args.showHeader is set, every output line gets a hex column whose width comes from the
 * configured line width; otherwise only the wrapped, indented text is written. Almost every helper
 * call goes through a lazily linked call site: each private static helper owns one slot in a
 * shared 29-cell array, links it on first use through the bootstrap method, caches either the
 * resulting ConstantCallSite or the LinkageError, and then calls the target with invokeExact. The
 * bootstrap turns an encoded payload into a class, a method name and a descriptor, and adapts the
 * static or virtual handle it finds to the call site's type. Subclasses use the protected
 * accessors and print helpers, so the address, indent and width state is shared between them and
 * the span callback.
 */
package com.android.dx.command.dump;

import com.android.dx.a.b.l;
import com.android.dx.a.e.g;
import com.android.dx.a.e.k;
import com.android.dx.f.e;
import com.android.dx.f.n;

import java.io.IOException;
import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class DumpFormatter implements k {
    /**
     * Source bytes for every hex dump; the address and all offsets index into this array.
     */
    private final byte[] bytes;
    /**
     * Taken from args.showHeader; when true, each line gets a hex label area, and getLabelWidth is
     * nonzero only in that case.
     */
    private final boolean useColor;
    private final PrintStream out;
    /**
     * Total output line width. The indent, the label area and the wrapped content are all fitted
     * inside it.
     */
    private final int width;
    private final String sourceName;
    /**
     * Copied from args.hideWarnings and returned by isVerbose.
     */
    private final boolean verbose;
    protected DumpArgs args;
  /**
   * Bytes shown per hex row. It is always even and between 6 and 10, computed once from width in
   * the constructor.
   */
  private final int hexColumns;
    /**
     * Current nesting depth. It is changed only through a(int), which also rebuilds indentString
     * to match.
     */
    private int indentLevel;
    private String indentString;
    /**
     * Offset of the first byte not yet printed. It moves forward as spans are reported and can be
     * reset backwards when a span starts earlier.
     */
    private int address;
    public DumpFormatter(byte[] bytes, PrintStream out, String string5, DumpArgs args) {
      this.bytes = bytes;
      this.useColor = args.showHeader;
      this.out = out;
      // A width of zero or below falls back to 79 columns.
      this.width = (args.width > 0) ? args.width : 79;
      this.sourceName = string5;
      this.verbose = args.hideWarnings;
      this.indentLevel = 0;
      this.indentString =  this.useColor ? c$Main.s("") : "";
      this.address = 0;
      this.args = args;
      // Fits as many bytes per row as the width allows, rounded down to even. For width 79:
      // (74/15+1)=5, and 5&~1=4, which is raised to 6. For width 120: 115/15+1=8. For width 200
      // the result is 14, capped to 10.
      int cols = ((this.width - 5) / 15 + 1) & ~1;
      if (cols < 6) {
        cols = 6;
      } else if (cols > 10) {
        cols = 10;
      }
      this.hexColumns = cols;
    }


  /**
   * Chains three call sites: getPrototype on the site, then getDeclarations on that result, then
   * getOffset on the declarations, returning that int.
   */
  static final int readIndex(l site, boolean access) {
    return getOffset(
      getDeclarations(getPrototype(site))
    );
  }

  /**
   * Prints nothing and leaves address unchanged. Bytes covered by this call are printed later as a
   * gap by the span overload below, if a later span starts past them.
   */
  @Override
  public void a(e slice, int isIntact, String string3, String string4) {

  }

  /**
   * Prints nothing and leaves address unchanged, like the overload above, even though a value is
   * supplied.
   */
  @Override
  public void a(e slice, int isIntact, String string3, String string4, g value) {

      }
  /**
   * Adds i, which may be negative, to the nesting depth. The indent string is then rebuilt from
   * its base rather than patched, so it always holds exactly indentLevel units.
   */
  @Override
  public void a(int i) {
    this.indentLevel += i;
    this.indentString = (this.useColor) ? c$Main.s("") : "";
    for (int j = 0; j < this.indentLevel; j++) {
      // Each pass appends one indent unit to the string built so far, through the
      // appendTo/append/toText call sites.
      this.indentString = toText(
        append(
          appendTo(new StringBuilder(), this.indentString),
          c$Main.s("")
        )
      );
    }
  }
  
  /**
   * Reports one span of rawBytes bytes described by instructionName. The offset comes from the
   * slice, the int argument and the source bytes. The span is compared with the running address,
   * so any jump back or gap is shown first; the span is then printed and the address moves past
   * it.
   */
  @Override
  public void a(e slice, int isIntact, int rawBytes, String instructionName) {

    int offset = addressAt(slice, isIntact, getBytes());

    boolean shouldUseColor = isUseColor();

    // The span starts before bytes already printed. A single line built around the hex offset is
    // printed and the address is moved back, with no bytes dumped for the overlap.
    if (offset < this.address) {

      println(
        finish(
          appendAll(
            appendMore(
              appendMore2(new StringBuilder(), f$b.K("")),
              hexString(offset)
            ),
            f$b.K("")
          )
        )
      );
      // After this reset the span is printed from its own offset, so bytes between offset and the
      // old address appear a second time.
      this.address = offset;
      
    } else if (offset > this.address) {

      // Bytes between the current address and the span start are dumped as their own block,
      // labelled with text built from the offset. Example: address 0x10 and offset 0x18 dump 8 gap
      // bytes before the span. Without the header flag the hex part is an empty string.
      print(
        wrapText(
          shouldUseColor ? hexDump(this.address, offset - this.address) : "",
          decorate(
            appendDetail(
              appendDetail2(
                appendDetail3(new StringBuilder(), f$b.K("")),
                indexText(offset)
              ),
              f$b.K("")
            )
          )
        )
      );
      
      this.address = offset;
    }
    // The span itself is printed with its hex bytes (header flag only) beside instructionName.
    print(
      wrapText(shouldUseColor ? hexDump(offset, rawBytes) : "", instructionName)
    );
    // Example: offset 0x18 and rawBytes 4 leave the address at 0x1C, so a span reported next at
    // 0x1C causes no gap block.
    this.address += rawBytes;
  }
    
  protected final int getAddress() {
    return this.address;
  }
  
  /**
   * Sets the running address from the slice and the int argument without printing anything, so a
   * later span callback measures its gap from here.
   */
  protected final void setAddress(e slice, int isIntact) {
    this.address = readAddress(slice, isIntact, this.bytes);
  }
  
  protected final byte[] getBytes() {
    return this.bytes;
  }

  protected final String getSourceName() {
    return this.sourceName;
  }
  
  protected final boolean isVerbose() {
    return this.verbose;
  }
  
  protected final void print(String string) {
    printTo(this.out, string);
  }
  
  protected final void println(String string) {
    printlnTo(this.out, string);
  }

  protected final boolean isUseColor() {
    return this.useColor;
  }
  
  /**
   * Width of the hex label area: 5 columns plus two per byte plus one per pair of bytes. With 6
   * columns this is 5+12+3=20; with 10 it is 5+20+5=30. It is zero when the header flag is off.
   */
  protected final int getLabelWidth() {

    int width = 0;

    if (this.useColor) {
      int hf = this.hexColumns / 2;
      width = 5 + this.hexColumns * 2 + hf;
    }
    return width;
  }

  protected final int getContentWidth() {
    
    // The extra 1 accounts for one column between the label and the content, used only when labels
    // exist.
    int labelWidth = this.useColor ? (1 + getLabelWidth()) : 0;
    // Each indent level costs two columns. Example: width 79, 6 hex columns and indent 1 give
    // 79-21-2=56. Deep nesting can make the result small or negative.
    return this.width - labelWidth - this.indentLevel * 2;
  }

  /**
   * The address is passed both as the start in bytes and as the value used beside the dump, so
   * printed offsets match positions in the source array.
   */
  protected final String hexDump(int address, int length) {
    return dumpHex(this.bytes, address, length, address, this.hexColumns, 4);
  }

  /**
   * Returns hex and content laid out as finished lines, ending in a newline. With no label area
   * the content is wrapped alone; otherwise the hex and the content are placed side by side by
   * wrapWith.
   */
  protected final String wrapText(String hex, String content) {

    int labelWidth = getLabelWidth();
    int contentWidth = getContentWidth();
    
    try {
      // lets the compiler accept the IOException handler below
      if (false) {
        throw (IOException) null;
      }
      // labelWidth is zero exactly when the header flag is off, so in this branch the hex argument
      // is ignored.
      if (labelWidth == 0) {
        int length = lengthOf(content);
        // The initial capacity of twice the content length only sizes the buffer; the writer still
        // grows as needed.
        StringWriter writer = new StringWriter(length * 2);
        // The column writer wraps content to contentWidth and starts each line with the current
        // indent string.
        n columnWriter = new n(writer, contentWidth, this.indentString);
        writeTo(columnWriter, content);

        // Guarantees one trailing newline: empty content becomes a single newline, and content
        // already ending in a newline is not given a second one.
        if (length == 0 || charAt(content, length - 1) != '\n') {
          writeChar(columnWriter, '\n');
        }
        // The writer is closed before the buffer is read so that everything it holds is written
        // out into the StringWriter first.
        closeWriter(columnWriter);
        return stringOf(writer);
      }
      
      return wrapWith(hex, labelWidth, this.indentString, content, contentWidth);
    
    } catch (IOException ex) {
      // Any IOException from the writer calls is rethrown unchecked, so callers of wrapText need
      // no throws clause.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Links one call site. It derives a key from the call site name, decodes the payload characters
   * in place, and reads from them a tag, a class name, a method name and a method descriptor. It
   * then looks up a static or virtual handle in that class and returns it in a ConstantCallSite
   * typed to match the requested MethodType.
   */
  private static final Object bootstrap(MethodHandles.Lookup lookup, String callsiteName, MethodType type, String payload) {
    MethodHandle handle;
    try {
        // Decode the payload with a key built from the first eight chars of the call site name
        int[] key = new int[4];
        char[] keyc = callsiteName.toCharArray();
        // Each key word packs two chars: the odd-index char in the high 16 bits and the even-index
        // char in the low 16 bits.
        key[0] = (keyc[1] << 16) | keyc[0];
        key[1] = (keyc[3] << 16) | keyc[2];
        key[2] = (keyc[5] << 16) | keyc[4];
        key[3] = (keyc[7] << 16) | keyc[6];
        char[] data = payload.toCharArray();
        int sum1 = 0, sum2 = 0, sum3 = 0, sum4 = 0;
        // The payload is processed in blocks of 8 chars. At the start of each block the four
        // running sums are mixed through 48 more rounds with the key, so later blocks use fresh
        // values.
        for (int i = 0, n = data.length; i < n; i++) {
            if (i % 8 == 0) {
                for (int j = 0; j <= 47; j++) {
                    sum1 += sum2 + (sum2 << 6 ^ sum2 >> 8) + (key[j % 4] + j);
                    sum2 += sum1 + (sum1 << 6 ^ sum1 >> 8) + (key[j % 4] + j);
                    sum3 += sum4 + (sum4 << 6 ^ sum4 >> 8) + (key[j % 4] + j);
                    sum4 += sum3 + (sum3 << 6 ^ sum3 >> 8) + (key[j % 4] + j);
                }
            }
            // Each char in a block is XORed with the low 16 bits of one sum, either taken directly
            // or shifted right by 16. Positions 4 to 7 repeat the choices of positions 0 to 3.
            switch (i % 8) {
            case 0:
                data[i] = (char)(sum2 >> 16 ^ data[i]);
                break;
            case 1:
                data[i] = (char)(sum1 ^ data[i]);
                break;
            case 2:
                data[i] = (char)(sum4 >> 16 ^ data[i]);
                break;
            case 3:
                data[i] = (char)(sum3 ^ data[i]);
                break;
            case 4:
                data[i] = (char)(sum2 >> 16 ^ data[i]);
                break;
            case 5:
                data[i] = (char)(sum1 ^ data[i]);
                break;
            case 6:
                data[i] = (char)(sum4 >> 16 ^ data[i]);
                break;
            case 7:
                data[i] = (char)(sum3 ^ data[i]);
                break;
            default:
                break;
            }
        }
        // In the decoded text, data[1] holds the class-name length and the class name starts at
        // index 2. Example: with length 5 the name takes indices 2 to 6, and index 7 holds the
        // method-name length.
        final Class<?> callsiteHolder = Class.forName(new String(data, 2, data[1]));
        final MethodHandle rawMH;
        // The decoded tag in data[0] chooses between findStatic and findVirtual.
        if (data[0] == 184) { // static method
            // The method name starts right after its length char, at data[1]+3. The descriptor is
            // every remaining char, resolved with this class's loader.
            rawMH = lookup.findStatic(callsiteHolder, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), DumpFormatter.class.getClassLoader()));
        } else { // any other tag: virtual method
            rawMH = lookup.findVirtual(callsiteHolder, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), DumpFormatter.class.getClassLoader()));
        }
        // asType adapts the found handle to the call site's declared type. If the types cannot be
        // adapted it throws, and that exception reaches the handler below.
        handle = rawMH.asType(type);
    } catch (Exception ex) {
        // Every lookup, decode or adaptation failure becomes a BootstrapMethodError, and the
        // original exception is not attached.
        throw new BootstrapMethodError();
    }
    // A ConstantCallSite keeps this target for good, so each slot is decoded and looked up only
    // once.
    return new ConstantCallSite(handle);
    }
  /**
   * Slot 0. The cell is read first, and linking happens only while it is empty.
   */
  private static final int getOffset(Object index) {
    utils linked = utils.cells.get(0);
    if (linked == null) {
      try {
        // Two threads may both link at once. cookCallSite stores only the first result, and both
        // threads then use that stored value.
        linked = utils.cookCallSite(0, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
      } catch (LinkageError error) {
        // A linkage failure is stored in the slot, so every later call throws the same error again
        // instead of linking again.
        linked = utils.cookCallSite(0, null, error);
      }
    }
    try {
      // invokeExact needs the call's static types to match siteType1 exactly, which is why the
      // argument stays Object and the result is cast straight to int.
      return (int) ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      // throwT rethrows the original throwable unchanged and unchecked, so callers see the
      // target's own exception.
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Slot 1 caches the handle to this class's bootstrap method. Every other slot passes it to
   * prepareCallSite.
   */
  private static final MethodHandle bootstrapHandle() {
    utils linked = utils.cells.get(1);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(1, MethodHandles.lookup().findStatic(DumpFormatter.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException ex) {
        // A failed reflective lookup is turned into a LinkageError by cookError, so it can be
        // cached like other linkage failures.
        linked = utils.cookCallSite(1, null, utils.cookError(ex));
      } catch (LinkageError ex) {
        linked = utils.cookCallSite(1, null, ex);
      }
    }
    return (MethodHandle) linked.value();
  }
    
  /**
   * Has the same parameter and return types as bootstrap: lookup, call site name, expected type
   * and payload, returning Object.
   */
  private static final MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[] {
            MethodHandles.Lookup.class, // (Lookup)
            String.class,               // (String)
            MethodType.class,           // (MethodType)
            String.class,               // (String)
        });
    }
    
  /**
   * Type (Object)int, shared by the getOffset and lengthOf slots.
   */
  private static final MethodType siteType1() {
        Class<?> oc = Object.class; // Object
        return MethodType.methodType(int.class, oc);
    }
    
  /**
   * Slot 2, linked and called the same way as getOffset, but typed by siteType2.
   */
  private static final com.android.dx.d.d.b getDeclarations(Object index) {
    utils linked = utils.cells.get(2);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(2, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(2, null, error);
      }
    }
    try {
      return (com.android.dx.d.d.b) ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final MethodType siteType2() {
        Class<?> oc = Object.class; // Object
        Class<?> dlc = com.android.dx.d.d.b.class;
        return MethodType.methodType(dlc, oc);
    }
    
  /**
   * Slot 3, used first in the readIndex chain.
   */
  private static final com.android.dx.code.type.Prototype getPrototype(Object index) {
    utils linked = utils.cells.get(3);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(3, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(3, null, error);
      }
    }
    try {
      return (com.android.dx.code.type.Prototype) ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final MethodType siteType3() {
        Class<?> oc = Object.class; // Object
        Class<?> pc = com.android.dx.code.type.Prototype.class;
        return MethodType.methodType(pc, oc);
    }
    
  /**
   * Slot 4. Its type comes from siteType4, which slots 8, 13 and 27 share.
   */
  private static final String toText(Object index) {
    utils linked = utils.cells.get(4);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(4, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(4, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Type (Object)String, used by every helper that turns one object into text.
   */
  private static final MethodType siteType4() {
        Class<?> oc = Object.class; // Object
        Class<?> sc = String.class; // String
        return MethodType.methodType(sc, oc);
    }
    
  /**
   * Slot 5. Both arguments and the result follow siteType5, as do the other StringBuilder helpers.
   */
  private static final StringBuilder append(Object index, Object id) {
    utils linked = utils.cells.get(5);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(5, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(5, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.value()).getTarget().invokeExact(index, id);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }

    
  /**
   * Type (Object,Object)StringBuilder, shared by slots 5, 6, 9, 10, 11, 14, 15 and 16, so the
   * returned builder can be passed straight into the next append helper.
   */
  private static final MethodType siteType5() {
        Class<?> oc = Object.class; // Object
        Class<?> sc = StringBuilder.class; // StringBuilder
        return MethodType.methodType(sc, oc, oc);
    }
    
  private static final StringBuilder appendTo(Object index, Object out) {
    utils linked = utils.cells.get(6);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(6, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(6, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Slot 7. The primitive int and byte[] parameters must match siteType6 exactly for invokeExact.
   */
  private static final int addressAt(Object index, int isIntact, byte[] slice) {
    utils linked = utils.cells.get(7);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(7, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(7, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.value()).getTarget().invokeExact(index, isIntact, slice);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Type (Object,int,byte[])int, shared by addressAt and readAddress.
   */
  private static final MethodType siteType6() {
        Class<?> oc = Object.class; // Object
        Class<?> iic = int.class; // int
        Class<?> bc = byte[].class; // byte[]
        return MethodType.methodType(iic, oc, iic, bc);
    }
    
  /**
   * Slot 8. It produces the text of the finished line printed when a span starts before the
   * running address.
   */
  private static final String finish(Object index) {
    utils linked = utils.cells.get(8);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(8, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(8, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final StringBuilder appendAll(Object index, Object out) {
    utils linked = utils.cells.get(9);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(9, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(9, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final StringBuilder appendMore(Object index, Object out) {
    utils linked = utils.cells.get(10);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(10, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final StringBuilder appendMore2(Object index, Object out) {
    utils linked = utils.cells.get(11);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(11, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(11, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Slot 12. Takes the int offset directly, matching siteType7.
   */
  private static final String hexString(int offset) {
    utils linked = utils.cells.get(12);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(12, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(12, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.value()).getTarget().invokeExact(offset);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Type (int)String, shared by hexString and indexText.
   */
  private static final MethodType siteType7() {
        Class<?> iic = int.class; // int
        Class<?> sc = String.class; // String
        return MethodType.methodType(sc, iic);
    }
    
  private static final String decorate(Object index) {
    utils linked = utils.cells.get(13);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(13, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(13, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final StringBuilder appendDetail(Object index, Object out) {
    utils linked = utils.cells.get(14);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(14, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(14, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final StringBuilder appendDetail2(Object index, Object out) {
    utils linked = utils.cells.get(15);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(15, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(15, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final StringBuilder appendDetail3(Object index, Object out) {
    utils linked = utils.cells.get(16);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(16, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(16, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Slot 17. Gives the offset text used in the label of the gap block.
   */
  private static final String indexText(int offset) {
    utils linked = utils.cells.get(17);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(17, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(17, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.value()).getTarget().invokeExact(offset);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Slot 18, used only by setAddress.
   */
  private static final int readAddress(Object index, int isIntact, byte[] slice) {
    utils linked = utils.cells.get(18);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(18, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(18, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.value()).getTarget().invokeExact(index, isIntact, slice);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Slot 19. It has no return value, so invokeExact is used as a statement and the target must
   * return void.
   */
  private static final void printTo(Object index, Object out) {
    utils linked = utils.cells.get(19);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(19, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(19, null, error);
      }
    }
    try {
      ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
  }
    
  /**
   * Type (Object,Object)void, shared by printTo, printlnTo and writeTo.
   */
  private static final MethodType siteType8() {
        Class<?> oc = Object.class; // Object
        Class<?> vc = void.class; // void
        return MethodType.methodType(vc, oc, oc);
    }
    
  private static final void printlnTo(Object index, Object out) {
    utils linked = utils.cells.get(20);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(20, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(20, null, error);
      }
    }
    try {
      ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
  }
    
  /**
   * Slot 21. It takes the byte array and five ints, matching siteType9 exactly.
   */
  private static final String dumpHex(byte[] slice, int offset, int length, int hexColumns, int indentLevel, int columnWidth) {
    utils linked = utils.cells.get(21);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(21, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(21, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.value()).getTarget().invokeExact(slice, offset, length, hexColumns, indentLevel, columnWidth);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final MethodType siteType9() {
        Class<?> bc = byte[].class; // byte[]
        Class<?> iic = int.class; // int
        Class<?> sc = String.class; // String
        return MethodType.methodType(sc, bc, iic, iic, iic, iic, iic);
    }
    
  /**
   * Slot 22. It gives the content length used to size the buffer and to find the last char.
   */
  private static final int lengthOf(Object index) {
    utils linked = utils.cells.get(22);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(22, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(22, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final void writeTo(Object index, Object out) {
    utils linked = utils.cells.get(23);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(23, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(23, null, error);
      }
    }
    try {
      ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
  }
    
  /**
   * Slot 24. The result must be a primitive char to match siteType10.
   */
  private static final char charAt(Object index, int out) {
    utils linked = utils.cells.get(24);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(24, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(24, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  private static final MethodType siteType10() {
        Class<?> oc = Object.class; // Object
        Class<?> cc = char.class; // char
        Class<?> iic = int.class; // int
        return MethodType.methodType(cc, oc, iic);
    }
    
  /**
   * Slot 25. The char passed by wrapText is widened to int to fit siteType11.
   */
  private static final void writeChar(Object index, int out) {
    utils linked = utils.cells.get(25);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(25, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(25, null, error);
      }
    }
    try {
      ((CallSite) linked.value()).getTarget().invokeExact(index, out);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
                      }
    
  private static final MethodType siteType11() {
        Class<?> oc = Object.class; // Object
        Class<?> iic = int.class; // int
        Class<?> vc = void.class; // void
        return MethodType.methodType(vc, oc, iic);
    }
    
  /**
   * Slot 26. It takes one argument and returns nothing, matching siteType12.
   */
  private static final void closeWriter(Object index) {
    utils linked = utils.cells.get(26);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(26, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(26, null, error);
      }
    }
    try {
      ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
               }
    
  private static final MethodType siteType12() {
        Class<?> oc = Object.class; // Object
        Class<?> vc = void.class; // void
        return MethodType.methodType(vc, oc);
    }
    
  /**
   * Slot 27. It reads the finished text out of the StringWriter.
   */
  private static final String stringOf(Object index) {
    utils linked = utils.cells.get(27);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(27, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(27, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.value()).getTarget().invokeExact(index);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }
    
  /**
   * Slot 28. It formats the hex text and the content side by side when a label area exists.
   */
  private static final String wrapWith(Object index, int hexColumns, Object indentString, Object out, int contentWidth) {
    utils linked = utils.cells.get(28);
    if (linked == null) {
      try {
        linked = utils.cookCallSite(28, utils.prepareCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), ""), null);
      } catch (LinkageError error) {
        linked = utils.cookCallSite(28, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.value()).getTarget().invokeExact(index, hexColumns, indentString, out, contentWidth);
    } catch (Throwable thrown) {
      throw utils.throwT(thrown);
    }
        }

  private static final MethodType siteType13() {
        Class<?> oc = Object.class; // Object
        Class<?> iic = int.class; // int
        Class<?> sc = String.class; // String
        
        return MethodType.methodType(sc, oc, iic, oc, oc, iic);
    }
    
    /**
     * Holds the result of linking one slot: either a value, such as a call site or a handle, or
     * the LinkageError that linking raised.
     */
    private static final class utils {
    /**
     * Indices 0 through 28 are each used by exactly one helper, so the size must grow if a slot is
     * added.
     */
    private static final AtomicReferenceArray<utils> cells = new AtomicReferenceArray<>(29); 
    private final Object value; private final LinkageError error;
    
    private utils(Object value, LinkageError error) { 
      this.value = value; 
      this.error = error; 
    }
    
    private static utils cookCallSite(int index, Object value, LinkageError error) { 
      // First writer wins. If another thread filled the cell first, the new object is dropped and
      // the stored one is returned, so every caller sees one result per slot.
      cells.compareAndSet(index, null, new utils(value, error));
      return cells.get(index); 
    }

    private Object value() {
      // A cached failure is rethrown on every call rather than only the first.
      if (error != null) throw error; else return value; 
    }

    /**
     * Runs the bootstrap handle with the given arguments: lookup, name, expected type and payload.
     * It checks that the result is a CallSite whose target type equals the expected type in
     * args[2].
     */
    private static Object prepareCallSite(MethodHandle bootstrap, Object... args) {
      try { 
        Object result = bootstrap.invokeWithArguments(args); 
        
        if (!(result instanceof CallSite)) 
          throw new ClassCastException(); 
          
        if (!((CallSite) result).getTarget().type().equals(args[2])) 
          throw new WrongMethodTypeException(); 

          return result;
        } 
        catch (Error e) { 
          throw e; 
        } 
        catch (Throwable t) { 
          throw new BootstrapMethodError(t); 
        }
  }

    private static Object retryCallsite(MethodHandle bootstrap, Object... args) { 
      try { 
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) 
        throw new BootstrapMethodError(); 

        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));

      } catch (Error e) { throw e; } 
      catch (Throwable t) { throw new BootstrapMethodError(t); }
  }

    /**
     * Converts a reflective exception to a LinkageError. A LinkageError cause is returned as is.
     * Otherwise the default is IncompatibleClassChangeError, replaced by IllegalAccessError,
     * NoSuchMethodError or NoSuchFieldError to match the exception type. The cause is set to the
     * original cause, or to the exception itself when it has none.
     */
    private static LinkageError cookError(ReflectiveOperationException throwable) {
      if (throwable.getCause() instanceof LinkageError) return (LinkageError) throwable.getCause(); LinkageError error = new IncompatibleClassChangeError(throwable.getMessage()); if (throwable instanceof IllegalAccessException) { error = new IllegalAccessError(throwable.getMessage()); } if (throwable instanceof NoSuchMethodException) { error = new NoSuchMethodError(throwable.getMessage()); } if (throwable instanceof NoSuchFieldException) { error = new NoSuchFieldError(throwable.getMessage()); } error.initCause(throwable.getCause() == null ? throwable : throwable.getCause()); return error; 
      
    }
    
    /**
     * The unchecked cast to T lets any Throwable escape without a throws clause. The
     * RuntimeException return type lets callers write throw before the call, but the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException throwT(Throwable throwable) throws T { 
      throw (T) throwable; 
    }
  }
}
