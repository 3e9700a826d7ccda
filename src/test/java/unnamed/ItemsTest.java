/*
 * Drives the main window and its items dialog through button clicks on a fresh database per test.
 * open builds and shows a new window and takes the shared itemsDialog from a private field, and
 * close disposes the window. Buttons are clicked with clickLater because the dialog is modal, and
 * the test then waits for its visibility to change. Fields are set on the event thread. AWT
 * Choice.select fires no item event, so for the In/Out choice the dialog's listener is called by
 * hand.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Gui.*;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import packages.components.dialogs.MessageBox;

/** The main window and the items jobs, clicked through as a user would. */
class ItemsTest
{
    ProdMaint frame;
    ItemsDialog dialog;

    @BeforeEach
    void open() throws Exception
    {
        frame = start();
        run(() -> frame.setVisible(true));
        // The same dialog object serves New Item, Edit Item and Search, so its visibility marks a
        // job starting or ending.
        dialog = field(frame, "itemsDialog");
    }

    @AfterEach
    void close() throws Exception
    {
        run(frame::dispose);
    }

    void openDialog(String button) throws Exception
    {
        clickLater(button(frame.getContentPane(), button));
        // Waiting here ensures the modal dialog is up before any field is typed into.
        waitFor(dialog::isVisible);
    }

    void type(String field, String text) throws Exception
    {
        JTextField f = field(dialog, field);
        run(() -> f.setText(text));
    }

    void choose(String combo, String value) throws Exception
    {
        Choice c = field(dialog, combo);
        run(() -> {
            c.select(value);
            // the dialog listens to the In/Out choice only
            if (combo.equals("typeCombo"))
                dialog.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, value, ItemEvent.SELECTED));
        });
    }

    void press(String button) throws Exception
    {
        clickLater(button(dialog.getContentPane(), button));
    }

    /**
     * Runs the whole New Item flow and returns once Save has closed the dialog; a refused save
     * leaves it open, and waitFor then fails after its timeout.
     */
    void addItem(String item, String desc, String type, String suppl, String country, String exported) throws Exception
    {
        openDialog("New Item");
        type("txtItemNo", item);
        type("txtDesc", desc);
        choose("typeCombo", type);
        type("txtSuppl", suppl);
        type("txtCountry", country);
        choose("exportedCombo", exported);
        press("Save");
        waitFor(() -> !dialog.isVisible());
    }

    String cell(int row, int col)
    {
        // As the assertions below read them, column 0 is the item ID, 1 the description, 3 the
        // supplier and 5 the exported value.
        return (String) frame.ItemsTable.getValueAt(row, col);
    }

    @Test
    void startShowsTheTablesButtonsAndStatus() throws Exception
    {
        // The items table has 10 columns, the packaging table 15, and the reports button starts
        // disabled.
        assertEquals(10, frame.ItemsTable.getColumnCount());
        assertEquals("Item ID", frame.ItemsTable.getColumnName(0));
        assertEquals(15, ((JTable) field(frame, "packagTable")).getColumnCount());
        assertFalse(frame.rptsButton.isEnabled());
        run(() -> frame.setStatusLabel("Working"));
        assertTrue(text(frame.getContentPane()).contains("Working"));
    }

    @Test
    void theDialogsAreBuiltWithoutALogoFile() throws Exception
    {
        // The logo image is moved under target and restored in finally. The packaging, upload and
        // reports dialogs must still build with a Cancel button and a usable width while it is
        // absent.
        Path logo = Path.of("softonomy.gif"), aside = Path.of("target", "softonomy.gif");
        Files.move(logo, aside, StandardCopyOption.REPLACE_EXISTING);
        try
        {
            ProdMaint bare = start();
            for (String name : List.of("packagDialog", "uploadDialog", "reportsDialog"))
            {
                JDialog d = field(bare, name);
                assertNotNull(button(d.getContentPane(), "Cancel"), name);
                assertTrue(d.getWidth() > 100, name);
            }
            run(bare::dispose);
        }
        finally
        {
            Files.move(aside, logo, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    void addEditAndRestart() throws Exception
    {
        // An Input item keeps supplier and country, and an Output item keeps only its exported
        // value. So row 0 has a supplier in column 3, and row 1 has Both in column 5.
        addItem("A100", "Glass bottle", "Input", "Ardagh", "IE", "");
        addItem("B200", "Soft drink", "Output", "", "", "Both");
        assertEquals(2, frame.ItemsTable.getRowCount());
        assertEquals("Ardagh", cell(0, 3));
        assertEquals("Both", cell(1, 5));

        // the edited row is found by its original ID, so the ID itself can change
        run(() -> frame.ItemsTable.setRowSelectionInterval(0, 0));
        openDialog("Edit Item");
        assertEquals("Glass bottle", ((JTextField) field(dialog, "txtDesc")).getText());
        type("txtDesc", "Green glass bottle");
        type("txtItemNo", "A101");
        press("Save");
        waitFor(() -> !dialog.isVisible());
        assertEquals(2, frame.ItemsTable.getRowCount());
        assertEquals("A101", cell(0, 0));
        assertEquals("Green glass bottle", cell(0, 1));

        run(frame::dispose);
        // The new window is built without start, so it reads the same database; two rows after
        // dispose show the edit was stored, not only shown.
        frame = onEdt(ProdMaint::new);
        assertEquals(2, frame.ItemsTable.getRowCount());
    }

    @Test
    void searchFiltersAndBlankSelectsAllKeepingColumnWidths() throws Exception
    {
        run(() -> {
            // Rows go straight into the database, so the table shows them only once a search
            // refills it.
            frame.doNonSelect("INSERT INTO Items (Item_no, descr) VALUES ('A100', 'Glass bottle')");
            frame.doNonSelect("INSERT INTO Items (Item_no, descr) VALUES ('B200', 'Soft drink')");
        });
        openDialog("Search");
        // Matching the description on "bottle" leaves only A100.
        type("txtDesc", "bottle");
        press("Search");
        waitFor(() -> !dialog.isVisible());
        assertEquals(1, frame.ItemsTable.getRowCount());
        assertEquals("A100", cell(0, 0));

        // Column 1 is widened and laid out before an empty search, which selects all rows; the
        // width must still be 230 after the table is refilled.
        run(() -> frame.ItemsTable.getColumnModel().getColumn(1).setPreferredWidth(230));
        run(frame.ItemsTable::doLayout);
        openDialog("Search");
        press("Search");
        waitFor(() -> !dialog.isVisible());
        assertEquals(2, frame.ItemsTable.getRowCount());
        run(frame.ItemsTable::doLayout);
        assertEquals(230, frame.ItemsTable.getColumnModel().getColumn(1).getWidth());
    }

    @Test
    void emptyItemOrDescriptionIsRefusedAndTheDialogStaysOpen() throws Exception
    {
        // The item number is checked first, so with only a description the message asks for an
        // Item. With an item but a blank description, it asks for a Description. After OK the
        // dialog stays open each time.
        openDialog("New Item");
        type("txtDesc", "No item");
        press("Save");
        MessageBox box = messageBox();
        assertEquals("Invalid Entry", box.getTitle());
        assertEquals("Please enter an Item", text(box.getContentPane()));
        run(() -> button(box.getContentPane(), "OK").doClick());
        assertTrue(dialog.isVisible());

        type("txtItemNo", "C300");
        type("txtDesc", "");
        press("Save");
        MessageBox box2 = messageBox();
        assertEquals("Please enter a Description", text(box2.getContentPane()));
        run(() -> button(box2.getContentPane(), "OK").doClick());
        assertTrue(dialog.isVisible());
        press("Cancel");
        waitFor(() -> !dialog.isVisible());
        assertEquals(0, frame.ItemsTable.getRowCount());
    }

    @Test
    void inOutChoiceEnablesSupplierAndCountryOrExported() throws Exception
    {
        openDialog("New Item");
        JTextField suppl = field(dialog, "txtSuppl");
        JTextField country = field(dialog, "txtCountry");
        Choice exported = field(dialog, "exportedCombo");
        // A supplier is typed first to show that switching to Output clears it as well as
        // disabling it.
        type("txtSuppl", "Ardagh");
        choose("typeCombo", "Output");
        assertFalse(suppl.isEnabled());
        assertFalse(country.isEnabled());
        assertEquals("", suppl.getText());
        assertTrue(exported.isEnabled());
        choose("typeCombo", "Input");
        assertTrue(suppl.isEnabled());
        assertTrue(country.isEnabled());
        assertFalse(exported.isEnabled());
        press("Cancel");
        waitFor(() -> !dialog.isVisible());
    }

    @Test
    void aboutOpensAndCloses() throws Exception
    {
        clickLater(button(frame.getContentPane(), "About"));
        HelpAbout about = visible(HelpAbout.class);
        run(() -> button(about.getContentPane(), "OK").doClick());
        assertFalse(about.isVisible());
    }

    @Test
    void logsAppendTimestampedLinesAndAFailedStatementIsLogged() throws Exception
    {
        Path errors = Path.of("files", "logs", "error.log");
        Path audit = Path.of("files", "logs", "audit.log");
        // The log files are only appended to and outlive each test, so every check reads just the
        // text after the length taken beforehand.
        int errorsBefore = read(errors).length();
        int auditBefore = read(audit).length();

        ProdMaint.logMessageToAuditFile("audit line");
        // Each audit entry is a date and time to the second, a space, the message and a line
        // ending.
        assertTrue(read(audit).substring(auditBefore).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d audit line\\R"));

        addItem("A100", "Glass bottle", "Input", "Ardagh", "IE", "");
        // A second A100 is refused by the database: the logged error text names A100, and the
        // table keeps one row.
        addItem("A100", "Duplicate", "Input", "", "", "");
        String logged = read(errors).substring(errorsBefore);
        assertTrue(logged.contains("A100"), logged);
        assertEquals(1, frame.ItemsTable.getRowCount());
    }
}
