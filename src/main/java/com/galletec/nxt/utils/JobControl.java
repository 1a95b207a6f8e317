package com.galletec.nxt.utils;

/** Lets one job of the tools run at a time: a job starts only while no other job runs. */
public final class JobControl {
    private static String running;

    private JobControl() {
    }

    /** Starts the named job; false if a job already runs. */
    public static synchronized boolean startJob(String name) {
        if (running != null) {
            return false;
        }
        running = name;
        return true;
    }

    /** Ends the named job if it is the one that runs. */
    public static synchronized void endJob(String name) {
        if (running != null && running.equals(name)) {
            running = null;
        }
    }

    /** The name of the job that runs, or null. */
    public static synchronized String current() {
        return running;
    }
}
