package com.android.dx.a.b;

/**
 * The local variable slots of a frame: one value a slot ({@link w}) or, where the paths of
 * several callers meet, one set of slots a caller ({@link t}).
 */
public abstract class s extends com.android.dx.f.v implements com.android.dx.f.y {
    /**
     * @param mutable whether the instance starts out mutable
     */
    protected s(boolean mutable) {
        super(mutable);
    }

    /** @return non-null; a copy of this instance */
    public abstract s a();

    /**
     * Adds the contents of this instance to the context of an exception.
     *
     * @param ex non-null; the exception
     */
    public abstract void a(com.android.a.a.d ex);

    /**
     * Replaces every uninitialized value of the given type by its initialized form.
     *
     * @param type non-null; the uninitialized type
     */
    public abstract void a(com.android.dx.d.d.c type);

    /** @return the number of slots */
    public abstract int b();

    /**
     * Sets a slot.
     *
     * @param idx the slot
     * @param type non-null; its new value
     */
    public abstract void a(int idx, com.android.dx.d.d.d type);

    /**
     * Sets the slot that a register spec names.
     *
     * @param spec non-null; the register and its value
     */
    public abstract void a(com.android.dx.d.b.u spec);

    /**
     * Marks a slot as holding no valid value.
     *
     * @param idx the slot
     */
    public abstract void a(int idx);

    /**
     * @param idx the slot
     * @return null-ok; its value, if there is one
     */
    public abstract com.android.dx.d.d.d b(int idx);

    /**
     * @param idx the slot
     * @return non-null; its value
     */
    public abstract com.android.dx.d.d.d c(int idx);

    /**
     * @param idx the slot
     * @return non-null; its value, which must take one slot
     */
    public abstract com.android.dx.d.d.d d(int idx);

    /**
     * @param idx the slot
     * @return non-null; its value, which must take two slots
     */
    public abstract com.android.dx.d.d.d e(int idx);

    /**
     * @param other non-null; the instance to merge with
     * @return non-null; this instance, or a new one holding the merged values
     */
    public abstract s a(s other);

    /**
     * Merges with the slots of a caller of a subroutine.
     *
     * @param other non-null; the slots of the caller
     * @param predLabel the label of the caller
     * @return non-null; the merged slots, one set a caller
     */
    public abstract t a(s other, int predLabel);

    /** @return non-null; the slots of the primary path */
    protected abstract w c();
}
