package com.android.dx.command;

/**
 * Thrown when a sub-command's arguments are wrong; the command line catches it and prints
 * its usage.
 */
public class UsageException extends RuntimeException {
}
