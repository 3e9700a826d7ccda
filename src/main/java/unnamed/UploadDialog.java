/*
 * Lets the user pick one of twelve source types and then, on OK, choose a file. The file is opened
 * as a workbook with the jxl library, passed to CSV along with a new vector of rows, and that
 * vector is stored in the owning frame's Uploaddata field. A successful load also enables the
 * frame's reports button, sets its status label and hides this dialog. A failed load is logged,
 * leaves the dialog open and keeps the frame's previous data. The static TempImportFile does the
 * same load from a fixed path, with no dialog at all.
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
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import packages.components.button.SoftJButton;
import packages.components.dialogs.MessageBox;
import packages.image.ImageLoader;
import packages.utilities.utilities;

import xlrd.CSV;
import jxl.Workbook;

public class UploadDialog extends JDialog
{
    private SoftJButton  OKButton;
    private SoftJButton  CancelButton;
    private JLabel lblAccess;
    private JLabel lblCSV;
    private JLabel lblDataInterchangeFormat;
    private JLabel lbldBase;
    private JLabel lblExcel;
    private JLabel lblODBC;
    private JLabel lblParadox;
    private JLabel lblRTF;
    private JLabel lblTextFile;
    private JLabel lblFoxPro;
    private JLabel lblHtml;
    private JLabel lblXML;
    private JRadioButton rdoAccess;
    private JRadioButton rdoCSV;
    private JRadioButton rdoDataInterchangeFormat;
    private JRadioButton rdodBase;
    private JRadioButton rdoExcel;
    private JRadioButton rdoODBC;
    private JRadioButton rdoParadox;
    private JRadioButton rdoRTF;
    private JRadioButton rdoTextFile;
    private JRadioButton rdoFoxPro;
    private JRadioButton rdoHtml;
    private JRadioButton rdoXML;

    private JPanel panel;

    private ProdMaint parentFrame;
    private MessageBox messageBox;
    private boolean OKPressed = false;

    public boolean statusOk = false;
    private utilities utilityObject = new utilities();


    public UploadDialog(ProdMaint frame)
    {
        // The true flag makes the dialog modal, so showUploadDialog blocks until the dialog is
        // hidden.
        super(frame, "Upload Data", true);
        try{

            parentFrame = frame;

            panel = new JPanel();
            panel.setLayout(null);

            // OK does not close the dialog itself. It opens a file chooser, and this dialog is
            // hidden only after a successful load, so cancelling the chooser leaves it open.
            ActionListener OKActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    importFile();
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

            // Logos are read from the working directory. A missing one is logged, and the dialog is
            // built without the logos.
            try
            {
                // A failure on the first logo skips the second one as well. A failure on the
                // second logo keeps the first one on the west side.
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
                ProdMaint.logMessageToFile("ERROR 115: UploadDialog: logo error: " + ex);
            }

            //=================================================================================
            // start edit panel
            //=================================================================================

            JLabel blankLabel = new JLabel(" ");

            JPanel editPanel = new JPanel();
            // Each of the twelve options below adds exactly five cells (blank, label, blank, radio
            // button, blank). That makes twelve rows of 60 cells in the five-column grid. Adding
            // or removing a cell in any group would shift every later row out of its columns.
            editPanel.setLayout(new GridLayout(0,5));

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblAccess = new JLabel(" Access");
            editPanel.add(lblAccess);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoAccess = new JRadioButton();
            editPanel.add(rdoAccess);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblCSV = new JLabel(" CSV file");
            editPanel.add(lblCSV);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoCSV = new JRadioButton();
            editPanel.add(rdoCSV);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblDataInterchangeFormat = new JLabel(" Data Interchange");
            editPanel.add(lblDataInterchangeFormat);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoDataInterchangeFormat = new JRadioButton();
            editPanel.add(rdoDataInterchangeFormat);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lbldBase = new JLabel(" dBase");
            editPanel.add(lbldBase);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdodBase = new JRadioButton();
            editPanel.add(rdodBase);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblExcel = new JLabel(" Excel");
            editPanel.add(lblExcel);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoExcel = new JRadioButton();
            editPanel.add(rdoExcel);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblODBC = new JLabel(" ODBC");
            editPanel.add(lblODBC);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoODBC = new JRadioButton();
            editPanel.add(rdoODBC);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblParadox = new JLabel(" Paradox");
            editPanel.add(lblParadox);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoParadox = new JRadioButton();
            editPanel.add(rdoParadox);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblRTF = new JLabel(" RTF");
            editPanel.add(lblRTF);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoRTF = new JRadioButton();
            editPanel.add(rdoRTF);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblTextFile = new JLabel(" Text File");
            editPanel.add(lblTextFile);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoTextFile = new JRadioButton();
            editPanel.add(rdoTextFile);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblFoxPro = new JLabel(" FoxPro");
            editPanel.add(lblFoxPro);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoFoxPro = new JRadioButton();
            editPanel.add(rdoFoxPro);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblHtml = new JLabel(" HTML");
            editPanel.add(lblHtml);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoHtml = new JRadioButton();
            editPanel.add(rdoHtml);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            lblXML = new JLabel(" XML");
            editPanel.add(lblXML);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
            rdoXML = new JRadioButton();
            editPanel.add(rdoXML);
            blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);

            // one data source type at a time
            ButtonGroup sourceGroup = new ButtonGroup();
            // Looping over one array puts all twelve buttons into a single group, so at most one
            // source type can be selected. None is selected at the start.
            for (JRadioButton rdo : new JRadioButton[] {rdoAccess, rdoCSV, rdoDataInterchangeFormat, rdodBase, rdoExcel,
                    rdoODBC, rdoParadox, rdoRTF, rdoTextFile, rdoFoxPro, rdoHtml, rdoXML})
            {
                sourceGroup.add(rdo);
            }

            // This replaces the null-layout panel made earlier, and only this panel reaches the
            // content pane, at the north.
            panel = new JPanel(new BorderLayout());
            panel.add(editPanel,BorderLayout.CENTER);

            getContentPane().add(panel,BorderLayout.NORTH);


            //=================================================================================
            // now deal with buttons
            //=================================================================================

            JPanel ButtonPanel = new JPanel(new GridLayout(0,5));

            // Blank, OK, blank, Cancel, blank fill one five-column row, which puts the two buttons
            // in the second and fourth columns.
            blankLabel = new JLabel(" ");
            ButtonPanel.add(blankLabel);

            OKButton = new SoftJButton("    OK     ");
            OKButton.addActionListener(OKActionListener) ;
            ButtonPanel.add(OKButton);

            blankLabel = new JLabel(" ");
            ButtonPanel.add(blankLabel);

            CancelButton = new SoftJButton("  Cancel  ");
            CancelButton.addActionListener(CancelActionListener) ;
            ButtonPanel.add(CancelButton);

            OKButton.setEnabled(true);

            blankLabel = new JLabel(" ");
            ButtonPanel.add(blankLabel);

            // This adds a second row of five empty cells as spacing below the buttons.
            addBlankLine(ButtonPanel);

            JPanel butonAndlogoPanel = new JPanel(new BorderLayout());
            butonAndlogoPanel.add(ButtonPanel,BorderLayout.CENTER);
            butonAndlogoPanel.add(gifsPanel,BorderLayout.SOUTH);

            getContentPane().add(butonAndlogoPanel,BorderLayout.SOUTH);

            // The 400-pixel height is fixed, not computed from the contents, so it must grow if
            // option rows are added to the twelve.
            setLocation(50,50);
            setSize(500,400);
            statusOk = false;
        } catch (Exception ex) {
            ProdMaint.logMessageToFile("ERROR 115: UploadDialog: constructor error: " + ex );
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
     * Returns only once the modal dialog is hidden, either by Cancel or by a successful import,
     * and then resets statusOk.
     */
    public void showUploadDialog()
    {
        show(true);
        statusOk = false;
    }

    /**
     * Always adds five labels, which is one full row of the five-column grid it is given.
     */
    private void addBlankLine(JPanel editPanel)
    {
        for (int i=0; i<5 ; i++)
        {
            JLabel blankLabel = new JLabel(" ");
            editPanel.add(blankLabel);
        }
    }

    /**
     * A new chooser and listener are created each time OK is pressed. The load itself runs inside
     * the chooser's action listener rather than after showOpenDialog returns, and the return value
     * of showOpenDialog is not used.
     */
    private void importFile() {
        try
        {
            final JFileChooser theFileChooser = new JFileChooser(".xls");
            ActionListener fileActionListener = new ActionListener () {

                public void actionPerformed(ActionEvent actionEvent)
                {
                    // The chooser fires an action event on cancel as well as on approve. Only
                    // APPROVE_SELECTION is handled, so cancelling does nothing and this dialog
                    // stays open.
                    final String command = actionEvent.getActionCommand();
                    if (command.equals(JFileChooser.APPROVE_SELECTION))
                    {
                        try
                        {
                            File selectedFile = theFileChooser.getSelectedFile();

                            // Example: parent "C:\data" and name "stock.xls" give
                            // "C:\data\stock.xls", joined with the platform's separator.
                            String importFilePath = selectedFile.getParent() + File.separator;
                            String importFileName = selectedFile.getName();

                            // "UTF8" is Java's long-standing name for the UTF-8 charset, and it is
                            // passed to CSV.
                            String encoding = "UTF8";

                            String file = importFilePath + importFileName;

                            // getWorkbook throws for a missing file or one jxl cannot read as an
                            // Excel workbook. The catch below logs the error and leaves Uploaddata
                            // unchanged.
                            Workbook w = Workbook.getWorkbook(new File(file));
                            // The rows go into a new vector that replaces any earlier upload only
                            // once CSV has read the whole workbook, so a failed upload keeps the
                            // previous one.
                            Vector rows=new Vector<>();
                            new CSV(w, rows, encoding);
                            w.close();
                            // The reports button is enabled only after the new rows are in place
                            // on the frame.
                            parentFrame.Uploaddata=rows;
                            parentFrame.rptsButton.setEnabled(true);
                            parentFrame.setStatusLabel("Upload Complete");
                            ProdMaint.logMessageToFile("SYSTEM MESSAGE: Data Upload complete. ");
                            // Hiding the modal dialog lets showUploadDialog return to its caller.
                            setVisible(false);
                        }
                        catch ( Exception ex )
                        {
                            // Because the dialog is not hidden on failure, the user can press OK
                            // again and pick another file.
                            logMessageToFile("ERROR 091: UploadDialog: fileActionListener: " + ex );
                        }
                    } // endif
                } // end actionPerformed
            }; // end ActionListener

            // The listener must be registered before showOpenDialog, because the approve event is
            // fired while the modal chooser is still open.
            theFileChooser.addActionListener(fileActionListener);
            // Passing this as the parent ties the chooser to this dialog, and the call blocks
            // until the chooser is closed.
            theFileChooser.showOpenDialog(this);
        }
        catch (Exception ex)
        {
            // This outer catch covers only errors in creating or showing the chooser. Load errors
            // are caught inside the listener with their own code.
            logMessageToFile("ERROR 092: ProdMaint: importFile: " + ex.toString() );
        }
    } // end importFile

    /**
     * Runs the same load steps as the chooser path, but from a fixed absolute path, so it does not
     * depend on the working directory. A missing or unreadable file is logged with code 093 and
     * leaves the frame untouched. On success it sets "Upload Done" and writes no success log line.
     */
    public static void TempImportFile(ProdMaint parentFrame) {
        try
        {
            String file = "C:\\PackPro\\files\\import\\zDrinks.xls";
            String encoding = "UTF8";

            Workbook w = Workbook.getWorkbook(new File(file));
            Vector rows=new Vector<>();
            new CSV(w, rows, encoding);
            w.close();
            parentFrame.Uploaddata=rows;
            parentFrame.rptsButton.setEnabled(true);
            parentFrame.setStatusLabel("Upload Done");
        }
        catch (Exception ex)
        {
            ProdMaint.logMessageToFile("ERROR 093: ProdMaint: TempImportFile: " + ex.toString() );
        }
    } // end TempImportFile

    /**
     * Forwards to the frame's static logger, so messages from this dialog and from ProdMaint go to
     * the same place.
     */
    private void logMessageToFile(String message) {
        ProdMaint.logMessageToFile(message);
    }

}
