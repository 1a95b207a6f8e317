package com.android.a;

/** The members of a class, under the name the usage finder uses; {@link com.android.sortkey.ClassData} is one. */
public interface b {
}
