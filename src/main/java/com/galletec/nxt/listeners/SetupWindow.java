package com.galletec.nxt.listeners;

import javax.swing.JFrame;

/** Start of the setup window: shows the window, then puts the setup panel in it. */
public final class SetupWindow {
    private SetupWindow() {
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(530, 290);
        frame.setVisible(true);
        frame.setContentPane(new SetupPanel());
        frame.revalidate();
    }
}
