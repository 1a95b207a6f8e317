/*
 * Formats, checks and encodes an instruction whose operands are two registers and one literal
 * constant of type s, exposed through one shared instance of a subclass of r. Rendering, the fit
 * check, the per-register BitSet and the write path each fetch the instruction's register list and
 * constant, then work on list elements 0 and 1. None of the calls on instructions, registers,
 * constants, builders or bit sets are made directly: each goes through its own lazily linked call
 * site, whose target the bootstrap method resolves from an encoded payload and a key string.
 * Linked sites and link failures live in one shared 37-cell array, one cell per site, filled once
 * and never cleared. The render and write paths cast and index without checks, so they rely on the
 * shape that b(insn) accepts.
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

/**
 * Final, with only a private constructor, so the static field b holds the only instance this code
 * creates.
 */
public final class k
        extends com.android.dx.b.b.r
{

    /**
     * Shared instance, typed as the superclass r so callers depend only on r's methods.
     */
    public static final com.android.dx.b.b.r b = new k();

    private k()
    {
    }

    /**
     * Builds the text for insn by passing a fresh StringBuilder through five two-argument call
     * sites. Java evaluates the nested arguments from the inside out, so the first step gets the
     * first register's formatted text (list element 0), then come the value from p$j.Z, the second
     * register's text (element 1), p$j.Z again, and finally a(literal). The last builder goes
     * through render to produce the returned String.
     */
    @Override
    public String a(com.android.dx.b.b.l insn)
    {
        com.android.dx.d.b.x registers = specListOf(insn);
        // The cast throws ClassCastException when the constant is not an s, and nothing here
        // checks that the list holds two entries before elements 0 and 1 are read.
        com.android.dx.d.c.s literal = (com.android.dx.d.c.s)constantOfInsn((com.android.dx.b.b.i)insn);
        return render(appendSuffix(appendSpacer(appendOperand(appendSpacer2(appendFirstOperand(new StringBuilder(), formatFirstOperand(firstOperandAt(registers, 0))), p$j.Z("")), formatSecondOperand(secondOperandAt(registers, 1))), p$j.Z("")), a(literal)));
    }

    /**
     * Returns a(literal, 8) for the instruction's constant, cast to s the same way as in the
     * rendering path.
     */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean currentOpcodeMethodRefFormat)
    {
        return a((com.android.dx.d.c.s)suffixConstant((com.android.dx.b.b.i)insn), 8);
    }

    /**
     * Constant 2 for every instruction; nothing about the instruction is consulted.
     */
    @Override
    public int a()
    {
        return 2;
    }

    /**
     * Accepts insn only when every condition holds, tested left to right with short-circuit &&:
     * insn is an i, its register list has exactly 2 entries, d accepts the value derived from each
     * register, and the constant is an s that passes fitsLiteral and whose literalBits value c
     * accepts. Any failed step returns false at once.
     */
    @Override
    public boolean b(com.android.dx.b.b.l insn)
    {
        com.android.dx.d.b.x registers = specListOfCheck(insn);
        // The instanceof test guards the cast before checkConstant, and the size test must pass
        // before entries 0 and 1 are read, so the indexed lookups only ever see a two-entry list.
        if((insn instanceof com.android.dx.b.b.i) && registerListSize(registers) == 2 && (d(memberSize(registerAt(registers, 0))) && d(memberSizeSecond(registerAtSecond(registers, 1))))){
            com.android.dx.d.c.a_2 literal = checkConstant((com.android.dx.b.b.i)insn);
            // fitsLiteral and literalBits are reached only after the instanceof test succeeds, so
            // they always receive an s.
            return (literal instanceof com.android.dx.d.c.s) && fitsLiteral(literal) && c(literalBits(literal));
        }
        return false;
    }

    /**
     * Passes the new set to the two bit-setting call sites, first with index 0 and d's verdict for
     * list element 0, then with index 1 and d's verdict for element 1.
     */
    @Override
    public BitSet c(com.android.dx.b.b.l insn)
    {
        com.android.dx.d.b.x registers = specListOfLiteral(insn);
        // Sized for two bits; a BitSet grows on demand, so the size is only an initial hint.
        BitSet set = new BitSet(2);
        setBit(set, 0, d(sizeOfFirstMember(firstMemberAt(registers, 0))));
        setBitSecond(set, 1, d(sizeOfSecondMember(secondMemberAt(registers, 1))));
        return set;
    }

    /**
     * Writes insn to out by passing out and two combined values to a: one built from insn and the
     * first register's int value, the other from the second register's int value and the low 8
     * bits of the constant's value. Calls run in order: register list, constant value, then the
     * first and second register lookups.
     */
    @Override
    public void a(com.android.dx.f.a_2 out, com.android.dx.b.b.l insn)
    {
        com.android.dx.d.b.x registers = specListOfWrite(insn);
        // No check precedes this cast; an instruction that b(insn) accepted always has an s
        // constant, and any other throws ClassCastException here.
        int opcode = literalValue((com.android.dx.d.c.s)writeConstant((com.android.dx.b.b.i)insn));
        // The mask keeps only the low 8 bits of the value: 300 becomes 44 and -1 becomes 255, so
        // out-of-range values wrap instead of failing.
        a(out, a(insn, registerIndexFirst(firstRegisterAt(registers, 0))), a(registerIndexSecond(secondRegisterAt(registers, 1)), opcode & 255));
    }


    /**
     * Returns the bootstrap method handle, looked up once and kept in cell 1 of the shared cache.
     * A lookup failure is stored in that cell too, so get() rethrows the same LinkageError on
     * every later call instead of retrying.
     */
    private static MethodHandle bootstrapHandle(){
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(1);
        if(c == null){
            try{
                // The lookup uses bootstrapType(), so the static method it finds must take
                // (Lookup, String, MethodType, String) and return Object exactly.
                c = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(k.class, "", bootstrapType()), null);
            }
            catch(ReflectiveOperationException e){
                // Reflective failures are converted to the matching LinkageError subclass by
                // failure(), while a LinkageError thrown by the lookup itself is stored unchanged.
                c = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(1, null, e);
            }
        }
        return (MethodHandle)c.get();
    }


    // Bootstrap for the call sites below: decodes the payload with the key string into owner class,
    // method name and descriptor, then binds a static or virtual handle of the requested type.
    private static Object resolveBootstrap(MethodHandles.Lookup caller, String kc, MethodType type, String payload)
    {
        // Everything from key setup to handle lookup sits in one try, so a short key string, a
        // malformed payload, a missing class or method, or a descriptor that fails to parse all
        // end in the same BootstrapMethodError with no cause attached.
        try{
            int key[];
            int size;
            String realClassName;
            Class owner;
            int k0 = 0;
            int k1 = 0;
            int k2 = 0;
            int k3 = 0;
            // Packs the first eight characters of kc into four ints, the lower-index char in the
            // low 16 bits: key[0] is kc.charAt(1) << 16 | kc.charAt(0), and so on up to chars 6
            // and 7. A key string shorter than eight characters throws here.
            key = (new int[]{
                    kc.charAt(1) << 16 | kc.charAt(0), kc.charAt(3) << 16 | kc.charAt(2), kc.charAt(5) << 16 | kc.charAt(4), kc.charAt(7) << 16 | kc.charAt(6)
            });
            size = payload.length();
            char[] decoded = payload.toCharArray();
            // Decodes the payload in place. State k0 to k3 starts at zero and is never reset, so
            // each block of eight characters uses a keystream that depends on all earlier blocks;
            // decoding must run from the first character forward.
            for(int j = 0; j < size; j++) {
                // 48 mixing rounds run before characters 0, 8, 16 and so on; each round adds key[i
                // % 4] plus the round number, and int overflow simply wraps.
                if(j % 8 == 0) {
                    for(int i = 0; i <= 47; i++) {
                        k1 += k0 + (k0 << 6 ^ k0 >> 8) + (key[i % 4] + i);
                        k0 += k1 + (k1 << 6 ^ k1 >> 8) + (key[i % 4] + i);
                        k3 += k2 + (k2 << 6 ^ k2 >> 8) + (key[i % 4] + i);
                        k2 += k3 + (k3 << 6 ^ k3 >> 8) + (key[i % 4] + i);
                    }

                }
                // Within a block the state does not change, so positions 0 and 4 XOR with the same
                // high half of k0, 1 and 5 with the low half of k1, 2 and 6 with the high half of
                // k2, and 3 and 7 with the low half of k3. For j = 13, j % 8 is 5, so it uses
                // (char)k1 from the block begun at j = 8.
                switch(j % 8){
                    case 0:
                        case 4:
                        decoded[j] = (char)((char)(k0 >> 16) ^ decoded[j]);
                        break;

                    case 1:
                        case 5:
                        decoded[j] = (char)((char)k1 ^ decoded[j]);
                        break;

                    case 2:
                        case 6:
                        decoded[j] = (char)((char)(k2 >> 16) ^ decoded[j]);
                        break;

                    case 3:
                        case 7:
                        decoded[j] = (char)((char)k3 ^ decoded[j]);
                        break;
                }
            }

            // The decoded text is read in a fixed layout: char 0 selects the lookup kind, char 1
            // is the class name length n, the class name spans indices 2 to n+1, char n+2 is the
            // method name length m, the name spans n+3 to n+m+2, and the descriptor is everything
            // after. With n = 5 and m = 3, the name length sits at index 7, the name at 8 to 10
            // and the descriptor from 11 on.
            realClassName = new String(decoded, 2, decoded[1]);
            // Class.forName with one argument loads through the defining loader of k, the same
            // loader later used to parse the descriptor.
            owner = Class.forName(realClassName);
            // When char 0 equals 184 the method is looked up as static, otherwise as virtual, in
            // which case the handle takes the receiver as an extra leading parameter. asType
            // adapts the handle to the requested type, casting Object arguments to the owner's
            // real parameter types, so the call-site helpers can pass plain Object values. The
            // ConstantCallSite fixes the target for good.
            return new ConstantCallSite((decoded[0] == 184 ? caller.findStatic(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, (decoded[1] + decoded[decoded[1] + 2]) + 3, decoded.length - ((decoded[1] + decoded[decoded[1] + 2]) + 3)), k.class.getClassLoader())) : caller.findVirtual(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, (decoded[1] + decoded[decoded[1] + 2]) + 3, decoded.length - ((decoded[1] + decoded[decoded[1] + 2]) + 3)), k.class.getClassLoader()))).asType(type));
        }
        catch(Exception e){
            throw new BootstrapMethodError();
        }
    }

    /**
     * Type of the bootstrap method: the caller's Lookup, a key string, the requested call-site
     * type and the encoded payload, returning Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] {
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class
        });
    }

    /**
     * Site type taking one Object and returning an x register list, used by the four register-list
     * helpers in cells 0, 14, 23 and 30.
     */
    private static MethodType typeOfSpecList() {
        return MethodType.methodType(com.android.dx.d.b.x.class, new Class[] {
                Object.class
        });
    }

    /**
     * Site type for the helpers that return an a_2 constant, cells 2, 13, 20 and 32.
     */
    private static MethodType typeOfConstant() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, new Class[] {
                Object.class
        });
    }

    /**
     * Site type for the Object-to-String helpers in cells 3, 9 and 11.
     */
    private static MethodType typeOfString() { return MethodType.methodType(String.class, new Class[] {
            Object.class
    }); }

    /**
     * Site type for the five builder steps in cells 4 to 8; both arguments are declared Object so
     * the helpers' invokeExact calls match it exactly.
     */
    private static MethodType typeOfAppend() {
        return MethodType.methodType(StringBuilder.class, new Class[] {
                Object.class, Object.class
        });
    }

    /**
     * Site type for indexed lookups taking an Object and an int and returning a u, used by cells
     * 10, 12, 17, 19, 26, 29, 34 and 36.
     */
    private static MethodType typeOfIndexed() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class[] {
                Object.class, int.class
        });
    }

    /**
     * Site type for the Object-to-int helpers in cells 15, 16, 18, 22, 25, 28, 31, 33 and 35.
     */
    private static MethodType typeOfInt() {
        return MethodType.methodType(int.class, new Class[] {
                Object.class
        });
    }

    /**
     * Site type returning boolean, used only by fitsLiteral in cell 21.
     */
    private static MethodType typeOfBoolean() {
        return MethodType.methodType(boolean.class, new Class[] {
                Object.class
        });
    }

    /**
     * Site type (Object, int, boolean) with no result, used by the two bit-setting helpers in
     * cells 24 and 27.
     */
    private static MethodType typeOfSetBit() {
        return MethodType.methodType(void.class, new Class[] {
                Object.class, int.class, boolean.class
        });
    }



    /**
     * Each helper below follows one pattern: read its own cell, link the site on first use through
     * the bootstrap handle, then call the target with invokeExact. invokeExact demands that the
     * argument and result types written at the call match the site type exactly, which is why
     * parameters are declared Object and each result is cast to the site's return type; changing
     * either throws WrongMethodTypeException.
     */
    private static com.android.dx.d.b.x specListOf(Object insn) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(0);
        if(c == null){
            try{
                // Linking passes the Lookup of k, a key string, the site type and a payload to the
                // bootstrap handle; site() rejects any result that is not a CallSite whose target
                // has exactly typeOfSpecList().
                c = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfSpecList(), ""), null);
            }
            catch(LinkageError e){
                // Only LinkageError is caught, but BootstrapMethodError is one, so bootstrap
                // failures are cached as well; a stored failure is thrown by get() on every later
                // call, so a site that fails once never links.
                c = CallSiteCache.keep(0, null, e);
            }
        }
        com.android.dx.d.b.x p;
        try{
            // The target's own exceptions, checked ones included, reach the caller unchanged
            // through pass().
            p = (com.android.dx.d.b.x)((CallSite)c.get()).getTarget().invokeExact(insn);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 2: constant fetch for the rendering path, with the result cast to a_2 to match
     * typeOfConstant().
     */
    private static com.android.dx.d.c.a_2 constantOfInsn(Object insn) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(2);
        if(c == null){
            try{
                c = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfConstant(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(2, null, e);
            }
        }
        com.android.dx.d.c.a_2 p;
        try{
            p = (com.android.dx.d.c.a_2)((CallSite)c.get()).getTarget().invokeExact(insn);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 3: turns the finished builder into the String that a(insn) returns.
     */
    private static String render(Object obj) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(3);
        if(c == null){
            try{
                c = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfString(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(3, null, e);
            }
        }

        String p;
        try{
            p = (String)((CallSite)c.get()).getTarget().invokeExact(obj);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 4: last builder step in a(insn), given a(literal) as its second argument.
     */
    private static StringBuilder appendSuffix(Object obj, Object suffix) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(4);
        if(c == null){
            try{
                c = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfAppend(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(4, null, e);
            }
        }

        StringBuilder p;
        try{
            p = (StringBuilder)((CallSite)c.get()).getTarget().invokeExact(obj, suffix);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 5: fourth builder step, given the second p$j.Z value.
     */
    private static StringBuilder appendSpacer(Object obj, Object suffix) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(5);
        if(c == null){
            try{
                c = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfAppend(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(5, null, e);
            }
        }

        StringBuilder p;
        try{
            p = (StringBuilder)((CallSite)c.get()).getTarget().invokeExact(obj, suffix);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 6: third builder step, given the second register's formatted text.
     */
    private static StringBuilder appendOperand(Object obj, Object suffix) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(6);
        if(c == null){
            try{
                c = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfAppend(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(6, null, e);
            }
        }

        StringBuilder p;
        try{
            p = (StringBuilder)((CallSite)c.get()).getTarget().invokeExact(obj, suffix);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 7: second builder step, given the first p$j.Z value.
     */
    private static StringBuilder appendSpacer2(Object obj, Object suffix) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(7);
        if(c == null){
            try{
                c = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfAppend(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(7, null, e);
            }
        }

        StringBuilder p;
        try{
            p = (StringBuilder)((CallSite)c.get()).getTarget().invokeExact(obj, suffix);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 8: first builder step, called on the new StringBuilder with the first register's text.
     */
    private static StringBuilder appendFirstOperand(Object obj, Object suffix) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(8);
        if(c == null){
            try{
                c = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfAppend(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(8, null, e);
            }
        }

        StringBuilder p;
        try{
            p = (StringBuilder)((CallSite)c.get()).getTarget().invokeExact(obj, suffix);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 9: turns register-list element 0 into text for the first builder step.
     */
    private static String formatFirstOperand(Object shape) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(9);
        if(c == null){
            try{
                c = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfString(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(9, null, e);
            }
        }

        String p;
        try{
            p = (String)((CallSite)c.get()).getTarget().invokeExact(shape);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 10: fetches list element 0 for rendering; the index is passed as a plain int, matching
     * the int slot in typeOfIndexed().
     */
    private static com.android.dx.d.b.u firstOperandAt(Object shape, int index) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(10);
        if(c == null){
            try{
                c = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfIndexed(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(10, null, e);
            }
        }

        com.android.dx.d.b.u p;
        try{
            p = (com.android.dx.d.b.u)((CallSite)c.get()).getTarget().invokeExact(shape, index);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 11: text for element 1, used by the third builder step.
     */
    private static String formatSecondOperand(Object shape) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(11);
        if(c == null){
            try{
                c = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfString(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(11, null, e);
            }
        }

        String p;
        try{
            p = (String)((CallSite)c.get()).getTarget().invokeExact(shape);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }


    /**
     * Cell 12: fetches element 1 for rendering; nothing before it checks that the list has two
     * entries.
     */
    private static com.android.dx.d.b.u secondOperandAt(Object shape, int index) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(12);
        if(c == null){
            try{
                c = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfIndexed(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(12, null, e);
            }
        }

        com.android.dx.d.b.u p;
        try{
            p = (com.android.dx.d.b.u)((CallSite)c.get()).getTarget().invokeExact(shape, index);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 13: constant fetch for b(insn, boolean); it has its own cell apart from cell 2, so each
     * call location links and caches separately.
     */
    private static com.android.dx.d.c.a_2 suffixConstant(Object insn) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(13);
        if(c == null){
            try{
                c = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfConstant(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(13, null, e);
            }
        }

        com.android.dx.d.c.a_2 p;
        try{
            p = (com.android.dx.d.c.a_2)((CallSite)c.get()).getTarget().invokeExact(insn);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 14: register list for the fit check, fetched before the instanceof test on the
     * instruction.
     */
    private static com.android.dx.d.b.x specListOfCheck(Object shape) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(14);
        if(c == null){
            try{
                c = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfSpecList(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(14, null, e);
            }
        }

        com.android.dx.d.b.x p;
        try{
            p = (com.android.dx.d.b.x)((CallSite)c.get()).getTarget().invokeExact(shape);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }



    /**
     * Cell 15: list size compared with 2; the (int) cast matches the primitive return of
     * typeOfInt(), as invokeExact requires, with no boxing.
     */
    private static int registerListSize(Object lhs) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(15);
        if(c == null){
            try{
                c = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(15, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(lhs);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }
    /**
     * Cell 16: value taken from element 0 and handed to d in the fit check.
     */
    private static int memberSize(Object lhs) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(16);
        if(c == null){
            try{
                c = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(16, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(lhs);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 17: element 0 for the fit check, read only after the size test succeeded.
     */
    private static com.android.dx.d.b.u registerAt(Object lhs, int frameIndex) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(17);
        if(c == null){
            try{
                c = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfIndexed(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(17, null, e);
            }
        }

        com.android.dx.d.b.u p;
        try{
            p = (com.android.dx.d.b.u)((CallSite)c.get()).getTarget().invokeExact(lhs, frameIndex);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 18: value from element 1 for d, reached only if element 0 passed.
     */
    private static int memberSizeSecond(Object idx) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(18);
        if(c == null){
            try{
                c = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(18, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(idx);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 19: element 1 for the fit check.
     */
    private static com.android.dx.d.b.u registerAtSecond(Object fm, int insnSize) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(19);
        if(c == null){
            try{
                c = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfIndexed(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(19, null, e);
            }
        }

        com.android.dx.d.b.u p;
        try{
            p = (com.android.dx.d.b.u)((CallSite)c.get()).getTarget().invokeExact(fm, insnSize);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 20: constant for the fit check; it is cast only to a_2 here, so the caller's instanceof
     * test sees its real class.
     */
    private static com.android.dx.d.c.a_2 checkConstant(Object insn) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(20);
        if(c == null){
            try{
                c = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfConstant(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(20, null, e);
            }
        }

        com.android.dx.d.c.a_2 p;
        try{
            p = (com.android.dx.d.c.a_2)((CallSite)c.get()).getTarget().invokeExact(insn);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 21: the only boolean-returning site, the first literal test after the type check.
     */
    private static boolean fitsLiteral(Object literal) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(21);
        if(c == null){
            try{
                c = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfBoolean(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(21, null, e);
            }
        }

        boolean p;
        try{
            p = (boolean)((CallSite)c.get()).getTarget().invokeExact(literal);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 22: value from the constant handed to c, evaluated only when fitsLiteral returned true.
     */
    private static int literalBits(Object literal) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(22);
        if(c == null){
            try{
                c = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(22, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(literal);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 23: register list for the BitSet path.
     */
    private static com.android.dx.d.b.x specListOfLiteral(Object insn) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(23);
        if(c == null){
            try{
                c = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfSpecList(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(23, null, e);
            }
        }

        com.android.dx.d.b.x p;
        try{
            p = (com.android.dx.d.b.x)((CallSite)c.get()).getTarget().invokeExact(insn);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 24: receives the BitSet, index 0 and d's verdict for element 0; the void site type
     * means invokeExact is written as a statement with no cast.
     */
    private static void setBit(Object bits, int bitIndex, boolean value) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(24);
        if(c == null){
            try{
                c = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfSetBit(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(24, null, e);
            }
        }

        try{
            ((CallSite)c.get()).getTarget().invokeExact(bits, bitIndex, value);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Cell 25: value from element 0 for d in the BitSet path.
     */
    private static int sizeOfFirstMember(Object fm) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(25);
        if(c == null){
            try{
                c = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(25, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(fm);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 26: element 0 for the BitSet path.
     */
    private static com.android.dx.d.b.u firstMemberAt(Object shape, int index) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(26);
        if(c == null){
            try{
                c = CallSiteCache.keep(26, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfIndexed(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(26, null, e);
            }
        }

        com.android.dx.d.b.u p;
        try{
            p = (com.android.dx.d.b.u)((CallSite)c.get()).getTarget().invokeExact(shape, index);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 27: same shape as cell 24, called with index 1 for element 1.
     */
    private static void setBitSecond(Object bits, int bitIndex, boolean value) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(27);
        if(c == null){
            try{
                c = CallSiteCache.keep(27, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfSetBit(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(27, null, e);
            }
        }

        try{
            ((CallSite)c.get()).getTarget().invokeExact(bits, bitIndex, value);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Cell 28: value from element 1 for d in the BitSet path.
     */
    private static int sizeOfSecondMember(Object fm) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(28);
        if(c == null){
            try{
                c = CallSiteCache.keep(28, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(28, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(fm);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 29: element 1 for the BitSet path.
     */
    private static com.android.dx.d.b.u secondMemberAt(Object fm, int insnSize) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(29);
        if(c == null){
            try{
                c = CallSiteCache.keep(29, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfIndexed(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(29, null, e);
            }
        }

        com.android.dx.d.b.u p;
        try{
            p = (com.android.dx.d.b.u)((CallSite)c.get()).getTarget().invokeExact(fm, insnSize);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 30: register list for the write path.
     */
    private static com.android.dx.d.b.x specListOfWrite(Object insn) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(30);
        if(c == null){
            try{
                c = CallSiteCache.keep(30, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfSpecList(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(30, null, e);
            }
        }

        com.android.dx.d.b.x p;
        try{
            p =  (com.android.dx.d.b.x)((CallSite)c.get()).getTarget().invokeExact(insn);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 31: int value of the constant, which the caller masks to 8 bits before writing.
     */
    private static int literalValue(Object literal) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(31);
        if(c == null){
            try{
                c = CallSiteCache.keep(31, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(31, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(literal);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }


    /**
     * Cell 32: constant for the write path, cast to s by the caller.
     */
    private static com.android.dx.d.c.a_2 writeConstant(Object insn) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(32);
        if(c == null){
            try{
                c = CallSiteCache.keep(32, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfConstant(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(32, null, e);
            }
        }

        com.android.dx.d.c.a_2 p;
        try{
            p = (com.android.dx.d.c.a_2)((CallSite)c.get()).getTarget().invokeExact(insn);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 33: int from element 0, combined with insn into the first value passed to a.
     */
    private static int registerIndexFirst(Object fm) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(33);
        if(c == null){
            try{
                c = CallSiteCache.keep(33, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(33, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(fm);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 34: element 0 for the write path.
     */
    private static com.android.dx.d.b.u firstRegisterAt(Object fm, int insnSize) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(34);
        if(c == null){
            try{
                c = CallSiteCache.keep(34, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfIndexed(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(34, null, e);
            }
        }

        com.android.dx.d.b.u p;
        try{
            p = (com.android.dx.d.b.u)((CallSite)c.get()).getTarget().invokeExact(fm, insnSize);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 35: int from element 1, combined with the masked constant.
     */
    private static int registerIndexSecond(Object fm) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(35);
        if(c == null){
            try{
                c = CallSiteCache.keep(35, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfInt(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(35, null, e);
            }
        }

        int p;
        try{
            p = (int)((CallSite)c.get()).getTarget().invokeExact(fm);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }

    /**
     * Cell 36: element 1 for the write path; it is the highest id, so the 37 slots cover indices 0
     * to 36 with none spare.
     */
    private static com.android.dx.d.b.u secondRegisterAt(Object fm, int insnSize) {
        CallSiteCache c = (CallSiteCache)CallSiteCache.cells.get(36);
        if(c == null){
            try{
                c = CallSiteCache.keep(36, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOfIndexed(), ""), null);
            }
            catch(LinkageError e){
                c = CallSiteCache.keep(36, null, e);
            }
        }

        com.android.dx.d.b.u p;
        try{
            p =(com.android.dx.d.b.u)((CallSite)c.get()).getTarget().invokeExact(fm, insnSize);
        }
        catch (Throwable t){
            throw CallSiteCache.pass(t);
        }
        return p;
    }


    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on each use.
    private static final class CallSiteCache
    {

        /**
         * Runs the bootstrap handle with the given arguments and checks the result: it must be a
         * CallSite, and its target type must equal args[2], the type the helper asked for. Errors
         * pass through as they are; any other throwable, including the two failed checks, is
         * wrapped in a BootstrapMethodError.
         */
        static Object site(MethodHandle mh, Object... args)
        {
            Object result;
            try{
                result = mh.invokeWithArguments(args);
                if(!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if(!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            }
            catch(Error e){
                throw e;
            }
            catch(Throwable t){
                throw new BootstrapMethodError(t);
            }
            return result;
        }

        /**
         * Checks that the handle takes at least two parameters with a Lookup first, invokes it,
         * and passes the result through MethodHandles.identity for the class in args[2], which
         * casts it to that class; failures are wrapped the same way as in site().
         */
        static Object constant(MethodHandle mh, Object... args)
        {
            try{
                if(mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)args[2]).invoke(mh.invokeWithArguments(args));
            }
            catch(Error e){
                throw e;
            }
            catch(Throwable t){
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError: a LinkageError cause is returned as
         * it is, otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException NoSuchMethodError, NoSuchFieldException NoSuchFieldError, and
         * anything else IncompatibleClassChangeError. The new error's cause is the original cause,
         * or the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException e)
        {
            LinkageError f;
            if(e.getCause() instanceof LinkageError)
                return (LinkageError)e.getCause();
            f = new IncompatibleClassChangeError(e.getMessage());
            if(e instanceof IllegalAccessException)
                f = new IllegalAccessError(e.getMessage());
            if(e instanceof NoSuchMethodException)
                f = new NoSuchMethodError(e.getMessage());
            if(e instanceof NoSuchFieldException)
                f = new NoSuchFieldError(e.getMessage());
            f.initCause(e.getCause() == null ? e : e.getCause());
            return f;
        }

        /**
         * Stores a new entry only if the cell is still empty, then returns whatever the cell
         * holds. When two threads link the same site at once, both get the first stored entry, so
         * a cell is fixed after the first store and later attempts are discarded.
         */
        static CallSiteCache keep(int id, Object site, LinkageError e)
        {
            cells.compareAndSet(id, null, new CallSiteCache(site, e));
            return (CallSiteCache)cells.get(id);
        }

        /**
         * Returns the stored site or handle, or throws the stored LinkageError; every keep() call
         * passes null for one of the two, so an entry holds exactly one.
         */
        Object get()
        {
            if(error != null)
                throw error;
            else
                return site;
        }
        /**
         * One slot per linked site, indexed by the fixed id each helper uses; entries are set with
         * compareAndSet and never removed.
         */
        static final AtomicReferenceArray<CallSiteCache> cells;
        static
        {
            cells = new AtomicReferenceArray<>(37);
        }
        /**
         * Holds a CallSite for the helpers, or the bootstrap MethodHandle in cell 1; both fields
         * are final, so an entry never changes after it is published.
         */
        final Object site;
        final LinkageError error;

        CallSiteCache(Object site, LinkageError error)
        {
            this.site = site;
            this.error = error;
        }

        /**
         * Rethrows t without wrapping. The cast to the type parameter is erased, so a checked
         * exception passes without being declared; the declared RuntimeException return lets
         * callers write throw pass(t) to satisfy the compiler, though the method never returns
         * normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T
        {
            throw (T)t;
        }
    }
}
