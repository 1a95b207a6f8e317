package com.android.dx.d.d;

import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashMap;

/**
 * Interned type, identified by its descriptor string.
 */
public final class c implements d, Comparable, com.android.dx.code.type.TypeDescriptor {
    
    private static final HashMap<String, c> W = new HashMap<>(500);

    public static final int a_3 = 0;

    public static final int b = 1;

    public static final int c_3 = 2;

    public static final int d_2 = 3;

    public static final int e = 4;

    public static final int f = 5;

    public static final int g = 6;

    public static final int h = 7;

    public static final int i = 8;

    /** Kind that marks a reference type of any kind */
    public static final int j = 9;

    public static final int k = 10;

    public static final int l = 11;

    public static final c
        m = new c(a$d.x(""), b);

    public static final c
        n = new c(a$d.x(""), c_3);

    public static final c
        o = new c(a$d.x(""), d_2);

    public static final c
        p = new c(a$d.x(""), e);

    public static final c
        q = new c(a$d.x(""), f);

    public static final c
        r = new c(a$d.x(""), g);

    public static final c
        s = new c(a$d.x(""), h);

    public static final c
        t = new c(a$d.x(""), i);

    public static final c
        u = new c(a$d.x(""), a_3);

    public static final c v =
        new c(a$d.x(""), j);

    public static final c w =
        new c(a$d.x(""), k);

    static {
        b(m);
        b(n);
        b(o);
        b(p);
        b(q);
        b(r);
        b(s);
        b(t);
    }

    public static final c x = a(a$d.x(""));
    public static final c y = a(a$d.x(""));
    public static final c z = a(a$d.x(""));
    public static final c A = a(a$d.x(""));
    public static final c B = a(a$d.x(""));
    public static final c C = a(
            a$d.x(""));

    public static final c D = a(
            a$d.x(""));

    public static final c E = a(
            a$d.x(""));

    public static final c F = a(
            a$d.x(""));

    public static final c G = a(
            a$d.x(""));

    public static final c H = a(
            a$d.x(""));

    public static final c I = a(
            a$d.x(""));

    public static final c J = a(
            a$d.x(""));

    public static final c K = a(
            a$d.x(""));

    public static final c L = a(
            a$d.x(""));

    public static final c M = a(
            a$d.x(""));

    /** Array type of {@link #m} */
    public static final c N = m.u();

    /** Array type of {@link #n} */
    public static final c O = n.u();

    /** Array type of {@link #o} */
    public static final c P = o.u();

    /** Array type of {@link #p} */
    public static final c Q = p.u();

    /** Array type of {@link #q} */
    public static final c R = q.u();

    /** Array type of {@link #r} */
    public static final c S = r.u();

    /** Array type of {@link #s} */
    public static final c T = s.u();

    /** Array type of {@link #A} */
    public static final c U = A.u();

    /** Array type of {@link #t} */
    public static final c V = t.u();

    /** non-null; type descriptor string */
    private final String X;

    /** valid in range {@code 0..10}; the basic type kind */
    private final int Y;

    /** &gt;= -1; index of an indexed type, or -1 if not indexed */
    private final int Z;

    /** null-ok; internal name form of this instance, if known */
    private String aa;

    /** null-ok; cached result for {@link #u} */
    private c ab;

    /** null-ok; cached result for {@link #v()} */
    private c ac;

    /** null-ok; type this indexed instance was made from */
    private c ad;

    /**
     * Gets an instance, given a descriptor string.
     *
     * @param descriptor non-null; the descriptor
     * @return non-null; the appropriate instance
     */
    public static c a(String descriptor) {
        c interned;

        // Is it already available?
        synchronized (W) {
            interned = W.get(descriptor);
        }
        if (interned != null) {
            return interned;
        }

        char firstChar;

        try {
            firstChar = descriptor.charAt(0);
        } catch (IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(
                    a$d.x(""));
        } catch (NullPointerException ex) {
            throw new NullPointerException(
                    a$d.x(""));
        }

        if (firstChar == '[') {
            return a(descriptor.substring(1)).u();
        }

        int len = descriptor.length();

        if (firstChar != 'L' || descriptor.charAt(len - 1) != ';') {
            throw new IllegalArgumentException(
                    a$d.x("") +
                    descriptor);
        }

        {
            /*
             * Check for proper form of package and class names.
             */

            int max = len - 1;
            for (int index = 1; index < max; index++) {
                switch (descriptor.charAt(index)) {
                    case '(':
                    case ')':
                    case '.':
                    case '[':
                    case ';': {
                        throw new IllegalArgumentException(
                                a$d.x("") +
                                descriptor);
                    }
                    case '/': {
                        if (index == 1 || index == (len - 1) ||
                            descriptor.charAt(index - 1) == '/') {
                            throw new IllegalArgumentException(
                                    a$d.x("") +
                                    descriptor);
                        }
                        break;
                    }
                }
            }
        }

        return b(
                new c(descriptor, j));
    }

    /**
     * Like {@link #a(String)}, except it returns {@link #u} for one
     * particular descriptor.
     *
     * @param descriptor non-null; the descriptor
     * @return non-null; the appropriate instance
     */
    public static c b(String descriptor) {
        try {
            if (descriptor.equals(c$d.K(""))) {
                return u;
            }
        } catch (NullPointerException ex) {
            // Convert the exception.
            throw new NullPointerException(
                    c$d.K(""));
        }

        return c.a(descriptor);
    }

    /**
     * Gets an instance, given a class name in internal form.
     *
     * @param className non-null; the name of the class
     * @return non-null; the appropriate instance
     */
    public static c c(String className) {
        if (className == null) {
            throw new NullPointerException(a$d.x(""));
        }

        if (className.startsWith(a$d.x(""))) {
            return a(className);
        }

        return a('L' + className + ';');
    }

    /**
     * Constructs an instance.
     *
     * @param descriptor non-null; the descriptor string
     * @param kind valid in range {@code 0..10}; the basic type kind
     * @param index &gt;= -1; the index, or -1 if not indexed
     */
    private c(String descriptor, int kind, int index) {
        if (descriptor == null) {
            throw new NullPointerException(c$d.K(""));
        }
        if (kind < 0 || kind > 10) {
            throw new IllegalArgumentException(c$d.K(""));
        }
        if (index < -1) {
            throw new IllegalArgumentException(c$d.K(""));
        }
        this.X = descriptor;
        this.Y = kind;
        this.Z = index;
        this.ab = null;
        this.ac = null;
        this.ad = null;
    }

    /**
     * Constructs an instance.
     *
     * @param descriptor non-null; the descriptor string
     * @param kind valid in range {@code 0..10}; the basic type kind
     */
    private c(String descriptor, int kind) {
        this(descriptor, kind, -1);
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (! (other instanceof c)) {
            return false;
        }

        return X.equals(((c) other).X);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return X.hashCode();
    }

    /**
     * Compares this type instance by descriptor.
     *
     * @param other non-null; other instance
     * @return negative, zero, or positive for less-than, equal-to, and
     * greater-than, respectively
     */
    public int a(c other) {
        return X.compareTo(other.X);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return X;
    }

    @Override
    public String e() {
        switch (Y) {
            case a_3: return c$d.K("");
            case b: return c$d.K("");
            case c_3: return c$d.K("");
            case d_2: return c$d.K("");
            case e: return c$d.K("");
            case f: return c$d.K("");
            case g: return c$d.K("");
            case h: return c$d.K("");
            case i: return c$d.K("");
            case j: {
                if (p()) {
                    return v().e() + c$d.K("");
                } else {
                    return i().replace(
                            c$d.K(""), c$d.K(""));
                }
            }
            default: return X;
        }
    }

    /** {@inheritDoc} */
    @Override
    public c a() {
        return this;
    }

    /**
     * Gets an erased form of this instance, in which all int-like
     * kinds become {@link #r}.
     *
     * @return non-null; the erased form
     */
    public c g() {
        switch (Y) {
            case b:
            case c_3:
            case d_2:
            case g:
            case i: {
                return r;
            }
            default: {
                return this;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public int c() {
        return Y;
    }

    /** {@inheritDoc} */
    @Override
    public int d() {
        switch (Y) {
            case b:
            case c_3:
            case d_2:
            case g:
            case i: {
                return g;
            }
            default: {
                return Y;
            }
        }
    }

    @Override
    public boolean f() {
        return false;
    }

    /**
     * Gets the raw descriptor string.
     *
     * @return non-null; the descriptor
     */
    public String h() {
        return X;
    }

    /**
     * Gets the internal package/class name this instance indicates.
     *
     * @return non-null; the internal form class name
     */
    public String i() {
        if (aa == null) {
            if (o()) {
                if (X.charAt(0) == '[') {
                    // It's an array type; the descriptor is the internal form.
                    aa = X;
                } else {
                    aa =
                        X.substring(1, X.length() - 1);
                }
            } else {
                throw new IllegalArgumentException(
                        a$d.x("") + X);
            }
        }

        return aa;
    }

    /**
     * Gets the number of slots this type takes.
     *
     * @return 2 for the wide kinds, else 1
     */
    public int j() {
        switch (Y) {
            case e:
            case h: {
                return 2;
            }
            default: {
                return 1;
            }
        }
    }

    /**
     * Returns {@code true} iff this type is category-1.
     *
     * @return the result
     */
    public boolean k() {
        switch (Y) {
            case e:
            case h: {
                return false;
            }
            default: {
                return true;
            }
        }
    }

    /**
     * Returns {@code true} iff this type is category-2, i.e., is wide.
     *
     * @return the result
     */
    public boolean l() {
        switch (Y) {
            case e:
            case h: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Returns {@code true} iff this type has one of the int-like kinds
     * that {@link #g()} erases.
     *
     * @return the result
     */
    public boolean m() {
        switch (Y) {
            case g:
            case b:
            case c_3:
            case i:
            case d_2: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Returns {@code true} if this type's kind is in the range
     * {@code 0..8}.
     *
     * @return the result
     */
    public boolean n() {
        switch (Y) {
            case a_3:
            case b:
            case c_3:
            case d_2:
            case e:
            case f:
            case g:
            case h:
            case i: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Returns {@code true} if this is a reference type.
     *
     * @return the result
     */
    public boolean o() {
        return Y == j;
    }

    /**
     * Returns {@code true} if this is an array type.
     *
     * @return the result
     */
    public boolean p() {
        return X.charAt(0) == '[';
    }

    /**
     * Returns true if this is an array type or equal to {@link #v}.
     *
     * @return the result
     */
    public boolean q() {
        return p() || equals(v);
    }


    /**
     * Returns {@code true} if this is an indexed type.
     *
     * @return the result
     */
    public boolean r() {
        return Z >= 0;
    }

    /**
     * Gets the index of this type, or -1 if it is not indexed.
     *
     * @return the index
     */
    public int s() {
        return Z;
    }

    /**
     * Gets the type an indexed type was made from.
     *
     * @return non-null; the result
     */
    public c t() {
        if (ad == null) {
            throw new IllegalArgumentException(
                    a$d.x("") + X);
        }

        return ad;
    }

    /**
     * Gets the single-dimension array type whose element type is
     * this instance.
     *
     * @return the array type
     */
    public c u() {
        if (ab == null) {
            ab = b(new c(
                    '[' + X, j));
        }

        return ab;
    }

    /**
     * Gets the component type of this instance, which must be
     * an array type.
     *
     * @return non-null; the component type
     */
    public c v() {
        if (ac == null) {
            if (X.charAt(0) != '[') {
                throw new IllegalArgumentException(
                        a$d.x("") + X);
            }

            ac = a(X.substring(1));
        }

        return ac;
    }

    /**
     * Gets the indexed type made from this reference type with the
     * given index.
     *
     * @param index &gt;= 0; the index
     * @return non-null; the indexed type
     */
    public c a(int index) {
        if (index < 0) {
            throw new IllegalArgumentException(
                    c$d.K(""));
        }
        if (!o())
            throw new IllegalArgumentException(
                    c$d.K("")+
                    X);
        if (r())
            throw new IllegalArgumentException(
                    c$d.K("")+
                    X);
        String newDescriptor = 'N' + String.valueOf(index) + X;
        c result = new c(newDescriptor, j, index);
        result.ad = this;
        return b(result);
    }

    /**
     * Add an instance to the intern table; if an instance with the same descriptor is in the
     * table already, return this instead.
     *
     * @param other non-null; other instance
     * @return one with the same descriptor as {@code other}
     */
    private static c b(c other) {
        synchronized (W) {
            String descriptor = other.h();
            c found = W.get(descriptor);
            if (found != null)
                return found;
            else {
                W.put(descriptor, other);
                return other;
            }
        }
    }

    @Override
    public d b() {
        return g();
    }

    @Override
    public int compareTo(Object other) {
        return a((c) other);
    }

    /**
     * Call site bootstrap: decodes the target class, method name and
     * descriptor from {@code info}, keyed by {@code callerName}.
     */
    private static Object QM(MethodHandles.Lookup caller, String callerName, MethodType type, String info) {
        boolean attempted = false;
        Exception problem = null;

        while (!attempted) {
            MethodHandle handle;
            try {
                attempted = true;
                int[] temp = new int[4];
                char[] sbox = callerName.toCharArray();
                temp[0] = sbox[1] << 16 | sbox[0];
                temp[1] = sbox[3] << 16 | sbox[2];
                temp[2] = sbox[5] << 16 | sbox[4];
                temp[3] = sbox[7] << 16 | sbox[6];
                sbox = info.toCharArray();
                int t, u, v, w;
                t = u = v = w = 0;
                for(int i=0, l = sbox.length; i<l; i++) {
                    if(i%8==0) {
                        for(int j=0; j<=47; j++) {
                            t += (u+(u<<6^u>>8))+(temp[j%4]+j);
                            u += (t+(t<<6^t>>8))+(temp[j%4]+j);
                            w += (v+(v<<6^v>>8))+(temp[j%4]+j);
                            v += (w+(w<<6^w>>8))+(temp[j%4]+j);
                        }
                    }
                    switch (i%8) {
                        case 0:
                            sbox[i]^=u>>16;
                            break;
                        case 1:
                            sbox[i]^=t;
                            break;
                        case 2:
                            sbox[i]^=v>>16;
                            break;
                        case 3:
                            sbox[i]^=w;
                            break;
                        case 4:
                            sbox[i]^=u>>16;
                            break;
                        case 5:
                            sbox[i]^=t;
                            break;
                        case 6:
                            sbox[i]^=v>>16;
                            break;
                        case 7:
                            sbox[i]^=w;
                            break;
                    }
                }

                Class<?> clazz = Class.forName(new String(sbox, 2, sbox[1]));
                switch (sbox[0]) {
                    case '\u00b8':
                        handle = caller.findStatic(clazz, new String(sbox, sbox[1] + 3, sbox[sbox[1] + 2]), MethodType.fromMethodDescriptorString(new String(sbox, sbox[1] + sbox[sbox[1] + 2] + 3, sbox.length - (sbox[1] + sbox[sbox[1] + 2] + 3)), c.class.getClassLoader())).asType(type);
                        break;
                    default:
                        handle = caller.findVirtual(clazz, new String(sbox, sbox[1] + 3, sbox[sbox[1] + 2]), MethodType.fromMethodDescriptorString(new String(sbox, sbox[1] + sbox[sbox[1] + 2] + 3, sbox.length - (sbox[1] + sbox[sbox[1] + 2] + 3)), c.class.getClassLoader())).asType(type);
                        break;
                }
            } catch (Exception e) {
                problem = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }
}
