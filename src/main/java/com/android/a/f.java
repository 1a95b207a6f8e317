package com.android.a;

/** The code of a method, under the name the usage finder uses; {@link com.android.sortkey.CodeItem} is one. */
public interface f {
}
