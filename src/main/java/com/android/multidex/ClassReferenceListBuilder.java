/*
 * Builds a set of class names reachable from the classes stored in a zip file, resolving each
 * class through a ClassPath. collectReferences first records the names of zip entries that pass
 * hasPrefix, then opens every entry that passes hasSuffix, walks its constants and hands each
 * type, member and prototype descriptor to collectFromDescriptor, which feeds collectClass.
 * collectClass loads the named class, records it and recurses into the class returned by sourceOf
 * and into each type of its parseContextOf result, with classNames as shared state that stops
 * repeats. Almost every library call goes through a private static wrapper that lazily links a
 * CallSite, stores it in one of 44 CallSiteLinker cells and invokes its target with invokeExact.
 */
package com.android.multidex;

import com.android.dx.a.d.k;
import com.android.dx.d.c.l;
import com.android.dx.d.c.v;
import com.android.dx.d.c.z;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ClassReferenceListBuilder {

    /**
     * Shared by every collecting method; collectClass returns early for any name already present,
     * so each class is loaded at most once and cyclic references end the recursion.
     */
    private final Set<String> classNames = new HashSet<String>();
    /**
     * Passed as the first argument to both openClassFile and loadClassFile, and appended to the
     * error message when an entry cannot be opened.
     */
    private final ClassPath source;
    /**
     * Computed once during class initialisation; collectFromDescriptor handles a descriptor only
     * when startsWith returns true for it and this value.
     */
    private static final String descriptorPrefix = d$f.L("");

    /**
     * Only stores the class path; nothing is read or collected until collectReferences is called.
     */
    public ClassReferenceListBuilder(ClassPath source) {
        this.source = source;
    }

    /**
     * Passes the arguments unchanged to runMain, which invokes the call site kept in cell 2.
     */
    @Deprecated
    public static void main(String[] args) {
        runMain(args);
    }

    /**
     * Runs two separate passes over the zip, and the order matters: the first pass fills
     * classNames from entry names before the second pass starts calling collectClass, so classes
     * named by entries of this zip hit collectClass's early return and are not loaded again
     * through the class path.
     */
    public void collectReferences(ZipFile ref) throws IOException {

        // Enumeration for the first pass, obtained through cell 3; the second pass gets a fresh
        // one through cell 9.
        Enumeration<? extends ZipEntry> entries = entriesOf(ref);
        while (entries.hasMoreElements()) {
            String name = entryName(entries.nextElement());
            // Entries for which hasPrefix returns false are skipped and add nothing.
            if (hasPrefix(name, f$a.Y(""))) {
                // The end index is the name's length minus the length of the same value tested
                // above; for a 20-character name and a 6-character value the arguments are 0 and
                // 14, so the last 6 characters are left out.
                classNames.add(
                        substring(name, 0,
                                (length(name) - lengthOf(f$a.Y(""))))
                );
            }
        }

        // The second pass starts over from a new enumeration, since the first one is already used
        // up.
        Enumeration<? extends ZipEntry> zipEntries = zipEntries(ref);
        while (zipEntries.hasMoreElements()) {
            String resourceName = resourceName(zipEntries.nextElement());
            if (hasSuffix(resourceName, f$a.Y(""))) {
                k reader;
                // Each matching entry name is looked up through the class path rather than read
                // out of the zip itself.
                try {
                    reader = openClassFile(source, resourceName);
                } catch (FileNotFoundException e) {
                    // A missing entry is fatal here, unlike in collectClass, which skips classes
                    // it cannot find: the message is built from the name and the class path, and
                    // the original exception becomes the cause of the IOException.
                    StringBuilder errorMsg = new StringBuilder();
                    errorMsg = appendPrefix(errorMsg, f$a.Y(""));
                    errorMsg = appendName(errorMsg, resourceName);
                    errorMsg = appendSuffix(errorMsg, f$a.Y(""));
                    errorMsg = appendSource(errorMsg, source);
                    throw new IOException(toStringOf(errorMsg), e);
                }
                // The block returned for the opened class is walked constant by constant, and
                // every name it reaches ends up in classNames.
                collectFromInstructions(readBlock(reader));
            }
        }
    }

    /**
     * Returns the live set, not a copy, so any later collectReferences call changes what an
     * earlier caller holds.
     */
    Set<String> getClassNames() {
        return this.classNames;
    }

    /**
     * Dispatches on the runtime class of each element returned by instructions.b(): a z gives one
     * descriptor, an l gives one descriptor, and a v gives a prototype whose return type and every
     * parameter type are passed on; all other elements are ignored.
     */
    private void collectFromInstructions(com.android.dx.d.c.b instructions) {
        for (com.android.dx.d.c.a_2 constant : instructions.b()) {
            if (constant instanceof z) {
                collectFromDescriptor(
                        sourceType((z) constant)
                );
            } else if (constant instanceof l) {
                collectFromDescriptor(
                        memberType((l) constant)
                );
            } else if (constant instanceof v) {
                // The return type is collected before any parameter type, but since classNames is
                // a set the order only affects the order of loading.
                com.android.dx.code.type.Prototype prototype = prototypeOf((v) constant);
                collectFromDescriptor(returnTypeOf(prototype));
                com.android.dx.d.d.b parameters = parametersOf(prototype);
                // parameterCount is called again on each pass; a prototype with zero parameters
                // adds only its return type.
                for (int i = 0; i < parameterCount(parameters); ++i) {
                    collectFromDescriptor(
                            parameterAt(parameters, i)
                    );
                }
            }
        }
    }


    /**
     * Turns one descriptor into a class name and passes it to collectClass; descriptors for which
     * startsWith is false (for example primitive types) add nothing.
     */
    private void collectFromDescriptor(com.android.dx.d.d.c descriptor) {
        String desc = descriptorString(descriptor);
        if (startsWith(desc, descriptorPrefix)) {
            // 91 is the character code of '[', so a negative result means the descriptor has no
            // array marker.
            int array = indexOf(desc, 91);
            if (array < 0) {
                // Passes bounds 1 and length minus 1, dropping the first and last character; for a
                // 12-character descriptor the arguments are 1 and 11.
                collectClass(slice(desc, 1, (lengthOf2(desc) - 1)));
            } else {
                // This check runs only when the stored assertion status allows it; it then
                // requires at least three characters after the '[' and an 'L' (character 76) right
                // after it, so with the '[' at index 0 the descriptor must be at least 4
                // characters long.
                if (!assertionsDisabled && (lengthOf3(desc) <= array + 3 || charAt(desc, array + 1) != 76)) {
                    throw new AssertionError();
                }
                // Skips the '[' and the 'L' that follows it and drops the last character; with '['
                // at index 0 in a 12-character descriptor the bounds are 2 and 11.
                collectClass(substringFrom(desc, array + 2, (lengthOf4(desc) - 1)));
            }
        }
    }


    /**
     * Recursive, depth first: one call can load many classes, and the depth grows with the length
     * of the chain of referenced classes.
     */
    private void collectClass(String className) {
        // Guards against duplicates and cycles; it also skips every name that collectReferences
        // took from the zip's own entries.
        if (classNames.contains(className)) {
            return;
        }
        try {
            // The resource name is the class name followed by a fixed suffix, built through two
            // call sites.
            StringBuilder classResourceBuilder = new StringBuilder();
            classResourceBuilder = appendName2(classResourceBuilder, className);
            classResourceBuilder = appendSuffix2(classResourceBuilder, f$a.Y(""));


            // If the class is not on the path, FileNotFoundException jumps to the catch before the
            // name is added, so a missing class is never recorded and may be looked up again by a
            // later reference.
            k reader = loadClassFile(source, stringOfBuilder(classResourceBuilder));
            // Added before recursing, so a class that refers back to itself or to an ancestor in
            // the current chain returns at the contains check instead of looping.
            classNames.add(className);
            z nameSource = sourceOf(reader);
            // A null result means there is no such class to follow; otherwise its name is
            // collected as well.
            if (nameSource != null) {
                collectClass(
                        nameOfSource(descriptorOfSource(nameSource))
                );
            }
            // Each element of this list is turned into a name and collected; an empty list adds
            // nothing more.
            com.android.dx.d.d.e context = parseContextOf(reader);
            // The size is read once into length, so the loop runs exactly context.b() times.
            for (int i = 0, length = context.b(); i < length; ++i) {
                collectClass(typeNameAt(context.a(i)));
            }
        } catch (FileNotFoundException ignored) {
            // classes that cannot be found on the path are skipped
        }
    }

    // Decodes the encoded target description and links it as a constant call site.
    private static Object bootstrapCall(MethodHandles.Lookup lookup, String decryptKey,
                                        MethodType type, String encryptedString) {
        // The loop body sets done before any step that may throw, so it runs once; a successful
        // pass returns from inside it, and any exception ends the loop and reaches the
        // BootstrapMethodError at the end.
        boolean done = false;
        Object result = null;
        Exception saved = null;

        while (!done) {
            try {
                done = true;
                int state = 0;
                int res0 = 0, res1 = 0, res2 = 0, res3 = 0;

                // Four key words built from the first eight characters of decryptKey, each packing
                // two characters: the odd-index character in the high 16 bits and the even-index
                // one in the low 16 bits, so characters 1 and 0 form mdbytes[0]. A key shorter
                // than eight characters throws and ends in BootstrapMethodError.
                int mdbytes[] = new int[4];
                char[] temparray = decryptKey.toCharArray();
                mdbytes[0] |= temparray[1] << 16 | temparray[0];
                mdbytes[1] |= temparray[3] << 16 | temparray[2];
                mdbytes[2] |= temparray[5] << 16 | temparray[4];
                mdbytes[3] |= temparray[7] << 16 | temparray[6];

                // Decoded in place; the array's length never changes, so the decoded layout has
                // the same length as the input string.
                char[] encryptedCharArray = encryptedString.toCharArray();
                int lenEncrypted = encryptedCharArray.length;

                // The four running values res0 to res3 are never reset, so each block of eight
                // characters depends on all the rounds run for the earlier blocks.
                for (int i = 0; i < lenEncrypted; i++) {
                    if (i % 8 == 0) {
                        // Before characters 0, 8, 16 and so on, 48 rounds mix the four values with
                        // shifts, XOR and the key word chosen by round modulo 4 plus the round
                        // number; int overflow simply wraps around.
                        for (int round = 0; round <= 47; round++) {
                            res1 += res0 + ((res0 << 6) ^ (res0 >> 8)) + (mdbytes[round % 4] + round);
                            res0 += res1 + ((res1 << 6) ^ (res1 >> 8)) + (mdbytes[round % 4] + round);
                            res3 += res2 + ((res2 << 6) ^ (res2 >> 8)) + (mdbytes[round % 4] + round);
                            res2 += res3 + ((res3 << 6) ^ (res3 >> 8)) + (mdbytes[round % 4] + round);
                        }
                    }
                    // Each of the eight positions XORs with one of the running values: positions 0
                    // and 4 use res0 shifted right by 16, 1 and 5 use res1, 2 and 6 use res2
                    // shifted right by 16, and 3 and 7 use res3; the char cast keeps only the low
                    // 16 bits.
                    switch (i % 8) {
                        case 0:
                            encryptedCharArray[i] = (char) ((encryptedCharArray[i]) ^ (res0 >> 16));
                            break;
                        case 1:
                            encryptedCharArray[i] = (char) ((encryptedCharArray[i]) ^ (res1));
                            break;
                        case 2:
                            encryptedCharArray[i] = (char) ((encryptedCharArray[i]) ^ (res2 >> 16));
                            break;
                        case 3:
                            encryptedCharArray[i] = (char) ((encryptedCharArray[i]) ^ (res3));
                            break;
                        case 4:
                            encryptedCharArray[i] = (char) ((encryptedCharArray[i]) ^ (res0 >> 16));
                            break;
                        case 5:
                            encryptedCharArray[i] = (char) ((encryptedCharArray[i]) ^ (res1));
                            break;
                        case 6:
                            encryptedCharArray[i] = (char) ((encryptedCharArray[i]) ^ (res2 >> 16));
                            break;
                        case 7:
                            encryptedCharArray[i] = (char) ((encryptedCharArray[i]) ^ (res3));
                            break;
                    }
                }

                // Decoded layout: character 0 picks the kind of lookup and character 1 holds the
                // length n of the class name, which starts at index 2; Class.forName resolves it
                // with this class's defining loader.
                String className = new String(encryptedCharArray, 2, encryptedCharArray[1]);
                Class<?> developedClass = Class.forName(className);

                String name = null, strType = null;
                MethodHandle target = null;

                // When character 0 equals 0xb8 the method is looked up with findStatic, otherwise
                // with findVirtual; both branches parse the name and descriptor the same way.
                switch (encryptedCharArray[0]) {
                    case 0xb8:
                        // The method-name length m sits at index n plus 2 and the name starts at n
                        // plus 3; with n = 5 and m = 3 the class name spans indices 2 to 6, the
                        // length is at 7 and the name spans 8 to 10.
                        name = new String(encryptedCharArray, encryptedCharArray[1] + 3, encryptedCharArray[encryptedCharArray[1] + 2]);
                        // The method descriptor is everything after the name, starting at n plus m
                        // plus 3; in the example above it runs from index 11 to the end.
                        strType = new String(encryptedCharArray, encryptedCharArray[1] + encryptedCharArray[encryptedCharArray[1] + 2] + 3, encryptedCharArray.length - (encryptedCharArray[1] + encryptedCharArray[encryptedCharArray[1] + 2] + 3));
                        // The descriptor is parsed with this class's loader, so every type it
                        // names must be visible from there or parsing fails and leads to
                        // BootstrapMethodError.
                        MethodType methodType = MethodType.fromMethodDescriptorString(strType, ClassReferenceListBuilder.class.getClassLoader());
                        target = lookup.findStatic(developedClass, name, methodType);
                        break;
                    default:
                        name = new String(encryptedCharArray, encryptedCharArray[1] + 3, encryptedCharArray[encryptedCharArray[1] + 2]);
                        strType = new String(encryptedCharArray, encryptedCharArray[1] + encryptedCharArray[encryptedCharArray[1] + 2] + 3, encryptedCharArray.length - (encryptedCharArray[1] + encryptedCharArray[encryptedCharArray[1] + 2] + 3));
                        MethodType methodType2 = MethodType.fromMethodDescriptorString(strType, ClassReferenceListBuilder.class.getClassLoader());
                        target = lookup.findVirtual(developedClass, name, methodType2);
                }

                // asType adapts the found handle to the type the call site asked for, which
                // CallSiteLinker.site later checks for equality; ConstantCallSite means the target
                // is fixed once linked.
                return new ConstantCallSite(target.asType(type));

            } catch (Exception e) {
                saved = e;
            }
        }
        // Reached only after an exception inside the loop; the saved exception is not attached to
        // this error.
        throw new BootstrapMethodError();
    }


    /**
     * Returns the boolean produced by the call site in cell 0 for the given object; its result
     * initialises assertionsDisabled.
     */
    private static boolean desiredAssertionStatus(Object a) {
        // Every wrapper below follows the same steps: read its cell, link on first use, store the
        // outcome with keep, then invoke; keep returns whatever the first thread stored, so racing
        // threads all use the same call site or the same error.
        CallSiteLinker cs = CallSiteLinker.cells.get(0);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(0,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), "")
                        , null);
            } catch (LinkageError e) {
                // A linkage failure is stored in place of the call site, so this and every later
                // call rethrows the same error without trying to link again.
                cs = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact demands the exact type, (Object)boolean, which matches siteType1 and
            // which CallSiteLinker.site has already checked against the target.
            return (boolean) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 1 is the only cell that holds a MethodHandle rather than a CallSite; each wrapper uses
     * the handle as the bootstrapper passed to CallSiteLinker.site.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker cs = CallSiteLinker.cells.get(1);

        if (cs == null) {
            try {
                // Looks up a static method of this class whose type matches bootstrapType, which
                // is the shape of bootstrapCall.
                cs = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(ClassReferenceListBuilder.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup exceptions are checked, so failure turns them into a
                // LinkageError that can be stored and rethrown by get.
                cs = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(1, null, e);
            }
        }
        // If linking failed, get throws the stored error here instead of returning.
        return (MethodHandle) (cs.get());
    }


    /**
     * (Lookup, String, MethodType, String) returning Object, the parameter list
     * CallSiteLinker.site supplies: lookup, a name, the site type and a string.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                new Class<?>[]{
                        MethodHandles.Lookup.class,
                        String.class,
                        MethodType.class,
                        String.class

                });
    }

    /**
     * Site type for cell 0: one Object in, boolean out.
     */
    private static MethodType siteType1() {
        return MethodType.methodType(boolean.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Initialised during class initialisation after descriptorPrefix; collectFromDescriptor reads
     * it before its assertion check, and cell 0 is linked the first time this runs.
     */
    private static final boolean assertionsDisabled = !desiredAssertionStatus(ClassReferenceListBuilder.class);

    /**
     * Forwards the whole argument array to the cell-2 site, whose type is (String[])void.
     */
    private static void runMain(String[] a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(2);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(2,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(2, null, e);
            }
        }
        // Any Throwable from the target, checked or not, is rethrown unchanged through pass.
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Site type for cell 2: a String array in, nothing returned.
     */
    private static MethodType siteType2() {
        return MethodType.methodType(void.class,
                new Class<?>[]{
                        String[].class
                });
    }

    /**
     * Links cell 3 with (Object)Enumeration; the cast after invokeExact only narrows the static
     * type and does not change the exact invocation type.
     */
    private static Enumeration<? extends ZipEntry> entriesOf(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(3);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(3,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (Enumeration<? extends ZipEntry>) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }


    /**
     * Shared by cells 3 and 9, which are still linked and stored separately.
     */
    private static MethodType siteType3() {
        return MethodType.methodType(Enumeration.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Cell 4 returns a String for one object; siteType4 is also used by cells 10, 13, 26, 36, 40
     * and 43.
     */
    private static String entryName(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(4);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(4,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * One Object in, String out.
     */
    private static MethodType siteType4() {
        return MethodType.methodType(String.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Cell 5 takes two objects and returns a boolean; cells 11 and 27 link the same type in their
     * own cells.
     */
    private static boolean hasPrefix(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(5);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(5,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }


    /**
     * Two Object parameters, boolean result.
     */
    private static MethodType siteType5() {
        return MethodType.methodType(boolean.class,
                new Class<?>[]{
                        Object.class, Object.class
                });
    }

    /**
     * Cell 6 takes an object and two ints and returns a String; the int arguments pass through
     * invokeExact without boxing.
     */
    private static String substring(Object a, int b, int c) {
        CallSiteLinker cs = CallSiteLinker.cells.get(6);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(6,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a, b, c);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * (Object, int, int) returning String, shared with cells 29 and 33.
     */
    private static MethodType siteType6() {
        return MethodType.methodType(String.class,
                new Class<?>[]{
                        Object.class, int.class, int.class
                });
    }

    /**
     * Cell 7 returns an int for one object; the same type is used by cells 8, 24, 30, 31 and 34.
     */
    private static int length(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(7);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(7,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * One Object in, int out.
     */
    private static MethodType siteType7() {
        return MethodType.methodType(int.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Same type as length but its own cell 8, so the two are linked and may fail independently.
     */
    private static int lengthOf(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(8);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(8,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Enumeration for the second pass in collectReferences, through cell 9.
     */
    private static Enumeration<? extends ZipEntry> zipEntries(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(9);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(9,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (Enumeration<? extends ZipEntry>) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 10 gives the String name used by the second pass.
     */
    private static String resourceName(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(10);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(10,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 11 is the boolean test that selects which entries the second pass opens.
     */
    private static boolean hasSuffix(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(11);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(11,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Declares FileNotFoundException so callers can catch it; pass rethrows whatever the target
     * throws without wrapping it.
     */
    private static k openClassFile(Object a, Object b) throws FileNotFoundException {
        CallSiteLinker cs = CallSiteLinker.cells.get(12);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(12,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (k) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Two objects in, a k out; shared by cells 12 and 35.
     */
    private static MethodType siteType8() {
        return MethodType.methodType(k.class,
                new Class<?>[]{
                        Object.class, Object.class
                });
    }

    /**
     * Cell 13 produces the message string handed to the IOException constructor.
     */
    private static String toStringOf(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(13);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(13,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 14 returns the StringBuilder used for the next step; callers reassign their builder
     * variable from each result.
     */
    private static StringBuilder appendSource(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(14);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(14,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * (Object, Object) returning StringBuilder, shared by cells 14 to 17, 37 and 38.
     */
    private static MethodType siteType9() {
        return MethodType.methodType(StringBuilder.class,
                new Class<?>[]{
                        Object.class, Object.class
                });
    }

    /**
     * Cell 15, third step of the error message in collectReferences.
     */
    private static StringBuilder appendSuffix(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(15);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(15,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 16, second step of that message, taking the resource name.
     */
    private static StringBuilder appendName(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(16);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(16,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 17, first step of the message, applied to a new, empty builder.
     */
    private static StringBuilder appendPrefix(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(17);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(17,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 18 turns the opened k into the block whose b() elements collectFromInstructions walks.
     */
    private static com.android.dx.d.c.b readBlock(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(18);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(18,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(18, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.b) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * One Object in, a com.android.dx.d.c.b out.
     */
    private static MethodType siteType10() {
        return MethodType.methodType(com.android.dx.d.c.b.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Cell 19 maps a z constant to the descriptor passed to collectFromDescriptor.
     */
    private static com.android.dx.d.d.c sourceType(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(19);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(19,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * One Object in, a com.android.dx.d.d.c out; shared by cells 19, 20, 22 and 41.
     */
    private static MethodType siteType11() {
        return MethodType.methodType(com.android.dx.d.d.c.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Cell 20 maps an l constant to its descriptor.
     */
    private static com.android.dx.d.d.c memberType(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(20);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(20,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(20, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 21 maps a v constant to the Prototype whose return and parameter types are collected.
     */
    private static com.android.dx.code.type.Prototype prototypeOf(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(21);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(21,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.code.type.Prototype) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * One Object in, a Prototype out.
     */
    private static MethodType siteType12() {
        return MethodType.methodType(com.android.dx.code.type.Prototype.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Cell 22 gives the prototype's return descriptor.
     */
    private static com.android.dx.d.d.c returnTypeOf(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(22);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(22,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(22, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 23 gives the parameter list that parameterCount and parameterAt read.
     */
    private static com.android.dx.d.d.b parametersOf(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(23);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(23,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(23, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.b) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }


    /**
     * One Object in, a com.android.dx.d.d.b out.
     */
    private static MethodType siteType13() {
        return MethodType.methodType(com.android.dx.d.d.b.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Cell 24, the loop bound in collectFromInstructions.
     */
    private static int parameterCount(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(24);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(24,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 25 returns the descriptor at the given index, which the loop keeps below
     * parameterCount.
     */
    private static com.android.dx.d.d.c parameterAt(Object a, int b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(25);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(25,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }


    /**
     * (Object, int) returning com.android.dx.d.d.c.
     */
    private static MethodType siteType14() {
        return MethodType.methodType(com.android.dx.d.d.c.class,
                new Class<?>[]{
                        Object.class, int.class
                });
    }

    /**
     * Cell 26 turns a descriptor object into the String that collectFromDescriptor inspects.
     */
    private static String descriptorString(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(26);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(26,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(26, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 27 supplies the boolean test that decides whether a descriptor is handled at all.
     */
    private static boolean startsWith(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(27);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(27,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(27, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 28 takes the character code as an int, matching siteType15 exactly; a negative result
     * selects the non-array branch.
     */
    private static int indexOf(Object a, int b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(28);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(28,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * (Object, int) returning int.
     */
    private static MethodType siteType15() {
        return MethodType.methodType(int.class,
                new Class<?>[]{
                        Object.class, int.class
                });
    }

    /**
     * Cell 29, used for the non-array branch with bounds 1 and length minus 1.
     */
    private static String slice(Object a, int b, int c) {
        CallSiteLinker cs = CallSiteLinker.cells.get(29);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(29,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a, b, c);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 30, the length used in the non-array branch.
     */
    private static int lengthOf2(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(30);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(30,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 31 is reached only inside the assertion check.
     */
    private static int lengthOf3(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(31);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(31,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 32 is also reached only inside the assertion check; the char result is compared with
     * 76.
     */
    private static char charAt(Object a, int b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(32);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(32,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(32, null, e);
            }
        }
        try {
            return (char) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }


    /**
     * (Object, int) returning char.
     */
    private static MethodType siteType16() {
        return MethodType.methodType(char.class,
                new Class<?>[]{
                        Object.class, int.class
                });
    }

    /**
     * Cell 33, used for the array branch with bounds array plus 2 and length minus 1.
     */
    private static String substringFrom(Object a, int b, int c) {
        CallSiteLinker cs = CallSiteLinker.cells.get(33);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(33,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a, b, c);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 34, the length used in the array branch.
     */
    private static int lengthOf4(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(34);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(34,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(34, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Separate cell 35 from openClassFile, though of the same type; its FileNotFoundException is
     * what collectClass skips.
     */
    private static k loadClassFile(Object a, Object b) throws FileNotFoundException {
        CallSiteLinker cs = CallSiteLinker.cells.get(35);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(35,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(35, null, e);
            }
        }
        try {
            return (k) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }


    /**
     * Cell 36 turns the built resource name into the String passed to loadClassFile.
     */
    private static String stringOfBuilder(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(36);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(36,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(36, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 37, second step of the resource name in collectClass.
     */
    private static StringBuilder appendSuffix2(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(37);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(37,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(37, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 38, first step of the resource name, taking the class name.
     */
    private static StringBuilder appendName2(Object a, Object b) {
        CallSiteLinker cs = CallSiteLinker.cells.get(38);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(38,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(38, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(a, b);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 39 returns a z or null; collectClass follows the class only when the result is
     * non-null.
     */
    private static z sourceOf(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(39);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(39,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(39, null, e);
            }
        }
        try {
            return (z) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * One Object in, a z out.
     */
    private static MethodType siteType17() {
        return MethodType.methodType(z.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Cell 40 turns the descriptor from cell 41 into the name passed to collectClass.
     */
    private static String nameOfSource(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(40);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(40,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(40, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 41 gives the descriptor of the z found through sourceOf.
     */
    private static com.android.dx.d.d.c descriptorOfSource(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(41);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(41,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(41, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * Cell 42 gives the list whose elements collectClass visits one by one.
     */
    private static com.android.dx.d.d.e parseContextOf(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(42);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(42,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(42, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }

    /**
     * One Object in, a com.android.dx.d.d.e out.
     */
    private static MethodType siteType18() {
        return MethodType.methodType(com.android.dx.d.d.e.class,
                new Class<?>[]{
                        Object.class
                });
    }

    /**
     * Cell 43, the highest index in use, which is why cells holds 44 slots.
     */
    private static String typeNameAt(Object a) {
        CallSiteLinker cs = CallSiteLinker.cells.get(43);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(43,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), "")
                        , null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(43, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(a);
        } catch (Throwable cause) {
            throw CallSiteLinker.pass(cause);
        }
    }
    /**
     * Holds the outcome of one linking attempt: a value or the LinkageError to rethrow; the static
     * cells array holds one outcome per call site.
     */
    private static final class CallSiteLinker {
        /**
         * A CallSite for most cells, the bootstrap MethodHandle for cell 1, and null when error is
         * set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * One slot per call site, indices 0 to 43; a slot stays null until its first use and never
         * changes after that.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells =
                new AtomicReferenceArray<CallSiteLinker>(44);

        /**
         * compareAndSet stores only into an empty slot, so when two threads link the same cell at
         * once the first result wins and both return it; the loser's freshly linked site is
         * dropped.
         */
        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null,
                    new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        /**
         * A stored failure is thrown again on every call, so a call site that failed once keeps
         * failing without another link attempt.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object constant(MethodHandle bootstrapper, Object... parameters) {
            try {
                if (bootstrapper.type().parameterCount() < 2
                        || bootstrapper.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) parameters[2]).invoke(bootstrapper.invokeWithArguments(parameters));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Runs the bootstrapper with lookup, name, type and string and accepts the result only if
         * it is a CallSite whose target type equals the requested type in parameters[2].
         */
        static Object site(MethodHandle bootstrapper, Object... parameters) {
            try {
                Object site = bootstrapper.invokeWithArguments(parameters);
                // A non-CallSite result throws ClassCastException, which the catch below wraps in
                // BootstrapMethodError.
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                // Equality is needed because the wrappers call the target with invokeExact, which
                // fails on any type mismatch.
                if (!((CallSite) site).getTarget().type().equals(parameters[2]))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Converts a reflective failure into a LinkageError that get can throw; if the cause is
         * already a LinkageError it is returned directly.
         */
        static LinkageError failure(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) {
                return (LinkageError) roe.getCause();
            }
            // IncompatibleClassChangeError is the default; each later check replaces it, so
            // IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
            // NoSuchMethodError and NoSuchFieldException becomes NoSuchFieldError.
            LinkageError le = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                le = new IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(roe.getMessage());
            }
            // The cause is the original cause when there is one, otherwise the reflective
            // exception itself.
            le.initCause((roe.getCause() != null) ? roe.getCause() : roe);
            return le;
        }

        /**
         * T is inferred as RuntimeException at each call, so checked exceptions are rethrown
         * unchanged without being declared; the method never returns normally, and its return type
         * only lets callers write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }
    }
}
