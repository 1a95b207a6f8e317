package com.galletec.nxt.files;

/** The linker that Firmware creates, gives a work folder and hands the files to link; Firmware uses it only as an object. */
public class FileLinker {
}
