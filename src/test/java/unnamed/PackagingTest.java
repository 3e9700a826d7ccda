/*
 * Exercises the packaging dialog on a fresh database holding one Input item, A100, and one Output
 * item, B200. Selecting a row in the items table chooses the item whose packaging is listed and
 * edited. New Packaging and Edit Packaging open the shared packagDialog, which is read through
 * private fields. Derived weights are recomputed when focus leaves a weight field, so typeAndLeave
 * calls the focus listeners after setting the text. Saves wait for the dialog to close, except
 * where a refusal or a failed statement must keep it open.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Gui.*;

import java.awt.Choice;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import packages.components.dialogs.MessageBox;

/** The packaging of an item, through the main window's buttons and PackagDialog. */
class PackagingTest
{
    ProdMaint frame;
    PackagDialog dialog;
    JTable packagTable;

    @BeforeEach
    void open() throws Exception
    {
        frame = start();
        run(() -> frame.setVisible(true));
        dialog = field(frame, "packagDialog");
        packagTable = field(frame, "packagTable");
        run(() -> {
            frame.doNonSelect("INSERT INTO Items (Item_no, descr, ptype, country) VALUES ('A100', 'Glass bottle', 'Input', 'IE')");
            frame.doNonSelect("INSERT INTO Items (Item_no, descr, ptype, exported) VALUES ('B200', 'Soft drink', 'Output', 'Both')");
            // The rows are inserted straight into the database, so the items table is rebuilt
            // before a test selects them.
            frame.rebuildItemsTable();
        });
    }

    @AfterEach
    void close() throws Exception
    {
        run(frame::dispose);
    }

    void selectItem(int row) throws Exception
    {
        run(() -> frame.ItemsTable.setRowSelectionInterval(row, row));
    }

    JTextField text(String name) throws Exception
    {
        return field(dialog, name);
    }

    /** Types into a weight field and leaves it, as the user tabbing on would. */
    void typeAndLeave(String name, String value) throws Exception
    {
        JTextField f = text(name);
        run(() -> {
            f.setText(value);
            // A real focus change would need the window to own focus, so each registered listener
            // is handed a FOCUS_LOST event instead.
            for (FocusListener l : f.getFocusListeners())
                l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
        });
    }

    void choose(String combo, String value) throws Exception
    {
        Choice c = field(dialog, combo);
        // Choice.select fires no item event; only the chosen value changes.
        run(() -> c.select(value));
    }

    void openNew() throws Exception
    {
        clickLater(button(frame.getContentPane(), "New Packaging"));
        waitFor(dialog::isVisible);
    }

    void save() throws Exception
    {
        clickLater(button(dialog.getContentPane(), "Save"));
        waitFor(() -> !dialog.isVisible());
    }

    void addGlass() throws Exception
    {
        // Adds to the selected item one Glass packaging, Recycled (RPS): 0.5 per pack, 4 packs per
        // SU and 10 items per pack.
        openNew();
        typeAndLeave("txtWeight", "0.5");
        typeAndLeave("txtNumPackagingPerSU", "4");
        typeAndLeave("txtNumItemsThisPack", "10");
        choose("materialCombo", "Glass");
        choose("fateCombo", "Recycled (RPS)");
        save();
    }

    @Test
    void newPackagingWorksOutTheWeightsAndInserts() throws Exception
    {
        selectItem(0);
        openNew();
        // A100 is an Input item, and the first packaging ID for an item is 1.
        assertTrue(dialog.newMode);
        assertTrue(dialog.currentItemIsAnInputItem);
        assertEquals("A100", text("txtItemNo").getText());
        assertEquals("1", text("txtPackagID").getText());
        typeAndLeave("txtWeight", "0.5");
        typeAndLeave("txtNumPackagingPerSU", "4");
        // With only weight and packs per SU known, weight per SU stays blank until items per pack
        // is entered.
        assertEquals("", text("txtWeightPerSU").getText());
        typeAndLeave("txtNumItemsThisPack", "10");
        // With all three known: items per SU 4 × 10 = 40.0, weight per item 0.5 / 10 = 0.05, and
        // weight per SU 0.5 × 4 = 2.0.
        assertEquals("40.0", text("txtNumItemsPerSU").getText());
        assertEquals("0.05", text("txtWeightPerItem").getText());
        assertEquals("2.0", text("txtWeightPerSU").getText());
        choose("materialCombo", "Glass");
        choose("fateCombo", "Recycled (RPS)");
        save();

        assertEquals(1, packagTable.getRowCount());
        // As read here, packaging column 4 is the material, 10 the weight per SU and 11 the fate.
        assertEquals("Glass", packagTable.getValueAt(0, 4));
        assertEquals("2.0", packagTable.getValueAt(0, 10));
        assertEquals("Recycled (RPS)", packagTable.getValueAt(0, 11));

        openNew();
        // The next packaging ID for the same item is one more than the last, 2.
        assertEquals("2", text("txtPackagID").getText());
        clickLater(button(dialog.getContentPane(), "Cancel"));
        waitFor(() -> !dialog.isVisible());
    }

    @Test
    void editUpdatesOnlyThatRowAndSelectionShowsTheItemsPackaging() throws Exception
    {
        selectItem(0);
        addGlass();
        addGlass();
        // With two identical rows, only the selected first row should take the new fate.
        run(() -> packagTable.setRowSelectionInterval(0, 0));
        clickLater(button(frame.getContentPane(), "Edit Packaging"));
        waitFor(dialog::isVisible);
        assertFalse(dialog.newMode);
        assertEquals("0.5", text("txtWeight").getText());
        choose("fateCombo", "Reuse");
        save();
        assertEquals("Reuse", packagTable.getValueAt(0, 11));
        assertEquals("Recycled (RPS)", packagTable.getValueAt(1, 11));

        selectItem(1);
        // Selecting B200 lists only its packaging, of which there is none, and its first new
        // packaging starts again at ID 1.
        assertEquals(0, packagTable.getRowCount());
        openNew();
        assertFalse(dialog.currentItemIsAnInputItem);
        assertEquals("B200", text("txtItemNo").getText());
        assertEquals("1", text("txtPackagID").getText());
        clickLater(button(dialog.getContentPane(), "Cancel"));
        waitFor(() -> !dialog.isVisible());
    }

    @Test
    void missingMaterialOrWeightsAreRefused() throws Exception
    {
        selectItem(0);
        openNew();
        // An empty form is refused first for the material, and then for the weight once a material
        // is chosen.
        clickLater(button(dialog.getContentPane(), "Save"));
        MessageBox box = messageBox();
        assertEquals("Please enter a material", Gui.text(box.getContentPane()));
        run(() -> button(box.getContentPane(), "OK").doClick());

        choose("materialCombo", "Glass");
        clickLater(button(dialog.getContentPane(), "Save"));
        MessageBox box2 = messageBox();
        assertTrue(Gui.text(box2.getContentPane()).startsWith("Please enter Weight"));
        run(() -> button(box2.getContentPane(), "OK").doClick());
        assertTrue(dialog.isVisible());
        clickLater(button(dialog.getContentPane(), "Cancel"));
        waitFor(() -> !dialog.isVisible());
        assertEquals(0, packagTable.getRowCount());
    }

    @Test
    void aFailedStatementKeepsTheDialogOpen() throws Exception
    {
        selectItem(0);
        addGlass();
        run(() -> packagTable.setRowSelectionInterval(0, 0));
        clickLater(button(frame.getContentPane(), "Edit Packaging"));
        waitFor(dialog::isVisible);
        // saving the loaded row as a new one repeats its key
        dialog.newMode = true;
        Path errors = Path.of("files", "logs", "error.log");
        int before = read(errors).length();
        clickLater(button(dialog.getContentPane(), "Save"));
        waitFor(() -> read(errors).substring(before).contains("ERROR 045"));
        assertTrue(dialog.isVisible());
        assertEquals(1, packagTable.getRowCount());
        clickLater(button(dialog.getContentPane(), "Cancel"));
        waitFor(() -> !dialog.isVisible());
    }
}
