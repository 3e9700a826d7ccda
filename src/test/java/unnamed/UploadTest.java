/*
 * Tests the Upload flow of a ProdMaint frame end to end: a three-row .xls workbook is written with
 * jxl, then the Upload button, the dialog's OK button and a file chooser in a separate visible
 * dialog are driven in that order. A good workbook must fill the frame's Uploaddata list with
 * item~count strings, enable the reports button and show a completion message. A plain-text file
 * must leave the dialog open and the reports button disabled, and add ERROR 091 to the error log.
 * The static TempImportFile is also called directly on its fixed path.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Gui.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import packages.utilities.utilities;

/** Uploading a quantities workbook through the Upload dialog's file chooser. */
class UploadTest
{
    /**
     * A fresh frame is started before each test and disposed after it.
     */
    ProdMaint frame;
    UploadDialog dialog;

    @BeforeEach
    void open() throws Exception
    {
        frame = start();
        run(() -> frame.setVisible(true));
        // Taken from the frame's uploadDialog field, so the tests watch the same dialog object
        // that the Upload button shows.
        dialog = field(frame, "uploadDialog");
    }

    @AfterEach
    void close() throws Exception
    {
        run(frame::dispose);
    }

    /** Writes the rows A100 | 1000, B200 | 400, B200 | 150 to an .xls workbook. */
    static File quantities(File file) throws Exception
    {
        WritableWorkbook w = Workbook.createWorkbook(file);
        WritableSheet sheet = w.createSheet("Quantities", 0);
        String[] items = {"A100", "B200", "B200"};
        int[] counts = {1000, 400, 150};
        // B200 is written twice, and the tests expect both rows in their written order, so
        // duplicate items are not merged.
        for (int r = 0; r < 3; r++)
        {
            sheet.addCell(new Label(0, r, items[r]));
            sheet.addCell(new Number(1, r, counts[r]));
        }
        // The workbook has no content on disk until write; close then releases the file.
        w.write();
        w.close();
        return file;
    }

    static JFileChooser chooser(Container root)
    {
        // Depth-first search through nested containers, returning the first JFileChooser found, or
        // null when there is none.
        for (Component c : root.getComponents())
        {
            if (c instanceof JFileChooser) return (JFileChooser) c;
            if (c instanceof Container && chooser((Container) c) != null) return chooser((Container) c);
        }
        return null;
    }

    /** Opens the Upload dialog, presses OK and picks the file in the chooser. */
    void upload(File file) throws Exception
    {
        clickLater(button(frame.getContentPane(), "Upload"));
        waitFor(dialog::isVisible);
        clickLater(button(dialog.getContentPane(), "OK"));
        AtomicReference<JFileChooser> chooser = new AtomicReference<>();
        // Each poll scans all open windows, skips the Upload dialog itself and keeps a visible
        // JDialog whose content holds a chooser.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w != dialog && w.isVisible() && chooser(((JDialog) w).getContentPane()) != null)
                    chooser.set(chooser(((JDialog) w).getContentPane()));
            return chooser.get() != null;
        });
        run(() -> {
            // Selecting the file and then approving it acts like the user picking it and pressing
            // the approve button.
            chooser.get().setSelectedFile(file);
            chooser.get().approveSelection();
        });
    }

    static List<List<String>> pairs(ProdMaint frame)
    {
        // Each Uploaddata entry is split at its tilde; the expected result turns "A100~1000" into
        // the pair ["A100", "1000.0"].
        return Arrays.stream(new utilities().MakeNameValuePairFromTildaString(frame.Uploaddata)).map(Arrays::asList).toList();
    }

    @Test
    void aChosenWorkbookFillsUploaddataAndEnablesReports() throws Exception
    {
        upload(quantities(new File("target", "quantities.xls").getAbsoluteFile()));
        waitFor(() -> !dialog.isVisible());
        assertEquals(List.of("A100~1000", "B200~400", "B200~150"), frame.Uploaddata);
        assertEquals(List.of(List.of("A100", "1000.0"), List.of("B200", "400.0"), List.of("B200", "150.0")), pairs(frame));
        assertTrue(frame.rptsButton.isEnabled());
        assertTrue(text(frame.getContentPane()).contains("Upload Complete"));
    }

    @Test
    void aFileThatIsNotAWorkbookIsLoggedAndChangesNothing() throws Exception
    {
        Path notAWorkbook = Path.of("target", "notes.xls");
        Files.writeString(notAWorkbook, "just text");
        Path errors = Path.of("files", "logs", "error.log");
        // The log's current length is recorded so that only text appended during this upload is
        // searched for the error code.
        int before = read(errors).length();
        upload(notAWorkbook.toFile().getAbsoluteFile());
        waitFor(() -> read(errors).substring(before).contains("ERROR 091"));
        assertTrue(dialog.isVisible());
        assertFalse(frame.rptsButton.isEnabled());
        // The dialog stays open after the failed read, so it is cancelled to leave the frame ready
        // for close.
        run(() -> button(dialog.getContentPane(), "Cancel").doClick());
    }

    @Test
    void tempImportFileReadsItsFixedPath() throws Exception
    {
        // the fixed Windows path is, on this system, one file name in the working directory
        File fixed = new File("C:\\PackPro\\files\\import\\zDrinks.xls");
        try
        {
            quantities(fixed);
            // Bypasses the dialog and chooser and reads the workbook at the path the method has
            // built in.
            run(() -> UploadDialog.TempImportFile(frame));
            assertEquals(List.of("A100~1000", "B200~400", "B200~150"), frame.Uploaddata);
            assertTrue(frame.rptsButton.isEnabled());
            assertTrue(text(frame.getContentPane()).contains("Upload Done"));
        }
        finally
        {
            // Runs in finally so the workbook is removed even when an assertion fails.
            fixed.delete();
        }
    }
}
