package com.galletec.nxt.components;

import javax.swing.JRadioButton;

/** A control of the setup window: the Swing one it extends, as it is. */
public class RadioButton extends JRadioButton {
}
