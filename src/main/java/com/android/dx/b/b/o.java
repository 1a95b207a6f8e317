package com.android.dx.b.b;

/**
 * The opcodes ({@link n}) that this package names directly. The full opcode
 * table is not among the project's files; where the format of an opcode is
 * not shown by the files beside it, its format is {@code null}.
 */
public final class o {
    /** fills an array from a data payload at a label */
    public static final n N = new n(com.android.dx.b.b.ops.t.b);

    /** switch whose payload is packed */
    public static final n S = new n(com.android.dx.b.b.ops.t.b);

    /** switch whose payload is sparse */
    public static final n T = new n(com.android.dx.b.b.ops.t.b);

    /** moves picked by {@link l#a}: both registers below 16, first below 256, any register */
    public static final n c_3 = new n(null);
    public static final n d_2 = new n(null);
    public static final n e_2 = new n(com.android.dx.b.b.ops.u.b_3);
    /** the same for wide values */
    public static final n f_2 = new n(null);
    public static final n g_2 = new n(null);
    public static final n h_2 = new n(com.android.dx.b.b.ops.u.b_3);
    /** the same for references */
    public static final n i_2 = new n(null);
    public static final n j_2 = new n(null);
    public static final n k_2 = new n(com.android.dx.b.b.ops.u.b_3);

    private o() {
    }
}
