/*
 * Builds packaging reports from rows inserted directly into a fresh database and checks the tonnes
 * per material in each report section. The report is written as HTML table rows to tempRpt.xls,
 * which is deleted before each test. report sets the quantity lines in Uploaddata, rebuilds the
 * items table, runs doReport, waits for the closing html tag and parses each row's cells, flagging
 * rows with a blue background. value and blue look up a section heading, and a labelled row under
 * it. Other tests check the logs when the query fails and that Cancel in the reports dialog writes
 * no report.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Gui.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The packaging report: ReportBuilder's sums, written by files/js/newItemsReport.js through wscript. */
class ReportTest
{
    static final Path REPORT = Path.of("files", "rptfiles", "tempRpt.xls");
    // material columns of the report: materialDD's index + 2
    static final int PAPER = 3, GLASS = 4, ALUMINIUM = 5, STEEL = 6, PLASTIC = 7, WOOD = 8;

    ProdMaint frame;

    @BeforeEach
    void open() throws Exception
    {
        Files.deleteIfExists(REPORT);
        frame = start();
    }

    @AfterEach
    void close() throws Exception
    {
        run(frame::dispose);
    }

    void item(String item, String type, String country, String exported) throws Exception
    {
        // Arguments are placed between single quotes in the statement text, so they must not
        // contain a quote themselves.
        run(() -> frame.doNonSelect("INSERT INTO Items (Item_no, descr, ptype, country, exported) VALUES ('"
            + item + "', 'd', '" + type + "', '" + country + "', '" + exported + "')"));
    }

    void packaging(String item, String type, String material, String weightPerSU, String fate, String inputItem) throws Exception
    {
        // Every row gets packagID 1 and description p; the weight is inserted as a quoted string,
        // which lets a test store a non-number.
        run(() -> frame.doNonSelect("INSERT INTO Packag (item_no, packagID, descr, packagType, material, weight_per_SU, fate, inputItem) VALUES ('"
            + item + "', '1', 'p', '" + type + "', '" + material + "', '" + weightPerSU + "', '" + fate + "', '" + inputItem + "')"));
    }

    /** Runs the report on the quantity lines and returns the written rows, a blue row's cells led by "BLUE". */
    List<List<String>> report(String... quantities) throws Exception
    {
        // Each quantity line is item~quantity; the table is rebuilt after Uploaddata is set, and
        // before the report runs.
        frame.Uploaddata = new Vector<>(List.of(quantities));
        run(frame::rebuildItemsTable);
        run(frame::doReport);
        // doReport returning does not mean the file is complete, so the test waits until the
        // closing tag is present.
        waitFor(() -> read(REPORT).contains("</html>"));
        List<List<String>> rows = new ArrayList<>();
        for (String line : read(REPORT).split("\\R"))
        {
            // Only lines starting with <tr count as rows, and every <td> cell on the line is
            // captured in order.
            if (!line.startsWith("<tr")) continue;
            List<String> cells = new ArrayList<>();
            if (line.contains("background-color:blue")) cells.add("BLUE");
            Matcher m = Pattern.compile("<td>(.*?)</td>").matcher(line);
            while (m.find()) cells.add(m.group(1));
            rows.add(cells);
        }
        return rows;
    }

    /** The cell in the material column of the first row labelled label after the heading section. */
    static String value(List<List<String>> rows, String section, String label, int column)
    {
        // Finds the first row containing the section text, then the first row from there whose
        // first cell is the label; if either is absent, the index runs past the list and get
        // throws.
        int i = 0;
        while (!rows.get(i).contains(section)) i++;
        while (!rows.get(i).get(0).equals(label)) i++;
        return rows.get(i).get(column);
    }

    static boolean blue(List<List<String>> rows, String section)
    {
        // A blue row has BLUE added as its first cell, so its heading is the second cell.
        return rows.stream().anyMatch(r -> r.get(0).equals("BLUE") && r.get(1).equals(section));
    }

    @Test
    void reportSumsTonnesPerMaterialIntoTheSections() throws Exception
    {
        item("A100", "Input", "IE", "");
        packaging("A100", "Primary", "Glass", "2.0", "Recycled (RPS)", "");
        item("B200", "Output", "", "Both");
        packaging("B200", "Secondary", "Plastic", "1.0", "End-User", "");
        Path audit = Path.of("files", "logs", "audit.log");
        int auditBefore = read(audit).length();

        // The expected tonnes equal weight per SU × quantity / 1000: A100 gives 2.0 × 1000 / 1000
        // = 2.0. For the Output item, the first line (400) is expected as supplied in ROI, 0.4,
        // and the second (150) as exported, 0.15.
        List<List<String>> rows = report("A100~1000", "B200~400", "B200~150");

        assertEquals(List.of("", "", "", "Paper/cardboard", "Glass", "Aluminium", "Steel", "Plastic", "Wood"), rows.get(0).subList(0, 9));
        // An Input item from IE is Irish sourced. Its Recycled (RPS) fate also puts the 2.0 tonnes
        // under total waste, RPS and recycling, with non-RPS left at zero.
        assertTrue(blue(rows, "1.1 Irish Sourced Input Packaging"));
        assertEquals("2.0", value(rows, "1.1 Irish Sourced Input Packaging", "Total Tonnes (including reuse packaging)", GLASS));
        assertEquals("0.0", value(rows, "1.1 Irish Sourced Input Packaging", "Total Tonnes (including reuse packaging)", PLASTIC));
        String waste = "1.3 Internal Packaging Waste Management";
        assertEquals("2.0", value(rows, waste, "Total Tonnes (all packaging waste arisings)", GLASS));
        assertEquals("2.0", value(rows, waste, "1a. RPS", GLASS));
        assertEquals("2.0", value(rows, waste, "1. Tonnes for Recycling", GLASS));
        assertEquals("0.0", value(rows, waste, "1b. Non-RPS", GLASS));
        // B200 has no country, and its 0.4 tonnes are expected under imported output, repeated in
        // the total and the three role rows, while Irish sourced output stays 0.0.
        String imported = "2.3 Imported Output Packaging - Supplied in ROI";
        assertTrue(blue(rows, imported));
        for (String label : List.of("Total Tonnes (including reuse packaging)", "Brandholder/Importer", "Distributor", "Retailer"))
            assertEquals("0.4", value(rows, imported, label, PLASTIC), label);
        assertEquals("0.0", value(rows, "2.1 Irish Sourced Output Packaging - Supplied in ROI", "Total Tonnes (including reuse packaging)", PLASTIC));
        assertEquals("0.15", value(rows, "2.2 + 2.4 All Exports", "Filled Packaging", PLASTIC));

        String audited = read(audit).substring(auditBefore);
        // The audit log records the calculation; the two spaces before the equals sign are part of
        // the expected text.
        assertTrue(audited.contains("AUDIT Displaying Calculation: equals (weight in tonnes):  = 2.0"), audited);
    }

    @Test
    void reuseImportsRecoveryDisposalAndIrishSourcedOutputs() throws Exception
    {
        // C300 from GB with a Reuse fate counts in the imported total and the reuse row, but not
        // as waste. D400 from IE goes to Irish input and to waste for recovery.
        item("C300", "Input", "GB", "");
        packaging("C300", "Primary", "Paper/cardboard", "1.0", "Reuse", "");
        item("D400", "Input", "IE", "");
        packaging("D400", "Primary", "Steel", "1.0", "Recovery", "");
        // The lowercase "ie" still counts as Irish: 1.0 × 500 / 1000 = 0.5 tonnes of wood, listed
        // under disposal.
        item("E500", "Input", "ie", "");
        packaging("E500", "Primary", "Wood", "1.0", "Disposal(Landfill)", "");
        // F600 has no country but its packaging names D400 as input item. It is expected as 2.0 in
        // Irish sourced output and in the Distributor row, with no exports, since it has one
        // quantity line.
        item("F600", "Output", "", "No");
        packaging("F600", "Primary", "Aluminium", "1.0", "Export", "D400");

        List<List<String>> rows = report("C300~1000", "D400~1000", "E500~500", "F600~2000");

        String imported = "1.2 Imported Input Packaging";
        assertEquals("1.0", value(rows, imported, "Total Tonnes (including reuse packaging)", PAPER));
        assertEquals("1.0", value(rows, imported, "Reuse Packaging Suitable for Continued Reuse", PAPER));
        String irish = "1.1 Irish Sourced Input Packaging";
        assertEquals("1.0", value(rows, irish, "Total Tonnes (including reuse packaging)", STEEL));
        assertEquals("0.5", value(rows, irish, "Total Tonnes (including reuse packaging)", WOOD));
        String waste = "1.3 Internal Packaging Waste Management";
        assertEquals("0.0", value(rows, waste, "Total Tonnes (all packaging waste arisings)", PAPER));
        assertEquals("1.0", value(rows, waste, "Total Tonnes (all packaging waste arisings)", STEEL));
        assertEquals("1.0", value(rows, waste, "2. Tonnes for Recovery", STEEL));
        assertEquals("0.5", value(rows, waste, "3. Tonnes for Disposal", WOOD));
        assertEquals("0.0", value(rows, waste, "1. Tonnes for Recycling", STEEL));
        String irishOutput = "2.1 Irish Sourced Output Packaging - Supplied in ROI";
        assertEquals("2.0", value(rows, irishOutput, "Total Tonnes (including reuse packaging)", ALUMINIUM));
        assertEquals("2.0", value(rows, irishOutput, "Distributor", ALUMINIUM));
        assertEquals("0.0", value(rows, irishOutput, "Retailer", ALUMINIUM));
        assertEquals("0.0", value(rows, "2.2 + 2.4 All Exports", "Filled Packaging", ALUMINIUM));
    }

    @Test
    void outputsGoByTheirOwnCountryAndFaultyRowsAddNothing() throws Exception
    {
        // A1's weight is not a number, and A2's material is none of the six columns, so neither
        // adds tonnes: Irish input glass stays 0.0.
        item("A1", "Input", "IE", "");
        packaging("A1", "Primary", "Glass", "heavy", "Reuse", "");
        item("A2", "Input", "IE", "");
        packaging("A2", "Primary", "Gold", "1.0", "Reuse", "");
        // G700 is an Output item with its own country IE, so its steel is expected under Irish
        // sourced output and none under imported.
        item("G700", "Output", "IE", "No");
        packaging("G700", "Secondary", "Steel", "1.0", "Recycled (RPS)", "");
        item("K900", "Output", "", "Yes");
        packaging("K900", "Secondary", "Plastic", "1.0", "End-User", "");

        // K900 has no second row, so no exported quantity
        List<List<String>> rows = report("A1~10", "A2~10", "G700~1000", "K900~400");

        assertEquals("1.0", value(rows, "2.1 Irish Sourced Output Packaging - Supplied in ROI", "Total Tonnes (including reuse packaging)", STEEL));
        assertEquals("0.0", value(rows, "2.3 Imported Output Packaging - Supplied in ROI", "Total Tonnes (including reuse packaging)", STEEL));
        assertEquals("0.0", value(rows, "2.2 + 2.4 All Exports", "Filled Packaging", PLASTIC));
        assertEquals("0.0", value(rows, "1.1 Irish Sourced Input Packaging", "Total Tonnes (including reuse packaging)", GLASS));
    }

    @Test
    void aFailedQueryWritesNoReport() throws Exception
    {
        Path audit = Path.of("files", "logs", "audit.log");
        Path errors = Path.of("files", "logs", "error.log");
        int auditBefore = read(audit).length();
        int errorsBefore = read(errors).length();
        // With the Packag table dropped, the report's query fails. The error log gains the
        // expected code, and the audit log shows no section heading.
        run(() -> frame.doNonSelect("DROP TABLE Packag"));
        frame.Uploaddata = new Vector<>(List.of("A100~1000"));
        run(frame::doReport);
        assertTrue(read(errors).substring(errorsBefore).contains("ERROR 082"));
        assertFalse(read(audit).substring(auditBefore).contains("1.1 Irish Sourced Input Packaging"));
    }

    @Test
    void reportsDialogCancelOnlyCloses() throws Exception
    {
        ReportsDialog dialog = field(frame, "reportsDialog");
        // rptsButton starts disabled, so it is enabled here to open the dialog.
        run(() -> { frame.setVisible(true); frame.rptsButton.setEnabled(true); });
        clickLater(frame.rptsButton);
        waitFor(dialog::isVisible);
        // Cancel hides the dialog, leaves the main window displayable, and writes no report file.
        assertTrue(dialog.getTitle().contains("EXIT"));
        run(() -> button(dialog.getContentPane(), "Cancel").doClick());
        assertFalse(dialog.isVisible());
        assertTrue(frame.isDisplayable());
        assertFalse(Files.exists(REPORT));
    }
}
