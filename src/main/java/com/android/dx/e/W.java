/*
 * Implements the F callback that, for a D instruction, gets an integer position and skips the
 * instruction when the owner's state marks that position fixed. Otherwise it picks the matching u
 * entry from the owner's array, skips it when that entry is pinned, and rewrites the instruction
 * against the owner's K block. Every helper call goes through a dynamically linked call site: its
 * first use links it through a bootstrap handle and stores either the site or the linkage error in
 * a shared CallSiteCell slot, so later calls reuse it. Slot 1 holds the bootstrap handle itself,
 * and slots 0 and 2 to 7 hold the helpers' call sites.
 */
package com.android.dx.e;

import com.android.dx.d.b.u;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class W implements F {
    /**
     * Owner whose field a feeds both skip checks and which also supplies the u array and the K
     * block.
     */
    final V a;

    W(V owner) {
        this.a = owner;
    }

    @Override
    public void a(D insn) {
        int index = positionOf(insn);
        // This check comes before the array read, so a fixed position never indexes the array.
        if (isSlotFixed(this.a.a, index)) {
            return;
        }
        // The instruction's position indexes the owner's u array; a position outside the array
        // throws ArrayIndexOutOfBoundsException.
        u member = ((u[]) slotsOf(this.a))[index];
        // The second check uses the member's own index rather than the instruction's position.
        if (isPinned(this.a.a, indexOfMember(member))) {
            return;
        }
        rewrite(insn, member, blockOf(this.a));
    }

    // Decodes the encrypted call-site descriptor in str2 with the key in str and links it to a method handle.
    private static Object resolveCallSite(MethodHandles.Lookup lookup, String str, MethodType methodType, String str2) {
        Exception exception = null;
        boolean complete = false;

        while (!complete) {
            try {
                complete = true;
                // The key packs the first eight chars of str into four ints, with the odd-index
                // char in the high half; for example 'A' (0x41) at index 0 and 'B' (0x42) at index
                // 1 give key[0] = 0x00420041. A str shorter than eight chars throws here and ends
                // in BootstrapMethodError.
                int[] key = new int[4];
                char[] keyChars = str.toCharArray();
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                int i = 0, j = 0, m = 0, n = 0;

                char[] chArr = str2.toCharArray();
                // chars aliases chArr, so the decoding overwrites the array in place.
                char[] chars = chArr;
                int j2 = chArr.length;

                for (int k2 = 0; k2 < j2; k2++) {
                    // At the start of each 8-char block the four counters i, j, m and n run 48
                    // mixing rounds, cycling through the key words by i4 % 4. The counters carry
                    // over between blocks, so each char's mask depends on all earlier blocks.
                    if (k2 % 8 == 0) {
                        int i4 = 0;
                        while (i4 <= 47) {
                            j += (i + (i << 6 ^ (i >> 8)) + key[i4 % 4] + i4);
                            i += (j + (j << 6 ^ (j >> 8)) + key[i4 % 4] + i4);
                            n += (m + (m << 6 ^ (m >> 8)) + key[i4 % 4] + i4);
                            m += (n + (n << 6 ^ (n >> 8)) + key[i4 % 4] + i4);
                            i4++;
                        }
                    }

                    // Each char is XORed with 16 bits of a counter: the high half of i or m, or
                    // the low half of j or n. The char cast keeps only the low 16 bits, and the
                    // pattern repeats every four positions.
                    switch (k2 % 8) {
                        case 0 -> chars[k2] = (char)(i >> 16 ^ chars[k2]);
                        case 1 -> chars[k2] = (char)(j ^ chars[k2]);
                        case 2 -> chars[k2] = (char)(m >> 16 ^ chars[k2]);
                        case 3 -> chars[k2] = (char)(n ^ chars[k2]);
                        case 4 -> chars[k2] = (char)(i >> 16 ^ chars[k2]);
                        case 5 -> chars[k2] = (char)(j ^ chars[k2]);
                        case 6 -> chars[k2] = (char)(m >> 16 ^ chars[k2]);
                        case 7 -> chars[k2] = (char)(n ^ chars[k2]);
                    }
                }

                // Decoded layout: chars[0] selects the lookup kind, chars[1] is the class-name
                // length with the name starting at index 2, and the next char holds the
                // method-name length followed by the name. The rest is the method descriptor. For
                // example, if chars[1] is 5, the class name is chars 2 to 6, chars[7] holds the
                // name length L, the name is chars 8 to 7+L, and the descriptor runs from 8+L to
                // the end.
                Class clazz = Class.forName(new String(chars, 2, chars[1])); MethodHandle handle = switch (chars[0]) {
                    // Only the value 184 selects a static lookup; any other value looks up a
                    // virtual method on the decoded class.
                    case 184 ->
                            lookup.findStatic(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), W.class.getClassLoader()));
                    default ->
                            lookup.findVirtual(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), W.class.getClassLoader()));
                };
                // asType adapts the handle to the exact type the call site was requested with, and
                // the constant site never changes its target.
                return new ConstantCallSite(handle.asType(methodType));
            } catch (Exception e) {
                // complete was already set to true, so the loop ends after this single failed
                // attempt.
                exception = e;
                continue;
            }
        }

        // Reached only after a failure, and thrown without a cause.
        throw new BootstrapMethodError();
    }

    private static int positionOf(Object obj) {
        // Slot 0 caches this helper's call site.
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                // site checks that the linked target's type equals indexOfType before the site is
                // cached.
                cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", (indexOfType()), ""), null);
            } catch (LinkageError linkageError) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // from get.
                cell = CallSiteCell.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the exact (Object)int type, which the int cast supplies.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            // pass rethrows the original throwable unchanged; the throw only satisfies the
            // compiler.
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle that each helper's call site is linked with.
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(W.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError so they can be cached in a
                // cell.
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError th) {
                cell = CallSiteCell.keep(1, null, th);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        // Same shape as resolveCallSite: (Lookup, String, MethodType, String) returning Object.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType indexOfType() {
        // Shared by positionOf and indexOfMember, which occupy slots 0 and 5.
        return MethodType.methodType((Class<?>) Integer.TYPE, Object.class);
    }

    private static boolean isSlotFixed(Object obj, int i) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", (boolType()), ""), null);
            } catch (LinkageError th) {
                cell = CallSiteCell.keep(2, null, th);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th2) {
            throw CallSiteCell.pass(th2);
        }
    }

    private static MethodType boolType() {
        // Shared by isSlotFixed and isPinned, which occupy slots 2 and 4.
        return MethodType.methodType((Class<?>) Boolean.TYPE, Object.class, (Class<?>) Integer.TYPE);
    }

    private static u[] slotsOf(Object obj) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", (slotsType()), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallSiteCell.keep(3, null, linkageError);
            }
        }
        try {
            return (u[]) ((CallSite) cell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType slotsType() {
        // The declared return type lets invokeExact match the (u[]) cast at the call.
        return MethodType.methodType(u[].class, Object.class);
    }

    private static boolean isPinned(Object obj, int i) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", (boolType()), ""), null);
            } catch (LinkageError th) {
                cell = CallSiteCell.keep(4, null, th);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th2) {
            throw CallSiteCell.pass(th2);
        }
    }

    private static int indexOfMember(Object obj) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", (indexOfType()), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallSiteCell.keep(5, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static void rewrite(Object obj, Object obj2, Object obj3) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", (rewriteType()), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallSiteCell.keep(6, null, linkageError);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(obj, obj2, obj3);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType rewriteType() {
        // A void target taking three Objects, matching the three arguments rewrite passes on.
        return MethodType.methodType(Void.TYPE, (Class<?>[]) new Class[]{Object.class, Object.class, Object.class});
    }

    private static K blockOf(Object obj) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", (blockType()), ""), null);
            } catch (LinkageError th) {
                cell = CallSiteCell.keep(7, null, th);
            }
        }
        try {
            // The (K) cast makes the call's static type match blockType, which invokeExact
            // requires.
            return (K) ((CallSite) cell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th2) {
            throw CallSiteCell.pass(th2);
        }
    }

    private static MethodType blockType() {
        return MethodType.methodType(K.class, Object.class);
    }

    // Lazily links each call site once and caches either its value or its linkage error.
    private static final class CallSiteCell {
        /**
         * Eight slots, indexed 0 to 7, shared by all instances and threads.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        static CallSiteCell keep(int i, Object obj, LinkageError linkageError) {
            // When threads race, only the first stored cell is kept, and each caller gets that
            // same cell back.
            cells.compareAndSet(i, null, new CallSiteCell(obj, linkageError));
            return cells.get(i);
        }

        Object get() {
            // A cached error is rethrown on each call rather than retrying the link.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle methodHandle, Object... objArr) {
            try {
                Object invokeWithArguments = methodHandle.invokeWithArguments(objArr);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite) invokeWithArguments).getTarget().type().equals(objArr[2])) {
                    return invokeWithArguments;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                // Errors pass through unchanged; any other throwable is wrapped in
                // BootstrapMethodError.
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle methodHandle, Object... objArr) {
            try {
                // The handle must take at least two parameters, the first being a Lookup.
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result passes through an identity handle for the class in
                // objArr[2], which casts it to that type.
                return MethodHandles.identity((Class<?>) objArr[2]).invoke(methodHandle.invokeWithArguments(objArr));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError cause is returned as it is.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            // IncompatibleClassChangeError is the default, replaced below when a more specific
            // reflective type matches.
            LinkageError internalError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                internalError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                internalError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                internalError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The cause is the original's own cause when it has one, and otherwise the exception
            // itself.
            internalError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return internalError;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            // The cast to T is erased, so any throwable, checked ones included, leaves without
            // being declared.
            throw (T) th;
        }
    }
}
