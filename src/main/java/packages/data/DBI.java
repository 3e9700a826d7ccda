package packages.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import unnamed.ProdMaint;

/**
 * Thin wrapper over one JDBC connection that is opened in the constructor. Query results are held
 * as a Vector of rows, and each row is a Vector of trimmed Strings.
 */
public class DBI
{
    private Vector ResultRows = new Vector();
    private Vector Cols = new Vector();
    private String theQuery;
    private String latestError = "";
    //Connection to the database
    private Connection databaseConnection;

    private int numRows     ;
    private int thisCol     ;

    String url;
    String user;
    String password;
    String driver;

    /**
    * Constructor
    * @param sUser         - database access user name
    * @param sPassword :   - database access password
    * @param odbc_dsn  :   - database odbc connection name
    *
    * Connection errors are written to the log file.
    */

    public DBI(String sUser, String sPassword , String odbc_dsn)
    {
      url = new String("jdbc:odbc:");
      user = new String(sUser);
      password = new String(sPassword);
      driver = new String("sun.jdbc.odbc.JdbcOdbcDriver");
      url = url.concat(odbc_dsn);

      try
      {
        // If loading the driver or connecting fails, the error is only logged and
        // databaseConnection stays null. Every later call then fails when it uses the connection.
        Class.forName(driver);
        databaseConnection = DriverManager.getConnection(url, user, password);
      }
      catch(ClassNotFoundException cnfe)
      {
          ProdMaint.logMessageToFile(cnfe.toString());
      }
      catch(SQLException sqle)
      {
          ProdMaint.logMessageToFile(sqle.toString());
      }

     } // end of constructor

  /**
  * public boolean executeQuery( String sQuery)
  * @param sQuery string - the SQL statement to be executed.
  * @return boolean status - sets true if the query executed fine, else false.
  *
  * This a method to execute the placed in string using the databaseConnection
  * obtained during construction of the object.
  *
  * The latest error will be stored in latestError at the end of the call.  Check for an error with the
  * getLatestError method and if the error string is not empty something has gawn wrong.
  *
  * The method also places the result in the collection with will be accessed with thr method getRowsVector().
  *
  */
    public boolean executeQuery(String sQuery)
    {
        // The results and the row count are reset before the query runs. After a failure the
        // vector holds only rows from this call, possibly none.
        theQuery    = sQuery;
        ResultRows  = new Vector();
        numRows     = 0;
        latestError = "";
        boolean OK  = true;

    try (Statement queryStatement = databaseConnection.createStatement())
    {
      ResultSet theResults = queryStatement.executeQuery (theQuery);
      getResultData(theResults);
    }
    catch(SQLException sqle)
    {
        ProdMaint.logMessageToFile(sqle.toString());
        OK = false;
        latestError = sqle.toString();

    }
    catch (Exception e)
    {
        ProdMaint.logMessageToFile(e.toString());
        OK = false;
        latestError = e.toString();

    }
    finally
    {
    }
    return OK;
    }


     /**
      * Unlike executeQuery, this throws on failure instead of filling latestError. The return
      * value is always true, so only the exception signals an error.
      */
     public boolean executeQueryTE(String sQuery) throws Exception
     {
         theQuery    = sQuery;
         ResultRows  = new Vector();
         numRows     = 0;
         latestError = "";
         boolean OK  = true;

         try (Statement queryStatement = databaseConnection.createStatement())
         {
             ResultSet theResults = queryStatement.executeQuery (theQuery);
             getResultData(theResults);
         }

         return OK;
     }

/**
    * boolean ExecuteSQLCommand( String SQL)
    * @param SQL :string- The SQL which will be executed
    * @Return - boolean execution status, sets true if the query executed fine, else false.
    *
    * This is a mthod to prefrom an SQL execute on the SQL passed n to the metod.  It will be a delete, an insert or
    * an update but will not be a query.
    *
    * The latest error will be stored in latestError at the end of the call.  Check for an error with the
    * getLatestError method and if the error string is not empty something has gawn wrong.
    */

     public boolean ExecuteSQLCommand(String SQL)
     {
         // Only SQLException is caught here, so any other exception reaches the caller.
         boolean OK  = true;
         latestError = "";


         try (Statement queryStatement = databaseConnection.createStatement())
         {
           queryStatement.execute(SQL);

         }
         catch(SQLException sqle)
         {
             ProdMaint.logMessageToFile(sqle.toString());
             OK = false;
             latestError = sqle.toString();

         }
         finally
         {
         }

     return OK;
     }


     public boolean ExecuteSQLCommandTE(String SQL) throws Exception
     {
         boolean OK  = true;
         latestError = "";


         try (Statement queryStatement = databaseConnection.createStatement())
         {
             queryStatement.execute(SQL);
         }

         return OK;
     }

    public boolean ExecutePreparedStatementTE(String SQL) throws Exception
    {
        boolean OK = true;
        latestError = "";
        try (PreparedStatement myPreparedStatement = databaseConnection.prepareStatement(SQL))
        {
            myPreparedStatement.execute();
        }
        return OK;
    }


        public boolean ExecuteStoredProcedureTE(String procedureName) throws Exception
     {
     ResultRows = new Vector();
     numRows     = 0;
     latestError = "";
     boolean OK  = true;
     CallableStatement cs;

         // The name is wrapped in the JDBC call escape as given, so "myProc" becomes "{call
         // myProc}". Any arguments must already be part of procedureName.
         cs = databaseConnection.prepareCall("{call " + procedureName + "}");
         try
         {
             ResultSet theResults = cs.executeQuery();

             getResultData(theResults);
         }
         finally
         {
             cs.close();
         }

         return OK;
     }

     public String getLatestError()
     {
         return latestError;
     }

     public int getNumRows()
     {
         return numRows;
     }

     /**
      * Adds to ResultRows and numRows without clearing them, so callers must reset both first.
      * JDBC columns are numbered from 1, hence thisCol starts at 1.
      */
     private void getResultData(ResultSet theResults) throws Exception
     {
       ResultSetMetaData rsmeta = theResults.getMetaData();
       int numColumns = rsmeta.getColumnCount();
       String resultsText = new String("");

       while (theResults.next())
       {
           //increment row count
           numRows++;

           // get the data from each field in this row
           // and add it to a vector of column data
           Cols = new Vector();
           thisCol = 1;
           while(thisCol <= numColumns)
           {
               // get the result and trim any whitespace characters
               resultsText = theResults.getString(thisCol);
               // A NULL column is stored as "" and other values are trimmed, so NULL and "  AB "
               // become "" and "AB". A NULL cannot be told apart from an empty string afterwards.
               if(resultsText != null)
               {
                 resultsText  = resultsText.trim();
               }
               else
               {
                   resultsText = "";
               }
               Cols.addElement (resultsText);
               thisCol++;
           } // end of column data loop

           // and add the vector of columns to a vector of
           // row data
           ResultRows.addElement(Cols);
       }// end of rows loop

    }// end of method

    /**
     * Returns the internal vector itself. The next query replaces it, so a reference held by a
     * caller keeps the old rows.
     */
    public Vector getRowsVector()
    {
        return ResultRows;
    }

    /**
     * With auto-commit on, each statement commits by itself. Commit and rollback only group work
     * after setAutoCommit(false).
     */
    public void performCommit() throws Exception
    {
        databaseConnection.commit();
    }

    public void performRollback() throws Exception
    {
        databaseConnection.rollback();
    }


    public void setAutoCommit(boolean flag) throws Exception
    {
    	databaseConnection.setAutoCommit(flag);
    }

} // end of class DBI
