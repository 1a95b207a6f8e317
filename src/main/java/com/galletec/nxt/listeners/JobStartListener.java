package com.galletec.nxt.listeners;

import com.galletec.nxt.utils.JobControl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

@SuppressWarnings("all")
class JobStartListener implements ActionListener {

    // serves as a pointer to this instance of SetupPanel class
    final SetupPanel owner;

    // on instantiation from owner class, store pointer to owner
    JobStartListener(SetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // if the job may start, hand a new job thread to the linked call; otherwise report to the owner
        if (JobControl.startJob(Texts.get(""))) {
            dispatchStart(new Thread(new FileJobTask(this)));
        } else {
            dispatchMessage(owner, Texts.get(""));
        }
    }

    // Decodes owner class, member name and descriptor from the encoded string and links a constant call site to that method
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        MethodHandle target = null; Exception exception = null; int state = 0;
        while (state == 0) {
            try {
                state = 2; int a = 0, b = 0, c = 0, d = 0; int[] key = new int[4];
                char[] id = name.toCharArray();
                key[0] = (id[1] << 16) | id[0];
                key[1] = (id[3] << 16) | id[2];
                key[2] = (id[5] << 16) | id[4];
                key[3] = (id[7] << 16) | id[6];
                int len = encoded.length(); char[] encodedChars = encoded.toCharArray();
                for (int i = 0; i < len; i++) {
                    if (i % 8 == 0) {
                        for (int rnds = 0; rnds <= 47; rnds++) {
                            b += a + ((a << 6) ^ (a >> 8)) + (key[rnds % 4] + rnds);
                            a += b + ((b << 6) ^ (b >> 8)) + (key[rnds % 4] + rnds);
                            d += c + ((c << 6) ^ (c >> 8)) + (key[rnds % 4] + rnds);
                            c += d + ((d << 6) ^ (d >> 8)) + (key[rnds % 4] + rnds);
                        }
                    }
                    switch (i % 8) {
                    case 0: encodedChars[i] = (char)(encodedChars[i] ^ a >> 16); break;
                    case 1: encodedChars[i] = (char)(encodedChars[i] ^ b); break;
                    case 2: encodedChars[i] = (char)(encodedChars[i] ^ c >> 16); break;
                    case 3: encodedChars[i] = (char)(encodedChars[i] ^ d); break;
                    case 4: encodedChars[i] = (char)(encodedChars[i] ^ a >> 16); break;
                    case 5: encodedChars[i] = (char)(encodedChars[i] ^ b); break;
                    case 6: encodedChars[i] = (char)(encodedChars[i] ^ c >> 16); break;
                    case 7: encodedChars[i] = (char)(encodedChars[i] ^ d); break;
                    } 
                }
                Class<?> ownerClass = Class.forName(new String(encodedChars, 2, encodedChars[1]));
                target = switch (encodedChars[0]) {
                    case 0xB8 -> lookup.findStatic(ownerClass, new String(encodedChars, encodedChars[1] + 3, encodedChars[encodedChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(encodedChars, encodedChars[1] + encodedChars[encodedChars[1] + 2] + 3, encodedChars.length - (encodedChars[1] + encodedChars[encodedChars[1] + 2] + 3)), JobStartListener.class.getClassLoader()));
                    default -> lookup.findVirtual(ownerClass, new String(encodedChars, encodedChars[1] + 3, encodedChars[encodedChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(encodedChars, encodedChars[1] + encodedChars[encodedChars[1] + 2] + 3, encodedChars.length - (encodedChars[1] + encodedChars[encodedChars[1] + 2] + 3)), JobStartListener.class.getClassLoader()));
                };
                target = target.asType(type);
            } catch (Exception e) { state = 1; exception = e; }
            if (state == 1) throw new BootstrapMethodError();
        }
        return new ConstantCallSite(target);
    }

    private static void dispatchStart(Object thread) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0); if (linkage != null) {
            try { ((CallSite)linkage.get()).getTarget().invokeExact(thread); return; }
            catch (Throwable t) { throw CallSiteLinkage.pass(t); }
        }
        Object cs = null; LinkageError error = null;
        try {
            cs = CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", startType(), "");
        } catch (LinkageError e) { error = e; }
        linkage = CallSiteLinkage.keep(0, cs, error);
        try { ((CallSite)linkage.get()).getTarget().invokeExact(thread); }
        catch (Throwable t) { throw CallSiteLinkage.pass(t); }
    }
    
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1); if (linkage != null) return (MethodHandle)linkage.get();
        Object bsm = null; LinkageError error = null;
        try { bsm = MethodHandles.lookup().findStatic(JobStartListener.class, "", bootstrapType()); }
        catch (ReflectiveOperationException e) { error = CallSiteLinkage.failure(e); }
        catch (LinkageError e) { error = e; }
        linkage = CallSiteLinkage.keep(1, bsm, error);
        return (MethodHandle)linkage.get();
    }
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }
    private static MethodType startType() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class});
    }
    private static void dispatchMessage(Object message1, Object message) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2); if (linkage != null) {
            try { ((CallSite)linkage.get()).getTarget().invokeExact(message1, message); return; }
            catch (Throwable t) { throw CallSiteLinkage.pass(t); }
        }
        Object cs = null; LinkageError error = null;
        try {
            cs = CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messageType(), "");
        } catch (LinkageError e) { error = e; }
        linkage = CallSiteLinkage.keep(2, cs, error);
        try { ((CallSite)linkage.get()).getTarget().invokeExact(message1, message);  }
        catch (Throwable t) { throw CallSiteLinkage.pass(t); }
        
    }
    private static MethodType messageType() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class});
    }
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(3);
        final Object value; final LinkageError error;
        CallSiteLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }
        Object get() { if (error != null) throw error; return value; }
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object cs = bsm.invokeWithArguments(args);
                if (!(cs instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)cs).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return cs;
            } catch (Error e) { throw e; }
            catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                Class<?> type = (Class<?>)args[2];
                return MethodHandles.identity(type).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) { throw e; }
            catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T)t; }
    }
    
}
