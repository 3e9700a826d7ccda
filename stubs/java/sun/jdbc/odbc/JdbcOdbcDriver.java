package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * STAND-IN for the JDBC-ODBC bridge, which is no longer part of Java. It answers
 * "jdbc:odbc:DSN" URLs by looking the data source name up in the system property
 * "odbc.DSN" and handing the connection on to that JDBC URL. Without the setting the
 * data source is an embedded H2 database file ./data/DSN, which runs the program's
 * schema.sql when it is opened.
 */
public class JdbcOdbcDriver implements Driver
{
    private static final String PREFIX = "jdbc:odbc:";

    static
    {
        try
        {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        }
        catch (SQLException ex)
        {
            throw new ExceptionInInitializerError(ex);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
        {
            return null;
        }
        String dsn = url.substring(PREFIX.length());
        String target = System.getProperty("odbc." + dsn,
            "jdbc:h2:./data/" + dsn + ";INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        return DriverManager.getConnection(target, info);
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
