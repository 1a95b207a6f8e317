/*
 * Merges registers across instructions whose body reports kind 3 and that share an index. For each
 * such instruction, recordMove either stores its member in slots as the first one for that index,
 * or merges it into the stored one when the owners agree. A merge gives the first definition's
 * node the chosen owner, rewrites every use of the second register through a RegisterRemapper, and
 * adds the instruction to seen. Each helper that recordMove calls reaches its target through a
 * method handle that is resolved once into its own slot of a shared 18-entry AtomicReferenceArray.
 * A resolution failure is cached in the same way, so that helper throws the same LinkageError on
 * every later call.
 */
package com.android.dx.regalloc;

import com.android.dx.d.b.u;
import com.android.dx.d.b.B;
import com.android.dx.d.b.o;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Merges the registers of instructions of kind 3 that share the same index,
 * provided their owners are compatible.
 */
class RegisterMerger implements InsnVisitor {

    /**
     * One entry per index returned by indexOf, null until a kind-3 instruction with that index is
     * seen; the array is supplied by the caller and must be long enough for every index, or the
     * store throws ArrayIndexOutOfBoundsException.
     */
    final u[] slots;

    /**
     * Enclosing pass, passed to indexOf to pick the slot and to blockOf and graphOf to reach the
     * nodes being rewritten.
     */
    final RegisterMergePass context;

    /**
     * Raw set that receives each instruction whose register was merged; first occurrences for an
     * index are never added.
     */
    final HashSet seen;

    /**
     * Stores the three references exactly as given, so slots and seen are shared with the caller
     * and with any other merger built on them.
     */
    RegisterMerger(RegisterMergePass context, u[] slots, HashSet seen) {

        this.context = context;
        this.slots = slots;
        this.seen = seen;
    }

    /**
     * Plain instructions need no handling here; only recordMove changes state.
     */
    @Override
    public void visitInsn(BlockInsn insn) {
    }

    /**
     * Blocks are ignored as well.
     */
    @Override
    public void visitBlock(PhiInsn block) {
    }

    @Override
    public void recordMove(BlockInsn insn) {

        // Anything other than kind 3 returns at once and leaves slots and seen untouched.
        if (getKind(getBody(insn)) != 3) {
            return;
        }

        // The index depends on both the pass and the instruction, and it picks the slot that
        // earlier occurrences were stored under.
        int index = indexOf(context, insn);

        if (slots[index] == null) {
            /*
             * First occurrence for this index. Save it so we can
             * compare it later.
             */
            slots[index] = getMember(insn);
        } else {
            // move1 is the member stored for the first occurrence, while move2 comes from the
            // current instruction through getSourceMember rather than getMember.
            u move1 = slots[index];
            u move2 = getSourceMember(insn);
            o owner1 = getOwner(move1);
            o owner2 = getSourceOwner(move2);

            // Picks the merged owner: a null owner1 takes owner2 (which may also be null), a null
            // owner2 keeps owner1, and two equal owners keep owner1; for example owner1 null and
            // owner2 X gives X, while two different non-null owners return with nothing merged or
            // recorded.
            o owner = owner1;

            if (owner == null) {
                owner = owner2;
            } else if (owner2 == null) {
            } else if (equalsOperand(owner1, owner2)) {
            } else {
                /*
                 * We only merge if the two moves operate on the same owner.
                 */
                return;
            }

            /*
             * Give the node defining the first register the merged owner.
             */
            setOperand(nodeAt(blockOf(context), getIndex(move1)), owner);

            /*
             * Remap the uses of the second register so that they use the
             * first one instead.
             */
            RegisterRemapper mapper = new RegisterRemapper(this, move2, move1);

            // Every node that uses the second register, found in the graph at move2's source
            // index; each one is handed the remapper that maps move2 onto move1.
            List uses = nodesAt(graphOf(context), getSourceIndex(move2));

            // Walks the list from its last element to its first; an empty list does nothing, but
            // the instruction is still added to seen.
            for (int i = uses.size() - 1; i >= 0; i--) {
                // Each element is cast to Node, so a list holding anything else fails here with
                // ClassCastException.
                addUse((Node) uses.get(i), mapper);
            }

            /*
             * Remember the merged instruction.
             */
            add(seen, insn);
        }
    }


    /**
     * Immutable cache cell that holds either a resolved value or the LinkageError raised while
     * resolving it, never meant to hold both.
     */
    private static final class CallSiteCell {

        /**
         * Slot 1 holds the bootstrap handle, and slots 0 and 2 to 17 each hold the call site of
         * one helper, which makes 18 slots in all.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(18);
        final Object value;
        final LinkageError error;
        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet installs the new cell only into an empty slot, so when threads race, every
         * one of them gets back whichever cell was stored first and later results are dropped.
         */
        static CallSiteCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCell(value, error));
            return (CallSiteCell)cells.get(index);
        }
        /**
         * A cached failure is rethrown on every call, so resolution is never retried for that
         * slot.
         */
        Object get () {
            if (null != this.error) {
                throw this.error;
            }
            return this.value;
        }
        /**
         * Calls the bootstrap handle with (lookup, name, type, code) and accepts only a CallSite
         * whose target type equals args[2]; otherwise it throws WrongMethodTypeException or
         * ClassCastException, which are wrapped below. Errors propagate unchanged and any other
         * Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle handle, Object... args) {
            try {
                Object object = handle.invokeWithArguments(args);
                if (object instanceof java.lang.invoke.CallSite) {
                    if (((java.lang.invoke.CallSite)object).getTarget().type().equals(args[2])) {
                        return object;
                    }
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                throw new java.lang.ClassCastException();
            } catch(java.lang.Error e) {
                throw e;
            } catch(java.lang.Throwable e) {
                throw new java.lang.BootstrapMethodError(e);
            }
        }
        /**
         * Accepts only handles with at least two parameters whose first is a Lookup, and passes
         * the result through identity of the class in args[2] so that it is cast to that class;
         * any other handle shape gets a BootstrapMethodError.
         */
        static Object constant(java.lang.invoke.MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() >= 2 && handle.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class) {
                    return java.lang.invoke.MethodHandles.identity((Class)args[2]).invoke(handle.invokeWithArguments(args));
                }
                throw new java.lang.BootstrapMethodError();
            } catch(java.lang.Error e) {
                throw e;
            } catch(java.lang.Throwable e) {
                throw new java.lang.BootstrapMethodError(e);
            }
        }
        /**
         * Converts a reflective failure into a LinkageError: a LinkageError cause is returned as
         * is, otherwise the subclass matching the exception type is used, with
         * IncompatibleClassChangeError as the default, and its cause is set to the original cause
         * or to the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            } else {
                LinkageError cause = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) {
                    cause = new IllegalAccessError(e.getMessage());
                }
                if (e instanceof NoSuchMethodException) {
                    cause = new NoSuchMethodError(e.getMessage());
                }
                if (e instanceof NoSuchFieldException) {
                    cause = new NoSuchFieldError(e.getMessage());
                }
                cause.initCause(e.getCause() == null ? e: e.getCause());
                return cause;
            }
        }
        /**
         * The unchecked cast to T lets any Throwable, including checked ones, be rethrown without
         * a throws clause; it never returns, and the RuntimeException return type only lets
         * callers write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }


    /**
     * Resolves the static bootstrap method on this class with bootstrapType once, and caches it in
     * slot 1, including any lookup failure converted by failure.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallSiteCell cc = CallSiteCell.cells.get(1);
        if (null == cc) {
            try {
                final java.lang.invoke.MethodHandles.Lookup lookup = java.lang.invoke.MethodHandles.lookup();
                cc = CallSiteCell.keep(1, lookup.findStatic(RegisterMerger.class, "", bootstrapType()), null);
            } catch(ReflectiveOperationException e) {
                cc = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(1, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle)cc.get();
    }


    /**
     * (Lookup, String, MethodType, String) returning Object, the same shape as bootstrapTarget's
     * parameters.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new java.lang.Class[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class});
    }


    /**
     * Turns the code string into a method handle and wraps it in a call site; the loop body runs
     * once because start is set to 1 before anything that could throw.
     */
    private static Object bootstrapTarget(java.lang.invoke.MethodHandles.Lookup lookup, java.lang.String name, java.lang.invoke.MethodType type, java.lang.String code) {
        java.lang.invoke.MethodHandle target = null;
        java.lang.Exception error = null;
        for (int start = 0; start == 0; ) {
            try {
                {
                    start = 1;
                    int x = 0;
                    int w = 0;
                    int z = 0;
                    int y = 0;
                    // Packs the first eight characters of name into four ints, two per int, with
                    // the even-indexed char in the low 16 bits; a name shorter than eight
                    // characters throws here, which ends as a BootstrapMethodError.
                    int[] seeds = new int[]{0, 0, 0, 0};
                    char[] b = name.toCharArray();
                    seeds[0] = b[0] | b[1] << 16;
                    seeds[1] = b[2] | b[3] << 16;
                    seeds[2] = b[4] | b[5] << 16;
                    seeds[3] = b[6] | b[7] << 16;
                    char[] s = code.toCharArray();
                    // Every eighth character the four state words are mixed for 48 more rounds
                    // using the seeds; the state carries over from block to block, so each
                    // character's key depends on all the earlier rounds.
                    for (int i = 0, limit = s.length; i < limit; i++) {
                        if (((i) % (8)) == 0) {
                            for (int j = 0; j <= 47; j++) {
                                y += ((z) + ((z << 6) ^ (z >> 8)) + (seeds[j % 4] + j));
                                z += ((y) + ((y << 6) ^ (y >> 8)) + (seeds[j % 4] + j));
                                w += ((x) + ((x << 6) ^ (x >> 8)) + (seeds[j % 4] + j));
                                x += ((w) + ((w << 6) ^ (w >> 8)) + (seeds[j % 4] + j));
                            }
                        }
                        // Positions 0 and 4 of each block XOR with the high half of x, 1 and 5
                        // with y, 2 and 6 with the high half of z, and 3 and 7 with w, and the
                        // char cast keeps only the low 16 bits.
                        switch(i % 8) {
                            case 0: {
                                s[i] = (char)(s[i] ^ (x >> 16));
                                break;
                            }
                            case 1: {
                                s[i] = (char)(s[i] ^ (y));
                                break;
                            }
                            case 2: {
                                s[i] = (char)(s[i] ^ (z >> 16));
                                break;
                            }
                            case 3: {
                                s[i] = (char)(s[i] ^ (w));
                                break;
                            }
                            case 4: {
                                s[i] = (char)(s[i] ^ (x >> 16));
                                break;
                            }
                            case 5: {
                                s[i] = (char)(s[i] ^ (y));
                                break;
                            }
                            case 6: {
                                s[i] = (char)(s[i] ^ (z >> 16));
                                break;
                            }
                            case 7: {
                                s[i] = (char)(s[i] ^ (w));
                                break;
                            }
                        }
                    }
                    // Layout of the decoded chars: s[1] is the length of the class name that
                    // starts at s[2]; the next char holds the method-name length, and the name
                    // follows it. For example, with s[1] = 5 the class name fills s[2..6], s[7]
                    // holds the name length, the name starts at s[8], and the rest is the
                    // descriptor.
                    java.lang.Class reference = java.lang.Class.forName(new java.lang.String(s, 2, s[1]));
                    java.lang.invoke.MethodHandle handle = null;
                    // The value 184 in s[0] selects findStatic and any other value selects
                    // findVirtual; both resolve the descriptor with this class's loader.
                    switch(s[0]) {
                        case 184: {
                            handle = lookup.findStatic(reference, new java.lang.String(s, s[1] + 3, s[s[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(s, s[1] + s[s[1] + 2] + 3, s.length - (s[1] + s[s[1] + 2] + 3)), RegisterMerger.class.getClassLoader()));
                            break;
                        }
                        default: {
                            handle = lookup.findVirtual(reference, new java.lang.String(s, s[1] + 3, s[s[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(s, s[1] + s[s[1] + 2] + 3, s.length - (s[1] + s[s[1] + 2] + 3)), RegisterMerger.class.getClassLoader()));
                            break;
                        }
                    }
                    // asType adapts the handle to the call site's type, so the invokeExact calls
                    // in the helpers match it exactly.
                    target = handle.asType(type);
                }
            } catch(java.lang.Exception e) {
                error = e;
            }
        }
        // Any caught exception is replaced by a BootstrapMethodError with no cause; as a
        // LinkageError it is then cached by the calling helper.
        if (null != error) {
            throw new java.lang.BootstrapMethodError();
        }
        // A ConstantCallSite keeps its target fixed, so each slot's target is resolved once and
        // never changes.
        return new java.lang.invoke.ConstantCallSite(target);
    }


    /**
     * Every helper below follows this pattern: read its own slot, resolve and store the call site
     * on first use, then invokeExact the target with arguments typed as declared here, and rethrow
     * whatever the target throws unchanged through pass. This one uses slot 0 with type
     * (Object)int.
     */
    private static int getKind(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(0);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfKind(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(0, null, e);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object)int, shared by getKind, getIndex and getSourceIndex.
     */
    private static java.lang.invoke.MethodType typeOfKind() {
        return java.lang.invoke.MethodType.methodType(int.class, new java.lang.Class[]{java.lang.Object.class});
    }


    /**
     * Slot 2; returns the B that recordMove hands to getKind.
     */
    private static B getBody(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(2);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfBody(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (B)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object)B, used only by getBody.
     */
    private static java.lang.invoke.MethodType typeOfBody() {
        return java.lang.invoke.MethodType.methodType(B.class, new java.lang.Class[]{java.lang.Object.class});
    }


    /**
     * Slot 3; both arguments are typed Object, so the call site must have type (Object,
     * Object)int.
     */
    private static int indexOf(Object object, Object object2) {
        CallSiteCell cc = CallSiteCell.cells.get(3);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfIndex(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object, object2);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object, Object)int, used only by indexOf.
     */
    private static java.lang.invoke.MethodType typeOfIndex() {
        return java.lang.invoke.MethodType.methodType(int.class, new java.lang.Class[]{java.lang.Object.class, java.lang.Object.class});
    }


    /**
     * Slot 4; gives the member that becomes the stored entry for a first occurrence.
     */
    private static u getMember(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(4);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfMember(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            return (u)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object)u, shared by getMember and getSourceMember.
     */
    private static java.lang.invoke.MethodType typeOfMember() {
        return java.lang.invoke.MethodType.methodType(u.class, new java.lang.Class[]{java.lang.Object.class});
    }


    /**
     * Slot 5; same type as getMember but a separate call site, so it can resolve to a different
     * target.
     */
    private static u getSourceMember(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(5);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfMember(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (u)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * Slot 6; reads the owner of the stored member.
     */
    private static o getOwner(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(6);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfOperand(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (o)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object)o, shared by getOwner and getSourceOwner.
     */
    private static java.lang.invoke.MethodType typeOfOperand() {
        return java.lang.invoke.MethodType.methodType(o.class, new java.lang.Class[]{java.lang.Object.class});
    }


    /**
     * Slot 7; reads the owner of the current instruction's member.
     */
    private static o getSourceOwner(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(7);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfOperand(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (o)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * Slot 8; decides whether two non-null owners count as the same, which is the only case where
     * both are non-null and the merge still goes ahead.
     */
    private static boolean equalsOperand(Object object, Object object2) {
        CallSiteCell cc = CallSiteCell.cells.get(8);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfOperands(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(8, null, e);
            }
        }
        try {
            return (boolean)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object, object2);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object, Object)boolean, shared by equalsOperand and add.
     */
    private static java.lang.invoke.MethodType typeOfOperands() {
        return java.lang.invoke.MethodType.methodType(boolean.class, new java.lang.Class[]{java.lang.Object.class, java.lang.Object.class});
    }


    /**
     * Slot 9; a void target, so no result is cast back.
     */
    private static void setOperand(Object object, Object object2) {
        CallSiteCell cc = CallSiteCell.cells.get(9);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfAction(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(9, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object, object2);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object, Object)void, shared by setOperand and addUse.
     */
    private static java.lang.invoke.MethodType typeOfAction() {
        return java.lang.invoke.MethodType.methodType(void.class, new java.lang.Class[]{java.lang.Object.class, java.lang.Object.class});
    }


    /**
     * Slot 10; the int argument stays primitive in the call site type, so no boxing occurs.
     */
    private static Node nodeAt(Object object, int n) {
        CallSiteCell cc = CallSiteCell.cells.get(10);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfNode(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(10, null, e);
            }
        }
        try {
            return (Node)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object, n);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object, int)Node, used only by nodeAt.
     */
    private static java.lang.invoke.MethodType typeOfNode() {
        return java.lang.invoke.MethodType.methodType(Node.class, new java.lang.Class[]{java.lang.Object.class, int.class});
    }


    /**
     * Slot 11; its result is passed to nodeAt.
     */
    private static Block blockOf(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(11);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfBlock(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(11, null, e);
            }
        }
        try {
            return (Block)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object)Block, shared by blockOf and graphOf, which still use separate slots.
     */
    private static java.lang.invoke.MethodType typeOfBlock() {
        return java.lang.invoke.MethodType.methodType(Block.class, new java.lang.Class[]{java.lang.Object.class});
    }


    /**
     * Slot 12; gives the int that nodeAt uses to find the node defining the first register.
     */
    private static int getIndex(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(12);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfKind(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(12, null, e);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * Slot 13; returns a raw List whose elements recordMove casts to Node.
     */
    private static List nodesAt(Object object, int n) {
        CallSiteCell cc = CallSiteCell.cells.get(13);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfNodes(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(13, null, e);
            }
        }
        try {
            return (List)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object, n);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * (Object, int)List, used only by nodesAt.
     */
    private static java.lang.invoke.MethodType typeOfNodes() {
        return java.lang.invoke.MethodType.methodType(List.class, new java.lang.Class[]{java.lang.Object.class, int.class});
    }


    /**
     * Slot 14; its result is passed to nodesAt.
     */
    private static Block graphOf(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(14);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfBlock(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(14, null, e);
            }
        }
        try {
            return (Block)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * Slot 15; gives the int that nodesAt uses to find the uses of the second register.
     */
    private static int getSourceIndex(Object object) {
        CallSiteCell cc = CallSiteCell.cells.get(15);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfKind(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(15, null, e);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * Slot 16; called once for each use with the same remapper.
     */
    private static void addUse(Object object, Object object2) {
        CallSiteCell cc = CallSiteCell.cells.get(16);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfAction(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(16, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object, object2);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }


    /**
     * Slot 17; recordMove ignores the boolean result, so adding an instruction that is already in
     * seen changes nothing.
     */
    private static boolean add(Object object, Object object2) {
        CallSiteCell cc = CallSiteCell.cells.get(17);
        if (null == cc) {
            try {
                cc = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeOfOperands(), ""), null);
            } catch(LinkageError e) {
                cc = CallSiteCell.keep(17, null, e);
            }
        }
        try {
            return (boolean)((java.lang.invoke.CallSite)cc.get()).getTarget().invokeExact(object, object2);
        } catch(java.lang.Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

}
