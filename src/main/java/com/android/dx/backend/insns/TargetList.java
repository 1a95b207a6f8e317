/*
 * TargetList keeps a fixed number of Target entries in an ObjectArrayList. It formats them into a
 * detail string, reports whether the last entry's source is Source.SENTINEL, and orders lists
 * entry by entry and then by size. String building, comparisons and reads of entry fields go
 * through private static helpers. Each helper links a CallSite through bootstrap the first time it
 * runs and caches that site, or the LinkageError, in its own CallLinkage slot. Later calls reuse
 * the cached site or rethrow the cached error.
 */
package com.android.dx.backend.insns;

import com.android.dx.collect.ObjectArrayList;
import com.android.dx.callsite2.Source;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * List of {@link Target} instances.
 */
public final class TargetList
        extends ObjectArrayList
        implements Comparable {
    /** empty instance */
    public static final TargetList EMPTY = new TargetList(0);

    /**
     * Construct an instance.
     *
     * @param maxSize the size of the list
     */
    public TargetList(int maxSize) {
        // Storage goes to ObjectArrayList; entries are filled in afterwards by index through the
        // set overloads.
        super(maxSize);
    }

    /**
     * Gets the entry at the given index.
     *
     * @param n which index
     * @return the entry at that index
     */
    public Target getTarget(int n) {
        // The cast works for entries stored as Target, or left null; an entry of another type
        // placed through the Object-typed superclass set fails here with ClassCastException.
        return (Target) get(n);
    }

    /** {@inheritDoc} */
    @Override
    public String toDetailString() {
        // Empty prefix and suffix leave only the header, the entries and whatever the helpers
        // append between them.
        return toDetailString("", "");
    }

    /**
     * Builds a description of the entries. The prefix is written at the
     * start and before every entry after the first; the suffix is written
     * once, right after the first prefix.
     *
     * @param prefix string to insert at the start and between entries
     * @param suffix string to insert after the leading prefix
     * @return the requested string
     */
    public String toDetailString(String prefix, String suffix) {
        // 100 is only a starting capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder(100);
        // Size is read once and used both for the loop bound and for the last-entry test, so the
        // list must not change while this runs.
        int sz = size();

        // The builders these helpers return are ignored, so their targets are relied on to append
        // to sb itself; the prefix is written before the suffix.
        appendPrefix(sb, prefix);
        appendSuffix(sb, suffix);
        // Written once, ahead of the loop, so it appears even when the list is empty.
        appendHead(sb, G$i.Z(""));

        // Each entry contributes either its source name or a closing text, then a separator and
        // its offset. With three entries, the between-entries block runs before entries 1 and 2
        // only.
        for (int i = 0; i < sz; i++) {
            Target item = getTarget(i);

            // Index 0 is skipped because the prefix was already written above; later entries get
            // the prefix through appendDelimiter, with one append before it and one after.
            if (i != 0) {
                appendSpacer(sb, G$i.Z(""));
                appendDelimiter(sb, prefix);
                appendTail(sb, G$i.Z(""));
            }

            // Thanks to the short-circuit &&, endsWithSentinel is evaluated only for the last
            // index. When it holds, the last entry's source name is replaced by a fixed text.
            if ((i == (sz - 1)) && endsWithSentinel()) {
                appendLastEnd(sb, G$i.Z(""));
            } else {
                // sourceOf reads the entry's source and sourceName turns it into text, each
                // through its own linked call site.
                appendSourceName(sb, sourceName(sourceOf(item)));
            }

            appendSeparator(sb, G$i.Z(""));
            // offsetOf reads the offset as a primitive int and indexString formats it before it is
            // appended.
            appendOffset(sb, indexString(offsetOf(item)));
        }

        // For an empty list the result holds only the prefix, the suffix and the header.
        return buildString(sb);
    }

    /**
     * Returns whether this list of targets ends in a sentinel.
     *
     * @return whether this ends in a sentinel
     */
    public boolean endsWithSentinel() {
        int sz = size();

        // An empty list has no last entry, so the answer is false instead of a call to
        // getTarget(-1).
        if (sz == 0) {
            return false;
        }

        // The outcome is whatever the linked sameSource target returns for the last entry's source
        // and Source.SENTINEL.
        return sameSource(sourceOfLast(getTarget(sz - 1)), Source.SENTINEL);
    }

    /**
     * Sets the value at the given index.
     *
     * @param n which index
     * @param source source identifier
     * @param offset the target offset
     */
    public void set(int n, Source source, int offset) {
        set(n, new Target(source, offset));
    }

    /**
     * Sets the value at the given index.
     *
     * @param n which index
     * @param target the target
     */
    public void set(int n, Target target) {
        set(n, (Object) target);
    }

    /**
     * Compares this list to another, entry by entry, then by size.
     *
     * @param other the list to compare with
     * @return negative, zero or positive as this list sorts before, with or after the other
     */
    public int compare(TargetList other) {
        // Comparing a list with itself returns 0 without reading any entry.
        if (this == other) {
            return 0;
        }

        int thisSize = size();
        int otherSize = other.size();
        // Only the indexes both lists share are compared pairwise. With sizes 3 and 5, commonSize
        // is 3; if those three pairs are equal, the shorter list sorts first with -1.
        int commonSize = min(thisSize, otherSize);

        for (int i = 0; i < commonSize; i++) {
            // The first unequal pair decides, and its value is returned unchanged, so callers
            // should test only its sign.
            int cmp = compareTargets(getTarget(i), other.getTarget(i));

            if (cmp != 0) {
                return cmp;
            }
        }

        // This is reached only when every shared pair compared equal: fewer entries sort first,
        // and equal sizes give 0.
        if (thisSize < otherSize) {
            return -1;
        } else if (thisSize > otherSize) {
            return 1;
        }

        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public int compareTo(Object intRight) {
        // An argument that is not a TargetList throws ClassCastException here; null passes the
        // cast and then fails in compare at other.size().
        return compare((TargetList) intRight);
    }

    /**
     * Bootstrap for the call sites below: decodes the owner, name and
     * descriptor of the target method from {@code params} and links to it.
     */
    private static Object bootstrap(MethodHandles.Lookup callerLookup, String name, MethodType type, String params) {
        // Records the exception from a failed link attempt for the failure path after the loop.
        Exception error = null;
        boolean entered = false;
        // The flag is set first inside the try, so the body runs at most once. Success returns
        // from inside the loop; an exception hits continue, the loop test fails and control falls
        // to the throw below.
        while (!entered) {
            MethodHandle handle;
            try {
                entered = true;
                int salt1 = 0, salt2 = 0, salt3 = 0, salt4 = 0;
                final int[] mangle = new int[4];
                // The four ints come from the first eight chars of name, two per int, with the
                // odd-index char in the upper 16 bits. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which the catch handles.
                final char[] chars = name.toCharArray();
                mangle[0] = (chars[1] << 16) | chars[0];
                mangle[1] = (chars[3] << 16) | chars[2];
                mangle[2] = (chars[5] << 16) | chars[4];
                mangle[3] = (chars[7] << 16) | chars[6];
                // A working copy of params is transformed in place, one char at a time, with a
                // mask chosen by the index mod 8.
                final char[] meta = params.toCharArray();
                for (int i = 0, len = meta.length; i < len; i++) {
                    // At the start of every block of eight chars, the four salts are stirred
                    // through 48 more rounds that mix in the name-derived ints. The salts carry
                    // over from block to block instead of resetting.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            // Int additions and shifts wrap silently on overflow, so the same name
                            // always yields the same salt sequence.
                            salt2 += salt1 + (salt1 << 6 ^ salt1 >> 8) + (mangle[j % 4] + j);
                            salt1 += salt2 + (salt2 << 6 ^ salt2 >> 8) + (mangle[j % 4] + j);
                            salt4 += salt3 + (salt3 << 6 ^ salt3 >> 8) + (mangle[j % 4] + j);
                            salt3 += salt4 + (salt4 << 6 ^ salt4 >> 8) + (mangle[j % 4] + j);
                        }
                    }
                    // Cases 0 and 2 use the upper halves of salt1 and salt3 (via >> 16), and cases
                    // 1 and 3 use salt2 and salt4 directly. The compound XOR into a char keeps
                    // only the low 16 bits. Cases 4 to 7 repeat cases 0 to 3.
                    switch (i % 8) {
                        case 0:
                            meta[i] ^= salt1 >> 16;
                            break;
                        case 1:
                            meta[i] ^= salt2;
                            break;
                        case 2:
                            meta[i] ^= salt3 >> 16;
                            break;
                        case 3:
                            meta[i] ^= salt4;
                            break;
                        case 4:
                            meta[i] ^= salt1 >> 16;
                            break;
                        case 5:
                            meta[i] ^= salt2;
                            break;
                        case 6:
                            meta[i] ^= salt3 >> 16;
                            break;
                        case 7:
                            meta[i] ^= salt4;
                            break;
                    }
                }
                // After the transform, meta[1] is a length: chars 2 through meta[1]+1 name the
                // class, which Class.forName loads through this class's defining loader.
                Class<?> klass = Class.forName(new String(meta, 2, meta[1]));
                // The first char picks the lookup: 184 selects findStatic, anything else
                // findVirtual. meta[meta[1]+2] is the method-name length, the name starts at
                // meta[1]+3, and the remaining chars form the descriptor. For example, if meta[1]
                // is 5 and meta[7] is 3, the name is chars 8 to 10 and the descriptor starts at
                // 11.
                switch (meta[0]) {
                    case 184:
                        // The descriptor's types are resolved through TargetList's class loader.
                        handle = callerLookup.findStatic(klass, new String(meta, meta[1] + 3, meta[meta[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(meta, meta[1] + meta[meta[1] + 2] + 3, meta.length - (meta[1] + meta[meta[1] + 2] + 3)), TargetList.class.getClassLoader()));
                        break;
                    default:
                        handle = callerLookup.findVirtual(klass, new String(meta, meta[1] + 3, meta[meta[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(meta, meta[1] + meta[meta[1] + 2] + 3, meta.length - (meta[1] + meta[meta[1] + 2] + 3)), TargetList.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, so the Object-typed
                // helper signatures can reach the real parameter types. A conversion that cannot
                // be made throws and is caught below.
                handle = handle.asType(type);
            } catch (Exception e) {
                error = e;
                continue;
            }
            // A ConstantCallSite keeps this target for good, so the method is not looked up again
            // for this site.
            return new ConstantCallSite(handle);
        }
        Exception pending = error;
        // Any failure while linking surfaces here as a BootstrapMethodError.
        throw new BootstrapMethodError();
    }

    /**
     * Every helper below follows the same steps: read its own cell, link on first use, cache the
     * site or the LinkageError, then invoke. The cache is keyed only by slot, so each helper needs
     * its own index; this one is slot 0.
     */
    private static StringBuilder appendPrefix(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(0);
        // Two threads may both find the cell empty and both link; keep's compareAndSet lets only
        // the first result stick, and both threads then use it.
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                // A failed link is cached too, so every later call rethrows the same error from
                // get() rather than retrying.
                linkage = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static types to match the site type exactly, here
            // (Object, Object)StringBuilder from appendType; the cast on the result is part of
            // that match.
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, checked or not; the throw keyword is only
            // there for the compiler, because pass never returns.
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 caches a handle to a static method of this class, found by the name given here, with
     * the signature from bootstrapType.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(TargetList.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A ReflectiveOperationException is first converted by failure into the matching
                // LinkageError, then cached like any other link error.
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(1, null, error);
            }
        }
        // Throws the cached error if finding the method failed.
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, type and the encoded string, returning Object: the same parameter list as
        // bootstrap.
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType appendType() {
        // Two Object parameters let one shape serve every append helper; asType in bootstrap
        // adapts it to the real method.
        Class<?>[] params = new Class[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Same linking steps as appendPrefix, on slot 2.
     */
    private static StringBuilder appendSuffix(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Same linking steps, on slot 3; used once per call of toDetailString, before the loop.
     */
    private static StringBuilder appendHead(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Same linking steps, on slot 4; runs only for entries after the first.
     */
    private static StringBuilder appendSpacer(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Same linking steps, on slot 5; this helper receives the caller's prefix between entries.
     */
    private static StringBuilder appendDelimiter(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Same linking steps, on slot 6; runs only for entries after the first.
     */
    private static StringBuilder appendTail(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Same linking steps, on slot 7; reached only for a last entry whose source is the sentinel.
     */
    private static StringBuilder appendLastEnd(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Same linking steps, on slot 8; receives the String produced by sourceName.
     */
    private static StringBuilder appendSourceName(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 9, linked with the single-argument shape from stringType.
     */
    private static String sourceName(Object source) {
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(9, null, error);
            }
        }
        try {
            // The (String) cast makes the call's return type match the site's exactly, as
            // invokeExact requires.
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object argument returning String, shared by sourceName and buildString, which still link
     * separate sites.
     */
    private static MethodType stringType() {
        Class<?>[] params = new Class[]{Object.class};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Slot 10; its site type comes from sourceType.
     */
    private static Source sourceOf(Object item) {
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(10, null, error);
            }
        }
        try {
            // The result is cast to Source so the call's type matches (Object)Source exactly.
            return (Source) ((CallSite) linkage.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Shared by sourceOf and sourceOfLast, each of which links its own site.
     */
    private static MethodType sourceType() {
        Class<?>[] params = new Class[]{Object.class};
        return MethodType.methodType(Source.class, params);
    }

    /**
     * Same linking steps as the other append helpers, on slot 11.
     */
    private static StringBuilder appendSeparator(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Same linking steps, on slot 12; receives the offset text from indexString.
     */
    private static StringBuilder appendOffset(Object receiver, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, text);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Takes a primitive int, so the offset is passed without boxing; the site type from indexType
     * is (int)String.
     */
    private static String indexString(int value) {
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType indexType() {
        Class<?>[] params = new Class[]{Integer.TYPE};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Slot 14. The (int) cast on invokeExact makes the return type the primitive int required by
     * offsetType; a cast to Integer would fail the exact-type check.
     */
    private static int offsetOf(Object item) {
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", offsetType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType offsetType() {
        Class<?>[] params = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Slot 15; turns the finished builder into the returned String through a linked site.
     */
    private static String buildString(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 16; the (boolean) cast on the result matches the primitive return type from
     * sameSourceType.
     */
    private static boolean sameSource(Object left, Object right) {
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sameSourceType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType sameSourceType() {
        Class<?>[] params = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, params);
    }

    /**
     * Has the same type as sourceOf but links its own site in slot 17, so the two may reach
     * different methods.
     */
    private static Source sourceOfLast(Object item) {
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (Source) ((CallSite) linkage.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 18; both arguments and the result are primitive ints, as minType requires.
     */
    private static int min(int left, int right) {
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", minType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType minType() {
        Class<?>[] params = new Class[]{Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Slot 19, the last of the 20 cells; its result decides the order in compare.
     */
    private static int compareTargets(Object left, Object right) {
        CallLinkage linkage = CallLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType compareType() {
        Class<?>[] params = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Caches, per slot, either the linked call site or method handle or the
     * linkage error that occurred while linking it.
     */
    private static final class CallLinkage {
        /**
         * One cell per helper slot, 0 through 19. The atomic array lets concurrent first calls
         * publish a result without locking, and a set cell is never cleared.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(20);
        /**
         * Callers pass either a result with a null error, or a null value with the error.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int slot, Object value, LinkageError error) {
            // compareAndSet installs the new entry only while the slot is empty. The re-read
            // returns whichever entry won, so a thread that lost the race drops its own result.
            cells.compareAndSet(slot, null, new CallLinkage(value, error));
            return cells.get(slot);
        }

        Object get() {
            if (this.error != null) {
                // The same cached error object is thrown on every call, so its stack trace is from
                // the first failure.
                throw this.error;
            }
            return this.value;
        }

        /**
         * args follow bootstrap's order (lookup, name, type, params), which is why args[2] is the
         * requested MethodType.
         */
        static Object site(MethodHandle factory, Object... args) {
            try {
                Object site = factory.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // A site whose target type differs from the requested type is rejected here,
                // before any invokeExact on it.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires at least two parameters with Lookup first; otherwise the call fails
                // before the bootstrap is invoked.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result passes through an identity handle for the class in args[2],
                // which converts it to that type or throws.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as is, keeping its original type.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below swap in the error
            // matching IllegalAccessException, NoSuchMethodException or NoSuchFieldException.
            LinkageError toThrow = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                toThrow = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                toThrow = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                toThrow = new NoSuchFieldError(e.getMessage());
            }
            // The cause becomes the reflective exception's own cause when there is one, otherwise
            // the exception itself.
            toThrow.initCause(e.getCause() == null ? e : e.getCause());
            return toThrow;
        }

        /** Rethrows the given throwable unchanged, checked or not. */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // Because of erasure the cast to T checks nothing at run time, so any throwable is
            // thrown as is; callers write throw pass(t) without declaring checked exceptions.
            throw (T) t;
        }
    }
}
