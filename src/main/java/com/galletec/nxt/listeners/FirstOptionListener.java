/*
 * Repaints the whole option panel on every state change of its first option button, so the panel's
 * drawing follows that button's selection.
 */
package com.galletec.nxt.listeners;

import com.galletec.nxt.components.RadioButton;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Redraws the option panel when its first option button changes. */
class FirstOptionListener implements ChangeListener {
    final OptionPanel panel;
    final RadioButton button;

    FirstOptionListener(OptionPanel panel, RadioButton button) {
        this.panel = panel;
        this.button = button;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        panel.repaint();
    }
}
