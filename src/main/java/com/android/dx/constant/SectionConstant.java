package com.android.dx.constant;

/** Item kept in an {@link ItemSection}: it is placed at an offset of its own (see {@link Constant2}). */
public abstract class SectionConstant extends Constant {
}
