package com.android.dx.collect;

/**
 * An object with a human-oriented text form.
 */
public interface HumanReadable {
    /** @return the human-oriented text form */
    default String toHumanString() {
        return toString();
    }

    /** @return the human-oriented text form, the same as {@link #toHumanString()} */
    default String describe() {
        return toHumanString();
    }
}
