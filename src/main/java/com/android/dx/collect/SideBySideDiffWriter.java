/*
 * Lays out two columns of text as paired output lines: text written through the two column writers
 * collects in per-column StringBuffers, and flush pairs the head of each buffer into one output
 * line, padding the left part with spaces to the left column width. sideBySide is a one-shot path
 * that builds a writer over a StringWriter, writes both texts, flushes and returns the collected
 * string. Most buffer, length, index and write steps go through small static helpers that each
 * link a call site once through bootstrap, keep it in a shared Linkage slot, and invoke it with
 * invokeExact. A Linkage slot holds either a linked call site or the LinkageError from linking it,
 * so a failed link fails the same way on every later call.
 */
package com.android.dx.collect;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Writes two columns of text side by side. Each column is filled through its
 * own Writer; the buffered text of both columns is joined into output lines,
 * the left part being padded with spaces up to the left column's width.
 */
public final class SideBySideDiffWriter {
  /**
   * Destination for the joined lines; text reaches it only from flush and the drain methods it
   * calls.
   */
  private final Writer output;
  /**
   * Holds the left column width only; the right width is passed to rightPane and never used by the
   * drains. drainCommonLines pads each line to this width.
   */
  private final int columnWidth;
  /**
   * Buffer returned by the linked call on leftOut; flush reads text from its head and deletes each
   * line once it has been written to output.
   */
  private final StringBuffer leftText;
  private final StringBuffer rightText;
  /**
   * Writer handed out by getLeftWriter; it writes into leftOut with the left column width.
   */
  private final ColumnWriter leftPane;
  private final ColumnWriter rightPane;

  /**
   * Returns a side-by-side formatted string containing two columns of text.
   *
   * @param left text to put in the left column
   * @param leftColumnWidth width of the left column
   * @param rightTitle text handed to the right column's writer
   * @param right text to put in the right column
   * @param rightColumnWidth width of the right column
   */
  public static String sideBySide(String left, int leftColumnWidth,
      String rightTitle, String right, int rightColumnWidth) {
    // Both lengths come from linked call sites and only size the StringWriter below.
    int leftLength = sourceLength(left);
    int rightLength = targetLength(right);
    // Initial capacity is three times the combined lengths, e.g. lengths 10 and 20 give 90; this
    // affects only preallocation, not the result.
    StringWriter stringOut = new StringWriter((leftLength + rightLength) * 3);
    SideBySideDiffWriter writer = new SideBySideDiffWriter(stringOut,
        leftColumnWidth, rightColumnWidth, rightTitle);
    // Any IOException from writing either column is rethrown as an unchecked RuntimeException with
    // the IOException as its cause.
    try { writeSource(writer.getLeftWriter(), left); writeTarget(writer.getRightWriter(), right); } catch (IOException ioe) { throw  new RuntimeException(MessageText.resolve(""), ioe); }
    // Flush must come before reading the StringWriter, because until then the column text is still
    // held in the two column buffers.
    writer.flush();
    return bufferText(stringOut);
  }

  /**
   * @param output where text is to be written
   * @param leftColumnWidth width of the left column
   * @param rightColumnWidth width of the right column
   * @param rightTitle text handed to the right column's writer
   */
  public SideBySideDiffWriter(Writer output, int leftColumnWidth,
      int rightColumnWidth, String rightTitle) {
    // Checks run before any field is assigned, so a rejected argument leaves no partly built
    // writer behind.
    if (output == null) {
      throw new NullPointerException(MessageText.resolve(""));
    }

    // Widths of zero or less are rejected for both columns; a width of 1 is the smallest accepted.
    if (leftColumnWidth < 1) {
      throw new IllegalArgumentException(MessageText.resolve(""));
    }

    if (rightColumnWidth < 1) {
      throw new IllegalArgumentException(MessageText.resolve(""));
    }

    if (rightTitle == null) {
      throw new NullPointerException(MessageText.resolve(""));
    }

    // Each column gets its own StringWriter with an initial capacity of 1000 characters; the panes
    // write into these and the buffers below are taken from them.
    StringWriter leftOut = new StringWriter(1000);
    StringWriter rightOut = new StringWriter(1000);

    this.output = output;
    this.columnWidth = leftColumnWidth;
    // The buffer fields come from linked calls on the StringWriters made just above; flush
    // consumes text from them.
    this.leftText = leftBuffer(leftOut);
    this.rightText = rightBuffer(rightOut);
    this.leftPane = new ColumnWriter(leftOut, leftColumnWidth);
    // Only the right pane receives rightTitle; the left pane is built from the left writer and
    // width alone.
    this.rightPane = new ColumnWriter(rightOut, rightColumnWidth, rightTitle);
  }

  /**
   * Like {@link #SideBySideDiffWriter(Writer,int,int,String)}, but sends
   * output to an OutputStream using the platform's default encoding.
   */
  public SideBySideDiffWriter(OutputStream output, int leftColumnWidth,
      int rightColumnWidth, String rightTitle) {
    // The OutputStreamWriter is created here and passed to the main constructor, which sees a
    // non-null Writer; a null stream is not checked by this constructor.
    this(new OutputStreamWriter(output), leftColumnWidth, rightColumnWidth,
        rightTitle);
  }

  /**
   * Returns the Writer for the left column.
   */
  public Writer getLeftWriter() {
    return leftPane;
  }

  /**
   * Returns the Writer for the right column.
   */
  public Writer getRightWriter() {
    return rightPane;
  }

  /**
   * Writes any buffered text for either column, and adds a terminating
   * newline if it hadn't already been written.
   */
  public void flush() {
    try {
      // Terminating both buffers first makes a trailing partial line in either column count as a
      // full line, so the drains below can pair it.
      terminateLine(leftText, leftPane);
      terminateLine(rightText, rightPane);

      // Lines are paired while both columns have text, then whichever column still has lines is
      // written against blank lines on the other side.
      drainCommonLines();
      drainLeftOnly();
      drainRightOnly();
    } catch (IOException ioe) {
      // An IOException from any step is rethrown unchecked with the IOException as its cause, so
      // flush declares no checked exception.
      throw new RuntimeException(ioe);
    }
  }

  /**
   * Moves text from the head of both column buffers to the output, until
   * either buffer has nothing more to give.
   */
  private void drainCommonLines() throws IOException {
    // Each pass writes one output line and removes the matching head of each buffer; it returns as
    // soon as either index lookup reports a negative index.
    for (;;) {
      // The index found in the left buffer marks the end of its head line; a negative value means
      // the left side has no complete line left, ending the loop.
      int leftIndex = leftIndexOf(leftText, MessageText.resolve(""));

      if (leftIndex < 0) {
        return;
      }

      int rightIndex = rightIndexOf(rightText, MessageText.resolve(""));

      if (rightIndex < 0) {
        return;
      }

      // An empty left head writes nothing, so the line then starts with padding or, if both heads
      // are empty, is just a newline.
      if (leftIndex != 0) {
        writeLeftText(output, leftSubstring(leftText, 0, leftIndex));
      }

      // Padding is written only when there is right-hand text, so lines with an empty right side
      // carry no trailing spaces.
      if (rightIndex != 0) {
        // Pads from the end of the left text to the left column width, e.g. width 10 and left
        // index 3 writes 7 spaces; if the left text is wider than the column the count is negative
        // and no spaces are written.
        writeSpaces(output, columnWidth - leftIndex);
        writeRightText(output, rightSubstring(rightText, 0, rightIndex));
      }

      // Character 10 is the newline ending the combined output line.
      writeNewline(output, 10);

      // Deleting up to index plus one also removes the separator at that index, e.g. left index 3
      // removes 4 characters and right index 5 removes 6.
      leftDelete(leftText, 0, leftIndex + 1);
      rightDelete(rightText, 0, rightIndex + 1);
    }
  }

  /**
   * Writes the remaining text of the left column, feeding newlines to the
   * right column.
   */
  private void drainLeftOnly() throws IOException {
    // The left buffer is terminated again so its final line has an end the common drain can find.
    terminateLine(leftText, leftPane);
    // Each pass feeds one blank line to the right side, letting drainCommonLines pair exactly one
    // more left line, and repeats until the left buffer is empty.
    while (leftLength(leftText) != 0) {
      // The newline goes through the right pane, not straight into its buffer, so it passes
      // through the same writer as the rest of the right column's text.
      writeRightNewline(rightPane, 10);
      drainCommonLines();
    }
  }

  /**
   * Writes the remaining text of the right column, feeding newlines to the
   * left column.
   */
  private void drainRightOnly() throws IOException {
    // Mirrors drainLeftOnly with the columns swapped; by the time it runs, the left buffer is
    // already empty.
    terminateLine(rightText, rightPane);
    while (rightLength(rightText) != 0) {
      // A blank left line makes drainCommonLines pad the right text out to the full left column
      // width.
      writeLeftNewline(leftPane, 10);
      drainCommonLines();
    }
  }

  /**
   * Writes a newline to the writer if the buffer is not empty and does not
   * already end with one.
   */
  private static void terminateLine(StringBuffer buffer, Writer writer) throws IOException {
    // An empty buffer is left alone, so terminating never creates a blank line of its own.
    int length = bufferLength(buffer);

    // Reads the last character at length minus one, which exists because length is non-zero at
    // this point.
    if (length != 0 && charAt(buffer, length - 1) != '\n') {
      // The newline is written through the column writer rather than appended to the buffer
      // directly.
      writeTerminator(writer, 10);
    }
  }

  /**
   * Writes character 32, a space, once per count; a count of zero or less writes nothing.
   */
  private static void writeSpaces(Writer output, int spaceCount) throws IOException {
    for (int i = spaceCount; i > 0; i--) {
      writeSpace(output, 32);
    }
  }

    /**
     * Bootstrap for the call sites below. The kind, owner, name and
     * descriptor of the target method are decoded from {@code encodedStrings},
     * keyed by the first eight characters of {@code invokedName}.
     */
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup caller, String invokedName, java.lang.invoke.MethodType invokedType, String encodedStrings) {
      // The loop body runs at most once: linkageKind is set to 2 before anything can fail, so an
      // exception leads to continue, the loop ends, and BootstrapMethodError is thrown without a
      // cause.
      int linkageKind = 0;
      while (linkageKind == 0) {
      java.lang.invoke.MethodHandle handle;
      try {
        linkageKind = 2;
        int firstState = 0;
        int secondState = 0;
        int thirdState = 0;
        int fourthState = 0;
        // Four key words are built from the first eight characters of invokedName, two characters
        // per word with the odd-indexed character in the high 16 bits; a name shorter than eight
        // characters throws here, which also ends in BootstrapMethodError.
        int[] keySchedule = new int[4];

        char[] buffer = invokedName.toCharArray();

        keySchedule[0] = buffer[1] << 16 | buffer[0];
        keySchedule[1] = buffer[3] << 16 | buffer[2];
        keySchedule[2] = buffer[5] << 16 | buffer[4];
        keySchedule[3] = buffer[7] << 16 | buffer[6];

        int round;
        char[] result = encodedStrings.toCharArray();

        // The four state words are stirred for 48 rounds before every eighth character, and each
        // character is XORed with the low or high half of one state word chosen by its position
        // modulo 8.
        for (int offset = 0, size = result.length; offset < size; offset++) {
          if (offset % 8 == 0) {
            for (round = 0; round <= 47; round++) {
              secondState += firstState + ((firstState << 6) ^ (firstState >> 8)) + (keySchedule[round % 4] + round);
              firstState += secondState + ((secondState << 6) ^ (secondState >> 8)) + (keySchedule[round % 4] + round);
              fourthState += thirdState + ((thirdState << 6) ^ (thirdState >> 8)) + (keySchedule[round % 4] + round);
              thirdState += fourthState + ((fourthState << 6) ^ (fourthState >> 8)) + (keySchedule[round % 4] + round);
            }
          }
          switch (offset % 8) {
          case 0:
            result[offset] = (char) (result[offset] ^ (firstState >> 16));
            break;
          case 1:
            result[offset] = (char) (result[offset] ^ (secondState));
            break;
          case 2:
            result[offset] = (char) (result[offset] ^ (thirdState >> 16));
            break;
          case 3:
            result[offset] = (char) (result[offset] ^ (fourthState));
            break;
          case 4:
            result[offset] = (char) (result[offset] ^ (firstState >> 16));
            break;
          case 5:
            result[offset] = (char) (result[offset] ^ (secondState));
            break;
          case 6:
            result[offset] = (char) (result[offset] ^ (thirdState >> 16));
            break;
          case 7:
            result[offset] = (char) (result[offset] ^ (fourthState));
            break;
          }
        }

        // The decoded text has this layout: kind at index 0, class name length at index 1, then
        // the class name, e.g. with a length of 5 the name is at indexes 2 to 6 and the method
        // name length is at index 7.
        Class<?> declarationClass = Class.forName(new String(result, 2,(int)result[1]));

        java.lang.invoke.MethodHandle target = null;

        // A kind of 0xb8 resolves a static method; any other kind resolves a virtual method on the
        // named class.
        switch(result[0]) {
        case 0xb8:
          // The method name starts just after its length character, and everything after the name
          // is parsed as a method descriptor through this class's loader.
          target = caller.findStatic(declarationClass, new String(result,(int)result[1]+3,(int)result[result[1]+2]),java.lang.invoke.MethodType.fromMethodDescriptorString(new String(result,(int)result[1]+(int)result[result[1]+2]+3,result.length-((int)result[1]+(int)result[result[1]+2]+3)),SideBySideDiffWriter.class.getClassLoader()));
          break;
        default:
          target = caller.findVirtual(declarationClass, new String(result,(int)result[1]+3,(int)result[result[1]+2]),java.lang.invoke.MethodType.fromMethodDescriptorString(new String(result,(int)result[1]+(int)result[result[1]+2]+3,result.length-((int)result[1]+(int)result[result[1]+2]+3)),SideBySideDiffWriter.class.getClassLoader()));
          break;
        }

        // asType adapts the found method to the requested call site type; if they cannot be
        // matched, asType throws, and that also ends in BootstrapMethodError.
        handle = target.asType(invokedType);
      } catch (Exception ex) {
        continue;
      }
      // The call site is constant, so each slot is bound to one target for the life of the class.
      return new java.lang.invoke.ConstantCallSite(handle);
      }
      throw new BootstrapMethodError();
    }

    /**
     * Slot 0: links a call site of type (Object)int through bootstrap on first use and invokes it
     * on receiver.
     */
    private static int sourceLength(Object receiver) {
      Linkage linked = Linkage.cells.get(0);
      // Threads that race here may each link a site; keep stores only the first, and every caller
      // uses the stored one.
      if (linked == null) {
        try {
          linked = Linkage.keep(0,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", lengthType(),
              ""),
              null);
        } catch (LinkageError error) {
          // A LinkageError is stored in the slot, so later calls rethrow that same error instead
          // of trying to link again.
          linked = Linkage.keep(0, null, error);
        }
      }
      try {
        // invokeExact needs the exact (Object)int type, which Linkage.site has already checked
        // against the target's type.
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
        // pass rethrows the throwable unchanged, checked or not; it never returns, and the throw
        // keyword only satisfies the compiler.
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 1 holds the handle to a static method of this class with bootstrapType's signature;
     * every other slot is linked through it.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
        try {
          linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SideBySideDiffWriter.class, "", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          // Reflective failures are converted to the matching LinkageError so the slot always
          // stores an Error type.
          linked = Linkage.keep(1, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(1, null, error);
        }
      }
      // A stored error is thrown from get, so every call after a failed lookup fails the same way.
      return (java.lang.invoke.MethodHandle) linked.get();
    }

      /**
       * Matches bootstrap's parameters: lookup, invoked name, invoked type and the extra string
       * argument, returning Object.
       */
      private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
      }

      /**
       * Type shared by every slot that takes one receiver and returns an int.
       */
      private static MethodType lengthType() {
        return MethodType.methodType(int.class, new Class[] {Object.class});
      }

    /**
     * Slot 2: same pattern as slot 0, with its own independently linked call site.
     */
    private static int targetLength(Object receiver) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
        try {
          linked = Linkage.keep(2,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", lengthType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(2, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 3: links a call site of type (Object,Object)void; checked exceptions from the target
     * pass through unwrapped, which is why IOException is declared.
     */
    private static void writeSource(Object receiver, Object argument) throws IOException {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
        try {
          linked = Linkage.keep(3,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(3, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

      /**
       * Type shared by every slot that takes a receiver and one object argument and returns
       * nothing.
       */
      private static MethodType writeType() {
        return MethodType.methodType(void.class, new Class[] {Object.class, Object.class});
      }

    /**
     * Slot 4: same shape as slot 3 with its own call site.
     */
    private static void writeTarget(Object receiver, Object argument) throws IOException {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
        try {
          linked = Linkage.keep(4,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(4, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 5: links a call site of type (Object)String and returns its result.
     */
    private static String bufferText(Object receiver) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
        try {
          linked = Linkage.keep(5,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(5, null, error);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

      /**
       * Type for slots that take one receiver and return a String.
       */
      private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[] {Object.class});
      }

    /**
     * Slot 6: links a call site of type (Object)StringBuffer; the constructor uses its result as
     * leftText.
     */
    private static StringBuffer leftBuffer(Object receiver) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
        try {
          linked = Linkage.keep(6,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(6, null, error);
        }
      }
      try {
        return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

      /**
       * Type for slots that take one receiver and return a StringBuffer.
       */
      private static MethodType bufferType() {
        return MethodType.methodType(StringBuffer.class, new Class[] {Object.class});
      }

    /**
     * Slot 7: same shape as slot 6; its result becomes rightText.
     */
    private static StringBuffer rightBuffer(Object receiver) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
        try {
          linked = Linkage.keep(7,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(7, null, error);
        }
      }
      try {
        return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 8: links a call site of type (Object,Object)int; drainCommonLines treats a negative
     * result as having no line left.
     */
    private static int leftIndexOf(Object receiver, Object argument) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
        try {
          linked = Linkage.keep(8,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(8, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

      /**
       * Type for slots that take a receiver and one object argument and return an int.
       */
      private static MethodType indexOfType() {
        return MethodType.methodType(int.class, new Class[] {Object.class, Object.class});
      }

    /**
     * Slot 9: same shape as slot 8, used for the right buffer.
     */
    private static int rightIndexOf(Object receiver, Object argument) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
        try {
          linked = Linkage.keep(9,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(9, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 10: writes the left head text to the output through a (Object,Object)void call site.
     */
    private static void writeLeftText(Object receiver, Object argument) throws IOException {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
        try {
          linked = Linkage.keep(10,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(10, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 11: links a call site of type (Object,int,int)String; drainCommonLines passes 0 and the
     * found index.
     */
    private static String leftSubstring(Object receiver, int start, int end) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
        try {
          linked = Linkage.keep(11,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", substringType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(11, null, error);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver, start, end);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

      /**
       * Type for slots that take a receiver and two int bounds and return a String.
       */
      private static MethodType substringType() {
        return MethodType.methodType(String.class, new Class[] {Object.class, int.class, int.class});
      }

    /**
     * Slot 12: same shape as slot 10, used for the right head text.
     */
    private static void writeRightText(Object receiver, Object argument) throws IOException {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
        try {
          linked = Linkage.keep(12,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(12, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 13: same shape as slot 11, used on the right buffer.
     */
    private static String rightSubstring(Object receiver, int start, int end) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
        try {
          linked = Linkage.keep(13,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", substringType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(13, null, error);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver, start, end);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 14: links a call site of type (Object,int)void; the int is a character code such as 10.
     */
    private static void writeNewline(Object receiver, int character) throws IOException {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
        try {
          linked = Linkage.keep(14,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeCharType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(14, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, character);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

      /**
       * Type for slots that take a receiver and one int character code and return nothing.
       */
      private static MethodType writeCharType() {
        return MethodType.methodType(void.class, new Class[] {Object.class, int.class});
      }

    /**
     * Slot 15: links a call site of type (Object,int,int)StringBuffer; the returned buffer is
     * ignored by drainCommonLines.
     */
    private static StringBuffer leftDelete(Object receiver, int start, int end) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
        try {
          linked = Linkage.keep(15,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", deleteType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(15, null, error);
        }
      }
      try {
        return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, start, end);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

      /**
       * Type for slots that take a receiver and two int bounds and return a StringBuffer.
       */
      private static MethodType deleteType() {
        return MethodType.methodType(StringBuffer.class, new Class[] {Object.class, int.class, int.class});
      }

    /**
     * Slot 16: same shape as slot 15, used on the right buffer.
     */
    private static StringBuffer rightDelete(Object receiver, int start, int end) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
        try {
          linked = Linkage.keep(16,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", deleteType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(16, null, error);
        }
      }
      try {
        return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, start, end);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 17: (Object)int call site whose result drives the loop in drainLeftOnly.
     */
    private static int leftLength(Object receiver) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
        try {
          linked = Linkage.keep(17,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", lengthType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(17, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 18: (Object,int)void call site; drainLeftOnly passes the right pane and character 10.
     */
    private static void writeRightNewline(Object receiver, int character) throws IOException {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
        try {
          linked = Linkage.keep(18,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeCharType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(18, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, character);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 19: (Object)int call site whose result drives the loop in drainRightOnly.
     */
    private static int rightLength(Object receiver) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
        try {
          linked = Linkage.keep(19,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", lengthType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(19, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 20: (Object,int)void call site; drainRightOnly passes the left pane and character 10.
     */
    private static void writeLeftNewline(Object receiver, int character) throws IOException {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
        try {
          linked = Linkage.keep(20,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeCharType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(20, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, character);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 21: (Object)int call site used by terminateLine to find the buffer's length.
     */
    private static int bufferLength(Object receiver) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
        try {
          linked = Linkage.keep(21,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", lengthType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(21, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 22: links a call site of type (Object,int)char and returns the character it produces.
     */
    private static char charAt(Object receiver, int index) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
        try {
          linked = Linkage.keep(22,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(22, null, error);
        }
      }
      try {
        return (char) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

      /**
       * Type for slots that take a receiver and an int index and return a char.
       */
      private static MethodType charAtType() {
        return MethodType.methodType(char.class, new Class[] {Object.class, int.class});
      }

    /**
     * Slot 23: (Object,int)void call site through which terminateLine writes its newline.
     */
    private static void writeTerminator(Object receiver, int character) throws IOException {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
        try {
          linked = Linkage.keep(23,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeCharType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(23, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, character);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Slot 24: (Object,int)void call site that writeSpaces calls once per space.
     */
    private static void writeSpace(Object receiver, int character) throws IOException {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
        try {
          linked = Linkage.keep(24,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeCharType(),
              ""),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(24, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, character);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Lazily linked call site or bootstrap handle, or the linkage error that
     * occurred while linking it. Each slot is set at most once.
     */
    private static final class Linkage {
      /**
       * One slot per helper, numbered 0 to 24; a slot stays null until first use and is never
       * replaced once set.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(25);
      /**
       * The linked CallSite or MethodHandle; null when linking failed.
       */
      final Object value;
      /**
       * The error from linking, or null when value holds a usable result.
       */
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
        // Only the first stored Linkage wins; re-reading the slot returns the winner even when
        // this call lost the race.
        cells.compareAndSet(cell, null, new Linkage(value, error));
        return cells.get(cell);
      }

      /**
       * Throws the same stored error object on every call after a failed link.
       */
      Object get() {
        if (error != null) {
          throw error;
        }
        return value;
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
        try {
          // Arguments arrive as lookup, name, type and extra string, matching bootstrapType, so
          // arguments[2] is the requested MethodType.
          Object made = bootstrap.invokeWithArguments(arguments);
          // A bootstrap result that is not a CallSite is rejected here, and the catch below wraps
          // that rejection in BootstrapMethodError.
          if (!(made instanceof CallSite)) {
            throw new ClassCastException();
          }
          // Requiring the target's type to equal the requested type exactly is what lets the
          // helpers call invokeExact without an adaptation step.
          if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
            throw new WrongMethodTypeException();
          }
          return made;
        } catch (Error error) {
          // Errors, including LinkageErrors, are rethrown unchanged so the caller can store them
          // in the slot.
          throw error;
        } catch (Throwable thrown) {
          // Any other throwable is wrapped so that site only ever throws Errors.
          throw new BootstrapMethodError(thrown);
        }
      }

      /**
       * An existing LinkageError cause is returned as is; otherwise the exception type picks the
       * error type, with IncompatibleClassChangeError as the default.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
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
        // The new error's cause is the original cause when there is one, otherwise the reflective
        // exception itself.
        error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
        return error;
      }

      /**
       * Returns RuntimeException only so callers can write throw Linkage.pass(...); the method
       * always throws and never returns.
       */
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original throwable, checked or
        // not, propagates unchanged.
        throw (T) thrown;
      }
    }

}
