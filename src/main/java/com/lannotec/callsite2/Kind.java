package com.lannotec.callsite2;

/** The kind of a descriptor. */
public enum Kind {
    FIRST, SECOND, THIRD, FOURTH
}
