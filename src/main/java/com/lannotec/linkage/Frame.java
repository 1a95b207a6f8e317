package com.lannotec.linkage;

/** The category a class name maps to. */
public enum Frame {
    DEFAULT, FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, NINTH, TENTH
}
