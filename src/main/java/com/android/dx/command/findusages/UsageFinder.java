/*
 * Selects fields and methods from a dex model by matching two regular expressions against a list
 * of names, then prints the matching declarations and passes each walked method's code array to a
 * decoder. The constructor does all the selecting: it compiles both filters and collects name
 * positions. It turns each class match into a typeIdx and gathers the matching field and method
 * positions into fieldIds and methodIds. printUsages must run after that; it walks every class,
 * prints one line per selected field or method with a location label, and keeps currentClass and
 * currentMethod set while the decoder works on that method's code. Every call into the dex model
 * and the string, regex and writer types goes through a linkN wrapper, whose target bootstrap
 * resolves on first use and Linkage.cells then caches.
 */
package com.android.dx.command.findusages;

import com.android.sortkey.i;
import com.android.sortkey.z;
import com.android.dx.io.a_2;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;

/**
 * Holds the selection built once by the constructor and the location state that printUsages
 * rewrites during each walk, so one instance serves one walk at a time.
 */
public final class UsageFinder {
    /**
     * The dex model every lookup reads; the linkN wrappers receive it as a plain Object argument.
     */
    private final i dex;

    /**
     * Decoder owned by this finder; the constructor registers two helper objects on it only when
     * both filters matched something, and printUsages later hands it each method's code array.
     */
    private final a_2 decoder = new a_2();

    /**
     * Destination for every printed declaration line; both registered helpers are also built
     * around it.
     */
    private final java.io.PrintWriter out;

    /**
     * Positions, in the list link55 returns for dex, of methods whose member value and owner value
     * both match; null when either filter matched no name, which printUsages treats as nothing to
     * do.
     */
    private final java.util.Set<java.lang.Integer> methodIds;

    /**
     * Positions, in the list link50 returns for dex, of fields whose member value matches and
     * whose owner value equals a selected typeIdx; null exactly when methodIds is null.
     */
    private final java.util.Set<java.lang.Integer> fieldIds;

    /**
     * Class currently walked by printUsages; currentLocation reads its label through link15 and
     * link16, and it is null outside a walk.
     */
    private com.android.a.e currentClass;

    /**
     * Method currently walked, or null while the fields of a class are printed, which makes
     * currentLocation return the class label alone.
     */
    private com.android.a.d currentMethod;

    /**
     * Both filters are matched against the same list of names, so one position can land in both
     * sets; the method and field sets are only built when each filter matched at least one name.
     */
    public UsageFinder(i dex, String classFilter, String memberFilter, java.io.PrintWriter out) {
        this.dex = dex;
        this.out = out;
        // Positions whose names match classFilter; each later becomes a candidate typeIdx.
        java.util.Set<java.lang.Integer> classIds = new java.util.HashSet<java.lang.Integer>();
        // Positions whose names match memberFilter; these are compared with the member value each
        // field or method entry reports.
        java.util.Set<java.lang.Integer> memberIds = new java.util.HashSet<java.lang.Integer>();
        // Each filter becomes a Pattern once, before the loop, rather than once per name.
        java.util.regex.Pattern classPattern = link0(classFilter);
        java.util.regex.Pattern memberPattern = link1(memberFilter);
        // The loop stores the index of each matching string, never the string itself, so later
        // steps work purely with positions.
        java.util.List<java.lang.String> typeNames = link2(dex);
        for (int index = 0; index < typeNames.size(); index++) {
            java.lang.String name = typeNames.get(index);
            // link4 builds a Matcher from the class Pattern and the name and link3 reduces it to a
            // boolean; on true the position is boxed by link5 and added.
            if (link3(link4(classPattern, name))) {
                classIds.add(link5(index));
            }
            // Same test with the member Pattern, through link7 and link6, recording the position
            // boxed by link8.
            if (link6(link7(memberPattern, name))) {
                memberIds.add(link8(index));
            }
        }
        // With no class match or no member match nothing can be selected, so both sets stay null,
        // the decoder gets no helpers and printUsages returns at once.
        if (classIds.isEmpty() || memberIds.isEmpty()) {
            fieldIds = null;
            methodIds = null;
            return;
        }
        // From here on both sets exist, though either may still end up empty if no entry matches.
        methodIds = new java.util.HashSet<java.lang.Integer>();
        fieldIds = new java.util.HashSet<java.lang.Integer>();
        for (java.lang.Integer classIdx : classIds) {
            // link9 unboxes the stored position, link12 boxes it again and link10 looks it up in
            // the list from link11(dex), giving the value used as typeIdx.
            int classId = link9(classIdx);
            int typeIdx = link10(link11(dex), link12(classId));
            // A negative result from link10 skips this position, so no fields or methods are
            // gathered for it.
            if (typeIdx < 0) {
                continue;
            }
            // Methods are tested against typeIdx plus the values collectTypeIds adds for it, while
            // fields are tested against typeIdx alone.
            methodIds.addAll(collectMethodIds(dex, memberIds, typeIdx));
            fieldIds.addAll(collectFieldIds(dex, memberIds, typeIdx));
        }
        // The helpers are built around this finder, out and dex; registration happens only on the
        // non-empty path, after both sets are filled.
        link13(decoder, new com.android.dx.command.findusages.UsagePrinter(this, out, dex));
        link14(decoder, new com.android.dx.command.findusages.UsageWriter(this, out, dex));
    }

    /**
     * Builds the label for a printed line from currentClass and, when set, currentMethod;
     * printUsages sets currentClass before any call.
     */
    private java.lang.String currentLocation() {
        // The class label is the entry from link16's list at the position link15 reads from
        // currentClass.
        java.lang.String where = (java.lang.String) link16(dex).get(link15(currentClass));
        if (currentMethod != null) {
            // The method entry comes from link18's list at the position link17 reads from
            // currentMethod; its label is then taken from link24's list at the position link23
            // reads from that entry.
            com.android.sortkey.B method = (com.android.sortkey.B) link18(dex).get(link17(currentMethod));
            // The calls nest so that link22 appends the class label first, link21 the separator,
            // link20 the method label, and link19 turns the builder into a String.
            return link19(link20(link21(link22(new java.lang.StringBuilder(), where), Decoding.Strings.decode("")),
                    (java.lang.String) link24(dex).get(link23(method))));
        }
        // Without a current method the class label is returned unchanged, which is how field lines
        // are labelled.
        return where;
    }

    /**
     * Walks every class once, printing selected field and method declarations and decoding method
     * code; it relies on the sets the constructor built and leaves both location fields null on
     * return.
     */
    public void printUsages() {
        // Null sets mean the constructor found no class match or no member match, so there is
        // nothing to print or decode.
        if (fieldIds == null || methodIds == null) {
            return;
        }
        for (com.android.a.e clazz : (java.lang.Iterable<com.android.a.e>) link25(dex)) {
            currentClass = clazz;
            // Reset before the fields so their lines carry the class label only; otherwise the
            // last method of the previous class would still be in currentMethod.
            currentMethod = null;
            // A zero from link26 skips the class entirely: link27 is never asked for its data and
            // none of its fields or methods are visited.
            if (link26(clazz) == 0) {
                continue;
            }
            com.android.a.b classData = link27(dex, clazz);
            // An empty field array prints nothing; each printed line is the location, a separator
            // and the entry at fieldIdx in link36's list, appended by link35, link34 and link33 in
            // that order and converted by link32.
            for (com.android.a.c field : link28(classData)) {
                int fieldIdx = link29(field);
                // fieldIdx is matched by position against the values collectFieldIds stored, after
                // boxing through link30 to match the Integer set.
                if (fieldIds.contains(link30(fieldIdx))) {
                    link31(out, link32(link33(link34(link35(new java.lang.StringBuilder(), currentLocation()),
                            Main.Strings.decode("")), link36(dex).get(fieldIdx))));
                }
            }
            // Methods are walked after all fields of the class, so field lines of a class always
            // come before its method lines.
            for (com.android.a.d method : link37(classData)) {
                // Set before printing so the method's own line and all decoding of its code happen
                // with this method in currentMethod.
                currentMethod = method;
                int methodIdx = link38(method);
                if (methodIds.contains(link39(methodIdx))) {
                    // Same layout as a field line, using the entry at methodIdx in link45's list
                    // and the builder steps link44, link43, link42 and link41.
                    link40(out, link41(link42(link43(link44(new java.lang.StringBuilder(), currentLocation()),
                            Main.Strings.decode("")), link45(dex).get(methodIdx))));
                }
                // A zero from link46 skips decoding; otherwise link49 reads the code object for
                // the method from dex, link48 reads its short array, and link47 passes that array
                // to the decoder.
                if (link46(method) != 0) {
                    link47(decoder, ((short[]) (link48(link49(dex, method)))));
                }
            }
        }
        // Cleared after the walk so no location from the last class survives; a later call starts
        // again from the first class.
        currentClass = null;
        currentMethod = null;
    }

    /**
     * Returns positions in link50's list whose member value from link52 is in memberIds and whose
     * owner value from link53 equals typeIdx exactly. With memberIds {4} and typeIdx 2, an entry
     * reporting 4 and 2 at position 10 yields {10}, while one reporting 4 and 3 is skipped.
     */
    private java.util.Set<java.lang.Integer> collectFieldIds(i dex, java.util.Set<java.lang.Integer> memberIds, int typeIdx) {
        java.util.Set<java.lang.Integer> result = new java.util.HashSet<java.lang.Integer>();
        // index counts every entry, matched or not, so it always equals the entry's position in
        // the list.
        int index = 0;
        for (z field : (java.util.List<z>) link50(dex)) {
            // The member value is boxed by link51 for the Integer set; the owner value is compared
            // as a plain int.
            if (memberIds.contains(link51(link52(field))) && typeIdx == link53(field)) {
                // The position is stored boxed by link54, matching the form printUsages later
                // boxes fieldIdx into.
                result.add(link54(index));
            }
            index++;
        }
        return result;
    }

    /**
     * Works like collectFieldIds, but owner values are tested against the set from collectTypeIds,
     * so entries owned by any value that set gathered also match.
     */
    private java.util.Set<java.lang.Integer> collectMethodIds(i dex, java.util.Set<java.lang.Integer> memberIds, int typeIdx) {
        // Built once per call, so the constructor computes it once for each class position that
        // survived the negative check.
        java.util.Set<java.lang.Integer> classIds = collectTypeIds(dex, typeIdx);
        java.util.Set<java.lang.Integer> result = new java.util.HashSet<java.lang.Integer>();
        int index = 0;
        for (com.android.sortkey.B method : (java.util.List<com.android.sortkey.B>) link55(dex)) {
            // link57 gives the member value checked against memberIds and link59 the owner value
            // checked against classIds; both are boxed first because the sets hold Integer values.
            if (memberIds.contains(link56(link57(method))) && classIds.contains(link58(link59(method)))) {
                // The stored value is the entry's position, boxed by link60, which printUsages
                // compares with methodIdx.
                result.add(link60(index));
            }
            index++;
        }
        return result;
    }

    /**
     * Grows a set from typeIdx in one pass over link62's classes: a class whose link64 value, or
     * any entry of its link67 array, is already in the set adds its link66 value.
     */
    private java.util.Set<java.lang.Integer> collectTypeIds(i dex, int typeIdx) {
        java.util.Set<java.lang.Integer> classIds = new java.util.HashSet<java.lang.Integer>();
        // The seed is boxed by link61, so typeIdx itself is always in the result even when no
        // class refers to it.
        classIds.add(link61(typeIdx));
        for (com.android.a.e klass : (java.lang.Iterable<com.android.a.e>) link62(dex)) {
            // Because this is a single pass, a class is added only if what it refers to was
            // already present when it was visited. Starting from {7}, if X reports 7 and adds 9
            // and Y reports 9 and adds 12, the result is {7, 9, 12} with X first but only {7, 9}
            // with Y first.
            if (classIds.contains(link63(link64(klass)))) {
                classIds.add(link65(link66(klass)));
            } else {
                // Each short widens to int with sign extension, so an array entry above 32767 is
                // read as a negative number.
                for (int interfaceIdx : ((short[]) (link67(klass)))) {
                    if (classIds.contains(link68(interfaceIdx))) {
                        classIds.add(link69(link70(klass)));
                        // One matching entry is enough; the rest of the array is not checked.
                        break;
                    }
                }
            }
        }
        return classIds;
    }

    // Resolves an encoded call-site target and binds it to the requested type.
    private static Object bootstrap(MethodHandles.Lookup lookup, String keyText, MethodType type, String encoded) {
        // attempt starts at 0 so the body runs once; it is set to 2 before any work, so a caught
        // exception ends the loop and the method throws BootstrapMethodError instead of trying
        // again.
        int attempt = 0;
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                // Four 32-bit key words come from the first eight chars of keyText, two per word
                // with the later char in the high half; a keyText shorter than eight chars throws
                // inside the try and ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] keyChars = keyText.toCharArray();
                // With keyChars[0] = 0x0001 and keyChars[1] = 0x0002, key[0] becomes 0x00020001.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                // The encoded text is transformed in place, and afterwards chars holds the layout
                // read from the class-loading step onward.
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // At the start of every block of eight chars the four state words advance by
                    // 48 rounds; they are never reset, so each block's stream depends on all
                    // earlier blocks. Round r mixes key word r % 4 plus r into every word, and int
                    // additions wrap on overflow, keeping every word at 32 bits.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one state word: positions 0 and 4 of a
                    // block use the high half of h0, 1 and 5 the low half of h1, 2 and 6 the high
                    // half of h2, and 3 and 7 the low half of h3. The char cast keeps the low 16
                    // bits, which after >> 16 are the word's upper half.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (h0 >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (h1 ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (h2 >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (h3 ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (h0 >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (h1 ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (h2 >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (h3 ^ chars[index]);
                            break;
                        // index % 8 is always between 0 and 7 because index never goes negative,
                        // so this branch changes nothing.
                        default:
                            break;
                    }
                }
                // chars[1] is the owner name's length n, with the name in chars 2 to n+1;
                // chars[n+2] is the member name's length m, the name starts at n+3, and everything
                // from n+m+3 to the end is a method descriptor. With n = 5 and m = 3: owner at 2
                // to 6, length at 7, member name at 8 to 10, descriptor from 11. Class.forName
                // also initializes the owner.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;
                // chars[0] picks the lookup kind: the tag in the first case label resolves a
                // static method, and any other value a virtual one whose handle takes the receiver
                // as its first parameter.
                switch (chars[0]) {
                    case '\u00b8':
                        // The descriptor is parsed with this class's loader, so every type it
                        // names must be visible from there.
                        target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), UsageFinder.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), UsageFinder.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the requested call-site type; a type that
                // cannot be adapted throws WrongMethodTypeException, caught below like any lookup
                // failure.
                handle = target.asType(type);
            } catch (Exception e) {
                continue;
            }
            // A ConstantCallSite fixes its target for good; the wrappers only read and call that
            // target and never relink.
            return new ConstantCallSite(handle);
        }
        // Reached only after an exception inside the body.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0 turns classFilter into a Pattern. Like every wrapper, its first call asks bootstrap
     * through Linkage.site for a call site of the wrapper's type and stores it with Linkage.keep;
     * a LinkageError is stored instead, so later calls rethrow that same error rather than linking
     * again.
     */
    private static java.util.regex.Pattern link0(Object arg0) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // keep stores only into an empty cell, so when two threads link at once both may
                // run bootstrap, but both continue with whichever result was stored first.
                linkage = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact demands that the call match patternType exactly, an Object argument and
            // a Pattern result, which is why the argument stays typed Object and the result is
            // cast right at the call.
            return (java.util.regex.Pattern) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            // Linkage.pass rethrows whatever the target threw, checked exceptions included,
            // without wrapping it.
            throw Linkage.pass(x);
        }
    }

    /**
     * Handle to this class's static bootstrap method, cached in cell 1 and used by the first call
     * of every other wrapper.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // A reflective failure from the lookup is mapped by Linkage.failure to a matching
                // LinkageError and stored, so later calls rethrow that error as well.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(UsageFinder.class, "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException error) {
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        // get throws the stored error when linking failed, before any handle is returned.
        return (MethodHandle) linkage.get();
    }

    /**
     * Must list the same types as bootstrap's parameters, in order: lookup, name, call-site type
     * and the encoded String, with an Object result.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(java.lang.Object.class,
                MethodHandles.Lookup.class, java.lang.String.class, MethodType.class, java.lang.String.class);
    }

    /**
     * Shape of the link0 and link1 calls; Linkage.site compares each linked target's type against
     * this value.
     */
    private static MethodType patternType() {
        return MethodType.methodType(java.util.regex.Pattern.class, Object.class);
    }

    /**
     * Cell 2 turns memberFilter into a Pattern; same shape as link0 but a separately linked site.
     */
    private static java.util.regex.Pattern link1(Object arg0) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        try {
            return (java.util.regex.Pattern) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 3 returns the list whose strings both filters are matched against in the constructor.
     */
    private static java.util.List link2(Object arg0) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Shared by every wrapper that yields a List from the model: link2, link11, link16, link18,
     * link24, link36, link45, link50 and link55.
     */
    private static MethodType listType() {
        return MethodType.methodType(java.util.List.class, Object.class);
    }

    /**
     * Cell 4 reduces a Matcher from link4 to the boolean that decides whether a position goes into
     * classIds.
     */
    private static boolean link3(Object arg0) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An Object argument and a primitive boolean result, used by link3 and link6; the primitive
     * return lets the boolean cast on invokeExact match exactly.
     */
    private static MethodType booleanType() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    /**
     * Cell 5 takes the class Pattern and a name and returns a Matcher; both are passed as Object
     * to fit matcherType.
     */
    private static java.util.regex.Matcher link4(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (java.util.regex.Matcher) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Two Object arguments and a Matcher result, used by link4 and link7.
     */
    private static MethodType matcherType() {
        return MethodType.methodType(java.util.regex.Matcher.class, Object.class,
                Object.class);
    }

    /**
     * Cell 6 boxes a name position before it enters classIds.
     */
    private static java.lang.Integer link5(int arg0) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An int argument and an Integer result, shared by every wrapper that boxes a position or
     * value for one of the Integer sets.
     */
    private static MethodType boxType() {
        return MethodType.methodType(java.lang.Integer.class, int.class);
    }

    /**
     * Cell 7 reduces a Matcher from link7 to the boolean that decides membership in memberIds.
     */
    private static boolean link6(Object arg0) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 8 builds a Matcher over a name with the member Pattern.
     */
    private static java.util.regex.Matcher link7(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        try {
            return (java.util.regex.Matcher) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 9 boxes a name position before it enters memberIds.
     */
    private static java.lang.Integer link8(int arg0) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 10 reads an int back out of a boxed classIds value.
     */
    private static int link9(Object arg0) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An Object argument and an int result, used by every wrapper that reads an int from a model
     * object or a boxed value.
     */
    private static MethodType intType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Cell 11 takes a list and a boxed value and returns the int the constructor uses as typeIdx,
     * skipping it when negative.
     */
    private static int link10(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairIntType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(11, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Two Object arguments and an int result; only link10 has this shape.
     */
    private static MethodType pairIntType() {
        return MethodType.methodType(int.class, Object.class, Object.class);
    }

    /**
     * Cell 12 returns the list that link10 searches.
     */
    private static java.util.List link11(Object arg0) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(12, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 13 boxes a class position again for the link10 lookup.
     */
    private static java.lang.Integer link12(int arg0) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(13, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 14 makes a void call on the decoder with the UsagePrinter built in the constructor.
     */
    private static void link13(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(14, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Two Object arguments and no result, used by link13, link14, link31 and link40; these
     * wrappers only invoke and return nothing.
     */
    private static MethodType voidType() {
        return MethodType.methodType(void.class, Object.class,
                Object.class);
    }

    /**
     * Cell 15 makes a void call on the decoder with the UsageWriter built in the constructor.
     */
    private static void link14(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(15, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 16 reads the int from currentClass that indexes link16's list.
     */
    private static int link15(Object arg0) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 17 returns the list holding class labels.
     */
    private static java.util.List link16(Object arg0) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(17, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 18 reads the int from currentMethod that indexes link18's list.
     */
    private static int link17(Object arg0) {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 19 returns the list of method entries, cast to B in currentLocation.
     */
    private static java.util.List link18(Object arg0) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(19, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 20 turns the finished location builder into a String.
     */
    private static java.lang.String link19(Object arg0) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(20, null, e);
            }
        }
        try {
            return (java.lang.String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An Object argument and a String result, used by link19, link32 and link41.
     */
    private static MethodType stringType() {
        return MethodType.methodType(java.lang.String.class, Object.class);
    }

    /**
     * Cell 21 appends the method label and returns the builder, so the calls can nest.
     */
    private static java.lang.StringBuilder link20(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(21, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Two Object arguments and a StringBuilder result; returning the builder is what lets each
     * append feed the next.
     */
    private static MethodType builderType() {
        return MethodType.methodType(java.lang.StringBuilder.class,
                Object.class, Object.class);
    }

    /**
     * Cell 22 appends the separator between class and method labels.
     */
    private static java.lang.StringBuilder link21(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(22, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 23 appends the class label to a fresh builder, so it always comes first.
     */
    private static java.lang.StringBuilder link22(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(23, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 24 reads the int from a method entry that indexes link24's list.
     */
    private static int link23(Object arg0) {
        Linkage linkage = Linkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 25 returns the list the method label is taken from.
     */
    private static java.util.List link24(Object arg0) {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(25, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 26 returns the classes printUsages walks, in the order lines are printed.
     */
    private static java.lang.Iterable link25(Object arg0) {
        Linkage linkage = Linkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iterableType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(26, null, e);
            }
        }
        try {
            return (java.lang.Iterable) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An Object argument and an Iterable result, used by link25 and link62.
     */
    private static MethodType iterableType() {
        return MethodType.methodType(java.lang.Iterable.class, Object.class);
    }

    /**
     * Cell 27 reads the int whose zero value makes printUsages skip a class.
     */
    private static int link26(Object arg0) {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(27, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 28 reads a class's data from dex and the class, only for classes that passed the zero
     * check.
     */
    private static com.android.a.b link27(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classDataType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(28, null, e);
            }
        }
        try {
            return (com.android.a.b) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Two Object arguments and a class-data result; only link27 has this shape.
     */
    private static MethodType classDataType() {
        return MethodType.methodType(com.android.a.b.class, Object.class,
                Object.class);
    }

    /**
     * Cell 29 returns the field array of the class data; an empty array prints nothing.
     */
    private static com.android.a.c[] link28(Object arg0) {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldsType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(29, null, e);
            }
        }
        try {
            return (com.android.a.c[]) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An Object argument and a field-array result; only link28 has this shape.
     */
    private static MethodType fieldsType() {
        return MethodType.methodType(com.android.a.c[].class, Object.class);
    }

    /**
     * Cell 30 reads a field's position, which is compared with fieldIds and indexes link36's list.
     */
    private static int link29(Object arg0) {
        Linkage linkage = Linkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 31 boxes fieldIdx for the lookup in fieldIds.
     */
    private static java.lang.Integer link30(int arg0) {
        Linkage linkage = Linkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(31, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 32 writes a finished field line to out.
     */
    private static void link31(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(32, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 33 turns a field line's builder into a String.
     */
    private static java.lang.String link32(Object arg0) {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(33, null, e);
            }
        }
        try {
            return (java.lang.String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 34 appends the field entry, the last part of a field line.
     */
    private static java.lang.StringBuilder link33(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(34, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 35 appends the separator after the location.
     */
    private static java.lang.StringBuilder link34(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(35, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 36 appends the location to a fresh builder, so every field line starts with it.
     */
    private static java.lang.StringBuilder link35(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(36, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 37 returns the list a field line's last part is read from at fieldIdx.
     */
    private static java.util.List link36(Object arg0) {
        Linkage linkage = Linkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(37, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 38 returns the method array of the class data; each element becomes currentMethod in
     * turn.
     */
    private static com.android.a.d[] link37(Object arg0) {
        Linkage linkage = Linkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodsType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(38, null, e);
            }
        }
        try {
            return (com.android.a.d[]) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An Object argument and a method-array result; only link37 has this shape.
     */
    private static MethodType methodsType() {
        return MethodType.methodType(com.android.a.d[].class, Object.class);
    }

    /**
     * Cell 39 reads a method's position, which is compared with methodIds and indexes link45's
     * list.
     */
    private static int link38(Object arg0) {
        Linkage linkage = Linkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(39, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 40 boxes methodIdx for the lookup in methodIds.
     */
    private static java.lang.Integer link39(int arg0) {
        Linkage linkage = Linkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(40, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 41 writes a finished method line to out.
     */
    private static void link40(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(41, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 42 turns a method line's builder into a String.
     */
    private static java.lang.String link41(Object arg0) {
        Linkage linkage = Linkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(42, null, e);
            }
        }
        try {
            return (java.lang.String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 43 appends the method entry, the last part of a method line.
     */
    private static java.lang.StringBuilder link42(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(43, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 44 appends the separator after the location.
     */
    private static java.lang.StringBuilder link43(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(44, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 45 appends the location, which by now includes the current method, to a fresh builder.
     */
    private static java.lang.StringBuilder link44(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(45, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 46 returns the list a method line's last part is read from at methodIdx.
     */
    private static java.util.List link45(Object arg0) {
        Linkage linkage = Linkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(46, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 47 reads the int whose zero value skips decoding for a method.
     */
    private static int link46(Object arg0) {
        Linkage linkage = Linkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(47,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(47, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 48 passes a method's short array to the decoder; the parameter is typed short[] because
     * voidShortsType declares it so, and invokeExact needs that exact match.
     */
    private static void link47(Object arg0, short[] arg1) {
        Linkage linkage = Linkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(48,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidShortsType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(48, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An Object and a short[] argument and no result; only link47 has this shape.
     */
    private static MethodType voidShortsType() {
        return MethodType.methodType(void.class, Object.class,
                short[].class);
    }

    /**
     * Cell 49 reads the short array from a code object.
     */
    private static short[] link48(Object arg0) {
        Linkage linkage = Linkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(49,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shortsType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(49, null, e);
            }
        }
        try {
            return (short[]) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * An Object argument and a short[] result, used by link48 and link67.
     */
    private static MethodType shortsType() {
        return MethodType.methodType(short[].class, Object.class);
    }

    /**
     * Cell 50 reads a method's code object from dex and the method.
     */
    private static com.android.a.f link49(Object arg0, Object arg1) {
        Linkage linkage = Linkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(50,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", codeType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(50, null, e);
            }
        }
        try {
            return (com.android.a.f) ((CallSite) linkage.get()).getTarget().invokeExact(arg0,
                    arg1);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Two Object arguments and a code-object result; only link49 has this shape.
     */
    private static MethodType codeType() {
        return MethodType.methodType(com.android.a.f.class,
                Object.class, Object.class);
    }

    /**
     * Cell 51 returns the field entries collectFieldIds scans by position.
     */
    private static java.util.List link50(Object arg0) {
        Linkage linkage = Linkage.cells.get(51);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(51,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(51, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 52 boxes a field entry's member value for the memberIds check.
     */
    private static java.lang.Integer link51(int arg0) {
        Linkage linkage = Linkage.cells.get(52);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(52,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(52, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 53 reads a field entry's member value.
     */
    private static int link52(Object arg0) {
        Linkage linkage = Linkage.cells.get(53);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(53,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(53, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 54 reads a field entry's owner value, compared with typeIdx as a plain int.
     */
    private static int link53(Object arg0) {
        Linkage linkage = Linkage.cells.get(54);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(54,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(54, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 55 boxes the position of a matching field entry.
     */
    private static java.lang.Integer link54(int arg0) {
        Linkage linkage = Linkage.cells.get(55);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(55,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(55, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 56 returns the method entries collectMethodIds scans by position.
     */
    private static java.util.List link55(Object arg0) {
        Linkage linkage = Linkage.cells.get(56);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(56,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(56, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 57 boxes a method entry's member value for the memberIds check.
     */
    private static java.lang.Integer link56(int arg0) {
        Linkage linkage = Linkage.cells.get(57);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(57,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(57, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 58 reads a method entry's member value.
     */
    private static int link57(Object arg0) {
        Linkage linkage = Linkage.cells.get(58);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(58,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(58, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 59 boxes a method entry's owner value for the check against the collectTypeIds set.
     */
    private static java.lang.Integer link58(int arg0) {
        Linkage linkage = Linkage.cells.get(59);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(59,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(59, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 60 reads a method entry's owner value.
     */
    private static int link59(Object arg0) {
        Linkage linkage = Linkage.cells.get(60);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(60,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(60, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 61 boxes the position of a matching method entry.
     */
    private static java.lang.Integer link60(int arg0) {
        Linkage linkage = Linkage.cells.get(61);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(61,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(61, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 62 boxes typeIdx as the seed of the collectTypeIds set.
     */
    private static java.lang.Integer link61(int arg0) {
        Linkage linkage = Linkage.cells.get(62);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(62,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(62, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 63 returns the classes collectTypeIds scans; it has the same shape as link25 but is a
     * separately linked site.
     */
    private static java.lang.Iterable link62(Object arg0) {
        Linkage linkage = Linkage.cells.get(63);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(63,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iterableType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(63, null, e);
            }
        }
        try {
            return (java.lang.Iterable) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 64 boxes a class's link64 value for the set check.
     */
    private static java.lang.Integer link63(int arg0) {
        Linkage linkage = Linkage.cells.get(64);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(64,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(64, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 65 reads the class value tested first in collectTypeIds.
     */
    private static int link64(Object arg0) {
        Linkage linkage = Linkage.cells.get(65);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(65,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(65, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 66 boxes the link66 value before it is added to the set.
     */
    private static java.lang.Integer link65(int arg0) {
        Linkage linkage = Linkage.cells.get(66);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(66,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(66, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 67 reads the class value that is added to the set on a match.
     */
    private static int link66(Object arg0) {
        Linkage linkage = Linkage.cells.get(67);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(67,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(67, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 68 returns a class's short array, scanned when its link64 value is not in the set.
     */
    private static short[] link67(Object arg0) {
        Linkage linkage = Linkage.cells.get(68);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(68,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shortsType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(68, null, e);
            }
        }
        try {
            return (short[]) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 69 boxes one short-array entry for the set check.
     */
    private static java.lang.Integer link68(int arg0) {
        Linkage linkage = Linkage.cells.get(69);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(69,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(69, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 70 boxes the link70 value added after a short-array match.
     */
    private static java.lang.Integer link69(int arg0) {
        Linkage linkage = Linkage.cells.get(70);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(70,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(70, null, e);
            }
        }
        try {
            return (java.lang.Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    /**
     * Cell 71, the last slot, reads the class value added after a short-array match.
     */
    private static int link70(Object arg0) {
        Linkage linkage = Linkage.cells.get(71);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(71,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(71, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable x) {
            throw Linkage.pass(x);
        }
    }

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown.
    private static final class Linkage {
        /**
         * Indices 0 to 71 map one to one onto link0 through link70 plus bootstrapHandle at index
         * 1; a slot changes from null to a Linkage once and then stays fixed, because keep only
         * replaces null.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<UsageFinder.Linkage> cells;

        /**
         * The CallSite or MethodHandle when linking worked, and null when error is set.
         */
        final Object value;

        /**
         * The LinkageError kept from a failed link, and null when linking worked.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first Linkage stored at that index; reading the slot back gives
         * the caller the kept one, which may be another thread's rather than its own.
         */
        static UsageFinder.Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new UsageFinder.Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Throws the same stored error object on every call, so every later use reports the first
         * failure.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are the lookup, the name, the requested type and the extra text, and the
         * type must sit at index 2 for the check to hold. Errors pass through unchanged. The
         * ClassCastException and WrongMethodTypeException thrown here, like any other non-Error,
         * are wrapped in BootstrapMethodError, which the wrappers then store as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and Lookup first, runs it, and passes
         * the result through an identity handle for the class in arguments[2]; a result that does
         * not fit that class makes invoke throw, which ends as BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to the LinkageError subclass closest to it, for storing
         * in a cell.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            LinkageError result;
            // An existing LinkageError cause is reused as it stands, with no new error built.
            if (error.getCause() instanceof LinkageError) {
                result = (LinkageError) error.getCause();
            } else {
                // Default for any other reflective failure; the checks below replace it for
                // access, missing-method and missing-field failures.
                result = new IncompatibleClassChangeError(error.getMessage());
                if (error instanceof IllegalAccessException) {
                    result = new IllegalAccessError(error.getMessage());
                }
                if (error instanceof NoSuchMethodException) {
                    result = new NoSuchMethodError(error.getMessage());
                }
                if (error instanceof NoSuchFieldException) {
                    result = new NoSuchFieldError(error.getMessage());
                }
                // The cause is the reflective exception's own cause when it has one, otherwise the
                // reflective exception itself.
                result.initCause(error.getCause() == null ? error : error.getCause());
            }
            return result;
        }

        /**
         * Throws x as an unchecked T; erasure removes the cast, so checked exceptions leave
         * untouched. The RuntimeException return type never produces a value but lets callers
         * write throw Linkage.pass(x), so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }

        static {
            // Sized to hold exactly the slots 0 through 71 that the wrappers and bootstrapHandle
            // use.
            cells = new java.util.concurrent.atomic.AtomicReferenceArray<UsageFinder.Linkage>(
                72);
        }
    }
}
