package packages.components.table;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import unnamed.ProdMaint;

/**
 * Table model over the result of one query. The rows are held in rows, a Vector of row Vectors
 * whose cells are Strings; a NULL column is held as "".
 */
public class JDBCAdapter extends AbstractTableModel
{
    public Vector rows = new Vector();
    public String[] columnNames = {};
    private Connection connection;

    /**
     * The driver of the URL must already be loaded. A failed connection is logged and every
     * query then leaves the table empty.
     */
    public JDBCAdapter(String url, String user, String password)
    {
        try
        {
            connection = DriverManager.getConnection(url, user, password);
        }
        catch (Exception ex)
        {
            ProdMaint.logMessageToFile("JDBCAdapter: connection error: " + ex);
        }
    }

    /**
     * Replaces the rows and columns with the result of the query, each ? in it taking the next
     * parameter. On an error the table is left empty, the error is logged and false is returned.
     */
    public boolean executeQuery(String query, String... parameters)
    {
        rows = new Vector();
        columnNames = new String[0];
        boolean ok = false;
        try (PreparedStatement statement = connection.prepareStatement(query))
        {
            for (int i = 0; i < parameters.length; i++)
            {
                statement.setString(i + 1, parameters[i]);
            }
            ResultSet resultSet = statement.executeQuery();
            ResultSetMetaData metaData = resultSet.getMetaData();
            String[] names = new String[metaData.getColumnCount()];
            for (int col = 0; col < names.length; col++)
            {
                names[col] = metaData.getColumnLabel(col + 1);
            }
            while (resultSet.next())
            {
                Vector row = new Vector();
                for (int col = 1; col <= names.length; col++)
                {
                    String value = resultSet.getString(col);
                    row.addElement(value == null ? "" : value.trim());
                }
                rows.addElement(row);
            }
            columnNames = names;
            ok = true;
        }
        catch (Exception ex)
        {
            ProdMaint.logMessageToFile("JDBCAdapter: executeQuery: " + ex + ", query=" + query);
        }
        fireTableStructureChanged();
        return ok;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column)
    {
        return ((Vector) rows.elementAt(row)).elementAt(column);
    }
}
