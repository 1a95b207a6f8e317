package com.galletec.nxt.files;

/** Asks the user for the values named by keys (hidden in logs where hideInLogs says so); one answer per key. */
public interface CredentialProvider {
    String[] request(String[] keys, boolean[] hideInLogs);
}
