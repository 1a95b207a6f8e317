/*
 * Formats, checks and encodes an instruction that carries two registers and one literal constant,
 * as a stateless singleton subclass of r exposed through the field b. Reads of the instruction,
 * its registers and its literal, plus the StringBuilder appends and BitSet writes, go through
 * private static helpers that each own one numbered slot in CallSiteCell.cells. On first use a
 * helper links a CallSite through bootstrap and stores it, or the linkage error, with
 * compare-and-set; later calls invoke the cached target with invokeExact. bootstrap XORs a
 * keystream built from the call-site name over an encoded string, then resolves a static or
 * virtual handle from the result with the caller's lookup. Slot 1 caches the handle to bootstrap
 * itself, which every other slot needs before it can link.
 */
package com.android.dx.b.b.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class m extends com.android.dx.b.b.r {
    /**
     * Single shared instance; the constructor is private, so callers go through this field.
     */
    public static final com.android.dx.b.b.r b = new m();

    private m() {
    }

    /**
     * Builds text from five pieces in order: the first register's description, a string from
     * p$j.Z, the second register's description, a second p$j.Z string, and the text a(s) makes
     * from the literal. The nested calls run innermost first, so appendFirst feeds
     * appendSeparator, then appendSecond, appendDelimiter and appendValue, and finish turns the
     * builder into the result. The casts to i and s throw ClassCastException for any other
     * instruction or constant kind, and b(l) returns false for those kinds.
     */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x registers = registersOf(insn);
        com.android.dx.d.c.s literal = (com.android.dx.d.c.s) sourceOf((com.android.dx.b.b.i) insn);
        return finish(
            appendValue(appendDelimiter(appendSecond(appendSeparator(appendFirst(new StringBuilder(),
                describeFirst(firstMember(registers, 0))), p$j.Z("")), describeSecond(secondMember(registers, 1))),
                p$j.Z("")), a(literal)));
    }

    /**
     * Returns the text a(s, int) makes from the instruction's constant with 16 as the second
     * argument; the constant is fetched through slot 13.
     */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean add) {
        return a((com.android.dx.d.c.s) sourceOfHex((com.android.dx.b.b.i) insn), 16);
    }

    /**
     * Returns the fixed value 2 for every instruction, whatever its registers or literal.
     */
    @Override
    public int a() {
        return 2;
    }

    /**
     * Accepts an instruction only when each test passes, in this order: it is an i, it has exactly
     * two registers, b(int) accepts the values firstCode and secondCode read from registers 0 and
     * 1, its constant is an s, isSimple holds, and e accepts the literal's int value. The || chain
     * stops at the first failure, so the count is known to be 2 before indexes 0 and 1 are read,
     * and the cast to i comes only after instanceof.
     */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x registers = registersOfCheck(insn);
        if (!(insn instanceof com.android.dx.b.b.i) || registerCount(registers) != 2 ||
            !b(firstCode(checkFirst(registers, 0))) ||
            !b(secondCode(checkSecond(registers, 1)))) {
            return false;
        }
        // The constant is fetched as the general type a_2 and narrowed only after the instanceof
        // test, so other constant kinds give false rather than an exception.
        com.android.dx.d.c.a_2 source = sourceOfCheck((com.android.dx.b.b.i) insn);
        if (!(source instanceof com.android.dx.d.c.s)) {
            return false;
        }
        com.android.dx.d.c.s literal = (com.android.dx.d.c.s) source;
        return isSimple(literal) && e(literalValue(literal));
    }

    /**
     * Builds a two-bit set: bit 0 holds what b(int) says about register 0's value and bit 1 the
     * same for register 1, each step going through its own helper slot.
     */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x registers = registersOfMask(insn);
        BitSet bits = new BitSet(2);
        setFirstBit(bits, 0, b(firstValue(compareFirst(registers, 0))));
        setSecondBit(bits, 1, b(secondValue(compareSecond(registers, 1))));
        return bits;
    }

    /**
     * Encodes the instruction into out: a(insn, int) receives the result of b(int, int) over both
     * registers' values, and the literal follows as a short. The cast keeps only the low 16 bits,
     * so a literal of 70000 would be written as 4464 (70000 - 65536); b(l) is where literals are
     * tested with e.
     */
    @Override
    public void a(com.android.dx.f.a_2 out, com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x registers = registersOfWrite(insn);
        int value = writeLiteral((com.android.dx.d.c.s) sourceOfWrite((com.android.dx.b.b.i) insn));
        a(out, a(insn, b(firstWriteValue(writeFirst(registers, 0)),
            secondWriteValue(writeSecond(registers, 1)))), (short) value);
    }

    /**
     * Bootstrap for the linked call sites: it turns encoded into a member reference, resolves it
     * with lookup, and adapts it to type. name must have at least eight chars, since chars 0 to 7
     * become the four key words. The loop runs at most once: finished is set to 2 before any work,
     * so if any step throws, the catch stores the exception, continue re-tests the condition, the
     * loop ends, and a BootstrapMethodError without a cause is thrown; on success a
     * ConstantCallSite holding the handle is returned.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        int finished = 0;
        Exception failure = null;
        while (finished == 0) {
            MethodHandle handle;
            try {
                finished = 2;
                // Four state words of the keystream generator; they start at zero and are not
                // reset between 8-char blocks, so each block's keystream depends on all earlier
                // blocks.
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                int[] key = new int[4];
                char[] keyChars = name.toCharArray();
                // Each key word packs two name chars with the odd-position char in the high 16
                // bits: chars 0x0041 at position 0 and 0x0042 at position 1 give key[0] =
                // 0x00420041.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                // The call-site name keys a stream that is XORed over the encoded member reference.
                for (int index = 0; index < length; index++) {
                    // At char 0 and every eighth char after it the state advances by 48 mixing
                    // rounds; all eight chars of that block then draw on the same four state
                    // words.
                    if (index % 8 == 0) {
                        // Each round mixes a pair with shifts and adds key[round % 4] + round, so
                        // the four key words are cycled 12 times over 48 rounds; first and second
                        // mix only with each other, as do third and fourth, and int overflow wraps
                        // silently.
                        for (int round = 0; round <= 47; round++) {
                            second += first + (first << 6 ^ first >> 8) + (key[round % 4] + round);
                            first += second + (second << 6 ^ second >> 8) + (key[round % 4] + round);
                            fourth += third + (third << 6 ^ third >> 8) + (key[round % 4] + round);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 of a block take the high 16 bits of first, 1 and 5 the low
                    // 16 bits of second, 2 and 6 the high bits of third, 3 and 7 the low bits of
                    // fourth; the char cast keeps 16 bits of each XOR. index is never negative, so
                    // index % 8 is always 0 to 7 and the default branch is not reached.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (first >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (second ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (third >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (fourth ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (first >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (second ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (third >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (fourth ^ data[index]);
                            break;
                        default:
                            break;
                    }
                }
                // The decoded chars are length-prefixed: data[1] is the length of the owner class
                // name that starts at index 2. With data[1] = 5, for example, the class name fills
                // indexes 2 to 6, index 7 holds the method name length, and if that is 3 the name
                // fills 8 to 10 and the method descriptor runs from 11 to the end.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // The first decoded char selects a static (0xb8) or a virtual target.
                switch (data[0]) {
                    case '\u00b8':
                        // The descriptor is parsed with this class's loader, so every type it
                        // names must be visible from that loader.
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), m.class.getClassLoader()));
                        break;
                    default:
                        // Any selector other than 0xb8 lands here; findVirtual makes the receiver
                        // the handle's first parameter, which is how the one-argument Object site
                        // types reach instance methods.
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), m.class.getClassLoader()));
                        break;
                }
                // asType converts the handle to the exact call-site type, such as (Object)x for
                // slot 0; a type it cannot convert throws WrongMethodTypeException, which the
                // catch turns into BootstrapMethodError.
                handle = found.asType(type);
            }
            catch (Exception error) {
                failure = error;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 helper, and the pattern every other slot helper follows. On first use it links a call
     * site through bootstrapHandle with type registersSignature and caches it; a LinkageError
     * while linking is cached instead, so every later call rethrows that same error without
     * retrying. If two threads link at once, keep lets the first stored cell win and both threads
     * use it.
     */
    private static com.android.dx.d.b.x registersOf(Object subject) {
        int site = 0;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", registersSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            // invokeExact needs the call's static types to match the site type exactly, which is
            // why the parameter is declared Object and the result is cast to x; narrowing the
            // parameter or dropping the cast would throw WrongMethodTypeException. pass rethrows
            // whatever the target throws, checked or not, without wrapping.
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(subject);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the handle to bootstrap itself, found with findStatic on this class and the
     * bootstrapSignature type. A reflective failure is mapped to a LinkageError by failure and
     * cached, and since the other slots catch LinkageError while linking, that failure ends up
     * cached in each slot that tries to link.
     */
    private static MethodHandle bootstrapHandle() {
        int site = 1;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site, MethodHandles.lookup().findStatic(m.class, "", bootstrapSignature()), null);
            }
            catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(site, null, CallSiteCell.failure(error));
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Type (Lookup, String, MethodType, String)Object, matching bootstrap's parameters: the three
     * standard bootstrap arguments followed by the encoded reference.
     */
    private static MethodType bootstrapSignature() {
        MethodType type = MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
        return type;
    }

    /**
     * Site type (Object)x used by the slots that return an instruction's registers: 0, 14, 23 and
     * 30.
     */
    private static MethodType registersSignature() {
        MethodType type = MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
        return type;
    }

    /**
     * Slot 2: returns the instruction's constant as a_2 for a(l), which narrows it to s.
     */
    private static com.android.dx.d.c.a_2 sourceOf(Object subject) {
        int site = 2;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(subject);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Site type (Object)a_2 shared by slots 2, 13, 20 and 32.
     */
    private static MethodType constantSignature() {
        MethodType type = MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class);
        return type;
    }

    /**
     * Slot 3: turns the finished builder into the String that a(l) returns.
     */
    private static String finish(Object builder) {
        int site = 3;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Site type (Object)String shared by slots 3, 9 and 11.
     */
    private static MethodType stringSignature() {
        MethodType type = MethodType.methodType(String.class, Object.class);
        return type;
    }

    /**
     * Slot 4: the last append in a(l), adding the literal's text; like slots 5 to 8 it takes the
     * builder and returns a StringBuilder, so each result feeds the next append.
     */
    private static StringBuilder appendValue(Object builder, Object value) {
        int site = 4;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Site type (Object, Object)StringBuilder shared by the five append slots, 4 to 8.
     */
    private static MethodType appendSignature() {
        MethodType type = MethodType.methodType(StringBuilder.class, Object.class, Object.class);
        return type;
    }

    /**
     * Slot 5: appends the second p$j.Z string, between the second register and the literal.
     */
    private static StringBuilder appendDelimiter(Object builder, Object value) {
        int site = 5;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 6: appends the second register's description.
     */
    private static StringBuilder appendSecond(Object builder, Object value) {
        int site = 6;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 7: appends the first p$j.Z string, between the two register descriptions.
     */
    private static StringBuilder appendSeparator(Object builder, Object value) {
        int site = 7;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 8: the first append, run on a fresh builder with the first register's description.
     */
    private static StringBuilder appendFirst(Object builder, Object value) {
        int site = 8;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 9: describes register 0 for a(l).
     */
    private static String describeFirst(Object member) {
        int site = 9;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(member);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 10: reads register 0 from the list for a(l); the index stays a primitive int so the
     * call matches memberSignature exactly.
     */
    private static com.android.dx.d.b.u firstMember(Object registers, int index) {
        int site = 10;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(registers, index);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Site type (Object, int)u shared by the register-reading slots 10, 12, 17, 19, 26, 29, 34 and
     * 36.
     */
    private static MethodType memberSignature() {
        MethodType type = MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class);
        return type;
    }

    /**
     * Slot 11: describes register 1 for a(l).
     */
    private static String describeSecond(Object member) {
        int site = 11;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(member);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 12: reads register 1 for a(l).
     */
    private static com.android.dx.d.b.u secondMember(Object registers, int index) {
        int site = 12;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(registers, index);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 13: fetches the constant for b(l, boolean).
     */
    private static com.android.dx.d.c.a_2 sourceOfHex(Object subject) {
        int site = 13;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(subject);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 14: fetches the register list for b(l); it runs before the instanceof test there, so it
     * is called for any l.
     */
    private static com.android.dx.d.b.x registersOfCheck(Object subject) {
        int site = 14;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", registersSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(subject);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 15: the register count that b(l) compares with 2.
     */
    private static int registerCount(Object registers) {
        int site = 15;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(registers);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Site type (Object)int shared by slots 15, 16, 18, 22, 25, 28, 31, 33 and 35.
     */
    private static MethodType intSignature() {
        MethodType type = MethodType.methodType(int.class, Object.class);
        return type;
    }

    /**
     * Slot 16: register 0's int value tested by b(int) in b(l).
     */
    private static int firstCode(Object member) {
        int site = 16;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(member);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 17: reads register 0 for b(l), reached only once the count is known to be 2.
     */
    private static com.android.dx.d.b.u checkFirst(Object registers, int index) {
        int site = 17;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(registers, index);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 18: register 1's int value tested by b(int) in b(l).
     */
    private static int secondCode(Object member) {
        int site = 18;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(member);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 19: reads register 1 for b(l).
     */
    private static com.android.dx.d.b.u checkSecond(Object registers, int index) {
        int site = 19;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(registers, index);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 20: fetches the constant for b(l) as a_2, so the instanceof test can reject other
     * kinds.
     */
    private static com.android.dx.d.c.a_2 sourceOfCheck(Object subject) {
        int site = 20;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(subject);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 21: the first literal test in b(l); e is consulted only when it returns true.
     */
    private static boolean isSimple(Object literal) {
        int site = 21;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(literal);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Site type (Object)boolean, used by slot 21 alone.
     */
    private static MethodType booleanSignature() {
        MethodType type = MethodType.methodType(boolean.class, Object.class);
        return type;
    }

    /**
     * Slot 22: the literal's int value handed to e in b(l).
     */
    private static int literalValue(Object literal) {
        int site = 22;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(literal);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 23: fetches the register list for c(l).
     */
    private static com.android.dx.d.b.x registersOfMask(Object subject) {
        int site = 23;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", registersSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(subject);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 24: sets bit 0 for c(l); the call has no cast, so its void result matches
     * setBitSignature.
     */
    private static void setFirstBit(Object bits, int index, boolean value) {
        int site = 24;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(bits, index, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Site type (Object, int, boolean)void shared by slots 24 and 27.
     */
    private static MethodType setBitSignature() {
        MethodType type = MethodType.methodType(void.class, Object.class, int.class, boolean.class);
        return type;
    }

    /**
     * Slot 25: register 0's value passed to b(int) in c(l).
     */
    private static int firstValue(Object member) {
        int site = 25;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(member);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 26: reads register 0 for c(l).
     */
    private static com.android.dx.d.b.u compareFirst(Object registers, int index) {
        int site = 26;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(registers, index);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 27: sets bit 1 for c(l).
     */
    private static void setSecondBit(Object bits, int index, boolean value) {
        int site = 27;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(bits, index, value);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 28: register 1's value passed to b(int) in c(l).
     */
    private static int secondValue(Object member) {
        int site = 28;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(member);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 29: reads register 1 for c(l).
     */
    private static com.android.dx.d.b.u compareSecond(Object registers, int index) {
        int site = 29;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(registers, index);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 30: fetches the register list for a(out, l).
     */
    private static com.android.dx.d.b.x registersOfWrite(Object subject) {
        int site = 30;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", registersSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(subject);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 31: the literal's int value that a(out, l) narrows to a short.
     */
    private static int writeLiteral(Object literal) {
        int site = 31;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(literal);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 32: fetches the constant for a(out, l), which casts it to s without testing.
     */
    private static com.android.dx.d.c.a_2 sourceOfWrite(Object subject) {
        int site = 32;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(subject);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 33: register 0's value, first argument of b(int, int) in a(out, l).
     */
    private static int firstWriteValue(Object member) {
        int site = 33;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(member);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 34: reads register 0 for a(out, l).
     */
    private static com.android.dx.d.b.u writeFirst(Object registers, int index) {
        int site = 34;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(registers, index);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 35: register 1's value, second argument of b(int, int) in a(out, l).
     */
    private static int secondWriteValue(Object member) {
        int site = 35;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(member);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 36, the highest index, reads register 1 for a(out, l).
     */
    private static com.android.dx.d.b.u writeSecond(Object registers, int index) {
        int site = 36;
        CallSiteCell cell = CallSiteCell.cells.get(site);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(site,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", memberSignature(), ""),
                        null);
            }
            catch (LinkageError error) {
                cell = CallSiteCell.keep(site, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(registers, index);
        }
        catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Holds one linked result per slot: either a value (a CallSite, or for slot 1 a MethodHandle)
     * or the LinkageError that linking raised. Only keep writes to cells, and only into an empty
     * slot, so a stored cell is never replaced.
     */
    private static final class CallSiteCell {
        /**
         * 37 slots, one for each site number 0 to 36; a null slot means that site has not been
         * linked yet.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(37);

        /**
         * The linked object; meaningful only when error is null.
         */
        private final Object value;

        /**
         * Linking failure that get rethrows; every keep call here that passes an error passes a
         * null value.
         */
        private final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes the new cell only if the slot is still empty, then returns whatever the slot
         * holds, so a thread that loses the race drops its own cell, success or failure, and uses
         * the winner's.
         */
        static CallSiteCell keep(int site, Object value, LinkageError error) {
            CallSiteCell cell = new CallSiteCell(value, error);
            cells.compareAndSet(site, null, cell);
            return cells.get(site);
        }

        /**
         * Rethrows the cached error on every call, so a slot that failed to link keeps failing the
         * same way; callers cast the value to the type their slot stores.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs a bootstrap with (lookup, name, type, extra) and checks that it produced a CallSite
         * whose target type equals arguments[2], the requested type. Errors, LinkageErrors among
         * them, pass through unchanged; anything else, including the ClassCastException and
         * WrongMethodTypeException these checks throw, is wrapped in BootstrapMethodError, a
         * LinkageError that the slot helpers then cache.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Variant for a bootstrap that yields a plain value: it requires at least two parameters
         * with Lookup first, then converts the bootstrap's result to the class in arguments[2] by
         * invoking an identity handle on it. Errors pass through and other throwables are wrapped,
         * as in site.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError: a LinkageError cause is returned as
         * is; otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException
         * become the matching Error, and any other kind falls back to
         * IncompatibleClassChangeError. The new error's cause is the original's cause when there
         * is one, else the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            LinkageError error;
            if ((cause.getCause()) instanceof LinkageError)
            return (LinkageError) cause.getCause();
            error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
            error = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
            error = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
            error = new NoSuchFieldError(cause.getMessage());
            error.initCause((cause.getCause()) != null ? cause.getCause() : cause);
            return error;
        }

        /**
         * Rethrows any Throwable unchanged, checked ones included: the cast to T is erased, so
         * nothing is checked at run time. It never returns; the RuntimeException return type only
         * lets callers write throw pass(e) so the compiler sees that path end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> java.lang.RuntimeException pass(Throwable to) throws T {
            throw (T) to;
        }
    }

}
