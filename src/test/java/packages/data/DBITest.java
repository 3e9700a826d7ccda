/*
 * Tests DBI against an in-memory database: system properties set before all tests point the data
 * source names DbiTest and Broken at JDBC URLs. The tests check trimmed String rows, the
 * error-returning and throwing (TE) forms, stored procedures, transactions, and, through a
 * recording proxy on DBI's private connection, that every call closes its statement. Each test
 * uses its own table name because all of them share one database.
 */
package packages.data;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** DBI over the ODBC stand-in, pointed at an in-memory database. */
public class DBITest
{
    @BeforeAll
    static void dataSource()
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so
        // separate DBI objects and tests see the same tables.
        System.setProperty("odbc.DbiTest", "jdbc:h2:mem:dbitest;DB_CLOSE_DELAY=-1");
        // No loaded driver accepts this URL, so the connection fails.
        System.setProperty("odbc.Broken", "jdbc:nothing:here");
    }

    /** The stored procedure of the test: two rows. */
    public static ResultSet twoRows(Connection connection) throws SQLException
    {
        // Two rows of two columns: ('a', 1) and ('b', 2).
        return connection.createStatement().executeQuery("VALUES ('a', 1), ('b', 2)");
    }

    @Test
    void queriesAndCommandsGiveTrimmedStringRows() throws Exception
    {
        DBI dbi = new DBI("", "", "DbiTest");
        assertTrue(dbi.ExecuteSQLCommand("CREATE TABLE t1 (name VARCHAR, qty INT)"));
        assertTrue(dbi.ExecuteSQLCommandTE("INSERT INTO t1 VALUES ('  A100 ', 5)"));
        assertTrue(dbi.ExecutePreparedStatementTE("INSERT INTO t1 VALUES (NULL, 7)"));
        assertTrue(dbi.executeQuery("SELECT name, qty FROM t1 ORDER BY qty"));
        assertEquals(2, dbi.getNumRows());
        // The padded name comes back trimmed, the NULL comes back as "", and the numbers come back
        // as Strings.
        assertEquals(List.of(List.of("A100", "5"), List.of("", "7")), dbi.getRowsVector());
        assertEquals("", dbi.getLatestError());

        // The TE form replaces the previous rows: one row, not three.
        assertTrue(dbi.executeQueryTE("SELECT qty FROM t1 WHERE qty > 6"));
        assertEquals(List.of(List.of("7")), dbi.getRowsVector());
        assertEquals(1, dbi.getNumRows());
    }

    @Test
    void aBadStatementSetsTheErrorOrThrows() throws Exception
    {
        DBI dbi = new DBI("", "", "DbiTest");
        // A success first, so the zero row count below shows that a failed query clears the old
        // rows.
        assertTrue(dbi.executeQuery("SELECT 1"));
        assertFalse(dbi.executeQuery("SELECT nothing FROM nowhere"));
        // Unquoted identifiers are upper-cased, so the error names NOWHERE.
        assertTrue(dbi.getLatestError().contains("NOWHERE"), dbi.getLatestError());
        assertEquals(0, dbi.getNumRows());
        assertTrue(dbi.getRowsVector().isEmpty());
        assertFalse(dbi.ExecuteSQLCommand("DELETE FROM nowhere"));
        assertFalse(dbi.getLatestError().isEmpty());
        // The TE forms throw SQLException instead of returning false.
        assertThrows(SQLException.class, () -> dbi.ExecuteSQLCommandTE("DELETE FROM nowhere"));
        assertThrows(SQLException.class, () -> dbi.executeQueryTE("SELECT nothing FROM nowhere"));
        assertThrows(SQLException.class, () -> dbi.ExecutePreparedStatementTE("DELETE FROM nowhere"));
    }

    @Test
    void withoutAConnectionEveryCallFails()
    {
        DBI dbi = new DBI("", "", "Broken");
        assertFalse(dbi.executeQuery("SELECT 1"));
        assertFalse(dbi.getLatestError().isEmpty());
    }

    /** Puts a wrapper round DBI's connection that collects every statement DBI makes. */
    static List<Statement> statementsOf(DBI dbi) throws Exception
    {
        // Relies on the private field name databaseConnection; renaming it breaks this helper.
        Field field = DBI.class.getDeclaredField("databaseConnection");
        field.setAccessible(true);
        Connection real = (Connection) field.get(dbi);
        List<Statement> made = new ArrayList<>();
        // Forwards every call to the real connection and records every Statement it returns,
        // prepared and callable ones included.
        field.set(dbi, Proxy.newProxyInstance(DBITest.class.getClassLoader(), new Class<?>[] {Connection.class}, (proxy, method, args) -> {
            try
            {
                Object result = method.invoke(real, args);
                if (result instanceof Statement) made.add((Statement) result);
                return result;
            }
            catch (InvocationTargetException e)
            {
                // Unwraps the reflection wrapper so DBI sees the original SQLException.
                throw e.getCause();
            }
        }));
        return made;
    }

    @Test
    void everyCallClosesItsStatementWhetherItWorksOrFails() throws Exception
    {
        DBI dbi = new DBI("", "", "DbiTest");
        List<Statement> made = statementsOf(dbi);
        dbi.ExecuteSQLCommand("CREATE TABLE t3 (name VARCHAR PRIMARY KEY)");
        dbi.ExecuteSQLCommandTE("INSERT INTO t3 VALUES ('a')");
        dbi.executeQuery("SELECT name FROM t3");
        dbi.executeQueryTE("SELECT name FROM t3");
        dbi.ExecuteSQLCommand("CREATE ALIAS IF NOT EXISTS TWO_ROWS FOR 'packages.data.DBITest.twoRows'");
        dbi.ExecuteStoredProcedureTE("TWO_ROWS()");
        // Fails on the duplicate primary key 'a' inserted above.
        assertFalse(dbi.ExecuteSQLCommand("INSERT INTO t3 VALUES ('a')"));
        assertFalse(dbi.executeQuery("SELECT 1/0"));
        assertThrows(SQLException.class, () -> dbi.ExecuteSQLCommandTE("INSERT INTO t3 VALUES ('a')"));
        assertThrows(SQLException.class, () -> dbi.executeQueryTE("SELECT 1/0"));
        assertThrows(SQLException.class, () -> dbi.ExecutePreparedStatementTE("INSERT INTO t3 VALUES ('a')"));
        // Eleven DBI calls above, so each call makes exactly one statement, whether it succeeds or
        // fails.
        assertEquals(11, made.size());
        for (Statement statement : made)
        {
            assertTrue(statement.isClosed(), statement.toString());
        }
    }

    @Test
    void storedProcedureFillsTheRows() throws Exception
    {
        DBI dbi = new DBI("", "", "DbiTest");
        dbi.ExecuteSQLCommand("CREATE ALIAS IF NOT EXISTS TWO_ROWS FOR 'packages.data.DBITest.twoRows'");
        assertTrue(dbi.ExecuteStoredProcedureTE("TWO_ROWS()"));
        assertEquals(List.of(List.of("a", "1"), List.of("b", "2")), dbi.getRowsVector());
        assertEquals(2, dbi.getNumRows());
    }

    @Test
    void commitAndRollbackAfterAutoCommitOff() throws Exception
    {
        DBI dbi = new DBI("", "", "DbiTest");
        // A second connection sees only committed data.
        DBI other = new DBI("", "", "DbiTest");
        dbi.ExecuteSQLCommand("CREATE TABLE t2 (name VARCHAR)");
        dbi.setAutoCommit(false);
        dbi.ExecuteSQLCommand("INSERT INTO t2 VALUES ('gone')");
        // Discards 'gone'; the table itself was created before auto-commit was turned off.
        dbi.performRollback();
        dbi.ExecuteSQLCommand("INSERT INTO t2 VALUES ('kept')");
        dbi.performCommit();
        other.executeQuery("SELECT name FROM t2");
        assertEquals(List.of(List.of("kept")), other.getRowsVector());
    }
}
