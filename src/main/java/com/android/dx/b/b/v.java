/*
 * Builds an ordered list of entries, each pairing an index, a kind from t and a member, while
 * keeping a frame c_3 and a per-slot table d that points at the newest entry for each slot. Every
 * public call first runs the growth step a(int, int); a(int, A), a(int, u), b(int, u) and a(int,
 * u, t) then append, rewrite or null out entries. A member taking a slot is recorded with kind
 * t.a, and a member leaving it with another kind; a pair at the same index can cancel to nothing.
 * Nulled entries are counted in b, and a() compacts the rest into an s. Each frame, list and entry
 * operation goes through a static wrapper that links a call site once through RW and caches it in
 * CallLinkage.cells.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class v {
    // Entries in the order they were added; dropped entries are set to null
    private final ArrayList<u> a;
    // Number of null entries in a
    private int b;
    // Current register set
    private com.android.dx.d.b.A c_3;
    // Per slot: index of its entry in a, or -1
    private int[] d;
    // Reference index; smaller indices are rejected
    private int e;

    /**
     * capacity only sizes the list; frame and table stay null, so the first growth call takes the
     * firstTime path.
     */
    public v(int capacity) {
        this.a = new ArrayList<u>(capacity);
        this.b = 0;
        this.c_3 = null;
        this.d = null;
        this.e = 0;
    }

    /**
     * Makes sure frame and table cover slot maxIndex before a call at index. Once the tables
     * exist, a repeat of index e returns before any size check, and an index below e throws.
     * Growth happens only when maxIndex reaches d.length. For example, with d.length 4 and
     * maxIndex 6, newLen is 7; the four old slot pointers and the old frame contents move to the
     * front and slots 4 to 6 start at -1. On the first call nothing is copied.
     */
    private void a(int index, int maxIndex) {
        boolean firstTime = (d == null);
        if (index == e && !firstTime) {
            return;
        }
        if (index < e) {
            // An index below e is an ordering error and surfaces as an unchecked RuntimeException.
            throw new RuntimeException(n$J.a(""));
        }
        // The existing tables already reach maxIndex, so nothing is reallocated.
        if (!firstTime && maxIndex < d.length) {
            return;
        }

        int newLen = maxIndex + 1;
        com.android.dx.d.b.A newFrame = new com.android.dx.d.b.A(newLen);
        int[] newSlots = new int[newLen];
        // -1 marks a slot with no pending entry; the start path, the end path and a() all test for
        // it.
        fillFrame(newSlots, -1);
        // Copying keeps every old slot pointer valid, because list positions do not change when
        // the table grows.
        if (!firstTime) {
            copyFrame(newFrame, c_3);
            arrayCopy(d, 0, newSlots, 0, d.length);
        }
        c_3 = newFrame;
        d = newSlots;
    }

    /**
     * Brings the frame in line with a whole block frame at index, slot by slot, up to the block
     * frame's size. The normalized block member is compared with the member the frame holds. A
     * member that appears goes through a(int, u), and one that vanishes goes through b(int, u). A
     * changed member has the old one closed before the new one is added. Identical members add
     * nothing. Slots at or past the block frame's size are not visited.
     */
    public void a(int index, com.android.dx.d.b.A blockFrame) {
        int newFrameSize = frameSize(blockFrame);
        a(index, newFrameSize - 1);
        for (int i = 0; i < newFrameSize; i++) {
            com.android.dx.d.b.u oldMember = frameAt(c_3, i);
            com.android.dx.d.b.u newMember = a(argAt(blockFrame, i));
            if (oldMember == null) {
                if (newMember != null) {
                    a(index, newMember);
                }
            } else if (newMember == null) {
                b(index, oldMember);
            } else if (!sameMember(newMember, oldMember)) {
                b(index, oldMember);
                a(index, newMember);
            }
        }
    }

    /**
     * Records member taking its slot at index. The slot is read before normalization, and all
     * later comparisons use the normalized member. Closing entries for anything the new member
     * displaces are written before the final t.a entry, so they come earlier in the list at the
     * same index.
     */
    public void a(int index, com.android.dx.d.b.u member) {
        int slot = indexOf(member);
        member = a(member);
        a(index, slot);

        // An equal member already in the slot means nothing changes and no entry is written.
        com.android.dx.d.b.u old = frameAtSlot(c_3, slot);
        if (equalOrBothNull(member, old)) {
            return;
        }

        // A matching member found elsewhere in the frame is closed with kind t.d through b(int, t,
        // u). That step may rewrite an entry already made at this index instead of appending one.
        com.android.dx.d.b.u oldPart = frameFind(c_3, member);
        if (oldPart != null) {
            b(index, t.d, oldPart);
        }

        // This is the newest entry for this slot; -1 means there is none.
        int oldInsnIdx = d[slot];
        // The slot is occupied, so its current member is closed with kind t.c.
        if (old != null) {
            a(index, t.c, old);
        } else if (oldInsnIdx >= 0) {
            u oldInsn = (u) listGet(a, oldInsnIdx);
            // Only an entry made at this same index can be merged; earlier ones stay as written.
            if (lineOf(oldInsn) == index) {
                // A matching entry and this call cancel: the entry is nulled and counted,
                // frameRemove is applied to the frame, the slot pointer is cleared, and no t.a
                // entry is added.
                if (sameDescriptor(oldInsn, member)) {
                    listSet(a, oldInsnIdx, null);
                    ++b;
                    frameRemove(c_3, member);
                    d[slot] = -1;
                    return;
                }
                // A non-matching entry at this index is rewritten in place with kind t.c.
                u p = withKind(oldInsn, t.c);
                listReplace(a, oldInsnIdx, p);
            }
        }

        // Check the slot just below
        if (slot > 0) {
            // For example, a member entering slot 5 checks slot 4; the slot > 0 guard keeps this
            // at slot 0 or above.
            com.android.dx.d.b.u low = frameAtPrev(c_3, slot - 1);
            // A member there for which isPrimary holds is closed with kind t.f.
            if (low != null && isPrimary(low)) {
                b(index, t.f, low);
            }
        }

        // Check the slot just above
        if (isWide(member)) {
            // When isWide holds for the new member, whatever sits in slot + 1 is closed with kind
            // t.e.
            com.android.dx.d.b.u high = frameAtNext(c_3, slot + 1);
            if (high != null) {
                b(index, t.e, high);
            }
        }

        // Record the new value
        a(index, t.a, member);
    }

    /**
     * Closes member at index with the default kind t.b.
     */
    public void b(int index, com.android.dx.d.b.u member) {
        a(index, member, t.b);
    }

    /**
     * Closes member at index with the given kind. The slot comes from slotOf on the raw member,
     * and the member is normalized before any comparison.
     */
    public void a(int index, com.android.dx.d.b.u member, t kind) {

        int slot = slotOf(member);

        // Normalize the type
        member = a(member);
        a(index, slot);

        // Because the slot is already taken, a second closing entry is not added and the existing
        // one keeps its kind.
        if (d[slot] >= 0) {
            // The slot already points at an entry
            return;
        }

        // When c drops an entry made at this same index, the member leaves no trace and nothing is
        // appended.
        if (c(index, member)) {
            return;
        }

        // The normal case: append a closing entry of the requested kind.
        a(index, kind, member);
    }

    /**
     * Scans backward from the newest entry, skipping nulls, for one naming member. It returns
     * false at the first live entry whose index differs, so only entries made at this index can
     * match. On a match, the member leaves the frame and the entry is nulled and counted. The scan
     * then goes on downward for the nearest live entry in the same slot, found through getIndexOf
     * then indexOfInsn, and points d at it. For example, with entries [X at 3 in slot 2, null, Y
     * at 5 in slot 2], c(5, Y) nulls Y and sets d[2] to 0; X keeps its kind because 3 differs from
     * 5.
     */
    private boolean c(int index, com.android.dx.d.b.u member) {
        int i = listSize(a) - 1;
        for (; i >= 0; --i) {
            u insn = (u) listGetAt(a, i);
            if (insn == null) {
                continue;
            }

            if (lineOfEntry(insn) != index) {
                // entries of another index are left alone
                return false;
            }

            if (sameMemberAs(insn, member)) {
                break;
            }
        }

        frameRemoveMember(c_3, member);
        // Drop the matching entry
        listSetAt(a, i, null);
        ++b;

        // Look for an earlier entry of the same slot
        int memberIndex = slotOfTarget(member);
        boolean looked = false;
        u indexed = null;
        // i is stepped down first so the entry just nulled is not revisited.
        for (i--; i >= 0; --i) {
            indexed = (u) listGetIndexed(a, i);
            if (indexed != null && indexOfInsn(getIndexOf(indexed)) == memberIndex) {
                looked = true;
                break;
            }
        }
        // With no earlier entry for the slot, d keeps the value it had.
        if (looked) {
            d[memberIndex] = i;
            // An earlier entry made at the same index is rewritten to kind t.b.
            if (lineOfInsn(indexed) == index) {
                listSetInsn(a, i, withKindOf(indexed, t.b));
            }
        }
        return true;
    }

    /**
     * A member whose type is c.v, compared by reference, is replaced by withType(member, c.A);
     * null and other types are returned unchanged. The start and closing paths apply it before
     * comparing or storing.
     */
    private static com.android.dx.d.b.u a(com.android.dx.d.b.u member) {
        if (member != null && typeOf(member) == com.android.dx.d.d.c.v) {
            member = withType(member, com.android.dx.d.d.c.A);
        }
        return member;
    }

    /**
     * Appends an entry (index, kind, member) and keeps d in step. Kind t.a applies frameRemoveSlot
     * and sets the slot's pointer to -1. Any other kind applies frameAddSlot and points the slot
     * at the new last position; for example, six entries after the append give d[slot] = 5.
     */
    private void a(int index, t kind, com.android.dx.d.b.u member) {
        int memberIndex = slotOfArg(member); // index of underlying slot
        listAdd(a, new u(index, kind, member));
        if (kind == t.a) {
            frameRemoveSlot(c_3, member);
            d[memberIndex] = -1;
        } else {
            frameAddSlot(c_3, member);
            d[memberIndex] = listSizeAdded(a) - 1;
        }
    }

    /**
     * Closes member with kind, reusing an entry when possible. Kind t.a is not accepted here and
     * throws. If the member's slot points at an entry made at this same index for a member that
     * sameMemberKind accepts, that entry is rewritten to kind and updateFrame is applied to the
     * frame, so no second entry appears. Otherwise the request takes the normal closing path
     * a(int, u, t).
     */
    private void b(int index, t kind, com.android.dx.d.b.u member) {
        if (kind == t.a) {
            throw new RuntimeException(G$i.Z(""));
        }
        int slot = slotOfMember(member);
        int i = d[slot];
        if (i >= 0) {
            u previous = (u) listGetMember(a, i);
            if (lineOfMember(previous) == index && sameMemberKind(memberOf(previous), member)) {
                listSetMember(a, i, insnWithKind(previous, kind));
                updateFrame(c_3, member);
                return;
            }
        }
        a(index, member, kind);
    }

    /**
     * Ends the build and returns the live entries as an s. The growth call with Integer.MAX_VALUE
     * can never fall below e; if no tables exist yet, it creates one-slot tables. The live count
     * is size minus b, and zero returns the shared s.a. For example, size 7 with b = 2 gives a
     * 5-element array. prepareEntries runs on that array before it is copied into a new s of the
     * same length and finishList is applied.
     */
    public s a() {
        a(Integer.MAX_VALUE, 0);

        int size = listCount(a);
        int count = size - b;
        if (count == 0) {
            return s.a;
        }

        u[] compact = new u[count];
        // size equal to count means no entry was nulled, so the list can be copied straight into
        // the array.
        if (size == count) {
            listToArray(a, compact);
        } else {
            int k = 0;
            // Otherwise the iterator skips the nulls, filling the array in the order entries were
            // added.
            for (Iterator iterator = listIterator(a); iterator.hasNext(); ) {
                u value = (u) iterator.next();
                if (value != null) {
                    compact[k++] = value;
                }
            }
        }

        prepareEntries(compact);
        s result = new s(count);
        for (int i = 0; i < count; i++) {
            setInsnAt(result, i, compact[i]);
        }
        finishList(result);
        return result;
    }

    /*
     * Each wrapper below stands for one invokedynamic call site.
     * On first use the site is linked through the RW bootstrap method and kept in
     * CallLinkage.cells; later calls reuse the cached site (or rethrow its linkage error).
     */

    /*
     * INVOKE DYNAMIC bootstrap methods
     */

    private static Object RW(MethodHandles.Lookup lookup, String kind, MethodType type, String encoded) {
        // Bootstrap for the wrappers. It decodes encoded with a key taken from kind, resolves the
        // named method through lookup, and returns a ConstantCallSite adapted to type. loop is set
        // true before anything that can throw, so the body runs once. Any exception ends in a
        // BootstrapMethodError without a cause, and the caught exception is only kept in denied.
        boolean loop = false;
        Exception denied = null;
        while (!loop) {
            try {
                loop = true;

                // key words taken from the call site name
                int k1 = 0, k2 = 0, k3 = 0, k4 = 0;
                // Each of the four words packs two chars, the higher-indexed one in the upper 16
                // bits. kind must have at least eight chars, or the array access throws and
                // linking fails. k1 to k4 start at zero on each call, so the key stream depends
                // only on kind.
                int[] kk = new int[4];
                char[] keyChars = kind.toCharArray();
                kk[0] = keyChars[1] << 16 | keyChars[0];
                kk[1] = keyChars[3] << 16 | keyChars[2];
                kk[2] = keyChars[5] << 16 | keyChars[4];
                kk[3] = keyChars[7] << 16 | keyChars[6];

                char[] value = encoded.toCharArray();
                int length = value.length;
                // Each char of encoded is XORed in place with a key stream value. Before every
                // eighth char, the state k1 to k4 is stirred for 48 rounds, reading kk in turn.
                // Positions 0 and 4 of a block use the upper 16 bits of k1, positions 1 and 5 the
                // low 16 bits of k2, positions 2 and 6 the upper bits of k3, and positions 3 and 7
                // the low bits of k4.
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        // advance the key stream for the next block of eight chars
                        for (int round = 0; round <= 47; round++) {
                            // int addition and shifts wrap on overflow, so the state always stays
                            // within 32 bits; >> keeps the sign.
                            k2 += k1 + (k1 << 6 ^ k1 >> 8) + (kk[round % 4] + round);
                            k1 += k2 + (k2 << 6 ^ k2 >> 8) + (kk[round % 4] + round);
                            k4 += k3 + (k3 << 6 ^ k3 >> 8) + (kk[round % 4] + round);
                            k3 += k4 + (k4 << 6 ^ k4 >> 8) + (kk[round % 4] + round);
                        }
                    }
                    // pos % 8 is always 0 to 7, so the default branch is never taken.
                    switch (pos % 8) {
                        case 0:
                            value[pos] = (char) (k1 >> 16 ^ value[pos]);
                            break;
                        case 1:
                            value[pos] = (char) (k2 ^ value[pos]);
                            break;
                        case 2:
                            value[pos] = (char) (k3 >> 16 ^ value[pos]);
                            break;
                        case 3:
                            value[pos] = (char) (k4 ^ value[pos]);
                            break;
                        case 4:
                            value[pos] = (char) (k1 >> 16 ^ value[pos]);
                            break;
                        case 5:
                            value[pos] = (char) (k2 ^ value[pos]);
                            break;
                        case 6:
                            value[pos] = (char) (k3 >> 16 ^ value[pos]);
                            break;
                        case 7:
                            value[pos] = (char) (k4 ^ value[pos]);
                            break;
                        default:
                            break;
                    }
                }

                // Decode and resolve
                Class<?> owner = Class.forName(new String(value, 2, value[1]));
                MethodHandle raw;
                // 0xB8 selects findStatic; any other value selects findVirtual, whose handle takes
                // the receiver as its first parameter.
                switch (value[0]) {
                    case 0xB8: {
                        raw = lookup.findStatic(
                                owner,
                                new String(value, 2 + 1 + value[1],
                                        value[2 + value[1]]),
                                MethodType.fromMethodDescriptorString(
                                        new String(value,
                                                2 + 1 + value[1] + value[2 + value[1]], value.length - (2 + 1 + value[1] + value[2 + value[1]])),
                                        v.class.getClassLoader()));
                    }
                    break;
                    default: {
                        raw = lookup.findVirtual(
                                owner,
                                new String(value, 2 + 1 + value[1],
                                        value[2 + value[1]]),
                                MethodType.fromMethodDescriptorString(
                                        new String(value,
                                                2 + 1 + value[1] + value[2 + value[1]], value.length - (2 + 1 + value[1] + value[2 + value[1]])),
                                        v.class.getClassLoader()));
                    }
                    break;
                }
                // asType adapts the handle to the call site type; a conversion that cannot be made
                // throws and ends in BootstrapMethodError.
                return new ConstantCallSite(raw.asType(type));
            } catch (Exception passed) {
                denied = passed;
            }
        }
        // This line is reached only after the single pass caught an exception.
        throw new BootstrapMethodError();
    }

    /*
     * Call sites.
     * Each call site is processed just once via MethodHandles and cached then
     */

    private static final class CallLinkage {
        /**
         * Cell 1 holds the bootstrap handle, and cells 0 and 2 to 57 hold one wrapper each, 58 in
         * all.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(58);
        /**
         * Each keep call from the wrappers sets exactly one of value and error.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty cell. If two threads link the same site at once, the
         * first stored linkage wins, and both get it back from cells.get.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cell that holds a failure rethrows the same LinkageError on every use, so a site that
         * failed to link never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes bootstrap with (lookup, name, type, encoded) and checks the result: it must be a
         * CallSite whose target type equals arguments[2], the requested MethodType. Errors pass
         * through unchanged. Any other throwable, including the ClassCastException and
         * WrongMethodTypeException thrown here, is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object object = bootstrap.invokeWithArguments(arguments);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) object).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error e) {
                throw e;
            } catch (Throwable wrapped) {
                throw new BootstrapMethodError(wrapped);
            }
        }

        /**
         * Constant variant: the bootstrap must have at least two parameters with a Lookup first.
         * Its result then goes through an identity handle for the Class in arguments[2], which
         * casts or unboxes it to that type. The BootstrapMethodError thrown inside the try is an
         * Error and is rethrown as is.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || !bootstrap.type().parameterType(0).equals(MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                } else {
                    Object value = bootstrap.invokeWithArguments(arguments);
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(value);
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable wrapped) {
                throw new BootstrapMethodError(wrapped);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError that can be cached. A LinkageError
         * cause is returned directly. Otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and any other exception becomes IncompatibleClassChangeError. The
         * message is kept, and the cause is ex's own cause or ex itself.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            } else {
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
        }

        /**
         * Rethrows t unchanged, checked or not, through an unchecked cast to T. It never returns;
         * the RuntimeException return type lets callers write throw pass(t) to end their method.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Resolves a static method of v with the bootstrapSignature type once and caches it in cell 1.
     * A ReflectiveOperationException is converted through failure and a LinkageError is stored as
     * is, so every later wrapper link rethrows that same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage site = CallLinkage.cells.get(1);
        if (site == null) {
            try {
                site = CallLinkage.keep(1, MethodHandles.lookup().findStatic(v.class, "", bootstrapSignature()), null);
            } catch (ReflectiveOperationException ex) {
                site = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (LinkageError error) {
                site = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) site.get();
    }

    private static MethodType bootstrapSignature() {
        // Same parameter and return types as RW: Lookup, String, MethodType and String, returning
        // Object.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Each signature below must match its wrapper's invokeExact call exactly, since invokeExact
     * converts neither argument nor return types; (int[], int) returning void is used by
     * fillFrame.
     */
    private static MethodType intArrayIntSignature() {
        return MethodType.methodType(void.class, int[].class, int.class);
    }

    private static MethodType objectPairSignature() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    private static MethodType arrayCopySignature() {
        return MethodType.methodType(void.class, Object.class, int.class, Object.class, int.class, int.class);
    }

    private static MethodType objectToIntSignature() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Used by the slot readers frameAt, argAt, frameAtSlot, frameAtPrev and frameAtNext.
     */
    private static MethodType objectIntToInternedSignature() {
        return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class);
    }

    private static MethodType objectPairToBooleanSignature() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    private static MethodType objectIntToObjectSignature() {
        return MethodType.methodType(Object.class, Object.class, int.class);
    }

    private static MethodType objectPairToInternedSignature() {
        return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, Object.class);
    }

    /**
     * Used by the four list-store wrappers whose replaced element the callers ignore.
     */
    private static MethodType objectIntObjectToObjectSignature() {
        return MethodType.methodType(Object.class, Object.class, int.class, Object.class);
    }

    private static MethodType objectPairToIndexedSignature() {
        return MethodType.methodType(u.class, Object.class, Object.class);
    }

    private static MethodType objectToBooleanSignature() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    private static MethodType objectToTypeSignature() {
        return MethodType.methodType(com.android.dx.d.d.c.class, Object.class);
    }

    private static MethodType objectToInternedSignature() {
        return MethodType.methodType(com.android.dx.d.b.u.class, Object.class);
    }

    /**
     * (Object, Object[]) returning Object[], used only by listToArray.
     */
    private static MethodType objectArraySignature() {
        return MethodType.methodType(Object[].class, Object.class, Object[].class);
    }

    private static MethodType objectToIteratorSignature() {
        return MethodType.methodType(Iterator.class, Object.class);
    }

    /**
     * Takes the compacted array and returns nothing, used by prepareEntries.
     */
    private static MethodType objectArrayVoidSignature() {
        return MethodType.methodType(void.class, Object[].class);
    }

    private static MethodType objectIntObjectVoidSignature() {
        return MethodType.methodType(void.class, Object.class, int.class, Object.class);
    }

    private static MethodType objectVoidSignature() {
        return MethodType.methodType(void.class, Object.class);
    }

    /**
     * Cell 0, used by the growth step to set every slot pointer of the new table to -1. All
     * wrappers below follow one pattern: link once, cache the site or the LinkageError in their
     * own cell, then call invokeExact and rethrow anything the target throws through pass.
     */
    private static void fillFrame(int[] target, int value) {
        CallLinkage site = CallLinkage.cells.get(0);
        if (site == null) {
            try {
                // A LinkageError from linking, including one from bootstrapHandle, is stored so
                // this cell is never linked again.
                site = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intArrayIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(0, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            // The static argument types here, int[] and int with a void result, are what
            // invokeExact checks against the site type.
            callSite.getTarget().invokeExact(target, value);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 2; the growth step passes the new frame first and the old frame second.
     */
    private static void copyFrame(Object target, Object source) {
        CallLinkage site = CallLinkage.cells.get(2);
        if (site == null) {
            try {
                site = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(2, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(target, source);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 3; called with (source, start, target, offset, length) to move the old slot pointers
     * into the front of the new table.
     */
    private static void arrayCopy(Object source, int start, Object target, int offset, int length) {
        CallLinkage site = CallLinkage.cells.get(3);
        if (site == null) {
            try {
                site = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayCopySignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(3, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(source, start, target, offset, length);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 4; its result sets how many slots a(int, A) visits, and that count minus one is the
     * growth bound.
     */
    private static int frameSize(Object a) {
        CallLinkage site = CallLinkage.cells.get(4);
        if (site == null) {
            try {
                site = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(4, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 5; a(int, A) treats the result as the member the frame holds at slot i, with null
     * meaning empty.
     */
    private static com.android.dx.d.b.u frameAt(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(5);
        if (site == null) {
            try {
                site = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(5, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 6; a(int, A) normalizes the result before comparing it.
     */
    private static com.android.dx.d.b.u argAt(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(6);
        if (site == null) {
            try {
                site = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(6, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 7; a true result leaves the slot alone in a(int, A).
     */
    private static boolean sameMember(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(7);
        if (site == null) {
            try {
                site = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(7, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (boolean) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 8; gives the slot for a(int, u), read from the member before normalization.
     */
    private static int indexOf(Object a) {
        CallLinkage site = CallLinkage.cells.get(8);
        if (site == null) {
            try {
                site = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(8, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 9; the result is compared with the normalized member for the early return.
     */
    private static com.android.dx.d.b.u frameAtSlot(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(9);
        if (site == null) {
            try {
                site = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(9, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 10; true makes a(int, u) return without writing anything.
     */
    private static boolean equalOrBothNull(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(10);
        if (site == null) {
            try {
                site = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(10, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (boolean) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 11; a non-null result is closed with kind t.d.
     */
    private static com.android.dx.d.b.u frameFind(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(11);
        if (site == null) {
            try {
                site = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(11, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 12; the result is cast to u by a(int, u).
     */
    private static Object listGet(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(12);
        if (site == null) {
            try {
                site = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(12, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 13; a(int, u) compares the result with the current index to decide whether a merge is
     * possible.
     */
    private static int lineOf(Object a) {
        CallLinkage site = CallLinkage.cells.get(13);
        if (site == null) {
            try {
                site = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(13, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 14; true makes the existing entry and the new member cancel.
     */
    private static boolean sameDescriptor(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(14);
        if (site == null) {
            try {
                site = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(14, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (boolean) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 15; returns the replaced element, which a(int, u) ignores.
     */
    private static Object listSet(Object a, int i, Object b) {
        CallLinkage site = CallLinkage.cells.get(15);
        if (site == null) {
            try {
                site = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(15, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 16; applied to the frame when an entry and a new member cancel.
     */
    private static void frameRemove(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(16);
        if (site == null) {
            try {
                site = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(16, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 17; returns a new entry that the caller stores back through listReplace.
     */
    private static u withKind(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(17);
        if (site == null) {
            try {
                site = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToIndexedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(17, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (u) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 18; writes the rewritten entry into the same list position.
     */
    private static Object listReplace(Object a, int i, Object b) {
        CallLinkage site = CallLinkage.cells.get(18);
        if (site == null) {
            try {
                site = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(18, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 19; reads slot - 1 for the check below a newly placed member.
     */
    private static com.android.dx.d.b.u frameAtPrev(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(19);
        if (site == null) {
            try {
                site = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(19, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 20; true closes the member below with kind t.f.
     */
    private static boolean isPrimary(Object a) {
        CallLinkage site = CallLinkage.cells.get(20);
        if (site == null) {
            try {
                site = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(20, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (boolean) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 21; true adds the check on slot + 1.
     */
    private static boolean isWide(Object a) {
        CallLinkage site = CallLinkage.cells.get(21);
        if (site == null) {
            try {
                site = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(21, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (boolean) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 22; a non-null result is closed with kind t.e.
     */
    private static com.android.dx.d.b.u frameAtNext(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(22);
        if (site == null) {
            try {
                site = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(22, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 23; gives the slot for the closing path from the raw member.
     */
    private static int slotOf(Object a) {
        CallLinkage site = CallLinkage.cells.get(23);
        if (site == null) {
            try {
                site = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(23, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 24; the scan in c starts at this value minus one, so an empty list never enters its
     * loop.
     */
    private static int listSize(Object a) {
        CallLinkage site = CallLinkage.cells.get(24);
        if (site == null) {
            try {
                site = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(24, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 25; null results are skipped by the scan in c.
     */
    private static Object listGetAt(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(25);
        if (site == null) {
            try {
                site = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(25, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 26; an index that differs ends the scan in c with false.
     */
    private static int lineOfEntry(Object a) {
        CallLinkage site = CallLinkage.cells.get(26);
        if (site == null) {
            try {
                site = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(26, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 27; true stops the scan at the entry to drop.
     */
    private static boolean sameMemberAs(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(27);
        if (site == null) {
            try {
                site = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(27, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (boolean) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 28; applied to the frame when c drops an entry.
     */
    private static void frameRemoveMember(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(28);
        if (site == null) {
            try {
                site = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(28, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 29; nulls the dropped entry, and b is raised right after to keep the live count right.
     */
    private static Object listSetAt(Object a, int i, Object b) {
        CallLinkage site = CallLinkage.cells.get(29);
        if (site == null) {
            try {
                site = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(29, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 30; gives the slot whose earlier entry c looks for.
     */
    private static int slotOfTarget(Object a) {
        CallLinkage site = CallLinkage.cells.get(30);
        if (site == null) {
            try {
                site = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(30, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 31; reads entries below the dropped one during the second scan in c.
     */
    private static Object listGetIndexed(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(31);
        if (site == null) {
            try {
                site = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(31, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 32; applied to the member taken from an entry, and the result is compared with the
     * dropped member's slot.
     */
    private static int indexOfInsn(Object a) {
        CallLinkage site = CallLinkage.cells.get(32);
        if (site == null) {
            try {
                site = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(32, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 33; takes the member out of an entry for the slot comparison.
     */
    private static com.android.dx.d.b.u getIndexOf(Object a) {
        CallLinkage site = CallLinkage.cells.get(33);
        if (site == null) {
            try {
                site = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(33, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 34; an equal index makes c rewrite the earlier entry to kind t.b.
     */
    private static int lineOfInsn(Object a) {
        CallLinkage site = CallLinkage.cells.get(34);
        if (site == null) {
            try {
                site = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(34, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 35; stores that rewritten entry in place.
     */
    private static Object listSetInsn(Object a, int i, Object b) {
        CallLinkage site = CallLinkage.cells.get(35);
        if (site == null) {
            try {
                site = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(35, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 36; builds the t.b copy of the earlier entry.
     */
    private static u withKindOf(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(36);
        if (site == null) {
            try {
                site = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToIndexedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(36, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (u) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 37; the result is compared by reference with c.v during normalization.
     */
    private static com.android.dx.d.d.c typeOf(Object a) {
        CallLinkage site = CallLinkage.cells.get(37);
        if (site == null) {
            try {
                site = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(37, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.d.c) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 38; builds the replacement member typed c.A.
     */
    private static com.android.dx.d.b.u withType(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(38);
        if (site == null) {
            try {
                site = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(38, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 39; gives the slot whose pointer the append step updates.
     */
    private static int slotOfArg(Object a) {
        CallLinkage site = CallLinkage.cells.get(39);
        if (site == null) {
            try {
                site = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(39, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 40; appends the new entry, and its boolean result is ignored.
     */
    private static boolean listAdd(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(40);
        if (site == null) {
            try {
                site = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(40, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (boolean) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 41; applied to the frame for each kind t.a entry.
     */
    private static void frameRemoveSlot(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(41);
        if (site == null) {
            try {
                site = CallLinkage.keep(41, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(41, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 42; applied to the frame for every other kind.
     */
    private static void frameAddSlot(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(42);
        if (site == null) {
            try {
                site = CallLinkage.keep(42, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(42, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 43; read right after the append, so the result minus one is the new entry's position.
     */
    private static int listSizeAdded(Object a) {
        CallLinkage site = CallLinkage.cells.get(43);
        if (site == null) {
            try {
                site = CallLinkage.keep(43, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(43, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 44; gives the slot whose pointer b(int, t, u) checks.
     */
    private static int slotOfMember(Object a) {
        CallLinkage site = CallLinkage.cells.get(44);
        if (site == null) {
            try {
                site = CallLinkage.keep(44, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(44, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 45; reads the entry the slot points at, for a possible in-place rewrite.
     */
    private static Object listGetMember(Object a, int i) {
        CallLinkage site = CallLinkage.cells.get(45);
        if (site == null) {
            try {
                site = CallLinkage.keep(45, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(45, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 46; the rewrite happens only when the result equals the current index.
     */
    private static int lineOfMember(Object a) {
        CallLinkage site = CallLinkage.cells.get(46);
        if (site == null) {
            try {
                site = CallLinkage.keep(46, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(46, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 47; compares the entry's member with the one being closed.
     */
    private static boolean sameMemberKind(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(47);
        if (site == null) {
            try {
                site = CallLinkage.keep(47, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(47, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (boolean) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 48; takes the member out of the pointed-at entry.
     */
    private static com.android.dx.d.b.u memberOf(Object a) {
        CallLinkage site = CallLinkage.cells.get(48);
        if (site == null) {
            try {
                site = CallLinkage.keep(48, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(48, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (com.android.dx.d.b.u) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 49; stores the rewritten entry, and the replaced value is ignored.
     */
    private static Object listSetMember(Object a, int i, Object b) {
        CallLinkage site = CallLinkage.cells.get(49);
        if (site == null) {
            try {
                site = CallLinkage.keep(49, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToObjectSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(49, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return callSite.getTarget().invokeExact(a, i, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 50; builds the copy of the entry with the requested kind.
     */
    private static u insnWithKind(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(50);
        if (site == null) {
            try {
                site = CallLinkage.keep(50, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToIndexedSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(50, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (u) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 51; applied to the frame after an in-place rewrite instead of appending.
     */
    private static void updateFrame(Object a, Object b) {
        CallLinkage site = CallLinkage.cells.get(51);
        if (site == null) {
            try {
                site = CallLinkage.keep(51, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(51, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 52; gives the list size, nulls included, from which a() subtracts b.
     */
    private static int listCount(Object a) {
        CallLinkage site = CallLinkage.cells.get(52);
        if (site == null) {
            try {
                site = CallLinkage.keep(52, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(52, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (int) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 53; fills the array directly when no entry was nulled, and the returned array is
     * ignored.
     */
    private static Object[] listToArray(Object a, Object[] b) {
        CallLinkage site = CallLinkage.cells.get(53);
        if (site == null) {
            try {
                site = CallLinkage.keep(53, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectArraySignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(53, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (Object[]) callSite.getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 54; walks the list when nulls must be skipped.
     */
    private static Iterator listIterator(Object a) {
        CallLinkage site = CallLinkage.cells.get(54);
        if (site == null) {
            try {
                site = CallLinkage.keep(54, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIteratorSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(54, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            return (Iterator) callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 55; runs on the compacted, null-free array before it is copied into the s.
     */
    private static void prepareEntries(Object[] a) {
        CallLinkage site = CallLinkage.cells.get(55);
        if (site == null) {
            try {
                site = CallLinkage.keep(55, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectArrayVoidSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(55, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 56; stores entry index of the array into the new s.
     */
    private static void setInsnAt(Object target, int index, Object value) {
        CallLinkage site = CallLinkage.cells.get(56);
        if (site == null) {
            try {
                site = CallLinkage.keep(56, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectVoidSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(56, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(target, index, value);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 57; the last step applied to the s before a() returns it.
     */
    private static void finishList(Object a) {
        CallLinkage site = CallLinkage.cells.get(57);
        if (site == null) {
            try {
                site = CallLinkage.keep(57, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectVoidSignature(), ""), null);
            } catch (LinkageError error) {
                site = CallLinkage.keep(57, null, error);
            }
        }
        try {
            final CallSite callSite = (CallSite) site.get();
            callSite.getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
}
