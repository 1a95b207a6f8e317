package com.lannotec.bytecode;

import java.util.Comparator;

/** Orders entries by their natural order. */
public class EntryOrder implements Comparator<Symbol> {
    @Override
    public int compare(Symbol a, Symbol b) {
        return a.compareTo(b);
    }
}
