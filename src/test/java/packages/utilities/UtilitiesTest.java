/*
 * Checks the utilities helper class by calling its methods directly on small inputs and asserting
 * the results, with no database involved. One shared instance `u` serves each test.
 * numericAndLetterChecks relies on `u` keeping the value of the last successful IsNumeric parse
 * from one call to the next. The last test changes real Swing component sizes and the global look
 * and feel.
 */
package packages.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/** The utilities helpers: strings, arrays, vectors, tilde strings, sorting and look and feel. */
class UtilitiesTest
{
    utilities u = new utilities();

    /**
     * Builds a fresh table of rows, each holding an item ID and a material, on every call. A100
     * appears twice, so lookups by column 0 can check both the first-match result and a match
     * count of two.
     */
    static Vector<Vector<String>> table()
    {
        return new Vector<>(List.of(new Vector<>(List.of("A100", "Glass")), new Vector<>(List.of("B200", "Plastic")),
            new Vector<>(List.of("A100", "Wood"))));
    }

    @Test
    void splittingJoiningAndArrays()
    {
        assertArrayEquals(new String[] {"a", "b"}, u.ExtractStringsFromLongString("a~~b", "~"));
        // Empty input gives an empty array while null input gives null, so callers must tell the
        // two apart.
        assertEquals(0, u.ExtractStringsFromLongString("", "~").length);
        assertNull(u.ExtractStringsFromLongString(null, "~"));
        // Null entries are skipped and each kept entry is followed by a tilde, so three inputs
        // with one null give "a~b~".
        assertEquals("a~b~", u.makeTildaString(new String[] {"a", null, "b"}));
        assertArrayEquals(new String[] {"x", "y"}, u.getStringsFromVector(new Vector<>(List.of("x", "y"))));
        // Indexes count from zero and include the leading blank entry, so "Output" is at 2; a
        // value not present gives -1.
        assertEquals(2, u.getArrayIndex(new String[] {"", "Input", "Output"}, "Output"));
        assertEquals(-1, u.getArrayIndex(new String[] {"", "Input"}, "Both"));
        assertTrue(u.searchStringArr(new String[] {"a", "b"}, "b"));
        assertFalse(u.searchStringArr(new String[] {"a", "b"}, "c"));
        // The boolean asks for a blank first entry: one string plus one string gives three entries
        // with true and two with false.
        assertArrayEquals(new String[] {"", "a", "b"}, u.addStringArrays(new String[] {"a"}, new String[] {"b"}, true));
        assertArrayEquals(new String[] {"a", "b"}, u.addStringArrays(new String[] {"a"}, new String[] {"b"}, false));
    }

    @Test
    void vectorsOfRows()
    {
        assertArrayEquals(new String[] {"Glass", "Plastic", "Wood"}, u.getStringArrFromDBIVector(table(), 1));
        // Returns column 1 of the first row whose column 0 matches, so A100 gives Glass, not Wood;
        // no match gives an empty string rather than null.
        assertEquals("Glass", u.searchVector(table(), 0, 1, "A100"));
        assertEquals("", u.searchVector(table(), 0, 1, "C300"));
        assertEquals(2, u.searchVector(table(), 0, "A100").size());
        // The expected order puts uppercase "B" before all lowercase letters, which is plain
        // String comparison by char value.
        assertEquals(List.of("B", "a", "b", "c"), u.sortList(new Vector<>(List.of("c", "a", "B", "b"))));
    }

    @Test
    void numericAndLetterChecks()
    {
        assertTrue(u.IsLettersAndDigits("A100"));
        assertFalse(u.IsLettersAndDigits("A-100"));
        assertFalse(u.IsLettersAndDigits(null));
        assertTrue(u.IsNumeric("0.5"));
        assertFalse(u.IsNumeric("-1"));
        assertFalse(u.IsNumeric("1,200"));
        // With true, thousands commas are accepted and the parsed 1200.5 is kept for
        // getLastDouble.
        assertTrue(u.IsNumeric("1,200.5", true));
        assertEquals(1200.5, u.getLastDouble());
        // A failed parse leaves the previous value in place, so getLastDouble still returns
        // 1200.5.
        assertFalse(u.IsNumeric("1.2.3", true));
        assertEquals(1200.5, u.getLastDouble());
    }

    @Test
    void paddingAndTrimming()
    {
        assertEquals("   ", u.makeSpaces(3));
        assertEquals("", u.makeSpaces(-1));
        assertEquals("ababab", u.makeString(3, "ab"));
        // Line-ending characters are removed before padding, so "ab" gets three stars to reach
        // length 5; a longer string comes back whole, not cut.
        assertEquals("ab***", u.padString("ab\r\n", 5, '*'));
        assertEquals("abcdef", u.padString("abcdef", 3, '*'));
        // Surrounding spaces are trimmed first, then zeros are added in front up to five
        // characters: "42" becomes "00042".
        assertEquals("00042", u.prependString(" 42 ", 5, "0"));
        assertEquals("1234", u.stripCommas("1,234 "));
        assertEquals("3.14", u.toPlacesOfDecimals("3.14159", 2));
        assertEquals("3.1", u.toPlacesOfDecimals("3.1", 3));
        assertEquals("f.txt", u.StripDirectoryName("C:\\dir\\f.txt"));
        assertEquals("f.txt", u.StripDirectoryName("f.txt"));
    }

    @Test
    void nameValuePairsSumTheNumbersOfEachTildeLine()
    {
        // Each tilde line gives its first field and the sum of the later fields that parse as
        // numbers, commas allowed. "abc~1,200~3" gives 1200 + 3 = 1203.0, and "B200~x~150" skips x
        // to give 150.0.
        String[][] pairs = u.MakeNameValuePairFromTildaString(new Vector<>(List.of("abc~1,200~3", "B200~x~150", "alone")));
        assertEquals(List.of("abc", "1203.0"), Arrays.asList(pairs[0]));
        assertEquals(List.of("B200", "150.0"), Arrays.asList(pairs[1]));
        // A line with no tilde still yields a pair, of two nulls, so the result keeps one row per
        // input line.
        assertEquals(Arrays.asList(null, null), Arrays.asList(pairs[2]));
    }

    @Test
    void componentSizesAndLookAndFeel()
    {
        JLabel small = new JLabel("ab");
        JLabel wide = new JLabel("a much wider label");
        int widest = wide.getPreferredSize().width;
        // tweak is expected to give every component in the vector the preferred width of the
        // widest one.
        u.tweak(new Vector<>(List.of(small, wide)));
        assertEquals(widest, small.getPreferredSize().width);
        // changeWidth lifts the horizontal limit while capping height at the preferred height;
        // changeBoth lifts the limit in both directions.
        utilities.changeWidth(small);
        assertEquals(Integer.MAX_VALUE, small.getMaximumSize().width);
        assertEquals(small.getPreferredSize().height, small.getMaximumSize().height);
        utilities.changeBoth(wide);
        assertEquals(Integer.MAX_VALUE, wide.getMaximumSize().height);

        Vector<Object> controls = new Vector<>();
        // The vector passed to the constructor receives the added components, and the null
        // argument is left out.
        new utilities(controls).addComponentsToVector(small, wide, null);
        assertEquals(List.of(small, wide), controls);

        // The look and feel is global UIManager state, so the change stays for any later test in
        // the same JVM.
        u.setLF();
        assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
    }
}
