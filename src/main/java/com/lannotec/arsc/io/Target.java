package com.lannotec.arsc.io;

/** A string pool chunk of a binary resource table (its names and styles are read through the reader's calls). */
public class Target {
}
