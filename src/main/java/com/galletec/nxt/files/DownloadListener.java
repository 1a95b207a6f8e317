package com.galletec.nxt.files;

/** Told by UpdateDownloader how a download goes: a message, its details and the overall and current step counts. */
public interface DownloadListener {
    void onProgress(String message, String details, int total, int current, int subTotal, int subCurrent);

    void onDone(String message, String details, int total, int current, int subTotal, int subCurrent);

    void onError(String message, String details, int total, int current, int subTotal, int subCurrent);
}
