/*
 * Lets the user pick one directory when the action fires, starting the chooser from a path held in
 * Settings if that entry exists and names a directory, or else from the work directory. On
 * approval it puts the chosen absolute path into the form's second field and saves it in Settings.
 */
package com.galletec.nxt.listeners;

import com.galletec.nxt.settings.Settings;
import com.galletec.nxt.utils.BaseUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class WorkDirChooserListener implements ActionListener {
    final SetupPanel form;

    WorkDirChooserListener(SetupPanel form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(false);
        // Start in the last chosen directory, or the default work directory
        if (Settings.contains(StringDecoder.decode(""))) {
            File f = new File(Settings.get(StringDecoder.decode("")));
            // If the stored path no longer names a directory, the chooser keeps its default start
            // and the work directory is not tried.
            if (f.isDirectory()) {
                fc.setCurrentDirectory(f);
            }
        } else {
            File res = BaseUtils.getWorkDir();
            if (res.isDirectory()) {
                fc.setCurrentDirectory(res);
            }
        }

        fc.setFileFilter(new SelectableFileFilter(this));
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setDialogTitle(StringDecoder.decode(""));
        fc.setApproveButtonText(StringDecoder.decode(""));
        if (fc.showSaveDialog(form) == JFileChooser.APPROVE_OPTION) {
            // Only an approved choice changes the field and Settings; cancelling leaves both as
            // they were.
            form.secondField.setText(fc.getSelectedFile().getAbsolutePath());
            Settings.set(StringDecoder.decode(""),
                    fc.getSelectedFile().getAbsolutePath());
        }

    }
}
