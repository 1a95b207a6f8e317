/*
 * Prints one text line for each visited instruction whose index is in a set supplied by the owner.
 * Each line joins the owner's current location, the entry at that index in a list taken from the
 * constant pool, and a description of an int read from the instruction. Every helper call goes
 * through a call site that is linked lazily and cached in one cell of a shared 16-slot array. On
 * first use, linkCallSite serves as the bootstrap: it rebuilds a class, member name and descriptor
 * from a scrambled char string using a salt, then resolves a static or virtual handle. Later calls
 * reuse the cached target, or rethrow the cached LinkageError.
 */
package com.android.dx.command.findusages;

import com.android.dx.io.InstructionVisitor;
import com.android.dx.io.a.f;
import com.android.sortkey.ConstantPool;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

class UsagePrinter implements InstructionVisitor {
    /**
     * Writer that printLine receives for every matching instruction.
     */
    final PrintWriter out;

    /**
     * Passed to namesOf, and its List result is indexed with the instruction index.
     */
    final ConstantPool names;

    /**
     * Supplies both the set of wanted indices and the location text that starts each line.
     */
    final UsageFinder owner;

    /**
     * Only stores the three references; no call site is linked until a helper is first reached.
     */
    UsagePrinter(UsageFinder usage, PrintWriter out, ConstantPool names) {
        this.owner = usage;
        this.out = out;
        this.names = names;
    }

    @Override
    public void visit(f[] insns, f insn) {
        // This single int is both the membership key for the set and the position read from the
        // names list.
        int idx = indexOf(insn);
        // The set holds objects, so the index is boxed first. Instructions outside the set produce
        // no output, and the later helpers stay unlinked until some instruction gets past this
        // test.
        if (!idSetOf(owner).contains(boxIndex(idx))) {

            return;
        }

        // Each append helper returns a StringBuilder that replaces line, so the call order fixes
        // the order of pieces: location, separator, name, suffix, detail, line end.
        StringBuilder line = new StringBuilder();
        line = appendOwner(line, currentLocation(owner));
        line = appendSeparator(line, LineFormat.text(""));
        line = appendName(line, namesOf(names).get(idx));
        line = appendSuffix(line, LineFormat.text(""));
        // opcodeOf reads an int from the instruction, and describeIndex turns that int into the
        // text appended here.
        line = appendDetail(line, describeIndex(opcodeOf(insn)));
        line = appendLine(line, LineFormat.text(""));
        // The builder is turned into a String before printLine writes it to out.
        printLine(out, toText(line));
    }

    /**
     * Bootstrap taking the caller's lookup, a salt, the call-site type and a scrambled member
     * reference, and returning a ConstantCallSite. The loop body always ends in a return or a
     * throw on its first pass.
     */
    private static Object linkCallSite(MethodHandles. Lookup caller, String salt, MethodType type, String scrambled) {
        boolean retried = false;
        Object ret = null;
        while (!retried) {
            try {

                // Generate key from salt
                int rot = 0, tmp = 0;
                // Four 32-bit key words are built from pairs of salt chars, with the higher-index
                // char in the top half. For example, chars 0x0041 at position 0 and 0x0042 at
                // position 1 give key[0] = 0x00420041. A salt shorter than eight chars throws,
                // which ends as BootstrapMethodError.
                int[] key = new int[4];
                char[] saltchar = salt.toCharArray();
                key[0] = (saltchar[1]<<16) | saltchar[0];
                key[1] = (saltchar[3]<<16) | saltchar[2];
                key[2] = (saltchar[5]<<16) | saltchar[4];
                key[3] = (saltchar[7]<<16) | saltchar[6];
                // Decrypt the packed member reference
                char[] crypt = scrambled.toCharArray();
                int crypt_len = crypt.length;
                // At the start of every block of eight chars, rot and tmp are advanced through 48
                // rounds. Both carry over between blocks, so the value each char is XORed with
                // depends on its position.
                for (int i = 0; i < crypt_len; i++) {
                    if (i%8 == 0) {
                        for (int n = 0; n <= 47; n++) {
                            rot += tmp+(tmp<<6^tmp>>8) + (key[n%4]+n);
                            tmp += rot+(rot <<6^rot >>8) + (key[n%4]+n);
                        }
                    }
                    // Even positions in a block are XORed with bits 16 to 31 of tmp, and odd
                    // positions with rot. The compound assignment to a char keeps only the low 16
                    // bits of the result.
                    switch(i%8) {
                        case 0:
                        case 4:
                            crypt[i]^=tmp>>16;
                            break;
                        case 1:
                        case 5:
                            crypt[i]^=rot;
                            break;
                        case 2:
                        case 6:
                            crypt[i]^=tmp>>16;
                            break;
                        case 3:
                        case 7:
                            crypt[i]^=rot;
                            break;
                    }
                }

                // Extract class name
                int classname_len = crypt[1];
                Class<?> clazz = Class.forName(new String(crypt, 2, classname_len));
                // Extract method name
                int methodname_len = crypt[classname_len+2];
                String name = new String(crypt, classname_len+3, methodname_len);
                // Extract method signature
                int signature_len = crypt.length - (methodname_len+classname_len+3);
                MethodType mtype = MethodType.fromMethodDescriptorString(
                        new String(crypt, classname_len+3+methodname_len, signature_len),
                        UsagePrinter.class.getClassLoader());

                // The kind char chooses findStatic. Any other value falls through to findVirtual.
                switch(crypt[0]) {

                    // lookup.findStatic()
                    case 0xB8:
                        ret = caller.findStatic(clazz, name, mtype);
                        break;

                    // virtual lookup
                    default:
                        ret = caller.findVirtual(clazz, name, mtype);
                        break;
                }

                // asType makes the handle's type equal the call-site type. Linkage.site checks
                // that equality, and invokeExact in each helper depends on it.
                ret = ((MethodHandle) ret).asType(type);
            }
            catch (Exception e) {
                retried = true;
            }
            if (retried) throw new BootstrapMethodError(); else return new ConstantCallSite((MethodHandle) ret);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Reads cell 0. If it is empty, builds the call site and stores it. A LinkageError is stored
     * instead, so later calls rethrow the same error rather than linking again.
     */
    private static int indexOf(Object arg0) {
        Linkage<CallSite> link = Linkage.get(0);
        if (link ==null)
            try {
                // Linkage.site checks the bootstrap result against the MethodType at position 2 of
                // these arguments.
                link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(0, null, e);
            }
        try {
            // invokeExact needs the exact shape (Object)int, and the cast to int supplies the int
            // return type.
            return (int) link.get().getTarget().invokeExact(arg0);
        }
        catch (Throwable T) {
            // pass rethrows the throwable unchanged, checked exceptions included, without wrapping
            // it.
            throw Linkage.pass(T);
        }
    }
    /**
     * Cell 1 holds the bootstrap handle shared by every call-site cell. A
     * ReflectiveOperationException is turned into a LinkageError by failure so that it can be
     * cached like any other link failure.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage<MethodHandle> link = Linkage.get(1);
        if (link ==null)
            try {
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(UsagePrinter.class, "", linkCallSiteType()), null);
            }
            catch (ReflectiveOperationException e) {
                link = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError e) {
                link = Linkage.keep(1, null, e);
            }
        return link.get();
    }

    /**
     * Matches linkCallSite's parameters (Lookup, String, MethodType, String) and its Object
     * return, which findStatic requires.
     */
    private static MethodType linkCallSiteType() {
        final Class<?>[] cA = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType( Object.class, cA );
    }

    /**
     * Shared by indexOf and opcodeOf.
     */
    private static MethodType objectToIntType() {
        final Class<?>[] cA = {Object.class};
        return MethodType.methodType(int.class, cA);
    }

    /**
     * Cell 2, with shape (int)Integer.
     */
    private static Integer boxIndex(int arg0) {
        Linkage<CallSite> link = Linkage.get(2);
        if (link ==null)
            try {
                link = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(2, null, e);
            }
        try {
            return (Integer) link.get().getTarget().invokeExact(arg0);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }
    private static MethodType intToIntegerType() {
        final Class<?>[] cA = {int.class};
        return MethodType.methodType(Integer.class, cA);
    }

    /**
     * Cell 3. It returns a raw Set, so contains accepts any object.
     */
    private static Set idSetOf(Object arg0) {
        Linkage<CallSite> link = Linkage.get(3);
        if (link ==null)
            try {
                link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSetType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(3, null, e);
            }
        try {
            return (Set) link.get().getTarget().invokeExact(arg0);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }
    private static MethodType objectToSetType() {
        final Class<?>[] cA = {Object.class};
        return MethodType.methodType(Set.class, cA);
    }

    /**
     * Cell 4. The target returns void, so invokeExact is called without a cast.
     */
    private static void printLine(Object arg0, Object arg1) {
        Linkage<CallSite> link = Linkage.get(4);
        if (link ==null)
            try {
                link = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(4, null, e);
            }
        try {
            link.get().getTarget().invokeExact(arg0, arg1);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }
    private static MethodType twoObjectsToVoidType() {
        final Class<?>[] cA = {Object.class, Object.class};
        return MethodType.methodType(void.class, cA);
    }

    /**
     * Cell 5, with shape (Object)String.
     */
    private static String toText(Object arg0) {
        Linkage<CallSite> link = Linkage.get(5);
        if (link ==null)
            try {
                link = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(5, null, e);
            }
        try {
            return (String) link.get().getTarget().invokeExact(arg0);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }
    private static MethodType objectToStringType() {
        final Class<?>[] cA = {Object.class};
        return MethodType.methodType(String.class, cA);
    }

    /**
     * Cell 6. The six append helpers share one type but each has its own cell, so each links its
     * own target.
     */
    private static StringBuilder appendLine(Object arg0, Object arg1) {
        Linkage<CallSite> link = Linkage.get(6);
        if (link ==null)
            try {
                link = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(6, null, e);
            }
        try {
            return (StringBuilder) link.get().getTarget().invokeExact(arg0, arg1);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }
    private static MethodType twoObjectsToBuilderType() {
        final Class<?>[] cA = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, cA);
    }

    /**
     * Cell 7, with the same link-then-invoke steps as appendLine.
     */
    private static StringBuilder appendDetail(Object arg0, Object arg1) {
        Linkage<CallSite> link = Linkage.get(7);
        if (link ==null)
            try {
                link = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(7, null, e);
            }
        try {
            return (StringBuilder) link.get().getTarget().invokeExact(arg0, arg1);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }

    /**
     * Cell 8.
     */
    private static StringBuilder appendSuffix(Object arg0, Object arg1) {
        Linkage<CallSite> link = Linkage.get(8);
        if (link ==null)
            try {
                link = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(8, null, e);
            }
        try {
            return (StringBuilder) link.get().getTarget().invokeExact(arg0, arg1);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }

    /**
     * Cell 9.
     */
    private static StringBuilder appendName(Object arg0, Object arg1) {
        Linkage<CallSite> link = Linkage.get(9);
        if (link ==null)
            try {
                link = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(9, null, e);
            }
        try {
            return (StringBuilder) link.get().getTarget().invokeExact(arg0, arg1);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }

    /**
     * Cell 10.
     */
    private static StringBuilder appendSeparator(Object arg0, Object arg1) {
        Linkage<CallSite> link = Linkage.get(10);
        if (link ==null)
            try {
                link = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(10, null, e);
            }
        try {
            return (StringBuilder) link.get().getTarget().invokeExact(arg0, arg1);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }

    /**
     * Cell 11, which receives the builder first in visit.
     */
    private static StringBuilder appendOwner(Object arg0, Object arg1) {
        Linkage<CallSite> link = Linkage.get(11);
        if (link ==null)
            try {
                link = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(11, null, e);
            }
        try {
            return (StringBuilder) link.get().getTarget().invokeExact(arg0, arg1);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }

    /**
     * Cell 12, with shape (Object)String.
     */
    private static String currentLocation(Object arg0) {
        Linkage<CallSite> link = Linkage.get(12);
        if (link ==null)
            try {
                link = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(12, null, e);
            }
        try {
            return (String) link.get().getTarget().invokeExact(arg0);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }

    /**
     * Cell 13. The raw List is indexed by visit without bounds checks, so an out-of-range index
     * throws from get.
     */
    private static List namesOf(Object arg0) {
        Linkage<CallSite> link = Linkage.get(13);
        if (link ==null)
            try {
                link = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToListType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(13, null, e);
            }
        try {
            return (List) link.get().getTarget().invokeExact(arg0);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }
    private static MethodType objectToListType() {
        final Class<?>[] cA = {Object.class};
        return MethodType.methodType(List.class, cA);
    }

    /**
     * Cell 14, with shape (int)String.
     */
    private static String describeIndex(int arg0) {
        Linkage<CallSite> link = Linkage.get(14);
        if (link ==null)
            try {
                link = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(14, null, e);
            }
        try {
            return (String) link.get().getTarget().invokeExact(arg0);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }
    private static MethodType intToStringType() {
        final Class<?>[] cA = {int.class};
        return MethodType.methodType(String.class, cA);
    }

    /**
     * Cell 15, the highest cell, so the 16-slot array covers indices 0 to 15.
     */
    private static int opcodeOf(Object arg0) {
        Linkage<CallSite> link = Linkage.get(15);
        if (link ==null)
            try {
                link = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            }
            catch (LinkageError e) {
                link = Linkage.keep(15, null, e);
            }
        try {
            return (int) link.get().getTarget().invokeExact(arg0);
        }
        catch (Throwable T) {
            throw Linkage.pass(T);
        }
    }

    /**
     * Holds either a resolved value or the error raised while resolving it, so a failed link is
     * remembered.
     */
    private static final class Linkage<T> {
        /**
         * One slot per helper. Atomic access lets threads race to link the same cell safely.
         */
        static final AtomicReferenceArray<Linkage<?>> cells = new AtomicReferenceArray<>(16);
        final T value;
        final LinkageError error;

        Linkage(T value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static <T> Linkage<T> keep(int cell, T v, LinkageError e) {
            // compareAndSet installs a record only into an empty cell. If another thread won, its
            // record is returned and this one is discarded, so all threads share one target or one
            // error.
            cells.compareAndSet(cell, null, new Linkage<T>(v, e));
            return get(cell);
        }

        @SuppressWarnings("unchecked")
        static <T> Linkage<T> get(int cell) {
            return (Linkage<T>) cells.get(cell);
        }

        /**
         * A stored error takes precedence and is thrown on every call. Otherwise the value is
         * returned.
         */
        T get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the given arguments. Errors pass through unchanged, and any
         * other throwable is wrapped in BootstrapMethodError. The result must be a CallSite whose
         * target type equals the requested type.
         */
        static CallSite site(MethodHandle bsm, Object... parameters) {
            Object res = null;
            try {
                res = bsm.invokeWithArguments(parameters);
                if (!(res instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) res).getTarget().type().equals(parameters[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable T) {
                throw new BootstrapMethodError(T);
            }
            return (CallSite) res;
        }

        /**
         * Requires a handle taking at least two parameters with Lookup first. It invokes that
         * handle, then passes the result through an identity handle for the class at position 2,
         * which converts the value to that class as invoke does. Non-Error failures become
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle casw, Object... parameters) {
            try {
                if (casw.type().parameterCount() < 2
                        || casw.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                MethodHandle res = MethodHandles.identity((Class<?>) parameters[2]);
                return res.invoke(casw.invokeWithArguments(parameters));
            } catch (Error e) {
                throw e;
            } catch (Throwable T) {
                throw new BootstrapMethodError(T);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError. A LinkageError cause is returned as is.
         * Otherwise the default IncompatibleClassChangeError is replaced by the matching subclass,
         * so a NoSuchMethodException becomes a NoSuchMethodError.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            // The cause is the underlying cause when there is one, otherwise the exception itself.
            error.initCause(failure.getCause() == null ? failure : failure.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable T) throws T {
            throw (T) T;
        }
    }
}
