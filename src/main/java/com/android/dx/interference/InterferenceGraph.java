package com.android.dx.interference;

/** The interference graph of a method: the graph of {@link com.android.dx.e.a.j} under the name its builder uses. */
public class InterferenceGraph extends com.android.dx.e.a.j {
    InterferenceGraph(int size) {
        super(size);
    }
}
