/*
 * Pairs a name with a descriptor, both held as Utf8Constant, and does its ordering, equality,
 * hashing and text on the two strings. compareTo orders by name and then by descriptor. equals
 * holds exactly when compareTo returns zero, and hashCode mixes the two string hashes, so equal
 * pairs hash alike.
 */
package com.android.dx.callsite2;

/**
 * A name and a descriptor, the two halves of a member reference.
 */
public final class ConstantPair implements Comparable<ConstantPair> {
    /** The pair with an empty name and an empty descriptor. */
    public static final ConstantPair EMPTY = new ConstantPair(new Utf8Constant(""), new Utf8Constant(""));

    private final Utf8Constant name;
    private final Utf8Constant descriptor;

    /**
     * Both halves must be non-null, because compareTo, hashCode and toString use them without
     * checks.
     */
    public ConstantPair(Utf8Constant name, Utf8Constant descriptor) {
        if (name == null || descriptor == null) {
            throw new NullPointerException();
        }
        this.name = name;
        this.descriptor = descriptor;
    }

    public Utf8Constant getName() {
        return name;
    }

    public Utf8Constant getDescriptor() {
        return descriptor;
    }

    @Override
    public int compareTo(ConstantPair other) {
        // Names decide first. For example, ("foo", "(I)V") against ("foo", "()V") ties on the
        // names, then 'I' (73) against ')' (41) gives 32, a positive result.
        int d = name.getString().compareTo(other.name.getString());
        return d != 0 ? d : descriptor.getString().compareTo(other.descriptor.getString());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConstantPair && compareTo((ConstantPair) other) == 0;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + descriptor.hashCode();
    }

    @Override
    public String toString() {
        // For example, name "foo" and descriptor "(I)V" give "foo:(I)V".
        return name.getString() + ':' + descriptor.getString();
    }
}
