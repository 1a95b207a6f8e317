package com.lannotec.plugin;

/** The type that a plug-in's main class implements; the loader creates one instance of it. */
public interface nodes {
}
