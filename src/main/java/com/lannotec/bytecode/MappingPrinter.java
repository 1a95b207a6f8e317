/*
 * Prints a tree of name mappings to standard output while passing every event on to the next
 * visitor in a chain, and remembers each mapping so later lines can show names resolved back.
 * visitChild returns a new MappingPrinter one indent level deeper that shares the same nameMap, so
 * nested output is indented and names recorded at any depth resolve everywhere. recordMapping
 * fills nameMap, which mapName reads when visitMethod and visitChild print class names. Each
 * printing or formatting step goes through a private static helper that links a call site on first
 * use, using bootstrap to decode its target from an info string. The helper keeps the linked site
 * or its linkage error in a CallSiteCell slot and reuses it on later calls.
 */
package com.lannotec.bytecode;

import com.lannotec.bytecode.attribute.Attribute;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

/*
 * A visitor that prints the mappings.
 */
public class MappingPrinter extends BaseVisitor {

    /**
     * Number of indent units written before each method and child line; printField writes one
     * more, and child printers get this value plus one.
     */
    protected int indentLevel;
    /**
     * Maps an after name to its before name; written by recordMapping, read by mapName, and handed
     * by reference to every child printer built in visitChild.
     */
    protected Map<String, String> nameMap;

    /**
     * Top-level printer with no next visitor, indent level 0 and its own empty map.
     */
    public MappingPrinter() {
        this(null);
    }

    /**
     * Starts at indent level 0 with a fresh HashMap, so mappings recorded through this printer and
     * its children land in one new map.
     */
    public MappingPrinter(NodeVisitor next) {
        this(next, 0, new HashMap<String, String>());
    }

    /**
     * visitChild uses this constructor; the map is stored as given, not copied, so every printer
     * built from it sees the same entries.
     */
    public MappingPrinter(NodeVisitor next, int indentLevel, Map<String, String> nameMap) {
        super(next);
        this.indentLevel = indentLevel;
        this.nameMap     = nameMap;
    }


    // Implementations for BaseVisitor.

    @Override
    public void visitMethod(String className, String methodName, int methodHandle, Attribute attr) {
        // Writes one indent unit per level, so at indentLevel 2 the indent helper runs twice. Then
        // come the mapped class name (only when className isn't null), the method name, the handle
        // (only when it isn't -1), a trailing piece and the attribute. The call is forwarded to
        // super only after this printer's own output.
        for (int index = 0; index < indentLevel; index++) {
            printIndent(System.out, Text.decode(""));
        }
        if (className != null) {
            printKey(System.out, formatKey(Text.decode(""), new Object[]{mapName(className)}));
        }
        printValue(System.out, methodName);
        if (methodHandle != -1) {
            // The handle is boxed by boxInt because formatLine takes its arguments as an Object
            // array.
            printLine(System.out, formatLine(Text.decode(""), new Object[]{boxInt(methodHandle)}));
        }
        printText(System.out, Text.decode(""));
        printAttribute(System.out, attr);
        super.visitMethod(className, methodName, methodHandle, attr);
    }

    /**
     * Writes the child header at the current depth: indent units, a fixed prefix, the mapped
     * parent name plus a suffix when parentClassName isn't null, and then the child name. The
     * visitor that super returns is wrapped in a printer at indentLevel + 1, so a child seen at
     * level 0 has its contents printed at level 1.
     */
    @Override
    public NodeVisitor visitChild(String parentClassName, String childClassName) {

        for (int index = 0; index < indentLevel; index++) {
            printIndent2(System.out, Strings.decode(""));
        }
        printIndent3(System.out, Strings.decode(""));
        if (parentClassName != null) {
            // The parent part is built in one StringBuilder (mapped name first, then a fixed
            // suffix), turned into a String by toText and printed as one piece.
            printAppend(System.out, toText(appendText(appendString(new StringBuilder(), mapName(parentClassName)), Strings.decode(""))));
        }

        printRecord(System.out, childClassName);

        NodeVisitor childClassVisitor =
            super.visitChild(parentClassName, childClassName);

        // Return a version that increments the indentation level.
        return new MappingPrinter(childClassVisitor,
                                  indentLevel + 1,
                                  nameMap);
    }

    /**
     * Returns the before name that recordMapping stored for className, or className itself when
     * nameMap is null or holds no entry. For example, after recordMapping("p.A", "q.B", h),
     * mapName("q.B") gives "p.A" and mapName("r.C") gives "r.C".
     */
    protected String mapName(String className) {
        if (nameMap != null) {
            String mappedName = nameMap.get(className);
            if (mappedName != null) {
                return mappedName;
            }
        }
        return className;
    }

    @Override
    public void recordMapping(String beforeName, String afterName, int methodHandle) {
        // The printed line is beforeName, then a fixed separator piece, then afterName, assembled
        // left to right by the nested append helpers starting from an empty StringBuilder.
        printSpace(System.out,
                       spaceText(appendSpace(appendName(appendSeparator(new StringBuilder(), beforeName), Strings.decode("")), afterName)));
        // Keyed by afterName so mapName can turn a new name back into the old one; a later mapping
        // with the same afterName replaces the earlier before name.
        nameMap.put(afterName, beforeName);
        // methodHandle is not printed here, only forwarded.
        super.recordMapping(beforeName, afterName, methodHandle);
    }

    @Override
    public void printField(int flags, String fieldName, Attribute attr) {
        // Uses indentLevel + 1 units, so fields sit one unit deeper than method lines of the same
        // printer; at indentLevel 1 two units are written. flags and attr are only forwarded,
        // never printed.
        for (int index = 0; index < indentLevel + 1; index++) {
            printBlock(System.out, Text.decode(""));
        }
        printEnd(System.out, Text.decode(""));
        printNewline(System.out, fieldName);
        super.printField(flags, fieldName, attr);
    }

    // Decodes the target class, method name and descriptor from the info string and links the call site to it.
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        // state is set to true at the start of the attempt, so after a caught exception the loop
        // condition fails and control reaches the BootstrapMethodError. The body therefore runs at
        // most once.
        boolean state = false;
        while (!state) {
            MethodHandle mh;
            try {
                state = true;
                int[] key = new int[4];

                char[] keychars = name.toCharArray();

                // The first eight chars of name form four 32-bit key words, two chars each with
                // the higher-indexed char in the upper half; key[0] is (name[1] << 16) | name[0].
                // A name shorter than eight chars throws an index exception, which ends in
                // BootstrapMethodError.
                key[0] = (keychars[1] << 16) | keychars[0];
                key[1] = (keychars[3] << 16 | keychars[2]);
                key[2] = (keychars[5] << 16 | keychars[4]);
                key[3] = (keychars[7] << 16 | keychars[6]);

                char[] infochars = info.toCharArray();

                // The four state words start at zero on each call and are never reset between
                // blocks, so each 8-char block continues the stream of the one before it.
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                int rounds = 48;
                for (int index = 0; index < infochars.length; index++) {
                    // At positions 0, 8, 16 and so on, the state is stirred for 48 rounds. Each
                    // round adds key[i % 4] + i, so every key word is used 12 times per block, and
                    // int overflow simply wraps.
                    if (index % 8 == 0) {
                        for (int i = 0; i <= rounds - 1; i++) {

                            b += a + ((a << 6) ^ (a >> 8)) + (key[(i % 4)] + i);
                            a += b + ((b << 6) ^ (b >> 8)) + (key[(i % 4)] + i);
                            d += c + ((c << 6) ^ (c >> 8)) + (key[(i % 4)] + i);
                            c += d + ((d << 6) ^ (d >> 8)) + (key[(i % 4)] + i);
                        }
                    }
                    // Each char is XORed with part of one state word: the upper halves of a and c,
                    // and the low bits of b and d, in a pattern that repeats every four positions.
                    // The cast to char keeps the low 16 bits.
                    switch (index % 8) {
                        case 0:
                            infochars[index] = (char) (infochars[index] ^ (a >> 16));
                            break;
                        case 1:
                            infochars[index] = (char) (infochars[index] ^ b);
                            break;
                        case 2:
                            infochars[index] = (char) (infochars[index] ^ (c >> 16));
                            break;
                        case 3:
                            infochars[index] = (char) (infochars[index] ^ d);
                            break;
                        case 4:
                            infochars[index] = (char) (infochars[index] ^ (a >> 16));
                            break;
                        case 5:
                            infochars[index] = (char) (infochars[index] ^ b);
                            break;
                        case 6:
                            infochars[index] = (char) (infochars[index] ^ (c >> 16));
                            break;
                        case 7:
                            infochars[index] = (char) (infochars[index] ^ d);
                    }
                }
                // The decoded chars are laid out as: kind code at index 0, owner name length n at
                // 1, owner name at 2..n+1, method name length m at n+2, method name at n+3..n+m+2,
                // and the descriptor for the rest. With n=5, m=3 and 20 chars, the descriptor
                // starts at 11 and is 9 chars long.
                Class owner = Class.forName(new String(infochars, 2, infochars[1]));
                // Kind code 184 selects a static lookup; any other value selects a virtual one,
                // whose handle takes the receiver as its first parameter.
                switch (infochars[0]) {
                    case 184:
                        mh = caller.findStatic(owner, new String(infochars, infochars[1] + 3, infochars[(infochars[1] + 2)]),
                                MethodType.fromMethodDescriptorString(new String(infochars, infochars[1] + infochars[(infochars[1] +
                                        2)] + 3,
                                        infochars.length - (infochars[1] + infochars[(infochars[1] + 2)] + 3)),
                                        MappingPrinter.class.getClassLoader()));
                        break;
                    default:
                        mh = caller.findVirtual(owner, new String(infochars, infochars[1] + 3, infochars[(infochars[1] + 2)]),
                                MethodType.fromMethodDescriptorString(new String(infochars, infochars[1] + infochars[(infochars[1] +
                                    2)] + 3, infochars.length - (infochars[1] + infochars[(infochars[1] + 2)] + 3)),
                                        MappingPrinter.class.getClassLoader()));
                }
                // Adapts the found handle to the call site's type so the helpers' invokeExact
                // calls match; a handle that can't be adapted throws, which ends in
                // BootstrapMethodError.
                mh = mh.asType(type);
            } catch (Exception e) {
                continue;
            }
            // A ConstantCallSite keeps this target for good, so each slot is linked at most once
            // per successful run.
            return new ConstantCallSite(mh);
        }
        throw new BootstrapMethodError();
    }
    /**
     * Slot 0. All print, format and append helpers follow this pattern. Read the slot, and if it
     * is empty, link through CallSiteCell.site with the bootstrap handle, a site name, this
     * helper's type and an info string. Store the site or its error with keep, then call the
     * target.
     */
    private static void printIndent(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                // Only LinkageError is caught, because site rethrows Errors as they are and wraps
                // anything else in BootstrapMethodError, which is a LinkageError. Caching the
                // error makes later calls rethrow it without linking again.
                cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(0, null, e);
            }
        }
        // invokeExact needs the static call shape (Object, Object)void to equal the target type
        // exactly, which is why the parameters are declared as Object. pass rethrows whatever the
        // target throws without wrapping it.
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 1 holds the handle to bootstrap, found with bootstrapType. Reflective failures are
     * turned into the matching LinkageError by failure, so get() always fails with an Error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(MappingPrinter.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(1, null, e);
            }
        }
        // Either returns the handle or rethrows the cached error, so if bootstrap can't be found,
        // every helper's first link fails the same way.
        return ((MethodHandle)cell.get());
    }
    /**
     * Matches bootstrap's parameters (Lookup, String, MethodType, String) with an Object result;
     * site passes its four arguments in this order.
     */
    private static MethodType bootstrapType() {
        Class<?>[] v = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, v);
    }
    /**
     * Call type shared by every two-argument helper that returns nothing.
     */
    private static MethodType voidObjectObjectType() {
        Class<?>[] v = {Object.class, Object.class};
        return MethodType.methodType(void.class, v);
    }
    /**
     * Slot 2, used by visitMethod for the class name part.
     */
    private static void printKey(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 3. The result of invokeExact must be cast to String right at the call so that the
     * return type matches the target type exactly.
     */
    private static String formatKey(Object v0,  Object[] v1) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectObjectArrayType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Type shared by formatKey and formatLine.
     */
    private static MethodType stringObjectObjectArrayType() {
        Class<?>[] v = {Object.class, Object[].class};
        return MethodType.methodType(String.class, v);
    }
    /**
     * Slot 4, used by visitMethod for the method name.
     */
    private static void printValue(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 5, used by visitMethod only when a handle is present.
     */
    private static void printLine(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 6, same pattern and type as formatKey.
     */
    private static String formatLine(Object v0, Object[] v1) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectObjectArrayType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 7, turns the int handle into an Integer for the argument array.
     */
    private static Integer boxInt(int v0) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", integerIntType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (Integer)((CallSite)cell.get()).getTarget().invokeExact(v0);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * (int)Integer, the type boxInt links with.
     */
    private static MethodType integerIntType() {
        Class<?>[] v = {int.class};
        return MethodType.methodType(Integer.class, v);
    }
    /**
     * Slot 8, the piece written after the method line.
     */
    private static void printText(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(8, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 9, writes the attribute as the last part of a method line.
     */
    private static void printAttribute(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(9, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 10, one call per indent unit in visitChild.
     */
    private static void printIndent2(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(10, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 11, the fixed prefix of a child line.
     */
    private static void printIndent3(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(11, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 12, prints the built parent part.
     */
    private static void printAppend(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(12, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 13, turns the StringBuilder chain in visitChild into a String.
     */
    private static String toText(Object v0) {
        CallSiteCell cell = CallSiteCell.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(13, null, e);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(v0);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * (Object)String, shared by toText and spaceText.
     */
    private static MethodType stringObjectType() {
        Class<?>[] v = {Object.class};
        return MethodType.methodType(String.class, v);
    }
    /**
     * Slot 14, appends the suffix after the parent name.
     */
    private static StringBuilder appendText(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * (Object, Object)StringBuilder, shared by the five append helpers; each one returns the
     * builder so the calls can be nested.
     */
    private static MethodType stringBuilderObjectObjectType() {
        Class<?>[] v = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, v);
    }
    /**
     * Slot 15, the first append in visitChild's chain, given the fresh StringBuilder.
     */
    private static StringBuilder appendString(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 16, writes the child class name.
     */
    private static void printRecord(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(16, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 17, prints the mapping line built in recordMapping.
     */
    private static void printSpace(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(17, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 18, turns recordMapping's builder into a String.
     */
    private static String spaceText(Object v0) {
        CallSiteCell cell = CallSiteCell.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(18, null, e);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(v0);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 19, the last append in recordMapping's chain, adding afterName.
     */
    private static StringBuilder appendSpace(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(19, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 20, appends the fixed piece between the two names.
     */
    private static StringBuilder appendName(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(20, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 21, the first append in recordMapping's chain, adding beforeName to the empty builder.
     */
    private static StringBuilder appendSeparator(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 22, one call per indent unit in printField.
     */
    private static void printBlock(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(22, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(22, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 23, the fixed marker before a field name.
     */
    private static void printEnd(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(23, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(23, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 24, the last slot; it writes the field name.
     */
    private static void printNewline(Object v0,  Object v1) {
        CallSiteCell cell = CallSiteCell.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(24, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(24, null, e);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    // Caches each linked call site, or the linkage error it failed with, by slot.
    private static final class CallSiteCell {
        /**
         * 25 slots, for indexes 0 through 24: one per helper plus slot 1 for the bootstrap handle.
         * An empty slot means not linked yet, and the atomic array makes a stored cell visible to
         * all threads without locks.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(25);
        /**
         * keep is called either with a value and a null error, or with a null value and an error.
         */
        final Object value;
        final LinkageError error;
        CallSiteCell(Object v, LinkageError e) {
            value = v;
            error = e;
        }
        /**
         * compareAndSet installs a cell only into an empty slot, and the slot is then read again.
         * If two threads link at once, both get the first cell stored and the other result is
         * dropped. A stored cell, even one holding an error, is never replaced.
         */
        static CallSiteCell keep(int i, Object v, LinkageError e) {
            cells.compareAndSet(i, null, new CallSiteCell(v, e));
            return cells.get(i);
        }
        /**
         * Rethrows the cached LinkageError on every call, so a failed slot keeps failing the same
         * way.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }
        /**
         * args are (lookup, name, type, info). The result must be a CallSite whose target type
         * equals args[2], the type asked for. Errors pass through unchanged, and any other
         * throwable, such as the ClassCastException thrown here, becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object cs = bootstrap.invokeWithArguments(args);
                if (!(cs instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)cs).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return cs;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) !=
                    MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }
        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise
         * IncompatibleClassChangeError is the default, replaced by IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError for the matching exception type. A
         * NoSuchMethodException with no cause, for example, becomes a NoSuchMethodError caused by
         * that exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError link = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                link = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                link = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                link = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original cause when there is one, otherwise the exception itself.
            link.initCause((e.getCause() == null) ? e : e.getCause());
            return link;
        }
        /**
         * The cast to T is erased, so e is rethrown as it is, checked or not, with no wrapping.
         * The RuntimeException return type lets callers write throw pass(e) so the compiler sees
         * that the path ends.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T)e;
        }
    }
}
