package com.lannotec.callsite2;

/** A parsed value: its kind and its packed data bits. */
public class Token {
    public int kind;
    public int value;
}
