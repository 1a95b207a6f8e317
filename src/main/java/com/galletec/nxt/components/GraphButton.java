package com.galletec.nxt.components;

import javax.swing.JButton;

/** A control of the setup window: the Swing one it extends, as it is. */
public class GraphButton extends JButton {
}
