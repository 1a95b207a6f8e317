package com.android.dx.payload;

/**
 * Base class of the attributes of this package: an attribute has a name and
 * a byte length.
 */
public abstract class s implements com.android.dx.a.e.a_2 {
    /** {@code non-null;} the attribute's name */
    private final String a;

    /**
     * Constructs an instance.
     *
     * @param name {@code non-null;} the attribute's name
     */
    public s(String name) {
        if (name == null) {
            throw new NullPointerException(j$q.v(""));
        }
        this.a = name;
    }

    /**
     * Gets the attribute's name.
     *
     * @return {@code non-null;} the name
     */
    public String b() {
        return a;
    }

    /**
     * Gets the attribute's length in bytes, including its header.
     *
     * @return {@code >= 0;} the byte length
     */
    public abstract int a();
}
