/*
 * Tests the older packages.file.FileHandler with the same scenarios as the packages.utilities
 * tests, and reuses their isOpen check (Linux only). readFile returns the lines followed by a
 * null, and zapFile leaves a single line separator. The array form of makeAndStoreFile writes only
 * the rows whose last field names one of the listed files. In the single-file form, each row is
 * split over three lines.
 */
package packages.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The older packages.file.FileHandler, which callers may still use as it stands. */
class FileHandlerTest
{
    @TempDir
    Path tmp;

    FileHandler handler = new FileHandler();

    String dir(String name)
    {
        // Directories are passed as paths ending in a separator.
        return tmp.resolve(name) + File.separator;
    }

    @Test
    void appendZapAndRead() throws Exception
    {
        String dir = dir("out");
        assertTrue(handler.appendToFile(dir, "a.txt", new Vector<>(List.of("one"))));
        assertTrue(handler.appendToFile(dir, "a.txt", "two"));
        assertEquals(Arrays.asList("one", "two", null), handler.readFile(dir, "a.txt"));
        assertFalse(packages.utilities.FileHandlerTest.isOpen(Path.of(dir, "a.txt")));
        assertTrue(handler.zapFile(dir, "a.txt"));
        assertEquals(System.lineSeparator(), Files.readString(Path.of(dir, "a.txt")));
        assertTrue(handler.readFile(dir, "missing.txt").isEmpty());

        Files.writeString(tmp.resolve("plain"), "x");
        // Fails because a regular file sits where the directory should be.
        assertFalse(handler.appendToFile(dir("plain"), "a.txt", new Vector<>(List.of("line"))));
        assertTrue(handler.getLatestError().contains("not a directory"));
    }

    @Test
    void makeAndStoreFileBothForms() throws Exception
    {
        String[] delims = {"|", "|", "|", "|", "|", "|", "|", "|", "|", "|"};
        Vector<String> row = new Vector<>(List.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "f1"));
        Vector<String> other = new Vector<>(List.of("a", "b", "c", "d", "e", "f", "g", "h", "i", "f2"));
        Vector<Vector<String>> rows = new Vector<>(List.of(row, other));
        assertTrue(handler.makeAndStoreFile(rows, delims, new String[] {"H", "N="}, new String[] {"T="},
            dir("exp"), new Vector<>(List.of("f1"))));
        // Only the f1 row is written: the second header entry and the first footer entry each get
        // the count appended, giving N=1 and T=1.
        assertEquals(List.of("H", "N=1", "0|1|2|3|4|5|6|7|8|f1|", "T=1"), Files.readAllLines(Path.of(dir("exp"), "f1")));

        assertTrue(handler.makeAndStoreFile(rows, delims, "H\n", "T", dir("exp"), "all"));
        // The "\n" in the header puts H on its own line. Each row breaks after its eighth and
        // ninth fields.
        assertEquals(List.of("H", "0|1|2|3|4|5|6|7|", "8|", "f1|", "a|b|c|d|e|f|g|h|", "i|", "f2|", "T"),
            Files.readAllLines(Path.of(dir("exp"), "all")));
    }

    @Test
    void listAndMoveFiles() throws Exception
    {
        handler.appendToFile(dir("from"), "a.txt", "a");
        handler.makeDirectory(dir("to"));
        assertEquals(1, handler.getFilesListFromADirectory(dir("from")).length);
        // A move to a missing directory leaves the file in place.
        handler.moveFiles(dir("from"), dir("none"));
        assertEquals(List.of("a"), Files.readAllLines(tmp.resolve("from").resolve("a.txt")));
        handler.moveFiles(dir("from"), dir("to"));
        assertEquals(0, handler.getFilesListFromADirectory(dir("from")).length);
        assertEquals(List.of("a"), Files.readAllLines(tmp.resolve("to").resolve("a.txt")));
    }
}
