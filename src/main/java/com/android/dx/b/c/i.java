/*
 * Collects four lists of entries for one owner and produces them in three forms: a readable dump
 * through a(Writer, boolean), an ordered pass that hands each entry to a v through a(v), and a
 * byte encoding built by a(X, int) and replayed by a_(v, a_2). The first list, b, pairs each x
 * with an optional value kept in the map c. From b and c, j() derives a d object that e() computes
 * once and caches in g; once g is set, a(x, a_2) refuses further entries. Every list, map, text
 * and output step goes through a private static helper that links a CallSite on first use, keeps
 * it in its own slot of a shared AtomicReferenceArray, and calls its target with invokeExact. a(X,
 * int) must run before a_(v, a_2) writes plain output, because that path only copies the bytes
 * cached in h.
 */
package com.android.dx.b.c;

import java.io.PrintWriter;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Final subclass of T whose state is the owner, four lists, one map, the cached g and the encoded
 * bytes h, all held per instance and changed without locking.
 */
public final class i extends T {

   
    /**
     * Owner given to the constructor; it is checked for null there and is read only when b(v, a_2)
     * builds its annotated header text through sourceText.
     */
    private final com.android.dx.d.c.z a;

   
    /**
     * Names added by a(x, a_2) in call order; j() runs the sortNames step on it in place, a(v)
     * iterates it after e(), and b(v, a_2) writes its length and then its items.
     */
    private final ArrayList<x> b;

   
    /**
     * Value stored for each name added to b, keyed by that name; a value may be null, and j()
     * treats null the same way as an s whose long value is zero when it trims the tail.
     */
    private final HashMap<x, com.android.dx.d.c.a_2> c;

   
    /**
     * Second x list, filled by a(x) without the frozen check that a(x, a_2) applies; a(v) runs the
     * sortTags step on it before writing.
     */
    private final ArrayList<x> d;

   
    /**
     * z entries added by a(z); d() copies them first, a(Writer, boolean) dumps them with their own
     * header line, and a(v) sorts and writes them third.
     */
    private final ArrayList<z> e;

   
    /**
     * z entries added by b(z); they come last in d(), in the dump, in a(v) and in the encoding.
     */
    private final ArrayList<z> f;

   
    /**
     * Result of j() cached by e(); it stays null while b is empty or while j() returns null, and
     * once set it is returned without recomputing and blocks a(x, a_2).
     */
    private com.android.dx.d.c.d g;

   
    /**
     * Bytes produced by a(X, int) from a non-annotating run of b(v, a_2); null until that call,
     * and a_(v, a_2) copies it out when its output does not annotate.
     */
    private byte[] h;

    
    /**
     * Starts with all lists empty and g null; owner must be non-null and is stored as the only
     * link to the surrounding item.
     */
    public i(com.android.dx.d.c.z owner) {
        super(1, -1);

        // A null owner fails here, before any field is assigned, so no half-built instance
        // escapes.
        if (owner == null) {
            throw new NullPointerException(j$r.G(""));
        }

        this.a = owner;
        // Initial capacities only size the backing arrays; the lists and map grow past 20 and 40
        // as needed.
        this.b = new ArrayList<x>(20);
        this.c = new HashMap<x, com.android.dx.d.c.a_2>(40);
        this.d = new ArrayList<x>(20);
        this.e = new ArrayList<z>(20);
        this.f = new ArrayList<z>(20);
        // Leaving g null means the first e() call with a non-empty b runs j().
        this.g = null;

    }

    /**
     * Every instance reports the same constant I.l.
     */
    @Override
    public I a() {
        return I.l;
    }

    /**
     * Returns whatever toString() yields for this instance, so the two stay in step.
     */
    @Override
    public String b() {
        return toString();
    }

   
    /**
     * True only when all four helper checks on b, d, e and f return true; && stops at the first
     * false, so the later helpers may not run and their call sites may stay unlinked.
     */
    public boolean c() {
        return namesEmpty(b) && tagsEmpty(d)
                && fieldsEmpty(e) && methodsEmpty(f);
    }

   
    /**
     * name must be non-null, value may be null; the name goes into b before the value goes into c,
     * so if the map step throws the name is already listed.
     */
    public void a(x name, com.android.dx.d.c.a_2 value) {
        if (name == null) {
            throw new NullPointerException(j$r.G(""));
        }
        // g was derived from the current contents of b and c, so adding after it is cached would
        // leave g out of date; this guard makes e() the point after which the name list is frozen.
        if (g != null) {
            throw new UnsupportedOperationException(j$r.G(""));
        }
        addToNames(b, name);
        putValue(c, name, value);
    }

   
    /**
     * Only the name is checked; there is no frozen check here, so d can grow at any time.
     */
    public void a(x name) {
        if (name == null) {
            throw new NullPointerException(j$r.G(""));
        }
        addToTags(d, name);
    }

   
    /**
     * Adds one z to e; null is rejected before the helper call.
     */
    public void a(z field) {
        if (field == null) {
            throw new NullPointerException(j$r.G(""));
        }

        addToFields(e, field);
    }

   
    /**
     * Same rule as a(z), but the entry goes to f.
     */
    public void b(z method) {
        if (method == null) {
            throw new NullPointerException(j$r.G(""));
        }

        addToMethods(f, method);
    }

   
    /**
     * Sizes the new list from the two counts and then appends e's entries before f's; with 3
     * entries in e and 2 in f the list is created with capacity 5 and holds the three from e
     * first.
     */
    public ArrayList<z> d() {
        int sz = fieldCount(e) + methodCount(f);
        ArrayList<z> result = new ArrayList<z>(sz);

        addAllFields(result, e);
        addAllMethods(result, f);
        return result;
    }

    /**
     * Writes the readable dump in the order b, d, e, f, one loop per list; verbose is passed only
     * to the per-entry writers of e and f.
     */
    public void a(Writer out, boolean verbose) {
        // The Writer is turned into a PrintWriter once and every line of all four loops goes
        // through that same object.
        PrintWriter pw = toPrintWriter(out);
        int sz;

        // sz is reused: each loop reloads it from its own list before starting, so an empty list
        // skips its loop.
        sz = namesCount(b);
        for (int index = 0; index < sz; index++) {
            // Read inside out: a new StringBuilder gets a label, the index, a second label and the
            // element at that index; namesText turns it into a String and printName writes it to
            // pw.
            printName(pw, namesText(appendObject(appendText(appendIndex(startText(new StringBuilder(), I$ae.d("")), index), I$ae.d("")), nameAt(b, index))));
        }

        sz = tagCount(d);
        for (int index = 0; index < sz; index++) {
            // Same line layout as for b, built with the tag-specific helpers and the element from
            // d.
            printTag(pw, tagsText(appendTagObject(appendTagText(appendTagIndex(startTagText(new StringBuilder(), I$ae.d("")), index), I$ae.d("")), tagAt(d, index))));
        }

        sz = fieldsSize(e);
        for (int index = 0; index < sz; index++) {
            // For e each entry gets a header line holding only labels and the index; the entry
            // itself is then written below it.
            printFieldHeader(pw, fieldHeaderText(appendFieldText(appendFieldIndex(startFieldText(new StringBuilder(), I$ae.d("")), index), I$ae.d(""))));
            // The element is cast to z before it is handed to the writer along with pw and
            // verbose.
            writeFieldTo((z) fieldAt(e, index), pw, verbose);
        }

        sz = methodsSize(f);
        for (int index = 0; index < sz; index++) {
            // Header line for an entry of f, built like the one for e but with the method-specific
            // helpers.
            printMethodHeader(pw, methodHeaderText(appendMethodText(appendMethodIndex(startMethodText(new StringBuilder(), I$ae.d("")), index), I$ae.d(""))));
            // Writes the f entry under its header with the same pw and verbose flag.
            writeMethodTo((z) methodAt(f, index), pw, verbose);
        }
    }

    /**
     * Hands every entry to out in the order b, d, e, f; each non-empty list is put in order first
     * and then iterated, and an empty list is skipped entirely, so its helpers are not called.
     */
    @Override
    public void a(v out) {

        if (!namesIsEmpty(b)) {
            // The returned value is dropped; the call is made for its effect, since when g is
            // still null j() runs the sortNames step on b and caches g before b is iterated.
            e();
            Iterator<x> typeIterator = namesIterator(b);
            while (typeIterator.hasNext()) {
                writeName(typeIterator.next(), out);
            }
        }

        if (!tagsIsEmpty(d)) {
            // d, e and f are put in order here on every call rather than once, because a(x), a(z)
            // and b(z) may have added entries since the last pass.
            sortTags(d);
            Iterator<x> tagIterator = tagsIterator(d);
            while (tagIterator.hasNext()) {
                writeTag(tagIterator.next(), out);
            }
        }

        if (!fieldsIsEmpty(e)) {
            sortFields(e);
            Iterator<z> fieldIterator = fieldsIterator(e);
            while (fieldIterator.hasNext()) {
                writeFieldEntry(fieldIterator.next(), out);
            }
        }

        if (!methodsIsEmpty(f)) {
            sortMethods(f);
            Iterator<z> methodIterator = methodsIterator(f);
            while (methodIterator.hasNext()) {
                writeMethodEntry(methodIterator.next(), out);
            }
        }
    }

   
    /**
     * Builds g on first call when b is non-empty; if j() returns null, g stays null and the next
     * call runs j() again, re-sorting b and rescanning.
     */
    public com.android.dx.d.c.d e() {
        if (g == null && namesSize(b) != 0) {
            // Caching here is what turns on the UnsupportedOperationException in a(x, a_2).
            g = j();
        }
        return g;
    }

   
    /**
     * Orders b, drops the trailing names whose value is missing or zero, fills an e of the
     * remaining length with one value per name, runs sortTarget on it and wraps it in a d; returns
     * null when nothing is left.
     */
    private com.android.dx.d.c.d j() {
        // Ordering has to come first because the tail that gets trimmed is the tail of the ordered
        // list, not of insertion order.
        sortNames(b);

        int last;

        // Drop trailing entries whose value is missing or zero.
        for (last = namesTotal(b); last > 0; last--) {
            // Walks from the end; with names [n0, n1, n2] and values [s(5), null, s(0)], last goes
            // 3 to 2 (s(0) is zero), then 2 to 1 (null), then stops at n0 because 5 is not zero,
            // leaving last = 1.
            x name = (x) nameAtReverse(b, last - 1);
            com.android.dx.d.c.a_2 value = (com.android.dx.d.c.a_2) valueFor(c, name);
            boolean allZeros;
            // Only s values are tested for zero; a non-null value of any other type counts as
            // non-zero and stops the trim.
            if (value instanceof com.android.dx.d.c.s)
                allZeros = literalLongValue((com.android.dx.d.c.s) value) == 0;
            else
                allZeros = value == null;
            if (! allZeros) {
                break;
            }
        }

        // last reaches 0 only when every name has a null value or a zero s, and then no array is
        // built.
        if (last == 0) {
            return null;
        }

        // The array holds exactly the kept prefix, indexes 0 to last - 1.
        com.android.dx.d.c.e target = new com.android.dx.d.c.e(last);

        // Fills each kept slot in order; a zero s that sits before a non-zero value is kept as it
        // is, because only the tail was trimmed.
        for (int index = 0; index < last; index++) {
            x mc = (x) nameAtIndex(b, index);
            com.android.dx.d.c.a_2 value = (com.android.dx.d.c.a_2) valueOfName(c, mc);
            // A null value inside the kept prefix is replaced by a constant derived from the name
            // itself: toMemberConstant, then toTypeDescriptor, then toConstant.
            if (value == null) {
                com.android.dx.d.d.c td = toTypeDescriptor(toMemberConstant(mc));
                value = toConstant(td);
            }
            setItem(target, index, value);
        }

        // sortTarget runs after every slot is filled, so the array is in its final state before d
        // wraps it.
        sortTarget(target);
        return new com.android.dx.d.c.d(target);
    }

    /**
     * Encodes this item once into a fresh com.android.dx.f.i, keeps the bytes in h and passes
     * their length to a(int); the at argument is not read here.
     */
    @Override
    protected void a(X where, int at) {
        com.android.dx.f.i out = new com.android.dx.f.i();
        // where is converted to a v first, because b(v, a_2) and the item encoders take the v
        // form.
        v w = asDexWriter(where);
        b(w, out);
        // h is what a_(v, a_2) later copies out, so this assignment has to happen before any plain
        // write.
        h = toByteArray(out);
        a(h.length);
    }

   
    /**
     * Writes an optional header annotation, then the four counts, then the four lists; counts and
     * lists go in the same order b, d, e, f, so changing one order without the other pairs a count
     * with the wrong list.
     */
    private void b(v w, com.android.dx.f.a_2 out) {
        // The annotating state is read once and reused for the closing call, so the header and the
        // out.c() call below come as a pair.
        boolean annotates = out.a();

        if (annotates) {
            // Header text joins the result of i() from this object with the text that sourceText
            // gives for the owner a.
            out.a(0, headerText(appendSourceText(appendHeaderText(appendHeaderName(new StringBuilder(), i()), I$ae.d("")), sourceText(this.a)))
            );
        }

        // Each count goes through the static a(v, a_2, String, int) overload, which writes it even
        // when annotations are off.
        a(w, out, I$ae.d(""), namesLength(b));
        a(w, out, I$ae.d(""), tagsLength(d));
        a(w, out, I$ae.d(""), fieldsLength(e));
        a(w, out, I$ae.d(""), methodsLength(f));

        // The list overload writes nothing for an empty list, so an empty section adds only its
        // count from above.
        a(w, out, I$ae.d(""), b);
        a(w, out, I$ae.d(""), d);
        a(w, out, I$ae.d(""), e);
        a(w, out, I$ae.d(""), f);

        if (annotates) {
            // Called only when the header annotation above was written.
            out.c();
        }
    }

   
    /**
     * Writes one count with out.d(size); when out annotates, it first records a message made from
     * the label and the boxed size, so a size of 3 yields out.d(3) plus a note carrying the label
     * text and 3.
     */
    private static void a(v w, com.android.dx.f.a_2 out,
                                  String label, int size) {
        if (out.a()) {
            // formatMessage receives the j$r.G text as its first argument and an array holding the
            // built label and the boxed size.
            out.a(formatMessage(j$r.G(""), new Object[]{labelText(appendLabelSuffix(newBuilderWithLabel(new StringBuilder(), label), j$r.G(""))), boxInt(size)}));
        }

        // Runs whether or not annotations are on, so the byte layout does not depend on the
        // annotating state.
        out.d(size);
    }

   
    /**
     * Encodes each item of a list in index order; at carries a running value from one encodeItem
     * call to the next, starting at 0.
     */
    private static void a(v w, com.android.dx.f.a_2 out,
                                  String suffix, ArrayList<? extends y> items) {
        int sz = listLength(items);
        int at = 0;

        // An empty list returns before the label annotation, so nothing at all is emitted for it.
        if (sz == 0) {
            return;
        }

        if (out.a()) {
            // Label line joins a j$r.G text, the given suffix and a second j$r.G text.
            out.a(0, listLabelText(appendListSuffix(appendListLabel(startListLabel(new StringBuilder(), j$r.G("")), suffix), j$r.G(""))));
        }

        for (int index = 0; index < sz; index++) {
            y item = (y) listItemAt(items, index);
            // The value returned for item k becomes the at passed for item k + 1; with three
            // items, encodeItem gets 0, then its first result, then its second result.
            at = encodeItem(item, w, out, at, index);
        }
    }

    /**
     * In annotating mode the layout is written again through b(v, a_2) so the notes are produced;
     * otherwise the bytes cached by a(X, int) are copied as they are, so that call must already
     * have happened.
     */
    @Override
    public void a_(v w, com.android.dx.f.a_2 out) {
        if (out.a()) {
            b(w, out);
        } else {
            out.a(h);
        }
    }

    // Resolves an encrypted member reference into a call site.
    @SuppressWarnings("all")
    private static Object bootstrap9(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // Turns an encoded text into a method handle: mixes a key into four running values, uses
        // them to unmask the text in place, reads a class name, member name and descriptor from
        // it, looks the member up and returns a ConstantCallSite for it.
        Object unused = null;
        int done = 0;
        Exception failure = null;

        // The loop body runs once: done is set to 2 at the start of the try, so after a caught
        // exception continue only re-tests the condition, leaves the loop and reaches the
        // BootstrapMethodError at the end.
        while (done == 0) {
            MethodHandle target;
            try {
                done = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] keys = new int[4];
                // The first eight chars of key are packed into four ints, two chars each with the
                // higher-index char in the upper 16 bits; a key shorter than eight chars throws
                // inside the try and ends in BootstrapMethodError.
                char[] keyChars = key.toCharArray();
                int key0 = ((keyChars[1] << 16) | (keyChars[0]));
                keys[0] = key0;
                int key1 = ((keyChars[3] << 16) | (keyChars[2]));
                keys[1] = key1;
                int key2 = ((keyChars[5] << 16) | (keyChars[4]));
                keys[2] = key2;
                int key3 = ((keyChars[7] << 16) | (keyChars[6]));
                keys[3] = key3;

                // toCharArray returns a new array, so the in-place unmasking below changes only
                // this copy; chars and source are the same array.
                char[] source = encoded.toCharArray();
                char[] chars = source;
                int length = source.length;

                for (int pos = 0; pos < length; ++pos) {
                    // Every eight chars the four values go through 48 more rounds; they are not
                    // reset between blocks, so each block's mask depends on all rounds before it.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            // Each round adds a shifted mix of one value, one of the four key ints
                            // chosen by round % 4, and the round number to its partner; int
                            // overflow wraps and is part of the result.
                            mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (keys[round % 4] + round);
                            mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (keys[round % 4] + round);
                            mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (keys[round % 4] + round);
                            mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (keys[round % 4] + round);
                        }
                    }

                    // Positions 0 and 4 of each block use the upper 16 bits of mixA, 1 and 5 the
                    // lower 16 of mixB, 2 and 6 the upper 16 of mixC, and 3 and 7 the lower 16 of
                    // mixD.
                    switch (pos % 8) {
                    case 0:
                        chars[pos] = (char)(chars[pos] ^ (char)(mixA >> 16));
                        break;
                    case 1:
                        chars[pos] = (char)(chars[pos] ^ (char)mixB);
                        break;
                    case 2:
                        chars[pos] = (char)(chars[pos] ^ (char)(mixC >> 16));
                        break;
                    case 3:
                        chars[pos] = (char)(chars[pos] ^ (char)mixD);
                        break;
                    case 4:
                        chars[pos] = (char)(chars[pos] ^ (char)(mixA >> 16));
                        break;
                    case 5:
                        chars[pos] = (char)(chars[pos] ^ (char)mixB);
                        break;
                    case 6:
                        chars[pos] = (char)(chars[pos] ^ (char)(mixC >> 16));
                        break;
                    case 7:
                        chars[pos] = (char)(chars[pos] ^ (char)mixD);
                    }
                }

                // Layout after unmasking: chars[0] picks the lookup kind, chars[1] is the class
                // name length n, the class name fills chars 2 to n + 1, and it is loaded with
                // Class.forName.
                Class<?> cls = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // The value 0xb8 selects findStatic and any other value selects findVirtual.
                switch (chars[0]) {
                    case (char)(0xb8):
                        // chars[2 + n] is the member name length m, the name fills 3 + n to 2 + n
                        // + m, and the rest is a descriptor parsed with this class's loader; with
                        // n = 3 and m = 2 the name length sits at index 5, the name at 6 and 7,
                        // and the descriptor starts at 8.
                        found = lookup.findStatic(cls, new String(chars, 3 + chars[1], ((int) chars[2 + chars[1]])), MethodType.fromMethodDescriptorString(new String(chars, 3 + (chars[1] + ((int) chars[2 + chars[1]])), chars.length - (3 + (chars[1] + ((int) chars[2 + chars[1]])))), i.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(cls, new String(chars, 3 + chars[1], ((int) chars[2 + chars[1]])), MethodType.fromMethodDescriptorString(new String(chars, 3 + (chars[1] + ((int) chars[2 + chars[1]])), chars.length - (3 + (chars[1] + ((int) chars[2 + chars[1]])))), i.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type the call site asked for; an
                // impossible conversion throws and ends in BootstrapMethodError.
                target = found.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            // A ConstantCallSite keeps this target for good, so the lookup work is done once per
            // site.
            return new ConstantCallSite(target);
        }

        throw new BootstrapMethodError();
    }


    /**
     * Slot 0 helper of type (Object)boolean, used by c() on b; the first call links the site and
     * every later call reuses the stored cell.
     */
    private static boolean namesEmpty(Object names) {
        CallSiteLinker cell = CallSiteLinker.cells.get(0);
        if (cell == null) {
            try {
                // The bootstrap handle is called with a fresh lookup, a name string, the exact
                // call type and a data string; CallSiteLinker.site checks that the returned site's
                // target has exactly that type.
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), "");

                // keep stores the cell only if the slot is still empty and then re-reads it, so
                // when two threads race, both end up using the first stored cell.
                cell = CallSiteLinker.keep(0, result, null);
            } catch (LinkageError error) {
                // A LinkageError is stored in the slot, so every later call rethrows that same
                // error instead of linking again.
                cell = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static types to match the site type exactly: an Object
            // argument and a boolean result, which is why the result is cast to boolean and the
            // parameter is typed Object.
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            // pass rethrows the caught Throwable as it is, checked or not, so the caller sees the
            // target's own exception.
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 1 caches a MethodHandle, not a CallSite: a static method of this class found by name
     * with the type built by bootstrapType, which is the same type as bootstrap9's.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker cell = CallSiteLinker.cells.get(1);
        if (cell == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodHandle bootstrap = lookup.findStatic(i.class, "", bootstrapType());
                cell = CallSiteLinker.keep(1, bootstrap, null);
            } catch (ReflectiveOperationException ex) {
                // A reflective failure is turned into a matching LinkageError by failure() and
                // stored, so the same error is thrown on every later call.
                cell = CallSiteLinker.keep(1, null, CallSiteLinker.failure(ex));
            } catch (LinkageError err) {
                cell = CallSiteLinker.keep(1, null, err);
            }
        }
        // get() throws the stored error, if any, before returning the handle, so a failed lookup
        // makes every helper that needs this handle fail.
        return (MethodHandle) cell.get();
    }


    /**
     * Type (Lookup, String, MethodType, String) returning Object, the shape expected of the
     * bootstrap method found in slot 1.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }


    /**
     * Call type (Object)boolean, shared by the emptiness checks in slots 0, 2, 3, 4, 47, 50, 54
     * and 58.
     */
    private static MethodType objectToBoolean() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }


    /**
     * Slot 2 helper of type (Object)boolean, used by c() on d.
     */
    private static boolean tagsEmpty(Object tags) {
        CallSiteLinker cell = CallSiteLinker.cells.get(2);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), "");

                cell = CallSiteLinker.keep(2, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(tags);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 3 helper of type (Object)boolean, used by c() on e.
     */
    private static boolean fieldsEmpty(Object fields) {
        CallSiteLinker cell = CallSiteLinker.cells.get(3);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), "");

                cell = CallSiteLinker.keep(3, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(fields);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 4 helper of type (Object)boolean, used by c() on f.
     */
    private static boolean methodsEmpty(Object methods) {
        CallSiteLinker cell = CallSiteLinker.cells.get(4);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), "");

                cell = CallSiteLinker.keep(4, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(methods);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 5 helper of type (Object, Object)boolean, called by a(x, a_2) with b and the name; the
     * caller ignores the boolean.
     */
    private static boolean addToNames(Object list, Object name) {
        CallSiteLinker cell = CallSiteLinker.cells.get(5);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), "");

                cell = CallSiteLinker.keep(5, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(list, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, Object)boolean, used by the add helpers in slots 5, 7, 8, 9, 12 and 13.
     */
    private static MethodType objectPairToBoolean() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }


    /**
     * Slot 6 helper of type (Object, Object, Object)Object, called by a(x, a_2) with c, the name
     * and the value; its result is not used.
     */
    private static Object putValue(Object map, Object name, Object value) {
        CallSiteLinker cell = CallSiteLinker.cells.get(6);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", tripleToObject(), "");

                cell = CallSiteLinker.keep(6, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(map, name, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, Object, Object)Object, used only by slot 6.
     */
    private static MethodType tripleToObject() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }


    /**
     * Slot 7 helper of type (Object, Object)boolean, called by a(x) with d.
     */
    private static boolean addToTags(Object list, Object name) {
        CallSiteLinker cell = CallSiteLinker.cells.get(7);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), "");

                cell = CallSiteLinker.keep(7, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(list, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 8 helper of type (Object, Object)boolean, called by a(z) with e.
     */
    private static boolean addToFields(Object list, Object field) {
        CallSiteLinker cell = CallSiteLinker.cells.get(8);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), "");

                cell = CallSiteLinker.keep(8, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(list, field);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 9 helper of type (Object, Object)boolean, called by b(z) with f.
     */
    private static boolean addToMethods(Object list, Object method) {
        CallSiteLinker cell = CallSiteLinker.cells.get(9);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), "");

                cell = CallSiteLinker.keep(9, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(list, method);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 10 helper of type (Object)int; d() adds its result for e to the one from slot 11 to
     * size the new list.
     */
    private static int fieldCount(Object fields) {
        CallSiteLinker cell = CallSiteLinker.cells.get(10);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(10, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            // The cast to int makes the call's return type int, matching the site's (Object)int
            // type exactly.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(fields);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)int, shared by the count helpers in slots 10, 11, 15, 23, 31, 39, 62, 64,
     * 82 to 85 and 91.
     */
    private static MethodType objectToInt() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }


    /**
     * Slot 11 helper of type (Object)int, called by d() with f.
     */
    private static int methodCount(Object methods) {
        CallSiteLinker cell = CallSiteLinker.cells.get(11);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(11, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(methods);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 12 helper of type (Object, Object)boolean, called by d() with the new list and e,
     * before slot 13 adds f.
     */
    private static boolean addAllFields(Object list, Object fields) {
        CallSiteLinker cell = CallSiteLinker.cells.get(12);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), "");

                cell = CallSiteLinker.keep(12, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(list, fields);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 13 helper of type (Object, Object)boolean, called by d() with the new list and f.
     */
    private static boolean addAllMethods(Object list, Object methods) {
        CallSiteLinker cell = CallSiteLinker.cells.get(13);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), "");

                cell = CallSiteLinker.keep(13, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(list, methods);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 14 helper of type (Object)PrintWriter, called once per dump with the caller's Writer.
     */
    private static PrintWriter toPrintWriter(Object out) {
        CallSiteLinker cell = CallSiteLinker.cells.get(14);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPrintWriter(), "");

                cell = CallSiteLinker.keep(14, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return (PrintWriter) ((CallSite) cell.get()).getTarget().invokeExact(out);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)PrintWriter, used only by slot 14.
     */
    private static MethodType objectToPrintWriter() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(PrintWriter.class, parameters);
    }


    /**
     * Slot 15 helper of type (Object)int; its result bounds the dump loop over b.
     */
    private static int namesCount(Object names) {
        CallSiteLinker cell = CallSiteLinker.cells.get(15);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(15, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 16 helper of type (Object, Object)void, called with pw and one finished line of the b
     * section.
     */
    private static void printName(Object pw, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(16);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), "");

                cell = CallSiteLinker.keep(16, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(16, null, error);
            }
        }
        // Called as a statement, so the call's return type is void, matching the (Object,
        // Object)void site type.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(pw, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, Object)void, used by the print and write helpers in slots 16, 24, 32, 40,
     * 49, 53, 57 and 61.
     */
    private static MethodType objectPairToVoid() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }


    /**
     * Slot 17 helper of type (Object)String, turning the builder for one b line into the text
     * printed by slot 16.
     */
    private static String namesText(Object builder) {
        CallSiteLinker cell = CallSiteLinker.cells.get(17);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), "");

                cell = CallSiteLinker.keep(17, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)String, used by the text helpers in slots 17, 25, 33, 41, 77, 81, 87 and
     * 92.
     */
    private static MethodType objectToString() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }


    /**
     * Slot 18 helper of type (Object, Object)StringBuilder; in the b dump it receives the builder
     * and the element read at the current index.
     */
    private static StringBuilder appendObject(Object builder, Object name) {
        CallSiteLinker cell = CallSiteLinker.cells.get(18);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(18, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, Object)StringBuilder, used by every two-argument builder step in the
     * file.
     */
    private static MethodType objectPairToBuilder() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }


    /**
     * Slot 19 helper of type (Object, Object)StringBuilder; in the b dump it adds the label that
     * sits between the index and the element.
     */
    private static StringBuilder appendText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(19);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(19, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 20 helper of type (Object, int)StringBuilder; the index goes in as an int so it matches
     * the site's int parameter.
     */
    private static StringBuilder appendIndex(Object builder, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(20);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBuilder(), "");

                cell = CallSiteLinker.keep(20, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, int)StringBuilder, used by the index steps in slots 20, 28, 35 and 43.
     */
    private static MethodType objectIntToBuilder() {
        Class<?>[] parameters = {Object.class, Integer.TYPE};
        return MethodType.methodType(StringBuilder.class, parameters);
    }


    /**
     * Slot 21 helper of type (Object, Object)StringBuilder; it is the first step applied to the
     * new builder for a b line.
     */
    private static StringBuilder startText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(21);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(21, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 22 helper of type (Object, int)Object; the dump passes b and the loop index.
     */
    private static Object nameAt(Object list, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(22);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), "");

                cell = CallSiteLinker.keep(22, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, int)Object, used by the element reads in slots 22, 30, 38, 46, 65, 68 and
     * 97.
     */
    private static MethodType objectIntToObject() {
        Class<?>[] parameters = {Object.class, Integer.TYPE};
        return MethodType.methodType(Object.class, parameters);
    }


    /**
     * Slot 23 helper of type (Object)int; its result bounds the dump loop over d.
     */
    private static int tagCount(Object tags) {
        CallSiteLinker cell = CallSiteLinker.cells.get(23);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(23, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(tags);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 24 helper of type (Object, Object)void, writing one finished line of the d section to
     * pw.
     */
    private static void printTag(Object pw, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(24);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), "");

                cell = CallSiteLinker.keep(24, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(pw, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 25 helper of type (Object)String for the d lines.
     */
    private static String tagsText(Object builder) {
        CallSiteLinker cell = CallSiteLinker.cells.get(25);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), "");

                cell = CallSiteLinker.keep(25, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 26 helper of type (Object, Object)StringBuilder; in the d dump it receives the element
     * read by slot 30.
     */
    private static StringBuilder appendTagObject(Object builder, Object name) {
        CallSiteLinker cell = CallSiteLinker.cells.get(26);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(26, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 27 helper of type (Object, Object)StringBuilder, adding the label between index and
     * element in a d line.
     */
    private static StringBuilder appendTagText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(27);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(27, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 28 helper of type (Object, int)StringBuilder, adding the index to a d line.
     */
    private static StringBuilder appendTagIndex(Object builder, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(28);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBuilder(), "");

                cell = CallSiteLinker.keep(28, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 29 helper of type (Object, Object)StringBuilder, the first step on the new builder for
     * a d line.
     */
    private static StringBuilder startTagText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(29);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(29, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 30 helper of type (Object, int)Object; the dump passes d and the loop index.
     */
    private static Object tagAt(Object list, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(30);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), "");

                cell = CallSiteLinker.keep(30, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 31 helper of type (Object)int; its result bounds the dump loop over e.
     */
    private static int fieldsSize(Object fields) {
        CallSiteLinker cell = CallSiteLinker.cells.get(31);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(31, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(fields);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 32 helper of type (Object, Object)void, writing the header line printed before each e
     * entry.
     */
    private static void printFieldHeader(Object pw, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(32);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), "");

                cell = CallSiteLinker.keep(32, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(32, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(pw, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 33 helper of type (Object)String for the header line of an e entry.
     */
    private static String fieldHeaderText(Object builder) {
        CallSiteLinker cell = CallSiteLinker.cells.get(33);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), "");

                cell = CallSiteLinker.keep(33, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 34 helper of type (Object, Object)StringBuilder, adding the closing label of an e
     * header line.
     */
    private static StringBuilder appendFieldText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(34);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(34, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 35 helper of type (Object, int)StringBuilder, adding the index to an e header line.
     */
    private static StringBuilder appendFieldIndex(Object builder, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(35);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBuilder(), "");

                cell = CallSiteLinker.keep(35, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(35, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 36 helper of type (Object, Object)StringBuilder, the first step on the new builder for
     * an e header line.
     */
    private static StringBuilder startFieldText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(36);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(36, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(36, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 37 helper of type (Object, Object, boolean)void, called with one e entry, pw and the
     * verbose flag from the dump.
     */
    private static void writeFieldTo(Object field, Object writer, boolean verbose) {
        CallSiteLinker cell = CallSiteLinker.cells.get(37);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairBoolToVoid(), "");

                cell = CallSiteLinker.keep(37, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(37, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(field, writer, verbose);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, Object, boolean)void, used by slots 37 and 45.
     */
    private static MethodType objectPairBoolToVoid() {
        Class<?>[] parameters = {Object.class, Object.class, Boolean.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }


    /**
     * Slot 38 helper of type (Object, int)Object; the dump passes e and the loop index and casts
     * the result to z.
     */
    private static Object fieldAt(Object list, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(38);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), "");

                cell = CallSiteLinker.keep(38, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(38, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 39 helper of type (Object)int; its result bounds the dump loop over f.
     */
    private static int methodsSize(Object methods) {
        CallSiteLinker cell = CallSiteLinker.cells.get(39);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(39, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(39, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(methods);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 40 helper of type (Object, Object)void, writing the header line printed before each f
     * entry.
     */
    private static void printMethodHeader(Object pw, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(40);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), "");

                cell = CallSiteLinker.keep(40, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(40, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(pw, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 41 helper of type (Object)String for the header line of an f entry.
     */
    private static String methodHeaderText(Object builder) {
        CallSiteLinker cell = CallSiteLinker.cells.get(41);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), "");

                cell = CallSiteLinker.keep(41, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 42 helper of type (Object, Object)StringBuilder, adding the closing label of an f
     * header line.
     */
    private static StringBuilder appendMethodText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(42);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(42, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(42, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 43 helper of type (Object, int)StringBuilder, adding the index to an f header line.
     */
    private static StringBuilder appendMethodIndex(Object builder, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(43);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBuilder(), "");

                cell = CallSiteLinker.keep(43, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(43, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 44 helper of type (Object, Object)StringBuilder, the first step on the new builder for
     * an f header line.
     */
    private static StringBuilder startMethodText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(44);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(44, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 45 helper of type (Object, Object, boolean)void, called with one f entry, pw and the
     * verbose flag.
     */
    private static void writeMethodTo(Object method, Object writer, boolean verbose) {
        CallSiteLinker cell = CallSiteLinker.cells.get(45);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairBoolToVoid(), "");

                cell = CallSiteLinker.keep(45, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(45, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(method, writer, verbose);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 46 helper of type (Object, int)Object; the dump passes f and the loop index and casts
     * the result to z.
     */
    private static Object methodAt(Object list, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(46);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), "");

                cell = CallSiteLinker.keep(46, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(46, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 47 helper of type (Object)boolean; a(v) skips the b section when it returns true, and
     * it has its own slot apart from slot 0, which c() uses on the same list.
     */
    private static boolean namesIsEmpty(Object names) {
        CallSiteLinker cell = CallSiteLinker.cells.get(47);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), "");

                cell = CallSiteLinker.keep(47, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(47, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 48 helper of type (Object)Iterator; a(v) asks for it right after e(), so the iteration
     * sees b after j() has run the sortNames step on it.
     */
    private static Iterator namesIterator(Object names) {
        CallSiteLinker cell = CallSiteLinker.cells.get(48);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIterator(), "");

                cell = CallSiteLinker.keep(48, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(48, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)Iterator, used by the iterator helpers in slots 48, 52, 56 and 60.
     */
    private static MethodType objectToIterator() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }


    /**
     * Slot 49 helper of type (Object, Object)void, called by a(v) with one name and the output
     * object.
     */
    private static void writeName(Object name, Object out) {
        CallSiteLinker cell = CallSiteLinker.cells.get(49);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), "");

                cell = CallSiteLinker.keep(49, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(49, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(name, out);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 50 helper of type (Object)boolean; a(v) skips the d section when it returns true.
     */
    private static boolean tagsIsEmpty(Object tags) {
        CallSiteLinker cell = CallSiteLinker.cells.get(50);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), "");

                cell = CallSiteLinker.keep(50, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(50, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(tags);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 51 helper of type (Object)void, applied to d in place before a(v) iterates it.
     */
    private static void sortTags(Object tags) {
        CallSiteLinker cell = CallSiteLinker.cells.get(51);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), "");

                cell = CallSiteLinker.keep(51, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(51, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(tags);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)void, used by the in-place steps in slots 51, 55, 59, 63 and 74.
     */
    private static MethodType objectToVoid() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }


    /**
     * Slot 52 helper of type (Object)Iterator, created after slot 51 has run on d.
     */
    private static Iterator tagsIterator(Object tags) {
        CallSiteLinker cell = CallSiteLinker.cells.get(52);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIterator(), "");

                cell = CallSiteLinker.keep(52, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(52, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(tags);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 53 helper of type (Object, Object)void, called by a(v) with one entry of d and the
     * output object.
     */
    private static void writeTag(Object tag, Object out) {
        CallSiteLinker cell = CallSiteLinker.cells.get(53);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), "");

                cell = CallSiteLinker.keep(53, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(53, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(tag, out);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 54 helper of type (Object)boolean; a(v) skips the e section when it returns true.
     */
    private static boolean fieldsIsEmpty(Object fields) {
        CallSiteLinker cell = CallSiteLinker.cells.get(54);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), "");

                cell = CallSiteLinker.keep(54, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(54, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(fields);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 55 helper of type (Object)void, applied to e in place on each a(v) call before
     * iterating.
     */
    private static void sortFields(Object fields) {
        CallSiteLinker cell = CallSiteLinker.cells.get(55);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), "");

                cell = CallSiteLinker.keep(55, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(55, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(fields);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 56 helper of type (Object)Iterator over e, created after slot 55 has run.
     */
    private static Iterator fieldsIterator(Object fields) {
        CallSiteLinker cell = CallSiteLinker.cells.get(56);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIterator(), "");

                cell = CallSiteLinker.keep(56, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(56, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(fields);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 57 helper of type (Object, Object)void, called by a(v) with one entry of e and the
     * output object.
     */
    private static void writeFieldEntry(Object field, Object out) {
        CallSiteLinker cell = CallSiteLinker.cells.get(57);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), "");

                cell = CallSiteLinker.keep(57, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(57, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(field, out);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 58 helper of type (Object)boolean; a(v) skips the f section when it returns true.
     */
    private static boolean methodsIsEmpty(Object methods) {
        CallSiteLinker cell = CallSiteLinker.cells.get(58);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), "");

                cell = CallSiteLinker.keep(58, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(58, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(methods);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 59 helper of type (Object)void, applied to f in place on each a(v) call before
     * iterating.
     */
    private static void sortMethods(Object methods) {
        CallSiteLinker cell = CallSiteLinker.cells.get(59);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), "");

                cell = CallSiteLinker.keep(59, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(59, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(methods);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 60 helper of type (Object)Iterator over f, created after slot 59 has run.
     */
    private static Iterator methodsIterator(Object methods) {
        CallSiteLinker cell = CallSiteLinker.cells.get(60);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIterator(), "");

                cell = CallSiteLinker.keep(60, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(60, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(methods);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 61 helper of type (Object, Object)void, called by a(v) with one entry of f and the
     * output object.
     */
    private static void writeMethodEntry(Object method, Object out) {
        CallSiteLinker cell = CallSiteLinker.cells.get(61);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), "");

                cell = CallSiteLinker.keep(61, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(61, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(method, out);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 62 helper of type (Object)int; e() runs j() only when this returns a value other than
     * 0.
     */
    private static int namesSize(Object names) {
        CallSiteLinker cell = CallSiteLinker.cells.get(62);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(62, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(62, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 63 helper of type (Object)void, applied to b at the start of j(), before the tail of b
     * is scanned.
     */
    private static void sortNames(Object names) {
        CallSiteLinker cell = CallSiteLinker.cells.get(63);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), "");

                cell = CallSiteLinker.keep(63, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(63, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 64 helper of type (Object)int; its result is the starting value of last in j()'s
     * backward scan.
     */
    private static int namesTotal(Object names) {
        CallSiteLinker cell = CallSiteLinker.cells.get(64);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(64, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(64, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 65 helper of type (Object, int)Object; the backward scan passes last - 1, so the first
     * read is the final element.
     */
    private static Object nameAtReverse(Object list, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(65);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), "");

                cell = CallSiteLinker.keep(65, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(65, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 66 helper of type (Object, Object)Object; the backward scan passes c and the name, and
     * a null result counts as missing.
     */
    private static Object valueFor(Object map, Object name) {
        CallSiteLinker cell = CallSiteLinker.cells.get(66);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToObject(), "");

                cell = CallSiteLinker.keep(66, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(66, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(map, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, Object)Object, used by the map reads in slots 66 and 69.
     */
    private static MethodType objectPairToObject() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }


    /**
     * Slot 67 helper of type (Object)long, called only for s values; a result of 0 marks the entry
     * as trimmable.
     */
    private static long literalLongValue(Object value) {
        CallSiteLinker cell = CallSiteLinker.cells.get(67);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLong(), "");

                cell = CallSiteLinker.keep(67, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(67, null, error);
            }
        }
        try {
            // The cast to long fixes the call's return type as long, matching the site type so the
            // value can be compared with 0 as a long.
            return (long) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)long, used only by slot 67.
     */
    private static MethodType objectToLong() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Long.TYPE, parameters);
    }


    /**
     * Slot 68 helper of type (Object, int)Object; j()'s fill loop reads b with it from index 0
     * upward.
     */
    private static Object nameAtIndex(Object list, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(68);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), "");

                cell = CallSiteLinker.keep(68, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(68, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 69 helper of type (Object, Object)Object; the fill loop passes c and the name and
     * replaces a null result with a derived constant.
     */
    private static Object valueOfName(Object map, Object name) {
        CallSiteLinker cell = CallSiteLinker.cells.get(69);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToObject(), "");

                cell = CallSiteLinker.keep(69, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(69, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(map, name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 70 helper of type (Object)a_2, the last step that turns a name into the value placed in
     * the array when no value was stored.
     */
    private static com.android.dx.d.c.a_2 toConstant(Object td) {
        CallSiteLinker cell = CallSiteLinker.cells.get(70);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToConstant(), "");

                cell = CallSiteLinker.keep(70, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(70, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(td);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)a_2, used only by slot 70.
     */
    private static MethodType objectToConstant() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }


    /**
     * Slot 71 helper of type (Object)com.android.dx.d.d.c, fed the result of slot 72 and feeding
     * slot 70.
     */
    private static com.android.dx.d.d.c toTypeDescriptor(Object mc) {
        CallSiteLinker cell = CallSiteLinker.cells.get(71);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptor(), "");

                cell = CallSiteLinker.keep(71, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(71, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cell.get()).getTarget().invokeExact(mc);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)com.android.dx.d.d.c, used only by slot 71.
     */
    private static MethodType objectToTypeDescriptor() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }


    /**
     * Slot 72 helper of type (Object)com.android.dx.d.c.l, the first of the three steps that
     * derive a value from a name with none stored.
     */
    private static com.android.dx.d.c.l toMemberConstant(Object name) {
        CallSiteLinker cell = CallSiteLinker.cells.get(72);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToMemberConstant(), "");

                cell = CallSiteLinker.keep(72, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(72, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.l) ((CallSite) cell.get()).getTarget().invokeExact(name);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)com.android.dx.d.c.l, used only by slot 72.
     */
    private static MethodType objectToMemberConstant() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.l.class, parameters);
    }


    /**
     * Slot 73 helper of type (Object, int, Object)void; j() calls it for each index from 0 to last
     * - 1 with the chosen value.
     */
    private static void setItem(Object target, int index, Object value) {
        CallSiteLinker cell = CallSiteLinker.cells.get(73);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToVoid(), "");

                cell = CallSiteLinker.keep(73, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(73, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(target, index, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, int, Object)void, used only by slot 73.
     */
    private static MethodType objectIntObjectToVoid() {
        Class<?>[] parameters = {Object.class, Integer.TYPE, Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }


    /**
     * Slot 74 helper of type (Object)void, applied to the filled array once, just before it is
     * wrapped in d.
     */
    private static void sortTarget(Object target) {
        CallSiteLinker cell = CallSiteLinker.cells.get(74);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), "");

                cell = CallSiteLinker.keep(74, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(74, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 75 helper of type (Object)v, used by a(X, int) to get the v form of its X argument.
     */
    private static v asDexWriter(Object item) {
        CallSiteLinker cell = CallSiteLinker.cells.get(75);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDexWriter(), "");

                cell = CallSiteLinker.keep(75, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(75, null, error);
            }
        }
        try {
            return (v) ((CallSite) cell.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)v, used only by slot 75.
     */
    private static MethodType objectToDexWriter() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(v.class, parameters);
    }


    /**
     * Slot 76 helper of type (Object)byte[]; its result becomes h, and its length is what a(X,
     * int) passes to a(int).
     */
    private static byte[] toByteArray(Object out) {
        CallSiteLinker cell = CallSiteLinker.cells.get(76);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToByteArray(), "");

                cell = CallSiteLinker.keep(76, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(76, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(out);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object)byte[], used only by slot 76.
     */
    private static MethodType objectToByteArray() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }


    /**
     * Slot 77 helper of type (Object)String, giving the header text written at offset 0 when
     * annotating.
     */
    private static String headerText(Object builder) {
        CallSiteLinker cell = CallSiteLinker.cells.get(77);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), "");

                cell = CallSiteLinker.keep(77, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(77, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 78 helper of type (Object, Object)StringBuilder; it adds the owner's text from slot 81
     * as the last part of the header.
     */
    private static StringBuilder appendSourceText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(78);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(78, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(78, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 79 helper of type (Object, Object)StringBuilder, adding the label between the i() text
     * and the owner's text.
     */
    private static StringBuilder appendHeaderText(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(79);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(79, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(79, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 80 helper of type (Object, Object)StringBuilder, the first step on the header builder,
     * receiving the result of i().
     */
    private static StringBuilder appendHeaderName(Object builder, Object item) {
        CallSiteLinker cell = CallSiteLinker.cells.get(80);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(80, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(80, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, item);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 81 helper of type (Object)String, called with the owner a when the header is built.
     */
    private static String sourceText(Object owner) {
        CallSiteLinker cell = CallSiteLinker.cells.get(81);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), "");

                cell = CallSiteLinker.keep(81, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(81, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 82 helper of type (Object)int, giving the count of b written first in the encoding.
     */
    private static int namesLength(Object names) {
        CallSiteLinker cell = CallSiteLinker.cells.get(82);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(82, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(82, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 83 helper of type (Object)int, giving the count of d written second.
     */
    private static int tagsLength(Object tags) {
        CallSiteLinker cell = CallSiteLinker.cells.get(83);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(83, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(83, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(tags);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 84 helper of type (Object)int, giving the count of e written third.
     */
    private static int fieldsLength(Object fields) {
        CallSiteLinker cell = CallSiteLinker.cells.get(84);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(84, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(84, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(fields);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 85 helper of type (Object)int, giving the count of f written fourth.
     */
    private static int methodsLength(Object methods) {
        CallSiteLinker cell = CallSiteLinker.cells.get(85);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(85, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(85, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(methods);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 86 helper of type (Object, Object[])String; args stays an Object[] so the call type
     * matches the site exactly instead of being spread as varargs.
     */
    private static String formatMessage(Object format, Object[] args) {
        CallSiteLinker cell = CallSiteLinker.cells.get(86);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectArrayToString(), "");

                cell = CallSiteLinker.keep(86, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(86, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(format, args);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, Object[])String, used only by slot 86.
     */
    private static MethodType objectArrayToString() {
        Class<?>[] parameters = {Object.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }


    /**
     * Slot 87 helper of type (Object)String, finishing the label text used in a count annotation.
     */
    private static String labelText(Object builder) {
        CallSiteLinker cell = CallSiteLinker.cells.get(87);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), "");

                cell = CallSiteLinker.keep(87, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(87, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 88 helper of type (Object, Object)StringBuilder, adding the j$r.G text after the label.
     */
    private static StringBuilder appendLabelSuffix(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(88);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(88, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(88, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 89 helper of type (Object, Object)StringBuilder, the first step on the count-annotation
     * builder, receiving the caller's label.
     */
    private static StringBuilder newBuilderWithLabel(Object builder, Object label) {
        CallSiteLinker cell = CallSiteLinker.cells.get(89);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(89, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(89, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 90 helper of type (int)Integer, giving the boxed size placed in the formatMessage
     * argument array.
     */
    private static Integer boxInt(int value) {
        CallSiteLinker cell = CallSiteLinker.cells.get(90);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intToInteger(), "");

                cell = CallSiteLinker.keep(90, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(90, null, error);
            }
        }
        try {
            // The int goes in unboxed and the result is cast to Integer, so the call type is
            // (int)Integer and matches intToInteger exactly.
            return (Integer) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (int)Integer, used only by slot 90.
     */
    private static MethodType intToInteger() {
        Class<?>[] parameters = {Integer.TYPE};
        return MethodType.methodType(Integer.class, parameters);
    }


    /**
     * Slot 91 helper of type (Object)int, giving sz for the list encoder; a result of 0 ends that
     * encoder before any output.
     */
    private static int listLength(Object items) {
        CallSiteLinker cell = CallSiteLinker.cells.get(91);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), "");

                cell = CallSiteLinker.keep(91, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(91, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(items);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 92 helper of type (Object)String, finishing the label line written at offset 0 before a
     * non-empty list.
     */
    private static String listLabelText(Object builder) {
        CallSiteLinker cell = CallSiteLinker.cells.get(92);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), "");

                cell = CallSiteLinker.keep(92, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(92, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 93 helper of type (Object, Object)StringBuilder, adding the closing j$r.G text of a
     * list label.
     */
    private static StringBuilder appendListSuffix(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(93);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(93, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(93, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 94 helper of type (Object, Object)StringBuilder, adding the caller's suffix to a list
     * label.
     */
    private static StringBuilder appendListLabel(Object builder, Object label) {
        CallSiteLinker cell = CallSiteLinker.cells.get(94);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(94, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(94, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, label);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 95 helper of type (Object, Object)StringBuilder, the first step on the list-label
     * builder.
     */
    private static StringBuilder startListLabel(Object builder, Object text) {
        CallSiteLinker cell = CallSiteLinker.cells.get(95);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), "");

                cell = CallSiteLinker.keep(95, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(95, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Slot 96 helper of type (Object, Object, Object, int, int)int, encoding one list item; at and
     * index go in as ints and the returned int becomes the next at.
     */
    private static int encodeItem(Object item, Object w, Object out, int at, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(96);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", encodeSignature(), "");

                cell = CallSiteLinker.keep(96, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(96, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(item, w, out, at, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Call type (Object, Object, Object, int, int)int, used only by slot 96.
     */
    private static MethodType encodeSignature() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, parameters);
    }


    /**
     * Slot 97 helper of type (Object, int)Object, reading the item at index for the list encoder;
     * 97 is the highest slot, the last that fits the 98-entry array.
     */
    private static Object listItemAt(Object list, int index) {
        CallSiteLinker cell = CallSiteLinker.cells.get(97);
        if (cell == null) {
            try {
                Object result = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), "");

                cell = CallSiteLinker.keep(97, result, null);
            } catch (LinkageError error) {
                cell = CallSiteLinker.keep(97, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.<RuntimeException>pass(thrown);
        }
    }


    /**
     * Holds one linked result or one LinkageError per slot; cells is shared by every helper, so
     * each helper must use its own index below 98, and a new helper needs a new index or a larger
     * array.
     */
    private static final class CallSiteLinker {
        /**
         * An index reused by two helpers would make the second one get the first one's site, whose
         * type differs and would fail invokeExact.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(98);
        /**
         * Either a CallSite or, for slot 1, the bootstrap MethodHandle; null when linking failed.
         */
        final Object value;
        /**
         * Non-null only when linking failed; it is then thrown on every get().
         */
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, and the re-read returns whatever the slot now
         * holds, so a cell built by a thread that lost the race is dropped.
         */
        static CallSiteLinker keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return CallSiteLinker.cells.get(index);
        }

        /**
         * Throws the stored error on each call, so a failed link is reported again every time
         * instead of being retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return this.value;
        }

        /**
         * args is the lookup, name, call type and data string, in that order, so args[2] is the
         * MethodType the caller asked for.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            Object result;
            try {
                result = bootstrap.invokeWithArguments(args);
                // A bootstrap result that is not a CallSite is rejected here; the
                // ClassCastException becomes a BootstrapMethodError below.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }

                CallSite site = (CallSite) result;
                // The site's target must have exactly the requested type, because the helpers call
                // it with invokeExact; a mismatch ends as BootstrapMethodError.
                if (!site.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Any other Throwable is wrapped in BootstrapMethodError, which is a LinkageError,
                // so the helpers store it in the slot as well.
                throw new BootstrapMethodError(thrown);
            }

            return result;
        }

        /**
         * Calls a bootstrap that takes a Lookup first and at least two parameters, then passes its
         * result through an identity handle of the class in args[2], which checks and casts the
         * value to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            Object result;
            try {
                // A bootstrap with fewer than two parameters or a first parameter other than
                // Lookup fails before it is called.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                MethodHandle identity = MethodHandles.identity((Class<?>) args[2]);
                Object constant = bootstrap.invokeWithArguments(args);
                result = identity.invoke(constant);
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }

            return result;
        }

        /**
         * Turns a reflective failure into the LinkageError of the matching kind:
         * IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or IncompatibleClassChangeError
         * for any other kind.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            // When the failure was caused by a LinkageError, that cause is returned as is instead
            // of building a new error.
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

                // The new error's cause is the exception's own cause when there is one, otherwise
                // the exception itself.
                error.initCause(ex.getCause() == null ? ex : ex.getCause());
                return error;
            }
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
