/*
 * Walks each input path, reads the annotations attached to each class and to its package, and
 * matches the annotation type names against the options. A matching class or package is then
 * printed or recorded in keptClasses or keptPackages, depending on the case number each entry in
 * the options' list maps to. The static access$ methods give other classes in the package a way to
 * reach the private checks and lookups. Every library operation goes through a private static
 * helper that links a call site once, stores it in a numbered LinkageCell slot and invokes its
 * target. Linking runs through bootstrap, which rebuilds an owner class, member name and
 * descriptor from a string argument.
 */
package com.android.dx.command.annotool;

import com.android.dx.classfile.attribute.Payload;
import com.android.dx.callsite.ArchiveWalker;
import com.android.dx.classfile.reader.ClassFileReader;
import com.android.dx.keys.AnnotationSet;
import com.android.dx.keys.Code;
import com.android.dx.callsite2.Source;
import com.android.dx.code.type.TypeDescriptor;

import java.lang.annotation.ElementType;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * This scans all input classes and determines the list
 * of classes that should be kept or printed, based on the
 * specified targets and retentions.
 */
class AnnotationScanner {
    private static final String RESOLVED_STRING = StringResolver.resolve("");
    /**
     * Set once by the constructor. The methods below read four of its members: d, whose Strings
     * are the paths walked by scan; b_3, the targets checked for TYPE and PACKAGE; a, the
     * collection that annotation names are matched against; and c, the list iterated by both
     * report methods.
     */
    private final d options;

    /** classes we decided to keep */
    HashSet<String> keptClasses = new HashSet<String>();
    /**
     * packages whose package-level annotations indicate that classes
     * should be kept.
     */
    HashSet<String> keptPackages = new HashSet<String>();

    /**
     * Only stores the options. Nothing is scanned and both sets stay empty until scan is called.
     */
    AnnotationScanner(d opts) {
        options = opts;
    }

    /**
     * Scans each entry of the input paths, generating the
     * list of keptClasses and keptPackages.
     */
    void scan() {
        // Each path gets its own walker, built with a ClassFileScanner that is given this
        // instance. Walkers for all paths therefore share this scanner and its two sets, and paths
        // are handled strictly one after another in iteration order.
        for (String p : options.d) {
            ArchiveWalker scanner =
                    new ArchiveWalker(p, true, new ClassFileScanner(this));
            // walk links its call site on first use and passes the walker as its only argument.
            // Its boolean result is dropped, so a walk that reports failure this way does not stop
            // the loop.
            walk(scanner);
        }
    }

    private void checkClass(ClassFileReader classFile, Payload payload) {
        // Class-level matching runs only when the targets include ElementType.TYPE. Otherwise the
        // method returns before reading any annotation data, so nothing is printed or kept for
        // this class.
        if (!targetsContain(options.b_3, ElementType.TYPE)) {
            return;
        }

        // The payload reaches its annotation collection in two linked steps, codeOf and then
        // annotationSets. The raw Collection is read as AnnotationSet elements, so an element of
        // another type fails with ClassCastException inside the loop.
        Collection<AnnotationSet> annotationSets = annotationSets(
                codeOf(payload));

        // The loop does not stop at the first match. reportClass runs once for every entry whose
        // name is accepted, so a class carrying several matching annotations is reported several
        // times.
        for (AnnotationSet annotationSet : annotationSets) {
            // The entry's owner is turned into a type descriptor, and that descriptor into the
            // name compared against options.a.
            TypeDescriptor descriptor = descriptorOf(ownerOf(annotationSet));
            String typeName = javaNameOf(descriptor);
            if (keptContains(options.a, typeName)) {
                reportClass(classFile);
            }
        }
    }

    private void checkPackage(ClassFileReader classFile, Payload payload) {
        // Package matching needs ElementType.PACKAGE in the targets. It uses its own helper slots,
        // separate from checkClass, so the two checks share no linked state even though their
        // helpers have the same shapes.
        if (!targetsContainPackage(options.b_3, ElementType.PACKAGE)) {
            return;
        }
        // The class's own name comes from a chain of three helpers: reader to source, source to
        // descriptor, descriptor to name. The package is cut from this name at the separator
        // position found next.
        String typeName = internalNameOf(typeOf(sourceOfReader(classFile)));
        int i = indexOfSlash(typeName, '/');
        // A result of -1 means no '/' was reported, and the class counts as being in the empty
        // package. Otherwise the package is the prefix from index 0 up to i, with the separator
        // itself excluded.
        String pkg = (i == -1) ? "" : substring(typeName, 0, i);
        Collection<AnnotationSet> annotationSets =
                annotationSetsOf(codeOfPayload(payload));
        // Each annotation entry is resolved and matched in the same way as in checkClass, but
        // through separate slots 18, 19, 17 and 20.
        for (AnnotationSet annotationSet : annotationSets) {
            TypeDescriptor typeDescriptor = descriptorOfOwner(
                    ownerOfEntry(annotationSet));
            String className = classNameOf(typeDescriptor);
            // Every matching entry calls reportPackage with the same package name, so one class
            // with several matching annotations reports its package more than once.
            if (keptContainsOwner(options.a, className)) {
                reportPackage(pkg);
            }
        }
    }

    private void reportPackage(String pn) {
        // The list in options.c is iterated in full. Each entry can trigger its own action, so the
        // same package can be both recorded and printed in one call.
        Iterator<f> iter = retentionsIterator(options.c);
        while (iter.hasNext()) {
            f retention = iter.next();
            // the switch map turns the retention's ordinal into a case number
            switch (RetentionSwitchMap.cases[ordinalOf(retention)]) {
            // Case numbers 1 to 3 share one action: keptPackages and the slash-form package name
            // are passed to addToPackages, and the boolean it returns is dropped.
            case 1:
            case 2:
            case 3:
                addToPackages(keptPackages, pn);
                break;
            // Case 4 prints the package name after dottedName has been given '/' and '.' as its
            // two characters. Any case number outside 1 to 4 does nothing.
            case 4:
                printLine(System.out, dottedName(pn, '/', '.'));
                break;
            }
        }
    }

    private void reportClass(ClassFileReader classFile) {
        // As in reportPackage, the action depends on the case number that each entry's ordinal
        // maps to. Here only case 1 (print) and case 2 (record) act, and every other number is
        // ignored.
        Iterator<f> iter = retentionsIteratorList(options.c);

        while (iter.hasNext()) {
            f retention = iter.next();
            // the switch map turns the retention's ordinal into a case number
            switch (RetentionSwitchMap.cases[ordinalOfRetention(retention)]) {
            // The printed name is built by a fresh chain of helpers on each call (class file to
            // source, source to descriptor, descriptor to name). The name is then passed through
            // dottedClassName with '/' and '.' before it reaches System.out.
            case 1:
                Source source = sourceOfClass(classFile);
                TypeDescriptor type = descriptorOfSource(source);
                String name = nameOfType(type);
                name = dottedClassName(name, '/', '.');
                printValue(System.out, name);
                break;
            // Case 2 uses a separate chain of three helpers and skips the '/' and '.' step of case
            // 1. keptClasses therefore holds names in the form that isInnerOfKept and
            // isInKeptPackage split on '$' and '/'.
            case 2:
                Source source1 = sourceOfClassFile(classFile);
                TypeDescriptor type1 = typeOfSource(source1);
                String name1 = internalNameOfType(type1);
                addKept(keptClasses, name1);
                break;
            }
        }
    }

    /** Checks whether any enclosing class of the given name is kept. */
    private boolean isInnerOfKept(String name) {
        // Works outward one nesting level per pass. Each pass cuts name at the position
        // lastIndexOf reports for '$' and looks the shorter name up in keptClasses. If that
        // position is the last '$', a/B$C$D is tried as a/B$C and then as a/B. The loop stops once
        // the position is 0 or less, so a name with no '$' returns false without any lookup.
        int length;
        while (0 < (length = lastIndexOf(name, '$'))) {
            name = substringPrefix(name, 0, length);
            if (keptClassesContain(keptClasses, name)) {
                return true;
            }
        }
        return false;
    }

    private boolean isInKeptPackage(String name) {
        // The separator position follows the same rule as in checkPackage: -1 gives the empty
        // package, and any other value ends the prefix.
        int slashIndex = indexOfSlashInName(name, '/');
        String pkg = (slashIndex == -1) ? "" : prefix(name, 0, slashIndex);
        // keptPackages is filled by reportPackage. The answer therefore reflects only the packages
        // reported before this call.
        return packagesContain(keptPackages, pkg);
    }

    /**
     * These static bridges are package-private and take the instance as their first argument. They
     * let other classes in this package reach checkPackage, isInnerOfKept, isInKeptPackage,
     * reportClass and checkClass, which are all private.
     */
    static void access$000(AnnotationScanner scanner, ClassFileReader classFile, Payload payload) {
        scanner.checkPackage(classFile, payload);
    }

    static boolean access$100(AnnotationScanner scanner, String name) {
        return scanner.isInnerOfKept(name);
    }

    static boolean access$200(AnnotationScanner scanner, String name) {
        return scanner.isInKeptPackage(name);
    }

    static void access$300(AnnotationScanner scanner, ClassFileReader classFile) {
        scanner.reportClass(classFile);
    }

    /**
     * checkClass and checkPackage take the same class file and payload, so a caller can run both
     * checks on one class. Each check returns early on its own target test.
     */
    static void access$400(AnnotationScanner scanner, ClassFileReader classFile, Payload payload) {
        scanner.checkClass(classFile, payload);
    }

    /**
     * Links a call site: args is decoded with a key taken from name into
     * the owner class, member name and descriptor of the target.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String args) {
       // failed receives any exception thrown while linking. An attempt that throws ends in the
       // BootstrapMethodError below instead of returning a call site.
       Exception failed = null;
       boolean progress = false;
        // progress is set to true at the top of the body, so the body runs once. It either returns
        // a call site or records the exception, after which the loop exits.
        while (!progress) {
            try {
                progress = true;
                // round is the number of 32-bit keys. The four words left, leftCarry, right and
                // rightCarry form the running state: it is mixed in rounds and then xored into the
                // characters.
                int round = 4;
                int left = 0;
                int leftCarry = 0;
                int right = 0;
                int rightCarry = 0;
                int[] keys = new int[round];
                char[] nameChars = name.toCharArray();
                // Each key packs two characters of name, with the higher-indexed character in the
                // upper 16 bits. name must have at least eight characters, or the array indexing
                // throws and the link fails.
                keys[0] = (nameChars[1] << 16) | (nameChars[0]);
                keys[1] = (nameChars[3] << 16) | (nameChars[2]);
                keys[2] = (nameChars[5] << 16) | (nameChars[4]);
                keys[3] = (nameChars[7] << 16) | (nameChars[6]);
                char[] data = args.toCharArray();
                int length = data.length;
                // Characters are processed in blocks of eight. The state is never reset between
                // blocks, so each block uses values that depend on all the rounds before it.
                for (int i = 0; i < length; i++) {
                    // At the start of each block the state advances by 48 rounds. j % round cycles
                    // through keys 0, 1, 2 and 3, twelve times per block, and each round also adds
                    // j, so no two rounds are identical.
                    if (i % 8 == 0) {
                        int sum = 48;
                        for (int j = 0; j <= sum - 1; j++) {
                            // The four updates form a chain, each word's new value feeding the
                            // next update. Shifting left by 6, shifting right by 8 and xoring
                            // spread bits across the word, and int arithmetic wraps silently on
                            // overflow.
                            leftCarry += (left + ((left << 6) ^ (left >> 8)) + (keys[j % round] + j));
                            left += (leftCarry + ((leftCarry << 6) ^ (leftCarry >> 8)) + (keys[j % round] + j));
                            rightCarry += (right + ((right << 6) ^ (right >> 8)) + (keys[j % round] + j));
                            right += (rightCarry + ((rightCarry << 6) ^ (rightCarry >> 8)) + (keys[j % round] + j));
                        }
                    }
                    // Positions 0 and 4 of a block use the upper half of left, 1 and 5 use
                    // leftCarry, 2 and 6 the upper half of right, and 3 and 7 rightCarry. The
                    // compound xor narrows to char, so only the low 16 bits of each operand
                    // matter. For i = 13, i % 8 is 5, so leftCarry is used.
                    switch (i % 8) {
                        case 0:
                            data[i] ^= (left >> 16);
                            break;
                        case 1:
                            data[i] ^= leftCarry;
                            break;
                        case 2:
                            data[i] ^= (right >> 16);
                            break;
                        case 3:
                            data[i] ^= rightCarry;
                            break;
                        case 4:
                            data[i] ^= (left >> 16);
                            break;
                        case 5:
                            data[i] ^= leftCarry;
                            break;
                        case 6:
                            data[i] ^= (right >> 16);
                            break;
                        case 7:
                            data[i] ^= rightCarry;
                            break;
                    }
                }
                // Layout of the decoded array: data[0] selects the lookup kind, and data[1] is the
                // owner name's length L, with the name at indices 2 to L+1. data[L+2] is the
                // member name's length M, with the member name starting at L+3, and the descriptor
                // fills the rest. With L = 5 and M = 3, the owner spans 2 to 6, M sits at 7, the
                // member spans 8 to 10, and the descriptor starts at 11.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle handle;
                // A kind value of 184 resolves a static method. Any other value resolves a virtual
                // one, whose handle takes the receiver as its first parameter.
                switch (data[0]) {
                    case 184:
                        // The descriptor is parsed with this class's loader, so every type it
                        // names must be visible to that loader, or the lookup throws.
                        handle = caller.findStatic(owner,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), AnnotationScanner.class.getClassLoader()));
                        break;
                    default:
                        handle = caller.findVirtual(owner,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), AnnotationScanner.class.getClassLoader()));
                }
                // asType adapts the resolved handle to the call site's type, for example an Object
                // receiver or a boxed result. Incompatible types throw here and end in
                // BootstrapMethodError.
                handle = handle.asType(type);
                // A ConstantCallSite keeps this target permanently. Each helper resolves once, and
                // later calls go straight to the cached target.
                return new ConstantCallSite(handle);
            } catch (Exception e) {
                failed = e;
            }
        }
        Exception localException = failed;
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 holds this helper's linked call site. On first use, LinkageCell.site runs the
     * bootstrap handle with a lookup of this class, a name string, the expected type
     * bootstrapType1 and an argument string. A LinkageError from linking is stored instead of the
     * site, so later calls rethrow that same error without trying again.
     */
    private static boolean walk(Object object) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(0)) == null) {
            try {
                linkage = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType1(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(0, null, error);
            }
        }
        // invokeExact requires the call's static types to equal the target's type exactly,
        // (Object)boolean here. That is why the parameter is declared Object and the result is
        // cast straight to boolean. Changing either throws WrongMethodTypeException at run time.
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(object);
        } catch (Throwable throwable) {
            // pass rethrows the target's exception unchanged, checked exceptions included. The
            // throw keyword is only there for the compiler, since pass never returns.
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle that every helper passes to LinkageCell.site: a static method of
     * this class whose type is bootstrapType, the same shape as bootstrap. Reflective failures are
     * turned into LinkageErrors by failure. Any stored error is rethrown by get on every later
     * call.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(1)) == null) {
            try {
                linkage = LinkageCell.keep(1, MethodHandles.lookup()
                        .findStatic(AnnotationScanner.class, "",
                                bootstrapType()), null);
            } catch (ReflectiveOperationException roe) {
                linkage = LinkageCell.keep(1, null, LinkageCell.failure(roe));
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Lookup, String, MethodType and String in, Object out. These are the four values, in order,
     * that each helper passes to LinkageCell.site.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                new Class<?>[]{MethodHandles.Lookup.class,
                        String.class,
                        MethodType.class,
                        String.class});
    }

    /**
     * The (Object)boolean shape, used only by walk in slot 0.
     */
    private static MethodType bootstrapType1() {
        return MethodType.methodType(boolean.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 2, shape bootstrapType2. Its boolean answer decides whether checkClass goes on to read
     * annotations.
     */
    private static boolean targetsContain(Object list, Object element) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(2)) == null) {
            try {
                linkage = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType2(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(list, element);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Two Object arguments, boolean result. Shared by targetsContain, keptContains,
     * targetsContainPackage, keptContainsOwner, addToPackages, addKept, keptClassesContain and
     * packagesContain, each of which has its own slot.
     */
    private static MethodType bootstrapType2() {
        return MethodType.methodType(boolean.class,
                new Class<?>[]{Object.class,
                        Object.class});
    }

    /**
     * Slot 3 returns a raw Collection. checkClass iterates it as AnnotationSet, so an element of
     * any other type fails only when the loop reaches it.
     */
    private static Collection annotationSets(Object code) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(3)) == null) {
            try {
                linkage = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType3(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(3, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(code);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object)Collection shape, also used by annotationSetsOf in slot 15.
     */
    private static MethodType bootstrapType3() {
        return MethodType.methodType(Collection.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 4. This is the first step checkClass applies to the payload, and its result is cast to
     * Code before annotationSets receives it.
     */
    private static Code codeOf(Object payload) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(4)) == null) {
            try {
                linkage = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType4(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(4, null, error);
            }
        }
        try {
            return (Code) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(payload);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object)Code shape, shared with codeOfPayload in slot 16.
     */
    private static MethodType bootstrapType4() {
        return MethodType.methodType(Code.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 5. Produces the name that checkClass compares against options.a for each annotation
     * entry.
     */
    private static String javaNameOf(Object descriptor) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(5)) == null) {
            try {
                linkage = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType5(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(descriptor);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object)String shape, also used in slots 10, 17, 29 and 34.
     */
    private static MethodType bootstrapType5() {
        return MethodType.methodType(String.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 6. Converts an entry's owner into the descriptor that javaNameOf reads.
     */
    private static TypeDescriptor descriptorOf(Object ownerSource) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(6)) == null) {
            try {
                linkage = LinkageCell.keep(6, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType6(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(6, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(ownerSource);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object)TypeDescriptor shape, also used in slots 11, 18, 30 and 35.
     */
    private static MethodType bootstrapType6() {
        return MethodType.methodType(TypeDescriptor.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 7. The first step of the per-entry chain in checkClass.
     */
    private static Source ownerOf(Object annotationSet) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(7)) == null) {
            try {
                linkage = LinkageCell.keep(7, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType7(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(7, null, error);
            }
        }
        try {
            return (Source) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(annotationSet);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object)Source shape, also used in slots 12, 19, 31 and 36.
     */
    private static MethodType bootstrapType7() {
        return MethodType.methodType(Source.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 8. Its result alone decides whether checkClass calls reportClass for the current entry.
     */
    private static boolean keptContains(Object keptClasses, Object name) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(8)) == null) {
            try {
                linkage = LinkageCell.keep(8, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType2(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(keptClasses, name);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 9 has the same shape as slot 2 but is linked separately, so its call site can resolve
     * to a different target.
     */
    private static boolean targetsContainPackage(Object list, Object element) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(9)) == null) {
            try {
                linkage = LinkageCell.keep(9, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType2(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(list, element);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 10. Gives checkPackage the class's name, in which the package separator is then
     * searched for.
     */
    private static String internalNameOf(Object typeDescriptor) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(10)) == null) {
            try {
                linkage = LinkageCell.keep(10, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType5(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(typeDescriptor);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 11. The middle step of the chain that names the class in checkPackage.
     */
    private static TypeDescriptor typeOf(Object source) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(11)) == null) {
            try {
                linkage = LinkageCell.keep(11, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType6(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(11, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(source);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 12. The first step of that chain, taking the class file reader.
     */
    private static Source sourceOfReader(Object reader) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(12)) == null) {
            try {
                linkage = LinkageCell.keep(12, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType7(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(12, null, error);
            }
        }
        try {
            return (Source) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(reader);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 13. The separator is passed as an int. The char '/' widens to int, which matches
     * bootstrapType8's int parameter exactly, as invokeExact requires.
     */
    private static int indexOfSlash(Object typeName, int slash) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(13)) == null) {
            try {
                linkage = LinkageCell.keep(13, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType8(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(typeName, slash);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object,int)int shape, also used by lastIndexOf in slot 37 and indexOfSlashInName in
     * slot 40.
     */
    private static MethodType bootstrapType8() {
        return MethodType.methodType(int.class,
                new Class<?>[]{Object.class,
                        int.class});
    }

    /**
     * Slot 14. checkPackage calls it only when the separator position is not -1, with 0 and that
     * position as bounds.
     */
    private static String substring(Object typeName, int i, int i2) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(14)) == null) {
            try {
                linkage = LinkageCell.keep(14, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType9(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(typeName, i, i2);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object,int,int)String shape, also used by substringPrefix in slot 38 and prefix in slot
     * 41.
     */
    private static MethodType bootstrapType9() {
        return MethodType.methodType(String.class,
                new Class<?>[]{Object.class,
                        int.class,
                        int.class});
    }

    /**
     * Slot 15. The package-side counterpart of annotationSets. Its raw result is iterated as
     * AnnotationSet in checkPackage.
     */
    private static Collection annotationSetsOf(Object code) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(15)) == null) {
            try {
                linkage = LinkageCell.keep(15, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType3(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(15, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(code);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 16. The first step checkPackage applies to the payload.
     */
    private static Code codeOfPayload(Object payload) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(16)) == null) {
            try {
                linkage = LinkageCell.keep(16, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType4(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(16, null, error);
            }
        }
        try {
            return (Code) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(payload);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 17. Produces the name compared against options.a in checkPackage.
     */
    private static String classNameOf(Object typeDescriptor) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(17)) == null) {
            try {
                linkage = LinkageCell.keep(17, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType5(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(typeDescriptor);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 18. Converts an entry's owner into the descriptor read by classNameOf.
     */
    private static TypeDescriptor descriptorOfOwner(Object parameter) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(18)) == null) {
            try {
                linkage = LinkageCell.keep(18, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType6(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(18, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(parameter);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 19. The first step of the per-entry chain in checkPackage.
     */
    private static Source ownerOfEntry(Object annotationSet) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(19)) == null) {
            try {
                linkage = LinkageCell.keep(19, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType7(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(19, null, error);
            }
        }
        try {
            return (Source) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(annotationSet);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 20. Its result alone decides whether reportPackage runs for the current entry.
     */
    private static boolean keptContainsOwner(Object keptClasses, Object name) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(20)) == null) {
            try {
                linkage = LinkageCell.keep(20, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType2(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(keptClasses, name);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 21 returns a raw Iterator that reportPackage assigns to Iterator<f>. Each element is
     * cast when next returns it.
     */
    private static Iterator retentionsIterator(Object retentions) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(21)) == null) {
            try {
                linkage = LinkageCell.keep(21, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType10(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(21, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(retentions);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object)Iterator shape, also used by retentionsIteratorList in slot 26.
     */
    private static MethodType bootstrapType10() {
        return MethodType.methodType(Iterator.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 22. The result indexes RetentionSwitchMap.cases, so a value outside that array's bounds
     * throws ArrayIndexOutOfBoundsException in reportPackage.
     */
    private static int ordinalOf(Object retention) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(22)) == null) {
            try {
                linkage = LinkageCell.keep(22, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType11(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(retention);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object)int shape, also used by ordinalOfRetention in slot 27.
     */
    private static MethodType bootstrapType11() {
        return MethodType.methodType(int.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 23. Receives keptPackages and the slash-form package name from reportPackage cases 1 to
     * 3.
     */
    private static boolean addToPackages(Object keptPackages, Object pn) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(23)) == null) {
            try {
                linkage = LinkageCell.keep(23, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType2(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(keptPackages, pn);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 24 links a target whose return type is void. The invokeExact call must therefore stay a
     * plain statement with no cast or assignment, or its type no longer matches the target's.
     */
    private static void printLine(Object out, Object name) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(24)) == null) {
            try {
                linkage = LinkageCell.keep(24, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType12(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, name);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object,Object)void shape, also used by printValue in slot 32.
     */
    private static MethodType bootstrapType12() {
        return MethodType.methodType(void.class,
                new Class<?>[]{Object.class,
                        Object.class});
    }

    /**
     * Slot 25. The two characters are declared char so the call's types match bootstrapType13
     * exactly.
     */
    private static String dottedName(Object pn, char slash, char dot) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(25)) == null) {
            try {
                linkage = LinkageCell.keep(25, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType13(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(pn, slash, dot);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The (Object,char,char)String shape, also used by dottedClassName in slot 28.
     */
    private static MethodType bootstrapType13() {
        return MethodType.methodType(String.class,
                new Class<?>[]{Object.class,
                        char.class,
                        char.class});
    }

    /**
     * Slot 26, the iterator over options.c used by reportClass. It is linked separately from slot
     * 21.
     */
    private static Iterator retentionsIteratorList(Object retentions) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(26)) == null) {
            try {
                linkage = LinkageCell.keep(26, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType10(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(26, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(retentions);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 27. As with slot 22, the result indexes RetentionSwitchMap.cases, here in reportClass.
     */
    private static int ordinalOfRetention(Object retention) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(27)) == null) {
            try {
                linkage = LinkageCell.keep(27, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType11(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(retention);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 28. Receives the class name built in reportClass case 1, together with '/' and '.'.
     */
    private static String dottedClassName(Object typeName, char slash, char dot) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(28)) == null) {
            try {
                linkage = LinkageCell.keep(28, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType13(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(typeName, slash, dot);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 29. The last step of the naming chain in reportClass case 1.
     */
    private static String nameOfType(Object type) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(29)) == null) {
            try {
                linkage = LinkageCell.keep(29, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType5(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 30. The middle step of that chain.
     */
    private static TypeDescriptor descriptorOfSource(Object source) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(30)) == null) {
            try {
                linkage = LinkageCell.keep(30, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType6(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(30, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(source);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 31. The first step of that chain, taking the class file reader.
     */
    private static Source sourceOfClass(Object classFile) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(31)) == null) {
            try {
                linkage = LinkageCell.keep(31, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType7(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(31, null, error);
            }
        }
        try {
            return (Source) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(classFile);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 32. Like printLine, its void target means the call must stay a bare statement.
     * reportClass passes System.out and the name.
     */
    private static void printValue(Object out, Object name) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(32)) == null) {
            try {
                linkage = LinkageCell.keep(32, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType12(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(32, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, name);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 33. Receives keptClasses and the name built in reportClass case 2. The boolean it
     * returns is dropped.
     */
    private static boolean addKept(Object keptClasses, Object name) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(33)) == null) {
            try {
                linkage = LinkageCell.keep(33, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType2(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(33, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(keptClasses, name);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 34. The last step of the naming chain in reportClass case 2.
     */
    private static String internalNameOfType(Object type) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(34)) == null) {
            try {
                linkage = LinkageCell.keep(34, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType5(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 35. The middle step of that chain.
     */
    private static TypeDescriptor typeOfSource(Object source) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(35)) == null) {
            try {
                linkage = LinkageCell.keep(35, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType6(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(35, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(source);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 36. The first step of that chain.
     */
    private static Source sourceOfClassFile(Object classFile) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(36)) == null) {
            try {
                linkage = LinkageCell.keep(36, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType7(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(36, null, error);
            }
        }
        try {
            return (Source) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(classFile);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 37. Its result is both the loop test and the cut position in isInnerOfKept.
     */
    private static int lastIndexOf(Object name, int c) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(37)) == null) {
            try {
                linkage = LinkageCell.keep(37, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType8(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(name, c);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 38. Cuts the name to the prefix ending at the reported '$' position.
     */
    private static String substringPrefix(Object name, int start, int end) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(38)) == null) {
            try {
                linkage = LinkageCell.keep(38, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType9(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(name, start, end);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 39. Looks each shortened name up in keptClasses. The first hit ends isInnerOfKept with
     * true.
     */
    private static boolean keptClassesContain(Object keptClasses, Object name) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(39)) == null) {
            try {
                linkage = LinkageCell.keep(39, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType2(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(keptClasses, name);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 40. The separator search for isInKeptPackage, linked separately from slot 13.
     */
    private static int indexOfSlashInName(Object name, int c) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(40)) == null) {
            try {
                linkage = LinkageCell.keep(40, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType8(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(40, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(name, c);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 41. Cuts the package prefix in isInKeptPackage.
     */
    private static String prefix(Object name, int start, int end) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(41)) == null) {
            try {
                linkage = LinkageCell.keep(41, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType9(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(name, start, end);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 42, the highest slot, which is why the cell array has 43 entries.
     */
    private static boolean packagesContain(Object keptPackages, Object packageName) {
        LinkageCell linkage;
        if ((linkage = LinkageCell.cells.get(42)) == null) {
            try {
                linkage = LinkageCell.keep(42, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bootstrapType2(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = LinkageCell.keep(42, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(keptPackages, packageName);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * An immutable record for one helper slot. It holds either a linked value or the LinkageError
     * raised while linking it, and the other field is null.
     */
    private static final class LinkageCell {
        /**
         * 43 slots, indices 0 to 42, one per helper. A new helper needs a new index and a larger
         * size, or get and compareAndSet throw IndexOutOfBoundsException.
         */
        final static AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<LinkageCell>(
                43);
        final Object value;
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCell keep(int index, Object value, LinkageError error) {
            // compareAndSet stores into a slot only while it is empty. If threads race, the first
            // stored cell wins, every caller reads that cell back on the next line, and the values
            // of the other threads are discarded.
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        Object get() {
            // A stored error is rethrown on every access, so a slot whose link failed never
            // retries and fails the same way each time.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array over the bootstrap's parameters,
                // converting argument and return types as needed.
                Object result = bootstrap.invokeWithArguments(
                        arguments);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                // The linked target must have exactly the requested type, arguments[2]. The
                // helpers' invokeExact calls rely on this match.
                if (!((CallSite) result).getTarget().type().equals(
                        arguments[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Links a constant value rather than a call site. The bootstrap must take at least
                // two parameters, starting with a Lookup, and its result passes through an
                // identity handle for the class in arguments[2], which converts it to that class
                // or throws.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0)
                        != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(
                                arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException roe) {
            LinkageError error;
            // A cause that is already a LinkageError is returned as it is.
            if (roe.getCause() instanceof LinkageError) {
                error = (LinkageError) roe.getCause();
            } else {
                // Otherwise the exception type picks the error: IllegalAccessException gives
                // IllegalAccessError, NoSuchMethodException gives NoSuchMethodError,
                // NoSuchFieldException gives NoSuchFieldError, and any other type keeps the
                // IncompatibleClassChangeError default set first.
                error = new IncompatibleClassChangeError(roe.getMessage());
                if (roe instanceof IllegalAccessException)
                    error = new IllegalAccessError(roe.getMessage());
                if (roe instanceof NoSuchMethodException)
                    error = new NoSuchMethodError(roe.getMessage());
                if (roe instanceof NoSuchFieldException)
                    error = new NoSuchFieldError(roe.getMessage());
                // The new error's cause is the underlying cause when there is one, and the
                // exception itself otherwise.
                error.initCause(roe.getCause() == null ? roe : roe.getCause());
            }
            return error;
        }

        /**
         * Rethrows t unchanged. The cast to T is erased, so checked exceptions leave without a
         * throws clause. The method never returns, and its RuntimeException return type lets
         * callers write throw pass(t) so the compiler treats the path as ended.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T) t;
        }
    }
}
