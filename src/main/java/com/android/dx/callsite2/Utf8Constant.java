/*
 * Holds a non-null Java string as a literal constant. Its description, toString, same-class
 * ordering, equals and hashCode all come straight from that string. Against constants of other
 * classes it sorts by class name, through Constant.compareTo(Object).
 */
package com.android.dx.callsite2;

/**
 * A string constant.
 */
public final class Utf8Constant extends Constant {
    private final String string;

    public Utf8Constant(String string) {
        if (string == null) {
            throw new NullPointerException();
        }
        this.string = string;
    }

    public String getString() {
        return string;
    }

    @Override
    public boolean isLiteral() {
        return true;
    }

    @Override
    public String getTypeName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDescription() {
        return string;
    }

    @Override
    protected int compareTo(Constant other) {
        // The cast holds when this is reached through Constant.compareTo(Object), which only
        // passes an argument of the same class.
        return string.compareTo(((Utf8Constant) other).string);
    }

    @Override
    public boolean equals(Object other) {
        // Matches compareTo returning zero and the string-based hashCode, so sorted and hashed
        // collections agree.
        return other instanceof Utf8Constant && string.equals(((Utf8Constant) other).string);
    }

    @Override
    public int hashCode() {
        return string.hashCode();
    }

    @Override
    public String toString() {
        return string;
    }
}
