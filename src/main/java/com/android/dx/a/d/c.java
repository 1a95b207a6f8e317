/*
 * Reads a count of entries from a class file source, then, on first demand, translates each entry
 * in turn into a fixed-size list and records the offset just past the last one. The constructor
 * reads the count and sizes the list; getEntries and getNextRegister both run the translation once
 * through ensureTranslated and then return cached results. Each step of reading, translating,
 * storing and building listener text goes through a private static helper that links one call site
 * on first use, keeps the linked site or its linkage error in a shared atomic cell, and invokes
 * the site's target. A listener has to be attached before the first getter call to receive
 * progress, because translation runs only once.
 */
package com.android.dx.a.d;

/**
 * Reads a counted list of entries, translating each one in turn and
 * reporting progress to an optional listener.
 */
public final class c {
    /**
     * Read twice: once in the constructor to get the entry count, and again during translation for
     * the listener reader and for each entry.
     */
    private final com.android.dx.classfile.reader.ClassFileReader source;
    /**
     * Passed unchanged to every translateEntry call; this class never reads or changes it.
     */
    private final int startRegister;
    /**
     * Offset of the two-byte count; translation starts reading entries at registerBase + 2.
     */
    private final int registerBase;
    private final b translator;
    /**
     * Sized once from the count read in the constructor; translate fills index i with the result
     * for entry i.
     */
    private final com.android.dx.a.e.l entries;
    /**
     * Holds -1 until translate finishes and then the offset past the last entry, so it also serves
     * as the "already translated" flag.
     */
    private int endRegister;
    /**
     * Not final and may stay null; every listener call in translate is guarded by a null check.
     */
    private com.android.dx.a.e.k listener;

    /**
     * Constructs an instance.
     *
     * @param source {@code non-null;} source to read the entries from
     * @param startRegister value passed on to the entry translator
     * @param registerBase the offset of the entry count
     * @param translator {@code non-null;} entry translator
     */
    public c(com.android.dx.classfile.reader.ClassFileReader source, int startRegister, int registerBase,
                           b translator) {
        // Both null checks run before the source is read, so a null argument fails here and never
        // reaches the count lookup on the next lines.
        if (source == null) {
            throw new NullPointerException(m$l.Q(""));
        }

        if (translator == null) {
            throw new NullPointerException(m$l.Q(""));
        }

        // The count is read eagerly, so a source that cannot yield it fails at construction rather
        // than at the first getter; the value read is used as the list length.
        int byteCount = entryCount(toSlice(source), registerBase);
        this.source = source;
        this.startRegister = startRegister;
        this.registerBase = registerBase;
        this.translator = translator;
        // The list has exactly one slot per counted entry, and translate fills every slot in order
        // when it succeeds.
        this.entries = new com.android.dx.a.e.l(byteCount);
        // A negative value makes the first getter call run translate.
        this.endRegister = -1;
    }

    /**
     * Attaches a translator listener.
     *
     * @param listener {@code null-ok;} translation listener
     */
    public void setListener(com.android.dx.a.e.k listener) {
        this.listener = listener;
    }

    /**
     * Gets the offset just past the last translated entry.
     *
     * @return the end offset
     */
    public int getNextRegister() {
        // The first call runs the whole translation; later calls return the stored offset with no
        // further reading.
        ensureTranslated();
        return endRegister;
    }

    /**
     * Returns the translated entries of this instance.
     *
     * @return {@code non-null;} the translated list
     */
    public com.android.dx.a.e.l getEntries() {
        // Runs the same one-time translation as getNextRegister, so either getter alone fills both
        // the list and the end offset.
        ensureTranslated();
        return entries;
    }

    /**
     * Translates this instance, if it isn't translated already.
     */
    private void ensureTranslated() {
        // If translate throws, endRegister is still -1, so the next getter call runs translate
        // again from the first entry and writes over the same slots.
        if (endRegister < 0) {
            translate();
        }
    }

    /**
     * Translates this instance from its input into {@link #entries}.
     */
    private void translate() {
        // The loop bound comes from the list built in the constructor, not from a second read of
        // the source.
        int instructionCount = sizeOf(entries);
        // For example, with registerBase 10 the count occupies offsets 10 and 11, and the first
        // entry is read at offset 12.
        int entryBase = registerBase + 2; // Skip over the two-byte count.
        // The reader is only handed to listener calls; entries are translated from source itself.
        com.android.dx.f.e reader = readerOf(source);

        // The first listener report covers the two bytes of the count at registerBase and includes
        // the entry count in its text.
        if (listener != null) {
            listener.a(reader, registerBase,
                    2, toText(append(appendChunk(new StringBuilder(), o$o.c("")), indexText(instructionCount))));
        }

        // With a count of zero the loop body never runs, and endRegister becomes registerBase + 2.
        for(int i = 0; i < instructionCount; i++) {
            try {
                // Before each entry the listener gets a zero-length report at the entry's start
                // offset, and then a call with 1, which the matching -1 call after the entry
                // balances.
                if (listener != null) {
                    listener.a(reader,
                                   entryBase, 0, toTextA(appendPart(appendIndex(appendLabel(new StringBuilder(), o$o.c("")), i),
                                                            o$o.c(""))));
                    listener.a(1);
                }

                // The translator reads the entry at entryBase and returns a result whose a() gives
                // the size it used.
                com.android.dx.a.e.a_2 result = translateEntry(translator, source, startRegister,
                        entryBase, listener);
                // Offsets build up across entries: starting at 12, entries of size 3 and 5 move
                // entryBase to 15 and then to 20.
                entryBase += result.a();

                // Stored at the loop index, so list order follows the order of entries in the
                // source.
                storeEntry(entries,  i, result);

                // The -1 call here pairs with the 1 call before translation; it is skipped when
                // translation throws, so the listener sees no closing call for a failed entry.
                if (listener != null) {
                    // After the -1 call, the listener gets a zero-length report at the offset just
                    // past the entry just translated.
                    listener.a(-1);
                    listener.a(reader, entryBase, 0,
                                   toTextB(appendEnd(appendNumber(appendCount(new StringBuilder(), o$o.c("")), i),
                                                         o$o.c(""))));
                }
            } catch (com.android.dx.a.e.j ex) {
                // An exception that already has the translation type gets text naming the entry
                // index added and is rethrown as the same object.
                reportError(ex,
                                toTextC(appendStart(appendIndexBlock(appendBlock(new StringBuilder(), o$o.c("")), i),
                                                         o$o.c(""))));
                throw ex;
            } catch (RuntimeException ex) {
                // Any other runtime exception is wrapped in the translation exception type, so
                // callers of the getters only need to catch that one type; the index text goes on
                // the wrapper.
                com.android.dx.a.e.j te = new com.android.dx.a.e.j(ex);
                reportFailure(te,
                                  toTextD(appendTail(appendOffset(appendDone(new StringBuilder(), o$o.c("")), i),
                                                         o$o.c(""))));
                throw te;
            }
        }

        // Set only after every entry has succeeded, so a failed run leaves endRegister at -1 and
        // the translation runs again on the next call.
        endRegister = entryBase;
    }


    /**
     * Bootstrap method that links each call site to a static or virtual method.
     */
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, String name, java.lang.invoke.MethodType type,
            java.lang.String nameAndType)
    {
        // Links one call site from the name and the string argument: it turns the string into a
        // class name, a member name and a descriptor, looks up the method and wraps it in a
        // constant call site.
        Object ret = null;
        boolean done = false;
        Exception ex = null;

        // The loop runs once, because done is set true at the start of the try; an exception is
        // kept in ex and stops nothing until the check after the loop.
        while(!done) {
            try {
                done = true;

                // begin decryption

                int key0 = 0, key1 = 0, key2 = 0, key3 = 0;

                // Four ints, each made from two characters of name with the odd-indexed character
                // in the high 16 bits, so name needs at least eight characters or the indexing
                // throws.
                int keyBytes[] = new int[4];

                char keyChars[] = name.toCharArray();
                keyBytes[0] = keyChars[1] << 16 | keyChars[0];
                keyBytes[1] = keyChars[3] << 16 | keyChars[2];
                keyBytes[2] = keyChars[5] << 16 | keyChars[4];
                keyBytes[3] = keyChars[7] << 16 | keyChars[6];

                // The argument string is changed in place one character at a time; its length
                // stays the same.
                char data[] = nameAndType.toCharArray();

                // The four running values are advanced by 48 mixing rounds before characters 0, 8,
                // 16 and so on, so each run of eight characters shares one state.
                for(int block = 0; block < data.length; block++)
                {
                    if((block % 8) == 0)
                    {
                        for(int round = 0; round <= 47; ++round)
                        {
                            // Each round mixes one pair of values with shifts, adds and the key
                            // word picked by round % 4, so the four key words are used in turn
                            // twelve times each per run.
                            key1 += key0 + (key0 << 6 ^ key0 >> 8) + (keyBytes[round % 4] + round);

                            key0 += key1 + (key1 << 6 ^ key1 >> 8) + (keyBytes[round % 4] + round);

                            key3 += key2 + (key2 << 6 ^ key2 >> 8) + (keyBytes[round % 4] + round);

                            key2 += key3 + (key3 << 6 ^ key3 >> 8) + (keyBytes[round % 4] + round);
                        }
                    }

                    // Position 0 or 4 in a run is XORed with the high half of key0, position 1 or
                    // 5 with key1, 2 or 6 with the high half of key2, and 3 or 7 with key3; the
                    // char cast keeps only the low 16 bits.
                    switch(block % 8)
                    {
                        case 0:
                        case 4:
                            data[block] = (char)(data[block] ^ (key0 >> 16));
                            break;
                        case 1:
                        case 5:
                            data[block] = (char)(data[block] ^ key1);
                            break;
                        case 2:
                        case 6:
                            data[block] = (char)(data[block] ^ (key2 >> 16));
                            break;
                        case 3:
                        case 7:
                            data[block] = (char)(data[block] ^ key3);
                            break;
                    }
                }

                // end decryption

                Class<?> lookupClass = Class.forName(new String(data, 2, data[1]));

                java.lang.invoke.MethodHandle method;

                // The member name length sits at index data[1] + 2 and the name starts at data[1]
                // + 3; the descriptor is everything after it, so with a five-character class name
                // the name length is at 7 and the name starts at 8.
                switch(data[0])
                {
                    // Value 0xB8 in data[0] selects findStatic; any other value falls to
                    // findVirtual.
                    case 0xB8:
                        // The descriptor is parsed with this class's loader, so the classes it
                        // names must be visible to that loader.
                        method = lookup.findStatic(lookupClass, new String(data, data[1] + 3, data[data[1] + 2]),
                            java.lang.invoke.MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                            c.class.getClassLoader()));
                        break;
                    default:
                        method = lookup.findVirtual(lookupClass, new String(data, data[1] + 3, data[data[1] + 2]),
                            java.lang.invoke.MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                            c.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the type the call site asked for, and the constant
                // site means its target never changes after linking.
                ret = new java.lang.invoke.ConstantCallSite(method.asType(type));
            }
            catch(Exception oops)
            {
                ex = oops;
            }
        }
        // Any failure ends in a BootstrapMethodError with no cause attached, so the original
        // exception kept in ex is lost.
        if(ex != null)
        {
            throw new java.lang.BootstrapMethodError();
        }
        return ret;
    }


    // Each helper below stands for one dynamically linked call site.
    private static int entryCount(Object constantPool, int base) {
        // Cell 0 belongs only to this helper; a non-null cell means linking was already tried,
        // whether it worked or not.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Linking goes through the bootstrap handle with a fresh lookup and signature1,
                // and site checks that the target's type equals that signature.
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature1(), "");

                // keep stores only if the cell is still empty, so when two threads link at once
                // both go on with whichever result was stored first.
                linked = CallSiteLinkage.keep(0, site, null);
            } catch (LinkageError failure) {
                // A linkage failure is stored too, so later calls rethrow the same error from get
                // without trying to link again.
                linked = CallSiteLinkage.keep(0, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            // invokeExact needs the exact type (Object, int)int, which is why the parameters are
            // declared Object and int to match signature1.
            return (int) method.invokeExact(constantPool, base);
        } catch (Throwable thrown) {
            // pass rethrows any throwable, checked ones included, without wrapping it.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Resolves the static bootstrap method of this class once and keeps it in cell 1, which every
     * other helper uses when linking.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle handle = java.lang.invoke.MethodHandles.lookup()
                    .findStatic(c.class, "",
                    signature0());

                linked = CallSiteLinkage.keep(1, handle, null);
            } catch (ReflectiveOperationException reflectFailure) {
                // A reflective failure is turned into the matching LinkageError so that the cell
                // only ever holds a handle or an error of that type.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectFailure));
            } catch (LinkageError linkFailure) {
                linked = CallSiteLinkage.keep(1, null, linkFailure);
            }
        }

        // Throws the stored error when resolution failed, so every helper's linking fails the same
        // way after that.
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    /**
     * Matches the bootstrap parameters exactly (Lookup, String, MethodType, String) returning
     * Object, as findStatic needs.
     */
    private static java.lang.invoke.MethodType signature0() {
        Class<?>[] parameters = {
            java.lang.invoke.MethodHandles.Lookup.class,
            String.class,
            java.lang.invoke.MethodType.class,
            String.class
        };

        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    /**
     * The (Object, int)int shape used by entryCount.
     */
    private static java.lang.invoke.MethodType signature1() {
        Class<?>[] parameters = {
            Object.class,
            int.class
        };

        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 2; shares signature2, (Object) to the reader type, with readerOf, but each keeps its
     * own cell and its own linked site.
     */
    private static com.android.dx.f.e toSlice(Object source) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature2(), "");

                linked = CallSiteLinkage.keep(2, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(2, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (com.android.dx.f.e) method.invokeExact(source);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * One Object parameter returning the reader type; used by both toSlice and readerOf.
     */
    private static java.lang.invoke.MethodType signature2() {
        Class<?>[] parameters = {
            Object.class
        };

        return java.lang.invoke.MethodType.methodType(com.android.dx.f.e.class, parameters);
    }

    /**
     * Cell 3; returns the list size as an int and gives translate its loop bound.
     */
    private static int sizeOf(Object list) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature3(), "");

                linked = CallSiteLinkage.keep(3, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(3, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (int) method.invokeExact(list);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object)int shape used only by sizeOf.
     */
    private static java.lang.invoke.MethodType signature3() {
        Class<?>[] parameters = {
            Object.class
        };

        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 4; links with the same signature as toSlice but gets a separate site, so the two may
     * target different methods.
     */
    private static com.android.dx.f.e readerOf(Object source) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature2(), "");

                linked = CallSiteLinkage.keep(4, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(4, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (com.android.dx.f.e) method.invokeExact(source);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 5; turns a builder into the first listener message; toTextA to toTextD have the same
     * shape but their own cells 9, 15, 20 and 25.
     */
    private static String toText(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature4(), "");

                linked = CallSiteLinkage.keep(5, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(5, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (String) method.invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object)String shape shared by toText and toTextA through toTextD.
     */
    private static java.lang.invoke.MethodType signature4() {
        Class<?>[] parameters = {
            Object.class
        };

        return java.lang.invoke.MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 6; the (Object, Object)StringBuilder shape is shared by every append-style helper that
     * takes an object value.
     */
    private static StringBuilder append(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(6, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(6, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Two Object parameters returning StringBuilder; the result lets translate nest the append
     * calls.
     */
    private static java.lang.invoke.MethodType signature5() {
        Class<?>[] parameters = {
            Object.class,
            Object.class
        };

        return java.lang.invoke.MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 7; the innermost call that builds the count message, applied to a new StringBuilder.
     */
    private static StringBuilder appendChunk(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(7, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(7, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 8; takes the entry count as an int and returns its text for the count message.
     */
    private static String indexText(int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature6(), "");

                linked = CallSiteLinkage.keep(8, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(8, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (String) method.invokeExact(index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (int)String shape used only by indexText.
     */
    private static java.lang.invoke.MethodType signature6() {
        Class<?>[] parameters = {
            int.class
        };

        return java.lang.invoke.MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 9; finishes the message sent to the listener before each entry.
     */
    private static String toTextA(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature4(), "");

                linked = CallSiteLinkage.keep(9, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(9, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (String) method.invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 10; adds the last piece of the message sent before each entry.
     */
    private static StringBuilder appendPart(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(10, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(10, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 11; adds the loop index i to the message sent before each entry, through signature7.
     */
    private static StringBuilder appendIndex(Object builder, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature7(), "");

                linked = CallSiteLinkage.keep(11, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(11, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object, int)StringBuilder shape shared by appendIndex, appendNumber, appendIndexBlock
     * and appendOffset.
     */
    private static java.lang.invoke.MethodType signature7() {
        Class<?>[] parameters = {
            Object.class,
            int.class
        };

        return java.lang.invoke.MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 12; the first call on the new builder for the message sent before each entry.
     */
    private static StringBuilder appendLabel(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(12, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(12, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 13; the only helper that does the translation, passing translator, source, start
     * register, current offset and listener in that order.
     */
    private static com.android.dx.a.e.a_2 translateEntry(Object translator, Object source, int startRegister, int entryBase, Object listener) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature8(), "");

                linked = CallSiteLinkage.keep(13, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(13, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (com.android.dx.a.e.a_2) method.invokeExact(translator, source, startRegister, entryBase, listener);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Order and types must match translateEntry's invokeExact call, with the listener passed as
     * Object even when it is null.
     */
    private static java.lang.invoke.MethodType signature8() {
        Class<?>[] parameters = {
            Object.class,
            Object.class,
            int.class,
            int.class,
            Object.class
        };

        return java.lang.invoke.MethodType.methodType(com.android.dx.a.e.a_2.class, parameters);
    }

    /**
     * Cell 14; puts a translated entry into the list at the given index and returns nothing.
     */
    private static void storeEntry(Object list, int index, Object instruction) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature9(), "");

                linked = CallSiteLinkage.keep(14, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(14, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            method.invokeExact(list, index, instruction);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object, int, Object)void shape used only by storeEntry.
     */
    private static java.lang.invoke.MethodType signature9() {
        Class<?>[] parameters = {
            Object.class,
            int.class,
            Object.class
        };

        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 15; finishes the message sent to the listener after each entry.
     */
    private static String toTextB(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature4(), "");

                linked = CallSiteLinkage.keep(15, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(15, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (String) method.invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 16; adds the last piece of the message sent after each entry.
     */
    private static StringBuilder appendEnd(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(16, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(16, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 17; adds the loop index to the message sent after each entry.
     */
    private static StringBuilder appendNumber(Object builder, int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature7(), "");

                linked = CallSiteLinkage.keep(17, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(17, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 18; the first call on the new builder for the message sent after each entry.
     */
    private static StringBuilder appendCount(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(18, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(18, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 19; adds context text to an existing translation exception before translate rethrows
     * it.
     */
    private static void reportError(Object exception, Object message) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature10(), "");

                linked = CallSiteLinkage.keep(19, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(19, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            method.invokeExact(exception, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object, Object)void shape shared by reportError and reportFailure.
     */
    private static java.lang.invoke.MethodType signature10() {
        Class<?>[] parameters = {
            Object.class,
            Object.class
        };

        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 20; finishes the context text for a translation exception that is rethrown as it is.
     */
    private static String toTextC(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature4(), "");

                linked = CallSiteLinkage.keep(20, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(20, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (String) method.invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 21; adds the closing piece of that context text.
     */
    private static StringBuilder appendStart(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(21, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(21, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 22; adds the failing entry's index to that context text.
     */
    private static StringBuilder appendIndexBlock(Object builder, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature7(), "");

                linked = CallSiteLinkage.keep(22, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(22, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 23; the first call on the new builder for that context text.
     */
    private static StringBuilder appendBlock(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(23, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(23, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 24; adds context text to the wrapper built around some other runtime exception.
     */
    private static void reportFailure(Object exception, Object message) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature10(), "");

                linked = CallSiteLinkage.keep(24, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(24, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            method.invokeExact(exception, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 25; finishes the context text for a wrapped runtime exception.
     */
    private static String toTextD(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature4(), "");

                linked = CallSiteLinkage.keep(25, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(25, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (String) method.invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 26; adds the closing piece of that context text.
     */
    private static StringBuilder appendTail(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(26, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(26, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 27; adds the failing entry's index to the wrapper's context text.
     */
    private static StringBuilder appendOffset(Object builder, int offset) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature7(), "");

                linked = CallSiteLinkage.keep(27, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(27, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, offset);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 28; the first call on the new builder for the wrapper's context text.
     */
    private static StringBuilder appendDone(Object builder, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                Object site = CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                    "", signature5(), "");

                linked = CallSiteLinkage.keep(28, site, null);
            } catch (LinkageError failure) {
                linked = CallSiteLinkage.keep(28, null, failure);
            }
        }

        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle method = site.getTarget();
            return (StringBuilder) method.invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Holds the outcome of one link attempt, either a value or a LinkageError, in a shared cell
     * array.
     */
    private static final class CallSiteLinkage {
        /**
         * 29 slots, one per cell index from 0 to 28, and each index is used by exactly one helper
         * above.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLinkage> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<>(29);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            CallSiteLinkage linkage = new CallSiteLinkage(value, error);

            // Only the first store into an empty slot takes effect; a later attempt leaves the
            // stored outcome in place.
            cells.compareAndSet(index, null, linkage);

            // Returns the slot's current content rather than the new object, so all callers agree
            // on one outcome.
            return cells.get(index);
        }

        /**
         * Rethrows the cached error on every call, so a helper whose linking failed keeps failing
         * in the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }

            return value;
        }

        /**
         * arguments holds the lookup, a name, the expected MethodType at index 2 and one more
         * argument, passed as they are to the bootstrap handle.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            Object site = arguments;

            try {
                site = bootstrap.invokeWithArguments(arguments);

                // The result has to be a CallSite whose target type equals the requested
                // MethodType, or linking fails.
                if (!(site instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }

                if (!((java.lang.invoke.CallSite) site).getTarget().type()
                    .equals(arguments[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }

            return site;
        }

        /**
         * Calls a bootstrap that must take a Lookup first and at least two parameters, then
         * converts the result to the class at arguments[2] through an identity handle.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            Object value = arguments;

            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }

                value = bootstrap.invokeWithArguments(arguments);

                return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(value);
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is; otherwise the exception type picks
         * IllegalAccessError, NoSuchMethodError, NoSuchFieldError or, by default,
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(java.lang.ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }

            LinkageError ret = new java.lang.IncompatibleClassChangeError(exception.getMessage());

            if (exception instanceof java.lang.IllegalAccessException) {
                ret = new java.lang.IllegalAccessError(exception.getMessage());
            }

            if (exception instanceof java.lang.NoSuchMethodException) {
                ret = new java.lang.NoSuchMethodError(exception.getMessage());
            }

            if (exception instanceof java.lang.NoSuchFieldException) {
                ret = new java.lang.NoSuchFieldError(exception.getMessage());
            }

            // The new error keeps the original cause, or the exception itself when there is none,
            // so the stack trace still shows where resolution failed.
            ret.initCause(exception.getCause() == null ? exception : exception.getCause());

            return ret;
        }

        /**
         * T is inferred as RuntimeException at each call site, so checked throwables are rethrown
         * without a throws clause; the method never returns, and its return type only lets callers
         * write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            throw (T) exception;
        }
    }
}
