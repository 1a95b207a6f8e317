package com.lannotec.linkage;

/** The kind a class name maps to. */
public enum Binding {
    DEFAULT, FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH
}
