/*
 * Wraps a single non-null value of type u in a node that also carries a position kept by its N
 * parent, and derives new nodes and text from that value. Each derived node keeps the position
 * from k() and replaces only the wrapped value, so an existing node is never changed. All work on
 * the value goes through private static helpers. Each helper links a call site once through the La
 * bootstrap, caches it in its own slot of LinkCell.cells, and then calls the linked target with
 * exact types. The static a(u) and a(boolean) chain several of these helpers over one
 * StringBuilder to build their text.
 */
package com.android.dx.b.b;

import com.android.dx.d.b.E;
import com.android.dx.d.b.o;
import com.android.dx.d.b.u;
import com.android.dx.d.d.d;
import com.android.dx.e.H;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class x extends N {
    /**
     * Set once by the constructor, which rejects null, so the getters and the derived-node methods
     * never need to check it.
     */
    private final u a;

    /** Full description of the given member. */
    public static String a(u member) {
        // The calls run inside out. A new builder first gets describeMember(member), then a space,
        // then describeOperand of operandOf(member), then G$i.Z(""), then the text of
        // typeOf(member).e(). Finally finish turns the builder into the returned String. The
        // nesting fixes the order of these parts in the result.
        return finish(appendValue(appendLabel(appendSecondValue(
                appendChar(appendFirstValue(new StringBuilder(),
                describeMember(member)), ' '),
                describeOperand(operandOf(member))),
                G$i.Z("")),
                typeOf(member).e()));
    }

    /**
     * Constructs an instance.
     *
     * @param constant {@code non-null;} the wrapped value
     */
    public x(E position, u constant) {
        // Derived nodes pass k() back into this constructor, so they share this node's position.
        super(position);

        // Rejecting null here lets every later use of the field skip a null check.
        if (constant == null) {
            throw new NullPointerException(D$s.R(""));
        }

        this.a = constant;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public l d(int index) {
        // Builds a new node at the same position holding memberAt(a, index); this node is left as
        // it was. The index is passed through without any range check here.
        return new x
                (k(), memberAt(a, index));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public l a(com.android.dx.d.b.x other) {
        // The argument is not consulted: the result is a new node with the same position and the
        // same wrapped value.
        return new x(k(), a);
    }

    /** Get the wrapped value. */
    public u c() {
        // Returns the stored reference itself, not a copy.
        return a;
    }

    @Override
    protected String b() {
        // The text comes from the slot 12 call site applied to the wrapped value.
        return describeSelfText(a);
    }

    @Override
    protected String a(boolean verbose) {
        // The verbose flag is not consulted. A new builder gets G$i.Z("") through slot 15, then
        // the full static description a(a) through slot 14, and slot 13 turns the builder into the
        // returned String.
        return describeDetailText(appendValueAgain(appendValueThird(new StringBuilder(), G$i.Z("")), a(a)));
    }

    @Override
    public l a(H mapper) {
        // Passes the mapper and the wrapped value to the slot 16 site and wraps the u it returns
        // in a new node at the same position. A null return would make the constructor throw
        // NullPointerException.
        return new x(k(), withTargetMember(mapper, a));
    }

    /**
     * Bootstrap method: decodes the target encoded in {@code data}, keyed by the
     * characters of {@code name}, and links it as a constant call site.
     *
     * @param lookup  the caller lookup
     * @param name	the key for decoding
     * @param type	the call site's expected type
     * @param data	packed data describing the target
     * @return the linked call site
     */
    private static Object La(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // The loop body runs at most once. Because attempted is set before any step that can fail,
        // a caught exception makes continue leave the loop and reach the BootstrapMethodError
        // below.
        boolean attempted = false;

        while (!attempted) {
            MethodHandle target;
            try {
                attempted = true;
                // These accumulators are never reset between blocks, so each block's keystream
                // depends on all earlier blocks.
                int size1 = 0, size2 = 0, size3 = 0, size4 = 0;
                int[] state = new int[4];
                // Only the first eight chars of name are read. A shorter name throws
                // ArrayIndexOutOfBoundsException, which ends as a BootstrapMethodError.
                char[] namec = name.toCharArray();
                // Each state word packs two chars, with the odd-indexed one in the high 16 bits:
                // chars 'a' and 'b' at 0 and 1 give 0x00620061.
                state[0] = namec[1] << 16 | namec[0];
                state[1] = namec[3] << 16 | namec[2];
                state[2] = namec[5] << 16 | namec[4];
                state[3] = namec[7] << 16 | namec[6];
                // Decodes data in place by XOR with a keystream derived from state; name itself is
                // left unchanged.
                char[] memberc = data.toCharArray();
                for (int i = 0, len = memberc.length; i < len; i++) {
                    // At the start of every block of eight chars, 48 mixing rounds advance all
                    // four accumulators. Each round cycles through the state words with n % 4 and
                    // adds the round number, and int overflow wraps as Java defines.
                    if (i % 8 == 0) {
                        for (int n = 0; n <= 47; n++) {
                            size2 += size1 + (size1 << 6 ^ size1 >> 8) + (state[n % 4] + n);
                            size1 += size2 + (size2 << 6 ^ size2 >> 8) + (state[n % 4] + n);
                            size4 += size3 + (size3 << 6 ^ size3 >> 8) + (state[n % 4] + n);
                            size3 += size4 + (size4 << 6 ^ size4 >> 8) + (state[n % 4] + n);
                        }
                    }
                    // Each char in a block is XORed with 16 bits of one accumulator. Positions 0
                    // and 4 use the high half of size1, 1 and 5 the low half of size2, 2 and 6 the
                    // high half of size3, and 3 and 7 the low half of size4. The (char) cast keeps
                    // only the low 16 bits.
                    switch (i % 8) {
                        case 0:
                            memberc[i] ^= (char) (size1 >> 16);
                            break;
                        case 1:
                            memberc[i] ^= (char) size2;
                            break;
                        case 2:
                            memberc[i] ^= (char) (size3 >> 16);
                            break;
                        case 3:
                            memberc[i] ^= (char) size4;
                            break;
                        case 4:
                            memberc[i] ^= (char) (size1 >> 16);
                            break;
                        case 5:
                            memberc[i] ^= (char) size2;
                            break;
                        case 6:
                            memberc[i] ^= (char) (size3 >> 16);
                            break;
                        case 7:
                            memberc[i] ^= (char) size4;
                            break;

                    }
                }
                // Layout of the decoded chars: char 0 selects the lookup kind and char 1 is the
                // class-name length L. The class name fills chars 2 to 1+L, char 2+L is the
                // method-name length M, the method name starts at 3+L, and the rest is the
                // descriptor. With L = 3 and M = 2, the class is chars 2-4, M sits at 5, the name
                // is chars 6-7 and the descriptor starts at 8.
                Class<?> kind = Class.forName(new String(memberc, 2, memberc[1]));
                target = memberc[0] == '\u00b8' ? lookup.findStatic(kind, new String(memberc, 3 + memberc[1], memberc[2 + memberc[1]]),
                        MethodType.fromMethodDescriptorString(new String(memberc, 3 + memberc[1] + memberc[2 + memberc[1]],
                                memberc.length - (3 + memberc[1] + memberc[2 + memberc[1]])), x.class.getClassLoader()))
                        : lookup.findVirtual(kind, new String(memberc, 3 + memberc[1], memberc[2 + memberc[1]]),
                        MethodType.fromMethodDescriptorString(new String(memberc, 3 + memberc[1] + memberc[2 + memberc[1]],
                                memberc.length - (3 + memberc[1] + memberc[2 + memberc[1]])), x.class.getClassLoader()));
                // Adapts the handle to the call site's type. A mismatch throws
                // WrongMethodTypeException, which the catch turns into the BootstrapMethodError
                // below.
                target = target.asType(type);
            } catch (Exception exception) {
                continue;
            }
            // A constant call site never relinks, so the decoded target stays fixed for the life
            // of the site.
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Every helper below follows one pattern: read its own slot, link the site on first use and
     * store it with keep, then call the target with invokeExact. Slot 0 holds a site of type
     * (Object)String.
     */
    private static String finish(Object operand) {
        LinkCell cell = LinkCell.cells.get(0);

        // Two threads may both link here. keep lets the first stored cell win and returns it, so
        // both threads use the same site. A LinkageError is stored as well, so later calls rethrow
        // that error instead of relinking.
        if (cell == null) {
            try {
                cell = LinkCell.keep(0, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the static types at this call to match the site type exactly. The
            // (String) cast and the Object parameter match stringOfObjectType; changing either
            // would throw WrongMethodTypeException.
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(operand);
        } catch (Throwable throwable) {
            // Callers see the target's own exception, checked or not, rather than a wrapper.
            throw LinkCell.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle to this class's static bootstrap of type bootstrapType. Every other
     * slot links through this handle.
     */
    private static MethodHandle bootstrapHandle() {
        LinkCell cell = LinkCell.cells.get(1);

        if (cell == null) {
            try {
                cell = LinkCell.keep(1, MethodHandles.lookup().findStatic(x.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // A reflective failure becomes the matching LinkageError so that it can be cached
                // and rethrown by get like any other link failure.
                cell = LinkCell.keep(1, null, LinkCell.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = LinkCell.keep(1, null, error);
            }
        }

        // Throws the cached error, if there is one, on every call.
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        // Must match La's parameters (Lookup, String, MethodType, String) and its Object return,
        // or the findStatic lookup fails.
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType stringOfObjectType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * The builder is declared as Object so that the call matches appendObjectType exactly.
     */
    private static StringBuilder appendValue(Object builder, Object operand) {
        LinkCell cell = LinkCell.cells.get(2);

        if (cell == null) {
            try {
                cell = LinkCell.keep(2, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(2, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    /**
     * Shared by the sites in slots 2, 3, 4, 6, 14 and 15, which all take two Objects and return a
     * StringBuilder.
     */
    private static MethodType appendObjectType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Same shape as slot 2, but linked separately, so its target can differ.
     */
    private static StringBuilder appendLabel(Object builder, Object operand) {
        LinkCell cell = LinkCell.cells.get(3);

        if (cell == null) {
            try {
                cell = LinkCell.keep(3, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(3, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static StringBuilder appendSecondValue(Object builder, Object operand) {
        LinkCell cell = LinkCell.cells.get(4);

        if (cell == null) {
            try {
                cell = LinkCell.keep(4, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(4, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    /**
     * Slot 5 takes a primitive char, so its site type is appendCharType rather than the two-Object
     * type of the other append sites.
     */
    private static StringBuilder appendChar(Object builder, char operand) {
        LinkCell cell = LinkCell.cells.get(5);

        if (cell == null) {
            try {
                cell = LinkCell.keep(5, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(5, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, char.class});
    }

    private static StringBuilder appendFirstValue(Object builder, Object operand) {
        LinkCell cell = LinkCell.cells.get(6);

        if (cell == null) {
            try {
                cell = LinkCell.keep(6, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(6, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static String describeMember(Object operand) {
        LinkCell cell = LinkCell.cells.get(7);

        if (cell == null) {
            try {
                cell = LinkCell.keep(7, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(7, null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static String describeOperand(Object operand) {
        LinkCell cell = LinkCell.cells.get(8);

        if (cell == null) {
            try {
                cell = LinkCell.keep(8, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(8, null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    /**
     * Slot 9 returns an o; the (o) cast must stay exactly that type for invokeExact.
     */
    private static o operandOf(Object operand) {
        LinkCell cell = LinkCell.cells.get(9);

        if (cell == null) {
            try {
                cell = LinkCell.keep(9, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", operandType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(9, null, error);
            }
        }

        try {
            return (o) ((CallSite) cell.get()).getTarget().invokeExact(operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static MethodType operandType() {
        return MethodType.methodType(o.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 10 returns a d, on which the static a(u) calls e().
     */
    private static d typeOf(Object field) {
        LinkCell cell = LinkCell.cells.get(10);

        if (cell == null) {
            try {
                cell = LinkCell.keep(10, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(10, null, error);
            }
        }

        try {
            return (d) ((CallSite) cell.get()).getTarget().invokeExact(field);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static MethodType typeType() {
        return MethodType.methodType(d.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 11 passes index as a primitive int, matching memberAtType; boxing it would break the
     * exact call.
     */
    private static u memberAt(Object member, int index) {
        LinkCell cell = LinkCell.cells.get(11);

        if (cell == null) {
            try {
                cell = LinkCell.keep(11, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(11, null, error);
            }
        }

        try {
            return (u) ((CallSite) cell.get()).getTarget().invokeExact(member, index);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static MethodType memberAtType() {
        return MethodType.methodType(u.class, new Class<?>[]{Object.class, int.class});
    }

    private static String describeSelfText(Object operand) {
        LinkCell cell = LinkCell.cells.get(12);

        if (cell == null) {
            try {
                cell = LinkCell.keep(12, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(12, null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    /**
     * Slot 13 receives the builder filled in a(boolean) and returns the final text.
     */
    private static String describeDetailText(Object builder) {
        LinkCell cell = LinkCell.cells.get(13);

        if (cell == null) {
            try {
                cell = LinkCell.keep(13, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(13, null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static StringBuilder appendValueAgain(Object builder, Object operand) {
        LinkCell cell = LinkCell.cells.get(14);

        if (cell == null) {
            try {
                cell = LinkCell.keep(14, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(14, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static StringBuilder appendValueThird(Object builder, Object operand) {
        LinkCell cell = LinkCell.cells.get(15);

        if (cell == null) {
            try {
                cell = LinkCell.keep(15, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(15, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, operand);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    /**
     * The mapper comes first and the member second, matching the order in which a(H) passes them.
     */
    private static u withTargetMember(Object mutator, Object member) {
        LinkCell cell = LinkCell.cells.get(16);

        if (cell == null) {
            try {
                cell = LinkCell.keep(16, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberOfObjectsType(), ""), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(16, null, error);
            }
        }

        try {
            return (u) ((CallSite) cell.get()).getTarget().invokeExact(mutator, member);
        } catch (Throwable throwable) {
            throw LinkCell.pass(throwable);
        }
    }

    private static MethodType memberOfObjectsType() {
        return MethodType.methodType(u.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Call-site cell.
     */
    private static final class LinkCell {
        /**
         * One slot for each linked site or handle, indices 0 to 16. A slot stays null until first
         * use and is written at most once.
         */
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<LinkCell>(17);

        /**
         * Only one of value and error is set, because every keep call passes either a linked value
         * with null or null with the failure.
         */
        private final Object value;
        private final LinkageError error;

        private LinkCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Store a call site cell; the first one stored for an index wins.
         */
        static LinkCell keep(int index, Object value, LinkageError error) {
            LinkCell cell = new LinkCell(value, error);
            // compareAndSet writes only while the slot is still null; a losing cell is simply
            // dropped.
            cells.compareAndSet(index, null, cell);
            // Reads the slot back instead of returning the new cell, so a caller that lost the
            // race gets the winner's cell.
            return cells.get(index);
        }

        /**
         * Get or throw.
         */
        Object get() {
            // One failed link makes every later use of that slot fail the same way.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Link a site.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // The args reach the bootstrap in order: lookup, name, type, data.
                Object result = bootstrap.invokeWithArguments(args);
                // Rejects any result that is not a CallSite, then any whose target type differs
                // from args[2], the type the caller asked for.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) { // ensure these pass through
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Link a constant.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires the bootstrap to take at least two parameters, with a Lookup first.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through an identity handle on the class in args[2] casts it
                // to that class, so a value of the wrong class fails here.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) { // ensure these pass through
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Derive a failure.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            // A LinkageError cause is returned unchanged rather than wrapped.
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            // This is the default mapping. The checks below replace it for IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException, so any other reflective failure ends
            // as an IncompatibleClassChangeError.
            LinkageError error = new IncompatibleClassChangeError((failure.getMessage()));
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            // Uses the original cause when there is one, otherwise the exception itself, so the
            // trace of the failure is kept.
            error.initCause(failure.getCause() == null ? failure : failure.getCause());
            return error;
        }

        /**
         * Rethrows the given throwable unwrapped.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // This method never returns normally. The declared RuntimeException return type only
            // lets callers write throw pass(t).
            throw (T) throwable; // this cast is erased: hides a checked exception
        }
    }
}
