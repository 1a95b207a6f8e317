/*
 * Wraps a non-null annotation as a constant, and hands equality, hashing, ordering and both text
 * forms to the annotation itself; it always counts as one word.
 */
package com.android.dx.d.c;

/**
 * Constant that holds an annotation.
 */
public final class c extends a_2 {
    private final com.android.dx.d.a.a_2 a;

    public c(com.android.dx.d.a.a_2 annotation) {
        if (annotation == null) {
            throw new NullPointerException(a$d.a(""));
        }
        this.a = annotation;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof c) && a.equals(((c) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    protected int b(a_2 other) {
        // Runs only against another constant of this class, because the base ordering compares
        // class names first, so the cast holds.
        return a.a(((c) other).a);
    }

    @Override
    public String toString() {
        return a.toString();
    }

    @Override
    public String h() {
        return a$d.a("");
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public String e() {
        return a.toString();
    }

    /** @return non-null; the annotation */
    public com.android.dx.d.a.a_2 i() {
        return a;
    }
}
