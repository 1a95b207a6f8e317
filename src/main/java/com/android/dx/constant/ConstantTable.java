package com.android.dx.constant;

import com.android.dx.callsite2.MemberId;

import java.util.TreeMap;

/** Table of the member ids of a dex file: each is kept once, and its index is its place in their order. */
public final class ConstantTable {
    /** {@code non-null;} the member ids, each mapped to its kept instance */
    private final TreeMap<MemberId, MemberId> ids = new TreeMap<MemberId, MemberId>();

    /** Gets the kept instance of the given member id, keeping it first if it is new. */
    public synchronized MemberId getOrCreate(MemberId id) {
        if (id == null) {
            throw new NullPointerException(j$r.G(""));
        }
        MemberId found = ids.get(id);
        if (found == null) {
            ids.put(id, id);
            found = id;
        }
        return found;
    }

    /** Gets the index of the given member id, which must be in the table. */
    public int indexOf(MemberId id) {
        if (id == null) {
            throw new NullPointerException(j$r.G(""));
        }
        if (!ids.containsKey(id)) {
            throw new IllegalArgumentException(j$r.G(""));
        }
        return ids.headMap(id).size();
    }
}
