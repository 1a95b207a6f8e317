package com.android.dx.b.b;

/** Moves placed before an instruction whose registers don't fit its format (made by {@link l#b}). */
public final class q extends M {
    public q(com.android.dx.d.b.E position, com.android.dx.d.b.x registers) {
        super(position, registers);
    }

    /**
     * Gets the moves: each register in turn is moved to the low registers, counted from 0
     * in the order of the list, each taking as many registers as its category.
     */
    private I[] c() {
        com.android.dx.d.b.x registers = l();
        int size = registers.size();
        I[] moves = new I[size];
        int next = 0;
        for (int index = 0; index < size; index++) {
            com.android.dx.d.b.u source = registers.get(index);
            moves[index] = l.a(k(), source.b(next), source);
            next += source.k();
        }
        return moves;
    }

    /**
     * Size in code units: per move, that of the dex format the move's variant takes
     * (the ranges of {@link l#a}): both registers below 16: 1 unit, target below 256: 2, else 3.
     */
    @Override
    public int a() {
        com.android.dx.d.b.x registers = l();
        int size = registers.size();
        int units = 0;
        int next = 0;
        for (int index = 0; index < size; index++) {
            com.android.dx.d.b.u source = registers.get(index);
            if ((next | source.g()) < 16) {
                units += 1;
            } else if (next < 0x100) {
                units += 2;
            } else {
                units += 3;
            }
            next += source.k();
        }
        return units;
    }

    /** Writes the moves one after the other. */
    @Override
    public void a(com.android.dx.f.a_2 out) {
        for (I move : c()) {
            move.a(out);
        }
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new q(k(), registers);
    }

    @Override
    protected String b() {
        return null;
    }

    @Override
    protected String a(boolean verbose) {
        return null;
    }
}
