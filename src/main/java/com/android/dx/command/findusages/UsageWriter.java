/*
 * Writes one line per visited instruction whose int, taken from the instruction, is in a set
 * obtained from the finder. The line joins the finder's location, the constant pool list element
 * at that int and a string for an int taken from the instruction, and goes to the writer. No
 * helper calls its target directly. Each links a call site on first use through a bootstrap
 * handle, caches the site or the LinkageError in a shared sixteen-slot array, and invokes it
 * exactly afterwards. The bootstrap turns a spec string, keyed by the site name, into a class,
 * method name and descriptor, and binds that static or virtual method to a constant call site.
 */
package com.android.dx.command.findusages;

import com.android.sortkey.ConstantPool;
import com.android.dx.io.InstructionVisitor;
import com.android.dx.io.a.f;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Per-instance state is just the three final references set by the constructor; every helper below
 * is static and shares the CallSiteLinkage slots, so each slot serves all instances.
 */
class UsageWriter implements InstructionVisitor {
    /**
     * Constant pool whose list, fetched through entries(), is indexed by the int taken from each
     * instruction.
     */
    final ConstantPool table;
    /**
     * Finder that supplies both the membership set tested in visit and the text that starts each
     * printed line.
     */
    final UsageFinder index;
    /**
     * Receiver passed to printLine for every matching instruction.
     */
    final java.io.PrintWriter writer;

    /**
     * Stores the three collaborators as given, without checking them.
     */
    UsageWriter(UsageFinder finder, java.io.PrintWriter printWriter, ConstantPool constantPool) {
        this.index = finder;
        this.writer = printWriter;
        this.table = constantPool;
    }

    @Override
    public void visit(f[] instructions, f instruction) {
        // This int is used twice: boxed as the key for the set test, and as the list index for the
        // constant pool element, so both must use the same numbering.
        int entryIndex = indexOf(instruction);
        // Fetched through slot 3 on each call rather than kept in a field.
        Set idsOf = idsOf(this.index);
        // Boxing through slot 2 gives an Integer, which contains compares with Integer.equals;
        // with no match the method returns without writing anything.
        if (idsOf.contains(boxed(entryIndex))) {
            // The nested calls run innermost first: location, the first append, a
            // LineFormat.decode value, the pool element via List.get (IndexOutOfBoundsException if
            // the int is outside the list), another decode value, the opcode text, a last decode
            // value, then the String conversion and the print. Each append returns a StringBuilder
            // that the next append receives, so the whole line is built before anything is
            // printed.
            printLine(this.writer, asString(appendValue(appendSeparator(appendLabel(appendEntry(appendSpacer(appendFirst(new StringBuilder(), location(this.index)), LineFormat.decode("")), entries(this.table).get(entryIndex)), LineFormat.decode("")), describe(opcodeOf(instruction))), LineFormat.decode(""))));
        }
    }

    // Bootstrap method: decodes the call-site spec with a key taken from the site name,
    // then resolves the static or virtual target method it names.
    private static Object al(MethodHandles.Lookup lookup, String name, MethodType type, String spec) {
        // The loop body runs once: attempt is set to 2 before any work, so the continue in the
        // catch re-tests the condition, leaves the loop and reaches the BootstrapMethodError
        // below.
        int attempt = 0;
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // Packs the site name's first eight chars into four ints, each odd char in the
                // high half and the even char before it in the low half; a name shorter than eight
                // chars throws an index exception, which the catch turns into
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // Works in place on a copy of the spec's chars; no state survives between calls,
                // so the same name and spec give the same result each time.
                char[] decoded = spec.toCharArray();
                int length = decoded.length;
                for (int i = 0; i < length; i++) {
                    // At i = 0, 8, 16 and so on the four mixers run 48 more rounds without being
                    // reset, so each block of eight chars uses state carried on from the blocks
                    // before it.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds the partner mixer, its shifted mix and the key word
                            // chosen by round % 4 plus the round number; int overflow wraps
                            // silently in Java.
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one mixer, the char cast keeping the low
                    // 16: positions 0 and 4 take bits 16 to 31 of mixA, 1 and 5 the low 16 of
                    // mixB, 2 and 6 bits 16 to 31 of mixC, 3 and 7 the low 16 of mixD. For
                    // example, i = 9 is position 1 and uses mixB as refreshed at i = 8.
                    switch (i % 8) {
                        case 0:
                            decoded[i] = (char) (mixA >> 16 ^ decoded[i]);
                            break;
                        case 1:
                            decoded[i] = (char) (mixB ^ decoded[i]);
                            break;
                        case 2:
                            decoded[i] = (char) (mixC >> 16 ^ decoded[i]);
                            break;
                        case 3:
                            decoded[i] = (char) (mixD ^ decoded[i]);
                            break;
                        case 4:
                            decoded[i] = (char) (mixA >> 16 ^ decoded[i]);
                            break;
                        case 5:
                            decoded[i] = (char) (mixB ^ decoded[i]);
                            break;
                        case 6:
                            decoded[i] = (char) (mixC >> 16 ^ decoded[i]);
                            break;
                        case 7:
                            decoded[i] = (char) (mixD ^ decoded[i]);
                            break;
                        default:
                            break;
                    }
                }
                // The result is laid out as a kind char, class name length n, the class name at 2
                // to n+1, method name length m at n+2, the method name from n+3, and the
                // descriptor for the rest. With n = 5 and m = 3 the name spans 8 to 10 and the
                // descriptor starts at 11.
                Class<?> owner = Class.forName(new String(decoded, 2, decoded[1]));
                MethodHandle target;
                // Any kind other than the invokestatic value falls through to findVirtual, whose
                // handle takes the receiver as an extra first parameter.
                switch (decoded[0]) {
                    case '\u00b8': // invokestatic opcode
                        // The descriptor is parsed with this class's loader, so its parameter and
                        // return types must be visible there or parsing throws.
                        target = lookup.findStatic(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                                decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), UsageWriter.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                                decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), UsageWriter.class.getClassLoader()));
                        break;
                }
                // asType adapts the found method to the exact type the call site requested; a type
                // that cannot be converted throws WrongMethodTypeException, caught below like any
                // lookup failure.
                handle = target.asType(type);
            } catch (Exception e) {
                continue;
            }
            // The target of a ConstantCallSite cannot be changed after this.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Maps an object to an int through slot 0. Like every helper below, it reads its slot, links
     * on a miss and keeps the site or the LinkageError. Because keep uses compareAndSet, racing
     * threads all use whichever entry was stored first.
     */
    private static int indexOf(Object value) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        if (callSiteLinkage == null) {
            try {
                // Linking passes lookup, name, requested type and spec to the bootstrap; site then
                // checks that the returned target has exactly toIntType.
                keep = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toIntType(), ""), null);
            } catch (LinkageError e) {
                // A failed link is stored too, so every later call through slot 0 throws this same
                // error without linking again.
                keep = CallSiteLinkage.keep(0, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            // invokeExact needs the static types here, an Object argument and an int result, to
            // match toIntType exactly, or it throws WrongMethodTypeException.
            return (int) ((CallSite) keep.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // Any throwable from the target, checked or not, is rethrown unchanged through pass.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle shared by all other slots; it is fetched before any of
     * them is linked.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                // The handle is found as a static method of this class with bootstrapType, the
                // same parameters and Object result as al.
                return (MethodHandle) CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(UsageWriter.class, "", bootstrapType()), null).get();
            } catch (ReflectiveOperationException e) {
                // failure turns reflective exceptions into the matching LinkageError, so the
                // helpers' LinkageError catches also see these failures.
                return (MethodHandle) CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e)).get();
            } catch (LinkageError e2) {
                return (MethodHandle) CallSiteLinkage.keep(1, null, e2).get();
            }
        }
        return (MethodHandle) callSiteLinkage.get();
    }

    /**
     * Lookup, name, requested type and spec, returning Object: the argument order that site passes
     * to the bootstrap.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType toIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Boxes through slot 2; toBoxedType is (int)Integer, so the int parameter and the Integer cast
     * match invokeExact.
     */
    private static Integer boxed(int i) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toBoxedType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(2, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (Integer) ((CallSite) keep.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType toBoxedType() {
        return MethodType.methodType(Integer.class, new Class[]{Integer.TYPE});
    }

    /**
     * Fetches a Set from an object through slot 3; the raw Set cast matches the return type of
     * toSetType.
     */
    private static Set idsOf(Object value) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toSetType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(3, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (Set) ((CallSite) keep.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType toSetType() {
        return MethodType.methodType(Set.class, new Class[]{Object.class});
    }

    /**
     * Slot 4, typed void (Object, Object); the receiver comes first, which is why visit passes the
     * writer before the string.
     */
    private static void printLine(Object receiver, Object argument) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", acceptType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(4, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            ((CallSite) keep.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType acceptType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Converts an object to a String through slot 5, typed (Object)String by toStringType.
     */
    private static String asString(Object value) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(5, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (String) ((CallSite) keep.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType toStringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Slots 6 to 11 share appendType, (Object, Object)StringBuilder, but each has its own slot and
     * so its own linked target; two appends with the same type can still call different methods.
     */
    private static StringBuilder appendValue(Object receiver, Object argument) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(6, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (StringBuilder) ((CallSite) keep.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Slot 7; in visit it receives the opcode text.
     */
    private static StringBuilder appendSeparator(Object receiver, Object argument) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(7);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(7, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (StringBuilder) ((CallSite) keep.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 8; in visit it receives a LineFormat.decode value after the pool element.
     */
    private static StringBuilder appendLabel(Object receiver, Object argument) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(8);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(8, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (StringBuilder) ((CallSite) keep.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 9; in visit it receives the element taken from the pool list.
     */
    private static StringBuilder appendEntry(Object receiver, Object argument) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(9);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(9, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (StringBuilder) ((CallSite) keep.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 10; in visit it receives a LineFormat.decode value after the location.
     */
    private static StringBuilder appendSpacer(Object receiver, Object argument) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(10);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(10, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (StringBuilder) ((CallSite) keep.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 11; the first append in visit, taking the fresh builder and the location string.
     */
    private static StringBuilder appendFirst(Object receiver, Object argument) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(11);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(11, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (StringBuilder) ((CallSite) keep.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 12 reuses toStringType; visit calls it with the finder to get the line's opening text.
     */
    private static String location(Object value) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(12);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(12, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (String) ((CallSite) keep.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 13 yields a raw List from the constant pool; visit indexes it with the same int used
     * for the set test.
     */
    private static List entries(Object value) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(13);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toListType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(13, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (List) ((CallSite) keep.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType toListType() {
        return MethodType.methodType(List.class, new Class[]{Object.class});
    }

    /**
     * Slot 14 takes a primitive int, per describeType, and turns the int from opcodeOf into text.
     */
    private static String describe(int i) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(14);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(14, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (String) ((CallSite) keep.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType describeType() {
        return MethodType.methodType(String.class, new Class[]{Integer.TYPE});
    }

    /**
     * Slot 15 shares toIntType with slot 0 but is linked separately; visit passes its result to
     * describe.
     */
    private static int opcodeOf(Object value) {
        CallSiteLinkage keep;
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(15);
        if (callSiteLinkage == null) {
            try {
                keep = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toIntType(), ""), null);
            } catch (LinkageError e) {
                keep = CallSiteLinkage.keep(15, null, e);
            }
        } else {
            keep = callSiteLinkage;
        }
        try {
            return (int) ((CallSite) keep.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    // Holds one linked call site, or the error from linking it, per slot.
    private static final class CallSiteLinkage {
        /**
         * Sixteen slots, one per cached linkage: 1 for the bootstrap handle, and 0 and 2 to 15 for
         * the helpers. A new helper needs a free index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(16);
        /**
         * The linked CallSite, or the bootstrap MethodHandle in slot 1; null whenever error is
         * set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, and the read afterwards returns whatever
         * is there, so a thread that loses a race drops its own entry and uses the winner's.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the stored error on every call, so a slot that failed once fails the same way for
         * all later callers.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] is the requested MethodType, since callers pass lookup, name, type and spec
         * in that order; the bootstrap must return a CallSite whose target has exactly that type.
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
                // Errors pass through as thrown, so a LinkageError from the bootstrap keeps its
                // type; any other throwable, including both checks above, is wrapped in
                // BootstrapMethodError, a LinkageError that the helpers catch.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Runs a bootstrap whose first parameter must be a Lookup. Its result then goes through an
         * identity handle for the class in arguments[2], which casts or unboxes it to that type; a
         * mismatch throws and is wrapped.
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
         * Turns a reflective exception into the LinkageError a direct call would raise. A
         * LinkageError cause is returned as is; otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their Error counterparts, and
         * anything else to IncompatibleClassChangeError.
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
            // The cause is the exception's own cause when it has one, else the exception itself; a
            // NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
            // exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets T be inferred as RuntimeException at each call, so checked
            // throwables leave without a throws clause; the return type lets callers write throw
            // pass(...) so the compiler sees the method end there.
            throw (T) thrown;
        }
    }
}
