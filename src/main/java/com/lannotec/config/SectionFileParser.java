/*
 * Reads a text file into a map from section names to lists of values, and writes a section of text
 * from a package name and a set of indexed nodes. parseFile reads the whole file once and runs
 * three regular expressions over it in turn. For each match it cleans the body group and hands it
 * to splitValues, which breaks it into items. buildSection joins fixed pieces of text with the
 * text of the chosen nodes in a StringBuilder. Nearly every library call goes through a small
 * static helper that links a method handle on first use, caches it in one shared array cell per
 * helper, and calls the cached target afterwards.
 */
package com.lannotec.config;

import com.lannotec.linkage.HtmlNode;
import com.lannotec.linkage.IndexedEntries;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Instances hold only the file to parse, while every helper and its cached link are static and
 * shared by all instances and threads.
 */
public class SectionFileParser
{
    /**
     * Runs during class initialisation, so cell 1 (the bootstrap handle) links first, then cell 2
     * through getName, then cell 0 through getLogger, because the getName argument is evaluated
     * before getLogger runs; a failure here stops the class from loading.
     */
    private static final Logger logger = getLogger(getName(SectionFileParser.class));
    /**
     * Set only by the constructor and read only by parseFile, so the file is opened when parseFile
     * runs, not when the parser is built.
     */
    private File file;

    public SectionFileParser(File file)
    {
        this.file = file;
    }

    /**
     * Breaks one cleaned section body into items in the order the split pattern matches them;
     * content with no match gives an empty list, never null.
     */
    private LinkedList<String> splitValues(String content)
    {
        LinkedList<String> result = new LinkedList<String>();
        // The pattern and the comparison text come from StringDecoder at each call, so nothing is
        // compiled once and reused; MULTILINE lets line anchors match at every line inside the
        // body.
        Pattern splitter = compileSplit(StringDecoder.decode(""), Pattern.MULTILINE);
        Matcher m = matchOf(splitter, content);
        // Each successful find moves the matcher on to the next match, so the loop visits each
        // match once and stops at the end of the content.
        while (find(m))
        {
            String item = null;
            // When group 1 equals the decoded marker it is added as it stands; any other value is
            // first passed through convert, so only the two branches feed the list.
            if (sameText(groupForCheck(m, 1), StringDecoder.decode("")))
            {
                item = groupForAdd(m, 1);
                addGroup(result, item);
            }
            else
            {
                // The group is read again through a separate helper and cell, so this branch does
                // not reuse the string read for the check.
                item = convert(groupForConvert(m, 1));
                addConverted(result, item);
            }
        }
        return result;
    }

    /**
     * Reads the whole file, then makes three passes over the same text, one per pattern, and maps
     * each match's group 1 to the items split out of its cleaned group 2; read errors surface as
     * IOException before any matching starts.
     */
    public TMap<String, LinkedList<String>> parseFile() throws java.io.IOException
    {
        // A raw THashMap cast to the generic TMap; put replaces an existing value, so a key found
        // again keeps only its last list.
        TMap<String, LinkedList<String>> m = (TMap) new THashMap();
        Pattern p1 = compileFirst(Texts.text(""), Pattern.MULTILINE);
        Pattern p2 = compileSecond(Texts.text(""), Pattern.MULTILINE);
        Pattern p3 = compileThird(Texts.text(""), Pattern.MULTILINE);
        // The charset name passed to readFileToString also comes from Texts, so the file must
        // decode cleanly in that charset.
        String content = FileUtils.readFileToString(file, Texts.text(""));
        Matcher matcher = firstMatcher(p1, content);
        // Matches are visited in file order, so if the first pattern matches key K twice, the
        // second match's list replaces the first.
        while (findFirst(matcher))
        {
            m.put(firstGroup(matcher, 1), splitValues(cleanFirst(firstBody(matcher, 2), Texts.text(""), "")));
        }
        // The second pass runs after the whole first pass, so for a key both patterns match, the
        // second pattern's list wins; the third pass in turn overrides both.
        matcher = secondMatcher(p2, content);
        while (findSecond(matcher))
        {
            m.put(secondGroup(matcher, 1), splitValues(cleanSecond(secondBody(matcher, 2), Texts.text(""), "")));
        }
        matcher = thirdMatcher(p3, content);
        while (findThird(matcher))
        {
            m.put(thirdGroup(matcher, 1), splitValues(cleanThird(thirdBody(matcher, 2), Texts.text(""), "")));
        }
        // The map holds the union of the keys from all three passes, and is empty when no pattern
        // matches anywhere in the file.
        return m;
    }

    /**
     * Writes a head, the package name and a closing piece, then one prefixed and suffixed line for
     * each selected node, then a tail, and returns the joined string.
     */
    public static String buildSection(String packageName, IndexedEntries entries)
    {
        StringBuilder sb = new StringBuilder();
        // Nested calls run inside out: head first, then packageName, then the closing text; each
        // helper must return the builder for the next call to append to it.
        appendClose(appendString(appendHead(sb, StringDecoder.decode("")), packageName), StringDecoder.decode(""));
        // Entries are visited in the iteration order of entries.entries; each value must be an
        // HtmlNode, or the cast throws ClassCastException and no string is returned.
        for (Map.Entry entry : entries.entries)
        {
            HtmlNode node = (HtmlNode) entry.getValue();
            // Only nodes whose kindOf value is 3 add text; with none, the result is just head,
            // package name, closing text and tail.
            if (kindOf(node) == 3)
            {
                appendSuffix(appendText(appendPrefix(sb, StringDecoder.decode("")), textOf(node)),
                        StringDecoder.decode(""));
            }
        }
        // The tail is appended exactly once, after the loop, so it always ends the result.
        appendTail(sb, StringDecoder.decode(""));
        return builderToString(sb);
    }

    /*====================================================================================================
       Call-site linkage: each cell caches one bootstrapped call site, or the error raised while linking it.
      ====================================================================================================*/

    private static final class CallLinkage {
        /**
         * One slot per linked call: index 0 is the logger lookup, 1 the bootstrap handle, and 2 to
         * 40 each belong to one helper below; every index from 0 to 40 is used once, so a new
         * helper needs a new slot and a larger array.
         */
        static final AtomicReferenceArray<CallLinkage> cells =
                new AtomicReferenceArray<CallLinkage>(41);
        /**
         * A linked CallSite or MethodHandle, or null when linking failed.
         */
        final Object value;
        /**
         * The failure raised while linking; when set, it is thrown on every later use instead of
         * trying to link again.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first result into an empty cell; if two threads link the
         * same call at once, both get back the stored entry, so they all use one target.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A failed cell never recovers: each call throws the same stored error object again.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * Calls the bootstrap handle with lookup, name, MethodType and descriptor, and accepts the
         * result only if it is a CallSite whose target has exactly the requested type; Errors pass
         * through unchanged, and any other Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle mh, Object... args) {
            try {
                Object result = mh.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                // args[2] is the MethodType the caller asked for; a target of a different type
                // would make the later invokeExact fail, so the mismatch is reported while
                // linking.
                if (!((CallSite) result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Calls a handle that must take at least two parameters with a Lookup first, and returns
         * its result converted to the class passed in args[2].
         */
        static Object constant(MethodHandle mh, Object... args) {
            try {
                // Rejects any handle that cannot take a Lookup as its first argument before it is
                // called.
                if (mh.type().parameterCount() < 2
                        || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // identity(args[2]).invoke adapts the returned value to that class, so a value of
                // the wrong type fails here rather than at its first use.
                return MethodHandles.identity((Class<?>) args[2])
                                .invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to the matching LinkageError so it can be cached and
         * thrown without a checked exception: IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and any other becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                result = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                result = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                result = new NoSuchFieldError(e.getMessage());
            // Keeps the deepest known cause, so a stack trace still shows why the lookup failed.
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        /**
         * Rethrows any Throwable, checked or not, without wrapping it: callers infer T as
         * RuntimeException, and the erased cast throws the original object.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // Never returns; the RuntimeException return type only lets callers write throw
            // pass(e) so the compiler sees the branch end.
            throw (T) t;
        }
    }

    // Decrypts the descriptor with a key taken from the name, then resolves the owner class
    // and binds the static or virtual target.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type,
            String descriptor) {
        // Left at its starting value; the loop leaves through the return or the final throw
        // whatever happens.
        Exception pending = null;
        int attempt = 0;
        // Setting attempt to 2 at the start of the try means the body runs at most once; after a
        // caught exception, continue re-tests the condition, leaves the loop and reaches the final
        // throw.
        while (attempt == 0) {
            MethodHandle target;
            try {
                attempt = 2;
                int a = 0, b = 0, c = 0, d = 0;
                int[] key = new int[4];
                char[] name2 = name.toCharArray();
                // The key is four 32-bit words, each built from two chars of the name, high char
                // shifted up 16 bits; the name must have at least eight chars, or the index
                // exception is caught and linking fails.
                key[0] = (name2[1] << 16) | name2[0];
                key[1] = (name2[3] << 16) | name2[2];
                key[2] = (name2[5] << 16) | name2[4];
                key[3] = (name2[7] << 16) | name2[6];
                char[] payload = descriptor.toCharArray();
                int length = payload.length;
                for (int index = 0; index < length; index++) {
                    // A fresh block of 48 mixing rounds runs before every eighth char, and a, b, c
                    // and d carry over between blocks, so each group of eight chars gets different
                    // key values and the chars must be read in order.
                    if (index % 8 == 0)
                        for (int round = 0; round <= 47; round++) {
                            b += a + ((a << 6) ^ (a >> 8)) + (key[round % 4] + round);
                            a += b + ((b << 6) ^ (b >> 8)) + (key[round % 4] + round);
                            d += c + ((c << 6) ^ (c >> 8)) + (key[round % 4] + round);
                            c += d + ((d << 6) ^ (d >> 8)) + (key[round % 4] + round);
                        }
                    // Within a block of eight, positions 0 and 4 take the high 16 bits of a, 1 and
                    // 5 the low 16 bits of b, 2 and 6 the high bits of c, and 3 and 7 the low bits
                    // of d; XOR with the same values reverses the change.
                    switch (index % 8) {
                    case 0:
                    case 4:
                        payload[index] ^= (char) (a >> 16);
                        continue;
                    case 1:
                    case 5:
                        payload[index] ^= (char) b;
                        continue;
                    case 2:
                    case 6:
                        payload[index] ^= (char) (c >> 16);
                        continue;
                    case 3:
                    case 7:
                        payload[index] ^= (char) d;
                        continue;
                    default:
                        continue;
                    }
                }
                // Layout after decoding: payload[0] picks the kind of lookup, payload[1] is the
                // owner class name length L at offset 2, payload[L+2] is the method name length N
                // at offset L+3, and the rest from L+N+3 is the method descriptor; with L=5, N=3
                // and 20 chars, the descriptor is the last 9.
                Class<?> owner = Class.forName(new String(payload, 2, payload[1]));
                MethodHandle found;
                // The value 184 selects a static lookup; any other value selects a virtual one,
                // whose handle takes the receiver as its first parameter.
                switch (payload[0]) {
                case 184:
                    found = lookup.findStatic(owner,
                            new String(payload, payload[1] + 3, payload[payload[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(payload,
                                    payload[1] + payload[payload[1] + 2] + 3,
                                    payload.length - (payload[1] + payload[payload[1] + 2] + 3)),
                                    SectionFileParser.class.getClassLoader()));
                    break;
                default:
                    found = lookup.findVirtual(owner,
                            new String(payload, payload[1] + 3, payload[payload[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(payload,
                                    payload[1] + payload[payload[1] + 2] + 3,
                                    payload.length - (payload[1] + payload[payload[1] + 2] + 3)),
                                    SectionFileParser.class.getClassLoader()));
                    break;
                }
                // asType adapts the found method to the call type of the helper, for example
                // Object parameters, so every helper can pass plain Object arguments; an
                // impossible adaptation throws and ends linking.
                target = found.asType(type);
            } catch (Exception e) {
                // Any failure at all, from the name length to class loading, the lookup or asType,
                // is caught here.
                pending = e;
                continue;
            }
            // A ConstantCallSite fixes the target for good; CallLinkage.site then checks that its
            // type matches the requested one.
            return new ConstantCallSite(target);
        }
        // Reached only after a caught exception; the error carries no cause.
        throw new BootstrapMethodError();
    }

    /**
     * Links the call in cell 0 on first use and then only reads the cached site, so later calls
     * skip linking; the holder is passed through invokeExact typed as Object.
     */
    private static Logger getLogger(Object holder) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(0);
        // An empty cell means no thread has stored a result yet; a linking failure is also stored,
        // so linking is tried at most once per successful store.
        if (cached == null) {
            try {
                // The name and descriptor given to the bootstrap handle are decoded inside it, and
                // the requested type must equal loggerType exactly.
                cached = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                loggerType(), ""),
                        null);
            } catch (LinkageError ex) {
                // The error is cached instead of rethrown at once, and cached.get() below throws
                // it.
                cached = CallLinkage.keep(0, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            // invokeExact needs the call type to match the site type exactly, here (Object)Logger,
            // so the argument stays typed Object and the result is cast straight away.
            return (Logger) mh.invokeExact(holder);
        } catch (Throwable e) {
            // Errors from a cached failed link and exceptions from the target both pass through
            // unwrapped.
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 1 holds the handle to a static method of this class with bootstrapType's signature;
     * every helper asks for it first, so a failure here fails all of them.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage cached = CallLinkage.cells.get(1);
        if (cached == null) {
            try {
                // The lookup is made from inside this class, so it may reach the class's private
                // static methods.
                cached = CallLinkage.keep(1,
                        MethodHandles.lookup().findStatic(SectionFileParser.class, "",
                                bootstrapType()),
                        null);
            } catch (ReflectiveOperationException ex) {
                // A checked lookup failure is turned into a LinkageError so it can be cached like
                // the other failures.
                cached = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(1, null, ex);
            }
        }
        // The stored value is a MethodHandle when linking succeeded; otherwise get throws the
        // cached error.
        return (MethodHandle) cached.get();
    }

    /**
     * Matches the private static bootstrap method exactly: Lookup, String name, MethodType and
     * String descriptor in, Object out.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class);
    }

    /**
     * Call type of the cell 0 site: one Object in, Logger out.
     */
    private static MethodType loggerType() {
        return MethodType.methodType(Logger.class, Object.class);
    }

    /**
     * Same linking pattern as getLogger on cell 2, with type (Object)String; it is used during
     * class initialisation, so its failure stops the class from loading.
     */
    private static String getName(Object holder) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(2);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(2, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(holder);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Shared by every helper that takes one Object and returns a String (cells 2, 9, 38 and 40).
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Cell 3, type (Object,Object)Matcher; splitValues uses it to build its matcher over the
     * section body.
     */
    private static Matcher matchOf(Object pattern, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(3);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                matcherType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(3, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (Matcher) mh.invokeExact(pattern, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Shared by the four helpers that return a Matcher from two Object arguments.
     */
    private static MethodType matcherType() {
        return MethodType.methodType(Matcher.class, Object.class, Object.class);
    }

    /**
     * Cell 4, type (Object,int)Pattern; the flags stay an int because the site type keeps a
     * primitive int parameter.
     */
    private static Pattern compileSplit(Object pattern, int flags) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(4);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                patternType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(4, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (Pattern) mh.invokeExact(pattern, flags);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Shared by the four pattern-building helpers in cells 4, 13, 14 and 15.
     */
    private static MethodType patternType() {
        return MethodType.methodType(Pattern.class, Object.class, int.class);
    }

    /**
     * Cell 5, type (Object)boolean; it drives the loop in splitValues and returns false once no
     * match is left.
     */
    private static boolean find(Object matcher) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(5);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                booleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(5, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (boolean) mh.invokeExact(matcher);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Call type of the four find helpers in cells 5, 17, 22 and 27.
     */
    private static MethodType booleanType() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    /**
     * Cell 6, type (Object,Object)boolean; its result picks the branch in splitValues.
     */
    private static boolean sameText(Object text, Object other) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(6);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                pairBooleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(6, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (boolean) mh.invokeExact(text, other);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Also used by addConverted and addGroup, whose boolean results splitValues ignores.
     */
    private static MethodType pairBooleanType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Cell 7, type (Object,int)String; reads the group tested by sameText.
     */
    private static String groupForCheck(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(7);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(7, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Shared by every group-reading helper; the int group index keeps its primitive type in the
     * call.
     */
    private static MethodType stringIntType() {
        return MethodType.methodType(String.class, Object.class, int.class);
    }

    /**
     * Cell 8; the list and item go in as Object and the site adapts them.
     */
    private static boolean addConverted(Object result, Object item) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(8);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                pairBooleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(8, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (boolean) mh.invokeExact(result, item);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 9, type (Object)String; it turns a group that failed the check into the item stored in
     * the list.
     */
    private static String convert(Object input) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(9);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(9, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(input);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 10; same type as groupForCheck but linked on its own, so each call point keeps its own
     * cached site.
     */
    private static String groupForConvert(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(10);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(10, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 11; the add used when the group passes the check in splitValues.
     */
    private static boolean addGroup(Object result, Object item) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(11);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                pairBooleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(11, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (boolean) mh.invokeExact(result, item);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 12; reads the group that addGroup stores unchanged.
     */
    private static String groupForAdd(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(12);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(12, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 13; builds the first of the three patterns parseFile runs over the file text.
     */
    private static Pattern compileFirst(Object pattern, int flags) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(13);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                patternType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(13, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (Pattern) mh.invokeExact(pattern, flags);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 14; builds the second pattern, whose matches override those of the first for the same
     * key.
     */
    private static Pattern compileSecond(Object pattern, int flags) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(14);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                patternType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(14, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (Pattern) mh.invokeExact(pattern, flags);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 15; builds the third pattern, whose matches override both earlier passes.
     */
    private static Pattern compileThird(Object pattern, int flags) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(15);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                patternType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(15, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (Pattern) mh.invokeExact(pattern, flags);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 16; builds the first pass's matcher over the whole file content.
     */
    private static Matcher firstMatcher(Object pattern, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(16);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                matcherType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(16, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (Matcher) mh.invokeExact(pattern, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 17; drives the first pass loop in parseFile.
     */
    private static boolean findFirst(Object matcher) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(17);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                booleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(17, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (boolean) mh.invokeExact(matcher);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 18; reads the group used as the map key in the first pass.
     */
    private static String firstGroup(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(18);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(18, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 19, type (Object,Object,Object)String; cleans the body text with a pattern and a
     * replacement before splitValues sees it.
     */
    private static String cleanFirst(Object text, Object pattern, Object replacement) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(19);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringTripleType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(19, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(text, pattern, replacement);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Call type of the three cleaning helpers in cells 19, 24 and 29.
     */
    private static MethodType stringTripleType() {
        return MethodType.methodType(String.class, Object.class, Object.class, Object.class);
    }

    /**
     * Cell 20; reads the body group of each first pass match.
     */
    private static String firstBody(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(20);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(20,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(20, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 21; builds the second pass matcher, starting again from the start of the content.
     */
    private static Matcher secondMatcher(Object pattern, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(21);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(21,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                matcherType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(21, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (Matcher) mh.invokeExact(pattern, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 22; drives the second pass loop.
     */
    private static boolean findSecond(Object matcher) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(22);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(22,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                booleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(22, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (boolean) mh.invokeExact(matcher);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 23; reads the second pass key.
     */
    private static String secondGroup(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(23);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(23,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(23, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 24; cleans each second pass body.
     */
    private static String cleanSecond(Object text, Object pattern, Object replacement) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(24);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(24,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringTripleType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(24, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(text, pattern, replacement);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 25; reads each second pass body group.
     */
    private static String secondBody(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(25);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(25,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(25, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 26; builds the third pass matcher over the same content.
     */
    private static Matcher thirdMatcher(Object pattern, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(26);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(26,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                matcherType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(26, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (Matcher) mh.invokeExact(pattern, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 27; drives the third pass loop.
     */
    private static boolean findThird(Object matcher) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(27);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(27,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                booleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(27, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (boolean) mh.invokeExact(matcher);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 28; reads the third pass key, whose value replaces any earlier one.
     */
    private static String thirdGroup(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(28);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(28,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(28, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 29; cleans each third pass body.
     */
    private static String cleanThird(Object text, Object pattern, Object replacement) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(29);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(29,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringTripleType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(29, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(text, pattern, replacement);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 30; reads each third pass body group.
     */
    private static String thirdBody(Object matcher, int group) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(30);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(30,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringIntType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(30, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(matcher, group);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 31, type (Object,Object)StringBuilder; the returned builder is the one the next append
     * in buildSection writes to.
     */
    private static StringBuilder appendClose(Object builder, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(31);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(31,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                builderPairType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(31, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (StringBuilder) mh.invokeExact(builder, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Shared by all six append helpers in buildSection.
     */
    private static MethodType builderPairType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Cell 32; adds the package name between the head and the closing text.
     */
    private static StringBuilder appendString(Object builder, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(32);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(32,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                builderPairType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(32, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (StringBuilder) mh.invokeExact(builder, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 33; the first append, run on the new builder.
     */
    private static StringBuilder appendHead(Object builder, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(33);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(33,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                builderPairType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(33, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (StringBuilder) mh.invokeExact(builder, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 34, type (Object)int; buildSection compares its result with 3 to choose nodes.
     */
    private static int kindOf(Object node) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(34);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(34,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(34, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (int) mh.invokeExact(node);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Call type of kindOf: one Object in, a primitive int out.
     */
    private static MethodType intType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Cell 35; closes each selected node's line after its text.
     */
    private static StringBuilder appendSuffix(Object builder, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(35);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(35,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                builderPairType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(35, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (StringBuilder) mh.invokeExact(builder, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 36; adds the text of a selected node between its prefix and suffix.
     */
    private static StringBuilder appendText(Object builder, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(36);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(36,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                builderPairType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(36, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (StringBuilder) mh.invokeExact(builder, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 37; opens each selected node's line.
     */
    private static StringBuilder appendPrefix(Object builder, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(37);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(37,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                builderPairType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(37, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (StringBuilder) mh.invokeExact(builder, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 38; reads the text of a node that kindOf selected.
     */
    private static String textOf(Object node) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(38);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(38,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(38, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(node);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 39; runs once after the node loop to end the section.
     */
    private static StringBuilder appendTail(Object builder, Object text) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(39);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(39,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                builderPairType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(39, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (StringBuilder) mh.invokeExact(builder, text);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 40, the last slot in the array; its string is the value buildSection returns.
     */
    private static String builderToString(Object builder) {
        MethodHandle mh;
        CallLinkage cached = CallLinkage.cells.get(40);
        if (cached == null) {
            try {
                cached = CallLinkage.keep(40,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError ex) {
                cached = CallLinkage.keep(40, null, ex);
            }
        }
        try {
            mh = ((CallSite) cached.get()).getTarget();
            return (String) mh.invokeExact(builder);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }
}
