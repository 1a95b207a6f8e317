/*
 * Gives member references value-based equals, hashCode and toString, but runs their comparison,
 * hashing, formatting and boxing through method handles linked at run time rather than direct
 * calls. Each private helper asks the private bootstrap for a ConstantCallSite on its first use.
 * It stores the site, or the LinkageError, in its own one of the seven Linkage cells and invokes
 * the site's target with invokeExact. The bootstrap decodes its data argument with a key stream
 * and reads an owner class, member name and descriptor from the result. Cells are filled once, so
 * later calls reuse the same site or rethrow the same error.
 */
package com.lannotec.io;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A member reference: a label plus either an index or a list of parts, with value-based identity.
 * An index of -1 means the reference is described by its parts.
 *
 * <p>Equality, hashing and formatting go through lazily linked call sites, each cached in
 * {@link Linkage#cells}.
 */
public class MemberRef implements Keyed {

    final public String label;
    final public Part[] entries;
    /**
     * -1 marks a reference described by its parts; any other value makes equals skip the entries
     * entirely.
     */
    final public int index;
    /**
     * slot and count are mutable and take no part in equals or hashCode, so changing them never
     * moves a reference inside a hashed collection; count is what toString shows.
     */
    public int slot;
    public int count;

    /** Reference with a label only. */
    public MemberRef(String label) {
        this.label = label;
        index = -1;
        entries = null;
    }
    /** Reference with a label and an index. */
    public MemberRef(String label, final int index) {
        this.label = label;
        this.index = index;
        this.entries = null;
    }
    /** Reference with a label and its parts. */
    public MemberRef(String label, final Part[] parts) {
        this.label = label;
        this.entries = parts;
        this.index = -1;
    }
    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        // Exact class comparison rather than instanceof, so an instance of a subclass never equals
        // a plain MemberRef and symmetry holds.
        if (o == null || ((Object)this).getClass() != o.getClass()) return false;
        final MemberRef that = (MemberRef) o;
        if (!sameValue(this.label, that.label)) return false;
        if (this.index != that.index) return false;
        // With a real index the entries are not compared; the index constructor leaves them null
        // in any case.
        if (this.index != -1) return true;
        if (!sameElements(this.entries, that.entries)) return false;
        return true;
    }
    @Override public int hashCode() {
        int result = hashOf(label);
        // For a label hashing to h, null entries and index 5, this yields (31*h + 0)*31 + 5 =
        // 961*h + 5.
        result = 31 * result + (entries != null ? hashOfElements(entries) : 0);
        result = 31 * result + index;
        return result;
    }
    @Override public String toString() {
        // The boxed count goes through cell 6 and the label follows it as the second format
        // argument.
        return format(Strings.text(""), new Object[]{boxed(count), label});
    }
    /**
     * Bootstrap for the call sites below: decodes the owner class, member name and descriptor
     * from {@code data} with a key stream derived from {@code key}, then links a static or
     * virtual method adapted to {@code type}.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String data) {
        Exception failure = null;
        int state = 0;
        // The body runs at most once: state becomes 2 before any work, so the continue after an
        // exception leaves the loop and the method ends in BootstrapMethodError.
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] seed = new int[4];
                char[] keyChars = key.toCharArray();
                // Each seed word packs two key characters, the odd-indexed one in the high 16
                // bits, so only the first eight characters of key are read.
                seed[0] = keyChars[1] << 16 | keyChars[0];
                seed[1] = keyChars[3] << 16 | keyChars[2];
                seed[2] = keyChars[5] << 16 | keyChars[4];
                seed[3] = keyChars[7] << 16 | keyChars[6];
                char[] decoded = data.toCharArray();
                int length = decoded.length;
                // The four mix accumulators are never reset, so each block of eight characters
                // continues the same stream rather than restarting it.
                for (int pos = 0; pos < length; pos++) {
                    // refresh the key stream every 8 characters
                    if (pos % 8 == 0) {
                        // Forty-eight rounds per block, each adding one seed word chosen by round
                        // % 4 plus the round number.
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (seed[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (seed[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (seed[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use the high half of mixA and 2 and 6 the high half of
                    // mixC; 1, 5 and 3, 7 use the low 16 bits of mixB and mixD after the char
                    // cast. Because it is XOR, the same step would also re-encode a decoded array.
                    switch (pos % 8) {
                        case 0:
                            decoded[pos] = (char) (mixA >> 16 ^ decoded[pos]);
                            break;
                        case 1:
                            decoded[pos] = (char) (mixB ^ decoded[pos]);
                            break;
                        case 2:
                            decoded[pos] = (char) (mixC >> 16 ^ decoded[pos]);
                            break;
                        case 3:
                            decoded[pos] = (char) (mixD ^ decoded[pos]);
                            break;
                        case 4:
                            decoded[pos] = (char) (mixA >> 16 ^ decoded[pos]);
                            break;
                        case 5:
                            decoded[pos] = (char) (mixB ^ decoded[pos]);
                            break;
                        case 6:
                            decoded[pos] = (char) (mixC >> 16 ^ decoded[pos]);
                            break;
                        case 7:
                            decoded[pos] = (char) (mixD ^ decoded[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // layout: [kind, ownerLength, owner..., nameLength, name..., descriptor...]
                Class<?> owner = Class.forName(new String(decoded, 2, decoded[1]));
                MethodHandle found;
                // With an owner length of 5 and a name length of 3, the owner is chars 2 to 6, the
                // name length sits at 7, the name is chars 8 to 10, and the descriptor runs from
                // 11 to the end.
                switch (decoded[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                                decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), MemberRef.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                                decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), MemberRef.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the caller's MethodType; an incompatible type
                // throws here and so ends in BootstrapMethodError.
                target = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }
    /**
     * Holds one linked result or its LinkageError; cells has one slot per helper, indexes 0 to 6.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells =
            new AtomicReferenceArray<Linkage>(7);
        final Object value; final LinkageError error;
        Linkage(final Object value, final LinkageError error){this.value=value;this.error=error;}
                /**
                 * compareAndSet only fills an empty slot, so when two threads link at once both
                 * get back the first stored node and the other is discarded.
                 */
                static Linkage keep(final int i, final Object value, final LinkageError error) {
                final Linkage keep2 = new Linkage(value, error);
                cells.compareAndSet(i, null, keep2);
                /* Read back; the first stored node wins */
                return cells.get(i);
            }
            /**
             * A cached failure is rethrown on every use rather than retrying the link.
             */
            Object get() {if(error!=null)throw error;return value;}
                static Object site(
                    final MethodHandle bootstrap, final Object... args) {
                    try {
                        final Object site = bootstrap.invokeWithArguments(args);
                        if (!(site instanceof CallSite)) {
                            throw new ClassCastException();
                        }
                        // args[2] is the MethodType the caller passes; a site whose target type
                        // differs is rejected here, so the later invokeExact cannot meet a
                        // mismatch.
                        if (!((CallSite) site).getTarget().type().equals(args[2])) {
                            throw new WrongMethodTypeException();
                        }
                        return site;
                    } catch (final Error failed) {
                        throw failed;
                    } catch (final Throwable failed) {
                        throw new BootstrapMethodError(failed);
                    }
                }
                static Object constant(
                    final MethodHandle bootstrap, final Object... args) {
                    try {
                        if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class) {
                            throw new BootstrapMethodError();
                        }
                        return MethodHandles.identity((Class<?>) args[2])
                            .invoke(bootstrap.invokeWithArguments(args));
                    } catch (final Error failed) {
                        throw failed;
                    } catch (final Throwable failed) {
                        throw new BootstrapMethodError(failed);
                    }
                }
                /**
                 * A LinkageError cause is returned directly; otherwise the default
                 * IncompatibleClassChangeError is replaced by the subtype matching the exception
                 * type.
                 */
                static LinkageError failure(final ReflectiveOperationException e) {
                    if (e.getCause() instanceof LinkageError) {
                        return (LinkageError) e.getCause();
                    }
                    LinkageError error = new IncompatibleClassChangeError(e.getMessage());
                    if (e instanceof IllegalAccessException )
                        error = new IllegalAccessError(e.getMessage());
                    if (e instanceof NoSuchMethodException )
                        error = new   NoSuchMethodError(e.getMessage());
                    if (e instanceof NoSuchFieldException  )
                        error = new NoSuchFieldError(e.getMessage());
                    // The new error's cause is the original cause when there is one, else the
                    // exception itself.
                    error.initCause(e.getCause()==null?e:e.getCause());
                    return error;
                }
                /**
                 * Rethrows any throwable unchecked through an erased generic cast; the
                 * RuntimeException return type only lets callers write throw Linkage.pass(e).
                 */
                @SuppressWarnings("unchecked")
                static <T extends Throwable> RuntimeException pass(Throwable e)throws T {throw (T) e;}
    }
    /**
     * Links cell 0 on first use; a LinkageError during linking is cached too, so get() rethrows it
     * on this and every later call.
     */
    static private boolean sameValue(final Object a, final Object b) {
        Linkage linked=Linkage.cells.get(0);
        if (linked==null)
        {
            try {
                linked=Linkage.keep(0,Linkage.site(MemberRef.bootstrapHandle(),
                MethodHandles.lookup(),"", MemberRef.sameValueType(),""),null);
            } catch(LinkageError e){linked=Linkage.keep(0,null,e);}}
            try {
                // invokeExact requires the call's static types to match sameValueType exactly, two
                // Objects returning boolean, hence the cast; changing one side alone throws
                // WrongMethodTypeException.
                return (boolean)((CallSite)linked.get()).getTarget().invokeExact(a,b);
            } catch(Throwable e) {throw Linkage.pass(e);}
    }
    /** Handle of the bootstrap method, cached in cell 1. */
    private static MethodHandle bootstrapHandle() {
        // Resolves a static method of MemberRef with bootstrapType and caches it in cell 1;
        // reflective failures are mapped by failure before caching.
        Linkage linked=Linkage.cells.get(1);
        if (linked==null){try{
            linked=Linkage.keep(1,
            MethodHandles.lookup().findStatic(MemberRef.class,"",
            bootstrapType()),null);
        }catch(ReflectiveOperationException e){
            linked=Linkage.keep(1,null,Linkage.failure(e));
        }catch(LinkageError e){linked=Linkage.keep(1,null,e);}}
        return (MethodHandle)linked.get();
    }
    /** Type of the bootstrap method. */
    private static MethodType bootstrapType() {
        // Must match the bootstrap's parameters and return type exactly, or findStatic fails.
        final Class<?>[]params={MethodHandles.Lookup.class,String.class,MethodType.class,String.class};
        return MethodType.methodType(Object.class, params);
    }
    private static MethodType sameValueType() {
        final Class<?>[]params={Object.class,Object.class};
        return MethodType.methodType(boolean.class,params);
    }
    /**
     * Same lazy pattern on cell 2; the Object[] parameter types here must equal sameElementsType
     * for invokeExact.
     */
    static private boolean sameElements(Object[] a, Object[] b) {
        Linkage linked=Linkage.cells.get(2);
        if (linked==null)
        {
            try {
                linked=Linkage.keep(2,Linkage.site(MemberRef.bootstrapHandle(),
                MethodHandles.lookup(),"",MemberRef.sameElementsType(),""),null);
            }catch(LinkageError e){linked=Linkage.keep(2,null,e);}}
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(a,b);
        }catch(Throwable e){throw Linkage.pass(e);}
    }
    private static MethodType sameElementsType() {
        final Class<?>[]params={Object[].class,Object[].class};
        return MethodType.methodType(boolean.class, params);
    }
    /**
     * Same lazy pattern on cell 3; the int cast and Object argument mirror hashType.
     */
    static private int hashOf(Object a) {
        Linkage linked=Linkage.cells.get(3);
        if (linked==null)
        {
            try {
                linked=Linkage.keep(3,Linkage.site(MemberRef.bootstrapHandle(),
                MethodHandles.lookup(),"",MemberRef.hashType(),""),null);
            }catch(LinkageError e){linked=Linkage.keep(3,null,e);}}
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(a);
        }catch(Throwable e){throw Linkage.pass(e);}
    }
    private static MethodType hashType() {
        final Class<?>[]params={Object.class};
        return MethodType.methodType(int.class, params);
    }
    /**
     * Same lazy pattern on cell 4; the argument stays typed Object[] to match hashElementsType.
     */
    static private int hashOfElements(Object[]a) {
        Linkage linked=Linkage.cells.get(4);
        if (linked==null)
        {
            try {
                linked=Linkage.keep(4,Linkage.site(MemberRef.bootstrapHandle(),
                MethodHandles.lookup(),"",MemberRef.hashElementsType(),""),null);
            }catch(LinkageError e){linked=Linkage.keep(4,null,e);}}
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(a);
        }catch(Throwable e){throw Linkage.pass(e);}
    }
    private static MethodType hashElementsType() {
        final Class<?>[]params={Object[].class};
        return MethodType.methodType(int.class, params);
    }
    /**
     * Same lazy pattern on cell 5; s is declared Object so the call matches formatType exactly.
     */
    static private String format(Object s, Object[] a) {
        Linkage linked=Linkage.cells.get(5);
        if (linked==null)
        {
            try {
                linked=Linkage.keep(5,Linkage.site(MemberRef.bootstrapHandle(),
                MethodHandles.lookup(),"",MemberRef.formatType(),""),null);
            }catch(LinkageError e){linked=Linkage.keep(5,null,e);}}
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s,a);
        }catch(Throwable e){throw Linkage.pass(e);}
    }
    private static MethodType formatType(){
        final Class<?>[]params={Object.class,Object[].class};
        return MethodType.methodType(String.class,params);
    }
    /**
     * Same lazy pattern on cell 6; the int parameter and Integer cast must match boxedType for
     * invokeExact.
     */
    private static Integer boxed(final int v){
        Linkage linked=Linkage.cells.get(6);
        if (linked==null)
        {
            try {
                linked=Linkage.keep(6,Linkage.site(MemberRef.bootstrapHandle(),
                MethodHandles.lookup(),"",MemberRef.boxedType(),""),null);
            }catch(LinkageError e){linked=Linkage.keep(6,null,e);}}
        try {
            return (Integer)((CallSite)linked.get()).getTarget().invokeExact(v);
        }catch(Throwable e){throw Linkage.pass(e);}
    }
    private static MethodType boxedType(){
        final Class<?> ret=Integer.class;
        final Class<?>[]params={int.class};
        return MethodType.methodType(ret,params);
    }
}
