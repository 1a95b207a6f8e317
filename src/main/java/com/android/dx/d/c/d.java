/*
 * Holds a single non-null target and bases equality, hashing, ordering and both text forms on it,
 * each through a private static helper. Every helper links its call site lazily on first use and
 * caches it in one slot of a shared seven-slot array, so later calls skip linking. Linking goes
 * through a reflectively found bootstrap method that rebuilds an owner class, a method name and a
 * descriptor from its string arguments and binds a constant call site. Whatever the first link
 * attempt gives, site or error, stays cached for the slot.
 */
package com.android.dx.d.c;

/**
 * Value type over one target; ordering through b assumes the other operand is also a d.
 */
public final class d extends a_2 {
    /**
     * Set once in the constructor, after the null check and the check call have both passed.
     */
    private final e target;

    /**
     * Constructs an instance.
     *
     * @param target non-null; the target reference
     */
    public d(e target) {
        // The null check comes before verifyValue, so the check call never receives null.
        if (target == null) {
            throw new NullPointerException(a$d.a(""));
        }

        // Any error from the check, including a cached linkage error, escapes the constructor and
        // no instance is built.
        verifyValue(target);
        this.target = target;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // A null or any object that is not a d fails this test and yields false.
        if (!(other instanceof d)) {
            return false;
        }

        // Comparing only the targets keeps equals consistent with hashCode, which also uses only
        // the target.
        return sameTarget(target, ((d) other).target);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Equal targets must hash alike through this helper for equals and hashCode to agree.
        return hash(target);
    }

    /** {@inheritDoc} */
    @Override
    protected int b(a_2 other) {
        // The cast throws ClassCastException if other is an a_2 of another subtype.
        return compare(target, ((d) other).target);
    }

    /** {@inheritDoc} */
    @Override
    public String toString()  {
        // The target and three fixed texts go as four arguments to the slot 5 call site.
        return describe(target, a$d.a(""), a$d.a(""), a$d.a(""));
    }

    /** {@inheritDoc} */
    @Override
    public String h() {
        return a$d.a("");
    }

    /** {@inheritDoc} */
    @Override
    public boolean g() {
        // Fixed at false for every instance, whatever the target.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // Same shape as toString but through the separate slot 6 call site, with other fixed
        // texts.
        return label(target, u$t.s(""), u$t.s(""), u$t.s(""));
    }

    public e a() {
        return target;
    }

    /**
     * Resolves a method handle for a call site: the first eight chars of name form four 32-bit key
     * words, each packing two chars, which transform info in place. The result is read as a
     * selector char, an owner-name length, the owner name, a method-name length, the method name
     * and a descriptor. A name shorter than eight chars fails at the key step.
     */
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup caller, String name, java.lang.invoke.MethodType type, String info) {
        java.lang.invoke.MethodHandle mh;
        Exception exc = null;
        // The body either returns a site or throws; any exception sets state to 2, ending the loop
        // so the error below is thrown.
        for (int state = 0; state == 0; ) try {
            switch (state) {
            default: {
                char[] chars = name.toCharArray();
                // Each key word takes its odd char as the high 16 bits and its even char as the
                // low 16 bits.
                int[] key = new int[] {(chars[1] << 16) | chars[0], (chars[3] << 16) | chars[2],
                    (chars[5] << 16) | chars[4], (chars[7] << 16) | chars[6]};
                int a = 0, b = 0, c = 0, d = 0;
                // decode the target descriptor with the key taken from the name
                chars = info.toCharArray();
                int dataLen = chars.length;
                for (int i = 0; i < dataLen; i++) {
                    // A fresh block of keystream is made before each group of eight chars, so a
                    // 20-char info gets three blocks, at indexes 0, 8 and 16.
                    if (i % 8 == 0) {
                        // Forty-eight rounds mix the four accumulators with the key words in turn
                        // (j % 4), carrying state over from the prior block.
                        for (int j = 0; j <= 47; ++j) {
                            b += a + ((a << 6) ^ (a >> 8)) + (key[j % 4] + j);
                            a += b + ((b << 6) ^ (b >> 8)) + (key[j % 4] + j);
                            d += c + ((c << 6) ^ (c >> 8)) + (key[j % 4] + j);
                            c += d + ((d << 6) ^ (d >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Positions 0 and 4 use the high half of a, 1 and 5 the low bits of b, 2 and 6
                    // the high half of c, 3 and 7 the low bits of d.
                    switch (i % 8) {
                    case 0:
                    case 4:
                        chars[i] ^= (a >> 16);
                        break;
                    case 1:
                    case 5:
                        chars[i] ^= (b);
                        break;
                    case 2:
                    case 6:
                        chars[i] ^= (c >> 16);
                        break;
                    case 3:
                    case 7:
                        chars[i] ^= (d);
                        break;
                    }
                }
                // chars[1] is the owner name's length; with chars[1] = 5 the owner is chars[2..6],
                // the name length sits at chars[7], the name starts at chars[8], and if chars[7] =
                // 3 the descriptor runs from chars[11] to the end.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                java.lang.invoke.MethodHandle tmp_mh;

                // Selector value 184 looks up a static method; every other value looks up a
                // virtual one.
                switch (chars[0]) {
                case 184: {
                    tmp_mh = caller.findStatic(owner,
                        new String(chars, chars[1] + 3, chars[chars[1] + 2]), java.lang.invoke.MethodType
                            .fromMethodDescriptorString(
                                new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                    chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                d.class.getClassLoader()));
                }
                    break;
                // For a virtual method the handle's first parameter is the receiver, so the call
                // site type must begin with it.
                default: {
                    tmp_mh = caller.findVirtual(owner,
                        new String(chars, chars[1] + 3, chars[chars[1] + 2]), java.lang.invoke.MethodType
                            .fromMethodDescriptorString(
                                new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                    chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                d.class.getClassLoader()));
                }
                    break;
                }
                // asType adapts the found handle to the type the call site asked for, throwing if
                // no conversion exists.
                mh = tmp_mh.asType(type);
            }
                return new java.lang.invoke.ConstantCallSite(mh);
            }
        } catch (Exception ex) {
            exc = ex;
            state = 2;
        }
        // Reached only after a caught exception; the exception is not attached as a cause.
        throw new BootstrapMethodError();
    }

    /**
     * One cached result per call site: either a value or the linkage error hit on the first
     * attempt.
     */
    private static final class CallLinkage {
        /**
         * Slot 0 holds the check site, 1 the bootstrap handle, 2 equality, 3 hash, 4 compare, 5
         * describe and 6 label.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage>(7);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so threads racing on a first link all read back
         * the one result that won.
         */
        static CallLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        /**
         * A cached failure is rethrown on every call, so a failed link never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type, info) and accepts only a CallSite whose
         * target type equals the requested type in boot[2].
         */
        static Object link(java.lang.invoke.MethodHandle bootstrap, Object... boot) {
            try {
                Object result = bootstrap.invokeWithArguments(boot);

                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }

                if (!((java.lang.invoke.CallSite) result).getTarget().type()
                    .equals(boot[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }

                return result;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Runs a bootstrap for a constant and casts its result to the class in boot[2] through an
         * identity handle.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... boot) {
            try {
                // The bootstrap must take at least two parameters, the first a Lookup.
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return java.lang.invoke.MethodHandles.identity((Class<?>) boot[2]).invoke(bootstrap.invokeWithArguments(boot));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError: access, missing method or
         * missing field, else IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError already held as the cause is returned as it is, with no wrapping.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError out = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                out = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the original cause, or the exception itself when it had none.
            out.initCause(ex.getCause() == null ? ex : ex.getCause());
            return out;
        }

        /**
         * The unchecked cast lets checked throwables pass without a throws clause; the return type
         * allows callers to write throw pass(ex).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }

    /**
     * Finds the static bootstrap method of d with the four-argument type and caches the handle, or
     * the lookup failure, in slot 1.
     */
    private static java.lang.invoke.MethodHandle linkHandle() {
        CallLinkage CALL_LINKAGE = CallLinkage.cells.get(1);
        if (CALL_LINKAGE == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = java.lang.invoke.MethodHandles.lookup().findStatic(
                    d.class, "", bootstrapType());
                CALL_LINKAGE = CallLinkage.keep(1, bootstrap, null);
            } catch (ReflectiveOperationException ex) {
                CALL_LINKAGE = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (LinkageError ex) {
                CALL_LINKAGE = CallLinkage.keep(1, null, ex);
            }
        }
        return (java.lang.invoke.MethodHandle) CALL_LINKAGE.get();
    }

    /**
     * Lookup, name, requested type and info string, returning Object, matching what link passes.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(Object.class, new Class<?>[] {
            java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class });
    }

    private static java.lang.invoke.MethodType verifyType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { Object.class });
    }

    /**
     * Links slot 0 with a (Object)void type and runs the target on the value; invokeExact needs
     * that exact static type.
     */
    private static void verifyValue(Object a) {
        CallLinkage CALL_LINKAGE = CallLinkage.cells.get(0);
        if (CALL_LINKAGE == null) {
            try {
                java.lang.invoke.CallSite site =
                    (java.lang.invoke.CallSite) CallLinkage.link(
                        linkHandle(), java.lang.invoke.MethodHandles.lookup(),
                        "", verifyType(), "");
                CALL_LINKAGE = CallLinkage.keep(0, site, null);
            } catch (LinkageError ex) {
                CALL_LINKAGE = CallLinkage.keep(0, null, ex);
            }
        }
        // Exceptions from the target are rethrown as they are, with no wrapping.
        try {
            ((java.lang.invoke.CallSite) CALL_LINKAGE.get()).getTarget().invokeExact(a);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static java.lang.invoke.MethodType sameType() {
        return java.lang.invoke.MethodType.methodType(boolean.class, new Class<?>[] {
            Object.class, Object.class });
    }

    /**
     * Slot 2 site typed (Object, Object)boolean; the cast to boolean must match the site type
     * exactly for invokeExact.
     */
    private static boolean sameTarget(Object a, Object b) {
            CallLinkage CALL_LINKAGE = CallLinkage.cells.get(2);
            if (CALL_LINKAGE == null) {
                try {
                    java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) CallLinkage.link(
                        linkHandle(), java.lang.invoke.MethodHandles.lookup(), "", sameType(),
                        "");
                    CALL_LINKAGE = CallLinkage.keep(2, site, null);
                } catch (LinkageError ex) {
                    CALL_LINKAGE = CallLinkage.keep(2, null, ex);
                }
            }
            try {
                return (boolean) ((java.lang.invoke.CallSite) CALL_LINKAGE.get()).getTarget().invokeExact(a, b);
            } catch (Throwable ex) {
                throw CallLinkage.pass(ex);
            }
        }

    private static java.lang.invoke.MethodType hashType() {
        return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[] {
            Object.class });
        }

    /**
     * Slot 3 site typed (Object)int, linked once and then shared by every instance.
     */
    private static int hash(Object a) {
            CallLinkage CALL_LINKAGE = CallLinkage.cells.get(3);
            if (CALL_LINKAGE == null) {
                try {
                    java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) CallLinkage.link(
                        linkHandle(), java.lang.invoke.MethodHandles.lookup(), "", hashType(),
                        "");
                    CALL_LINKAGE = CallLinkage.keep(3, site, null);
                } catch (LinkageError ex) {
                    CALL_LINKAGE = CallLinkage.keep(3, null, ex);
                }
            }
            try {
                return (int) ((java.lang.invoke.CallSite) CALL_LINKAGE.get()).getTarget().invokeExact(a);
            } catch (Throwable ex) {
                throw CallLinkage.pass(ex);
            }
        }

    private static java.lang.invoke.MethodType compareType() {
        return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[] {
            Object.class, Object.class });
    }

    /**
     * Slot 4 site typed (Object, Object)int; its sign decides the order that b reports.
     */
    private static int compare(Object a, Object b) {
        CallLinkage CALL_LINKAGE = CallLinkage.cells.get(4);
        if (CALL_LINKAGE == null) {
            try {
                java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) CallLinkage.link(
                    linkHandle(), java.lang.invoke.MethodHandles.lookup(), "", compareType(),
                    "");
                CALL_LINKAGE = CallLinkage.keep(4, site, null);
            } catch (LinkageError ex) {
                CALL_LINKAGE = CallLinkage.keep(4, null, ex);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) CALL_LINKAGE.get()).getTarget().invokeExact(a, b);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static java.lang.invoke.MethodType textType() {
        return java.lang.invoke.MethodType.methodType(String.class, new Class<?>[] {
            Object.class, Object.class, Object.class, Object.class });
    }

    /**
     * Slot 5 site typed with four Objects returning String, shared in shape with label but linked
     * separately.
     */
    private static String describe(Object a, Object b, Object c, Object d) {
            CallLinkage CALL_LINKAGE = CallLinkage.cells.get(5);
            if (CALL_LINKAGE == null) {
                try {
                    java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) CallLinkage.link(
                        linkHandle(), java.lang.invoke.MethodHandles.lookup(), "", textType(),
                        "");
                    CALL_LINKAGE = CallLinkage.keep(5, site, null);
                } catch (LinkageError ex) {
                    CALL_LINKAGE = CallLinkage.keep(5, null, ex);
                }
            }
            try {
                return (String) ((java.lang.invoke.CallSite) CALL_LINKAGE.get()).getTarget().invokeExact(a, b, c, d);
            } catch (Throwable ex) {
                throw CallLinkage.pass(ex);
            }
        }

    /**
     * Slot 6 site with the same type as describe; each slot caches its own link outcome
     * independently.
     */
    private static String label(Object a, Object b, Object c, Object d) {
            CallLinkage CALL_LINKAGE = CallLinkage.cells.get(6);
            if (CALL_LINKAGE == null) {
                try {
                    java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) CallLinkage.link(
                        linkHandle(), java.lang.invoke.MethodHandles.lookup(), "", textType(),
                        "");
                    CALL_LINKAGE = CallLinkage.keep(6, site, null);
                } catch (LinkageError ex) {
                    CALL_LINKAGE = CallLinkage.keep(6, null, ex);
                }
            }
            try {
                return (String) ((java.lang.invoke.CallSite) CALL_LINKAGE.get()).getTarget().invokeExact(a, b, c, d);
            } catch (Throwable ex) {
                throw CallLinkage.pass(ex);
            }
        }
}
