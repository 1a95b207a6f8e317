package com.galletec.nxt.listeners;

import com.galletec.nxt.components.CheckBox;

import java.awt.GridLayout;

import javax.swing.JPanel;

/** The setup window's two block check boxes, one kept by a CheckBoxStateListener, one by a CheckBoxToggleListener. */
class BlockVisitor extends JPanel {
    final CheckBox stateBox = new CheckBox();
    final CheckBox toggleBox = new CheckBox();

    BlockVisitor() {
        super(new GridLayout(2, 1));
        stateBox.addChangeListener(new CheckBoxStateListener(this));
        toggleBox.addChangeListener(new CheckBoxToggleListener(this));
        add(stateBox);
        add(toggleBox);
    }
}
