package com.lannotec.xmlhttp;

/** Thrown when a request cannot be sent or its response cannot be read. */
public class TransportException extends RuntimeException {
    public TransportException(Throwable cause) {
        super(cause);
    }
}
