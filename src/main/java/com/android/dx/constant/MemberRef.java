/*
 * Pairs a member reference with an associated entry, and routes every operation on them through
 * private static helpers: hashing, equality, ordering, registration with a writer, index lookup
 * and building annotation text. Each helper owns one slot in LinkCell.cells. On first use it
 * fetches the bootstrap handle cached in slot 1, links a call site through bootstrapCallSite with
 * the helper's own MethodType, and caches either the site or the LinkageError. Later calls reuse
 * that cached cell and invoke the site's target with invokeExact. rebind is the only method that
 * changes an instance after construction, replacing pool with the writer's interned item, which
 * writeTo, describe and getDescriptor then read.
 */
package com.android.dx.constant;

import com.android.dx.keys.Code;
import com.android.dx.callsite2.MemberId;
import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.collect.HumanReadable;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Pairs a member reference with its associated entry. Equality, hashing
 * and ordering are those of the member reference.
 */
public final class MemberRef
        implements HumanReadable, Comparable {
    /** member reference */
    private final MemberId member;

    /** associated entry */
    private EntrySection pool;

    /**
     * Constructs an instance.
     *
     * @param member {@code non-null;} member reference
     * @param pool {@code non-null;} associated entry
     */
    public MemberRef(MemberId member, EntrySection pool) {
        // Both arguments are checked before either field is set, so a rejected call leaves no
        // partly built instance; member is later passed straight to linked targets by hashCode,
        // equals and compareWith.
        if (member == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        if (pool == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        // member is final and fixed here; pool is not final because rebind replaces it.
        this.member = member;
        this.pool = pool;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // The hash depends only on member, which keeps it consistent with equals: two instances
        // with the same member but different entries hash alike.
        return hashOf(member);
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // A null argument or any other type fails this test, so equals returns false rather than
        // throwing.
        if (!(other instanceof MemberRef)) {
            return false;
        }

        // Only the member fields are compared; the associated entries play no part in equality.
        return sameMember(member, ((MemberRef) other).member);
    }

    /**
     * Compares {@code this} with the given instance by member reference.
     *
     * @param other {@code non-null;} instance to compare to
     * @return standard result of comparison
     */
    public int compareWith(MemberRef other) {
        // other must be non-null, since other.member is read directly and null raises
        // NullPointerException.
        return compareMembers(member, other.member);
    }

    /**
     * Registers the member with the writer's table and re-interns the
     * associated entry in the writer's item section.
     *
     * @param pool {@code non-null;} the writer
     */
    public void rebind(DexWriter pool) {
        // Inside this method pool names the DexWriter parameter, which shadows the field; the
        // field is reached only as this.pool. The table and the item section are both taken from
        // that writer.
        ConstantTable table = tableOf(pool);
        ItemSection items = itemsOf(pool);
        // The RefBinding returned by attachTable is not kept; the call is made for its effect on
        // the table.
        attachTable(table, member);
        // The interned item is cast back to EntrySection, so an item of another type makes this
        // throw ClassCastException. The field then holds the writer's item, and later writeTo,
        // describe and getDescriptor calls all see it.
        this.pool = (EntrySection) internItem(items, this.pool);
    }

    /**
     * Writes the member's index and the entry's position, annotating
     * them first when the output asks for annotations.
     *
     * @param data {@code non-null;} the writer
     * @param out {@code non-null;} where to write to
     */
    public void writeTo(DexWriter data, AnnotatedOutput out) {
        // Both values are computed once, before any annotation, so the annotated numbers and the
        // written numbers are the same.
        int memberIndex = indexIn(tableOf2(data), member);
        int poolIndex = positionOf(pool);

        // The annotation text is only built when this check passes; the two writes at the end run
        // in either case.
        if (out.a()) {
            // Nested calls evaluate innermost first: a new builder gets a decoded prefix, then
            // describeMember's text, and buildString turns the builder into the annotation passed
            // with 0.
            out.a(0, buildString(appendFirst(appendText(
                    new StringBuilder(), TextDecoder.decode("")),
                    describeMember(member))));
            // Same pattern for the member index: a decoded label is appended, then the index as
            // text via intText, and toText yields the string passed with 4.
            out.a(4, toText(appendPart(appendValue(
                    new StringBuilder(), TextDecoder.decode("")),
                    intText(memberIndex))));
            // Same pattern for the entry position, using appendPrefix, appendSep, intText2 and
            // toText2, each linked in its own slot.
            out.a(4, toText2(appendSep(appendPrefix(
                    new StringBuilder(), TextDecoder.decode("")),
                    intText2(poolIndex))));
        }

        // Writes the member index first, then the entry position.
        out.c(memberIndex);
        out.c(poolIndex);
    }

    /** {@inheritDoc} */
    @Override
    public String describe() {
        // Innermost first: the member's text from describeMember2 goes into a new builder, a
        // decoded separator follows, then the pool entry, and describeEntry produces the final
        // string from the builder.
        return describeEntry(appendName(appendEnd(appendTail(
                new StringBuilder(), describeMember2(member)),
                TextDecoder.decode("")), pool));
    }

    /**
     * Get the member id.
     */
    public MemberId getMember() {
        // Returns the same reference held since construction; member never changes.
        return member;
    }

    /**
     * Gets the value that the associated entry yields.
     */
    public Code getDescriptor() {
        // Reads whatever pool currently holds, so the result may differ before and after rebind.
        return codeOf(pool);
    }

    /** {@inheritDoc} */
    @Override
    public int compareTo(Object other) {
        // A non-MemberRef argument throws ClassCastException at the cast, and null throws
        // NullPointerException inside compareWith.
        return compareWith((MemberRef) other);
    }

    /**
     * Bootstrap method: decodes the owner class, member name and descriptor
     * from {@code args} with a key taken from {@code name}, then links a
     * constant call site to that method.
     */
    private static Object bootstrapCallSite(MethodHandles.Lookup caller, String name, MethodType type, String args) {
        // started is set true at the top of the try, so the body runs at most once; an exception
        // leads to continue, the loop test fails, and the method falls through to throw
        // BootstrapMethodError.
        boolean started = false;
        Exception problem = null;

        while (!started) {
            MethodHandle mh;

            try {
                started = true;
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;

                // Builds four 32-bit key words from the first eight chars of name, two chars per
                // word with the higher-indexed char in the upper 16 bits. For example chars 0x0041
                // and 0x0042 at positions 0 and 1 give key1[0] = 0x00420041. A name shorter than
                // eight chars throws ArrayIndexOutOfBoundsException, which is caught.
                int[] key1 = new int[4];

                char[] charArray = name.toCharArray();
                key1[0] = (int) charArray[1] << 16 | (int) charArray[0];
                key1[1] = (int) charArray[3] << 16 | (int) charArray[2];
                key1[2] = (int) charArray[5] << 16 | (int) charArray[4];
                key1[3] = (int) charArray[7] << 16 | (int) charArray[6];

                // The args chars are XORed in place, so after the loop this array holds the plain
                // layout read below.
                char[] encryptedArgs = args.toCharArray();
                // a, b, c and d start at zero and keep their values across blocks, so each block
                // of eight chars gets fresh keystream from the state the previous block left.
                for (int e = 0; e < encryptedArgs.length; e++) {
                    if ((e % 8) == 0) {
                        // Every eighth char triggers 48 mixing rounds. Each round updates b from
                        // a, a from b, d from c and c from d, adding key word f % 4 plus the round
                        // number f. The int arithmetic wraps on overflow, and >> is a
                        // sign-extending shift.
                        for (int f = 0; f <= 47; f++) {
                            b += (a + ((a << 6) ^ (a >> 8)) + (key1[f % 4] + f));
                            a += (b + ((b << 6) ^ (b >> 8)) + (key1[f % 4] + f));
                            d += (c + ((c << 6) ^ (c >> 8)) + (key1[f % 4] + f));
                            c += (d + ((d << 6) ^ (d >> 8)) + (key1[f % 4] + f));
                        }
                    }

                    // One mixing produces four 16-bit values, each used twice per block: positions
                    // 0 and 4 take the high half of a, 1 and 5 the low half of b, 2 and 6 the high
                    // half of c, 3 and 7 the low half of d.
                    switch (e % 8) {
                        case 0:
                            // (char) (a >> 16) keeps bits 16 to 31 of a; for example a =
                            // 0x12345678 gives 0x1234.
                            encryptedArgs[e] ^= (char) (a >> 16);
                            break;
                        case 1:
                            encryptedArgs[e] ^= (char) b;
                            break;
                        case 2:
                            encryptedArgs[e] ^= (char) (c >> 16);
                            break;
                        case 3:
                            encryptedArgs[e] ^= (char) d;
                            break;
                        case 4:
                            encryptedArgs[e] ^= (char) (a >> 16);
                            break;
                        case 5:
                            encryptedArgs[e] ^= (char) b;
                            break;
                        case 6:
                            encryptedArgs[e] ^= (char) (c >> 16);
                            break;
                        case 7:
                            encryptedArgs[e] ^= (char) d;
                            break;
                        // Unreachable, since e is never negative and e % 8 is always 0 to 7.
                        default:
                            break;
                    }
                }

                // The decrypted layout is: char 0 picks the lookup kind, char 1 is the class name
                // length n, and chars 2 to n+1 are the class name. Char n+2 is the member name
                // length m, chars n+3 to n+m+2 are the name, and the rest is the descriptor. With
                // n = 5 and m = 3, the name spans 8 to 10 and the descriptor starts at 11.
                String className = new String(encryptedArgs, 2, encryptedArgs[1]);
                // Class.forName(String) resolves through the class loader that defined MemberRef.
                Class<?> clazz = Class.forName(className);
                // Only the value 0xb8 selects a static lookup; every other value is resolved as a
                // virtual method on clazz.
                switch (encryptedArgs[0]) {
                    case 0xb8:
                        // The name and descriptor are cut from the offsets above, and the
                        // descriptor is parsed with MemberRef's class loader.
                        mh = caller.findStatic(clazz,
                                new String(encryptedArgs, 3 + encryptedArgs[1], encryptedArgs[2 + encryptedArgs[1]]),
                                MethodType.fromMethodDescriptorString(new String(encryptedArgs, 3 + encryptedArgs[1] + encryptedArgs[2 + encryptedArgs[1]], encryptedArgs.length - (3 + encryptedArgs[1] + encryptedArgs[2 + encryptedArgs[1]])),
                                        MemberRef.class.getClassLoader()));
                        break;
                    default:
                        mh = caller.findVirtual(clazz,
                                new String(encryptedArgs, 3 + encryptedArgs[1], encryptedArgs[2 + encryptedArgs[1]]),
                                MethodType.fromMethodDescriptorString(new String(encryptedArgs, 3 + encryptedArgs[1] + encryptedArgs[2 + encryptedArgs[1]], encryptedArgs.length - (3 + encryptedArgs[1] + encryptedArgs[2 + encryptedArgs[1]])),
                                        MemberRef.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the exact type the call site requested; an
                // incompatible type throws WrongMethodTypeException, which the catch turns into
                // the failure path.
                mh = mh.asType(type);
            } catch (final Exception e3) {
                problem = e3;
                continue;
            }
            // A ConstantCallSite's target cannot change, so the helper that caches this site keeps
            // calling the same method.
            return new ConstantCallSite(mh);
        }

        // Reached only when the try block threw; the recorded exception is not attached to this
        // error.
        throw new BootstrapMethodError();
    }

    /**
     * {@code int hashOf(Object obj); }
     */
    private static int hashOf(Object obj) {
        // Slot 0 holds the call site for hashing; a null slot means it has not been linked yet.
        LinkCell cell = LinkCell.cells.get(0);
        if (cell == null) {
            LinkageError err = null;
            try {
                // The lookup, name, type and args passed here become bootstrapCallSite's four
                // parameters, and objectToIntType fixes the site's type as (Object)int.
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToIntType(), "");
                // store keeps the first cell written to the slot, so if two threads link at once,
                // both continue with the same cell.
                cell = LinkCell.store(0, site, null);
            } catch (LinkageError le) {
                // The failure is cached like a success, so every later call rethrows the same
                // error without trying to link again.
                err = le;
                cell = LinkCell.store(0, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            // invokeExact needs the call's static type to match the target type exactly: an Object
            // argument with an int result. Changing the cast or the argument's declared type would
            // throw WrongMethodTypeException.
            return (int) target.invokeExact(obj);
        } catch (Throwable t) {
            // rethrow throws t itself, including checked exceptions, without wrapping; the throw
            // keyword only satisfies the compiler.
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodHandle bootstrapHandle();}
     */
    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches a MethodHandle to bootstrapCallSite rather than a call site, and every
        // other helper fetches it here before linking.
        LinkCell cell = LinkCell.cells.get(1);
        if (cell == null) {
            ReflectiveOperationException ex = null;
            LinkageError err = null;
            try {
                MethodType type = bootstrapType();
                // A ReflectiveOperationException from this lookup is converted to a LinkageError
                // by wrapFailure, so the cell only ever stores LinkageError failures.
                MethodHandle handle = MethodHandles.lookup().findStatic(MemberRef.class, "", type);
                cell = LinkCell.store(1, handle, null);
            } catch (ReflectiveOperationException e) {
                ex = e;
                cell = LinkCell.store(1, null, LinkCell.wrapFailure(ex));
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(1, null, err);
            }
        }
        // Throws the cached LinkageError if the lookup failed; otherwise returns the cached
        // handle.
        return (MethodHandle) cell.get();
    }

    /**
     * {@code MethodType bootstrapType();}
     */
    private static MethodType bootstrapType() {
        // Builds (Lookup, String, MethodType, String)Object, which must match bootstrapCallSite's
        // parameter list exactly or findStatic fails.
        final Class<?> lookupClass = MethodHandles.Lookup.class;
        final Class<?> nameClass = String.class;
        final Class<?> typeClass = MethodType.class;
        final Class<?> argsClass = String.class;

        Class<?>[] params = new Class<?>[]{lookupClass, nameClass, typeClass, argsClass};
        final Class<?> rettype = Object.class;

        return MethodType.methodType(rettype, params);
    }

    /**
     * {@code MethodType objectToIntType(); }
     */
    private static MethodType objectToIntType() {
        // The (Object)int type is shared by hashOf and positionOf, though each links its own site
        // in its own slot.
        Class<?>[] parameters = new Class<?>[]{Object.class};
        Class<?> returnType = int.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code boolean sameMember(Object left, Object right);}
     */
    private static boolean sameMember(Object left, Object right) {
        // Slot 2 holds the equality site used by equals; linking follows the same steps as hashOf.
        LinkCell cell = LinkCell.cells.get(2);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBooleanType(), "");
                cell = LinkCell.store(2, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(2, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            // The two Object arguments and the boolean cast must match pairToBooleanType exactly
            // for invokeExact to succeed.
            return (boolean) target.invokeExact(left, right);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType pairToBooleanType(); }
     */
    private static MethodType pairToBooleanType() {
        // (Object, Object)boolean, used only by sameMember.
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        Class<?> returnType = boolean.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code int compareMembers(Object left, Object right);}
     */
    private static int compareMembers(Object left, Object right) {
        // Slot 3 holds the ordering site used by compareWith and, through it, by compareTo.
        LinkCell cell = LinkCell.cells.get(3);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToIntType(), "");
                cell = LinkCell.store(3, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(3, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (int) target.invokeExact(left, right);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType pairToIntType(); }
     */
    private static MethodType pairToIntType() {
        // (Object, Object)int, shared by compareMembers and indexIn.
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        Class<?> returnType = int.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code ConstantTable tableOf(Object obj); }
     */
    private static ConstantTable tableOf(Object obj) {
        // Slot 4 holds the site rebind uses to get the writer's table; tableOf2 has the same type
        // but its own slot 9.
        LinkCell cell = LinkCell.cells.get(4);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToTableType(), "");
                cell = LinkCell.store(4, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(4, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (ConstantTable) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType objectToTableType(); }
     */
    private static MethodType objectToTableType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        // (Object)ConstantTable, shared by tableOf and tableOf2.
        Class<?> returnType = ConstantTable.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code ItemSection itemsOf(Object obj); }
     */
    private static ItemSection itemsOf(Object obj) {
        // Slot 5 holds the site rebind uses to get the writer's item section.
        LinkCell cell = LinkCell.cells.get(5);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToItemsType(), "");
                cell = LinkCell.store(5, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(5, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (ItemSection) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType objectToItemsType(); }
     */
    private static MethodType objectToItemsType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        Class<?> returnType = ItemSection.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code RefBinding attachTable(Object table, Object member);}
     */
    private static RefBinding attachTable(Object table, Object member) {
        // Slot 6 holds the site that registers member with the table during rebind.
        LinkCell cell = LinkCell.cells.get(6);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToRefType(), "");
                cell = LinkCell.store(6, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(6, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (RefBinding) target.invokeExact(table, member);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType pairToRefType(); }
     */
    private static MethodType pairToRefType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        // (Object, Object)RefBinding, used only by attachTable.
        Class<?> returnType = RefBinding.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code Constant2 internItem(Object items, Object pool);}
     */
    private static com.android.dx.constant.Constant2 internItem(Object items, Object pool) {
        // Slot 7 holds the site that interns the entry; its result is declared Constant2, and
        // rebind casts it to EntrySection.
        LinkCell cell = LinkCell.cells.get(7);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToConstant2Type(), "");
                cell = LinkCell.store(7, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(7, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (com.android.dx.constant.Constant2) target.invokeExact(items, pool);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType pairToConstant2Type(); }
     */
    private static MethodType pairToConstant2Type() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        Class<?> returnType = com.android.dx.constant.Constant2.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code int indexIn(Object table, Object member);}
     */
    private static int indexIn(Object table, Object member) {
        // Slot 8 holds the site writeTo uses to look up the member's index in the table.
        LinkCell cell = LinkCell.cells.get(8);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToIntType(), "");
                cell = LinkCell.store(8, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(8, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (int) target.invokeExact(table, member);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code ConstantTable tableOf2(Object obj); }
     */
    private static ConstantTable tableOf2(Object obj) {
        // Slot 9 gives writeTo its own table site, separate from the one rebind links in slot 4.
        LinkCell cell = LinkCell.cells.get(9);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToTableType(), "");
                cell = LinkCell.store(9, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(9, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (ConstantTable) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code int positionOf(Object obj); }
     */
    private static int positionOf(Object obj) {
        // Slot 10 holds the site writeTo uses to read the entry's position.
        LinkCell cell = LinkCell.cells.get(10);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToIntType(), "");
                cell = LinkCell.store(10, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(10, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (int) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code String buildString(Object obj); }
     */
    private static String buildString(Object obj) {
        // Slot 11 turns the first annotation's builder into a String.
        LinkCell cell = LinkCell.cells.get(11);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToStringType(), "");
                cell = LinkCell.store(11, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(11, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (String) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType objectToStringType(); }
     */
    private static MethodType objectToStringType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        // (Object)String, shared by buildString, describeMember, toText, toText2, describeEntry
        // and describeMember2.
        Class<?> returnType = String.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code StringBuilder appendFirst(Object builder, Object text);}
     */
    private static StringBuilder appendFirst(Object builder, Object text) {
        // Slot 12 appends the member's text to the first annotation's builder and returns a
        // builder for the next call.
        LinkCell cell = LinkCell.cells.get(12);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(12, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(12, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType pairToBuilderType(); }
     */
    private static MethodType pairToBuilderType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        Class<?> returnType = StringBuilder.class;
        // (Object, Object)StringBuilder, shared by every append helper from slot 12 through slot
        // 26.
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code StringBuilder appendText(Object builder, Object text); }
     */
    private static StringBuilder appendText(Object builder, Object text) {
        // Slot 13 appends the decoded prefix to the fresh builder for the first annotation.
        LinkCell cell = LinkCell.cells.get(13);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(13, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(13, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code String describeMember(Object obj); }
     */
    private static String describeMember(Object obj) {
        // Slot 14 produces the member's text for the first annotation.
        LinkCell cell = LinkCell.cells.get(14);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToStringType(), "");
                cell = LinkCell.store(14, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(14, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (String) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code String toText(Object obj); }
     */
    private static String toText(Object obj) {
        // Slot 15 turns the member-index annotation's builder into a String.
        LinkCell cell = LinkCell.cells.get(15);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToStringType(), "");
                cell = LinkCell.store(15, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(15, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (String) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code StringBuilder appendPart(Object builder, Object text);}
     */
    private static StringBuilder appendPart(Object builder, Object text) {
        // Slot 16 appends the index text to the member-index builder.
        LinkCell cell = LinkCell.cells.get(16);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(16, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(16, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code StringBuilder appendValue(Object builder, Object text);}
     */
    private static StringBuilder appendValue(Object builder, Object text) {
        // Slot 17 appends the decoded label to the fresh member-index builder.
        LinkCell cell = LinkCell.cells.get(17);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(17, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(17, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code String intText(int value); }
     */
    private static String intText(int value) {
        // Slot 18 turns the member index into text; its argument is a primitive int, so
        // intToStringType is used.
        LinkCell cell = LinkCell.cells.get(18);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", intToStringType(), "");
                cell = LinkCell.store(18, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(18, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType intToStringType(); }
     */
    private static MethodType intToStringType() {
        Class<?>[] parameters = new Class<?>[]{int.class};
        // (int)String, shared by intText and intText2.
        Class<?> returnType = String.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * {@code String toText2(Object obj); }
     */
    private static String toText2(Object obj) {
        // Slot 19 turns the entry-position annotation's builder into a String.
        LinkCell cell = LinkCell.cells.get(19);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToStringType(), "");
                cell = LinkCell.store(19, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(19, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (String) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code StringBuilder appendSep(Object builder, Object text);}
     */
    private static StringBuilder appendSep(Object builder, Object text) {
        // Slot 20 appends the position text to the entry-position builder.
        LinkCell cell = LinkCell.cells.get(20);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(20, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(20, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code StringBuilder appendPrefix(Object builder, Object text);}
     */
    private static StringBuilder appendPrefix(Object builder, Object text) {
        // Slot 21 appends the decoded label to the fresh entry-position builder.
        LinkCell cell = LinkCell.cells.get(21);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(21, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(21, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code String intText2(int value); }
     */
    private static String intText2(int value) {
        // Slot 22 turns the entry position into text.
        LinkCell cell = LinkCell.cells.get(22);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", intToStringType(), "");
                cell = LinkCell.store(22, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(22, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code String describeEntry(Object obj); }
     */
    private static String describeEntry(Object obj) {
        // Slot 23 produces describe's final String from its builder.
        LinkCell cell = LinkCell.cells.get(23);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToStringType(), "");
                cell = LinkCell.store(23, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(23, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (String) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code StringBuilder appendName(Object builder, Object text);}
     */
    private static StringBuilder appendName(Object builder, Object text) {
        // Slot 24 appends the pool entry itself to describe's builder.
        LinkCell cell = LinkCell.cells.get(24);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(24, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(24, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code StringBuilder appendEnd(Object builder, Object text);}
     */
    private static StringBuilder appendEnd(Object builder, Object text) {
        // Slot 25 appends the decoded separator in describe.
        LinkCell cell = LinkCell.cells.get(25);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(25, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(25, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code StringBuilder appendTail(Object builder, Object text);}
     */
    private static StringBuilder appendTail(Object builder, Object text) {
        // Slot 26 appends the member's text to describe's fresh builder.
        LinkCell cell = LinkCell.cells.get(26);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", pairToBuilderType(), "");
                cell = LinkCell.store(26, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(26, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (StringBuilder) target.invokeExact(builder, text);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code String describeMember2(Object obj); }
     */
    private static String describeMember2(Object obj) {
        // Slot 27 produces the member's text for describe, linked apart from describeMember's slot
        // 14.
        LinkCell cell = LinkCell.cells.get(27);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToStringType(), "");
                cell = LinkCell.store(27, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(27, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (String) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code Code codeOf(Object obj); }
     */
    private static Code codeOf(Object obj) {
        // Slot 28, the highest index in use, holds the site getDescriptor uses to read a Code from
        // the current entry.
        LinkCell cell = LinkCell.cells.get(28);
        if (cell == null) {
            LinkageError err = null;
            try {
                MethodHandle bootstrap = bootstrapHandle();
                Object site = LinkCell.link(bootstrap, MethodHandles.lookup(), "", objectToCodeType(), "");
                cell = LinkCell.store(28, site, null);
            } catch (LinkageError le) {
                err = le;
                cell = LinkCell.store(28, null, err);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            MethodHandle target = site.getTarget();
            return (Code) target.invokeExact(obj);
        } catch (Throwable t) {
            throw LinkCell.rethrow(t);
        }
    }

    /**
     * {@code MethodType objectToCodeType(); }
     */
    private static MethodType objectToCodeType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        Class<?> returnType = Code.class;
        return MethodType.methodType(returnType, parameters);
    }

    /**
     * Per-site linking cell. Defers bootstrap linkage to first execution,
     * caching the resulting {@link CallSite} or recording linkage failure.
     */
    private static final class LinkCell {
        /**
         * Indexes 0 to 28 are in use, so 29 slots are needed; a new helper needs an unused index
         * and a larger length.
         */
        static final AtomicReferenceArray<LinkCell> cells =
                new AtomicReferenceArray<>(29);

        /**
         * store is always called with a value and null or with null and an error, so exactly one
         * of these fields matters per cell.
         */
        final Object value;
        final LinkageError error;

        LinkCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkCell store(int index, Object value, LinkageError error) {
            // compareAndSet writes only into an empty slot, so the first stored cell wins; the
            // following get returns the winner, which may be another thread's cell.
            cells.compareAndSet(index, null, new LinkCell(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                // Throws the same cached error object on every call, so a failed link fails the
                // same way each time.
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap, rejects anything that is not a CallSite, and requires the site's
         * target type to equal args[2], the requested MethodType.
         */
        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                // Errors such as LinkageError pass through unchanged; any other Throwable is
                // wrapped in BootstrapMethodError below.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Like link, but first requires at least two parameters with Lookup first, then casts the
         * bootstrap's result to the Class in args[2] via an identity handle.
         */
        static Object linkConstant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object value = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps reflective failures to their linkage counterparts. A cause that is already a
         * LinkageError is returned as is; otherwise the default IncompatibleClassChangeError is
         * replaced for the three types checked. For example NoSuchMethodException becomes
         * NoSuchMethodError.
         */
        static LinkageError wrapFailure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original exception's own cause if it has one, else the exception
            // itself.
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
