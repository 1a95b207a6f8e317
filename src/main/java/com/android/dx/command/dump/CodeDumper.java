/*
 * Reads a class-file byte array with two parser objects built over one shared cursor and receives
 * parse callbacks through the k interface. For each entry whose info object is an h and whose name
 * passes the optional method filter, it builds a method value, optionally reworks it, and prints
 * to System.out a header, a number and a line per block with that block's successor entries.
 * Almost every call outside the JDK goes through a private static wrapper. On first use the
 * wrapper links a call site and caches it, or the linking failure, in the LinkageCell slot named
 * by the wrapper's key. The bootstrap method builds each target by decoding a string constant with
 * a key drawn from the site name, then looking up a static or virtual method handle. process
 * assigns agent before it hands this to the second reader, so the callback that reads agent finds
 * the first parser.
 */
package com.android.dx.command.dump;

import com.android.dx.a.b.l;
import com.android.dx.a.d.p;
import com.android.dx.a.e.g;
import com.android.dx.a.e.h;
import com.android.dx.a.e.i;
import com.android.dx.a.e.k;
import com.android.dx.d.b.C;

import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Implements k with four a overrides. Three of them ignore their arguments. The five-argument one
 * does all the printing, using the agent field and the options stored by the constructor.
 */
public class CodeDumper implements k {
  /**
   * Copied from options.hideWarnings in the constructor and passed as the third constructor
   * argument to both com.android.dx.a.d.k instances in process.
   */
  private final boolean verbose;

  /**
   * Raw input, wrapped once in process by a single com.android.dx.f.e that both parser objects
   * receive.
   */
  private final byte[] bytes;
  /**
   * Passed unchanged as the second constructor argument of both com.android.dx.a.d.k instances.
   */
  private final String filePath;
  /**
   * Set in process to the first com.android.dx.a.d.k. The five-argument callback passes it to the
   * l constructor and to newBaseVisitor, so it is null until process assigns it.
   */
  private com.android.dx.a.d.k agent;

  /**
   * Kept for shouldDump, which reads options.methodName on every callback that reaches the filter.
   */
  private final DumpArgs options;
  /**
   * Copied from options.verbose. When true, the callback runs an extra getFlags, hasAnyFlag,
   * computeFlags and rewriteMethod step before printing.
   */
  private final boolean rewrite;

  /**
   * Only stores state; dumping starts in process, which dump calls right after construction. Note
   * the mapping: verbose takes options.hideWarnings and rewrite takes options.verbose.
   */
  CodeDumper(byte[] bytes, String filePath, DumpArgs options) {
    this.bytes = bytes;
    this.filePath = filePath;
    this.verbose = options.hideWarnings;
    this.rewrite = options.verbose;
    this.options = options;
  }

  /**
   * Main dumping method.
   *
   * @param bytes contents of the file
   * @param filePath name of the file
   * @param options command-line options
   */
  static void dump(byte[] bytes, String filePath, DumpArgs options) {
    // A fresh instance per input ties agent and the settings to one file. The instance is not kept
    // after process returns.
    new CodeDumper(bytes, filePath, options).process();
  }

  /**
   * Runs two passes over the same cursor. The first parser is run with p.f, then asked for an int,
   * and is kept in agent. A second parser, built with the same arguments, is run with p.f, then
   * given this through visitWith, then asked for an int. Both int results are discarded. agent is
   * assigned before this is handed out, so any callback made during visitWith that reads agent
   * finds the first parser rather than null.
   */
  private void process() {
    // The same cursor object is passed to both parser constructors below; it is not recreated for
    // the second pass.
    com.android.dx.f.e cursor = new com.android.dx.f.e(bytes);

    agent = new com.android.dx.a.d.k(cursor, filePath, verbose);
    parseWith(agent, p.f);
    // The int result is discarded.
    countEntries(agent);

    // Second parser with the same cursor, file path and flag. Unlike agent, it is not stored in a
    // field.
    com.android.dx.a.d.k reader = new com.android.dx.a.d.k(cursor, filePath, verbose);
    parseAgain(reader, p.f);
    // Passes this as the argument, so the receiving object can reach this instance's a overrides.
    visitWith(reader, this);
    countVisited(reader);
  }

  /**
   * With no filter (options.methodName null), every name passes and matchesFilter is not called.
   * Otherwise the result of matchesFilter(filter, methodName) decides, and that call site is
   * linked on its first use. Example: a null filter returns true for any name, including an empty
   * one.
   */
  protected boolean shouldDump(String methodName) {
    return options.methodName == null || matchesFilter(options.methodName, methodName);
  }

  /**
   * Ignores the indent level; only the five-argument a override produces output.
   */
  @Override
  public void a(int indentLevel) {
    /* do nothing */
  }

  /**
   * Ignores the cursor, offset, length and expression text it receives.
   */
  @Override
  public void a(com.android.dx.f.e instruction, int offset,
      int length, String regExpressions) {
  }

  /**
   * Ignores this four-argument form; only the variant that also receives a g prints anything.
   */
  @Override
  public void a(com.android.dx.f.e item,
      int offset, String fieldName, String value) {
    /* do nothing */
  }


  /**
   * Prints one method. It filters on the g type and on fieldName, builds a C from an l tied to
   * agent, optionally rewrites the C, and prints a header and a number. It then walks the block
   * list, printing each block's successor entries, and ends with a final line. All output goes to
   * System.out through call-site wrappers, each linked on its first use.
   */
  @Override
  public void a(com.android.dx.f.e item, int offset, String fieldName,
      String formattedValue, g methodInfo) {
    // Any g that is not an h ends the callback without output. That includes null, because
    // instanceof is false for null.
    if(!(methodInfo instanceof h)) {
      return;
    }

    // fieldName is the value tested against options.methodName; when shouldDump returns false,
    // nothing is printed for this entry.
    if(!shouldDump(fieldName)) {
      return;
    }

    h methodInfodata = (h) methodInfo;
    // The l receives the h, the first parser held in agent, and two true flags. When rewriting is
    // on, the same l is later read by getFlags and computeFlags.
    l linker = new l(methodInfodata, agent, true, true);

    // buildMethod receives the l, the static value com.android.dx.d.b.h.a, and an i that
    // newBaseVisitor produced from agent. Every later step prints from its C result.
    C method = buildMethod(linker, com.android.dx.d.b.h.a, newBaseVisitor(agent));

    // The rewrite field, copied from options.verbose, gates this whole step. When it is false,
    // method stays the C from buildMethod.
    if(rewrite){
      // The int from getFlags is used only to compute hasFlags; it is not passed on itself.
      int methodFlag = getFlags(linker);
      boolean hasFlags = hasAnyFlag(methodFlag);
      // The rewritten C replaces method. rewriteMethod receives computeFlags(linker, hasFlags),
      // hasFlags itself, a constant true, and the same h.a value used by buildMethod. Example: if
      // hasAnyFlag returns false, computeFlags is called with false and rewriteMethod gets false
      // as its third argument.
      method = rewriteMethod(method, computeFlags(linker, hasFlags), hasFlags, true, com.android.dx.d.b.h.a);
    }

    // Header line. The nested calls run innermost first, so the builder gets a c$Main.s piece,
    // then fieldName, then a second piece. toText13 then turns the builder into the String that
    // printLine receives along with System.out.
    printLine(System.out, toText13(append14(append15(append16(new StringBuilder(), c$Main.s("")),fieldName), c$Main.s(""))));
    // Built the same way, but around intToText22(getMethodFlags(method)), so the printed number
    // comes from the possibly rewritten C. printText is a separate call site from printLine.
    printText(System.out, toText18(append19(append20(append21(new StringBuilder(),c$Main.s("")), intToText22(getMethodFlags(method))),c$Main.s(""))));
    // The block list is fetched once and then indexed by position below.
    com.android.dx.d.b.d blockList = getBlockList(method);
    // The count is evaluated once. With zero blocks the loop body never runs, and only the header,
    // the number and the final line are printed.
    int count = getBlockCount(blockList);
    for(int i = 0;i < count;i++)
    {
      // Each pass reads the block at position i, an int label held in the local named l, and the
      // block's successor container.
      com.android.dx.d.b.b list = getBlockAt(blockList,i);
      int l = getBlockLabel(list);
      com.android.dx.f.p succ = getSuccessors(list);
      // No successors: one line carrying the label. Example: a block with label 4 and an empty
      // container prints one line built around intToText35(4).
      if(getSize(succ) == 0)
      {
        printDetailLine(System.out,toText31(append32(append33(append34(new StringBuilder(),c$Main.s("")),intToText35(l)),c$Main.s(""))));
      }else if(getItemCount(succ) == 1)
      {
        // Exactly one entry according to getItemCount: one line with the label and entry 0 of the
        // container. The zero test above uses getSize and this test uses getItemCount, two
        // separate call sites.
        printDetailText(System.out,toText38(append39(append40(append41(append42(append43(new StringBuilder(),c$Main.s("")),intToText44(l)),c$Main.s("")),intToText45(getEntry46(succ,0))),c$Main.s(""))));
      }else
      {
        // Two or more entries: a header with the label, one line per entry that is not skipped, a
        // separator, and a summary line.
        printHeaderText(System.out,toText48(append49(append50(append51(new StringBuilder(),c$Main.s("")),intToText52(l)),c$Main.s(""))));
        // getCount is called again on every iteration, so the bound is re-read on each pass.
        for(int j = 0;j< getCount(succ);j++)
        {
          // Reads entry j through call site 55, which is separate from call site 47 used for entry
          // 0 in the single-entry branch.
          int k = getEntry54(succ,j);
          // Entries equal to getIndex(list) are skipped. Example: entries 3 and 7 with getIndex
          // returning 7 print only the line for 3. Repeated values other than the skipped one are
          // each printed.
          if(k != getIndex(list))
            printEntryText(System.out,toText57(append58(append59(append60(new StringBuilder(),c$Main.s("")),intToText61(k)),c$Main.s(""))));
        }
        // The separator is printed even when every entry was skipped; it is passed a c$Main.s
        // piece directly, with no builder.
        printSeparator(System.out,c$Main.s(""));
        // Summary line: the label followed by the getRegisterIndex value, each turned into text by
        // its own intToText call site.
        printSummaryLine(System.out,toText64(append65(append66(append67(append68(append69(new StringBuilder(),c$Main.s("")),intToText70(l)),c$Main.s("")),intToText71(getRegisterIndex(list))),c$Main.s(""))));
      }
    }
    // Printed once per dumped method after all blocks, including when there are no blocks.
    printFinalLine(System.out,c$Main.s(""));
  }


    /**
     * Resolves an invokedynamic call site: the encoded constant is decoded with a key
     * taken from the site name and names the kind, owner, method name and descriptor.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType mt, String constant){
        // rd starts at -1 and is set to 2 as the try begins, so the loop body runs exactly once.
        // Success sets rd to 0 and leaves the loop, and any Exception becomes a
        // BootstrapMethodError without the cause.
        int rd = -1;
        Object s = null;
        while(rd == -1){
            try{
                rd = 2;
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                // The key is four ints, each packing two consecutive characters of the site name,
                // with the higher-indexed character in the upper 16 bits. Example: 0x0041 at index
                // 0 and 0x0042 at index 1 give key[0] = 0x00420041. A name shorter than eight
                // characters throws ArrayIndexOutOfBoundsException, which the catch reports as
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] tmp = name.toCharArray();
                key[0] = (tmp[1]<<16)|tmp[0];
                key[1] = (tmp[3]<<16)|tmp[2];
                key[2] = (tmp[5]<<16)|tmp[4];
                key[3] = (tmp[7]<<16)|tmp[6];
                // toCharArray returns a new array, so decoding in place does not alter the
                // constant string.
                char buf[] = constant.toCharArray();
                int len = buf.length;
                // a, b, c and d start at zero on each call and carry their values from one
                // 8-character block to the next, so each block is decoded with a different state.
                for(int i=0;i<len;i++){
                    // At characters 0, 8, 16 and so on, the state is stirred by 48 rounds that
                    // cycle through the four key ints and add the round number j. Int arithmetic
                    // wraps on overflow, and >> is an arithmetic shift, so negative values keep
                    // their sign bits.
                    if(i % 8 == 0){
                        for(int j = 0; j <= 47; j++){
                            a+=b+((b<< 6) ^ (b>> 8)) + (key[j % 4] + j);
                            b+=a+((a<< 6) ^ (a>> 8)) + (key[j % 4] + j);
                            c+=d+((d<< 6) ^ (d>> 8)) + (key[j % 4] + j);
                            d+=c+((c<< 6) ^ (c>> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Each character is XORed with 16 bits of state chosen by its position in the
                    // block. Positions 0 and 4 use the high half of b, 1 and 5 the low half of a,
                    // 2 and 6 the high half of d, and 3 and 7 the low half of c. The compound ^=
                    // on a char keeps only the low 16 bits of the int result.
                    switch(i % 8){
                        case 0:
                        case 4:
                            buf[i] ^= b >> 16;
                            break;
                        case 1:
                        case 5:
                            buf[i] ^= a;
                            break;

                        case 2:
                        case 6:
                            buf[i] ^= d >> 16;
                            break;

                        case 3:
                        case 7:
                            buf[i] ^= c;
                            break;

                    }
                }
                // Decoded layout: char 0 selects the lookup kind, char 1 is the owner-name length
                // n, and the owner name follows from index 2. Example: n = 5 puts the owner name
                // at indexes 2 to 6 and the method-name length m at index 7.
                Class<?> owner = Class.forName(new String(buf,2,buf[1]));
                s = null;
                // Kind 184 resolves a static method; every other value resolves a virtual method
                // on owner.
                switch (buf[0]){
                    // The method name starts at n + 3 with length m, and the descriptor runs from
                    // n + m + 3 to the end. Example: with n = 5, m = 3 and 20 decoded chars, the
                    // name is at 8 to 10 and the descriptor is the nine chars at 11 to 19. Types
                    // in the descriptor are resolved through CodeDumper's class loader.
                    case (char)184: s = lookup.findStatic(owner, new String(buf, buf[1] + 3, buf[buf[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(buf, buf[1] + buf[buf[1] + 2] + 3,
                                    buf.length - (buf[1] + buf[buf[1] + 2] + 3)), CodeDumper.class.getClassLoader()));
                        break;

                    // Uses the same offsets as the static case. findVirtual yields a handle whose
                    // first parameter is the receiver instance.
                    default: s = lookup.findVirtual(owner, new String(buf, buf[1] + 3, buf[buf[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(buf, buf[1] + buf[buf[1] + 2] + 3,
                                    buf.length - (buf[1] + buf[buf[1] + 2] + 3)), CodeDumper.class.getClassLoader()));
                }
                // asType adapts the handle to the site type mt, for example widening a concrete
                // receiver class to Object. A type that cannot be adapted throws, and that ends up
                // as BootstrapMethodError.
                s = ((MethodHandle) s).asType(mt);
                rd = 0;
            } catch (Exception t){
                // Every Exception, including a failed class load, a failed lookup or a decoding
                // index error, becomes a BootstrapMethodError with no cause or message. Errors are
                // not caught here.
                throw new BootstrapMethodError();
            }
        }
        // A ConstantCallSite never changes its target, so each site is resolved once and then
        // reused through LinkageCell.
        return new ConstantCallSite((MethodHandle) s);
    }

    /**
     * Wrapper for call site 0, typed (Object, Object)void; process uses it to run agent with p.f.
     * Every wrapper below follows the same steps: read its slot, link and store on a miss, then
     * invoke the target with invokeExact.
     */
    private static void parseWith(java.lang.Object receiver, java.lang.Object argument) {
        // The key is the slot in LinkageCell.cells. Each wrapper has its own key from 0 to 74,
        // with 1 taken by the bootstrap handle, so reusing a key would give one wrapper another
        // wrapper's call site.
        int key = 0;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        // On a miss, the site is created through LinkageCell.site with the bootstrap handle, a
        // lookup for this class, a name, the site type and a constant. A LinkageError from
        // linking, including BootstrapMethodError, is stored instead, so later calls rethrow it
        // rather than retry.
        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        // invokeExact needs the exact symbolic type, so the argument types here must stay Object
        // and Object with no result, matching _typeVoid2. Changing one without the other throws
        // WrongMethodTypeException. get() rethrows a stored linkage error before the invocation.
        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            // pass rethrows whatever the target threw, checked or not, unchanged. The throw
            // keyword only tells the compiler that this path ends.
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 1 caches a handle to a static method of CodeDumper, looked up by name with the type
     * from _bootstrapType, which matches the parameters of bootstrap. Every wrapper passes this
     * handle to LinkageCell.site.
     */
    private static java.lang.invoke.MethodHandle _bootstrapHandle() {
        int key = 1;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                // findStatic reports failures as ReflectiveOperationException. LinkageCell.failure
                // converts it into a LinkageError, so it can be cached like any other linking
                // failure.
                linkageCell = LinkageCell.keep(key, MethodHandles.lookup().findStatic(CodeDumper.class, "", _bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException reflectiveError) {
                linkageCell = LinkageCell.keep(key, null, LinkageCell.failure(reflectiveError));
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        // get() throws a stored error before the cast is reached.
        return (java.lang.invoke.MethodHandle)linkageCell.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String)Object, the parameter list of bootstrap with an
     * Object return.
     */
    private static java.lang.invoke.MethodType _bootstrapType() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class};
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    /**
     * (Object, Object)void, shared by the wrappers at keys 0, 3, 4, 13, 18, 31, 38, 48, 57, 63, 64
     * and 74.
     */
    private static java.lang.invoke.MethodType _typeVoid2() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Call site 2, typed (Object)int; process calls it on agent after the first run and ignores
     * the result.
     */
    private static int countEntries(java.lang.Object receiver) {
        int key = 2;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                // Uses _typeInt1. LinkageCell.site compares the linked target's type with this
                // exact type and rejects any other.
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            // The (int) cast makes the invokeExact return type int, matching _typeInt1.
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object)int, shared by the wrappers at keys 2, 5, 10, 24, 26, 28, 30, 37, 54, 56 and 73.
     */
    private static java.lang.invoke.MethodType _typeInt1() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Call site 3, the same (Object, Object)void shape as call site 0; process runs the second
     * parser with p.f through it.
     */
    private static void parseAgain(java.lang.Object receiver, java.lang.Object argument) {
        int key = 3;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 4, typed (Object, Object)void; process passes the second parser and this.
     */
    private static void visitWith(java.lang.Object receiver, java.lang.Object argument) {
        int key = 4;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 5, typed (Object)int; process calls it last, on the second parser, and discards
     * the result.
     */
    private static int countVisited(java.lang.Object receiver) {
        int key = 5;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 6, typed (Object, Object)boolean. shouldDump passes the filter first and the
     * candidate name second, and returns the result directly.
     */
    private static boolean matchesFilter(java.lang.Object receiver, java.lang.Object argument) {
        int key = 6;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBool2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (boolean)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object, Object)boolean, used only by call site 6.
     */
    private static java.lang.invoke.MethodType _typeBool2() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Call site 7, typed (Object, Object, Object)C; the callback passes the l, the h.a value and
     * the i from newBaseVisitor.
     */
    private static C buildMethod(java.lang.Object receiver, java.lang.Object argument, java.lang.Object extra) {
        int key = 7;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeMethod3(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (C)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument, extra);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Three Object parameters and a C return, used only by call site 7.
     */
    private static java.lang.invoke.MethodType _typeMethod3() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(C.class, parameters);
    }

    /**
     * Call site 8, typed (Object)i. It is called with agent each time a method is built, and its i
     * goes straight into buildMethod.
     */
    private static i newBaseVisitor(java.lang.Object receiver) {
        int key = 8;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVisitor1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (i)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object)i, used only by call site 8.
     */
    private static java.lang.invoke.MethodType _typeVisitor1() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(i.class, parameters);
    }

    /**
     * Call site 9 takes a primitive int, so its type is (int)boolean. The callback passes the
     * getFlags result and uses the boolean twice.
     */
    private static boolean hasAnyFlag(int value) {
        int key = 9;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBoolInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (boolean)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (int)boolean, used only by call site 9.
     */
    private static java.lang.invoke.MethodType _typeBoolInt() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{int.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Call site 10, (Object)int; it is called with the l, and only when rewriting is on.
     */
    private static int getFlags(java.lang.Object receiver) {
        int key = 10;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 11, with parameters Object, int, boolean, boolean, Object and a C return.
     * Primitives are passed unboxed to match _typeMethod5 exactly.
     */
    private static C rewriteMethod(java.lang.Object receiver, int value, boolean flag, boolean secondFlag, java.lang.Object argument) {
        int key = 11;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeMethod5(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (C)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, value, flag, secondFlag, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The parameter order here must match the invokeExact argument order in rewriteMethod:
     * receiver, int value, two booleans, then the trailing Object.
     */
    private static java.lang.invoke.MethodType _typeMethod5() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class, int.class, boolean.class, boolean.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(C.class, parameters);
    }

    /**
     * Call site 12, (Object, boolean)int; the callback passes the l and the hasFlags result.
     */
    private static int computeFlags(java.lang.Object receiver, boolean flag) {
        int key = 12;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeIntObjBool(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, flag);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object, boolean)int, used only by call site 12.
     */
    private static java.lang.invoke.MethodType _typeIntObjBool() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class, boolean.class};
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Call site 13, (Object, Object)void; prints the header text, with System.out as the first
     * argument.
     */
    private static void printLine(java.lang.Object receiver, java.lang.Object argument) {
        int key = 13;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 14, (Object)String; the method name ends in 13 but the key is 14. It turns the
     * header builder into the String given to printLine.
     */
    private static java.lang.String toText13(java.lang.Object receiver) {
        int key = 14;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeString1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object)String, shared by keys 14, 19, 32, 39, 49, 58 and 65, one for each printed line
     * built from a StringBuilder.
     */
    private static java.lang.invoke.MethodType _typeString1() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Call site 15, (Object, Object)StringBuilder; the outermost append of the header, adding the
     * closing c$Main.s piece.
     */
    private static java.lang.StringBuilder append14(java.lang.Object receiver, java.lang.Object argument) {
        int key = 15;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object, Object)StringBuilder, shared by every append wrapper: keys 15 to 17, 20 to 22, 33
     * to 35, 40 to 44, 50 to 52, 59 to 61 and 66 to 70.
     */
    private static java.lang.invoke.MethodType _typeBuilder2() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, parameters);
    }

    /**
     * Call site 16; the middle append of the header, adding fieldName.
     */
    private static java.lang.StringBuilder append15(java.lang.Object receiver, java.lang.Object argument) {
        int key = 16;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 17; the innermost append of the header, applied first to the new StringBuilder
     * with the opening c$Main.s piece.
     */
    private static java.lang.StringBuilder append16(java.lang.Object receiver, java.lang.Object argument) {
        int key = 17;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 18, (Object, Object)void; prints the line that carries the getMethodFlags value.
     */
    private static void printText(java.lang.Object receiver, java.lang.Object argument) {
        int key = 18;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 19, (Object)String; finishes the number line for printText.
     */
    private static java.lang.String toText18(java.lang.Object receiver) {
        int key = 19;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeString1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 20; the outermost of the three appends on the number line, adding the closing
     * piece.
     */
    private static java.lang.StringBuilder append19(java.lang.Object receiver, java.lang.Object argument) {
        int key = 20;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 21; adds the intToText22 text between the two pieces.
     */
    private static java.lang.StringBuilder append20(java.lang.Object receiver, java.lang.Object argument) {
        int key = 21;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 22; the first append on the number line.
     */
    private static java.lang.StringBuilder append21(java.lang.Object receiver, java.lang.Object argument) {
        int key = 22;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 23, (int)String; turns the getMethodFlags int into text for the number line.
     */
    private static java.lang.String intToText22(int value) {
        int key = 23;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStringInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (int)String, shared by keys 23, 36, 45, 46, 53, 62, 71 and 72, each converting one int
     * printed in the dump.
     */
    private static java.lang.invoke.MethodType _typeStringInt() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Call site 24, (Object)int; read from the C after any rewrite.
     */
    private static int getMethodFlags(java.lang.Object receiver) {
        int key = 24;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 25, (Object)com.android.dx.d.b.d; fetches the block list from the C once per
     * dumped method.
     */
    private static com.android.dx.d.b.d getBlockList(java.lang.Object receiver) {
        int key = 25;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBlockList1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (com.android.dx.d.b.d)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object) returning com.android.dx.d.b.d, used only by call site 25.
     */
    private static java.lang.invoke.MethodType _typeBlockList1() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.b.d.class, parameters);
    }

    /**
     * Call site 26, (Object)int; sets the loop bound over the block list.
     */
    private static int getBlockCount(java.lang.Object receiver) {
        int key = 26;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 27, (Object, int)com.android.dx.d.b.b; the int is the loop position and is passed
     * unboxed.
     */
    private static com.android.dx.d.b.b getBlockAt(java.lang.Object receiver, int index) {
        int key = 27;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeSpecList2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (com.android.dx.d.b.b)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, index);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object, int) returning com.android.dx.d.b.b, used only by call site 27.
     */
    private static java.lang.invoke.MethodType _typeSpecList2() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class, int.class};
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.b.b.class, parameters);
    }

    /**
     * Call site 28, (Object)int; the label printed on every block's lines.
     */
    private static int getBlockLabel(java.lang.Object receiver) {
        int key = 28;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 29, (Object)com.android.dx.f.p; returns the container whose entries choose among
     * the three printing branches.
     */
    private static com.android.dx.f.p getSuccessors(java.lang.Object receiver) {
        int key = 29;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStorage1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (com.android.dx.f.p)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object) returning com.android.dx.f.p, used only by call site 29.
     */
    private static java.lang.invoke.MethodType _typeStorage1() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(com.android.dx.f.p.class, parameters);
    }

    /**
     * Call site 30, (Object)int; a zero result selects the branch that prints the label alone.
     */
    private static int getSize(java.lang.Object receiver) {
        int key = 30;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 31, (Object, Object)void; prints the line for a block whose container had size
     * zero.
     */
    private static void printDetailLine(java.lang.Object receiver, java.lang.Object argument) {
        int key = 31;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 32; turns the no-successor builder into text.
     */
    private static java.lang.String toText31(java.lang.Object receiver) {
        int key = 32;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeString1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 33; the outermost append of the no-successor line, adding the closing piece.
     */
    private static java.lang.StringBuilder append32(java.lang.Object receiver, java.lang.Object argument) {
        int key = 33;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 34; adds the label text between the pieces.
     */
    private static java.lang.StringBuilder append33(java.lang.Object receiver, java.lang.Object argument) {
        int key = 34;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 35; the first append on the no-successor line.
     */
    private static java.lang.StringBuilder append34(java.lang.Object receiver, java.lang.Object argument) {
        int key = 35;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 36, (int)String; turns the label into text for the no-successor line.
     */
    private static java.lang.String intToText35(int value) {
        int key = 36;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStringInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 37, (Object)int. It is reached only when call site 30 returned nonzero, and a
     * result of 1 selects the single-entry line.
     */
    private static int getItemCount(java.lang.Object receiver) {
        int key = 37;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 38; prints the single-entry line.
     */
    private static void printDetailText(java.lang.Object receiver, java.lang.Object argument) {
        int key = 38;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 39; turns the five-append single-entry builder into text.
     */
    private static java.lang.String toText38(java.lang.Object receiver) {
        int key = 39;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeString1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 40; the last append of the single-entry line, adding the closing piece.
     */
    private static java.lang.StringBuilder append39(java.lang.Object receiver, java.lang.Object argument) {
        int key = 40;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 41; adds the text of entry 0.
     */
    private static java.lang.StringBuilder append40(java.lang.Object receiver, java.lang.Object argument) {
        int key = 41;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 42; adds the piece between the label and the entry.
     */
    private static java.lang.StringBuilder append41(java.lang.Object receiver, java.lang.Object argument) {
        int key = 42;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 43; adds the label text.
     */
    private static java.lang.StringBuilder append42(java.lang.Object receiver, java.lang.Object argument) {
        int key = 43;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 44; the first append of the single-entry line.
     */
    private static java.lang.StringBuilder append43(java.lang.Object receiver, java.lang.Object argument) {
        int key = 44;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 45, (int)String; the label text for the single-entry line.
     */
    private static java.lang.String intToText44(int value) {
        int key = 45;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStringInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 46, (int)String; the text of entry 0 for the single-entry line.
     */
    private static java.lang.String intToText45(int value) {
        int key = 46;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStringInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 47, (Object, int)int; index 0 is passed as a primitive.
     */
    private static int getEntry46(java.lang.Object receiver, int index) {
        int key = 47;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeIntObjInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, index);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * (Object, int)int, shared by keys 47 and 55.
     */
    private static java.lang.invoke.MethodType _typeIntObjInt() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.Object.class, int.class};
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Call site 48; prints the header of the multi-entry case.
     */
    private static void printHeaderText(java.lang.Object receiver, java.lang.Object argument) {
        int key = 48;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 49; turns the multi-entry header builder into text.
     */
    private static java.lang.String toText48(java.lang.Object receiver) {
        int key = 49;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeString1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 50; the last append of that header, adding the closing piece.
     */
    private static java.lang.StringBuilder append49(java.lang.Object receiver, java.lang.Object argument) {
        int key = 50;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 51; adds the label text.
     */
    private static java.lang.StringBuilder append50(java.lang.Object receiver, java.lang.Object argument) {
        int key = 51;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 52; the first append of the multi-entry header.
     */
    private static java.lang.StringBuilder append51(java.lang.Object receiver, java.lang.Object argument) {
        int key = 52;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 53, (int)String; turns the label into text for the multi-entry header.
     */
    private static java.lang.String intToText52(int value) {
        int key = 53;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStringInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 54, (Object)int; evaluated on each inner-loop pass as the bound.
     */
    private static int getCount(java.lang.Object receiver) {
        int key = 54;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 55; reads entry j from the container.
     */
    private static int getEntry54(java.lang.Object receiver, int index) {
        int key = 55;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeIntObjInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, index);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 56, (Object)int. It is called on the block once per entry, and the result is the
     * value whose entries are skipped.
     */
    private static int getIndex(java.lang.Object receiver) {
        int key = 56;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 57; prints each entry line that is not skipped.
     */
    private static void printEntryText(java.lang.Object receiver, java.lang.Object argument) {
        int key = 57;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 58; turns the entry builder into text.
     */
    private static java.lang.String toText57(java.lang.Object receiver) {
        int key = 58;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeString1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 59; the last append of the entry line, adding the closing piece.
     */
    private static java.lang.StringBuilder append58(java.lang.Object receiver, java.lang.Object argument) {
        int key = 59;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 60; adds the entry text.
     */
    private static java.lang.StringBuilder append59(java.lang.Object receiver, java.lang.Object argument) {
        int key = 60;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 61; the first append of the entry line.
     */
    private static java.lang.StringBuilder append60(java.lang.Object receiver, java.lang.Object argument) {
        int key = 61;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 62, (int)String; turns entry k into text.
     */
    private static java.lang.String intToText61(int value) {
        int key = 62;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStringInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 63, (Object, Object)void; receives a c$Main.s piece with no builder or conversion.
     */
    private static void printSeparator(java.lang.Object receiver, java.lang.Object argument) {
        int key = 63;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 64; prints the summary line of the multi-entry case.
     */
    private static void printSummaryLine(java.lang.Object receiver, java.lang.Object argument) {
        int key = 64;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 65; turns the five-append summary builder into text.
     */
    private static java.lang.String toText64(java.lang.Object receiver) {
        int key = 65;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeString1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 66; the last append of the summary, adding the closing piece.
     */
    private static java.lang.StringBuilder append65(java.lang.Object receiver, java.lang.Object argument) {
        int key = 66;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 67; adds the text of the getRegisterIndex value.
     */
    private static java.lang.StringBuilder append66(java.lang.Object receiver, java.lang.Object argument) {
        int key = 67;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 68; adds the piece between the label and that value.
     */
    private static java.lang.StringBuilder append67(java.lang.Object receiver, java.lang.Object argument) {
        int key = 68;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 69; adds the label text.
     */
    private static java.lang.StringBuilder append68(java.lang.Object receiver, java.lang.Object argument) {
        int key = 69;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 70; the first append of the summary line.
     */
    private static java.lang.StringBuilder append69(java.lang.Object receiver, java.lang.Object argument) {
        int key = 70;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeBuilder2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 71, (int)String; turns the label into text for the summary.
     */
    private static java.lang.String intToText70(int value) {
        int key = 71;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStringInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 72, (int)String; turns the getRegisterIndex value into text.
     */
    private static java.lang.String intToText71(int value) {
        int key = 72;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeStringInt(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (java.lang.String)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(value);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 73, (Object)int; called on the block only in the multi-entry branch.
     */
    private static int getRegisterIndex(java.lang.Object receiver) {
        int key = 73;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeInt1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Call site 74, the highest key and the last slot of the 75-slot array; prints the closing
     * line of each dumped method.
     */
    private static void printFinalLine(java.lang.Object receiver, java.lang.Object argument) {
        int key = 74;
        LinkageCell linkageCell = LinkageCell.cells.get(key);

        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(key, LinkageCell.site(_bootstrapHandle(), MethodHandles.lookup(), "", _typeVoid2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linkageCell = LinkageCell.keep(key, null, error);
            }
        }

        try {
            ((java.lang.invoke.CallSite)linkageCell.get()).getTarget().invokeExact(receiver, argument);
        } catch (java.lang.Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /** Holds, per call site index, the linked value or the linkage failure. */
    private static final class LinkageCell {

        /**
         * One slot per key, 0 through 74. AtomicReferenceArray lets threads racing on the same
         * first call agree on a single stored cell. Slots are never cleared, so a cached failure
         * lasts as long as the class.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<LinkageCell> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(75);

        /**
         * The linked object: a CallSite for the wrappers and a MethodHandle for slot 1. It is null
         * when error is set.
         */
        final java.lang.Object value;

        /**
         * A non-null value marks a failed link; get rethrows this same instance on every call.
         */
        final java.lang.LinkageError error;

        LinkageCell(java.lang.Object value, java.lang.LinkageError error) {
            super();
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, and the slot is then read back. A thread
         * that lost the race therefore returns the winner's cell and drops its own value or error.
         */
        static LinkageCell keep(int cell, java.lang.Object value, java.lang.LinkageError error) {
            cells.compareAndSet(cell, null, new LinkageCell(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the cached error instead of returning, so each use of a failed site reports the
         * linkage failure.
         */
        java.lang.Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap handle with the lookup, name, type and constant, and checks the
         * result before it is cached.
         */
        static java.lang.Object site(java.lang.invoke.MethodHandle guard, java.lang.Object... args) {
            java.lang.Object registered;
            try {
                registered = guard.invokeWithArguments(args);
                // A result that is not a CallSite raises ClassCastException, which the Throwable
                // catch below wraps.
                if (!(registered instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                // args[2] is the site's MethodType, and a target of any other type is rejected.
                // Example: a (Object)int site linked to a (Object)long target throws
                // WrongMethodTypeException, reported as BootstrapMethodError.
                if (!((java.lang.invoke.CallSite) registered).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return registered;
            } catch (java.lang.Error cause) {
                throw cause;
            } catch (java.lang.Throwable cause) {
                throw new java.lang.BootstrapMethodError(cause);
            }
        }

        static java.lang.Object constant(java.lang.invoke.MethodHandle guard, java.lang.Object... args) {
            try {
                if (guard.type().parameterCount() < 2
                        || guard.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) args[2]).invoke(guard.invokeWithArguments(args));
            } catch (java.lang.Error cause) {
                throw cause;
            } catch (java.lang.Throwable cause) {
                throw new java.lang.BootstrapMethodError(cause);
            }
        }

        /**
         * Maps a reflective lookup failure for slot 1 to a LinkageError of the matching kind.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException cause) {
            // A cause that is already a LinkageError is returned as it is, without wrapping.
            if ((cause.getCause() instanceof java.lang.LinkageError)) {
                return (java.lang.LinkageError) cause.getCause();
            }
            // Defaults to IncompatibleClassChangeError. The checks below replace it for three
            // specific exception types, which are unrelated classes, so at most one replacement
            // applies.
            java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(cause.getMessage());
            if ((cause instanceof java.lang.IllegalAccessException)) {
                error = new java.lang.IllegalAccessError(cause.getMessage());
            }
            if ((cause instanceof java.lang.NoSuchMethodException)) {
                error = new java.lang.NoSuchMethodError(cause.getMessage());
            }
            if ((cause instanceof java.lang.NoSuchFieldException)) {
                error = new java.lang.NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the inner cause when there is one, otherwise the reflective
            // exception. Example: a NoSuchMethodException with no cause becomes a
            // NoSuchMethodError with the same message and that exception as its cause.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * Rethrows cause without wrapping. T is erased, so the cast does nothing at run time and
         * checked exceptions pass through too; the RuntimeException return type only lets callers
         * write throw pass(...).
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable cause) throws T {
            throw (T) cause;
        }

    }

}
