package packages.utilities;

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
 * Every write method clears latestError on entry and sets it on failure, so getLatestError only
 * describes the most recent call. Failures are also logged with a numbered code.
 */
public class FileHandler
{
	private String latestError;

	public FileHandler()
	{
		latestError = "";
	}

	public String getLatestError()
	{
		return latestError;
	}

	/**
	 * File.listFiles returns null when the path is not a readable directory, so callers must check
	 * for null.
	 */
	public File[] getFilesListFromADirectory(String directory)
	{
		File[] dirList = null;
		try
		{
			File theDirectory = new File(directory);
			dirList = theDirectory.listFiles();
		}
		catch (Exception ex)
		{
			ProdMaint.logMessageToFile("ERROR 002: FileHandler getFilesListFromADirectory: " + ex);
		}
		return dirList;
	}

	public void moveFiles(String directoryFrom, String directoryTo)
	{
		try
		{
			File[] dirList;
			// Paths are joined by plain concatenation, so both directory strings must end with a
			// separator. A null listing throws on .length below; that is caught and logged, and
			// nothing is moved.
			dirList = getFilesListFromADirectory(directoryFrom);
			for (int i = 0; i < dirList.length; i++)
			{
				File thisFile = dirList[i];
				// A file that could not be moved stays where it is.
				if (!thisFile.renameTo(new File(directoryTo + thisFile.getName())))
				{
					continue;
				}
				File fileToDelete = new File(directoryFrom + thisFile.getName());
				fileToDelete.delete();
			}
		}
		catch (Exception ex)
		{
			ProdMaint.logMessageToFile("ERROR 003: FileHandler: moveFiles: " + ex);
		}
	}

	// append lines to file
	// return: true if successful, false if not
	// access: public
	// parameters
	//		relativeDirectory, eg. "F:\Java\ProdMaint\Export\"
	// 		FileName - eg. "currentRates.list"
	//		Lines - Vector of Strings, one per line
	public synchronized boolean appendToFile(String relativeDirectory, String FileName, Vector Lines)
	{
		latestError = "";
		try
		{
			// Only this overload and the single-file makeAndStoreFile stop when the path exists
			// but is not a directory. The others carry on and let the writer fail.
			if (!makeDirectory(relativeDirectory))
			{
				return false;
			}
			// The path is built by concatenation, so relativeDirectory needs a trailing separator.
			// Append mode creates the file if it is absent.
			PrintWriter out
				= new PrintWriter(new BufferedWriter(new FileWriter(relativeDirectory + FileName, true)));
			Enumeration EnumFiles = Lines.elements();
			while (EnumFiles.hasMoreElements())
			{
				// Every element must be a String. Anything else throws ClassCastException, which
				// is caught and returns false.
				String thisLine = (String) EnumFiles.nextElement();
				out.println(thisLine);
			}
			out.close();
			// PrintWriter keeps its write errors to itself until asked.
			if (out.checkError())
			{
				throw new IOException("write failed");
			}
		}
		catch (Exception e)
		{
			latestError = "ERROR 004: FileHandler: appendToFile(str, str, vctr): Non IO exception thrown: " + e;
			ProdMaint.logMessageToFile(latestError);
			return false;
		}
		return true;
	}

	// write a line to file
	// return: true if successful, false if not
	// access: public
	// parameters
	//		relativeDirectory, eg. "F:\Java\ProdMaint\Export\"
	// 		FileName - eg. "currentRates.list"
	public synchronized boolean appendToFile(String relativeDirectory, String FileName, String Line)
	{
		latestError = "";
		try
		{
			if (!makeDirectory(relativeDirectory))
			{}
			PrintWriter out
				= new PrintWriter(new BufferedWriter(new FileWriter(relativeDirectory + FileName, true)));
			out.println(Line);
			out.close();
		}
		catch (Exception e)
		{
			latestError = "ERROR 005: FileHandler: appendToFile(str, str, vctr): Non IO exception thrown: " + e;
			ProdMaint.logMessageToFile(latestError);
			return false;
		}
		return true;
	}

	public synchronized boolean zapFile(String relativeDirectory, String FileName)
	{
		latestError = "";
		try
		{
			if (!makeDirectory(relativeDirectory))
			{}
			// Opening with append false truncates the file, which is then left holding one line
			// separator rather than being empty.
			PrintWriter out
				= new PrintWriter(new BufferedWriter(new FileWriter(relativeDirectory + FileName, false)));
			// have overwritten the file
			out.println("");
			out.close();
		}
		catch (Exception e)
		{
			latestError = "ERROR 006: FileHandler: zapFile: Non IO exception thrown: " + e;
			ProdMaint.logMessageToFile(latestError);
			return false;
		}
		return true;
	}

	// write the row data to one file per file name
	// return: true if successful, false if not
	// access: public
	// parameters
	//		rowData, - a vector of vectors, one per row
	// 		delimiters - String array, the delim for each cell
	//		HeaderData - array of Strings for each line of the header
	//		FooterData - array of Strings for each line of the footer
	//		relativeDirectory, eg. "F:\Java\ProdMaint\Export\"
	// 		FileNames - Vector of file names

	public boolean makeAndStoreFile(Vector rowData, String[] delimiters, String[] HeaderData,
									String[] FooterData, String relativeDirectory,
									Vector FileNames)	// vector of filenames
	{
		// Each row is a Vector of at least ten Strings whose element 9 names the file it belongs
		// in, and delimiters needs at least ten entries. Rows naming a file absent from FileNames
		// are written nowhere. A failure on one file returns false and leaves files already
		// written in place.
		latestError = "";
		try
		{
			if (!makeDirectory(relativeDirectory))
			{}
			Enumeration EnumFiles = FileNames.elements();
			while (EnumFiles.hasMoreElements())
			{

				String thisFileName = (String) EnumFiles.nextElement();

				PrintWriter out = null;
				try
				{
					out = new PrintWriter(new BufferedWriter(new FileWriter(relativeDirectory
																			+ thisFileName, false)));

					// The header carries the row count, so rows are counted in a first pass before
					// anything is written.
					int numRecordsThisFile = 0;
					Enumeration enumeration = rowData.elements();
					while (enumeration.hasMoreElements())
					{

						// count the rows belonging to this file
						Vector thisRow = (Vector) enumeration.nextElement();
						String sPackFileNameSent = (String) thisRow.elementAt(9);

						if (sPackFileNameSent.equals(thisFileName))
						{
							numRecordsThisFile ++;
						}
					}
					// Header
					for (int i = 0; i < HeaderData.length; i++)
					{
						// Only the second header line gets the count appended. With HeaderData
						// {"HDR", "COUNT="} and three matching rows, that line reads "COUNT=3".
						out.println(HeaderData[i] + (i == 1 ? ("" + numRecordsThisFile) : ""));
					}
					// need to reset the enumeration
					enumeration = rowData.elements();
					while (enumeration.hasMoreElements())
					{

						Vector thisRow = (Vector) enumeration.nextElement();
						String sPackFileNameSent = (String) thisRow.elementAt(9);

						if (sPackFileNameSent.equals(thisFileName))
						{
							String sPackCode = (String) thisRow.elementAt(0);
							String sOrderRef = (String) thisRow.elementAt(1);
							String sSimCardNo = (String) thisRow.elementAt(2);
							String sMobileNumber = (String) thisRow.elementAt(3);
							String sImeiNumber = (String) thisRow.elementAt(4);
							String sDealerZCode = (String) thisRow.elementAt(5);
							String sDescription = (String) thisRow.elementAt(6);
							String sDispatchDate = (String) thisRow.elementAt(7);
							String sOrderType = (String) thisRow.elementAt(8);

							out.print(sPackCode);
							out.print(delimiters[0]);
							out.print(sOrderRef);
							out.print(delimiters[1]);
							out.print(sSimCardNo);
							out.print(delimiters[2]);
							out.print(sMobileNumber);
							out.print(delimiters[3]);
							out.print(sImeiNumber);
							out.print(delimiters[4]);
							out.print(sDealerZCode);
							out.print(delimiters[5]);
							out.print(sDescription);
							out.print(delimiters[6]);
							out.print(sDispatchDate);
							out.print(delimiters[7]);
							out.print(sOrderType);
							out.print(delimiters[8]);
							out.print(sPackFileNameSent);
							out.print(delimiters[9]);
							out.println("");
						}	// if
					}
					// now insert footer for each packfile
					for (int i = 0; i < FooterData.length; i++)
					{
						// The count goes on the first footer line only.
						out.println(FooterData[i] + (i == 0 ? ("" + numRecordsThisFile) : ""));
					}
					out.close();
				}
				catch (IOException e)
				{
					latestError = "ERROR 007: FileHandler: IO exception thrown: " + e;
					ProdMaint.logMessageToFile(latestError);
					return false;
				}
			}	// while (EnumFiles.hasMoreElements())
			return true;
		}	// try
		catch (Exception e)
		{
			latestError = "ERROR 008: FileHandler: Non IO exception thrown: " + e;
			ProdMaint.logMessageToFile(latestError);
			return false;
		}
	}

	// write the row data to a single file
	// return: true if successful, false if not
	// access: public
	// parameters
	//		rowData, - a vector of vectors, one per row
	// 		delimiters - String array, the delim for each cell
	//		HeaderData - String written before the rows
	//		FooterData - String written after the rows
	//		relativeDirectory, eg. "F:\Java\ProdMaint\Export\"
	// 		FileName - eg. "currentRates.list"
	public boolean makeAndStoreFile(Vector rowData, String[] delimiters, String HeaderData,
									String FooterData, String relativeDirectory, String FileName)
	{
		latestError = "";
		try
		{
			// Every row is written regardless of element 9. HeaderData and FooterData are printed
			// with no line break.
			if (!makeDirectory(relativeDirectory))
			{
				return false;
			}
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(relativeDirectory + FileName, false)));

			Enumeration enumeration = rowData.elements();
			out.print(HeaderData);
			while (enumeration.hasMoreElements())
			{

				Vector thisRow = (Vector) enumeration.nextElement();
				String sPackCode = (String) thisRow.elementAt(0);
				String sOrderRef = (String) thisRow.elementAt(1);
				String sSimCardNo = (String) thisRow.elementAt(2);
				String sMobileNumber = (String) thisRow.elementAt(3);
				String sImeiNumber = (String) thisRow.elementAt(4);
				String sDealerZCode = (String) thisRow.elementAt(5);
				String sDescription = (String) thisRow.elementAt(6);
				String sDispatchDate = (String) thisRow.elementAt(7);
				String sOrderType = (String) thisRow.elementAt(8);
				String sPackFileNameSent = (String) thisRow.elementAt(9);
				out.print(sPackCode);
				out.print(delimiters[0]);
				out.print(sOrderRef);
				out.print(delimiters[1]);
				out.print(sSimCardNo);
				out.print(delimiters[2]);
				out.print(sMobileNumber);
				out.print(delimiters[3]);
				out.print(sImeiNumber);
				out.print(delimiters[4]);
				out.print(sDealerZCode);
				out.print(delimiters[5]);
				out.print(sDescription);
				out.print(delimiters[6]);
				out.print(sDispatchDate);
				out.print(delimiters[7]);
				// Each row spans three lines: fields 0 to 7, then field 8, then field 9, each
				// ending with its delimiter.
				out.println("");
				out.print(sOrderType);
				out.print(delimiters[8]);
				out.println("");
				out.print(sPackFileNameSent);
				out.print(delimiters[9]);
				out.println("");
			}
			out.print(FooterData);
			out.close();
			return true;
		}
		catch (IOException e)
		{
			latestError = "ERROR 009: FileHandler: IO exception thrown: " + e;
			ProdMaint.logMessageToFile(latestError);
			return false;
		}
		catch (Exception e)
		{
			latestError = "ERROR 010: FileHandler: Non IO exception thrown: " + e;
			ProdMaint.logMessageToFile(latestError);
			return false;
		}
	}

	/**
	 * mkdir creates only the last path level and its result is not checked. True therefore means
	 * the path is a directory or creation was attempted.
	 */
	public boolean makeDirectory(String relativeDirectory)
	{
		File dir = new File(relativeDirectory);
		if (!dir.exists())
		{
			dir.mkdir();
		}
		else if (!dir.isDirectory())
		{
			latestError = "ERROR 011: FileHandler: makeDirectory: " + relativeDirectory
						+ " is not a directory";
			ProdMaint.logMessageToFile(latestError);
			return false;
		}
		return true;
	}

	// read a file and return its contents as a vector of lines
	// (the last element is the null that marks the end of the file)
	// return: a vector of Strings
	// access: public
	// parameters
	// 		directory, eg. "F://java//prodmaint//export"
	// 		FileName - eg. cfgMZCoProductSKUs.list
	public Vector readFile(String directory, String fileName)
	{
		String thisLine;
		// On a normal end the last element is null, so callers must stop at the first null. After
		// an I/O error the lines read so far come back without it, and a missing file gives an
		// empty Vector.
		Vector lines = new Vector();

		// now, open the file.
		try (DataInputStream fileIn = new DataInputStream(new FileInputStream(new File(directory, fileName))))
		{
			boolean EOF = false;
			while (!EOF)
			{
				try
				{
					thisLine = fileIn.readLine();
					lines.addElement(thisLine);
					if (thisLine == null)
					{
						EOF = true;
						return lines;
					}
				}
				catch (EOFException e)
				{

					ProdMaint.logMessageToFile("ERROR 012: FileHandler: readFile: EOF exception: " + e);
					EOF = true;
					return lines;
				}
				catch (IOException ex)
				{

					ProdMaint.logMessageToFile("ERROR 013: FileHandler readFile: IO Exception: " + ex);
					return lines;
				}
			}
		}
		catch (FileNotFoundException ex)
		{

			ProdMaint.logMessageToFile("ERROR 014: FileHandler: readFile: File Not Found Exception: " + ex);
		}
		catch (Exception ex)
		{

			ProdMaint.logMessageToFile("ERROR 015: FileHandler: readFile: Exception: " + ex);
		}
		return lines;
	}

}
