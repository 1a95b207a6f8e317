package com.android.dx.a.b;

import java.util.ArrayList;

/**
 * Visitor of the instructions of a bytecode array, one call an instruction, by its kind of
 * operand.
 */
public interface k {
    /** An instruction that can't be decoded. */
    void a(int opcode, int offset, int length);

    /** An instruction without operands, of the given type. */
    void a(int opcode, int offset, int length, com.android.dx.d.d.c type);

    /** An instruction on a local variable. */
    void a(int opcode, int offset, int length, int idx, com.android.dx.d.d.c type, int value);

    /** An instruction with a constant operand. */
    void a(int opcode, int offset, int length, com.android.dx.d.c.a_2 cst, int value);

    /** A branch. */
    void a(int opcode, int offset, int length, int target);

    /** A switch. */
    void a(int opcode, int offset, int length, com.android.dx.analysis.flow.SparseIntTable cases,
            int padding);

    /** The creation of an array with initial values. */
    void a(int offset, int length, com.android.dx.d.c.z type,
            ArrayList<com.android.dx.d.c.a_2> initValues);

    /**
     * @param offset the offset of the instruction visited last
     */
    void a(int offset);

    /** @return the offset of the instruction visited last */
    int a();
}
