/*
 * Declares popArgs overloads that take the LocalState and give the arguments as a count, a
 * prototype, or one to three types, together with setters for an instruction's other details:
 * type, index, one constant target or a list of them, depth, position table and result.
 */
package com.android.dx.analysis.flow;

import com.android.dx.callsite2.Constant;
import com.android.dx.code.type.Prototype;
import com.android.dx.code.type.TypeDescriptor;
import java.util.ArrayList;

/**
 * Receives the arguments of each instruction as the flow analysis steps through the code.
 */
public interface ArgSink {
    Prototype getSpec();

    void reset();

    void popArgs(LocalState state, int n);

    void popArgs(LocalState state, Prototype proto);

    void popArgs(LocalState state, TypeDescriptor type);

    void popArgs(LocalState state, TypeDescriptor type1, TypeDescriptor type2);

    void popArgs(LocalState state, TypeDescriptor type1, TypeDescriptor type2, TypeDescriptor type3);

    /**
     * Gives the arguments by an index, unlike the popArgs overloads, which use a count, a
     * prototype or types.
     */
    void popIndexed(LocalState state, int index);

    void setWrapped(boolean val);

    void setType(TypeDescriptor type);

    void setIndex(int index);

    void setTarget(Constant target);

    void setDepth(int depth);

    void setPosition(SparseIntTable position);

    void setTargets(ArrayList<Constant> targets);

    void setResult(int access, TypeDescriptor type, com.android.dx.d.b.o name);
}
