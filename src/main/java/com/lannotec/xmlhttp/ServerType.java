package com.lannotec.xmlhttp;

/** The server a request goes to. */
public enum ServerType {
    DEFAULT
}
