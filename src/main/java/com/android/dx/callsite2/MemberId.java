/*
 * Wraps the constant that refers to a member and uses it as the member's identity. Ordering goes
 * through Constant.compareTo(Object), so refs of different classes sort by class name. Equality
 * and hashing use the ref's own equals and hashCode.
 */
package com.android.dx.callsite2;

/**
 * Identifies a member by the constant that refers to it.
 */
public final class MemberId implements Comparable<MemberId> {
    private final Constant ref;

    public MemberId(Constant ref) {
        if (ref == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        this.ref = ref;
    }

    public Constant getRef() {
        return ref;
    }

    public String toHumanString() {
        return ref.getDescription();
    }

    @Override
    public int compareTo(MemberId other) {
        // The cast to Object selects the public class-first comparison rather than the protected
        // same-class overload, whose subclasses cast their argument to their own class.
        return ref.compareTo((Object) other.ref);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MemberId && ref.equals(((MemberId) other).ref);
    }

    @Override
    public int hashCode() {
        return ref.hashCode();
    }
}
