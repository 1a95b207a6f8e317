package com.galletec.nxt.listeners;

import com.galletec.nxt.utils.JobControl;
import com.lannotec.callsite2.ProcessRunner;

import java.io.File;

/**
 * The job that the start button hands to a thread: runs the tool on each file of the input
 * folder (first field) that NameFilter accepts, into the work folder (second field), and ends
 * the job that the start button began.
 */
class FileJobTask implements Runnable {
    final JobStartListener owner;
    final String job;

    FileJobTask(JobStartListener owner) {
        this.owner = owner;
        this.job = JobControl.current();
    }

    @Override
    public void run() {
        try {
            File folder = new File(owner.owner.firstField.getText());
            File output = new File(owner.owner.secondField.getText());
            File[] files = folder.listFiles(new NameFilter(this));
            if (files != null) {
                for (File file : files) {
                    ProcessRunner.executeDefault(file, new File(output, file.getName()));
                }
            }
        } finally {
            JobControl.endJob(job);
        }
    }
}
