package packages.file;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ProdMaint;

/**
* Class for the storing, reading and manipulating text files.
*/
public class FileHandler
{
  private String  latestError = "";

  public String getLatestError()
  {
    return latestError;
  }

  /**
   * Returns null when the path does not name a readable directory, because File.listFiles does so.
   * Callers must check for null before using the array.
   */
  public File[] getFilesListFromADirectory(String directory)
  {
      File[] dirList = null;

      try
      {
          File theDirectory = new File(directory);
          dirList = theDirectory.listFiles();
      }
      catch(Exception ex)
      {
          ProdMaint.logMessageToFile("FileHandler.getFilesListFromADirectory error: " + ex);
      }

      return dirList;
  }


    public void moveFiles (String directoryFrom, String directoryTo)
    {
        try
        {
            File[] dirList = getFilesListFromADirectory(directoryFrom);
            // A null directory list throws here, and the exception is caught and logged below. The
            // target name is built by concatenation, so directoryTo must end with a separator,
            // e.g. "out\" + "a.txt".
            for(int i = 0; i < dirList.length; i++)
            {
                File thisFile = dirList[i];
                // a file that could not be moved stays where it is
                if(!thisFile.renameTo(new File(directoryTo + thisFile.getName()))) continue;

                // now delete the original file
                File fileToDelete = new File(directoryFrom + thisFile.getName());
                fileToDelete.delete();
            }
        }
        catch(Exception ex)
        {
            ProdMaint.logMessageToFile("FileHandler.moveFiles exception: " + ex);
        }
    }

    /**
    * appendToFile
    * @param relativeDirectory : String with complete path -ends in and including '\'.
    * @param FileName          : String name of the file to store in specified location.
    * @param Vector Lines      : vector containing the lines in the file.
    *
    */

  public synchronized boolean appendToFile(String relativeDirectory, String FileName , Vector Lines)
  {
      latestError = "";
      try
      {
          // makeDirectory takes the path on its own, but the writer joins directory and file name
          // with plain concatenation. relativeDirectory must therefore end with a separator.
          if(!makeDirectory(relativeDirectory))return false;
          // Opened in append mode, so existing content is kept and new lines go after it.
          PrintWriter out = new PrintWriter(
                        new BufferedWriter(new FileWriter(relativeDirectory + FileName,true)));

          Enumeration EnumFiles = Lines.elements();

          while (EnumFiles.hasMoreElements())
          {
              String thisLine = (String) EnumFiles.nextElement();
              out.println(thisLine);
          }
          out.close();
          return true;
      }
      catch (Exception e)
      {
          latestError = "FileHandler Non IO exception thrown: " + e;
          ProdMaint.logMessageToFile(latestError);
          return false;
      }
  } // end append

  public synchronized boolean appendToFile(String relativeDirectory, String FileName , String Line)
  {
      latestError = "";
      try
      {
          if(!makeDirectory(relativeDirectory));
          PrintWriter out = new PrintWriter(new BufferedWriter(
                                            new FileWriter(relativeDirectory + FileName,true)));

          out.println(Line);
          out.close();
      }
      catch (Exception e)
      {
          latestError = "Non IO exception thrown: " + e;
          ProdMaint.logMessageToFile(latestError);
          return false;
      }
      return true;
  } // end append

  /**
   * Truncates the file and then writes one empty line. The result is a file containing a single
   * line separator, not a zero-byte file.
   */
  public synchronized boolean zapFile(String relativeDirectory, String FileName)
  {
      latestError = "";
      try
      {
        if(!makeDirectory(relativeDirectory));
          PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(relativeDirectory + FileName,false)));
          out.println("");
          out.close();
          return true;
      }
      catch (Exception e)
      {
          latestError = "Non IO exception thrown: " + e;
          ProdMaint.logMessageToFile(latestError);
          return false;
      }
  }

  /**
  * makeAndStoreFile
  * @param rowData           : Vector of vectors containing the data to be exported.
  * @param delimiters[]      : String array containing the deligemeters between the columns.
  * @param HeaderData[]      : String array containing the header information for the export file.
  * @param FooterData[]      : String array containing the footer information for the export file.
  * @param relativeDirectory : String with complete path -ends in and including '\'.
  * @param FileNames         : Vector of names of the files to store in specified location.
  * @return                  : boolean, true if all files were written
  * For each file name, the rows whose tenth column equals that file name are exported to the file.
  * The headers are written one per line, the second header followed by the number of records in the file,
  * then each record with the delimiters after its columns, then the footers one per line, the first footer
  * followed by the number of records in the file.
  *
  * The rowData is a Vector of vector where each vector represents a row, and each row contains the
  * data columns.
  */

  public boolean makeAndStoreFile(Vector rowData, String[] delimiters, String[] HeaderData, String[] FooterData, String relativeDirectory, Vector FileNames)
  {
    latestError = "";

    try
    {
      if(!makeDirectory(relativeDirectory));

      Enumeration EnumFiles = FileNames.elements();

      while (EnumFiles.hasMoreElements())
      {

         String thisFileName = (String) EnumFiles.nextElement();


         String dirName  = relativeDirectory;
         String fileName = thisFileName;

         PrintWriter out = new PrintWriter(
                     new BufferedWriter( new FileWriter(dirName + fileName, false)));

           Enumeration enumeration    = null;

         // firstly find all records belonging to this file
         // and count how many there are

         // this accumulator will be used for the number records
         int numRecordsThisFile = 0;

         enumeration = rowData.elements();

         // First pass: count the rows for this file, so the count can go into the header before
         // any row is written.
         while (enumeration.hasMoreElements())
         {
            //data list contains a list 'thisRow' of the data items to be exported
            Vector thisRow = (Vector) enumeration.nextElement();

            // isolate the file name field
            String sPackFileNameSent    = (String) thisRow.elementAt(9);

            if(sPackFileNameSent.equals(thisFileName))
            {
              numRecordsThisFile++;
            }
          } // end of records loop

        /***********************  headers  **********************************/

        for(int i = 0; i < HeaderData.length; i++)
        {
            // Only the second header line gets the count. With headers {"H1","COUNT="} and 3
            // matching rows, the lines are "H1" and "COUNT=3". With fewer than two headers, no
            // count is written in the header.
            out.println(HeaderData[i] + (i == 1 ? ""+numRecordsThisFile  : ""));
        }


         /***********************  lines **********************************/

         enumeration = rowData.elements();

         while (enumeration.hasMoreElements())
         {
            //data list contains a list 'thisRow' of the data items to be exported
            Vector thisRow = (Vector) enumeration.nextElement();

            // isolate the file name field
            String sPackFileNameSent    = (String) thisRow.elementAt(9);

            if(sPackFileNameSent.equals(thisFileName))
            {

              String sPackCode            = (String) thisRow.elementAt(0);
              String sOrderRef            = (String) thisRow.elementAt(1);
              String sSimCardNo           = (String) thisRow.elementAt(2);
              String sMobileNumber        = (String) thisRow.elementAt(3);
              String sImeiNumber          = (String) thisRow.elementAt(4);
              String sDealerZCode         = (String) thisRow.elementAt(5);
              String sDescription         = (String) thisRow.elementAt(6);
              String sDispatchDate        = (String) thisRow.elementAt(7);
              String sOrderType           = (String) thisRow.elementAt(8);

              // delimiters needs at least ten entries. A delimiter follows every field, including
              // the last.
              out.print(sPackCode);                  out.print(delimiters[0]);
              out.print(sOrderRef);                  out.print(delimiters[1]);
              out.print(sSimCardNo);                 out.print(delimiters[2]);
              out.print(sMobileNumber);              out.print(delimiters[3]);
              out.print(sImeiNumber);                out.print(delimiters[4]);
              out.print(sDealerZCode);               out.print(delimiters[5]);
              out.print(sDescription);               out.print(delimiters[6]);
              out.print(sDispatchDate);              out.print(delimiters[7]);
              out.print(sOrderType);                 out.print(delimiters[8]);
              out.print(sPackFileNameSent);          out.print(delimiters[9]);
              out.println("");
            }
          } // end of records loop

        /***********************  footers  **********************************/

        for(int i = 0; i < FooterData.length; i++)
        {
            // Only the first footer line gets the record count appended.
            out.println(FooterData[i] + (i == 0 ? ""+numRecordsThisFile : ""));
        }
        out.close();
        } // next file

        return true;
    }
    catch (IOException e)
    {
        latestError = "IO exception thrown: " + e;
        ProdMaint.logMessageToFile(latestError);

    }
    catch (Exception e)
    {
        latestError = "Non IO exception thrown: " + e;
        ProdMaint.logMessageToFile(latestError);

    }

return false;
} // end method

  /**
   * Writes every row, whatever its file-name column holds, then the footer, and writes no record
   * counts.
   */
  public boolean makeAndStoreFile(Vector rowData, String[] delimiters, String HeaderData, String FooterData, String relativeDirectory, String FileName)
  {
    latestError = "";

    try
    {
      if(!makeDirectory(relativeDirectory))return false;

      String dirName  = relativeDirectory;
      String fileName = FileName;

      Enumeration enumeration    = rowData.elements();
      PrintWriter out = new PrintWriter(
                   new BufferedWriter( new FileWriter(dirName + fileName, false)) );

      // print, not println: unless HeaderData ends with a line separator, the first row continues
      // on the header's line.
      out.print(HeaderData);

      while (enumeration.hasMoreElements())
      {
         //data list contains a list 'thisRow' of the data items to be exported
         Vector thisRow = (Vector) enumeration.nextElement();

         // isolate the fields
            String sPackCode            = (String) thisRow.elementAt(0);
            String sOrderRef            = (String) thisRow.elementAt(1);
            String sSimCardNo           = (String) thisRow.elementAt(2);
            String sMobileNumber        = (String) thisRow.elementAt(3);
            String sImeiNumber          = (String) thisRow.elementAt(4);
            String sDealerZCode         = (String) thisRow.elementAt(5);
            String sDescription         = (String) thisRow.elementAt(6);
            String sDispatchDate        = (String) thisRow.elementAt(7);
            String sOrderType           = (String) thisRow.elementAt(8);
            String sPackFileNameSent    = (String) thisRow.elementAt(9);

            out.print(sPackCode);                  out.print(delimiters[0]);
            out.print(sOrderRef);                  out.print(delimiters[1]);
            out.print(sSimCardNo);                 out.print(delimiters[2]);
            out.print(sMobileNumber);              out.print(delimiters[3]);
            out.print(sImeiNumber);                out.print(delimiters[4]);
            out.print(sDealerZCode);               out.print(delimiters[5]);
            out.print(sDescription);               out.print(delimiters[6]);
            out.print(sDispatchDate);              out.print(delimiters[7]);
            // Each row spans three lines: the first eight fields, then the order type, then the
            // file name.
            out.println("");
            out.print(sOrderType);                 out.print(delimiters[8]);
            out.println("");
            out.print(sPackFileNameSent);          out.print(delimiters[9]);
            out.println("");


       }

        // print, like the header
        out.print(FooterData);
        out.close();
        return true;
    }
    catch (IOException e)
    {
        latestError = "IO exception thrown: " + e;
        ProdMaint.logMessageToFile(latestError);

    }
    catch (Exception e)
    {
        latestError = "Non IO exception thrown: " + e;
        ProdMaint.logMessageToFile(latestError);

    }

return false;
} // end method

/**
* makeDirectory
* @param relativeDirectory : The name of the folder to work with.
* @return                  : boolean, false if the path exists but is not a directory
*
* This is a method to make a directory in the path specified
*/

public boolean makeDirectory(String relativeDirectory)
{
    File dir = new File(relativeDirectory);
    // create a directory if there isnt one
    if(!dir.exists()) dir.mkdir();
    else if(!dir.isDirectory())
    {
        latestError = relativeDirectory + " is not a directory";
        ProdMaint.logMessageToFile(latestError);
        return false;
    }
    return true;
}

/**
 * A missing or unreadable file gives an empty vector, and the error is only logged.
 */
public Vector readFile(String directory, String fileName)
{
  Vector lines = new Vector();

  try (DataInputStream fileIn = new DataInputStream(new FileInputStream(new File(directory, fileName))))
  {
    boolean EOF = false;

    while(EOF == false)
    {
      try
      {
          // get the line and store in vector
          String thisLine = fileIn.readLine();
          // The line is stored before the end check, so a fully read file always ends with a null
          // element. Callers must skip it.
          lines.addElement(thisLine);
          // if reached the end of file then stop
          if(thisLine == null) EOF = true;
      }
      catch(EOFException e)
      {
          ProdMaint.logMessageToFile("FileHandler.readFile: EOFException:" + e);
          EOF = true;
          break;
      }
      catch(IOException ex)
      {
          ProdMaint.logMessageToFile("FileHandler.readFile: IOException:" + ex);
          break;
      }
    }
  }
  catch(FileNotFoundException ex)
  {
          ProdMaint.logMessageToFile("FileHandler.readFile: , FileNotFoundException: " + ex);
  }
   catch(Exception ex)
  {
          ProdMaint.logMessageToFile("FileHandler.readFile: Exception: " + ex);
  }

  return lines;
  } // end read method


} //end main class
