package com.android.dx.b.b;

/** The opcodes ({@link n}) that this package names directly. */
public final class o {
    /** fills an array from a data payload */
    public static final n N = new n();

    /** switch whose payload is packed */
    public static final n S = new n();

    /** switch whose payload is sparse */
    public static final n T = new n();

    /** moves, picked by {@link l#a}: plain, from a 256-register range, and from the full range */
    public static final n c_3 = new n();
    public static final n d_2 = new n();
    public static final n e_2 = new n();
    /** wide moves */
    public static final n f_2 = new n();
    public static final n g_2 = new n();
    public static final n h_2 = new n();
    /** reference moves */
    public static final n i_2 = new n();
    public static final n j_2 = new n();
    public static final n k_2 = new n();

    private o() {
    }
}
