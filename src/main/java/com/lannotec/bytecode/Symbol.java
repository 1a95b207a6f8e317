package com.lannotec.bytecode;

/** An entry that is written in its natural order. */
public interface Symbol extends Comparable<Symbol> {
}
