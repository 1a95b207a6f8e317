package com.android.dx.a.d;

import java.util.ArrayList;

/**
 * Observer of the instructions of a method's bytecode: it hands the bytes of each
 * instruction that a bytecode array visits on to a parse observer.
 */
public class CallSiteLinker implements com.android.dx.a.b.k {
    /** non-null; the bytes of the code */
    private final com.android.dx.f.e bytes;

    /** non-null; where the instructions are reported */
    private final com.android.dx.a.e.k observer;

    /** the offset of the instruction visited last */
    private int previous;

    /**
     * @param bytes non-null; the bytes of the code
     * @param observer non-null; where the instructions are reported
     */
    public CallSiteLinker(com.android.dx.f.e bytes, com.android.dx.a.e.k observer) {
        if (bytes == null || observer == null) {
            throw new NullPointerException();
        }
        this.bytes = bytes;
        this.observer = observer;
        this.previous = -1;
    }

    /** Reports one instruction: its offset and opcode, in hex. */
    private void report(int opcode, int offset, int length) {
        observer.a(bytes, offset, length,
                Integer.toHexString(offset) + ' ' + Integer.toHexString(opcode));
    }

    @Override
    public void a(int opcode, int offset, int length) {
        report(opcode, offset, length);
    }

    @Override
    public void a(int opcode, int offset, int length, com.android.dx.d.d.c type) {
        report(opcode, offset, length);
    }

    @Override
    public void a(int opcode, int offset, int length, int idx, com.android.dx.d.d.c type,
            int value) {
        report(opcode, offset, length);
    }

    @Override
    public void a(int opcode, int offset, int length, com.android.dx.d.c.a_2 cst, int value) {
        report(opcode, offset, length);
    }

    @Override
    public void a(int opcode, int offset, int length, int target) {
        report(opcode, offset, length);
    }

    @Override
    public void a(int opcode, int offset, int length,
            com.android.dx.analysis.flow.SparseIntTable cases, int padding) {
        report(opcode, offset, length);
    }

    @Override
    public void a(int offset, int length, com.android.dx.d.c.z type,
            ArrayList<com.android.dx.d.c.a_2> initValues) {
        observer.a(bytes, offset, length, Integer.toHexString(offset));
    }

    @Override
    public void a(int offset) {
        previous = offset;
    }

    @Override
    public int a() {
        return previous;
    }
}
