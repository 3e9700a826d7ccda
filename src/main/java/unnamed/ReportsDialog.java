/*
 * Offers a modal choice among five report types. On OK it asks the owning frame to produce the
 * report, logs progress and then ends the whole program with System.exit(0). The constructor only
 * builds the layout, and showReportsDialog makes the dialog visible. The layout is built in three
 * stacked parts: a five-column grid of labelled radio buttons at the top, then the button rows,
 * then a strip of two logos at the bottom. Construction errors are logged rather than thrown, so
 * the caller still gets an object, possibly only partly built.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import packages.components.button.SoftJButton;
import packages.components.dialogs.MessageBox;
import packages.image.ImageLoader;

public class ReportsDialog extends JDialog
{
    private SoftJButton  OKButton;
    private SoftJButton  CancelButton;
    private JLabel lblStandard;
    private JLabel lblRepak;
    private JLabel lblLocalAuthority;
    private JLabel lblAudit;
    private JLabel lblMonthly;
    private JRadioButton rdoStandard;
    private JRadioButton rdoRepak;
    private JRadioButton rdoLocalAuthority;
    private JRadioButton rdoAudit;
    private JRadioButton rdoMonthly;

    private JPanel panel;

    private ProdMaint parentFrame;
    private MessageBox messageBox;
    private boolean OKPressed = false;

    public boolean statusOk = false;

    public ReportsDialog(ProdMaint frame)
    {
        // The true flag makes the dialog modal, so the show call in showReportsDialog blocks the
        // calling thread until the dialog is hidden.
        super(frame, "PLEASE NOTE: this demo version will EXIT after creating a report.", true);
        try{

            parentFrame = frame;

            panel = new JPanel();
            panel.setLayout(null);

            ActionListener OKActionListener = new ActionListener()
            {
                // The steps run in order: produce the report, hide the dialog, log, then exit.
                // Nothing placed after System.exit(0) would run, because it ends the VM. The start
                // and completion log lines bracket doReport, so a hang or crash inside it shows up
                // as a start line with no completion line.
                public void actionPerformed(ActionEvent actionEvent)
                {
                    ProdMaint.logMessageToFile("SYSTEM MESSAGE: running report ");
                    parentFrame.doReport();
                    ProdMaint.logMessageToFile("SYSTEM MESSAGE: completed report ");
                    setVisible(false);
                    ProdMaint.logMessageToFile("SYSTEM MESSAGE: Exiting Demo ... ");
                    System.exit(0);
                }
            };

            ActionListener CancelActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    setVisible(false);
                }
            };

            //=================================================================================
            // build layout
            //=================================================================================

            // logo images, placed below the buttons
            JPanel gifsPanel = new JPanel(new BorderLayout());

            // Both logos are loaded from the working directory. A missing one is logged, and the
            // dialog is built without the logos.
            try
            {
                // If this first logo is missing, the exception also skips the second logo and the
                // panel stays empty. If only the second logo is missing, the first one stays on
                // the west side.
                File myFile = new File(".","softonomy.gif");
                DataInputStream fileIn = new DataInputStream(new FileInputStream(myFile));
                Image softonImage = ImageLoader.getImage(fileIn);
                Icon softonIcon = new ImageIcon(softonImage);
                JLabel ImageLabel = new JLabel(softonIcon);
                gifsPanel.add(ImageLabel,BorderLayout.WEST);

                gifsPanel.add(new JLabel(" "),BorderLayout.CENTER);

                myFile = new File(".","genericlogo_small.gif");
                fileIn = new DataInputStream(new FileInputStream(myFile));
                Image genericImage = ImageLoader.getImage(fileIn);
                Icon genericIcon = new ImageIcon(genericImage);
                ImageLabel = new JLabel(genericIcon);
                gifsPanel.add(ImageLabel,BorderLayout.EAST);
            }
            catch (Exception ex)
            {
                ProdMaint.logMessageToFile("ERROR 115: ReportsDialog: logo error: " + ex);
            }

            //=================================================================================
            // start edit panel
            //=================================================================================

            JLabel blankLabel = new JLabel(" ");

            JPanel editPanel = new JPanel();
            // Zero rows with five columns lets the grid add rows as needed. Each option below adds
            // exactly five cells (blank, label, blank, radio button, blank), so each option fills
            // one row and the five options make five rows. Adding or removing a cell in any group
            // would shift every later cell into the wrong column.
            editPanel.setLayout(new GridLayout(0,5));

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblStandard = new JLabel(" Standard ");
            editPanel.add(lblStandard);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoStandard = new JRadioButton();
            editPanel.add(rdoStandard);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblRepak = new JLabel(" Repak 2003 ");
            editPanel.add(lblRepak);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoRepak = new JRadioButton();
            editPanel.add(rdoRepak);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblLocalAuthority = new JLabel(" Local Authority ");
            editPanel.add(lblLocalAuthority);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoLocalAuthority = new JRadioButton();
            editPanel.add(rdoLocalAuthority);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblAudit = new JLabel(" Audit ");
            editPanel.add(lblAudit);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoAudit = new JRadioButton();
            editPanel.add(rdoAudit);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblMonthly = new JLabel(" Monthly ");
            editPanel.add(lblMonthly);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoMonthly = new JRadioButton();
            editPanel.add(rdoMonthly);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            // one report type at a time
            ButtonGroup reportGroup = new ButtonGroup();
            // The group allows at most one selection, and none is selected at the start because no
            // button is set selected here.
            reportGroup.add(rdoStandard);
            reportGroup.add(rdoRepak);
            reportGroup.add(rdoLocalAuthority);
            reportGroup.add(rdoAudit);
            reportGroup.add(rdoMonthly);

            // This replaces the null-layout panel made earlier, and only this BorderLayout panel
            // is added to the content pane, at the north.
            panel = new JPanel(new BorderLayout());
            panel.add(editPanel,BorderLayout.CENTER);

            getContentPane().add(panel,BorderLayout.NORTH);


            //=================================================================================
            // now deal with buttons
            //=================================================================================

            JPanel ButtonPanel = new JPanel(new GridLayout(0,5));

            // The button row uses the same five-column pattern: blank, OK, blank, Cancel, blank
            // make one full row, which puts the buttons in the second and fourth columns.
            blankLabel = new JLabel(" ");
            ButtonPanel.add(blankLabel);

            OKButton = new SoftJButton(" OK      ");
            OKButton.addActionListener(OKActionListener) ;
            ButtonPanel.add(OKButton);

            blankLabel = new JLabel(" ");
            ButtonPanel.add(blankLabel);

            CancelButton = new SoftJButton("  Cancel   ");
            CancelButton.addActionListener(CancelActionListener) ;
            ButtonPanel.add(CancelButton);

            OKButton.setEnabled(true);

            blankLabel = new JLabel(" ");
            ButtonPanel.add(blankLabel);

            // This adds five more empty cells, which form a second, blank row of spacing under the
            // buttons.
            addBlankLine(ButtonPanel);

            JPanel butonAndlogoPanel = new JPanel(new BorderLayout());
            butonAndlogoPanel.add(ButtonPanel,BorderLayout.CENTER);
            // The logo strip sits below the buttons. If both logos failed to load, it stays an
            // empty panel.
            butonAndlogoPanel.add(gifsPanel,BorderLayout.SOUTH);

            getContentPane().add(butonAndlogoPanel,BorderLayout.SOUTH);

            // The position and size are fixed screen pixels, not computed from the contents, so
            // adding option rows also means raising the 270-pixel height.
            setLocation(100,100);
            setSize(500,270);
            statusOk = false;
        } catch (Exception ex) {
            ProdMaint.logMessageToFile("ERROR 115: ReportsDialog: constructor error: " + ex );
        }
    }

    public boolean getOKPressed() {
        return OKPressed;
    }

    public String getRejectSource() {
        return "";
    }

    public String getRejectReason() {
        return "";
    }

    /**
     * show(true) is the older Component form of setVisible(true). For this modal dialog it returns
     * only after Cancel hides the dialog, because OK exits the program before control could come
     * back. statusOk is then reset for the next showing.
     */
    public void showReportsDialog()
    {
        show(true);
        statusOk = false;
    }

    /**
     * Adds exactly five labels, which is one full row in the five-column grids it is used with. On
     * a grid with a different column count, it would not fill a row exactly.
     */
    private void addBlankLine(JPanel editPanel)
    {
        for (int i=0; i<5 ; i++)
        {
            JLabel blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
        }
    }
}
