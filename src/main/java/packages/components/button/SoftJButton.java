package packages.components.button;

import javax.swing.JButton;

/**
 * The push button used on every screen of the program.
 */
public class SoftJButton extends JButton
{
    public SoftJButton(String text)
    {
        super(text);
    }
}
