package xlrd;

import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Turns a workbook into text lines: one String per row of each sheet, in sheet order, the
 * cells' contents joined by '~'. For example the row A100 | 1000 gives "A100~1000".
 */
public class CSV
{
    /**
     * @param encoding the caller's text encoding; the lines stay Java Strings, so it is not used.
     */
    public CSV(Workbook w, Vector lines, String encoding)
    {
        for (Sheet sheet : w.getSheets())
        {
            for (int r = 0; r < sheet.getRows(); r++)
            {
                StringBuilder line = new StringBuilder();
                Cell[] row = sheet.getRow(r);
                for (int c = 0; c < row.length; c++)
                {
                    if (c > 0)
                    {
                        line.append('~');
                    }
                    line.append(row[c].getContents());
                }
                lines.addElement(line.toString());
            }
        }
    }
}
