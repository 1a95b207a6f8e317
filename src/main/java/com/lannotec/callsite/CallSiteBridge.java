package com.lannotec.callsite;

/** The merger that the resource tool hands the package, resource folder and output folder to. */
public class CallSiteBridge {
    public CallSiteBridge() {
    }
}
