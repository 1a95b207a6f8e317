/*
 * Computes the set of class-file entries to keep from a library archive and a classpath, and
 * prints them one per entry. main checks the arguments: any leading ones must match a single
 * option that turns the class-chain pass off, and exactly two positional ones must remain. It then
 * builds an instance whose constructor does all the work into filesToKeep: it opens the archive,
 * scans it through a ClassReferenceListBuilder, turns each referenced class name into an entry
 * name, and can add classes found by collectClasses before closing every opened resource. Most
 * private static helpers are lazily linked call sites. Each owns one cell of
 * CallSiteLinkage.the_cells, links its CallSite once through bootstrap, caches either the site or
 * the linkage error, and then invokes the target with invokeExact.
 */
package com.android.multidex;

import com.android.dx.payload.m;
import com.android.dx.a.d.k;
import com.android.dx.a.e.i;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipFile;

public class MainDexListBuilder {
  private static final String STORED_TEXT = StringDecoder.decode("");
  /**
   * Equals the status literal that main passes to each of its three exit helpers.
   */
  private static final int FAILURE_STATUS = 1;
  /**
   * Assigned in the static block rather than inline, so it is set before the usage-text chain
   * below reads it.
   */
  private static final String SEPARATOR;
  private static String usageText;
  private static final String SPARE_TEXT = StringDecoder.decode("");
  /**
   * A HashSet, so a name added twice is kept once. Iteration order is unspecified, so printClasses
   * emits entries in hash order, not the order they were found. Only the constructor and
   * collectClasses add to it.
   */
  private Set<String> filesToKeep = new HashSet<>();

  static {
    // This runs during class initialization. The first call links cell 0 and, through
    // getBootstrapMethodHandle, cell 1. A linkage error thrown out of this block makes
    // initialization of the class fail, so main never runs.
    SEPARATOR = resolveSeparator(StringDecoder.decode(""));
    // Evaluated innermost first: a new builder goes through cell 12, 11 and 10 (SEPARATOR twice),
    // 9, 8 and 7 (SEPARATOR twice), 6, 5 (SEPARATOR), 4 and 3 (SEPARATOR), and finally cell 2
    // turns it into text. Cells 3 to 12 each receive the builder returned by the previous step, so
    // reordering the calls changes the order of the pieces.
    usageText = usageToString(appendSixthUsageSeparator(appendFourthUsageText(appendFifthUsageSeparator(
        appendThirdUsageText(appendFourthUsageSeparator(appendThirdUsageSeparator(appendSecondUsageText(
        appendSecondUsageSeparator(appendFirstUsageSeparator(appendFirstUsageText(new StringBuilder(),
            StringDecoder.decode("")), SEPARATOR), SEPARATOR),
            StringDecoder.decode("")),
            SEPARATOR), SEPARATOR),
            StringDecoder.decode("")),
            SEPARATOR),
            StringDecoder.decode("")),
            SEPARATOR));
  }

  public static void main(String[] args) {
    // Index of the first argument not yet consumed as an option. After the loop it must point at
    // the two positional arguments.
    int nextArg = 0;
    // Stays true unless the option is seen, and it decides whether the constructor runs
    // collectClasses.
    boolean keepClassChain = true;
    // The last two arguments are never treated as options. With args of length 3 only index 0 is
    // tested, and with length 2 or less the loop body never runs.
    for (; nextArg < args.length - 2; nextArg++) {
      // A match is the only way to clear keepClassChain. Repeating the option is allowed and
      // simply clears it again.
      if (matchesOption(args[nextArg],
          LiteralDecoder.decode(""))) {
        keepClassChain = false;
      } else {
        // An argument that is not the option is reported on System.err, using a message built from
        // a prefix (cell 17) and the argument itself (cell 16).
        printUnknownOption(System.err,
            unknownOptionToString(appendUnknownOption(appendUnknownOptionPrefix(new StringBuilder(),
                LiteralDecoder.decode("")),
                args[nextArg])));
        printUsage();
        exitOnUnknownOption(1);
      }
    }
    // Example: a single argument leaves nextArg at 0, and 1 - 0 != 2, so the usage text is
    // printed. Three arguments whose first matched leave nextArg at 1, and 3 - 1 == 2 passes.
    if (args.length - nextArg != 2) {
      printUsage();
      exitOnWrongArgumentCount(1);
    }
    try {
      // The constructor does all scanning, so the only work left here is printing the resulting
      // set.
      printClasses(new MainDexListBuilder(keepClassChain, args[nextArg], args[nextArg + 1]).getMainDexClasses());
      return;
    } catch (IOException e) {
      // An IOException from the constructor (for instance a library archive that cannot be opened)
      // is reported as a prefix followed by the message taken from the exception.
      printFailure(System.err,
          failureToString(appendFailureMessage(appendFailurePrefix(new StringBuilder(),
              LiteralDecoder.decode("")),
              failureMessage(e))));
      exitOnFailure(1);
      return;
    }
  }

  /**
   * Fills filesToKeep, and everything it opens is closed in the finally block whether the scan
   * succeeds or fails.
   */
  public MainDexListBuilder(boolean keepClassChain, String libraryJar, String classpath) throws IOException {
    // Both start as null so the finally block can tell which resources were actually opened before
    // a failure.
    ZipFile zip = null;
    ClassPath cp = null;
    try {
      try {
        zip = new ZipFile(libraryJar);
      } catch (IOException e) {
        // The new exception carries a message built from a prefix, the archive path, a middle
        // part, the original exception's message and a suffix, and keeps the original as its
        // cause.
        throw new IOException(openErrorToString(appendOpenErrorSuffix(appendOpenErrorCause(appendOpenErrorMiddle(
            appendOpenErrorPath(appendOpenErrorPrefix(new StringBuilder(),
                StringDecoder.decode("")), libraryJar),
                StringDecoder.decode("")),
                openErrorMessage(e)), StringDecoder.decode(""))), e);
      }
      // If this constructor throws, cp stays null and the finally block closes only the archive.
      cp = new ClassPath(classpath);
      ClassReferenceListBuilder builder = new ClassReferenceListBuilder(cp);
      // Fills the builder by scanning the opened archive. This must run before referencedClasses
      // reads the builder's result.
      scanArchive(builder, zip);
      for (String className : referencedClasses(builder)) {
        // Each referenced class name gets a suffix appended, so the set holds entry names rather
        // than bare class names.
        filesToKeep.add(classFileNameToString(appendClassFileSuffix(appendClassName(new StringBuilder(), className),
            StringDecoder.decode(""))));
      }
      // This second pass reads class files from the same classpath, so it must run before the
      // finally block closes the entries.
      if (keepClassChain) {
        collectClasses(cp);
      }
    } finally {
      // Close failures are swallowed so they cannot replace an exception already propagating from
      // the try block.
      try {
        // lets the IOException handler below compile
        if (false) {
          throw (IOException) null;
        }
        if (zip != null) {
          closeArchive(zip);
        }
      } catch (IOException e) {
        // cleanup failures are ignored
      }
      if (cp != null) {
        // Each entry is closed in its own try, so one failing close does not stop the remaining
        // entries from closing.
        for (ClassPathEntry element : cp.entries) {
          try {
            // lets the IOException handler below compile
            if (false) {
              throw (IOException) null;
            }
            element.close();
          } catch (IOException e) {
            // cleanup failures are ignored
          }
        }
      }
    }
  }

  public Set<String> getMainDexClasses() {
    // Returns the field itself rather than a copy, so a caller that changes the set changes this
    // builder's result.
    return filesToKeep;
  }

  private static void printUsage() {
    // Writes the text built once by the static initializer to System.err through cell 39.
    printUsageText(System.err, usageText);
  }

  private static void printClasses(Set<String> classes) {
    // Each element is passed with System.out to the cell-40 target, in the set's iteration order.
    for (String className : classes) {
      printClassName(System.out, className);
    }
  }

  /**
   * Adds to filesToKeep each listed classpath name that passes isCandidate and whose class, or any
   * of its members in either of two member lists, passes hasAnnotation.
   */
  private void collectClasses(ClassPath definedClasses) {
    // A raw iterator, so each element must be cast to ClassPathEntry. A non-entry element would
    // throw ClassCastException here.
    Iterator iterator = pathElements(definedClasses).iterator();
    while (iterator.hasNext()) {
      // The label lets the member loops skip straight to the next name once the class has been
      // added.
      names: for (String name : ((ClassPathEntry) iterator.next()).list()) {
        // Names that fail this check are never read, so no class file is parsed for them.
        if (isCandidate(name, StringDecoder.decode(""))) {
          k classFile = readClassFile(definedClasses, name);
          // The class-level check runs first. When it holds, neither member list is read.
          if (hasAnnotation(classFile)) {
            filesToKeep.add(name);
            continue;
          }
          // The first member list is checked next. Its b() gives the count and a(index) gives the
          // element, for indices 0 to b() - 1.
          i members = memberListOf(classFile);
          for (int index = 0; index < members.b(); index++) {
            if (hasAnnotation(members.a(index))) {
              filesToKeep.add(name);
              // Continuing the outer loop skips the second member list, because one match is
              // enough to keep the name.
              continue names;
            }
          }
          // The second member list is checked only when the class and the first list had no match.
          com.android.dx.a.e.e otherMembers = otherMemberListOf(classFile);
          for (int index = 0; index < otherMembers.b(); index++) {
            if (hasAnnotation(otherMembers.a(index))) {
              filesToKeep.add(name);
              // A break is enough here, because this is the last check for the current name.
              break;
            }
          }
        }
      }
    }
  }

  /**
   * True only when the attribute that member.e() finds under one fixed name exists and its
   * contents report a size greater than zero.
   */
  private boolean hasAnnotation(com.android.dx.a.e.f member) {
    com.android.dx.a.e.a_2 attribute = member.e()
        .a(LiteralDecoder.decode(""));
    // The null test short-circuits before the cast, so a missing attribute gives false. A present
    // attribute that is not an m makes the cast throw ClassCastException, and an attribute with
    // empty contents counts as absent.
    return attribute != null && sizeOf(contentsOf((m) attribute)) > 0;
  }

  /** Bootstrap for the dynamic call sites: decodes owner, name and descriptor of the target from the last argument. */
  private static Object bootstrap(MethodHandles.Lookup lookup, String keyText, MethodType type, String encoded) {
    int count = 0;
    Object value = null;
    // Each attempt sets state to 2 at once, so the loop body runs only once. Success returns from
    // inside the loop, and any exception ends the loop because the condition is then false.
    int state = 0;
    Exception failure = null;
    while (state == 0) {
      MethodHandle handle;
      try {
        state = 2;
        int a = 0;
        int b = 0;
        int c = 0;
        int d = 0;
        int[] keys = new int[4];
        char[] keyChars = keyText.toCharArray();
        // Two key characters form one int, with the odd one in the high half. Example: characters
        // 0x0041 then 0x0042 give keys[0] = 0x00420041. A keyText shorter than 8 characters throws
        // ArrayIndexOutOfBoundsException, which ends up as a BootstrapMethodError.
        keys[0] = keyChars[1] << 16 | keyChars[0];
        keys[1] = keyChars[3] << 16 | keyChars[2];
        keys[2] = keyChars[5] << 16 | keyChars[4];
        keys[3] = keyChars[7] << 16 | keyChars[6];
        // The characters are decoded in place in this copy of encoded, so the parsing below reads
        // plain values.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int idx = 0; idx < length; idx++) {
          // A fresh keystream block is mixed at indices 0, 8, 16 and so on. a, b, c and d are
          // never reset, so each block continues from the state the previous block left.
          if (idx % 8 == 0) {
            // The loop runs 48 rounds (0 to 47). Each round cycles through the four key ints via
            // round % 4 and adds the round number.
            for (int round = 0; round <= 47; round++) {
              b += a + (a << 6 ^ a >> 8) + (keys[round % 4] + round);
              a += b + (b << 6 ^ b >> 8) + (keys[round % 4] + round);
              d += c + (c << 6 ^ c >> 8) + (keys[round % 4] + round);
              c += d + (d << 6 ^ d >> 8) + (keys[round % 4] + round);
            }
          }
          // Within a block, positions 0 and 4 use the same keystream part, and likewise 1 and 5, 2
          // and 6, 3 and 7. The cast keeps only the low 16 bits of the XOR, so for a and c it is
          // bits 16 to 31 that are used.
          switch (idx % 8) {
            case 0:
              chars[idx] = (char) (a >> 16 ^ chars[idx]);
              break;
            case 1:
              chars[idx] = (char) (b ^ chars[idx]);
              break;
            case 2:
              chars[idx] = (char) (c >> 16 ^ chars[idx]);
              break;
            case 3:
              chars[idx] = (char) (d ^ chars[idx]);
              break;
            case 4:
              chars[idx] = (char) (a >> 16 ^ chars[idx]);
              break;
            case 5:
              chars[idx] = (char) (b ^ chars[idx]);
              break;
            case 6:
              chars[idx] = (char) (c >> 16 ^ chars[idx]);
              break;
            case 7:
              chars[idx] = (char) (d ^ chars[idx]);
              break;
            default:
              break;
          }
        }
        // Decoded layout: character 0 is a tag, character 1 is the length of the owner name, and
        // the owner name starts at index 2. Example: with chars[1] = 5 the owner occupies indices
        // 2 to 6.
        Class owner = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle target;
        switch (chars[0]) {
          case '\u00b8':
            // Continuing the example: index 7 holds the name length, say 3, so the name is indices
            // 8 to 10 and the descriptor runs from index 11 to the end. The descriptor's types are
            // resolved with this class's loader.
            target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), MainDexListBuilder.class.getClassLoader()));
            break;
          default:
            target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), MainDexListBuilder.class.getClassLoader()));
            break;
        }
        // The found handle is adapted to the requested type so the exact type check in
        // makeCallSite passes. An unconvertible type throws here and is caught below.
        handle = target.asType(type);
      } catch (Exception e) {
        failure = e;
        // The continue goes back to the loop test, which now fails because state is 2.
        continue;
      }
      return new ConstantCallSite(handle);
    }
    Exception last = failure;
    // The caught exception is not attached, so the thrown error has no cause.
    throw new BootstrapMethodError();
  }

  /**
   * Call site for cell 0, used only to compute SEPARATOR. Every wrapper below follows the same
   * pattern with its own cell and type.
   */
  private static String resolveSeparator(Object p0) {
    // The read is lock-free. Two threads may both find null and both link, but keep stores only
    // the first result and returns it to both.
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(0);
    if (linked == null) {
      try {
        // Links by running bootstrap through its handle with this class's lookup, a name, the
        // exact type this wrapper invokes with, and a string argument.
        linked = CallSiteLinkage.keep(0,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", stringFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        // Linking failures are cached too, so every later call rethrows the same error without
        // retrying the link.
        linked = CallSiteLinkage.keep(0, null, error);
      }
    }
    try {
      // get throws the cached error if there is one. invokeExact needs the call's static types
      // (Object in, String out through the cast) to equal stringFromObjectType exactly, or it
      // throws WrongMethodTypeException.
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      // pass rethrows the original throwable unchanged. The throw keyword only satisfies the
      // compiler, since pass never returns.
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 1 holds a MethodHandle rather than a CallSite. The handle points at a static method of
   * this class with bootstrapType, the same shape as bootstrap.
   */
  private static MethodHandle getBootstrapMethodHandle() {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(1);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(MainDexListBuilder.class, "", bootstrapType()),
            null);
      } catch (ReflectiveOperationException error) {
        // Reflective lookup failures are turned into LinkageErrors so they can be cached in the
        // same way as the other failures.
        linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.toLinkageError(error));
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(1, null, error);
      }
    }
    // Every wrapper calls this before linking, so a cached failure here surfaces as a LinkageError
    // inside that wrapper's own linking step and is cached in that cell as well.
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    // Matches bootstrap's parameters (Lookup, String, MethodType, String) and its Object result.
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType stringFromObjectType() {
    Class<?>[] parameters = {Object.class};
    // The exact type for wrappers taking one Object and returning String. It must stay in step
    // with their invokeExact casts.
    return MethodType.methodType(String.class, parameters);
  }

  /**
   * Cell 2, the last step of the usage chain in the static initializer. It receives the finished
   * builder and returns the text stored in usageText.
   */
  private static String usageToString(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(2,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", stringFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(2, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 3, the outermost append step of the usage chain, called with SEPARATOR.
   */
  private static StringBuilder appendSixthUsageSeparator(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(3,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(3, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType builderFromPairType() {
    Class<?>[] parameters = {Object.class, Object.class};
    // The exact type for the two-Object wrappers whose result is cast to StringBuilder.
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  /**
   * Cell 4, which receives a decoded piece of the usage text.
   */
  private static StringBuilder appendFourthUsageText(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(4,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(4, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 5, called with SEPARATOR in the usage chain.
   */
  private static StringBuilder appendFifthUsageSeparator(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(5,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(5, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 6, which receives a decoded piece of the usage text.
   */
  private static StringBuilder appendThirdUsageText(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(6,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(6, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 7, called with SEPARATOR right after cell 8.
   */
  private static StringBuilder appendFourthUsageSeparator(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(7);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(7,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(7, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 8, called with SEPARATOR.
   */
  private static StringBuilder appendThirdUsageSeparator(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(8);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(8,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(8, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 9, which receives a decoded piece of the usage text.
   */
  private static StringBuilder appendSecondUsageText(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(9);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(9,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(9, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 10, called with SEPARATOR right after cell 11.
   */
  private static StringBuilder appendSecondUsageSeparator(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(10);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(10,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 11, called with SEPARATOR right after the first piece.
   */
  private static StringBuilder appendFirstUsageSeparator(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(11);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(11,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(11, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 12, the first step of the usage chain, which receives a fresh builder and a decoded
   * piece.
   */
  private static StringBuilder appendFirstUsageText(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(12);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(12,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(12, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 13, whose boolean result decides whether an argument is the option that clears
   * keepClassChain.
   */
  private static boolean matchesOption(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(13);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(13,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", booleanFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(13, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType booleanFromPairType() {
    Class<?>[] parameters = {Object.class, Object.class};
    // The exact type for two-Object wrappers returning boolean. The (boolean) cast on invokeExact
    // must match it.
    return MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Cell 14, which receives System.err and the unknown-option message.
   */
  private static void printUnknownOption(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(14);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(14,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(14, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType voidFromPairType() {
    Class<?>[] parameters = {Object.class, Object.class};
    // The exact type for two-Object wrappers with no result. Their invokeExact is written as a
    // bare statement, which matches a void return.
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 15, which turns the unknown-option builder into text.
   */
  private static String unknownOptionToString(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(15);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(15,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", stringFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(15, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 16, which receives the builder and the rejected argument.
   */
  private static StringBuilder appendUnknownOption(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(16);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(16,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(16, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 17, the first step of the unknown-option message, which receives a fresh builder.
   */
  private static StringBuilder appendUnknownOptionPrefix(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(17);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(17,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(17, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 18, called with status 1 after the usage text is printed for a rejected argument.
   */
  private static void exitOnUnknownOption(int p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(18);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(18,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromIntType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(18, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType voidFromIntType() {
    Class<?>[] parameters = {int.class};
    // The exact type for single-int wrappers with no result, which are used by the three status
    // calls in main.
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 19, called with status 1 when the count of positional arguments is not two.
   */
  private static void exitOnWrongArgumentCount(int p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(19);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(19,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromIntType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(19, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 20, which receives System.err and the failure message built in main.
   */
  private static void printFailure(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(20);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(20,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(20, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 21, which turns the failure builder into text.
   */
  private static String failureToString(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(21);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(21,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", stringFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(21, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 22, which receives the builder and the text from cell 24.
   */
  private static StringBuilder appendFailureMessage(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(22);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(22,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(22, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 23, the first step of the failure message, which receives a fresh builder.
   */
  private static StringBuilder appendFailurePrefix(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(23);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(23,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(23, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 24, which receives the caught IOException and returns a String.
   */
  private static String failureMessage(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(24);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(24,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", stringFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(24, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 25, called with status 1 after the failure message is printed.
   */
  private static void exitOnFailure(int p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(25);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(25,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromIntType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(25, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 26, which turns the open-error builder into the message of the IOException thrown by the
   * constructor.
   */
  private static String openErrorToString(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(26);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(26,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", stringFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(26, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 27, the last append of the open-error message.
   */
  private static StringBuilder appendOpenErrorSuffix(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(27);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(27,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(27, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 28, which receives the builder and the text from cell 32.
   */
  private static StringBuilder appendOpenErrorCause(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(28);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(28,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(28, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 29, which receives a decoded piece between the path and the cause.
   */
  private static StringBuilder appendOpenErrorMiddle(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(29);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(29,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(29, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 30, which receives the builder and the library archive path.
   */
  private static StringBuilder appendOpenErrorPath(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(30);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(30,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(30, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 31, the first step of the open-error message, which receives a fresh builder.
   */
  private static StringBuilder appendOpenErrorPrefix(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(31);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(31,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(31, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 32, which receives the IOException raised while opening the archive.
   */
  private static String openErrorMessage(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(32);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(32,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", stringFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(32, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 33, which receives the ClassReferenceListBuilder and the opened ZipFile. Any exception it
   * raises propagates out of the constructor after the finally block.
   */
  private static void scanArchive(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(33);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(33,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(33, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 34, which reads the name set from the builder. The cast is unchecked, so the element type
   * is not verified here.
   */
  private static Set<String> referencedClasses(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(34);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(34,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", setFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(34, null, error);
      }
    }
    try {
      return (Set<String>) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType setFromObjectType() {
    Class<?>[] parameters = {Object.class};
    // Uses the raw Set class, since a parameterized type cannot appear in a MethodType.
    return MethodType.methodType(Set.class, parameters);
  }

  /**
   * Cell 35, which turns the entry-name builder into the string added to filesToKeep.
   */
  private static String classFileNameToString(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(35);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(35,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", stringFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(35, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 36, which appends a decoded suffix after the class name.
   */
  private static StringBuilder appendClassFileSuffix(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(36);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(36,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(36, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 37, which receives a fresh builder and one referenced class name.
   */
  private static StringBuilder appendClassName(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(37);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(37,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", builderFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(37, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 38, which receives the ZipFile in the constructor's finally block.
   */
  private static void closeArchive(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(38);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(38,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(38, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType voidFromObjectType() {
    Class<?>[] parameters = {Object.class};
    // The exact type for single-Object wrappers with no result.
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 39, which receives System.err and usageText.
   */
  private static void printUsageText(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(39);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(39,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(39, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 40, which receives System.out and one element of the result set.
   */
  private static void printClassName(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(40);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(40,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", voidFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(40, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 41, which supplies the raw Iterable that collectClasses walks.
   */
  private static Iterable pathElements(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(41);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(41,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", iterableFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(41, null, error);
      }
    }
    try {
      return (Iterable) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType iterableFromObjectType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(Iterable.class, parameters);
  }

  /**
   * Cell 42, the filter applied to each classpath name before its class file is read.
   */
  private static boolean isCandidate(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(42);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(42,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", booleanFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(42, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Cell 43, which receives the ClassPath and an entry name and returns a k.
   */
  private static k readClassFile(Object p0, Object p1) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(43);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(43,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", classFileFromPairType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(43, null, error);
      }
    }
    try {
      return (k) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType classFileFromPairType() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(k.class, parameters);
  }

  /**
   * Cell 44, which supplies the first member list checked by collectClasses.
   */
  private static i memberListOf(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(44);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(44,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", memberListFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(44, null, error);
      }
    }
    try {
      return (i) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType memberListFromObjectType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(i.class, parameters);
  }

  /**
   * Cell 45, which supplies the second member list checked by collectClasses.
   */
  private static com.android.dx.a.e.e otherMemberListOf(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(45);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(45,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", otherMemberListFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(45, null, error);
      }
    }
    try {
      return (com.android.dx.a.e.e) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType otherMemberListFromObjectType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(com.android.dx.a.e.e.class, parameters);
  }

  /**
   * Cell 46, whose int result is compared with zero in hasAnnotation.
   */
  private static int sizeOf(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(46);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(46,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", intFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(46, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType intFromObjectType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Cell 47, the highest index in use, which reads the contents whose size hasAnnotation tests.
   */
  private static com.android.dx.d.a.c contentsOf(Object p0) {
    CallSiteLinkage linked = CallSiteLinkage.the_cells.get(47);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(47,
            CallSiteLinkage.makeCallSite(getBootstrapMethodHandle(), MethodHandles.lookup(), "", contentsFromObjectType(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(47, null, error);
      }
    }
    try {
      return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType contentsFromObjectType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(com.android.dx.d.a.c.class, parameters);
  }

  /** Caches, per call site, either the linked call site or the error raised while linking it. */
  private static final class CallSiteLinkage {
    /**
     * Holds 48 slots, one for each index from 0 to 47. Cell 1 holds the bootstrap handle and the
     * others hold call sites. A new site needs an unused index, and the array size must grow past
     * the highest index.
     */
    private static final AtomicReferenceArray<CallSiteLinkage> the_cells = new AtomicReferenceArray<>(48);
    private final Object impl_;
    private final LinkageError err_;

    /**
     * Each shown caller passes either a value with a null error or a null value with an error.
     */
    private CallSiteLinkage(Object target, LinkageError err) {
      this.impl_ = target;
      this.err_ = err;
    }

    private static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
      // Stores only into an empty slot and then re-reads it, so every racing caller gets the first
      // entry stored and later results are dropped.
      the_cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
      return the_cells.get(cell);
    }

    private Object get() {
      // A cached failure is thrown again on every call, so a site that failed to link keeps
      // failing with the same error object.
      if (this.err_ != null) { throw this.err_; }
      return this.impl_;
    }

    private static Object makeCallSite(
        MethodHandle bsm, MethodHandles.Lookup caller, Object name, MethodType type, Object cipher) {
      try {
        // The four arguments are passed in the order bootstrap declares: lookup, name, type, then
        // the string argument.
        Object site = bsm.invokeWithArguments(caller, name, type, cipher);
        if (!(site instanceof CallSite)) { throw new ClassCastException(); }
        // The target's type must equal the requested type exactly, because the wrappers call it
        // with invokeExact.
        if (!((CallSite) site).getTarget().type().equals(type)) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error e) {
        // Errors such as BootstrapMethodError pass through unwrapped. Being LinkageErrors, they
        // are then cached by the calling wrapper.
        throw e;
      } catch (Throwable t) {
        // Checked and runtime exceptions are wrapped, so the wrapper's catch of LinkageError can
        // cache them.
        throw new BootstrapMethodError(t);
      }
    }

    private static Object getConstant(
        MethodHandle bsm, MethodHandles.Lookup caller, Object name, Class<?> type, Object cipher) {
      try {
        // Rejects a bootstrap handle that takes fewer than two parameters or whose first parameter
        // is not a Lookup.
        if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // Passing the result through identity(type) with invoke converts it to the requested type,
        // or throws if it cannot be converted.
        return MethodHandles.identity(type).invoke(bsm.invokeWithArguments(caller, name, type, cipher));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    private static LinkageError toLinkageError(ReflectiveOperationException encase) {
      // A LinkageError cause is returned as is, without a new wrapper.
      if (encase.getCause() instanceof LinkageError) {
        return (LinkageError) encase.getCause();
      }
      // Checks run in order and a later match overwrites an earlier one. Exception types not
      // listed fall back to IncompatibleClassChangeError.
      LinkageError err = new IncompatibleClassChangeError(encase.getMessage());
      if (encase instanceof IllegalAccessException) {
        err = new IllegalAccessError(encase.getMessage());
      }
      if (encase instanceof NoSuchMethodException) {
        err = new NoSuchMethodError(encase.getMessage());
      }
      if (encase instanceof NoSuchFieldException) {
        err = new NoSuchFieldError(encase.getMessage());
      }
      // The cause is the original cause when there is one, or else the reflective exception
      // itself.
      err.initCause(null == encase.getCause() ? encase : encase.getCause());
      return err;
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      // T is inferred as RuntimeException at the call sites, so checked throwables escape without
      // being declared. The RuntimeException return type exists only so callers can write throw
      // before the call.
      throw (T) e;
    }
  }
}
