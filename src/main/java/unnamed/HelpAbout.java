/*
 * Builds and shows a modal dialog with one image read from the working directory, placed above an
 * OK button that only hides the dialog. The constructor ends with setVisible(true) on a modal
 * dialog, so the caller is blocked until OK is pressed. Any failure during construction, such as a
 * missing image file, is logged, and the dialog is then never shown.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import packages.components.button.SoftJButton;
import packages.image.ImageLoader;
import packages.utilities.utilities;

public class HelpAbout extends JDialog
{
    private SoftJButton  CancelButton;
    ProdMaint parentFrame;

    public HelpAbout(ProdMaint frame, String title, String gif)
    {
        // The true flag makes the dialog modal to the frame, and that is why the final
        // setVisible(true) blocks until the dialog is hidden.
        super(frame, title, true);
        try{
            utilities utilityObject = new utilities();

            parentFrame = frame;

            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());

            ActionListener CancelActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    setVisible(false);
                }
            };

            JPanel gifsPanel = new JPanel(new BorderLayout());

            // The name is resolved against the process working directory, so a gif of "about.gif"
            // reads ./about.gif from wherever the program was started.
            File myFile = new File(".",gif);
            DataInputStream fileIn = new DataInputStream(new FileInputStream(myFile));
            Image softonImage = ImageLoader.getImage(fileIn);
            Icon softonIcon = new ImageIcon(softonImage);
            JLabel ImageLabel = new JLabel(softonIcon);
            gifsPanel.add(ImageLabel,BorderLayout.NORTH);

            CancelButton = new SoftJButton("   OK    ");
            CancelButton.addActionListener(CancelActionListener) ;

            JPanel panel2 = new JPanel(new FlowLayout());
            panel2.add(new JLabel(utilityObject.makeSpaces(10)));
            panel2.add(CancelButton);
            panel2.add(new JLabel(utilityObject.makeSpaces(10)));

            gifsPanel.add(panel2,BorderLayout.SOUTH);

            // The image and the button row share one panel, which sits at the south of the content
            // pane.
            getContentPane().add(gifsPanel,BorderLayout.SOUTH);

            setLocation(100,100);
            setSize(450,520);
            setVisible(true);
        } catch (Exception ex) {
            ProdMaint.logMessageToFile("ERROR 016: HelpAbout: constructor error  " + ex);
        }
    }

}
