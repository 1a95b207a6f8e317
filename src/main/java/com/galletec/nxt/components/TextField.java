package com.galletec.nxt.components;

import javax.swing.JTextField;

/** A control of the setup window: the Swing one it extends, as it is. */
public class TextField extends JTextField {
}
