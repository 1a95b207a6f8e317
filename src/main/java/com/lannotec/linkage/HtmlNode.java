/*
 * Builds text nodes from a kind, a position and a string, pulling paired markers out of the string
 * into Part ranges and rendering them back as tags when the node is printed. parse runs
 * parseAttributes on the raw text, then picks one of three text-cleanup paths, and logs through a
 * shared static logger when debug is set. toString then either calls render, which interleaves
 * appendTag output with the node's characters, or escapes the text. Most string, regex and builder
 * operations go through private static helpers that resolve a CallSite through bootstrap on first
 * use and cache it, or the LinkageError it raised, in one slot of Linkage.cells shared by all
 * threads.
 */
package com.lannotec.linkage;

import com.lannotec.io.Part;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A node's toString output depends only on its four constructor values, since kind and position
 * are final and text and attributes are assigned nowhere but the constructor.
 */
public class HtmlNode {
    /**
     * Shared by every node and every thread; when false, log drops the message, but callers of log
     * have already built their message strings by then.
     */
    public static boolean debug = false;

    /**
     * Caller-supplied offset; within this class it is only read by getPosition and by the summary
     * that toString prints for kinds other than 3.
     */
    private final int position;
    private String text;
    /**
     * Null when the text held no closed marker pair or the node came from create; toString checks
     * for null before calling render, which iterates the list without a check.
     */
    private List<Part> attributes;
    /**
     * Initialized during class initialization through two lazily linked helpers, so a failure to
     * resolve either call site surfaces as a failure to initialize HtmlNode itself.
     */
    private static final Logger logger = loggerFor(nameOf(HtmlNode.class));
    /**
     * Selects the toString branch: only kind 3 prints content, and every other value prints a
     * formatted summary of kind and position.
     */
    private final int kind;

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show up
     * in render.
     */
    public HtmlNode(int kind, int position, String text, List<Part> attributes) {
        this.kind = kind;
        this.position = position;
        this.text = text;
        this.attributes = attributes;
    }

    /**
     * Does no formatting itself; the message is already assembled by the caller, so a false debug
     * skips only the write.
     */
    public static void log(String msg){
        if (debug) logLine(logger, msg);
    }

    /**
     * Attributes are always parsed from the raw text before any cleanup, so Part offsets come from
     * matches on the raw text as parseAttributes rewrites it, not from the normalized text the
     * node stores. A null result sends the text through normalize and normalizedText alone and
     * leaves the node without attributes.
     */
    public static HtmlNode parse(int kind, int position, String text) {
        List<Part> attrs = parseAttributes(text);
        if (attrs != null) {
            // The log argument is assembled from decoded fragments, the Part list and the raw text
            // before log checks debug, so this work runs on every parse that finds attributes.
            log(
                    builderToString(
                            appendString(
                                    appendSuffix(
                                            appendList(
                                                    appendEmpty(new StringBuilder(), NodeStrings.decode("")),
                                                    attrs),
                                            NodeStrings.decode("")),
                                    text))
            );
            // If either test passes, the node keeps the attribute list parsed from the raw text
            // and stores unwrapText of the normalized text; otherwise attributes are parsed again
            // from trimText of the raw text and the stored text comes from cleanText.
            if ((textEquals(text, NodeStrings.decode(""))) || (textContains(text, NodeStrings.decode("")))) {
                HtmlNode node = new HtmlNode(kind,position, unwrapText(normalize(text)),attrs);
                // Logged after construction, so the message can include the finished node.
                log(
                        finishNodeText(
                                appendNode(
                                        appendHeader(new StringBuilder(), NodeStrings.decode("")),
                                        node))
                );
                return node;
            }else{
                // attrs2 replaces attrs on this path and is null if the trimmed text holds no
                // closed pair, in which case the node prints by escaping instead of rendering.
                List<Part> attrs2= parseAttributes(trimText(text));
                // The stored text is derived from the raw text, not from trimText's output.
                HtmlNode node=new HtmlNode(kind,position, cleanText(normalize(text)),attrs2);
                log(
                        finishText(
                                appendChild(
                                        appendPrefix(new StringBuilder(), NodeStrings.decode("")),
                                        node))
                );
                return node;
            }
        }else{
            // Attributes stay null here, so toString for kind 3 escapes the text instead of
            // rendering tags.
            return new HtmlNode(kind,position, normalizedText(normalize(text)), null);
        }
    }
    /**
     * Skips parsing and normalization: the text is stored exactly as passed and attributes are
     * null, so kind 3 nodes built here always print escaped text.
     */
    public static HtmlNode create(int kind, int position, String text){
        return new HtmlNode(kind,position,text,null);
    }
    /**
     * Requires attributes to be non-null, which toString ensures. For each character index it
     * opens every Part starting there, appends the character, then closes every Part ending there,
     * so a Part with start 0 and end 2 over a three-character text wraps all three characters.
     * Parts sharing an index open and close in list order, not in nested order.
     */
    private String render(){
        StringBuilder sb=new StringBuilder();

        // Indices are bounded by the stored text's length, evaluated again each iteration, while
        // the appended characters are taken from replaceIn's result at the same index.
        for(int i=0;i<lengthOf(text);i++){
            // Each character scans the whole Part list twice, so cost grows with text length times
            // the number of Parts.
            for(Part p:attributes){
                if(p.start==i){
                    appendTag(
                            p.tag,
                            sb,
                            false
                    );
                }
            }
            // replaceIn is applied to the whole text again for every index before one character is
            // taken from its result.
            appendChar(
                    sb,
                    charAt(
                            replaceIn(
                                    text,
                                    NodeStrings.decode(""),
                                    NodeStrings.decode("")
                            ),
                            i
                    )
            );
            // Runs after the character is appended, which makes p.end the index of the last
            // wrapped character rather than one past it.
            for(Part p:attributes){
                if(p.end==i){
                    appendTag(
                            p.tag,
                            sb,
                            true
                    );
                }
            }
        }
        // A final replacement with two decoded constants over the assembled markup produces the
        // returned string.
        return replaceOut(
                toText(sb),
                NodeStrings.decode(""),
                NodeStrings.decode("")
        );
    }
    /**
     * Rewrites the text only when the marker found by indexOfText lies past its first character;
     * otherwise the input is returned as is.
     */
    private static String decodeEntities(String text) {
        // The regex is compiled anew on every call, and its matcher runs over the original text.
        Pattern pattern = patternOf(TagStrings.decode(""));
        Matcher matcher = matcherOf(pattern, text);

        int first = indexOfText(text, TagStrings.decode(""));
        // Strictly greater than zero, so text that starts with the marker, or lacks it when the
        // search returns a negative value, comes back unchanged.
        if (first > 0) {
            // The builder starts with the text before the first marker, and the loop adds to it
            // from there.
            StringBuilder sb = new StringBuilder(substringText(text, 0, first));
            // Each pass appends, for one match in order, a decoded constant, group 1, another
            // constant, and group 2 after replaceGroup rewrites it.
            while (hasNext(matcher)) {
                appendMatch(appendMatchAcc(appendGroup(appendBuilder(sb, TagStrings.decode("")), groupText(matcher, 1)), TagStrings.decode("")),
                        replaceGroup(groupValue(matcher, 2), TagStrings.decode(""), ""));
            }
            return finishBuilder(sb);
        }
        return text;
    }
    /**
     * Compiles the decoded expression on every call and hands its matcher and an empty replacement
     * to replaceAllText; parse applies it before each of its three cleanup helpers.
     */
    private static String normalize(String text){
        return replaceAllText(matcherFor(patternFrom(PatternStrings.decode("")), text), "");
    }

    /**
     * Pairs opening and closing markers found by the decoded pattern into Part ranges. Openings
     * are held in hold, keyed by name, with a recorded offset; a later closing whose name is held
     * produces a Part and releases the key. Returns null rather than an empty list when no pair
     * closes, which parse uses to choose its no-attribute path.
     */
    private static List<Part> parseAttributes(String text) {
        List<Part> parts = null;
        // Maps a marker key to the offset its Part will start at; a second opening with the same
        // key overwrites the first, so the later opening wins.
        Map<String, Integer> hold = new HashMap<String, Integer>();
        // Remembers the full key for keys split at indexOfPattern, so the Part is named by the
        // full key while pairing uses the shortened one.
        Map<String, String> namespaced = new HashMap<String, String>();

        // Compiled once per call; the same Pattern is reused for every rebuilt version of text.
        Pattern pattern = compilePattern(ParseStrings.decode(""));

        // After each match the text is rebuilt from two of its own substrings, and nextMatch
        // matches against that new text, so offsets from later matches refer to the rebuilt
        // string, not the original.
        for(Matcher m=matcherOn(pattern, text);hasMatch(m);m=nextMatch(pattern,text)){
            String raw=groupAt(m, 1);
            // The negated textDiffers result picks the opening branch; anything else is handled as
            // a closing marker.
            if(! textDiffers(raw, ParseStrings.decode(""))){
                // Openings are keyed by decodeEntities of the captured group, while closings are
                // keyed by the group minus its first character, so both forms must reduce to the
                // same string to pair.
                String key=decodeEntities(raw);
                int index = indexOfPattern(key, ParseStrings.decode(""));
                // A result above 0 splits the key there; 0 or below keeps the whole key. Split
                // keys record matcherStart and whole keys record matcherEnd, so the two kinds of
                // Part begin at different ends of their opening match.
                if (index > 0) {
                    hold.put(substringRange(key, 0, index), boxInt(matcherStart(m)));
                    namespaced.put(substringPart(key, 0, index), key);
                } else {
                    hold.put(key, boxInt2(matcherEnd(m)));
                }
            }else{
                // Drops the first character of the captured group before lookup.
                String key=substringFrom(raw,1);
                // A closing with no held opening is ignored, as is a second closing for a key
                // already released.
                if(hold.containsKey(key)){
                    // Created lazily so that text with no closed pair yields null.
                    if(parts==null){
                        parts=new ArrayList<Part>();
                    }
                    // Uses the full key when the opening was split, otherwise the lookup key
                    // itself.
                    String name=namespaced.containsKey(key) ? (String)namespaced.get(key) : key;
                    // The end is matcherEndOffset minus one, which render treats as the inclusive
                    // last index; for example a value of 10 gives a Part ending at 9. Parts are
                    // appended in the order their closings appear.
                    parts.add(
                            createPart(
                                    name,
                                    unboxInt(hold.get(key)),
                                    matcherEndOffset(m)-1
                            )
                    );
                    // Removing both entries lets the same key open and close again later in the
                    // text.
                    hold.remove(key);
                    namespaced.remove(key);
                }
            }

            // Keeps the text up to lengthOf2(m) and from matcherStartIdx(m) to the end, joined
            // through two appends; the loop's next matcher is built on this string.
            text = textOf(
                    appendSb(
                            appendSb2(
                                    new StringBuilder(),
                                    substringArgs(text, 0, lengthOf2(m))
                            ),
                            substringFrom2(
                                    text,
                                    matcherStartIdx(m),
                                    lengthOfText(text)
                            )
                    )
            );
        }

        // Openings still held are discarded here, so an unclosed marker produces no Part.
        return parts;
    }

    // Tag spec is "name;key=value;key=value"; attributes are only written on opening tags.
    private void appendTag(String tagName, StringBuilder sb, boolean closing) {
        appendCharOpen(sb, '<');
        if(closing) appendCharSlash(sb, '/');
        // With no ';' the whole spec is the tag name, for opening and closing tags alike.
        int semiColon = indexOfChar(tagName, ';');
        if (semiColon == -1) {
            appendText(sb, tagName);
        } else {
            // The name is the part before the first ';', so a closing tag for the spec b;class=x
            // writes only b.
            appendText2(sb, substringAt(tagName, 0, semiColon));
            if (!closing) {
                int eq;
                boolean loop = true;
                // Tracing the index arithmetic for b;class=x;id=y: semiColon starts at 1, the
                // first '=' is at 7, giving key range 2 to 7 and, with the next ';' at 9, value
                // range 8 to 9; the next search starts at 10, finds '=' at 12, finds no later ';',
                // takes the tail from 13 and stops.
                while (loop) {
                    eq = indexOfCharFrom(tagName, '=', semiColon + 1);
                    // A spec with no '=' after the current ';', such as one ending in ';', ends
                    // the loop without writing anything more.
                    if (eq != -1) {
                        // Each attribute is written as a space, the key, and a decoded constant
                        // ahead of the value.
                        appendSpace(
                                appendSb3(
                                        appendSpaceBuilder(sb, ' '),
                                        substringRange2(tagName, semiColon + 1, eq)
                                ),
                                TagStrings.decode("")
                        );

                        // semiColon is reused as the start of the next key, so each search resumes
                        // after the previous value.
                        semiColon = indexOfCharFrom2(tagName, ';', eq + 1);
                        String value;
                        if (semiColon != -1) {
                            value=substringRange3(tagName, eq + 1, semiColon);
                        }else{
                            // No further ';' means this value runs to the end of the spec and is
                            // the last attribute.
                            value=substringTail(tagName, eq + 1);
                            loop = false;
                        }
                        // The value is passed to appendSbText as cut from the spec, then closed
                        // with a quote character.
                        appendCharQuote(appendSbText(sb, value), '"');
                    }else{
                        loop = false;
                    }
                }
            }
        }
        appendCloseBracket(sb, '>');
    }

    @Override
    public String toString() {
        // Only kind 3 prints content; any other kind falls through to the formatted summary.
        switch (kind){
            case 3:{
                // Text with attributes is rendered as tags around its characters; text without
                // them goes through commons-lang3's XML 1.0 escaping instead.
                return (attributes != null)?
                        render():
                        org.apache.commons.lang3.StringEscapeUtils.escapeXml10(text);
            }
        }
        // Boxes kind and position through separate helpers and passes them as the argument array
        // for the decoded format pattern.
        return formatMsg(
               ParseStrings.decode(""),
                new Object[]{boxIntA(kind), boxIntB(position)}
        );
    }

    public String getText() {
        return text;
    }

    public int getKind() {
        return kind;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the stored list itself, or null, so callers see the node's own Parts.
     */
    public List<Part> getAttributes() {
        return attributes;
    }

    // Decrypts the call site spec (opcode, owner, name, descriptor) keyed by the site name and binds it.
    private static Object bootstrap(
            MethodHandles.Lookup caller, String salt, MethodType type, String cipher
    ) {
        // attempted is set at the top of the body, so the do-while runs the body exactly once; any
        // Exception in decoding or lookup is held in pendingException and the method ends in a
        // BootstrapMethodError created without a cause.
        boolean attempted = false;
        Exception pendingException = null;
        do {
            try {
                attempted = true;
                // Four running hash words declared outside the decode loop, so each 8-character
                // block is mixed from the state the previous block left.
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int h4 = 0;

                // Packs the first eight characters of salt into four ints, the odd-index character
                // in the high 16 bits; characters 0x0041 and 0x0042 at indices 0 and 1 would give
                // key[0] = 0x00420041. A salt shorter than eight characters throws inside the try
                // and ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] salted = salt.toCharArray();

                key[0] = (salted[1] << 16) | salted[0];
                key[1] = (salted[3] << 16) | salted[2];
                key[2] = (salted[5] << 16) | salted[4];
                key[3] = (salted[7] << 16) | salted[6];
                // toCharArray returns a fresh array, so decoding in place leaves the cipher string
                // untouched.
                char[] encoded = cipher.toCharArray();

                int idx = 0;
                int n = encoded.length;
                while (idx < n) {
                    // At indices 0, 8, 16 and so on the words go through 48 rounds, each adding
                    // shifted and xored copies of the partner word plus key[i % 4] + i; h1/h2 and
                    // h3/h4 form two pairs, and int overflow simply wraps.
                    if (idx % 8 == 0) {
                        for (int i = 0; i <= 47; i++) {
                            h2 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (key[i % 4] + i);
                            h1 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (key[i % 4] + i);
                            h4 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (key[i % 4] + i);
                            h3 += h4 + ((h4 << 6) ^ (h4 >> 8)) + (key[i % 4] + i);
                        }
                    }

                    // Each character is xored with the low 16 bits of one word once cast to char:
                    // positions 0 and 4 use h1 >> 16, 1 and 5 use h2, 2 and 6 use h3 >> 16, 3 and
                    // 7 use h4. Because xor undoes itself, the same pass turns plain text into
                    // cipher as well.
                    switch (idx % 8) {
                        case 0: encoded[idx] = (char) (encoded[idx] ^ (h1 >> 16)); break;
                        case 1: encoded[idx] = (char) (encoded[idx] ^ h2); break;
                        case 2: encoded[idx] = (char) (encoded[idx] ^ (h3 >> 16)); break;
                        case 3: encoded[idx] = (char) (encoded[idx] ^ h4); break;
                        case 4: encoded[idx] = (char) (encoded[idx] ^ (h1 >> 16)); break;
                        case 5: encoded[idx] = (char) (encoded[idx] ^ h2); break;
                        case 6: encoded[idx] = (char) (encoded[idx] ^ (h3 >> 16)); break;
                        case 7: encoded[idx] = (char) (encoded[idx] ^ h4); break;
                    }
                    idx++;
                }

                // The decoded layout is: [0] opcode, [1] owner name length, the owner name, one
                // length char for the member name, the name, then the descriptor to the end. With
                // owner length 5 the owner spans indices 2 to 6 and the name length sits at 7;
                // with name length 3 the name spans 8 to 10 and the descriptor starts at 11, which
                // is 5 + 3 + 3.
                Class<?> owner = Class.forName(new String(encoded, 2, encoded[1]));
                MethodHandle handle;

                // 0xB8 is the invokestatic opcode; anything else is bound as a virtual call.
                switch (encoded[0]) {
                    case 0xB8: {
                        // Descriptor classes are resolved with HtmlNode's class loader, so every
                        // type named in the descriptor must be visible to it.
                        handle = caller.findStatic(
                                owner,
                                new String(
                                        encoded,
                                        encoded[1] + 3,
                                        encoded[encoded[1] + 2]
                                ),
                                MethodType.fromMethodDescriptorString(
                                        new String(
                                                encoded,
                                                encoded[1] + encoded[encoded[1] + 2] + 3,
                                                encoded.length - (encoded[1] + encoded[encoded[1] + 2] + 3)
                                        ),
                                        HtmlNode.class.getClassLoader()
                                )
                        );
                        break;
                    }

                    // Every other opcode goes through findVirtual, so a mismatched opcode shows up
                    // as a lookup exception, caught below and ending in BootstrapMethodError.
                    default: {
                        // findVirtual puts the receiver first in the handle's parameters, which is
                        // why the helpers pass the receiver as their first argument.
                        handle = caller.findVirtual(
                                owner,
                                new String(
                                        encoded,
                                        encoded[1] + 3,
                                        encoded[encoded[1] + 2]
                                ),
                                MethodType.fromMethodDescriptorString(
                                        new String(
                                                encoded,
                                                encoded[1] + encoded[encoded[1] + 2] + 3,
                                                encoded.length - (encoded[1] + encoded[encoded[1] + 2] + 3)
                                        ),
                                        HtmlNode.class.getClassLoader()
                                )
                        );
                        break;
                    }
                }

                // asType adapts the found handle to the requested type, for example casting an
                // Object argument to the receiver class, so each helper can call it with
                // Object-typed arguments; the call site is constant and never relinked.
                return new ConstantCallSite(
                        handle.asType(
                                type
                        )
                );
            } catch (Exception e) {
                // Only Exceptions are caught; an Error from class loading or lookup leaves
                // bootstrap directly.
                pendingException = e;
            }
        } while (!attempted);

        throw new BootstrapMethodError();
    }

    /**
     * Holds one cached resolution per helper slot, either a value or the LinkageError it failed
     * with, so a failed lookup is never retried and later calls throw the same error.
     */
    private static final class Linkage {
        /**
         * 88 slots, one per helper; each helper hard-codes its index, 0 through 87, and two
         * helpers sharing an index would read each other's call sites.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(88);
        final Object value;
        final java.lang.LinkageError error;
        Linkage(Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet installs only into an empty slot; when two threads race, both return
         * whatever was stored first, so every caller sees one result per slot.
         */
        static Linkage keep(int cell, Object value, java.lang.LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }
        /**
         * Rethrows the stored error on every call rather than wrapping it.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }
        /**
         * Invokes the bootstrap handle with the lookup, name, MethodType and extra string, then
         * insists the result is a CallSite whose target type equals the MethodType in
         * arguments[2]. Errors pass through unchanged; any other Throwable, including the two
         * exceptions raised here, is wrapped in BootstrapMethodError, which callers store as the
         * slot's LinkageError.
         */
        static Object site(
            java.lang.invoke.MethodHandle bootstrap, Object... arguments
    ) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) result).getTarget().type()
                        .equals(arguments[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }
        static Object constant(
            java.lang.invoke.MethodHandle bootstrap, Object... arguments
    ) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }
        /**
         * Turns a reflective lookup failure into a LinkageError: a LinkageError cause is returned
         * directly; otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to their Error counterparts and anything else to
         * IncompatibleClassChangeError. The new error's cause is the exception's own cause when it
         * has one, else the exception itself.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) {
            if (e.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) e.getCause();
            }
            java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(e.getMessage());
            if (e instanceof java.lang.IllegalAccessException) {
                error = new java.lang.IllegalAccessError(e.getMessage());
            }
            if (e instanceof java.lang.NoSuchMethodException) {
                error = new java.lang.NoSuchMethodError(e.getMessage());
            }
            if (e instanceof java.lang.NoSuchFieldException) {
                error = new java.lang.NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        /**
         * Throws any Throwable without declaring it: T erases to Throwable, so the cast is
         * unchecked and the original object propagates unchanged. The RuntimeException return type
         * only lets callers write throw Linkage.pass(...).
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Follows the pattern every helper below repeats: read the slot and, on first use, resolve a
     * call site through bootstrapHandle and Linkage.site with this helper's MethodType, storing
     * either the site or the LinkageError; then invoke the target exactly. invokeExact needs the
     * static argument and return types here to equal the site type, so the Object parameter and
     * the Logger cast must stay in line with loggerType.
     */
    private static Logger loggerFor(Object type) {
        Linkage linked=Linkage.cells.get(0);if(linked==null){try{linked=Linkage.keep(0,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",loggerType(),""),null);}catch(LinkageError error){linked=Linkage.keep(0,null,error);}}
        // Any Throwable from the target, checked or not, leaves through Linkage.pass unchanged.
        try{return (Logger)((CallSite)linked.get()).getTarget().invokeExact(type);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Slot 1 caches a MethodHandle rather than a CallSite: a static method of HtmlNode found with
     * bootstrapType. A reflective failure is converted by Linkage.failure before being stored, so
     * every later call throws that same LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked=Linkage.cells.get(1);if(linked==null){try{linked=Linkage.keep(1,MethodHandles.lookup().findStatic(HtmlNode.class,"",bootstrapType()),null);}catch(ReflectiveOperationException error){linked=Linkage.keep(1,null,Linkage.failure(error));}catch(LinkageError error){linked=Linkage.keep(1,null,error);}}
        return (MethodHandle)linked.get();
    }

    /**
     * Lookup, String, MethodType and String returning Object, the same order Linkage.site receives
     * its arguments in and bootstrap declares.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class,String.class});
    }

    /**
     * One Object in, Logger out; each helper's MethodType must match the casts and arguments at
     * its invokeExact call.
     */
    private static MethodType loggerType() {
        return MethodType.methodType(Logger.class,new Class<?>[]{Object.class});
    }

    /**
     * Its result is the argument loggerFor receives when the logger field is initialized.
     */
    private static String nameOf(Object type) {
        Linkage linked=Linkage.cells.get(2);if(linked==null){try{linked=Linkage.keep(2,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(2,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(type);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Shared by every one-argument helper returning String, such as nameOf, builderToString,
     * trimText and textOf.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class,new Class<?>[]{Object.class});
    }

    /**
     * The site type returns void, so the invokeExact call is written as a statement with no cast.
     */
    private static void logLine(Object logger, Object value) {
        Linkage linked=Linkage.cells.get(3);if(linked==null){try{linked=Linkage.keep(3,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",voidType(),""),null);}catch(LinkageError error){linked=Linkage.keep(3,null,error);}}
        try{((CallSite)linked.get()).getTarget().invokeExact(logger,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType voidType() {
        return MethodType.methodType(void.class,new Class<?>[]{Object.class,Object.class});
    }

    private static String builderToString(Object builder) {
        Linkage linked=Linkage.cells.get(4);if(linked==null){try{linked=Linkage.keep(4,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(4,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendString(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(5);if(linked==null){try{linked=Linkage.keep(5,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(5,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Two Objects in, StringBuilder out: the shape of every append helper taking an object value,
     * which lets parse nest them, each passing its returned builder to the next.
     */
    private static MethodType stringBuilderType() {
        return MethodType.methodType(StringBuilder.class,new Class<?>[]{Object.class,Object.class});
    }

    private static StringBuilder appendSuffix(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(6);if(linked==null){try{linked=Linkage.keep(6,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(6,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendList(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(7);if(linked==null){try{linked=Linkage.keep(7,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(7,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendEmpty(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(8);if(linked==null){try{linked=Linkage.keep(8,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(8,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Returns a primitive boolean, so the exact call is cast to boolean, not Boolean; parse skips
     * textContains when this returns true.
     */
    private static boolean textEquals(Object value, Object expected) {
        Linkage linked=Linkage.cells.get(9);if(linked==null){try{linked=Linkage.keep(9,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",booleanPairType(),""),null);}catch(LinkageError error){linked=Linkage.keep(9,null,error);}}
        try{return (boolean)((CallSite)linked.get()).getTarget().invokeExact(value,expected);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType booleanPairType() {
        return MethodType.methodType(boolean.class,new Class<?>[]{Object.class,Object.class});
    }

    private static boolean textContains(Object value, Object search) {
        Linkage linked=Linkage.cells.get(10);if(linked==null){try{linked=Linkage.keep(10,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",booleanPairType(),""),null);}catch(LinkageError error){linked=Linkage.keep(10,null,error);}}
        try{return (boolean)((CallSite)linked.get()).getTarget().invokeExact(value,search);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Used only on parse's second path, ahead of the second attribute parse.
     */
    private static String trimText(Object value) {
        Linkage linked=Linkage.cells.get(11);if(linked==null){try{linked=Linkage.keep(11,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(11,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String cleanText(Object value) {
        Linkage linked=Linkage.cells.get(12);if(linked==null){try{linked=Linkage.keep(12,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(12,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String finishText(Object builder) {
        Linkage linked=Linkage.cells.get(13);if(linked==null){try{linked=Linkage.keep(13,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(13,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendChild(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(14);if(linked==null){try{linked=Linkage.keep(14,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(14,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendPrefix(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(15);if(linked==null){try{linked=Linkage.keep(15,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(15,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * One of three helpers that produce a node's stored text from normalize's output; parse picks
     * among unwrapText, cleanText and normalizedText by branch.
     */
    private static String unwrapText(Object value) {
        Linkage linked=Linkage.cells.get(16);if(linked==null){try{linked=Linkage.keep(16,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(16,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String finishNodeText(Object builder) {
        Linkage linked=Linkage.cells.get(17);if(linked==null){try{linked=Linkage.keep(17,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(17,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendNode(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(18);if(linked==null){try{linked=Linkage.keep(18,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(18,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendHeader(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(19);if(linked==null){try{linked=Linkage.keep(19,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(19,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String normalizedText(Object value) {
        Linkage linked=Linkage.cells.get(20);if(linked==null){try{linked=Linkage.keep(20,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(20,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * render calls this on every loop iteration, but only the first call ever resolves the site.
     */
    private static int lengthOf(Object value) {
        Linkage linked=Linkage.cells.get(21);if(linked==null){try{linked=Linkage.keep(21,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intType(),""),null);}catch(LinkageError error){linked=Linkage.keep(21,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType intType() {
        return MethodType.methodType(int.class,new Class<?>[]{Object.class});
    }

    /**
     * The char parameter is primitive to match builderCharType; changing it to Character would
     * change the exact call type and fail at invokeExact.
     */
    private static StringBuilder appendChar(Object builder, char value) {
        Linkage linked=Linkage.cells.get(22);if(linked==null){try{linked=Linkage.keep(22,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",builderCharType(),""),null);}catch(LinkageError error){linked=Linkage.keep(22,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType builderCharType() {
        return MethodType.methodType(StringBuilder.class,new Class<?>[]{Object.class,char.class});
    }

    /**
     * Takes a primitive int index alongside the Object receiver, per charIntType.
     */
    private static char charAt(Object value, int index) {
        Linkage linked=Linkage.cells.get(23);if(linked==null){try{linked=Linkage.keep(23,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",charIntType(),""),null);}catch(LinkageError error){linked=Linkage.keep(23,null,error);}}
        try{return (char)((CallSite)linked.get()).getTarget().invokeExact(value,index);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType charIntType() {
        return MethodType.methodType(char.class,new Class<?>[]{Object.class,int.class});
    }

    /**
     * Three Object arguments; render uses this once per character, while replaceOut handles the
     * finished markup in its own slot.
     */
    private static String replaceIn(Object value, Object target, Object replacement) {
        Linkage linked=Linkage.cells.get(24);if(linked==null){try{linked=Linkage.keep(24,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",tripleStringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(24,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,target,replacement);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType tripleStringType() {
        return MethodType.methodType(String.class,new Class<?>[]{Object.class,Object.class,Object.class});
    }

    private static String replaceOut(Object builder, Object target, Object replacement) {
        Linkage linked=Linkage.cells.get(25);if(linked==null){try{linked=Linkage.keep(25,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",tripleStringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(25,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(builder,target,replacement);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String toText(Object builder) {
        Linkage linked=Linkage.cells.get(26);if(linked==null){try{linked=Linkage.keep(26,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(26,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * decodeEntities builds its matcher here and then drives it with hasNext.
     */
    private static Matcher matcherOf(Object pattern, Object input) {
        Linkage linked=Linkage.cells.get(27);if(linked==null){try{linked=Linkage.keep(27,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",matcherType(),""),null);}catch(LinkageError error){linked=Linkage.keep(27,null,error);}}
        try{return (Matcher)((CallSite)linked.get()).getTarget().invokeExact(pattern,input);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType matcherType() {
        return MethodType.methodType(Matcher.class,new Class<?>[]{Object.class,Object.class});
    }

    /**
     * patternOf, patternFrom and compilePattern serve decodeEntities, normalize and
     * parseAttributes respectively, each resolved in its own slot though all share patternType.
     */
    private static Pattern patternOf(Object expression) {
        Linkage linked=Linkage.cells.get(28);if(linked==null){try{linked=Linkage.keep(28,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",patternType(),""),null);}catch(LinkageError error){linked=Linkage.keep(28,null,error);}}
        try{return (Pattern)((CallSite)linked.get()).getTarget().invokeExact(expression);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType patternType() {
        return MethodType.methodType(Pattern.class,new Class<?>[]{Object.class});
    }

    private static int indexOfText(Object value, Object search) {
        Linkage linked=Linkage.cells.get(29);if(linked==null){try{linked=Linkage.keep(29,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intPairType(),""),null);}catch(LinkageError error){linked=Linkage.keep(29,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value,search);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType intPairType() {
        return MethodType.methodType(int.class,new Class<?>[]{Object.class,Object.class});
    }

    private static String substringText(Object value, int start, int end) {
        Linkage linked=Linkage.cells.get(30);if(linked==null){try{linked=Linkage.keep(30,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(30,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType stringRangeType() {
        return MethodType.methodType(String.class,new Class<?>[]{Object.class,int.class,int.class});
    }

    /**
     * Loop condition for decodeEntities, called once per pass.
     */
    private static boolean hasNext(Object iterator) {
        Linkage linked=Linkage.cells.get(31);if(linked==null){try{linked=Linkage.keep(31,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",booleanType(),""),null);}catch(LinkageError error){linked=Linkage.keep(31,null,error);}}
        try{return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType booleanType() {
        return MethodType.methodType(boolean.class,new Class<?>[]{Object.class});
    }

    private static StringBuilder appendMatch(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(32);if(linked==null){try{linked=Linkage.keep(32,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(32,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendMatchAcc(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(33);if(linked==null){try{linked=Linkage.keep(33,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(33,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendGroup(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(34);if(linked==null){try{linked=Linkage.keep(34,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(34,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendBuilder(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(35);if(linked==null){try{linked=Linkage.keep(35,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(35,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * groupText and groupValue read groups 1 and 2 of the same match in decodeEntities, through
     * separate slots.
     */
    private static String groupText(Object matcher, int group) {
        Linkage linked=Linkage.cells.get(36);if(linked==null){try{linked=Linkage.keep(36,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringIndexType(),""),null);}catch(LinkageError error){linked=Linkage.keep(36,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(matcher,group);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType stringIndexType() {
        return MethodType.methodType(String.class,new Class<?>[]{Object.class,int.class});
    }

    private static String replaceGroup(Object value, Object target, Object replacement) {
        Linkage linked=Linkage.cells.get(37);if(linked==null){try{linked=Linkage.keep(37,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",tripleStringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(37,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,target,replacement);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String groupValue(Object matcher, int group) {
        Linkage linked=Linkage.cells.get(38);if(linked==null){try{linked=Linkage.keep(38,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringIndexType(),""),null);}catch(LinkageError error){linked=Linkage.keep(38,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(matcher,group);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String finishBuilder(Object builder) {
        Linkage linked=Linkage.cells.get(39);if(linked==null){try{linked=Linkage.keep(39,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(39,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Takes the matcher, not the pattern, plus the replacement string.
     */
    private static String replaceAllText(Object matcher, Object replacement) {
        Linkage linked=Linkage.cells.get(40);if(linked==null){try{linked=Linkage.keep(40,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringPairType(),""),null);}catch(LinkageError error){linked=Linkage.keep(40,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(matcher,replacement);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType stringPairType() {
        return MethodType.methodType(String.class,new Class<?>[]{Object.class,Object.class});
    }

    private static Matcher matcherFor(Object pattern, Object input) {
        Linkage linked=Linkage.cells.get(41);if(linked==null){try{linked=Linkage.keep(41,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",matcherType(),""),null);}catch(LinkageError error){linked=Linkage.keep(41,null,error);}}
        try{return (Matcher)((CallSite)linked.get()).getTarget().invokeExact(pattern,input);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static Pattern patternFrom(Object expression) {
        Linkage linked=Linkage.cells.get(42);if(linked==null){try{linked=Linkage.keep(42,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",patternType(),""),null);}catch(LinkageError error){linked=Linkage.keep(42,null,error);}}
        try{return (Pattern)((CallSite)linked.get()).getTarget().invokeExact(expression);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static Pattern compilePattern(Object expression) {
        Linkage linked=Linkage.cells.get(43);if(linked==null){try{linked=Linkage.keep(43,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",patternType(),""),null);}catch(LinkageError error){linked=Linkage.keep(43,null,error);}}
        try{return (Pattern)((CallSite)linked.get()).getTarget().invokeExact(expression);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static Matcher matcherOn(Object pattern, Object input) {
        Linkage linked=Linkage.cells.get(44);if(linked==null){try{linked=Linkage.keep(44,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",matcherType(),""),null);}catch(LinkageError error){linked=Linkage.keep(44,null,error);}}
        try{return (Matcher)((CallSite)linked.get()).getTarget().invokeExact(pattern,input);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * parseAttributes keeps looping while this returns true for the current matcher.
     */
    private static boolean hasMatch(Object matcher) {
        Linkage linked=Linkage.cells.get(45);if(linked==null){try{linked=Linkage.keep(45,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",booleanType(),""),null);}catch(LinkageError error){linked=Linkage.keep(45,null,error);}}
        try{return (boolean)((CallSite)linked.get()).getTarget().invokeExact(matcher);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Builds the next matcher from the pattern and the rebuilt text, so each pass starts a fresh
     * match over the new string.
     */
    private static Matcher nextMatch(Object pattern, Object input) {
        Linkage linked=Linkage.cells.get(46);if(linked==null){try{linked=Linkage.keep(46,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",matcherType(),""),null);}catch(LinkageError error){linked=Linkage.keep(46,null,error);}}
        try{return (Matcher)((CallSite)linked.get()).getTarget().invokeExact(pattern,input);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String groupAt(Object matcher, int group) {
        Linkage linked=Linkage.cells.get(47);if(linked==null){try{linked=Linkage.keep(47,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringIndexType(),""),null);}catch(LinkageError error){linked=Linkage.keep(47,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(matcher,group);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * parseAttributes negates its result to decide between opening and closing markers.
     */
    private static boolean textDiffers(Object value, Object expected) {
        Linkage linked=Linkage.cells.get(48);if(linked==null){try{linked=Linkage.keep(48,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",booleanPairType(),""),null);}catch(LinkageError error){linked=Linkage.keep(48,null,error);}}
        try{return (boolean)((CallSite)linked.get()).getTarget().invokeExact(value,expected);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static int indexOfPattern(Object value, Object pattern) {
        Linkage linked=Linkage.cells.get(49);if(linked==null){try{linked=Linkage.keep(49,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intPairType(),""),null);}catch(LinkageError error){linked=Linkage.keep(49,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value,pattern);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringRange(Object value, int start, int end) {
        Linkage linked=Linkage.cells.get(50);if(linked==null){try{linked=Linkage.keep(50,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(50,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * boxInt and boxInt2 box the start and end offsets stored in hold; unboxInt later reads them
     * back as the Part start.
     */
    private static Integer boxInt(int value) {
        Linkage linked=Linkage.cells.get(51);if(linked==null){try{linked=Linkage.keep(51,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",integerType(),""),null);}catch(LinkageError error){linked=Linkage.keep(51,null,error);}}
        try{return (Integer)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType integerType() {
        return MethodType.methodType(Integer.class,new Class<?>[]{int.class});
    }

    private static int matcherStart(Object matcher) {
        Linkage linked=Linkage.cells.get(52);if(linked==null){try{linked=Linkage.keep(52,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intType(),""),null);}catch(LinkageError error){linked=Linkage.keep(52,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(matcher);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringPart(Object value, int start, int end) {
        Linkage linked=Linkage.cells.get(53);if(linked==null){try{linked=Linkage.keep(53,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(53,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static Integer boxInt2(int value) {
        Linkage linked=Linkage.cells.get(54);if(linked==null){try{linked=Linkage.keep(54,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",integerType(),""),null);}catch(LinkageError error){linked=Linkage.keep(54,null,error);}}
        try{return (Integer)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static int matcherEnd(Object matcher) {
        Linkage linked=Linkage.cells.get(55);if(linked==null){try{linked=Linkage.keep(55,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intType(),""),null);}catch(LinkageError error){linked=Linkage.keep(55,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(matcher);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringFrom(Object value, int start) {
        Linkage linked=Linkage.cells.get(56);if(linked==null){try{linked=Linkage.keep(56,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringIndexType(),""),null);}catch(LinkageError error){linked=Linkage.keep(56,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Builds the Part from a name and two int offsets, in partType's order: name, start, end.
     */
    private static Part createPart(Object name, int start, int end) {
        Linkage linked=Linkage.cells.get(57);if(linked==null){try{linked=Linkage.keep(57,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",partType(),""),null);}catch(LinkageError error){linked=Linkage.keep(57,null,error);}}
        try{return (Part)((CallSite)linked.get()).getTarget().invokeExact(name,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType partType() {
        return MethodType.methodType(Part.class,new Class<?>[]{Object.class,int.class,int.class});
    }

    private static int unboxInt(Object value) {
        Linkage linked=Linkage.cells.get(58);if(linked==null){try{linked=Linkage.keep(58,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intType(),""),null);}catch(LinkageError error){linked=Linkage.keep(58,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Its result minus one becomes the Part's inclusive end.
     */
    private static int matcherEndOffset(Object matcher) {
        Linkage linked=Linkage.cells.get(59);if(linked==null){try{linked=Linkage.keep(59,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intType(),""),null);}catch(LinkageError error){linked=Linkage.keep(59,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(matcher);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String textOf(Object builder) {
        Linkage linked=Linkage.cells.get(60);if(linked==null){try{linked=Linkage.keep(60,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringType(),""),null);}catch(LinkageError error){linked=Linkage.keep(60,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendSb(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(61);if(linked==null){try{linked=Linkage.keep(61,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(61,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendSb2(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(62);if(linked==null){try{linked=Linkage.keep(62,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(62,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringArgs(Object value, int start, int end) {
        Linkage linked=Linkage.cells.get(63);if(linked==null){try{linked=Linkage.keep(63,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(63,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Supplies the end of the kept prefix when parseAttributes rebuilds its text.
     */
    private static int lengthOf2(Object value) {
        Linkage linked=Linkage.cells.get(64);if(linked==null){try{linked=Linkage.keep(64,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intType(),""),null);}catch(LinkageError error){linked=Linkage.keep(64,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringFrom2(Object value, int start, int end) {
        Linkage linked=Linkage.cells.get(65);if(linked==null){try{linked=Linkage.keep(65,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(65,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Supplies where the kept tail begins in that same rebuild.
     */
    private static int matcherStartIdx(Object matcher) {
        Linkage linked=Linkage.cells.get(66);if(linked==null){try{linked=Linkage.keep(66,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intType(),""),null);}catch(LinkageError error){linked=Linkage.keep(66,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(matcher);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static int lengthOfText(Object value) {
        Linkage linked=Linkage.cells.get(67);if(linked==null){try{linked=Linkage.keep(67,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intType(),""),null);}catch(LinkageError error){linked=Linkage.keep(67,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendCharOpen(Object builder, char value) {
        Linkage linked=Linkage.cells.get(68);if(linked==null){try{linked=Linkage.keep(68,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",builderCharType(),""),null);}catch(LinkageError error){linked=Linkage.keep(68,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendCharSlash(Object builder, char value) {
        Linkage linked=Linkage.cells.get(69);if(linked==null){try{linked=Linkage.keep(69,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",builderCharType(),""),null);}catch(LinkageError error){linked=Linkage.keep(69,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * The char literal passed in widens to int, matching intCharType's int parameter.
     */
    private static int indexOfChar(Object value, int code) {
        Linkage linked=Linkage.cells.get(70);if(linked==null){try{linked=Linkage.keep(70,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intCharType(),""),null);}catch(LinkageError error){linked=Linkage.keep(70,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value,code);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType intCharType() {
        return MethodType.methodType(int.class,new Class<?>[]{Object.class,int.class});
    }

    private static StringBuilder appendText(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(71);if(linked==null){try{linked=Linkage.keep(71,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(71,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendText2(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(72);if(linked==null){try{linked=Linkage.keep(72,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(72,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringAt(Object value, int start, int end) {
        Linkage linked=Linkage.cells.get(73);if(linked==null){try{linked=Linkage.keep(73,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(73,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Takes the character and the search start as ints; appendTag passes one past the last ';' or
     * '=' as the start.
     */
    private static int indexOfCharFrom(Object value, int code, int start) {
        Linkage linked=Linkage.cells.get(74);if(linked==null){try{linked=Linkage.keep(74,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(74,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value,code,start);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType intRangeType() {
        return MethodType.methodType(int.class,new Class<?>[]{Object.class,int.class,int.class});
    }

    private static StringBuilder appendSpace(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(75);if(linked==null){try{linked=Linkage.keep(75,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(75,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendSb3(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(76);if(linked==null){try{linked=Linkage.keep(76,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(76,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendSpaceBuilder(Object builder, char value) {
        Linkage linked=Linkage.cells.get(77);if(linked==null){try{linked=Linkage.keep(77,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",builderCharType(),""),null);}catch(LinkageError error){linked=Linkage.keep(77,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringRange2(Object value, int start, int end) {
        Linkage linked=Linkage.cells.get(78);if(linked==null){try{linked=Linkage.keep(78,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(78,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static int indexOfCharFrom2(Object value, int code, int start) {
        Linkage linked=Linkage.cells.get(79);if(linked==null){try{linked=Linkage.keep(79,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",intRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(79,null,error);}}
        try{return (int)((CallSite)linked.get()).getTarget().invokeExact(value,code,start);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringRange3(Object value, int start, int end) {
        Linkage linked=Linkage.cells.get(80);if(linked==null){try{linked=Linkage.keep(80,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringRangeType(),""),null);}catch(LinkageError error){linked=Linkage.keep(80,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start,end);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static String substringTail(Object value, int start) {
        Linkage linked=Linkage.cells.get(81);if(linked==null){try{linked=Linkage.keep(81,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringIndexType(),""),null);}catch(LinkageError error){linked=Linkage.keep(81,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(value,start);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Writes the quote that closes each attribute value.
     */
    private static StringBuilder appendCharQuote(Object builder, char value) {
        Linkage linked=Linkage.cells.get(82);if(linked==null){try{linked=Linkage.keep(82,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",builderCharType(),""),null);}catch(LinkageError error){linked=Linkage.keep(82,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static StringBuilder appendSbText(Object builder, Object value) {
        Linkage linked=Linkage.cells.get(83);if(linked==null){try{linked=Linkage.keep(83,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",stringBuilderType(),""),null);}catch(LinkageError error){linked=Linkage.keep(83,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Writes the '>' that ends every tag, opening or closing.
     */
    private static StringBuilder appendCloseBracket(Object builder, char value) {
        Linkage linked=Linkage.cells.get(84);if(linked==null){try{linked=Linkage.keep(84,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",builderCharType(),""),null);}catch(LinkageError error){linked=Linkage.keep(84,null,error);}}
        try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder,value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    /**
     * Takes the arguments as Object[] to match formatType, so the array reaches the target as one
     * argument rather than spread out.
     */
    private static String formatMsg(Object pattern, Object[] arguments) {
        Linkage linked=Linkage.cells.get(85);if(linked==null){try{linked=Linkage.keep(85,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",formatType(),""),null);}catch(LinkageError error){linked=Linkage.keep(85,null,error);}}
        try{return (String)((CallSite)linked.get()).getTarget().invokeExact(pattern,arguments);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static MethodType formatType() {
        return MethodType.methodType(String.class,new Class<?>[]{Object.class,Object[].class});
    }

    /**
     * boxIntA and boxIntB box kind and position for toString's summary; each has its own slot
     * although both use integerType.
     */
    private static Integer boxIntA(int value) {
        Linkage linked=Linkage.cells.get(86);if(linked==null){try{linked=Linkage.keep(86,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",integerType(),""),null);}catch(LinkageError error){linked=Linkage.keep(86,null,error);}}
        try{return (Integer)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

    private static Integer boxIntB(int value) {
        Linkage linked=Linkage.cells.get(87);if(linked==null){try{linked=Linkage.keep(87,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",integerType(),""),null);}catch(LinkageError error){linked=Linkage.keep(87,null,error);}}
        try{return (Integer)((CallSite)linked.get()).getTarget().invokeExact(value);}catch(Throwable thrown){throw Linkage.pass(thrown);}
    }

}
