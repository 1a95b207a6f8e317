/*
 * Builds the setup window's panel by placing each control at fixed pixel bounds and wiring it to a
 * listener. Every listener gets this panel, so it can read and change the shared fields. The first
 * row picks the input, and the second row sets the work folder through its browse button and
 * document listener. The start button's listener begins the job that reads both fields.
 */
package com.galletec.nxt.listeners;

import com.galletec.nxt.components.CheckBox;
import com.galletec.nxt.components.GraphButton;
import com.galletec.nxt.components.TextField;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The setup window's panel: an input row (field and browse button), the work-folder row
 * (field and browse button), a check box, the block check boxes, the options and the start
 * button, each control with its listener of this package.
 */
public class SetupPanel extends JPanel {
    final JLabel firstLabel = new JLabel();
    final TextField firstField = new TextField();
    final GraphButton firstButton = new GraphButton();
    final JLabel secondLabel = new JLabel();
    final TextField secondField = new TextField();
    final GraphButton secondButton = new GraphButton();
    final CheckBox checkBox = new CheckBox();
    final BlockVisitor blocks = new BlockVisitor();
    final GraphButton startButton = new GraphButton();
    final OptionPanel options;

    public SetupPanel() {
        // With a null layout, every control needs explicit bounds; otherwise it stays zero-sized
        // and invisible.
        setLayout(null);

        // Rows are 35 pixels apart (y 15, 50, 85). Labels span x 5–130, fields 135–475 and buttons
        // 480–510.
        firstLabel.setBounds(5, 15, 125, 25);
        firstField.setBounds(135, 15, 340, 25);
        firstButton.setBounds(480, 15, 30, 25);
        firstButton.addActionListener(new BrowseActionListener(this));

        secondLabel.setBounds(5, 50, 125, 25);
        secondField.setBounds(135, 50, 340, 25);
        secondField.getDocument().addDocumentListener(new TextFieldListener(this));
        secondButton.setBounds(480, 50, 30, 25);
        secondButton.addActionListener(new WorkDirChooserListener(this));

        checkBox.setBounds(135, 85, 340, 20);
        checkBox.addChangeListener(new CheckBoxListener(this));
        // This 50-pixel-high panel holds its two boxes in a two-row grid, about 25 pixels each.
        blocks.setBounds(135, 110, 340, 50);

        startButton.setBounds(380, 220, 130, 25);
        startButton.addActionListener(new JobStartListener(this));

        add(firstLabel);
        add(firstField);
        add(firstButton);
        add(secondLabel);
        add(secondField);
        add(secondButton);
        add(checkBox);
        add(blocks);
        add(startButton);
        addAncestorListener(new AncestorLayoutListener(this));

        // The options sit in the left column at x 5–130, y 165–240, beside the block boxes.
        options = new OptionPanel();
        options.setBounds(5, 165, 125, 75);
        add(options);
    }
}
