/*
 * Opens a file chooser from the setup panel's first browse button. When the user approves, it
 * writes the absolute path of the chosen file or folder into the first field.
 */
package com.galletec.nxt.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/** Lets the user choose the input of the setup window's first field, starting where that field points. */
class BrowseActionListener implements ActionListener {
    final SetupPanel form;

    BrowseActionListener(SetupPanel form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setMultiSelectionEnabled(false);
        File current = new File(form.firstField.getText());
        // A nonexistent path leaves the chooser at its default folder. An existing file opens the
        // chooser at its parent so its neighbours show.
        if (current.exists()) {
            fc.setCurrentDirectory(current.isDirectory() ? current : current.getParentFile());
        }
        fc.setFileFilter(new ChainedFileFilter(this));
        if (fc.showOpenDialog(form) == JFileChooser.APPROVE_OPTION) {
            form.firstField.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }
}
