/*
 * Assigns registers to the entries of a frame and returns the mapping from getSpecs. For each
 * entry not yet handled, getSpecs chooses a base register and then greedily joins later compatible
 * entries onto that register, growing the group's width. A wide entry takes its register from a
 * constant on its node, and every other group takes it from a running cursor. The BitSet d records
 * handled entries so each is visited once. Every call out to the frame, listener, result or nodes
 * goes through a private static helper that links a call site on first use through the bootstrap
 * method, then caches the site, or its linkage error, in its own slot of CallLinkage.cells.
 */
package com.android.dx.e.a;

import com.android.dx.e.A;
import com.android.dx.e.H;
import com.android.dx.e.O;
import com.android.dx.e.Q;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * getSpecs builds the whole result in one pass, so isReady has nothing to wait for.
 */
public class a_2 extends o {

    /**
     * Holds the handled-entry marks that getSpecs reads and sets through the isAssigned,
     * isCandidateAssigned, markAssigned and markCandidateAssigned helpers; it is sized from the
     * frame when the object is built.
     */
    private final BitSet d;

    public a_2(Q frame, j listener) {
        super(frame, listener);
        // The initial size only presizes the set, because a BitSet grows on demand when a higher
        // bit is set.
        d = new BitSet(size(frame));
    }

    @Override
    public boolean isReady() {
        // Always true, so callers can request the specs right after construction.
        return true;
    }

    @Override
    public H getSpecs() {
        // The result is sized to the entry count, and the loop below visits entries in index
        // order.
        int count = count(this.frame);
        com.android.dx.e.a_2 catches = new com.android.dx.e.a_2(count);
        // Cursor for groups that are not wide; only those groups advance it.
        int register = firstRegister(this.frame);
        for (int i = 0; i < count; i++) {
            // Entries already joined to an earlier group fail this test and are skipped, so no
            // entry gets a second placement.
            if (!isAssigned(d, i)) {
                int width = widthAt(i);
                // A fresh spec is made per group, and both the base and every joined entry are
                // registered with it; spec.c(j) later decides which candidates may not join.
                com.android.dx.f.q spec = new com.android.dx.f.b(count);
                setSpec(g, i, spec);
                boolean wide = isWideAt(i);
                int reg;
                // A wide base takes its register from the constant on its node instead of the
                // cursor, so it leaves the cursor unchanged.
                if (wide) {
                    reg = a((A) nodeAt(this.frame, i));
                    assign(catches, i, reg, width);
                } else {
                    assignAtCursor(catches, i, register, width);
                    reg = register;
                }
                // Only entries after i are tried, so joining never reaches back to an entry that
                // has already been passed.
                for (int j = i + 1; j < count; j++) {
                    // A candidate joins when it is not already joined, is not wide, is not
                    // excluded by the spec, and, for a wide base, fits within the width reached so
                    // far. For example, a wide base of width 2 accepts a candidate of width 1 but
                    // skips one of width 3.
                    if (!isCandidateAssigned(d, j) && !isWideAt(j) && !spec.c(j) && (!wide || width >= widthAt(j))) {
                        setCandidateSpec(g, j, spec);
                        // The width grows with each joined entry, so later candidates of a wide
                        // base are checked against the enlarged width, and each assignJoined call
                        // records the width reached so far.
                        width = addWidth(width, widthAt(j));
                        assignJoined(catches, j, reg, width);
                        markCandidateAssigned(d, j);
                    }
                }
                // The base is marked only after the scan, and the scan starts at i + 1, so the
                // scan never tests the base itself.
                markAssigned(d, i);
                if (!wide) {
                    // The cursor advances by the group's final width. For example, a cursor at 4
                    // and a final width of 2 put the next non-wide group at register 6.
                    register += width;
                }
            }
        }
        return catches;
    }

    /**
     * Follows node to instruction to constant to int. Each step goes through a linked helper, and
     * the casts here fix the types those helpers expect.
     */
    private int a(A insn) {
        return constantValue((com.android.dx.d.c.n) constantOf((com.android.dx.d.b.g) insnOf(insn)));
    }

    private static final boolean c = true;

    /* Call-site bootstrap: decodes the static argument with a key taken from the
       call-site name, then resolves the static or virtual method it describes. */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType target, String value) {

        // Every failure inside the try, including a bad class or member lookup, leaves through the
        // single catch below.
        MethodHandle mh;
        try {
            // The key takes four ints from the first eight chars of the name, packing each pair
            // with the odd-indexed char in the high 16 bits.
            int[] u = { 0, 0, 0, 0 };
            {
                char[] t = name.toCharArray();
                u[0] = (t[1] << 16) | t[0];
                u[1] = (t[3] << 16) | t[2];
                u[2] = (t[5] << 16) | t[4];
                u[3] = (t[7] << 16) | t[6];
            }

            int a = 0, b = 0, c = 0, d = 0;
            char[] t = value.toCharArray();

            // The value is transformed in place: every eighth position re-mixes the four state
            // words for 48 rounds with the key, and each char is XORed with a 16-bit slice of one
            // word.
            for (int i = 0, n = t.length; i < n; i++) {

                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        b += a + ((a << 6) ^ (a >> 8)) + (u[j % 4] + j);
                        a += b + ((b << 6) ^ (b >> 8)) + (u[j % 4] + j);
                        d += c + ((c << 6) ^ (c >> 8)) + (u[j % 4] + j);
                        c += d + ((d << 6) ^ (d >> 8)) + (u[j % 4] + j);
                    }
                }

                // Positions 0 to 3 and 4 to 7 use the same slices, so each state word feeds two
                // chars per block of eight.
                switch (i % 8) {
                    case 0:
                        t[i] ^= (char) (a >> 16);
                        break;
                    case 1:
                        t[i] ^= (char) b;
                        break;
                    case 2:
                        t[i] ^= (char) (c >> 16);
                        break;
                    case 3:
                        t[i] ^= (char) d;
                        break;
                    case 4:
                        t[i] ^= (char) (a >> 16);
                        break;
                    case 5:
                        t[i] ^= (char) b;
                        break;
                    case 6:
                        t[i] ^= (char) (c >> 16);
                        break;
                    case 7:
                        t[i] ^= (char) d;
                        break;
                }
            }

            // Layout after the transform: t[0] picks the lookup kind, t[1] is the class-name
            // length with the name starting at index 2, the next char is the method-name length,
            // and the rest is the descriptor. For example, t[1] = 5 puts the class name at indices
            // 2 to 6, its length field at 7, and the method name from index 8.
            Class<?> cls = Class.forName(new String(t, 2, t[1]));
            // Only the value 184 selects a static lookup; any other value resolves a virtual
            // method on the class.
            switch (t[0]) {
                case 184:
                    mh = lookup.findStatic(cls, new String(t, t[1] + 3, t[t[1] + 2]),
                                           MethodType.fromMethodDescriptorString(new String(t,
                                                                                 t[1] + t[t[1] + 2] + 3,
                                                                                 t.length - (t[1] + t[t[1] + 2] + 3)),
                                                                                 a_2.class.getClassLoader()));
                    break;
                default:
                    mh = lookup.findVirtual(cls, new String(t, t[1] + 3, t[t[1] + 2]),
                                            MethodType.fromMethodDescriptorString(new String(t,
                                                                                  t[1] + t[t[1] + 2] + 3,
                                                                                  t.length - (t[1] + t[t[1] + 2] + 3)),
                                                                                  a_2.class.getClassLoader()));
            }
            // The handle is adapted to the call-site type so that the helpers' invokeExact calls,
            // which use that type, match it exactly.
            mh = mh.asType(target);
        } catch (Exception e) {
            // The original exception is dropped, so a failed link shows only as a bare
            // BootstrapMethodError.
            throw new BootstrapMethodError();
        }
        // A constant call site keeps this target for good, and the helper caches it in its slot.
        return new ConstantCallSite(mh);
    }

    private static int size(Object frame) {
        // Slot 0 of the shared cache. The first call links the site, and racing threads all end up
        // with whichever result keep stored first. A linkage failure is cached too, and get()
        // throws it again on every later call instead of retrying.
        CallLinkage link = CallLinkage.cells.get(0);
        if (link == null) try {
            link = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(0, null, e);
        }
        try {
            // invokeExact needs the exact type (Object)int; the int cast and the Object parameter
            // give that shape, which matches sizeType.
            return (int) ((CallSite) link.get()).getTarget().invokeExact(frame);
        } catch (Throwable throwable) {
            // Any throwable from the target, checked or not, is rethrown unchanged without being
            // wrapped.
            throw CallLinkage.pass(throwable);
        }
    }
    /**
     * The bootstrap handle is resolved once into slot 1 and shared by every helper. A reflective
     * failure is turned into the matching LinkageError, so get() only ever throws errors.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage link = CallLinkage.cells.get(1);
        if (link == null) try {
            link = CallLinkage.keep(1, MethodHandles.lookup().findStatic(a_2.class, "", bootstrapType()), null);
        } catch (ReflectiveOperationException ex) {
            link = CallLinkage.keep(1, null, CallLinkage.failure(ex));
        } catch (LinkageError e) {
            link = CallLinkage.keep(1, null, e);
        }
        return (MethodHandle) link.get();
    }
    /**
     * Must match the parameter list of bootstrap: lookup, name, call-site type and the argument
     * string.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }
    /**
     * Shared by every int-returning helper that takes one object, so all of them link with this
     * same call-site type.
     */
    private static MethodType sizeType() {
        return MethodType.methodType(int.class, Object.class);
    }
    
    /**
     * Same pattern as size but in slot 2, so it links and caches its own call site.
     */
    private static int count(Object frame) {
        CallLinkage link = CallLinkage.cells.get(2);
        if (link == null) try {
            link = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(2, null, e);
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(frame);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 3; its result seeds the register cursor in getSpecs.
     */
    private static int firstRegister(Object frame) {
        CallLinkage link = CallLinkage.cells.get(3);
        if (link == null) try {
            link = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(3, null, e);
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(frame);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 4, shaped (Object,int)boolean; getSpecs calls it with d to skip handled bases.
     */
    private static boolean isAssigned(Object assigned, int i) {
        CallLinkage link = CallLinkage.cells.get(4);
        if (link == null) try {
            link = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", isAssignedType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(4, null, e);
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(assigned, i);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    /**
     * Also used by isCandidateAssigned, because both checks take the same arguments.
     */
    private static MethodType isAssignedType() {
        return MethodType.methodType(boolean.class, Object.class, int.class);
    }

    /**
     * Slot 5; registers the group's spec for a base entry.
     */
    private static void setSpec(Object listener, int j, Object spec) {
        CallLinkage link = CallLinkage.cells.get(5);
        if (link == null) try {
            link = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setSpecType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(5, null, e);
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(listener, j, spec);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    private static MethodType setSpecType() {
        return MethodType.methodType(void.class, Object.class, int.class, Object.class);
    }

    /**
     * Slot 6; the node it returns is cast to A in getSpecs before its constant is read.
     */
    private static O nodeAt(Object frame, int i) {
        CallLinkage link = CallLinkage.cells.get(6);
        if (link == null) try {
            link = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nodeAtType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(6, null, e);
        }
        try {
            return (O) ((CallSite) link.get()).getTarget().invokeExact(frame, i);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    private static MethodType nodeAtType() {
        return MethodType.methodType(O.class, Object.class, int.class);
    }

    /**
     * Slot 7; records a wide base at the register taken from its constant.
     */
    private static void assign(Object catches, int i, int register, int width) {
        CallLinkage link = CallLinkage.cells.get(7);
        if (link == null) try {
            link = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", assignType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(7, null, e);
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(catches, i, register, width);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    private static MethodType assignType() {
        return MethodType.methodType(void.class, Object.class, int.class, int.class, int.class);
    }

    /**
     * Slot 8; same call-site type as assign but a separate slot, used for bases at the cursor.
     */
    private static void assignAtCursor(Object catches, int i, int register, int width) {
        CallLinkage link = CallLinkage.cells.get(8);
        if (link == null) try {
            link = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", assignType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(8, null, e);
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(catches, i, register, width);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 9; the join test in getSpecs uses it to skip entries already joined.
     */
    private static boolean isCandidateAssigned(Object assigned, int i) {
        CallLinkage link = CallLinkage.cells.get(9);
        if (link == null) try {
            link = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", isAssignedType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(9, null, e);
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(assigned, i);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 10; attaches a joined entry to its base's spec.
     */
    private static void setCandidateSpec(Object listener, int j, Object spec) {
        CallLinkage link = CallLinkage.cells.get(10);
        if (link == null) try {
            link = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setSpecType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(10, null, e);
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(listener, j, spec);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 11; its result becomes the group's running width.
     */
    private static int addWidth(int width, int width2) {
        CallLinkage link = CallLinkage.cells.get(11);
        if (link == null) try {
            link = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addWidthType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(11, null, e);
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(width, width2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    private static MethodType addWidthType() {
        return MethodType.methodType(int.class, int.class, int.class);
    }

    /**
     * Slot 12; records a joined entry with the base's register and the width reached so far.
     */
    private static void assignJoined(Object catches, int i, int register, int width) {
        CallLinkage link = CallLinkage.cells.get(12);
        if (link == null) try {
            link = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", assignType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(12, null, e);
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(catches, i, register, width);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 13; marks a joined entry so later bases skip it.
     */
    private static void markCandidateAssigned(Object assigned, int i) {
        CallLinkage link = CallLinkage.cells.get(13);
        if (link == null) try {
            link = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", markType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(13, null, e);
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(assigned, i);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    private static MethodType markType() {
        return MethodType.methodType(void.class, Object.class, int.class);
    }

    /**
     * Slot 14; marks the base once its join scan is finished.
     */
    private static void markAssigned(Object assigned, int i) {
        CallLinkage link = CallLinkage.cells.get(14);
        if (link == null) try {
            link = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", markType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(14, null, e);
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(assigned, i);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    /**
     * Slot 15; reuses sizeType because it also maps one object to an int.
     */
    private static int constantValue(Object constant) {
        CallLinkage link = CallLinkage.cells.get(15);
        if (link == null) try {
            link = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(15, null, e);
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(constant);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    /**
     * Slot 16; returns the constant object that a(A) then reads as an int.
     */
    private static com.android.dx.d.c.a_2 constantOf(Object insn) {
        CallLinkage link = CallLinkage.cells.get(16);
        if (link == null) try {
            link = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantOfType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(16, null, e);
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) link.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType constantOfType() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class);
    }
    
    /**
     * Slot 17, the highest index, which matches the cache length of 18.
     */
    private static com.android.dx.d.b.k insnOf(Object node) {
        CallLinkage link = CallLinkage.cells.get(17);
        if (link == null) try {
            link = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnOfType(), ""), null);
        } catch (LinkageError e) {
            link = CallLinkage.keep(17, null, e);
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) link.get()).getTarget().invokeExact(node);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    
    private static MethodType insnOfType() {
        return MethodType.methodType(com.android.dx.d.b.k.class, Object.class);
    }

    private static final class CallLinkage {

        /**
         * One slot per helper at indexes 0 to 17; a new helper needs a new, unused index and a
         * larger array.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(18);

        /**
         * The linked call site or handle; it is null when linking failed.
         */
        final Object value;

        /**
         * When set, get() throws this on every call instead of returning the value.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first store win, and reading the slot back hands losing
         * threads the winner's result, so every caller of a slot shares one outcome.
         */
        static CallLinkage keep(int i, Object result, LinkageError error) {
            cells.compareAndSet(i, null, new CallLinkage(result, error));
            return cells.get(i);
        }

        Object get() { if (error != null) throw error; return value; }

        /**
         * The bootstrap must return a CallSite whose target type equals args[2], the requested
         * type, or linking fails. Errors pass through as thrown, and anything else is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object site = boot.invokeWithArguments(args);
                if (site instanceof CallSite) {
                    if (((CallSite) site).getTarget().type().equals(args[2]))
                        return site;
                    throw new WrongMethodTypeException();
                } else throw new ClassCastException();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a handle whose first parameter is a Lookup and that takes at least two
         * parameters. Its result goes through identity of the class in args[2], which casts the
         * value to that class.
         */
        static Object constant(MethodHandle init, Object... args) {
            try {
                if (init.type().parameterCount() < 2
                    || init.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(init.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise the reflective exception maps to the
         * matching error, with IncompatibleClassChangeError as the default and the cause kept for
         * tracing.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError)
                return (LinkageError) ex.getCause();
            LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException)
                le = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException)
                le = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException)
                le = new NoSuchFieldError(ex.getMessage());
            le.initCause(ex.getCause() != null ? ex.getCause() : ex);
            return le;
        }

        /**
         * The unchecked cast to T lets a checked throwable leave without being declared; the
         * method never returns, so callers write throw only to satisfy the compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
