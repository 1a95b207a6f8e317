package com.android.dx.command.annotool;

import com.android.dx.command.UsageException;

/**
 * Start of the annotation tool: lists the classes or packages of the inputs that carry
 * the annotation named on the command line.
 */
public class Main {
    private Main() {
    }

    public static void main(String[] argArray) {
        d parsedArgs = new d();
        try {
            parsedArgs.a(argArray);
        } catch (e ex) {
            System.err.println(ex.getMessage());
            throw new UsageException();
        }
        new AnnotationScanner(parsedArgs).scan();
    }
}
