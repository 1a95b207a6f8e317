package com.android.dx.dex.constant;

import com.android.dx.constant.Constant;

/** Item of a dex file that stands at a fixed place, found by its index rather than by an offset of its own. */
public abstract class IndexedConstant extends Constant {
}
