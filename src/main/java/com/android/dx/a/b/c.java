/*
 * Stores three bounds checked on construction, a p value and an e value, and exposes them through
 * getters and a toString that wraps the bounds in braces. Every size, element, conversion and
 * builder call goes through a private static helper. On first use, that helper links a call site
 * by running bootstrap through a method handle, then caches the site or the linkage failure in one
 * slot of a shared 20-slot array. bootstrap decodes its descriptor with a key built from the
 * call-site name and binds a static or virtual method, adapted to the helper's exact type. Linking
 * is lazy per slot, so no call order is needed.
 */
package com.android.dx.a.b;

import com.android.dx.f.p;
import com.android.dx.f.r;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class c implements r {

    /**
     * Owner object from the last constructor argument; never null after construction.
     */
    private final e e;

    /**
     * Value from the limit argument; the constructor guarantees it is strictly greater than b.
     */
    private final int c;

    /**
     * Value from the start argument; guaranteed zero or more.
     */
    private final int a;

    /**
     * Value from the end argument; guaranteed zero or more and strictly below c.
     */
    private final int b;

    /**
     * Value from the types argument; non-null, and each of its size(types) entries, as read by
     * intAt, was zero or more at construction.
     */
    private final p d;

    /**
     * Validates in a fixed order and throws on the first failure, so a call with both start < 0
     * and types == null reports the start problem. start and end need only be non-negative, and
     * limit must exceed end: end 5 with limit 5 throws, while limit 6 passes. start is compared
     * with neither. Fields are assigned only after every check passes, so a rejected call leaves
     * no partly built object.
     */
    public c(int start, int end, int limit,
            p types, e owner) {
        if (start < 0) {
            throw new IllegalArgumentException(h$I.j(""));
        } else if (end < 0) {
            throw new IllegalArgumentException(h$I.j(""));
        } else if (limit <= end) {
            throw new IllegalArgumentException(h$I.j(""));
        } else if (types == null) {
            throw new NullPointerException(h$I.j(""));
        } else {
            // The size is read once before the loop; the first construction also links slots 0 and
            // 2, plus slot 1 for the bootstrap handle.
            int size = size(types);
            for (int i = 0; i < size; i++) {
                // Rejects the first negative entry; for example, entries 3, -1 stop at index 1.
                if (intAt(types, i) < 0) {
                    // The message is assembled only on failure. The nested calls run inside out,
                    // passing one builder through appendPrefix, appendIndex with i, appendInfix,
                    // and appendValue with elementAt(types, i); stringOf then turns it into the
                    // message text.
                    throw new IllegalArgumentException(stringOf(appendValue(appendInfix(appendIndex(appendPrefix(new StringBuilder(), h$I.j("")), i), h$I.j("")), elementAt(types, i))));
                }
            }
            // owner is checked after the entry scan, so a bad entry is reported even when owner is
            // also null.
            if (owner == null) {
                throw new NullPointerException(h$I.j(""));
            }
            this.a = start;
            this.b = end;
            this.c = limit;
            this.d = types;
            this.e = owner;
        }
    }

    /**
     * The nested calls run inside out: a new builder goes through appendOpenBrace with '{',
     * appendStart with startString(a), appendFirstSeparator, appendEnd with endString(b),
     * appendSecondSeparator, appendLimit with limitString(c) and appendCloseBrace with '}', and
     * finish returns the text. The two separator values come from o$o.e. Each helper has its own
     * slot, so helpers sharing a method type can still be linked to different targets.
     */
    @Override
    public String toString() {
        return finish(appendCloseBrace(appendLimit(appendSecondSeparator(appendEnd(appendFirstSeparator(appendStart(appendOpenBrace(new StringBuilder(), '{'), startString(this.a)), o$o.e("")), endString(this.b)), o$o.e("")), limitString(this.c)), '}'));
    }

    /**
     * Implements the r method and returns the value given as start.
     */
    @Override
    public int a() {
        return this.a;
    }

    /**
     * Returns the value given as end.
     */
    public int b() {
        return this.b;
    }

    /**
     * Returns the value given as limit, which is always greater than b().
     */
    public int c() {
        return this.c;
    }

    /**
     * Returns the same p reference the constructor stored.
     */
    public p d() {
        return this.d;
    }

    /**
     * Returns the e reference the constructor stored.
     */
    public e e() {
        return this.e;
    }

    // Decodes the descriptor with a key taken from the name; the decoded text holds the
    // call kind, the owner class, the method name and the method type.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name,
            MethodType type, String descriptor) {
        Exception cause = null;
        // The body either returns a call site or throws, so it runs once.
        while (true) {
            try {
                int accumulator0 = 0;
                int accumulator1 = 0;
                int accumulator2 = 0;
                int accumulator3 = 0;
                // The key packs the name's first eight chars into four ints, two chars each, with
                // the odd-index char in the high half. A name shorter than eight chars throws an
                // index exception that ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = (nameChars[1] << 16) | nameChars[0];
                key[1] = (nameChars[3] << 16) | nameChars[2];
                key[2] = (nameChars[5] << 16) | nameChars[4];
                key[3] = (nameChars[7] << 16) | nameChars[6];
                // toCharArray gives a fresh array, so decoding in place leaves descriptor
                // unchanged.
                char[] data = descriptor.toCharArray();
                int length = data.length;
                // The accumulators are not reset between blocks, so each char's mask depends on
                // all earlier blocks as well as the key.
                for (int i = 0; i < length; i++) {
                    // At the start of each block of eight chars, 48 rounds mix the four
                    // accumulators with key[k % 4] + k; int overflow simply wraps.
                    if (i % 8 == 0) {
                        for (int k = 0; k <= 47; k++) {
                            accumulator1 += accumulator0 + (accumulator0 << 6 ^ accumulator0 >> 8) + (key[k % 4] + k);
                            accumulator0 += accumulator1 + (accumulator1 << 6 ^ accumulator1 >> 8) + (key[k % 4] + k);
                            accumulator3 += accumulator2 + (accumulator2 << 6 ^ accumulator2 >> 8) + (key[k % 4] + k);
                            accumulator2 += accumulator3 + (accumulator3 << 6 ^ accumulator3 >> 8) + (key[k % 4] + k);
                        }
                    }
                    // The compound XOR narrows to char, so only 16 bits of each mask count.
                    // Positions 0 and 4 of a block use the high half of accumulator0, and 2 and 6
                    // the high half of accumulator2. Positions 1 and 5 use the low half of
                    // accumulator1, and 3 and 7 the low half of accumulator3.
                    switch (i % 8) {
                        case 0:
                            data[i] ^= accumulator0 >> 16;
                            break;
                        case 7:
                            data[i] ^= accumulator3;
                            break;
                        case 6:
                            data[i] ^= accumulator2 >> 16;
                            break;
                        case 5:
                            data[i] ^= accumulator1;
                            break;
                        case 4:
                            data[i] ^= accumulator0 >> 16;
                            break;
                        case 3:
                            data[i] ^= accumulator3;
                            break;
                        case 2:
                            data[i] ^= accumulator2 >> 16;
                            break;
                        case 1:
                            data[i] ^= accumulator1;
                            break;
                    }
                }
                // Decoded layout: data[0] is the call kind, data[1] is the owner class name length
                // L, and that name starts at index 2. data[L+2] holds the method name length M,
                // the name starts at L+3, and the method type descriptor fills the rest from
                // L+3+M. For L=5 and M=3: owner at 2..6, length at 7, name at 8..10, descriptor
                // from 11. Class.forName resolves with the loader that defined c.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle handle;
                // Kind 0xb8 selects a static method; any other value selects a virtual one, whose
                // handle takes the receiver as its first parameter.
                switch (data[0]) {
                    case 0xb8:
                        handle = lookup.findStatic(owner,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(data, data[1] + data[data[1] + 2] + 3,
                                                data.length - (data[1] + data[data[1] + 2] + 3)),
                                        c.class.getClassLoader()));
                        break;
                    default:
                        handle = lookup.findVirtual(owner,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(data, data[1] + data[data[1] + 2] + 3,
                                                data.length - (data[1] + data[data[1] + 2] + 3)),
                                        c.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, for example boxing or
                // casting to the Object parameters the helpers declare; the ConstantCallSite then
                // fixes that target for good.
                return new ConstantCallSite(handle.asType(type));
            } catch (Exception e) {
                cause = e;
            }
            // Reached only after an Exception from decoding, lookup or adaptation; Errors escape
            // the catch unchanged.
            throw new BootstrapMethodError();
        }
    }

    /**
     * Returns an int from types through slot 0. On first use it links the call site through site
     * and bootstrapHandle, and keep stores it with compareAndSet, so racing threads both end up
     * using the first stored cell. A LinkageError while linking is cached too, and get rethrows it
     * on every later call.
     */
    private static int size(Object value) {
        CallSiteCell cell0 = CallSiteCell.cells.get(0);
        if (cell0 == null) {
            try {
                cell0 = CallSiteCell.keep(0, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        sizeType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell0 = CallSiteCell.keep(0, null, ex);
            }
        }
        try {
            // invokeExact needs the call's static types to match sizeType exactly, (Object)int, so
            // value stays typed Object and the result is cast to int; changing either throws
            // WrongMethodTypeException.
            return (int) ((CallSite) cell0.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked or not; the throw keyword tells the compiler
            // nothing follows.
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Finds bootstrap as a static method of c by name and bootstrapType, caching the handle in
     * slot 1, which every helper shares. failure turns a ReflectiveOperationException into a
     * LinkageError; once an error is cached, get throws it, so every helper's linking then fails
     * the same way.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell1 = CallSiteCell.cells.get(1);
        if (cell1 == null) {
            try {
                cell1 = CallSiteCell.keep(1,
                        MethodHandles.lookup().findStatic(
                                c.class, "",
                                bootstrapType()
                        ), null);
            } catch (ReflectiveOperationException ex) {
                cell1 = CallSiteCell.keep(1, null, CallSiteCell.failure(ex));
            } catch (LinkageError ex) {
                cell1 = CallSiteCell.keep(1, null, ex);
            }
        }
        return (MethodHandle) cell1.get();
    }

    /**
     * Must match bootstrap's parameter list and return type exactly, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class,
                String.class, MethodType.class, String.class});
    }

    /**
     * Type of the size call site; site also checks the linked target against it.
     */
    private static MethodType sizeType() {
        return MethodType.methodType(int.class, new Class[]{Object.class});
    }

    /**
     * Slot 2: links an (Object, int)int call site the same way as size; the constructor calls it
     * once per index of types.
     */
    private static int intAt(Object value, int index) {
        CallSiteCell cell2 = CallSiteCell.cells.get(2);
        if (cell2 == null) {
            try {
                cell2 = CallSiteCell.keep(2, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intAtType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell2 = CallSiteCell.keep(2, null, ex);
            }
        }
        try {
            return (int) ((CallSite) cell2.get()).getTarget().invokeExact(value, index);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by intAt and elementAt, which still link separately in slots 2 and 8.
     */
    private static MethodType intAtType() {
        return MethodType.methodType(int.class, new Class[]{Object.class, int.class});
    }

    /**
     * Slot 3; turns the constructor's message builder into a String.
     */
    private static String stringOf(Object value) {
        CallSiteCell cell3 = CallSiteCell.cells.get(3);
        if (cell3 == null) {
            try {
                cell3 = CallSiteCell.keep(3, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        stringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell3 = CallSiteCell.keep(3, null, ex);
            }
        }
        try {
            return (String) ((CallSite) cell3.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by stringOf and finish.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Slot 4; called with the builder and elementAt's result.
     */
    private static StringBuilder appendValue(Object builder, int value) {
        CallSiteCell cell4 = CallSiteCell.cells.get(4);
        if (cell4 == null) {
            try {
                cell4 = CallSiteCell.keep(4, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendIntType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell4 = CallSiteCell.keep(4, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell4.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by appendValue and appendIndex.
     */
    private static MethodType appendIntType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, int.class});
    }

    /**
     * Slot 5; the third call in the constructor's message chain.
     */
    private static StringBuilder appendInfix(Object left, Object right) {
        CallSiteCell cell5 = CallSiteCell.cells.get(5);
        if (cell5 == null) {
            try {
                cell5 = CallSiteCell.keep(5, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell5 = CallSiteCell.keep(5, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell5.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Used by the seven helpers that pass two Object values; each still links its own slot.
     */
    private static MethodType appendStringType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Slot 6; receives the failing index i.
     */
    private static StringBuilder appendIndex(Object builder, int index) {
        CallSiteCell cell6 = CallSiteCell.cells.get(6);
        if (cell6 == null) {
            try {
                cell6 = CallSiteCell.keep(6, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendIntType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell6 = CallSiteCell.keep(6, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell6.get()).getTarget().invokeExact(builder, index);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 7; the first call in the message chain, given the fresh builder.
     */
    private static StringBuilder appendPrefix(Object left, Object right) {
        CallSiteCell cell7 = CallSiteCell.cells.get(7);
        if (cell7 == null) {
            try {
                cell7 = CallSiteCell.keep(7, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell7 = CallSiteCell.keep(7, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell7.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 8; fetches entry i for the message, linked separately from intAt though both use
     * intAtType.
     */
    private static int elementAt(Object value, int index) {
        CallSiteCell cell8 = CallSiteCell.cells.get(8);
        if (cell8 == null) {
            try {
                cell8 = CallSiteCell.keep(8, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intAtType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell8 = CallSiteCell.keep(8, null, ex);
            }
        }
        try {
            return (int) ((CallSite) cell8.get()).getTarget().invokeExact(value, index);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 9; the last call of toString.
     */
    private static String finish(Object builder) {
        CallSiteCell cell9 = CallSiteCell.cells.get(9);
        if (cell9 == null) {
            try {
                cell9 = CallSiteCell.keep(9, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        stringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell9 = CallSiteCell.keep(9, null, ex);
            }
        }
        try {
            return (String) ((CallSite) cell9.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 10; the char parameter keeps the call matching appendCharType for invokeExact.
     */
    private static StringBuilder appendCloseBrace(Object builder, char c) {
        CallSiteCell cell10 = CallSiteCell.cells.get(10);
        if (cell10 == null) {
            try {
                cell10 = CallSiteCell.keep(10, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendCharType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell10 = CallSiteCell.keep(10, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell10.get()).getTarget().invokeExact(builder, c);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by the two brace helpers.
     */
    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, char.class});
    }

    /**
     * Slot 11; receives limitString(c) in toString.
     */
    private static StringBuilder appendLimit(Object left, Object right) {
        CallSiteCell cell11 = CallSiteCell.cells.get(11);
        if (cell11 == null) {
            try {
                cell11 = CallSiteCell.keep(11, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell11 = CallSiteCell.keep(11, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell11.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 12; receives the second separator from o$o.e.
     */
    private static StringBuilder appendSecondSeparator(Object left, Object right) {
        CallSiteCell cell12 = CallSiteCell.cells.get(12);
        if (cell12 == null) {
            try {
                cell12 = CallSiteCell.keep(12, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell12 = CallSiteCell.keep(12, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell12.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 13; receives endString(b).
     */
    private static StringBuilder appendEnd(Object left, Object right) {
        CallSiteCell cell13 = CallSiteCell.cells.get(13);
        if (cell13 == null) {
            try {
                cell13 = CallSiteCell.keep(13, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell13 = CallSiteCell.keep(13, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell13.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 14; receives the first separator from o$o.e.
     */
    private static StringBuilder appendFirstSeparator(Object left, Object right) {
        CallSiteCell cell14 = CallSiteCell.cells.get(14);
        if (cell14 == null) {
            try {
                cell14 = CallSiteCell.keep(14, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell14 = CallSiteCell.keep(14, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell14.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 15; receives startString(a).
     */
    private static StringBuilder appendStart(Object left, Object right) {
        CallSiteCell cell15 = CallSiteCell.cells.get(15);
        if (cell15 == null) {
            try {
                cell15 = CallSiteCell.keep(15, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell15 = CallSiteCell.keep(15, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell15.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 16; the first call in toString, given the fresh builder and '{'.
     */
    private static StringBuilder appendOpenBrace(Object builder, char c) {
        CallSiteCell cell16 = CallSiteCell.cells.get(16);
        if (cell16 == null) {
            try {
                cell16 = CallSiteCell.keep(16, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        appendCharType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell16 = CallSiteCell.keep(16, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell16.get()).getTarget().invokeExact(builder, c);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 17; converts the a value for toString.
     */
    private static String startString(int value) {
        CallSiteCell cell17 = CallSiteCell.cells.get(17);
        if (cell17 == null) {
            try {
                cell17 = CallSiteCell.keep(17, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell17 = CallSiteCell.keep(17, null, ex);
            }
        }
        try {
            return (String) ((CallSite) cell17.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by startString, endString and limitString.
     */
    private static MethodType intStringType() {
        return MethodType.methodType(String.class, new Class[]{int.class});
    }

    /**
     * Slot 18; converts the b value.
     */
    private static String endString(int value) {
        CallSiteCell cell18 = CallSiteCell.cells.get(18);
        if (cell18 == null) {
            try {
                cell18 = CallSiteCell.keep(18, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell18 = CallSiteCell.keep(18, null, ex);
            }
        }
        try {
            return (String) ((CallSite) cell18.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 19, the last of the 20 slots; converts the c value.
     */
    private static String limitString(int value) {
        CallSiteCell cell19 = CallSiteCell.cells.get(19);
        if (cell19 == null) {
            try {
                cell19 = CallSiteCell.keep(19, CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intStringType(),
                        ""
                ), null);
            } catch (LinkageError ex) {
                cell19 = CallSiteCell.keep(19, null, ex);
            }
        }
        try {
            return (String) ((CallSite) cell19.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteCell.<RuntimeException>pass(t);
        }
    }

    // Caches each linked call site (or its linkage failure) once per slot.
    private static final class CallSiteCell {

        /**
         * One slot per helper, indexes 0 to 19; a null slot means not yet linked. Slots are
         * written only through keep, once each, and never cleared.
         */
        static final AtomicReferenceArray<CallSiteCell> cells
                = new AtomicReferenceArray<>(20);

        /**
         * The linked CallSite or MethodHandle; null when error is set.
         */
        final Object value;

        /**
         * Set when linking failed.
         */
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so a losing or later attempt is dropped and the
         * caller gets the cell already stored, keeping one result per slot.
         */
        static CallSiteCell keep(int index, Object value,
                LinkageError error) {
            cells.compareAndSet(index, null, 
                    new CallSiteCell(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the same cached error object on each call, so a failed slot never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are the lookup, name, MethodType and descriptor handed to bootstrap. The
         * result must be a CallSite whose target type equals arguments[2]. Both checks throw
         * runtime exceptions, which get wrapped in BootstrapMethodError, a LinkageError that the
         * helpers cache; Errors pass through unwrapped.
         */
        static Object site(MethodHandle target, Object... arguments) {
            try {
                Object result = target.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return result;
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle target, Object... arguments) {
            try {
                if (target.type().parameterCount() < 2) {
                    throw new BootstrapMethodError();
                } else if (target.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    Object result = target.invokeWithArguments(arguments);
                    return MethodHandles.identity((Class) arguments[2])
                            .invoke(result);
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to IllegalAccessError,
         * NoSuchMethodError and NoSuchFieldError, and any other exception maps to
         * IncompatibleClassChangeError. For example, a NoSuchMethodException without a cause gives
         * a NoSuchMethodError with that exception as its cause.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        /**
         * The cast to T is unchecked and erased, so t is thrown as is even when checked. The
         * method never returns; its return type only lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T) t;
        }
    }
}
