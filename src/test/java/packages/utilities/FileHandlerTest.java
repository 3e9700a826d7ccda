/*
 * Tests packages.utilities.FileHandler on temporary directories: appending and reading text files,
 * error codes and messages, export files built by makeAndStoreFile, and listing and moving files.
 * Export rows are built with row(), which puts the target file name last, the field
 * makeAndStoreFile groups rows by. isOpen is shared with the older FileHandler's test.
 */
package packages.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** packages.utilities.FileHandler: text files, export files and moving files. */
public class FileHandlerTest
{
    @TempDir
    Path tmp;

    FileHandler handler = new FileHandler();

    String dir(String name)
    {
        return tmp.resolve(name) + File.separator;
    }

    static Vector<String> row(String file, String... fields)
    {
        // Copied into a Vector so add works, since the list from Arrays.asList has a fixed size.
        Vector<String> row = new Vector<>(Arrays.asList(fields));
        row.add(file);
        return row;
    }

    /** Whether this process still holds the file open (Linux). */
    public static boolean isOpen(Path file) throws Exception
    {
        // The links in /proc/self/fd hold resolved paths, so the file is resolved the same way
        // before comparing.
        Path wanted = file.toRealPath();
        try (Stream<Path> handles = Files.list(Path.of("/proc/self/fd")))
        {
            return handles.anyMatch(fd -> {
                // A descriptor can close between listing and reading, for example the listing's
                // own; such an entry just doesn't match.
                try { return wanted.equals(Files.readSymbolicLink(fd)); } catch (Exception gone) { return false; }
            });
        }
    }

    @Test
    void appendZapAndRead() throws Exception
    {
        String dir = dir("out");
        assertTrue(handler.appendToFile(dir, "a.txt", new Vector<>(List.of("one", "two"))));
        assertTrue(handler.appendToFile(dir, "a.txt", "three"));
        // The list ends with a null after the last line.
        assertEquals(Arrays.asList("one", "two", "three", null), handler.readFile(dir, "a.txt"));
        assertFalse(isOpen(Path.of(dir, "a.txt")));

        assertTrue(handler.zapFile(dir, "a.txt"));
        assertEquals(System.lineSeparator(), Files.readString(Path.of(dir, "a.txt")));
        assertTrue(handler.readFile(dir, "missing.txt").isEmpty());
    }

    @Test
    void appendFailsOnAFilePathOrANonStringLine() throws Exception
    {
        Files.writeString(tmp.resolve("plain"), "x");
        assertFalse(handler.appendToFile(dir("plain"), "a.txt", new Vector<>(List.of("line"))));
        assertTrue(handler.getLatestError().contains("not a directory"));
        // makeDirectory also fails on a path that is a regular file.
        assertFalse(handler.makeDirectory(dir("plain")));

        Vector<Object> lines = new Vector<>(List.of("fine", 7));
        assertFalse(handler.appendToFile(dir("out"), "b.txt", (Vector) lines));
        // A line that is not a String fails with ERROR 004; the success that follows resets the
        // latest error to "".
        assertTrue(handler.getLatestError().startsWith("ERROR 004"));
        assertTrue(handler.appendToFile(dir("out"), "c.txt", "ok"));
        assertEquals("", handler.getLatestError());
    }

    @Test
    void makeAndStoreFileWritesEachFilesRowsWithCounts() throws Exception
    {
        // One delimiter per field: nine commas and a final semicolon after the file name.
        String[] delims = {",", ",", ",", ",", ",", ",", ",", ",", ",", ";"};
        Vector<Vector<String>> rows = new Vector<>(List.of(
            row("f1", "0", "1", "2", "3", "4", "5", "6", "7", "8"),
            row("f2", "a", "b", "c", "d", "e", "f", "g", "h", "i"),
            row("f1", "9", "9", "9", "9", "9", "9", "9", "9", "9")));
        assertTrue(handler.makeAndStoreFile(rows, delims, new String[] {"HDR", "COUNT="}, new String[] {"END=", "BYE"},
            dir("exp"), new Vector<>(List.of("f1", "f2"))));
        // f1 gets both of its rows, in input order. The first header entry is written as it is,
        // the second gets the row count (2); the first footer entry gets the count, the second is
        // written as it is.
        assertEquals(List.of("HDR", "COUNT=2", "0,1,2,3,4,5,6,7,8,f1;", "9,9,9,9,9,9,9,9,9,f1;", "END=2", "BYE"),
            Files.readAllLines(Path.of(dir("exp"), "f1")));
        assertEquals(List.of("HDR", "COUNT=1", "a,b,c,d,e,f,g,h,i,f2;", "END=1", "BYE"),
            Files.readAllLines(Path.of(dir("exp"), "f2")));

        // the single-file form: every row, over three lines, the header unbroken, the footer last
        assertTrue(handler.makeAndStoreFile(rows, delims, "H:", "F", dir("exp"), "all"));
        List<String> all = Files.readAllLines(Path.of(dir("exp"), "all"));
        assertEquals(List.of("H:0,1,2,3,4,5,6,7,", "8,", "f1;"), all.subList(0, 3));
        // Three rows of three lines each, plus the footer, make 10 lines; the header has no break,
        // so it starts the first line.
        assertEquals(10, all.size());
        assertEquals("F", all.get(9));

        // A delimiter array shorter than the row fails with ERROR 010.
        assertFalse(handler.makeAndStoreFile(rows, new String[] {","}, "H", "F", dir("exp"), "bad"));
        assertTrue(handler.getLatestError().startsWith("ERROR 010"));
    }

    @Test
    void listAndMoveFiles() throws Exception
    {
        String from = dir("from");
        String to = dir("to");
        handler.appendToFile(from, "a.txt", "a");
        handler.appendToFile(from, "b.txt", "b");
        handler.makeDirectory(to);
        assertEquals(2, handler.getFilesListFromADirectory(from).length);
        // A missing directory gives null, not an empty array.
        assertNull(handler.getFilesListFromADirectory(dir("none")));
        // a move that fails keeps the files where they are
        handler.moveFiles(from, dir("none"));
        assertEquals(List.of("a"), Files.readAllLines(Path.of(from, "a.txt")));
        handler.moveFiles(from, to);
        assertEquals(0, handler.getFilesListFromADirectory(from).length);
        assertEquals(List.of("a"), Files.readAllLines(Path.of(to, "a.txt")));
        assertEquals(2, handler.getFilesListFromADirectory(to).length);
    }
}
