package com.lannotec.io;

/** Marks a class whose instances are keyed (identified) by their content. */
public interface Keyed {
}
