package com.galletec.nxt.components;

import javax.swing.JCheckBox;

/** A control of the setup window: the Swing one it extends, as it is. */
public class CheckBox extends JCheckBox {
}
