package packages.components.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import packages.components.button.SoftJButton;

/**
 * A message with an OK button. It is modal, so it can be clicked even when it is shown from
 * inside another modal dialog, and setLocationAndShow returns only after OK.
 */
public class MessageBox extends JDialog
{
    /**
     * @param yesNo only false, the OK form, is used by the program.
     */
    public MessageBox(Frame frame, String title, String message, boolean yesNo)
    {
        super(frame, title, true);
        JLabel messageLabel = new JLabel("  " + message + "  ");
        SoftJButton okButton = new SoftJButton("   OK   ");
        okButton.addActionListener(e -> setVisible(false));
        JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(okButton);
        getContentPane().add(messageLabel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    public void setLocationAndShow(int x, int y)
    {
        setLocation(x, y);
        setVisible(true);
    }
}
