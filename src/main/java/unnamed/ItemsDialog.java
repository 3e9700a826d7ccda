/*
 * Shows a modal form for one Items record that can insert, update or search the Items table
 * through the parent ProdMaint frame. showItemsDialog takes a Vector row, or null for a new
 * record. It clears and fills the controls while finishedLoading is false, then blocks until the
 * dialog is hidden. Save copies the trimmed control values into the s* fields, checks them with
 * validItem, and sends an INSERT or UPDATE to parentFrame.doNonSelect. Search builds a SELECT with
 * one LIKE filter per non-empty control and hands it to parentFrame.rebuildItemsTable. A change to
 * the In/Out choice enables either the supplier and country fields or the exported choice.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import packages.components.button.SoftJButton;
import packages.components.dialogs.MessageBox;
import packages.image.ImageLoader;
import packages.utilities.utilities;

/**
 * produce the user interface to handle the items dialog.
 */
public class ItemsDialog extends JDialog implements ItemListener {
  public String[] penDD;

  private SoftJButton SaveButton;
  private SoftJButton SearchButton;
  private SoftJButton CancelButton;

  private JLabel lblItem;
  private JLabel lblDesc;
  private JLabel lblType;
  private JLabel lblSuppl;
  private JLabel lblCountry;
  private JLabel lblExported;
  private JLabel lblProduct;
  private JLabel lblUpdatedBy;
  private JLabel lblDate;
  private JLabel lblComments;

  private JTextField txtItemNo;
  private JTextField txtDesc;
  private JTextField txtSuppl;
  private JTextField txtCountry;
  private JTextField txtProduct;
  private JTextField txtUpdatedBy;
  private JTextField txtDate;
  private JTextArea txtAreaComments;

    private Choice typeCombo;
    private Choice exportedCombo;

  private JPanel panel;
    private ProdMaint parentFrame;
    private MessageBox messageBox;

    /**
     * Last values read from the controls or from data. searchAction and saveAction overwrite them,
     * and validItem reads them, so validItem gives a meaningful result only after one of those has
     * filled them.
     */
    String sItem;
    String sDesc;
    String sType;
    String sSuppl;
    String sCountry;
    String sExported;
    String sProduct;
    String sUpdatedBy;
    String sdate;
    String sComments;

    /**
     * Item ID as it was loaded, kept apart from sItem so an UPDATE can still find the row after
     * the user edits the ID field.
     */
    String sExistingItem_ID;

    /**
     * Choice entries in index order, with index 0 empty. populateComponents maps a stored string
     * back to an index through getArrayIndex, and clearComponents selects index 0 to show a blank.
     */
    String[] itemTypeDD = {"", "Input", "Output"};
    String[] exportedDD = {"", "Yes", "No", "Both"};

    /**
     * Set in showItemsDialog from data == null, and chooses INSERT over UPDATE in saveAction.
     */
    boolean newMode; // true if adding a new record to the database, false otherwise
    /**
     * Gates itemStateChanged so clearing and filling the controls in showItemsDialog does not
     * blank or disable fields.
     */
    boolean finishedLoading;

    /**
     * Reset on every showItemsDialog call and set only after a successful save, so a caller that
     * reads it after the modal show returns can tell Save from Cancel or Search.
     */
    private boolean OKPressed = false;

    /**
     * Filled by validItem with the first failed check and shown by saveAction in a MessageBox.
     */
    String errorString = "";
    /**
     * Row passed to showItemsDialog, read by position: 0 item, 1 description, 2 type, 3 supplier,
     * 4 country, 5 exported, 6 product, 7 updated by, 8 date, 9 comments.
     */
    Vector data;     // this is a vector of fields loaded from the database

    private utilities utilityObject = new utilities();


  /**
   * Create a new dialog to display the fields of a given Items record.
   */
  public ItemsDialog(ProdMaint frame) {
    // just pass up to the super as usual
    // Create and init the dialog, as usual
    super(frame, "Items Data", true);

        // Any exception while building the dialog is logged and construction stops there, leaving
        // the remaining controls unbuilt.
        try {
            parentFrame = frame;
            panel=new JPanel();
            panel.setLayout(new BorderLayout());

             //----------------------------- button controls
            ActionListener OKActionListener = new ActionListener() {
                // The dialog stays open when saveAction returns false (invalid entry or failed
                // SQL), so the user can correct the form.
                public void actionPerformed(ActionEvent actionEvent) {
                    if (saveAction()) {
                     OKPressed = true;
                     setVisible(false);
                     parentFrame.setItemsTableWidths();
                    }
                }
            };
             // Hides the dialog whether or not the search succeeded, because searchAction logs its
             // own errors instead of reporting them.
             ActionListener SearchActionListener = new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                  searchAction();
                  setVisible(false);
                  parentFrame.setItemsTableWidths();
                }
            };
            // Hides without touching the database or OKPressed, so getOKPressed stays false.
            ActionListener CancelActionListener = new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                 setVisible(false);
                }
            };
        //----------------------------- images in the dialog box
        JPanel gifsPanel = new JPanel(new BorderLayout());
        // Both images are read relative to the working directory. A missing one is logged, and the
        // dialog is built without the images.
        try
        {
            // If this first image fails, neither image is added, because the exception skips the
            // rest of the block.
            File myFile = new File(".", "softonomy.gif");
            DataInputStream fileIn = new DataInputStream(new FileInputStream( myFile ) );
            Image softonImage  = ImageLoader.getImage( fileIn );
            Icon softonIcon = new ImageIcon(softonImage);
            JLabel ImageLabel = new JLabel(softonIcon);
            gifsPanel.add(ImageLabel,BorderLayout.WEST);
            gifsPanel.add(new JLabel(" "), BorderLayout.CENTER);
            // If only this second image fails, the first image and the spacer are already on the
            // panel and stay there.
            myFile = new File(".", "genericlogo_small.gif");
            fileIn = new DataInputStream(new FileInputStream( myFile ) );
            Image genericImage  = ImageLoader.getImage( fileIn );
            Icon genericIcon = new ImageIcon(genericImage);
            ImageLabel = new JLabel(genericIcon);
            gifsPanel.add(ImageLabel,BorderLayout.EAST);
        }
        catch (Exception ex)
        {
            ProdMaint.logMessageToFile("ERROR 017: ItemsDialog: images " + ex);
        }

        JLabel blankLabel = new JLabel(" ");

        //----------------------------------GRID 1
        JPanel editPanel = new JPanel();
           // Zero rows with five columns lets the grid grow. Each field adds exactly five cells
           // (blank, label, blank, control, blank) so it fills one row, and a field added with any
           // other count shifts every later row.
           editPanel.setLayout(new GridLayout(0,5)); // GRID
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblItem = new JLabel(" Item ID"); // ItemNo,
           editPanel.add(lblItem);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           txtItemNo = new JTextField(10); // ItemNo
           editPanel.add(txtItemNo);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);

           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblDesc = new JLabel(" Description"); // descr,
           editPanel.add(lblDesc);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           txtDesc = new JTextField(10); // descr
           editPanel.add(txtDesc);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);

           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblType = new JLabel(" In/Out"); // Type,
           editPanel.add(lblType);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           // Only this choice gets the item listener, so itemStateChanged reacts solely to In/Out
           // changes.
           typeCombo = new Choice(); // Type
            for (int i = 0; i < itemTypeDD.length; i++) {
                typeCombo.addItem(itemTypeDD[i]);
            }
            typeCombo.addItemListener(this);
   	     editPanel.add(typeCombo);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);

           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblSuppl = new JLabel(" Supplier"); // suppl,
           editPanel.add(lblSuppl);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           txtSuppl = new JTextField(10); // suppl
           editPanel.add(txtSuppl);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);

           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblCountry = new JLabel(" Country"); // country,
           editPanel.add(lblCountry);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           txtCountry = new JTextField(10); // country
           editPanel.add(txtCountry);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);

           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblExported = new JLabel(" Exported"); // Exported,
           editPanel.add(lblExported);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           exportedCombo = new Choice(); // Exported
            for (int i = 0; i < exportedDD.length; i++) {
                exportedCombo.addItem(exportedDD[i]);
            }

   	     editPanel.add(exportedCombo);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);

           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblProduct = new JLabel(" Product"); // Product,
           editPanel.add(lblProduct);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           txtProduct = new JTextField(10); // Product
           editPanel.add(txtProduct);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);

           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblUpdatedBy = new JLabel(" Updated by"); // UpdatedBy,
           editPanel.add(lblUpdatedBy);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           txtUpdatedBy = new JTextField(10); // UpdatedBy
           editPanel.add(txtUpdatedBy);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);

           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           lblDate = new JLabel(" Date"); // theDate,
           editPanel.add(lblDate);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           txtDate = new JTextField(10); // theDate
           editPanel.add(txtDate);
           blankLabel = new JLabel(" ");
           editPanel.add(blankLabel);
           
           // Replaces the panel made at the start of the constructor, and only this one is placed
           // in the content pane.
           panel = new JPanel(new BorderLayout());
           panel.add(editPanel, BorderLayout.CENTER);

           // The JDialog content pane uses BorderLayout, so the field grid goes NORTH, the
           // comments CENTER and the buttons with logos SOUTH.
           getContentPane().add(panel,BorderLayout.NORTH);
//------------------------------------------------------------------- GRID 2 for Comments
        JPanel commentsPanel = new JPanel(new GridLayout(0,5));
           blankLabel = new JLabel(" ");
           commentsPanel.add(blankLabel);
           	
           lblComments = new JLabel(" Comments"); // Comments,
           
           JPanel commentlblPanel = new JPanel(new BorderLayout());
           commentlblPanel.add(lblComments, BorderLayout.NORTH);
		commentsPanel.add(commentlblPanel);
           
           blankLabel = new JLabel(" ");
           commentsPanel.add(blankLabel);
           // Ten rows by ten columns sets the area's preferred size, and the scroll pane lets
           // longer comments scroll inside its grid cell.
           txtAreaComments= new JTextArea(10, 10);
		txtAreaComments.setBorder(BorderFactory.createLineBorder(Color.black));
           commentsPanel.add(new JScrollPane(txtAreaComments)); // comments
           blankLabel = new JLabel(" ");
           commentsPanel.add(blankLabel);
           getContentPane().add(commentsPanel,BorderLayout.CENTER);
//------------------------------------------------ BUTTONS
        JPanel ButtonPanel = new JPanel(new GridLayout(0,5));

           // Blank, Save, Search, Cancel and blank fill one five-column row, and addBlankLine
           // below adds a second, empty row.
           blankLabel = new JLabel(" ");
           ButtonPanel.add(blankLabel);

           SaveButton = new SoftJButton("    Save       ");
           SaveButton.addActionListener( OKActionListener );
           ButtonPanel.add(SaveButton);

           SearchButton = new SoftJButton("    Search    ");
           SearchButton.addActionListener( SearchActionListener );
           ButtonPanel.add(SearchButton);

           CancelButton = new SoftJButton("  Cancel     ");
           CancelButton.addActionListener( CancelActionListener );
           ButtonPanel.add(CancelButton);
           SaveButton.setEnabled(true);

           blankLabel = new JLabel(" ");
           ButtonPanel.add(blankLabel);
           addBlankLine(ButtonPanel); // bottom of button panel
           JPanel butonAndlogoPanel = new JPanel(new BorderLayout());
             butonAndlogoPanel.add(ButtonPanel, BorderLayout.CENTER);
             butonAndlogoPanel.add(gifsPanel, BorderLayout.SOUTH);
           getContentPane().add(butonAndlogoPanel,BorderLayout.SOUTH);
        //--------------------------------------------------------------------
        // this line creates the frame at the top of the screen.
        setLocation( 100, 10 ); // left margin
        // Opens at x 100, y 10 with a fixed 600 by 460 size.
        setSize( 600, 460 );

            // Set true only when the whole constructor succeeds. showItemsDialog sets it again
            // either way.
            finishedLoading = true;

        } catch (Exception ex) {
        ProdMaint.logMessageToFile("ERROR 017: ItemsDialog: constructor error  " + ex);
        }
    }

  /**
   * Read by the caller after showItemsDialog returns, because the modal show blocks until a button
   * hides the dialog.
   */
  public boolean getOKPressed() {
    return OKPressed;
  }

  /**
   * Both reject accessors always return an empty string.
   */
  public String getRejectSource() {
    return "";
  }

 public String getRejectReason() {
    return "";
  }
//----------------------------------------------------------------------------------
  public void showItemsDialog(Vector data) {

  // The flags are set before the controls change so the type listener stays quiet. show(true) on
  // this modal dialog blocks, so everything before it must be in place first.
  try {
  	finishedLoading = false;
    OKPressed = false;
    this.data = data;
    newMode = (data == null);
      clearComponents();
      populateComponents();
      finishedLoading = true;
      show(true);
    } catch (Exception ex) {
    ProdMaint.logMessageToFile("ERROR 018: ItemsDialog: showItemsDialog " + ex);
    }
  }

 /**
  * Empties every text control and puts both choices on their blank first entry. It does not
  * re-enable fields that itemStateChanged disabled.
  */
 public void clearComponents() {

  try {
  txtItemNo.setText("");
  txtDesc.setText("");
  txtSuppl.setText("");
  txtCountry.setText("");
  txtProduct.setText("");
  txtUpdatedBy.setText("");
  txtDate.setText("");
  txtAreaComments.setText("");

  // Index 0 is the empty entry in both itemTypeDD and exportedDD.
  typeCombo.select(0);
  exportedCombo.select(0);

  } catch (Exception ex) {
  ProdMaint.logMessageToFile("ERROR 019: ItemsDialog: clearComponents " + ex);
  }
  }

    /**
     * Does nothing in new mode (data null). Otherwise it copies the ten row values into the s*
     * fields and the controls.
     */
    private void populateComponents() {
    //---------------------------------------------------------------------------------------
    // this is where we get initial form contents for saving of this record
  try {

        if(data!=null) {

        // All ten values are cast before any control is set. A short row or a non-String element
        // therefore throws before any setText, and the controls stay as clearComponents left them.
        sItem = (String)data.elementAt(0);
        sExistingItem_ID = sItem; // in case its changed

            sDesc = (String)data.elementAt(1);
            sType = (String)data.elementAt(2);
            sSuppl = (String)data.elementAt(3);
            sCountry = (String)data.elementAt(4);
            sExported = (String)data.elementAt(5);
            sProduct = (String)data.elementAt(6);
            sUpdatedBy = (String)data.elementAt(7);
            sdate = (String)data.elementAt(8);
            sComments = (String)data.elementAt(9);

            txtItemNo.setText(sItem);
            txtDesc.setText(sDesc);
            // The choice index comes from the stored type's position in itemTypeDD, which holds
            // the same strings the choice was filled with.
            int ind = utilityObject.getArrayIndex(itemTypeDD, sType);
            typeCombo.select(ind);

            txtSuppl.setText(sSuppl);
            txtCountry.setText(sCountry);
            ind = utilityObject.getArrayIndex(exportedDD, sExported);
            exportedCombo.select(ind);
            txtProduct.setText(sProduct);
            txtUpdatedBy.setText(sUpdatedBy);

            txtDate.setText(sdate);
            txtAreaComments.setText(sComments);

        }
    } catch (Exception ex) {
        ProdMaint.logMessageToFile("ERROR 020: ItemsDialog populateComponents " + ex);
        }

  }

 /**
  * Reads every control and asks the parent frame to show the matching rows. A blank form produces
  * a query with no WHERE clause, so the whole table is listed.
  */
 private void searchAction() {

  try {
    sItem = txtItemNo.getText().trim();
    sDesc = txtDesc.getText().trim();
    sType = typeCombo.getSelectedItem().trim();
    sSuppl = txtSuppl.getText().trim();
    sCountry = txtCountry.getText().trim();
    sExported = exportedCombo.getSelectedItem().trim();
    sProduct = txtProduct.getText().trim();
    sUpdatedBy = txtUpdatedBy.getText().trim();
    sdate = txtDate.getText().trim();
    sComments = txtAreaComments.getText().trim();
        
   // The aliases become the result column names, such as "Item ID" and "In/Out".
   String sql =  "SELECT item_no as \"Item ID\",descr as Description, ptype as \"In/Out\", Supplier, Country, Exported, Product, UpdatedBy " +
          "as \"Updated By\", theDate as \"Date\", Comments FROM Items";
  // Counts filters added so far, so the first one starts with WHERE and every later one with AND.
  // For example, item A1 and type Input give WHERE Item_no LIKE '%A1%' AND ptype LIKE '%Input%'.
  int numInClause = 0;

   // Each filter is a substring match, so Item ID 12 also finds 112 and 120.
   if ( sItem.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE Item_no LIKE '%"+escapeSql(sItem)+"%'";
      else sql += "  AND Item_no LIKE '%"+escapeSql(sItem)+"%'";
      ++numInClause;
   }
   
   if ( sDesc.length()>0) {
      if ( numInClause == 0 ) sql += " WHERE descr LIKE '%"+escapeSql(sDesc)+"%'";
      else sql += " AND descr LIKE '%"+escapeSql(sDesc)+"%'";
      ++numInClause;
    }

   if ( sType.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE ptype LIKE '%"+escapeSql(sType)+"%'";
      else sql += "  AND ptype LIKE '%"+escapeSql(sType)+"%'";
      ++numInClause;
    }

   if ( sSuppl.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE supplier LIKE '%"+escapeSql(sSuppl)+"%'";
      else sql += "  AND supplier LIKE '%"+escapeSql(sSuppl)+"%'";
      ++numInClause;
    }

   if ( sCountry.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE country LIKE '%"+escapeSql(sCountry)+"%'";
      else sql += "  AND country LIKE '%"+escapeSql(sCountry)+"%'";
      ++numInClause;
   }

   if ( sExported.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE exported LIKE '%"+escapeSql(sExported)+"%'";
      else sql += "  AND exported LIKE '%"+escapeSql(sExported)+"%'";
      ++numInClause;
   }

   if ( sProduct.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE product LIKE '%"+escapeSql(sProduct)+"%'";
      else sql += "  AND product LIKE '%"+escapeSql(sProduct)+"%'";
      ++numInClause;
   }

   if ( sUpdatedBy.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE updatedBy LIKE '%"+escapeSql(sUpdatedBy)+"%'";
      else sql += "  AND updatedBy LIKE '%"+escapeSql(sUpdatedBy)+"%'";
      ++numInClause;
   }

   if ( sdate.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE theDate LIKE '%"+escapeSql(sdate)+"%'";
      else sql += "  AND theDate LIKE '%"+escapeSql(sdate)+"%'";
      ++numInClause;
   }

   if ( sComments.length() > 0) {
      if ( numInClause == 0 ) sql += " WHERE comments LIKE '%"+escapeSql(sComments)+"%'";
      else sql += " AND comments LIKE '%"+escapeSql(sComments)+"%'";
      ++numInClause;
    }

    // Column widths are read before the table is rebuilt and set again after it.
    parentFrame.getItemsTableWidths();
    parentFrame.rebuildItemsTable(sql); // bring up on main table
    parentFrame.setItemsTableWidths();

    } catch (Exception ex) {
    ProdMaint.logMessageToFile("ERROR 021: ItemsDialog: searchAction " + ex);
  }
  }

  //------------------------------------------------------------------------------------------
  private boolean saveAction() {

  // The values are trimmed, so the stored text and the validity checks ignore leading and trailing
  // spaces.
  try {

    sItem = txtItemNo.getText().trim();
    sDesc = txtDesc.getText().trim();
    sType = typeCombo.getSelectedItem().trim();
    sSuppl = txtSuppl.getText().trim();
    sCountry = txtCountry.getText().trim();
    sExported = exportedCombo.getSelectedItem().trim();
    sProduct = txtProduct.getText().trim();
    sUpdatedBy = txtUpdatedBy.getText().trim();
    sdate = txtDate.getText().trim();
    sComments = txtAreaComments.getText().trim();
       
    errorString = "";
   // On a failed check the user sees errorString and the method returns false, so nothing is
   // written.
   if ( !validItem() ){
        messageBox = new MessageBox( parentFrame, "Invalid Entry", errorString, false);
        messageBox.setLocationAndShow( 200,300 );
     return false;
   }
//- VALID BELOW--------------------------------------------------------------

    String sql = "";
    // New mode inserts all ten values as quoted literals in the same order as the column list.
    if(newMode) {
        sql = "INSERT INTO Items " +
         "    (Item_no," +
          "\t\t\t  descr,"+
		  "\t\t\tptype," +
		  "\t\t\t      supplier," +
		  "\t\t    country," +
		  "\t\t\texported," +
		  "\t\t\t product,"+
		  "\t         updatedBy," +
		  "\t           theDate," +
                  "\t        comments)";

    sql += " VALUES('"+escapeSql(sItem)+"', '"+escapeSql(sDesc)+"', '"+ escapeSql(sType)+"', '"+escapeSql(sSuppl)+"', '"+escapeSql(sCountry)+"', '"+escapeSql(sExported)+"', '"+escapeSql(sProduct)+"', '"+escapeSql(sUpdatedBy)+"', '"+escapeSql(sdate)+"', '"+escapeSql(sComments)+"')";

    }
    else {
      // Item_no is among the assigned columns, so editing the ID renames the row. The WHERE uses
      // the ID as loaded.
      sql = "UPDATE Items SET ";
      sql += "descr='"+escapeSql(sDesc)+"',";
      sql += " Item_no='"+escapeSql(sItem)+"', ";
      sql += " ptype='"+escapeSql(sType)+"', ";
      sql += " supplier='"+escapeSql(sSuppl)+"', ";
      sql += " country='"+escapeSql(sCountry)+"', ";
      sql += " exported='"+escapeSql(sExported)+"', ";
      sql += " product='"+escapeSql(sProduct)+"', ";
      sql += " updatedBy='"+escapeSql(sUpdatedBy)+"', ";
      sql += " theDate='"+escapeSql(sdate)+"', ";
      sql += " comments='"+escapeSql(sComments)+"'";
      sql += " where Item_no='"+escapeSql(sExistingItem_ID)+"'";
     }
     // do the update
    parentFrame.doNonSelect(sql);
    // Rebuilds the parent's table with no query argument after the statement runs. The OK listener
    // then restores the column widths.
    parentFrame.rebuildItemsTable(); // bring up on main table

    return true;

    } catch (Exception ex) {
    ProdMaint.logMessageToFile("ERROR 022: ItemsDialog: saveAction " + ex);
    return false;
  }
  }

  // doubles single quotes so entered text stays inside its SQL string literal
  private static String escapeSql(String value) {
    // Doubles each quote, so O'Neil becomes O''Neil and stays one literal. A null value gives
    // null.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Five blank labels make exactly one empty row in the five-column grids used here.
   */
  private void addBlankLine(JPanel editPanel) {
   try {
    JLabel blankLabel;
    for( int i=0;i<5;i++) {
       blankLabel = new JLabel(" ");
       editPanel.add(blankLabel);
    }
    } catch (Exception ex) {
    ProdMaint.logMessageToFile("ERROR 023: ItemsDialog: addBlankLine " + ex);
    }
    }

  // ----------------------------------------------------------------------------------
  public boolean validItem() {
    // Only the first failure is reported: an empty item wins over an empty description. If the s*
    // fields are still null, the exception is logged and false is returned.
    boolean OK = true;
    try {
    if ( sItem.length() <= 0 ) {
            errorString = "Please enter an Item";
             OK = false;
    } else if ( sDesc.length() <= 0 ) {
            OK = false;
            errorString = "Please enter a Description";
    }

    return OK;

    } catch (Exception ex) {
    ProdMaint.logMessageToFile("ERROR 024: ItemsDialog: validItem " + ex);
    return false;
  }
  }

/**
 * Runs when the In/Out choice changes, and only after loading is finished.
 */
public void itemStateChanged (ItemEvent ie) {
    // Every change first clears and disables supplier and country and disables the exported
    // choice, then enables what the new type allows.
    if (finishedLoading) {
		txtSuppl.setText("");
		txtSuppl.setEnabled(false);
		txtCountry.setText("");
              txtCountry.setEnabled(false);
              // The exported choice keeps its current selection while disabled, and save and
              // search still read that value.
              exportedCombo.setEnabled(false); // we may be going from output to input here
		String s = typeCombo.getSelectedItem().trim();
            // Input enables supplier and country. Output or the blank entry enables only the
            // exported choice.
            if ( s.equalsIgnoreCase("Input")) {
              txtSuppl.setEnabled(true);
              txtCountry.setEnabled(true);
            } else {
             exportedCombo.setEnabled(true); // output condition implied
            }
        }
    }
}
