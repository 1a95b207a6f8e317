/*
 * Holds a set of entries of type e, keyed by com.android.dx.d.c.y in a TreeMap, together with a
 * required declaring type (z) and a required owner (b). Equality, hashing, ordering and text
 * output combine those three parts. Nearly every operation on them goes through private static
 * helpers. Each helper, on first use, links a call site through the bootstrap method below and
 * caches the result, or the linkage failure, in a slot of Linkage.cells. Mutators call the
 * inherited m() before touching the map, and the add path rejects a key that is already present.
 */
package com.android.dx.d.a;

import com.android.dx.d.c.z;
import com.android.dx.f.v;
import com.android.dx.f.y;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are compared through the raw Comparable, whose compareTo delegates to a(a_2). The
 * order is declaring type first, then owner, then entries one by one.
 */
public final class a_2 extends v implements
        y, Comparable {
    /**
     * Declaring type; the constructor rejects null, so it is never null afterwards.
     */
    private final z a;

    /**
     * Owner; never null. equals compares it by reference, while a(a_2) and hashCode go through
     * linked helpers.
     */
    private final b b_3;

    /**
     * Entries sorted by key. No comparator is supplied, so the keys' natural ordering decides both
     * iteration order and key equality.
     */
    private final TreeMap<com.android.dx.d.c.y, e> c;

    /**
     * Both arguments are checked before any field is set, so a failed construction leaves no
     * partly built object. The map always starts empty.
     */
    public a_2(z declaringType, b owner) {
        if (declaringType == null) {
            throw new NullPointerException(d$b.h(""));
        }
        if (owner == null) {
            throw new NullPointerException(d$b.h(""));
        }
        this.a = declaringType;
        this.b_3 = owner;
        this.c = new TreeMap<com.android.dx.d.c.y, e>();
    }

    @Override
    public boolean equals(Object other) {
        // Returns false for null and for any other class, including subclasses of v that are not
        // a_2.
        if (!(other instanceof a_2)) {
            return false;
        }
        a_2 all = (a_2) other;
        // Checks run from the declaring type to the owner to the entries, and the first mismatch
        // returns false.
        if (!sameDeclaringType(this.a, all.a)) {
            return false;
        }
        // The owner check is by identity, so two equal but distinct owner objects make the
        // instances unequal.
        if (b_3 != all.b_3) {
            return false;
        }
        // The whole map is handed to the linked helper, so entry comparison follows whatever that
        // call site's target does with the two maps.
        return sameEntries(this.c, all.c);

    }

    @Override
    public int hashCode() {
        // Combines the three hashes as (h(a) * 31 + h(c)) * 31 + h(b_3). For example, with h(a)=1,
        // h(c)=2 and h(b_3)=3 the result is (31 + 2) * 31 + 3 = 1026. Int overflow simply wraps.
        return ((((hashDeclaringType(a) * 31) + hashEntries(c))* 31)) + hashOwner(b_3);

    }

    /**
     * Orders lexicographically: the declaring type, then the owner, then the entries pairwise. The
     * first nonzero result wins. If one entry sequence is a prefix of the other, the longer one
     * sorts after; for example [x, y] against [x] returns 1.
     */
    public int a(a_2 all) {
        int declaringValue;
        int ownerValue;
        int entRes;
        declaringValue = compareDeclaringType(a, all.a);

        if (declaringValue != 0) {
            return declaringValue;
        }
        ownerValue = compareOwner(b_3, all.b_3);

        if (ownerValue != 0) {
            return ownerValue;
        }
        // Both sequences come from linked helpers, one on this map and one on the other's. Each
        // goes through its own slot (8 and 9).
        Iterator<e> iterator = entriesOf(c).iterator();

        Iterator<e> iter2 = otherEntriesOf(all.c).iterator();

        // Stops as soon as either side runs out, so a shorter side never raises
        // NoSuchElementException.
        while (iterator.hasNext() && iter2.hasNext()) {
            entRes = compareEntry(iterator.next(), iter2.next());

            if (entRes != 0) {
                return entRes;
            }
        }
        // Reached only when every compared pair was equal. The remaining length then decides, and
        // two equal-length matching sequences give 0.
        if (iterator.hasNext()) {
            return 1;
        } else if (iter2.hasNext()) {
            return -1;
        }
        return 0;

    }

    /**
     * The text form is the same one produced by e().
     */
    @Override
    public String toString() {
        return e();

    }

    /**
     * Builds the text as owner, fixed text, declaring type, header text, then each entry as key,
     * middle text and value, then trailer text. Separators go only between entries. An empty map
     * yields just the header and trailer around nothing.
     */
    @Override
    public String e() {
        StringBuilder res = new StringBuilder();

        // Marks the first entry so that no separator is written before it.
        boolean first = true;
        // Every append goes through a linked helper with the builder as first argument. The
        // builder is mutated in place, so the returned builder is ignored.
        appendString(res, ownerToString(b_3));

        appendText(res, d$b.h(""));

        appendDeclaringTypeText(res, declaringTypeToString(a));

        appendHeaderText(res, d$b.h(""));

        // Entries come out in the iteration order of the collection returned by helper slot 17.
        Iterator<e> it = entriesIterable(c).iterator();

        while (it.hasNext()) {
            e k = it.next();

            // After the first pass this flag stays false, so each later entry is preceded by one
            // separator.
            if (first) {
                first = false;
            } else {
                appendSeparator(res, d$b.h(""));
            }
            // The key is read from the entry itself (helper slot 21), not from the map.
            appendKeyText(res, keyToString(entryKey(k)));

            appendMiddleText(res, d$b.h(""));

            appendValueText(res, valueToString(entryValue(k)));

        }
        // The trailer is appended even when there are no entries.
        appendTrailerText(res, d$b.h(""));

        return builderToString(res);

    }

    /**
     * Returns the declaring type passed to the constructor.
     */
    public z b() {
        return a;

    }

    /**
     * Returns the owner passed to the constructor.
     */
    public b c() {
        return b_3;

    }

    /**
     * Stores an entry under its own key. Unlike b(e), it does not check for an existing entry
     * first.
     */
    public void a(e entry) {
        // m() runs before the null check, so whatever m() enforces takes precedence over the
        // null-argument error.
        m();

        if (entry == null) {
            throw new NullPointerException(d$b.h(""));
        }
        // The key is taken from the entry (slot 29) and used as the map key, with the entry as
        // value.
        putEntry(c, entryKeyForPut(entry), entry);

    }

    /**
     * Adds an entry whose key must not already be present. A null entry throws
     * NullPointerException, and a duplicate key throws IllegalArgumentException with the key in
     * the message.
     */
    public void b(e entry) {
        m();

        if (entry == null) {
            throw new NullPointerException(d$e.r(""));
        }
        // The key is computed once and reused for both the lookup and the insert, so both use the
        // same value.
        com.android.dx.d.c.y k = entryKeyForAdd(entry);

        // A non-null lookup result counts as a duplicate. The map never holds null values, because
        // null entries are rejected above.
        if (mapGet(c, k) != null) {
            // The message is fixed text followed by the key's text, built in a fresh
            // StringBuilder.
            throw new IllegalArgumentException(textToString(appendKey(appendDuplicateText(new StringBuilder(), d$e.r("")), k)));
        }
        // Reached only after the duplicate check, so this insert does not overwrite an existing
        // key in the map.
        putUnique(c, k, entry);

    }

    /**
     * Passes the map to slot 37, then passes that result through slot 36, and returns what slot 36
     * yields.
     */
    public Collection<e> f() {
        return unmodifiableOf(entriesView(c));

    }

    /**
     * Casts without checking, so a non-a_2 argument throws ClassCastException and a null argument
     * throws NullPointerException.
     */
    @Override
    public int compareTo(Object other) {
        return a((a_2) other);

    }

    // Decodes the target's kind, class, name and descriptor from the payload and links the call site to it.
    private static Object bootstrap(MethodHandles.Lookup calleR, String intSeeds, MethodType type, String payload) {
        // The four state words start at zero on each bootstrap call and carry across blocks. Each
        // block of 8 chars therefore continues the same sequence.
        int s0 = 0;
        int s1 = 0;
        int s2 = 0;
        int s3 = 0;
        // Forty-eight mixing rounds are run before each block of 8 payload chars.
        int rounds = 48;
        int seedlen = 4;
        int[] seeds = new int[seedlen];
        MethodHandle methhandle;

        try {
            // The seed string must have at least 8 chars; a shorter one throws
            // ArrayIndexOutOfBoundsException, which the catch turns into BootstrapMethodError.
            char[] val = intSeeds.toCharArray();
            // Each seed packs two chars, with the odd index in the high half. For example, chars
            // 0x0001 and 0x0002 at indexes 0 and 1 give 0x00020001.
            seeds[0] = val[1] << 16 | val[0];
            seeds[1] = val[3] << 16 | val[2];
            seeds[2] = val[5] << 16 | val[4];
            seeds[3] = val[7] << 16 | val[6];
            // The payload is transformed in a copy of its chars; the argument string itself is not
            // modified.
            char[] payloadChars = payload.toCharArray();
            int total = payloadChars.length;
            for(int i = 0; i < total; i++) {
                // The state is advanced at chars 0, 8, 16 and so on, so each group of 8 chars
                // shares one state snapshot.
                if((i % 8) == 0) {
                    // Each round mixes the state words pairwise, s0 with s1 and s2 with s3. The
                    // round index and seed j % 4 are added in.
                    for(int j = 0; j <= (rounds - 1); j++) {
                        s1 += ((s0) + (((s0<<6)) ^ (s0>>8)) + (seeds[j % seedlen] + j));
                        s0 += ((s1) + (((s1<<6)) ^ (s1>>8)) + (seeds[j % seedlen] + j));
                        s3 += ((s2) + (((s2<<6)) ^ (s2>>8)) + (seeds[j % seedlen] + j));
                        s2 += ((s3) + (((s3<<6)) ^ (s3>>8)) + (seeds[j % seedlen] + j));
                    }
                }
                // Position i % 8 picks the state word. Positions 0 and 4 use s0 >> 16, 1 and 5 use
                // s1, 2 and 6 use s2 >> 16, and 3 and 7 use s3. The char cast keeps only the low
                // 16 bits of each word.
                switch(i % 8) {
                    case 0:
                        payloadChars[i] = (char) (payloadChars[i] ^ s0>>16);
                        break;
                    case 1:
                        payloadChars[i] = (char) (payloadChars[i] ^ s1);
                        break;
                    case 2:
                        payloadChars[i] = (char) (payloadChars[i] ^ s2>>16);
                        break;
                    case 3:
                        payloadChars[i] = (char) (payloadChars[i] ^ s3);
                        break;
                    case 4:
                        payloadChars[i] = (char) (payloadChars[i] ^ s0>>16);
                        break;
                    case 5:
                        payloadChars[i] = (char) (payloadChars[i] ^ s1);
                        break;
                    case 6:
                        payloadChars[i] = (char) (payloadChars[i] ^ s2>>16);
                        break;
                    case 7:
                        payloadChars[i] = (char) (payloadChars[i] ^ s3);
                        break;
                }
            }
            // In the transformed layout, char 0 is the kind and char 1 is the class-name length n.
            // The class name fills chars 2 to n+1.
            String name1 = new String(payloadChars, 2, payloadChars[1]);
            // The class is resolved with Class.forName, so it must be loadable from the caller's
            // defining loader. A failure throws ClassNotFoundException, which becomes
            // BootstrapMethodError.
            Class<?> declaringClass = Class.forName(name1);
            // The kind char selects the lookup: 184 uses findStatic and every other value uses
            // findVirtual.
            switch(payloadChars[0]) {
                case 184:
                    // The method-name length m is at char n+2, the name at n+3 to n+m+2, and the
                    // rest is the descriptor. For example, with n=3 and m=2 the name is at chars 6
                    // and 7 and the descriptor starts at 8.
                    methhandle = calleR.findStatic(declaringClass,
                            new String(payloadChars, payloadChars[1] + 3, payloadChars[payloadChars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(payloadChars, payloadChars[1] + payloadChars[payloadChars[1] + 2] + 3, payloadChars.length - (payloadChars[1] + payloadChars[payloadChars[1] + 2] + 3)),
                                    a_2.class.getClassLoader()));
                    break;
                default:
                    methhandle = calleR.findVirtual(declaringClass,
                            new String(payloadChars, payloadChars[1] + 3, payloadChars[payloadChars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(payloadChars, payloadChars[1] + payloadChars[payloadChars[1] + 2] + 3, payloadChars.length - (payloadChars[1] + payloadChars[payloadChars[1] + 2] + 3)),
                                    a_2.class.getClassLoader()));
                    break;
            }
            // Adapts the handle to the call site's requested type. A mismatch that cannot be
            // adapted throws and becomes BootstrapMethodError.
            methhandle = methhandle.asType(type);
        } catch (Exception e) {
            // Every exception, whether parsing, lookup or adaptation, becomes a
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite fixes the target, so a slot's behaviour never changes after linking.
        return new ConstantCallSite(methhandle);
    }

    /**
     * Linked through slot 0 with an (Object, Object)boolean type. The two arguments are passed
     * unchanged.
     */
    private static boolean sameDeclaringType(Object target, Object argument) {
        // A filled slot is reused, so the bootstrap runs at most once per slot that wins the race
        // in keep.
        Linkage link = Linkage.cells.get(0);
        // Concurrent first callers may each link, but keep stores only the first result, and all
        // callers then use that stored cell.
        if (link == null) {
            try {
                link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(), ""), null);
            } catch (LinkageError error) {
                // A linkage failure is cached too, so every later call rethrows the same error
                // instead of retrying.
                link = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match the handle type exactly. That is
            // why the arguments are typed Object and the result is cast to boolean, matching
            // equalsType().
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            // Rethrows whatever the target threw, checked exceptions included, without wrapping.
            // pass never returns normally.
            throw Linkage.pass(t);
        }
    }

    /**
     * Caches in slot 1 a handle to a static method of this class with the bootstrap signature.
     * Every other slot uses this handle to link its call site.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage link = Linkage.cells.get(1);
        if (link == null) {
            try {
                // The lookup is made from inside this class, so a private static target is
                // accessible.
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(a_2.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are converted into the matching LinkageError before
                // caching, so get() can rethrow them unchecked.
                link = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError error) {
                link = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String)Object, the parameter shape of the bootstrap
     * method above.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[] {
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Builds (Object, Object)boolean, the exact type for the two boolean-returning slots, 0 and 2.
     */
    private static MethodType equalsType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class,
                Object.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Linked through slot 2, which has the same type as slot 0 but its own separately linked call
     * site.
     */
    private static boolean sameEntries(Object target, Object argument) {
        Linkage link = Linkage.cells.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 3 with (Object)int; the result is used as one term of hashCode.
     */
    private static int hashDeclaringType(Object target) {
        Linkage link = Linkage.cells.get(3);
        if (link == null) {
            try {
                link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object)int, shared by the three hash slots 3, 4 and 5.
     */
    private static MethodType hashType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Linked through slot 4 and invoked with the entry map.
     */
    private static int hashEntries(Object target) {
        Linkage link = Linkage.cells.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 5 and invoked with the owner.
     */
    private static int hashOwner(Object target) {
        Linkage link = Linkage.cells.get(5);
        if (link == null) {
            try {
                link = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 6 with (Object, Object)int; a nonzero result ends the comparison in
     * a(a_2).
     */
    private static int compareDeclaringType(Object target, Object argument) {
        Linkage link = Linkage.cells.get(6);
        if (link == null) {
            try {
                link = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object, Object)int, shared by comparison slots 6, 7 and 10.
     */
    private static MethodType compareType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class,
                Object.class
        };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Linked through slot 7; it compares the owners when the declaring types tie.
     */
    private static int compareOwner(Object target, Object argument) {
        Linkage link = Linkage.cells.get(7);
        if (link == null) {
            try {
                link = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 8 with (Object)Collection; it yields this instance's entries for
     * comparison.
     */
    private static Collection entriesOf(Object target) {
        Linkage link = Linkage.cells.get(8);
        if (link == null) {
            try {
                link = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(8, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object)Collection, shared by slots 8, 9, 17, 36 and 37.
     */
    private static MethodType collectionType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(Collection.class, parameters);
    }

    /**
     * Linked through slot 9 and applied to the other instance's map during comparison.
     */
    private static Collection otherEntriesOf(Object target) {
        Linkage link = Linkage.cells.get(9);
        if (link == null) {
            try {
                link = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(9, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 10; it compares one pair of entries taken at the same position.
     */
    private static int compareEntry(Object target, Object argument) {
        Linkage link = Linkage.cells.get(10);
        if (link == null) {
            try {
                link = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 11 with (Object, Object)StringBuilder; e() uses it to append the owner's
     * text.
     */
    private static StringBuilder appendString(Object target, Object argument) {
        Linkage link = Linkage.cells.get(11);
        if (link == null) {
            try {
                link = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object, Object)StringBuilder, shared by all the append slots.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class,
                Object.class
        };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Linked through slot 12 with (Object)String; it converts the owner to text.
     */
    private static String ownerToString(Object target) {
        Linkage link = Linkage.cells.get(12);
        if (link == null) {
            try {
                link = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object)String, shared by slots 12, 15, 20, 24, 27 and 32.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Linked through slot 13; it appends the fixed text that follows the owner.
     */
    private static StringBuilder appendText(Object target, Object argument) {
        Linkage link = Linkage.cells.get(13);
        if (link == null) {
            try {
                link = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 14; it appends the declaring type's text.
     */
    private static StringBuilder appendDeclaringTypeText(Object target, Object argument) {
        Linkage link = Linkage.cells.get(14);
        if (link == null) {
            try {
                link = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 15; it converts the declaring type to text.
     */
    private static String declaringTypeToString(Object target) {
        Linkage link = Linkage.cells.get(15);
        if (link == null) {
            try {
                link = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 16; it appends the text written before the first entry.
     */
    private static StringBuilder appendHeaderText(Object target, Object argument) {
        Linkage link = Linkage.cells.get(16);
        if (link == null) {
            try {
                link = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 17; e() iterates the collection it returns.
     */
    private static Collection entriesIterable(Object target) {
        Linkage link = Linkage.cells.get(17);
        if (link == null) {
            try {
                link = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(17, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 18; it is called only between entries.
     */
    private static StringBuilder appendSeparator(Object target, Object argument) {
        Linkage link = Linkage.cells.get(18);
        if (link == null) {
            try {
                link = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 19; it appends an entry key's text.
     */
    private static StringBuilder appendKeyText(Object target, Object argument) {
        Linkage link = Linkage.cells.get(19);
        if (link == null) {
            try {
                link = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 20; it converts an entry key to text.
     */
    private static String keyToString(Object target) {
        Linkage link = Linkage.cells.get(20);
        if (link == null) {
            try {
                link = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 21 with (Object)y; it reads the key from an entry.
     */
    private static com.android.dx.d.c.y entryKey(Object target) {
        Linkage link = Linkage.cells.get(21);
        if (link == null) {
            try {
                link = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(21, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.y) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object)y, the type for the three key-reading slots 21, 29 and 30.
     */
    private static MethodType utf8Type() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(com.android.dx.d.c.y.class, parameters);
    }

    /**
     * Linked through slot 22; it appends the text between a key and its value.
     */
    private static StringBuilder appendMiddleText(Object target, Object argument) {
        Linkage link = Linkage.cells.get(22);
        if (link == null) {
            try {
                link = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 23; it appends an entry value's text.
     */
    private static StringBuilder appendValueText(Object target, Object argument) {
        Linkage link = Linkage.cells.get(23);
        if (link == null) {
            try {
                link = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 24; it converts an entry value to text.
     */
    private static String valueToString(Object target) {
        Linkage link = Linkage.cells.get(24);
        if (link == null) {
            try {
                link = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 25 with (Object)com.android.dx.d.c.a_2; it reads the value from an
     * entry.
     */
    private static com.android.dx.d.c.a_2 entryValue(Object target) {
        Linkage link = Linkage.cells.get(25);
        if (link == null) {
            try {
                link = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object)com.android.dx.d.c.a_2; only slot 25 uses it.
     */
    private static MethodType constantType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }

    /**
     * Linked through slot 26; it appends the closing text after all entries.
     */
    private static StringBuilder appendTrailerText(Object target, Object argument) {
        Linkage link = Linkage.cells.get(26);
        if (link == null) {
            try {
                link = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 27; it turns the finished builder into the returned string.
     */
    private static String builderToString(Object target) {
        Linkage link = Linkage.cells.get(27);
        if (link == null) {
            try {
                link = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 28 with (Object, Object, Object)Object; it is called with the map, the
     * key and the entry.
     */
    private static Object putEntry(Object target, Object first, Object second) {
        Linkage link = Linkage.cells.get(28);
        if (link == null) {
            try {
                link = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(28, null, error);
            }
        }
        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(target, first, second);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object, Object, Object)Object, shared by the two insert slots 28 and 35.
     */
    private static MethodType putType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class,
                Object.class,
                Object.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Linked through slot 29; it gives the key used by a(e).
     */
    private static com.android.dx.d.c.y entryKeyForPut(Object target) {
        Linkage link = Linkage.cells.get(29);
        if (link == null) {
            try {
                link = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(29, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.y) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 30; it gives the key used by b(e) for both the lookup and the insert.
     */
    private static com.android.dx.d.c.y entryKeyForAdd(Object target) {
        Linkage link = Linkage.cells.get(30);
        if (link == null) {
            try {
                link = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(30, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.y) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 31 with (Object, Object)Object; it looks up the map with a key.
     */
    private static Object mapGet(Object target, Object argument) {
        Linkage link = Linkage.cells.get(31);
        if (link == null) {
            try {
                link = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(31, null, error);
            }
        }
        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds (Object, Object)Object; only slot 31 uses it.
     */
    private static MethodType getType() {
        Class<?>[] parameters = new Class<?>[] {
                Object.class,
                Object.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Linked through slot 32; it turns the duplicate-key message builder into a string.
     */
    private static String textToString(Object target) {
        Linkage link = Linkage.cells.get(32);
        if (link == null) {
            try {
                link = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 33; it appends the duplicate key to the message.
     */
    private static StringBuilder appendKey(Object target, Object argument) {
        Linkage link = Linkage.cells.get(33);
        if (link == null) {
            try {
                link = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 34; it appends the fixed message text before the key.
     */
    private static StringBuilder appendDuplicateText(Object target, Object argument) {
        Linkage link = Linkage.cells.get(34);
        if (link == null) {
            try {
                link = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 35; it is the insert that runs after the duplicate check in b(e).
     */
    private static Object putUnique(Object target, Object first, Object second) {
        Linkage link = Linkage.cells.get(35);
        if (link == null) {
            try {
                link = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(35, null, error);
            }
        }
        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(target, first, second);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 36; it wraps the collection produced by slot 37.
     */
    private static Collection unmodifiableOf(Object target) {
        Linkage link = Linkage.cells.get(36);
        if (link == null) {
            try {
                link = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(36, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Linked through slot 37; it is applied to the entry map in f().
     */
    private static Collection entriesView(Object target) {
        Linkage link = Linkage.cells.get(37);
        if (link == null) {
            try {
                link = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                link = Linkage.keep(37, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * A cell holding either a linked value or the LinkageError raised while linking it, never both
     * in practice. The static array of cells is shared by all instances.
     */
    private static final class Linkage {
        /**
         * Thirty-eight slots, one for each index 0 to 37 used in this class. Slot 1 holds the
         * bootstrap handle and each other slot holds one call site.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(38);
        /**
         * The linked CallSite or MethodHandle; it is null when error is set.
         */
        final Object value;
        final LinkageError error;

        /**
         * Stores both parts as given, with no validation.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;

        }

        /**
         * compareAndSet fills the slot only while it is still null. Losing racers therefore get
         * the winner's cell back, and all threads agree on one result.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows a cached failure on every call, so a failed slot stays failed for the life of
         * the class.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with its arguments and returns the resulting call site.
         * paramRequest[2] must be the requested MethodType, because it is compared with the
         * target's type.
         */
        static Object site(MethodHandle bsm, Object... paramRequest) {
            try {
                // invokeWithArguments adapts the arguments, so the bootstrap handle need not match
                // their static types exactly.
                final Object value = bsm.invokeWithArguments(paramRequest);
                // A bootstrap result that is not a CallSite is rejected, and the
                // ClassCastException is wrapped below.
                if(!(value instanceof CallSite))
                    throw new ClassCastException();

                final CallSite callSite = (CallSite) value;
                // An exact type match is required, because callers use invokeExact with this type.
                if(!callSite.getTarget().type().equals(paramRequest[2]))
                    throw new WrongMethodTypeException();

                return value;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Calls a bootstrap that takes a Lookup first and at least two parameters, and converts
         * its result to the class given in paramRequest[2].
         */
        static Object constant(MethodHandle bcmR, Object... paramRequest) {
            try {
                // The shape is checked before invoking, so a wrongly shaped handle fails with
                // BootstrapMethodError instead of a call error.
                if(bcmR.type().parameterCount() < 2 || bcmR.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                final Object value = bcmR.invokeWithArguments(paramRequest);
                // The identity handle's invoke converts the value to that class, and fails if it
                // cannot.
                return MethodHandles.identity((Class<?>)paramRequest[2]).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as
         * is.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if(e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            // The default is IncompatibleClassChangeError, replaced by a closer match for an
            // access, method or field failure.
            LinkageError r = new IncompatibleClassChangeError(e.getMessage());
            if(e instanceof IllegalAccessException)
                r = new IllegalAccessError(e.getMessage());
            if(e instanceof NoSuchMethodException)
                r = new NoSuchMethodError(e.getMessage());
            if(e instanceof NoSuchFieldException)
                r = new NoSuchFieldError(e.getMessage());
            // Keeps the underlying cause when there is one, otherwise the reflective exception
            // itself.
            r.initCause(e.getCause() == null ? e : e.getCause());
            return r;
        }

        /**
         * Throws t unchanged. Because T is inferred unchecked at call sites, checked throwables
         * need no throws clause. The return type lets callers write throw pass(t) so the compiler
         * sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked cast is erased, so no cast happens at run time and t is thrown as is.
            throw (T) t;
        }
    }
}
