package com.galletec.nxt.files;

/** A request or response of UpdateDownloader's transfers; UpdateDownloader uses it only as an object. */
public class Progress {
}
