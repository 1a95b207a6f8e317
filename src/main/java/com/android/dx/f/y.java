package com.android.dx.f;

/**
 * An object with a human-oriented text form.
 */
public interface y {
    /** @return the human-oriented text form */
    String e();
}
