/*
 * Each visit method hands its instruction to one shared routine, which folds the result spec, if
 * any, and every source spec into a running maximum of what each spec's j() returns; the maximum
 * only grows, so read it after all visits.
 */
package com.android.dx.d.b;

/**
 * Instruction visitor that finds the number of registers that the visited instructions use.
 */
final class e implements m {
    private int a = 0;

    @Override
    public void a(s insn) {
        b(insn);
    }

    @Override
    public void a(r insn) {
        b(insn);
    }

    @Override
    public void a(F insn) {
        b(insn);
    }

    @Override
    public void a(G insn) {
        b(insn);
    }

    @Override
    public void a(H insn) {
        b(insn);
    }

    @Override
    public void a(j insn) {
        b(insn);
    }

    private void b(k insn) {
        u result = insn.h();
        if (result != null) {
            c(result);
        }
        x sources = insn.j();
        int size = sources.b();
        for (int i = 0; i < size; i++) {
            c(sources.b(i));
        }
    }

    private void c(u spec) {
        int end = spec.j();
        // Starts at 0, so with nothing visited the count stays 0.
        if (end > a) {
            a = end;
        }
    }

    /** @return the number of registers used */
    public int a() {
        return a;
    }
}
