/*
 * A modal dialog for entering or editing one packaging record of an item and writing it to the
 * Packag table through the parent ProdMaint frame. The two- and three-argument showPackagDialog
 * methods first clear every field. They then either fill the fields from a 15-element record
 * vector or set only the item number and packaging ID. When a weight or quantity field loses
 * focus, WeightFocusListener calls doWeightFocusLost, which refills the three read-only derived
 * fields. Save reads every component back into the s-prefixed strings, checks them in validEntry,
 * builds an INSERT or UPDATE depending on newMode, and hides the dialog only when that succeeds.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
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

public class PackagDialog extends JDialog
{
  // statics
  public static String[] materialDD = {"","Paper/cardboard", "Glass",  "Aluminium",  "Steel",  "Plastic",  "Wood",  "Paper Composite", "Metal Composite"};
  /**
   * Blank first like materialDD, but validEntry does not check the type, so a blank type can be
   * saved.
   */
  public static String[]
             packagTypeDD = {"","Primary",  "Secondary",  "Tertiary"};
  /**
   * Same blank-first layout; fate is not checked by validEntry either.
   */
  public static String[]       fateDD = {"","Reuse",  "Onward Reuse",  "Recycled (RPS)","Recycled (Non-RPS)","Recovery","Disposal(Compost)","Disposal(Landfill)","Disposal(Incineration)","Export","End-User"};
  public static String[]        itemsDD;

  private JLabel lblItem;
  private JLabel lblPackagID;
  private JLabel lblDesc;
  private JLabel lblPackagType;
  private JLabel lblMaterial;
  private JLabel lblWeight;
  private JLabel lblNumPackagingPerSU;
  private JLabel lblNumItemsThisPack;
  private JLabel lblNumItemsPerSU;
  private JLabel lblWeightPerItem;
  private JLabel lblWeightPerSU;
  private JLabel lblFate;
  private JLabel lblUpdatedBy;
  private JLabel lblDate;
  private JLabel lblInputItem;
  private JLabel lblComments;

  private JTextField txtItemNo;
  private JTextField txtPackagID;
  private JTextField txtDesc;
  private JTextField txtWeight;
  private JTextField txtNumPackagingPerSU;
  private JTextField txtNumItemsThisPack;
  private JTextField txtNumItemsPerSU;
  private JTextField txtWeightPerItem;
  private JTextField txtWeightPerSU;
  private JTextField txtUpdatedBy;
  private JTextField txtDate;

  private SoftJButton SaveButton;
  private SoftJButton CancelButton;
  private   Choice  packagTypeCombo;
  private   Choice  materialCombo;
  private   Choice  fateCombo;
  private   Choice  inputItemCombo;
  private   JTextArea txtAreaComments ;

  private JPanel panel;
  private ProdMaint parentFrame;
  private MessageBox messageBox;
  /**
   * Working copies of the record: populateComponents fills them from the vector, saveAction
   * refills them from the components before building SQL, and doWeightFocusLost overwrites the
   * three input values.
   */
  String sItemNo    ;
  String sPackagID  ;
  String sDesc      ;
  String sPackagType;
  String sMaterial  ;
  String sWeight    ;
  String sNumPackagingPerSU;
  String sNumItemsThisPack;
  String sNumItemsPerSU    ;
  String sWeightPerItem ;
  String sWeightPerSU   ;
  String sFate      ;
  String sUpdatedBy ;
  String sDate      ;
  String sComments  ;
  String sInputItem ;

  /**
   * Set by validEntry and shown by saveAction; a passing check does not reset it, so it keeps the
   * last failure message.
   */
  String errorString = "";
  /**
   * Chooses INSERT when true or UPDATE when false in saveAction; it starts as false.
   */
  boolean newMode;
  boolean OKPressed;
  boolean currentItemIsAnInputItem;

  int numPackagThisItem;

  /**
   * Last record vector passed to showPackagDialog(Vector, int).
   */
  Vector data;

  // utility object
  private utilities   utilityObject = new utilities();


/**
 * Construction stops at the first exception, which is only logged. A missing image file is logged
 * and the dialog is built without the images.
 */
public PackagDialog(ProdMaint frame)
{
    // Call superclass constructor
    super(frame, "Packaging Data", true);

try
{
      parentFrame = frame;
      panel = new JPanel();
      panel.setLayout(new BorderLayout());

      // Save hides the dialog only when saveAction returns true, so an invalid entry or a failed
      // statement keeps it open with the user's input intact.
      ActionListener OKActionListener 		= new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
           if ( saveAction()) setVisible(false);
        }
      };
   // Cancel only hides; the fields keep their text until the next call that clears them.
   ActionListener CancelActionListener 		= new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          setVisible(false);
        }
      };
      // listeners
   FocusListener focusAdapter 		      =  new WeightFocusListener(this);
      // Image
       // Icon and label
      JPanel gifsPanel = new JPanel(new BorderLayout());

      // Both images are read relative to the working directory. A missing one is logged, and the
      // dialog is built without the images.
      try
      {
         File myFile = new File(".","softonomy.gif");
         DataInputStream fileIn = new DataInputStream(new FileInputStream(myFile));

         Image softonImage = ImageLoader.getImage(fileIn);
         Icon softonIcon = new ImageIcon(softonImage);
         JLabel ImageLabel = new JLabel(softonIcon);
         gifsPanel.add(ImageLabel, BorderLayout.WEST );

         gifsPanel.add(  new JLabel(" "),  BorderLayout.CENTER);

          // The second image is read only if the first succeeded; a failure here leaves the first
          // image and the spacer in place.
          myFile = new File(".","genericlogo_small.gif");
         fileIn = new DataInputStream(new FileInputStream(myFile));

         Image genericImage = ImageLoader.getImage(fileIn);
         Icon genericIcon = new ImageIcon(genericImage);
         ImageLabel = new JLabel(genericIcon);
         gifsPanel.add(  ImageLabel, BorderLayout.EAST);
      }
      catch (Exception ex)
      {
         ProdMaint.logMessageToFile("ERROR 040: PackagDialog: PackagDialog: images " + ex);
      }
      JLabel blankLabel =  new JLabel(" ");

      JPanel editPanel = new JPanel();
      // Every row of this grid holds five cells: blank, label, blank, field, blank, so labels and
      // fields sit in the second and fourth columns. A new row must add all five cells in that
      // order, or every later row shifts.
      editPanel.setLayout(new GridLayout(0,5));

       blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      lblItem  = new JLabel(" Item");

      editPanel.add(lblItem);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtItemNo     = new JTextField(10);
      editPanel.add(txtItemNo);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // Item number and packaging ID are shown but not editable, because saveAction uses them as
      // the UPDATE key.
      txtItemNo.setEditable(false)  ;
      txtItemNo.setForeground(Color.black);
      txtItemNo.setBackground(Color.lightGray);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblPackagID = new JLabel(" Packaging ID");
      editPanel.add(lblPackagID);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtPackagID   = new JTextField(10);
      editPanel.add(txtPackagID);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      txtPackagID.setEditable(false)  ;
      txtPackagID.setForeground(Color.black);
      txtPackagID.setBackground(Color.lightGray);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblDesc  = new JLabel(" Description");
      editPanel.add(lblDesc);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtDesc     = new JTextField(10);
      editPanel.add(txtDesc);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblPackagType  = new JLabel(" Packaging Type");
      editPanel.add(lblPackagType);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      packagTypeCombo     = new Choice();
      // Entries are added in array order, so a list position equals the array index that
      // getArrayIndex returns.
      for (int i = 0; i < packagTypeDD.length; i++) packagTypeCombo.addItem( packagTypeDD[i] );
      editPanel.add(packagTypeCombo);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblMaterial  = new JLabel(" Material");
      editPanel.add(lblMaterial);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      materialCombo     = new Choice();
      for (int i = 0; i < materialDD.length; i++) materialCombo.addItem( materialDD[i] );
      editPanel.add(materialCombo);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblWeight = new JLabel(" Weight of Packaging(kgs)");
      editPanel.add(lblWeight);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtWeight     = new JTextField(10);
      editPanel.add(txtWeight);
      // Weight, packaging amount and item quantity are the three inputs read by doWeightFocusLost.
      txtWeight.addFocusListener(focusAdapter );
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblNumPackagingPerSU  = new JLabel(" Amount of Packaging ");
      editPanel.add(lblNumPackagingPerSU);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtNumPackagingPerSU     = new JTextField(10);
      editPanel.add(txtNumPackagingPerSU);
      txtNumPackagingPerSU.addFocusListener(focusAdapter );
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblNumItemsThisPack  = new JLabel(" Quantity of Items ");
      editPanel.add(lblNumItemsThisPack);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtNumItemsThisPack     = new JTextField(10);
      editPanel.add(txtNumItemsThisPack);
      txtNumItemsThisPack.addFocusListener(focusAdapter );
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblNumItemsPerSU  = new JLabel(" Num Items per SU");
      editPanel.add(lblNumItemsPerSU);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtNumItemsPerSU     = new JTextField(10);
      editPanel.add(txtNumItemsPerSU);
      // This read-only field carries the listener too, so its focus loss reruns the same
      // calculation.
      txtNumItemsPerSU.addFocusListener(focusAdapter );
      txtNumItemsPerSU.setEditable(false)  ;
      txtNumItemsPerSU.setForeground(Color.black);
      txtNumItemsPerSU.setBackground(Color.lightGray);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblWeightPerItem  = new JLabel(" Weight/Item(kgs)");
      editPanel.add(lblWeightPerItem);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      // Filled only by doWeightFocusLost; validEntry uses its emptiness to detect missing or
      // non-numeric inputs.
      txtWeightPerItem     = new JTextField(10);
      editPanel.add(txtWeightPerItem);
      txtWeightPerItem.setEditable(false)  ;
      txtWeightPerItem.setForeground(Color.black);
      txtWeightPerItem.setBackground(Color.lightGray);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblWeightPerSU  = new JLabel(" Weight Per Shipping Unit(kgs)");
      editPanel.add(lblWeightPerSU);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtWeightPerSU     = new JTextField(10);
      editPanel.add(txtWeightPerSU);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtWeightPerSU.setEditable(false)  ;
      txtWeightPerSU.setForeground(Color.black);
      txtWeightPerSU.setBackground(Color.lightGray);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblFate  = new JLabel(" Fate");
      editPanel.add(lblFate);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      fateCombo     = new Choice();
      for (int i = 0; i < fateDD.length; i++) fateCombo.addItem( fateDD[i] );
      editPanel.add(fateCombo);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblUpdatedBy  = new JLabel(" Updated By");
      editPanel.add(lblUpdatedBy);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtUpdatedBy     = new JTextField(10);
      editPanel.add(txtUpdatedBy);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // next line
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      lblDate  = new JLabel(" Date");
      editPanel.add(lblDate);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);
      txtDate     = new JTextField(10);
      editPanel.add(txtDate);
      blankLabel =  new JLabel(" ");
      editPanel.add(blankLabel);

      // Fields go NORTH, comments CENTER and buttons SOUTH of the content pane, so any extra
      // height goes to the comments row.
      getContentPane().add(editPanel,BorderLayout.NORTH );


      // Same five-column pattern as editPanel. The label is wrapped in a BorderLayout panel at
      // NORTH so it sits at the top of the tall text area row rather than centred.
      JPanel commentsPanel = new JPanel(new GridLayout(0,5));

      blankLabel =  new JLabel(" ");
      commentsPanel.add(blankLabel);
      lblComments  = new JLabel(" Comments");
      JPanel commentlblPanel = new JPanel(new BorderLayout());
      commentlblPanel.add(lblComments,BorderLayout.NORTH );


      commentsPanel.add(commentlblPanel);

      blankLabel =  new JLabel(" ");
      commentsPanel.add(blankLabel);

      // Ten rows by ten columns is only the preferred size; the scroll pane lets longer comments
      // scroll.
      txtAreaComments  =  new JTextArea(10,10);
      txtAreaComments.setBorder(BorderFactory.createLineBorder(Color.black));
      commentsPanel.add(new JScrollPane(txtAreaComments) );

      blankLabel =  new JLabel(" ");
      commentsPanel.add(blankLabel);

      getContentPane().add(commentsPanel,BorderLayout.CENTER );


      // Save and Cancel sit in columns two and four, lining up with the fields above.
      JPanel ButtonPanel = new JPanel(new GridLayout(0,5));

      blankLabel =  new JLabel(" ");
      ButtonPanel.add(blankLabel);
      SaveButton = new SoftJButton ("    Save       ");
      SaveButton.addActionListener(OKActionListener);
      ButtonPanel.add(SaveButton);

      blankLabel =  new JLabel(" ");
      ButtonPanel.add(blankLabel);
      CancelButton = new SoftJButton ("  Cancel     ");
      CancelButton.addActionListener(CancelActionListener);
      ButtonPanel.add(CancelButton);


      SaveButton.setEnabled(true);

      blankLabel =  new JLabel(" ");
      ButtonPanel.add(blankLabel);

      JPanel butonAndlogoPanel = new JPanel(new BorderLayout());
      butonAndlogoPanel.add(ButtonPanel,BorderLayout.CENTER );
      // The logo panel sits below the buttons and is empty when the images failed to load.
      butonAndlogoPanel.add(gifsPanel,BorderLayout.SOUTH );
      getContentPane().add(butonAndlogoPanel,BorderLayout.SOUTH);


      // Fixed position and size; the grid cells stretch to fill 800 by 460.
      setLocation( 100,150);
      setSize(800,460);
 } catch  (Exception ex)
    {
   ProdMaint.logMessageToFile("ERROR 040: PackagDialog: PackagDialog: constructor " + ex);
   }
  }

 //--------------------------------------------------------------
  public void showPackagDialog()
  {
    // Shows whatever the fields hold now, without clearing. As the dialog is modal, the call
    // returns only once Save or Cancel hides it.
    show(true);
  }
 //--------------------------------------------------------------
  public void showPackagDialog(Vector data, int numPackagThisItem)
  {
  try   {
     this.data = data;
     this.numPackagThisItem = numPackagThisItem;
     // clearComponents runs before populateComponents, so a record that fails partway through
     // shows blanks rather than the previous record's values.
     getInputItems();
     clearComponents();
     populateComponents(data);
     show(true);
      } catch  (Exception ex)  {
       ProdMaint.logMessageToFile("ERROR 041: PackagDialog: showPackagDialog " + ex);
      }
  }
 //--------------------------------------------------------------
  public void showPackagDialog(String Item, int numPackagThisItem, String PackagNum)
  {
  try
{
    // Prepares a blank record for the given item and packaging ID; both are set after
    // clearComponents, which empties them.
    this.numPackagThisItem = numPackagThisItem;
    getInputItems();
    clearComponents();
    sItemNo = Item;
    sPackagID = PackagNum;
    txtItemNo.setText(Item);
    txtPackagID.setText(sPackagID);
    show(true);
  } catch  (Exception ex)
    {
   ProdMaint.logMessageToFile("ERROR 042: PackagDialog: showPackagDialog " + ex);
   }
  }
  //--------------------------------------------------------------
   public void clearComponents()
   {try   {


      // The working strings are reset along with the components, so no value from the previous
      // record remains in either.
      sItemNo        = "";
      sPackagID      = "";
      sDesc          = "";
      sPackagType    = "";
      sWeight        = "";
      sMaterial      = "";
      sNumPackagingPerSU = "";
      sNumItemsThisPack = "";
      sNumItemsPerSU    = "";
      sWeightPerItem    = "";
      sWeightPerSU      = "";
      sFate             = "";
      sUpdatedBy        = "";
      sDate             = "";
      sComments         = "";

     sInputItem        = "";



      txtItemNo.setText("");
      txtPackagID.setText("");
      txtDesc.setText("");
      // Index 0 of each list is the empty string, giving a blank selection.
      packagTypeCombo.select(0);
      materialCombo.select(0);
      txtWeight.setText("");
      txtNumPackagingPerSU.setText("");
      txtNumItemsThisPack.setText("");
      txtNumItemsPerSU.setText("");
      txtWeightPerItem.setText("");
      txtWeightPerSU.setText("");
      fateCombo.select(0);

      txtUpdatedBy.setText("");
      txtDate.setText("");
      txtAreaComments.setText("");
     } catch  (Exception ex)
    {
   ProdMaint.logMessageToFile("ERROR 043: PackagDialog: clearComponents " + ex);
   }
   }
 //--------------------------------------------------------------
   private void populateComponents( Vector thisPackag)
   {        try   {
        // The vector must hold 15 strings in this fixed order. A shorter vector or a non-String
        // element throws before any component is set, so the dialog opens blank.
        sItemNo           =(String) thisPackag.elementAt(0);
        sPackagID         =(String) thisPackag.elementAt(1);
        sDesc             =(String) thisPackag.elementAt(2);
        sPackagType       =(String) thisPackag.elementAt(3);
        sMaterial         =(String) thisPackag.elementAt(4);
        sWeight           =(String) thisPackag.elementAt(5);
        sNumPackagingPerSU=(String) thisPackag.elementAt(6);
        sNumItemsThisPack =(String) thisPackag.elementAt(7);
        sNumItemsPerSU    =(String) thisPackag.elementAt(8);
        sWeightPerItem    =(String) thisPackag.elementAt(9);
        sWeightPerSU      =(String) thisPackag.elementAt(10);
        sFate             =(String) thisPackag.elementAt(11);
        sUpdatedBy        =(String) thisPackag.elementAt(12);
        sDate             =(String) thisPackag.elementAt(13);
        sComments         =(String) thisPackag.elementAt(14);

       txtItemNo.setText(sItemNo);
       txtPackagID.setText(sPackagID);
       txtDesc.setText(sDesc);
        // If getArrayIndex returns a position outside the list, Choice.select throws, and the
        // catch skips every later field.
        int ind = utilityObject. getArrayIndex( packagTypeDD,sPackagType);
       packagTypeCombo.select(ind);

         ind = utilityObject. getArrayIndex( materialDD,sMaterial);
        materialCombo.select( ind);
        txtWeight.setText(sWeight);
        txtNumPackagingPerSU.setText(sNumPackagingPerSU);
        txtNumItemsThisPack.setText(sNumItemsThisPack);
        txtNumItemsPerSU.setText(sNumItemsPerSU);
        txtWeightPerItem.setText(sWeightPerItem);
        txtWeightPerSU.setText(sWeightPerSU);
          ind = utilityObject. getArrayIndex( fateDD,sFate);
        fateCombo.select( ind);

        txtUpdatedBy.setText(sUpdatedBy);
        txtDate.setText(sDate);
        txtAreaComments.setText(sComments);     } catch  (Exception ex)
    {
   ProdMaint.logMessageToFile("ERROR 044: PackagDialog: populateComponents " + ex);
   }
   }

  //--------------------------------------------------------------
  // doubles single quotes so the value can sit inside an SQL string literal
   private static String sqlText(String value)
   {
       // null stays null, and the concatenation in saveAction then writes the four letters null
       // inside the quotes. Example: O'Brien becomes O''Brien.
       return value == null ? null : value.replace("'", "''");
   }

  //--------------------------------------------------------------
   private boolean saveAction()
   {
       try   {
       String sql;
       // Every component is read back first, so validEntry and the SQL see what is on screen now,
       // not what populateComponents loaded.
       sItemNo           =txtItemNo.getText();
       sPackagID         =txtPackagID.getText();
       sDesc             =txtDesc.getText();
       sPackagType       =packagTypeCombo.getSelectedItem();
       sMaterial         =materialCombo.getSelectedItem();
       sWeight           =txtWeight.getText();
       sNumPackagingPerSU=txtNumPackagingPerSU.getText();
       sNumItemsThisPack =txtNumItemsThisPack.getText();
       sNumItemsPerSU    =txtNumItemsPerSU.getText();
       sWeightPerItem    =txtWeightPerItem.getText();
       sWeightPerSU      =txtWeightPerSU.getText();
       sFate             =fateCombo.getSelectedItem();
       sUpdatedBy        =txtUpdatedBy.getText();
       sDate             =txtDate.getText();
       sComments         =txtAreaComments.getText();



       //valid entrie, save

       if (!validEntry())
        {
         // The dialog stays open with the input intact; errorString holds the reason set by
         // validEntry.
         messageBox = new MessageBox(parentFrame, "Invalid Entry", errorString, false);
         messageBox.setLocationAndShow(200,300);
         return false;
        }

       // insert the new packaging
        sql ="";
      if (newMode)
       {
         // This column order differs from the vector order in populateComponents (weight comes
         // before material here), so VALUES must follow this list, not the vector.
         sql  = "INSERT INTO Packag ";
         sql+=  "    (item_no,\t\t   packagID,\t\t   descr,\t\t\t packagType,\t\t";
         sql+=  "   weight,\t\t\t   material,\t\t\tnumPackagingPerSU,\t\t\t   numItemsThisPack, ";
         sql+=  "       numItemsPerSU,\t\t\tweight_per_Item,\t      weight_per_SU,\t\t ";
         sql+=  "fate,\t\t\t   UpdatedBy,\t\t\t theDate,\t\t\t comments)";


        // Every value, numeric ones included, is sent as a quoted string with its quotes doubled
        // by sqlText.
        sql+= " VALUES('"+sqlText(sItemNo)+"', '"+sqlText(sPackagID)+"', '"+ sqlText(sDesc)+"', '"+ sqlText(sPackagType)+"', '" ;
        sql+= sqlText(sWeight)+ "', '"+sqlText(sMaterial)+"', '"+sqlText(sNumPackagingPerSU)+"', '"+ sqlText(sNumItemsThisPack)+"', '" ;
        sql+= sqlText(sNumItemsPerSU)+"', '"+sqlText(sWeightPerItem)+"', '"+sqlText(sWeightPerSU)+"', '"+sqlText(sFate)+"', '" ;
        sql+= sqlText(sUpdatedBy)+"', '"+sqlText(sDate)+"', '"+sqlText(sComments)+ "')";
        }

       else
       {
         // item_no and packagID are written with the same values the WHERE clause matches, since
         // both fields are read-only here. In effect every other column of the matching row is
         // replaced.
         sql = "UPDATE Packag SET item_no='"+ sqlText(sItemNo)+"',";
         sql+= " packagID='"+ sqlText(sPackagID)+"', ";
         sql+= " descr='"+ sqlText(sDesc)+"', ";
         sql+= " packagType='"+ sqlText(sPackagType)+"', ";
         sql+= " material='"+ sqlText(sMaterial)+"', ";
         sql+= " weight='"+ sqlText(sWeight)+"', ";
         sql+= " numPackagingPerSU='"+ sqlText(sNumPackagingPerSU)+"', ";
         sql+= " numItemsPerSU='"+ sqlText(sNumItemsPerSU)+"', ";
         sql+= " numItemsThisPack='"+ sqlText(sNumItemsThisPack)+"', ";
         sql+= " weight_per_Item='"+ sqlText(sWeightPerItem)+"', ";
         sql+= " weight_per_SU='"+ sqlText(sWeightPerSU)+"', ";
         sql+= " fate='"+ sqlText(sFate)+"', ";
         sql+= " UpdatedBy='"+ sqlText(sUpdatedBy)+"', ";
         sql+= " theDate='"+ sqlText(sDate)+"',";
         sql+= " comments='"+ sqlText(sComments)+"'";

         sql+= " where Item_no='"+ sqlText(sItemNo)+"'";
         sql+= " AND PackagID='"+ sqlText(sPackagID)+"'";
       }
       // Prints the full statement to standard output before running it.
       System.out.println ("\n"+ sql + "\n");
        // rebuildPackagTable runs only after doPackagNonSelect returns. An exception from either
        // is caught below and returns false, which keeps the dialog open.
        parentFrame.doPackagNonSelect(sql);
        parentFrame.rebuildPackagTable();
        return true;
   } catch  (Exception ex)
    {
        ProdMaint.logMessageToFile("ERROR 045: PackagDialog: saveAction " + ex);
        return false;
    }
   }
 //--------------------------------------------------------------
   private boolean validEntry()
   {
       // The checks run in order and stop at the first failure, so only one message is reported at
       // a time.
       boolean ok = true;
       try
      {


       // sMaterial comes from getSelectedItem, so this fails only when the blank first entry is
       // selected.
       if (sMaterial.trim().equals(""))
       {
        errorString = "Please enter a material";
        ok = false;
       }
       else
         if (txtWeightPerItem.getText().trim().equals("") )
         {
          // An empty weight per item means doWeightFocusLost returned early or failed, so this one
          // check covers blank or non-numeric weight, packaging amount and item quantity.
          errorString = "Please enter Weight, Num Packaging per SU  and Number of Items per Item";
          ok = false;
         }
       return ok;
   } catch  (Exception ex)
    {
         ProdMaint.logMessageToFile("ERROR 046: PackagDialog: validEntry " + ex);
        return false;
    }
   }

   /**
   * Recalculates items per SU, weight per item and weight per SU
   * once weight, packaging amount and item quantity are all numeric.
   */
   final void doWeightFocusLost()
   {
      try {
         // Runs whenever any input field loses focus. The derived fields are emptied first, so
         // blank or non-numeric input returns early and leaves them empty.
         txtNumItemsPerSU.setText("");
         txtWeightPerItem.setText("");
         txtWeightPerSU.setText("");
         sWeight    = txtWeight.getText().trim();
         sNumPackagingPerSU = txtNumPackagingPerSU.getText().trim();
          sNumItemsThisPack = txtNumItemsThisPack.getText().trim();
       if (    sWeight .equals("")
            || sNumPackagingPerSU .equals("")
            || sNumItemsThisPack.equals(""))
        return;

        // IsNumeric is checked before parsing. If it accepts text that Double.parseDouble rejects,
        // the exception is logged and the derived fields stay empty, because they were cleared
        // above.
        if (  !(utilityObject.IsNumeric(sWeight))
           || !(utilityObject.IsNumeric(sNumPackagingPerSU))
           || !(utilityObject.IsNumeric(sNumItemsThisPack)) )
        return;

        // Parsed as double, so fractional quantities are accepted.
        double weight = Double.parseDouble(sWeight);
        double numPackagingPerSU = Double.parseDouble(sNumPackagingPerSU);
        double numItemsThisPack = Double.parseDouble(sNumItemsThisPack);
        // Example: weight 0.5, packaging amount 4 and quantity 10 give 4 × 10 = 40.0 items per SU,
        // then formatted to 3 places by toPlacesOfDecimals.
        String s = Double.toString(numPackagingPerSU * numItemsThisPack);
         s =   utilityObject.toPlacesOfDecimals(s, 3);
        txtNumItemsPerSU.setText(s);

         // With the same inputs, 0.5 / 10 = 0.05 kg per item. A quantity of 0 gives Infinity or
         // NaN from double division rather than an exception.
         s = Double.toString(weight/numItemsThisPack);
          s =   utilityObject.toPlacesOfDecimals(s, 7);
         txtWeightPerItem.setText( s);

         // Multiplies packaging weight by packaging amount, 4 × 0.5 = 2.0, without using the item
         // quantity.
         s = Double.toString(numPackagingPerSU * weight);
          s =   utilityObject.toPlacesOfDecimals(s, 7);
         txtWeightPerSU.setText(s);
  } catch  (Exception ex)
    {
        ProdMaint.logMessageToFile("ERROR 047: PackagDialog: doWeightFocusLost " + ex);
        return ;
    }
   }
  //--------------------------------------------------------------
   private void getInputItems()
   {
   }
    void setCurrentItemIsAnInputItem(boolean b){   currentItemIsAnInputItem = b;  }
 //--------------------------------------------------------------


}
