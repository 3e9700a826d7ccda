/*
 * The main window lists every item through one JDBCAdapter and the packaging rows of the selected
 * item through a second, and a selection listener on the items table re-runs the packaging query
 * each time the selection settles. Buttons and double-clicks open the dialogs, which receive this
 * window and can call back into its public methods to run SQL, rebuild either table or set the
 * status line. getItemsTableWidths is called before the items dialog opens, and
 * setItemsTableWidths puts those widths back after a rebuild has reset the columns. Both logs
 * share one static FileHandler, and a static flag keeps a failing write from logging itself again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import packages.components.button.SoftJButton;
import packages.components.table.JDBCAdapter;
import packages.data.DBI;
import packages.utilities.FileHandler;
import packages.utilities.utilities;

/**
 * The main window: the items table, the packaging table of the selected item, the buttons that
 * open the dialogs and a status label. It also keeps the error and audit logs.
 */
public class ProdMaint extends JFrame
{
    /** ODBC data source name of the program's database. */
    public static final String DSN = "ProdMaint";
    /**
     * A relative path that ends in a separator, the same directory form the FileHandler tests
     * pass.
     */
    private static final String LOG_DIR = "files" + File.separator + "logs" + File.separator;

    // The same ten columns, in the same order and with the same aliases, as ItemsDialog's search.
    private static final String ITEMS_SQL = "SELECT item_no as \"Item ID\",descr as Description, ptype as \"In/Out\", Supplier, Country, Exported, Product, UpdatedBy "
        + "as \"Updated By\", theDate as \"Date\", Comments FROM Items";
    // The fifteen columns in the order PackagDialog.populateComponents reads them.
    private static final String PACKAG_SQL = "SELECT item_no, packagID, descr, packagType, material, weight, numPackagingPerSU, numItemsThisPack, "
        + "numItemsPerSU, weight_per_Item, weight_per_SU, fate, UpdatedBy, theDate, comments FROM Packag WHERE item_no = ?";

    /**
     * Static, so logging works before any window exists and all instances write through the same
     * handler.
     */
    private static final FileHandler fileHandler = new FileHandler();
    /**
     * Read and set only inside the synchronized log method; true while a write is in progress.
     */
    private static boolean logging;

    public JTable ItemsTable;
    /**
     * Read by doReport, which turns it into name/value rows and also hands the Vector itself to
     * ReportBuilder.
     */
    public Vector Uploaddata = new Vector();
    /**
     * Disabled at construction; nothing in this class enables it.
     */
    public SoftJButton rptsButton;

    private DBI dbi;
    /**
     * Each adapter has its own connection and row store, so re-querying the packaging table leaves
     * the item rows untouched.
     */
    private JDBCAdapter itemsModel;
    private JDBCAdapter packagModel;
    private JTable packagTable;
    private JLabel statusLabel = new JLabel(" Ready");
    /**
     * Null until getItemsTableWidths first runs; setItemsTableWidths checks for that.
     */
    private int[] itemsTableWidths;

    private ItemsDialog itemsDialog;
    private PackagDialog packagDialog;
    private UploadDialog uploadDialog;
    private ReportsDialog reportsDialog;
    private utilities utilityObject = new utilities();

    public ProdMaint()
    {
        super("Product Maintenance");
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        // DBI loads the ODBC driver that the table models connect through.
        dbi = new DBI("", "", DSN);
        itemsModel = new JDBCAdapter("jdbc:odbc:" + DSN, "", "");
        packagModel = new JDBCAdapter("jdbc:odbc:" + DSN, "", "");

        ItemsTable = new JTable(itemsModel);
        // With auto-resize off, the columns keep their set widths and the scroll pane shows a
        // horizontal scrollbar when they are wider than the view.
        ItemsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        packagTable = new JTable(packagModel);
        packagTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Only the settled selection re-queries, not each step of a drag. A rebuild of the items
        // table clears its selection, which also arrives here with no row selected and empties the
        // packaging table.
        ItemsTable.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) rebuildPackagTable();
        });
        ItemsTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) editItem();
            }
        });
        packagTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) editPackag();
            }
        });

        itemsDialog = new ItemsDialog(this);
        packagDialog = new PackagDialog(this);
        uploadDialog = new UploadDialog(this);
        reportsDialog = new ReportsDialog(this);

        JPanel tablesPanel = new JPanel(new GridLayout(2, 1));
        JScrollPane itemsPane = new JScrollPane(ItemsTable);
        itemsPane.setBorder(BorderFactory.createTitledBorder("Items"));
        tablesPanel.add(itemsPane);
        JScrollPane packagPane = new JScrollPane(packagTable);
        packagPane.setBorder(BorderFactory.createTitledBorder("Packaging of the selected item"));
        tablesPanel.add(packagPane);

        JPanel buttonPanel = new JPanel(new FlowLayout());
        // New Item and Search make the same call: the widths are saved first, then the items
        // dialog opens with no row (null).
        addButton(buttonPanel, "New Item", () -> { getItemsTableWidths(); itemsDialog.showItemsDialog(null); });
        addButton(buttonPanel, "Edit Item", this::editItem);
        addButton(buttonPanel, "Search", () -> { getItemsTableWidths(); itemsDialog.showItemsDialog(null); });
        addButton(buttonPanel, "New Packaging", this::newPackag);
        addButton(buttonPanel, "Edit Packaging", this::editPackag);
        addButton(buttonPanel, "Upload", uploadDialog::showUploadDialog);
        rptsButton = addButton(buttonPanel, "Reports", reportsDialog::showReportsDialog);
        rptsButton.setEnabled(false);
        addButton(buttonPanel, "About", () -> new HelpAbout(this, "About", "softonomy.gif"));
        addButton(buttonPanel, "Exit", () -> System.exit(0));

        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(buttonPanel, BorderLayout.CENTER);
        southPanel.add(statusLabel, BorderLayout.SOUTH);
        getContentPane().add(tablesPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);

        // With no item selected yet, rebuildPackagTable queries item_no = '' and so shows an empty
        // packaging table.
        rebuildItemsTable();
        rebuildPackagTable();
        setSize(1000, 600);
    }

    public static void main(String[] args)
    {
        // The look and feel is set before any component exists; the window itself is built on the
        // event thread.
        new utilities().setLF();
        SwingUtilities.invokeLater(() -> new ProdMaint().setVisible(true));
    }

    /**
     * The button is returned so the caller can keep it, as is done for Reports.
     */
    private SoftJButton addButton(JPanel panel, String text, Runnable action)
    {
        SoftJButton button = new SoftJButton(text);
        button.addActionListener(e -> action.run());
        panel.add(button);
        return button;
    }

    //------------------------------------------------------------------ logs
    public static void logMessageToFile(String message)
    {
        log("error.log", message);
    }

    public static void logMessageToAuditFile(String message)
    {
        log("audit.log", message);
    }

    /**
     * The timestamp is the date as yyyy-mm-dd and the 24-hour time, each followed by a space. If
     * the FileHandler logs a failure while writing, that nested call finds logging true and
     * returns, so its message is not written.
     */
    private static synchronized void log(String fileName, String message)
    {
        // FileHandler logs its own failures here, so a failing write must not call it again.
        if (logging) return;
        logging = true;
        fileHandler.appendToFile(LOG_DIR, fileName, String.format("%1$tF %1$tT ", System.currentTimeMillis()) + message);
        logging = false;
    }

    public void setStatusLabel(String text)
    {
        statusLabel.setText(" " + text);
    }

    //------------------------------------------------------------------ items
    private void editItem()
    {
        // Without a selected row nothing happens. No row sorter is set here, so the view row is
        // used directly as the model row.
        int row = ItemsTable.getSelectedRow();
        if (row < 0) return;
        getItemsTableWidths();
        // The dialog gets the model's own row Vector, with the ten ITEMS_SQL columns in order.
        itemsDialog.showItemsDialog((Vector) itemsModel.rows.elementAt(row));
    }

    public void doNonSelect(String sql)
    {
        // A failure shows DBI's latest error on the status line; a success leaves the status line
        // as it was.
        if (!dbi.ExecuteSQLCommand(sql)) setStatusLabel(dbi.getLatestError());
    }

    public void rebuildItemsTable()
    {
        rebuildItemsTable(ITEMS_SQL);
    }

    public void rebuildItemsTable(String sql)
    {
        // The query takes no parameters and its columns replace the table's columns. The result is
        // ignored, and a failed query leaves the table empty.
        itemsModel.executeQuery(sql);
    }

    /** Keeps the items table's column widths, which a rebuild of the table resets. */
    public void getItemsTableWidths()
    {
        TableColumnModel columns = ItemsTable.getColumnModel();
        // One width per column in view order, taken from the current column model.
        itemsTableWidths = new int[columns.getColumnCount()];
        for (int i = 0; i < itemsTableWidths.length; i++)
        {
            itemsTableWidths[i] = columns.getColumn(i).getWidth();
        }
    }

    public void setItemsTableWidths()
    {
        TableColumnModel columns = ItemsTable.getColumnModel();
        // Stops at the shorter of the saved and current column counts, so a query with fewer
        // columns restores only those; if nothing has been saved yet, nothing changes. Preferred
        // width is what the table shows with auto-resize off.
        for (int i = 0; itemsTableWidths != null && i < itemsTableWidths.length && i < columns.getColumnCount(); i++)
        {
            columns.getColumn(i).setPreferredWidth(itemsTableWidths[i]);
        }
    }

    //------------------------------------------------------------------ packaging
    private void newPackag()
    {
        int row = ItemsTable.getSelectedRow();
        if (row < 0)
        {
            setStatusLabel("Please select an item");
            return;
        }
        // The next packaging ID is one more than the highest packagID (column 1), and at least 1:
        // IDs "1" and "3" give 4, no rows give 1. Each packagID must parse as an int.
        int next = 1;
        for (int i = 0; i < packagModel.getRowCount(); i++)
        {
            next = Math.max(next, Integer.parseInt((String) packagModel.getValueAt(i, 1)) + 1);
        }
        packagDialog.newMode = true;
        // Column 2 is "In/Out" in ITEMS_SQL; only the exact text "Input" counts.
        packagDialog.setCurrentItemIsAnInputItem("Input".equals(itemsModel.getValueAt(row, 2)));
        // Passes the item ID (column 0), how many packaging rows it already has, and the new ID as
        // a String.
        packagDialog.showPackagDialog((String) itemsModel.getValueAt(row, 0), packagModel.getRowCount(), "" + next);
    }

    private void editPackag()
    {
        int row = packagTable.getSelectedRow();
        if (row < 0) return;
        packagDialog.newMode = false;
        packagDialog.setCurrentItemIsAnInputItem("Input".equals(itemsModel.getValueAt(ItemsTable.getSelectedRow(), 2)));
        // The dialog gets the packaging row Vector itself, its fifteen cells in PACKAG_SQL order.
        packagDialog.showPackagDialog((Vector) packagModel.rows.elementAt(row), packagModel.getRowCount());
    }

    /** Runs the packaging dialog's SQL; a failed statement throws, so the dialog stays open. */
    public void doPackagNonSelect(String sql) throws Exception
    {
        dbi.ExecuteSQLCommandTE(sql);
    }

    public void rebuildPackagTable()
    {
        int row = ItemsTable.getSelectedRow();
        // With no selection the parameter is "", which matches no item, so the packaging table is
        // emptied.
        packagModel.executeQuery(PACKAG_SQL, row < 0 ? "" : (String) itemsModel.getValueAt(row, 0));
    }

    //------------------------------------------------------------------ report
    public void doReport()
    {
        String[][] rows = utilityObject.MakeNameValuePairFromTildaString(Uploaddata);
        new ReportBuilder(itemsModel, this, Uploaddata).doNewReport(rows);
    }
}
