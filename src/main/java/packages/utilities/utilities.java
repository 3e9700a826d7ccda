/*
 * Helpers for Swing layout sizing, look-and-feel setup, and string work over arrays and Vectors of
 * rows: splitting, padding, searching, sorting and summing tilde-delimited values. Most methods
 * catch their own failures and return a fallback value, usually logging an exception tagged with a
 * numbered error through ProdMaint.logMessageToFile, so callers see defaults rather than
 * exceptions. Only two pieces of instance state exist. addComponentsToVector appends to
 * labelsAndControlsVector, which only the second constructor sets. lastDouble is written by
 * IsNumeric(String, boolean) and read by getLastDouble, so those calls must run in that order, as
 * MakeNameValuePairFromTildaString does.
 */
package packages.utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import unnamed.ProdMaint;

/**
  * Miscellaneous helper methods.
  */

public class utilities{
  /**
   * Alternating label/control list owned by the caller; null after the no-argument constructor, so
   * addComponentsToVector then throws NullPointerException.
   */
  private Vector labelsAndControlsVector;
  /**
   * Comma-free value parsed by the last successful IsNumeric(str, true); stays 0.0 until then and
   * keeps its old value when a check fails.
   */
  private double lastDouble;

  public utilities(){
    lastDouble = 0.0;
  }

  public utilities(Vector labelsAndControlsVector){
    lastDouble = 0.0;
    this.labelsAndControlsVector = labelsAndControlsVector;
  }

  /**
   * Adds label before comp, so the vector stays in label/control pairs; blankLabel is optional and
   * is only resized, never added.
   */
  public void addComponentsToVector(JLabel label, JComponent comp, JLabel blankLabel){
          labelsAndControlsVector.addElement(label);
          labelsAndControlsVector.addElement(comp);
          if(blankLabel!=null){changeBoth(blankLabel);}
          changeBoth(label);
          changeBoth(comp);
  }

  public static void changeBoth(JComponent comp){
    //This method called to change the HORIZONTAL AND VERTICAL
    //layout axes to something we can deal with...
      comp.setAlignmentX(Component.CENTER_ALIGNMENT);
      comp.setAlignmentY(Component.CENTER_ALIGNMENT);
      // Integer.MAX_VALUE on both axes lets a box-style layout stretch the component without limit
      // in width and height.
      Dimension dim = new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
      comp.setMaximumSize(dim);
  }

  public static void changeWidth(JComponent comp){
    //This method called to change the WIDTH layout axes to something we can deal with...
      comp.setAlignmentX(Component.CENTER_ALIGNMENT);
      comp.setAlignmentY(Component.CENTER_ALIGNMENT);
      // Keeping the preferred height as the maximum lets the component grow only sideways, e.g. a
      // preferred 80x24 field gets a maximum of Integer.MAX_VALUE x 24.
      Dimension dim = comp.getPreferredSize();
      dim.width = Integer.MAX_VALUE;
      comp.setMaximumSize(dim);
  }

  /**
   * Each character of delimitingToken is a separate delimiter and empty tokens are skipped, so
   * "a~~b" with "~" gives {"a","b"} and "" gives an empty array; a null argument raises
   * NullPointerException, which is swallowed, and null is returned.
   */
  public String[] ExtractStringsFromLongString(String longString, String delimitingToken){
    String[] subStr = null;
    try{
      StringTokenizer st = new StringTokenizer(longString, delimitingToken);
      int index = 0;
      // Sizing from countTokens before reading tokens means index can never pass the array end.
      subStr = new String[st.countTokens()];
      while (st.hasMoreTokens()){
        String token = st.nextToken();
        subStr[index++] = token;
      }
    }catch(NullPointerException e){}
    catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 094: utilities: ExtractStringsFromLongString: "+ex.toString());
    }catch(Throwable e){}
    return subStr;
  }

  public String[] getStringsFromVector(Vector List){
    // size() runs outside the try, so a null vector throws to the caller; a non-String element is
    // logged and leaves that slot and later slots null.
    int numElements = List.size();
    String thisOne;
    String StringList[] = new String[numElements];
    int i=0;
    try{
      for(Enumeration enumeration = List.elements(); enumeration.hasMoreElements();){
        thisOne = (String)enumeration.nextElement();
        StringList[i] = thisOne;
        i += 1;
      }
    }catch(Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 095: utilities: getStringsFromVector: "+ex);
    }
    return StringList;
  }

  public int getArrayIndex(String[] sArray, String searchVal){
    // Returns the index of the first equal element, or -1 when none matches; a null element before
    // any match throws inside the try, is logged, and -1 is returned.
    int arrayIndex = -1;
    boolean found = false;
    try{
      for (int i=0; i < sArray.length && !found; i++){
        if (sArray[i].equals(searchVal)){
          found = true;
          arrayIndex = i;
        }
      }
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 096: utilities: getArrayIndex: "+ex);
    }catch(Throwable e){}
    return arrayIndex;
  }

  public String[] getStringArrFromDBIVector(Vector dbiVector, int dataColumn){
    // Starting from an empty array means a null dbiVector, which fails before allocation, returns
    // {} rather than null.
    String dataFromCol[] = {};
    try{
      Vector ThisRow = new Vector();
      Enumeration enumeration = dbiVector.elements();
      int numRows = dbiVector.size();
      dataFromCol = new String[numRows];
      String thisRowsData = "";
      int i = 0;
      while(enumeration.hasMoreElements()){
        ThisRow = (Vector)enumeration.nextElement();
        // Each element must itself be a Vector row holding a String at dataColumn; a short row is
        // logged and remaining slots stay null.
        thisRowsData = (String)ThisRow.elementAt(dataColumn);
        dataFromCol[i] = thisRowsData;
        i += 1;
      }//while
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 097: utilities: getStringArrFromDBIVector: "+ex.toString());
    }catch(Throwable e){}
    return dataFromCol;
  }

  /** Returns true if str is composed of just letters or numerals, false
    * otherwise...
    */
  public boolean IsLettersAndDigits(String str) {
    // An empty string returns true because the loop never runs; a null string is logged with
    // "str=null" and returns false.
    boolean OK = true;
    char ch;
    try{
      for(int j=0;
                  j < str.length() && OK; j++) {
        ch = str.charAt(j);
        if(!Character.isLetterOrDigit(ch)){
          OK = false;
        }
      }
    }catch(Exception e) {
      ProdMaint.logMessageToFile(
              "ERROR 098: utilities: IsLettersAndDigits: "+e.toString()+", str="+str);
      OK = false;
    }catch(Throwable e){}
    return OK;
  }

  /**
    * Returns true if str is composed of just digits and decimal points, false otherwise...
    */
  public boolean IsNumeric(String str){
    boolean OK = true;
    char ch;
    try{
      // Accepts only digits and '.', with no sign or exponent and any number of dots, so "1.2.3"
      // and "" both return true.
      for(int j=0; j < str.length() && OK; j++) {
        ch = str.charAt(j);
        if(!Character.isDigit(ch) && ch!='.'){
          OK = false;
        }
      }
    }catch(NumberFormatException e) {
      OK = false;
    }catch(Throwable e){}
    return OK;
  }

  /**
    * Like IsNumeric(String), optionally ignoring commas; when commas are
    * ignored and the value is numeric, it is kept for getLastDouble().
    */
  public boolean IsNumeric(String str, boolean containsCommas){
    // Commas are dropped first, e.g. "1,234.5" becomes "1234.5", passes the character check, and
    // lastDouble becomes 1234.5.
    boolean OK = true;
    char ch;
    try{
      // Stays "" when containsCommas is false; it is only parsed when containsCommas is true, and
      // then it holds the checked text.
      String stringWithoutCommas = "";
      if(containsCommas){
        StringTokenizer st = new StringTokenizer(str, ",");
        while(st.hasMoreTokens()){
          stringWithoutCommas+=st.nextToken();
        }
        str = stringWithoutCommas;
      }

      for(int j=0; j < str.length() && OK; j++) {
        ch = str.charAt(j);
        if(!Character.isDigit(ch) && ch!='.'){
          OK = false;
        }
      }
      // Parsing rejects strings that passed the character check but are not numbers, such as
      // "1.2.3", "." or "" (for instance from ","), by throwing NumberFormatException, so they
      // return false.
      if(OK && containsCommas){lastDouble = Double.parseDouble(stringWithoutCommas);}
    }catch(NumberFormatException e) {
      OK = false;
    }catch(Throwable e){}

    return OK;
  }

  public double getLastDouble(){
    return lastDouble;
  }

  public String makeSpaces(int numSpaces){
    String spaces = "";
    // Zero or a negative count gives "".
    for(int i=0; i<numSpaces; i++){
      spaces += " ";
    }
    return spaces;
  }

  public String makeString(int num, String sChar){
    String string = "";
    // sChar may be several characters, e.g. makeString(3, "ab") returns "ababab".
    for(int i=0; i<num; i++){
      string += sChar;
    }
    return string;
  }

    /** Strip line breaks and pad the given string with padChar to the desired length. */
  public String padString(String str, int desiredLength, char padChar) {
    // Every CR and LF is removed, then padChar is appended up to desiredLength; longer text is
    // returned stripped but never cut, e.g. ("ab\r\n", 5, '*') gives "ab***" and a null str is
    // logged and returned as null.
    String newString = str;
    String strippedString = "";
    try{
      for(int i=0; i<str.length(); i++){
        if(str.charAt(i)!='\r' && str.charAt(i)!='\n'){
          strippedString+=str.substring(i,i+1);
        }
      }
      str = strippedString;

      newString = strippedString;
      str=newString;
      int strLen = str.length();
      if(strLen < desiredLength){
        String padCharString = String.valueOf(padChar);
        int numPadChars = desiredLength - strLen;

        for(int i=0; i<numPadChars; i++){
          newString+=padCharString;
        }
      }else{
        newString = str;
      }
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 099: utilities: padString: "+ex);
    }catch(Throwable e){}

    return newString;

  }

  /**
    *  returns the data in the column "dataCol" of the first vector that contains "searchVal" in column "searchCol".
    */
  public String searchVector(Vector vect, int searchCol, int dataCol, String searchVal){
    // Compares each row's searchCol cell by toString and returns that row's dataCol cell, or ""
    // when nothing matches.
    boolean found = false;
    Vector thisRow;
    String sFoundVal = "";
    try{
      for(Enumeration enumeration = vect.elements(); enumeration.hasMoreElements() && !found;){
        thisRow = (Vector)enumeration.nextElement();
        // search...
        String thisSearchVal = thisRow.elementAt(searchCol).toString();
        // Both cells are read before the comparison, so a row too short for dataCol or holding a
        // null cell stops the search with the exception logged and "" returned.
        String thisDataVal   = thisRow.elementAt(dataCol).toString();
        if(thisSearchVal.equals(searchVal)){
          found = true;
          sFoundVal = thisDataVal;
        }
      }
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 100: utilities: searchVector: "+ex);
    }catch(Throwable e){}
    return sFoundVal;
  }

  /**
    *  returns all rows that contain "searchVal" in column "searchCol".
    */
  public Vector searchVector(Vector vect, int searchCol, String searchVal){
    // Collects every matching row in original order; if a row fails partway, the matches gathered
    // so far are returned.
    Vector retVect = new Vector();
    Vector thisRow;
    try{
      for(Enumeration enumeration = vect.elements(); enumeration.hasMoreElements();){
        thisRow = (Vector)enumeration.nextElement();
        // search...
        String thisSearchVal = thisRow.elementAt(searchCol).toString();
        if(thisSearchVal.equals(searchVal)){
          retVect.addElement(thisRow);
        }
      }
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 101: utilities: searchVector: "+ex);
    }catch(Throwable e){}
    return retVect;
  }

  public String[] addStringArrays(String[] arr1, String[] arr2, boolean leadingSpace){
    // With leadingSpace an extra "" is put first and everything shifts one place, e.g. {"a"},
    // {"b","c"}, true gives {"","a","b","c"}; a null array is logged and null returned.
    String retVal[] = null;
    try{
        int len = arr1.length + arr2.length;
        if(leadingSpace){len+=1;}
        retVal = new String[len];
        int offset = 0;
        if(leadingSpace){
          offset=1;
          retVal[0] = "";
        }
        for(int i=0; i<arr1.length; i++){
          retVal[i+offset] = arr1[i];
        }
        // i walks the second array's positions within the combined length, and i-arr1.length maps
        // back to its own index.
        for(int i=arr1.length; i<arr1.length+arr2.length; i++){
          retVal[i+offset] = arr2[i-arr1.length];
        }
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 102: utilities: addStringArrays: "+ex);
    }catch(Throwable e){}
    return retVal;
  }
  /**
    *  returns true if "sValue" is one of the entries of "sArr".
    */
  public boolean searchStringArr(String[] sArr, String sValue){
    // A null element reached before a match is logged and the result is false.
    boolean found = false;
    try{
      for(int i=0; i<sArr.length && !found; i++){
        if(sArr[i].equals(sValue)){
          found = true;
        }
      }
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 103: utilities: searchStringArr: "+ex);
    }catch(Throwable e){}
    return found;
  }
  
  /**
    * Sets the system look and feel
    */
  public void setLF(){
    // Setting the look and feel affects components created afterwards; existing ones keep the old
    // one, which is why the JFrame overload also calls updateComponentTreeUI.
    String laf = UIManager.getSystemLookAndFeelClassName();
    try {
      UIManager.setLookAndFeel(laf);
    }catch (UnsupportedLookAndFeelException exc) {
      ProdMaint.logMessageToFile(
        "ERROR 104: utilities: setLF(): Warning: Unsupported Look And Feel: "+ laf);
    }catch (Exception exc) {
      ProdMaint.logMessageToFile(
        "ERROR 105: utilities: setLF(): Error loading "+ laf +": "+ exc);
    }
  }
  /**
    * Sets the system look and feel and applies it to the frame
    */
  public void setLF(JFrame frame){
    String laf = UIManager.getSystemLookAndFeelClassName();
    try {
      UIManager.setLookAndFeel(laf);
      SwingUtilities.updateComponentTreeUI(frame);
    }catch (UnsupportedLookAndFeelException exc) {
      ProdMaint.logMessageToFile(
        "ERROR 106: utilities: setLF(JFrame): Warning: Unsupported Look And Feel: "+ laf);
    }catch (Exception exc) {
      ProdMaint.logMessageToFile(
        "ERROR 107: utilities: setLF(JFrame): Error loading "+ laf +": "+ exc);
    }
  }

  public Vector sortList(Vector unsortedList){
    // Sorts the given Vector itself rather than a copy, so the caller's list is reordered and
    // returned.
    Vector List = unsortedList;
    try{
      int count = List.size();
      boolean unsorted = false;
      String thisValue = "";
      String nextValue = "";
      String spare;
      // Bubble sort by String.compareTo, repeating passes until one makes no swap, e.g.
      // {"b","A","a"} becomes {"A","a","b"} since uppercase sorts before lowercase; a null or
      // non-String element is logged and the list is returned part sorted.
      do{
        unsorted = false;
        for(int i=0; i<count-1; i++){
            thisValue = "";
            nextValue = "";
            thisValue = (String)List.elementAt(i);
            nextValue = (String)List.elementAt(i+1);
            if(thisValue.compareTo(nextValue)>0){
              spare = (String)List.elementAt(i);
              List.setElementAt(List.elementAt(i+1),i);
              List.setElementAt(spare,i+1);
              unsorted = true;
            }
        }// for
      }while(unsorted);
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 108: utilities: searchVector: "+ex);
     }catch(Throwable e){}
    return List;
  }
  public String StripDirectoryName(String longFileName){
    String sFile = "";
    try{
      int endOfPath = -1;
      // Only backslashes count as separators; with none, -1+1 keeps the whole string, and
      // "C:\\data\\f.txt" gives "f.txt".
      endOfPath = longFileName.lastIndexOf("\\");
      sFile = longFileName.substring(endOfPath+1);
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 109: utilities: StripDirectoryName: "+ex+", longFileName is "+longFileName);
    }catch(Throwable e){}
    return sFile;
  }

  /** Set all components the same width
    */
  public void tweak(Vector thecomponents){
          // Two passes are needed because the widest preferred width is only known after the
          // first, e.g. widths 50, 80 and 65 all become 80 while each keeps its own preferred
          // height.
          int maxWidth = 0;
          try{
            for(Enumeration enumeration = thecomponents.elements(); enumeration.hasMoreElements();){
                  JComponent component = (JComponent)enumeration.nextElement();
                  Dimension dim = component.getPreferredSize();
                  if (dim.width > maxWidth) {
                    maxWidth = dim.width;
                  }
            }
            for(Enumeration enumeration = thecomponents.elements(); enumeration.hasMoreElements();){
                  JComponent component = (JComponent)enumeration.nextElement();
                  Dimension dim = component.getPreferredSize();
                  dim.width = maxWidth;
                  component.setPreferredSize(dim);
            }
          }catch(Exception ex){
               ProdMaint.logMessageToFile(
                 "ERROR 110: utilities: searchVector: "+ex);
          }
  }
  public String stripCommas(String str){
    try{
      String stringWithoutCommas = "";
      // Removes every comma and trims the result, so " 1,234 " gives "1234"; a null str is logged
      // and returned as null.
      StringTokenizer st = new StringTokenizer(str, ",");
      while(st.hasMoreTokens()){
         stringWithoutCommas+=st.nextToken();
      }
      str = stringWithoutCommas.trim();
    }catch(Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 111: utilities: stripCommas: "+ex);
    }catch(Throwable e){}
    return str;
  }
  public String toPlacesOfDecimals(String orig, int numPlaces){
    try{
      int indexOfDecimal = orig.indexOf(".");
      // Truncates without rounding, e.g. "3.14159" with 2 gives index 1, 1+2+1=4 < 7, so "3.14";
      // with 0 places "3.7" becomes "3.", and a leading "." at index 0 is left untouched.
      if(indexOfDecimal>0){
        if(indexOfDecimal+numPlaces+1 < orig.length()){
          orig = orig.substring(0,indexOfDecimal+numPlaces+1);
        }
      }
    }catch(Exception exc){
      ProdMaint.logMessageToFile(
        "ERROR 112: utilities: toPlacesOfDecimals: "+exc);
    }catch(Throwable e){}
    return orig;
  }
  public String prependString(String str, int desiredLength, String padChar) {
    try{
      // Trims, then pads on the left, so ("42", 5, "0") gives "00042"; padChar is repeated once
      // per missing character, so ("7", 3, "ab") gives "abab7".
      str = str.trim();
      String frontBit = "";
      int strLen = str.length();
      if(strLen < desiredLength){
        String padCharString = padChar;
        int numPadChars = desiredLength - strLen;
        for(int i=0; i<numPadChars; i++){
          frontBit+=padCharString;
        }
        str=frontBit+str;
      }
    }catch (Exception ex){
      ProdMaint.logMessageToFile(
      "ERROR 113: utilities: prependString : "+ ex);
    }catch(Throwable e){}// try

    return str;
  }
  /**
   * Each element "name~v1~v2..." becomes {name, sum}, e.g. "Widget~1,200~30" gives
   * {"Widget","1230.0"}; values failing IsNumeric(value, true) are skipped.
   */
  public String[][] MakeNameValuePairFromTildaString(Vector List){
    int numElements = List.size();
    String thisOne;
    String StringList[][] = new String[numElements][2];
    int i=0;
    String[] thisRow;
    String[] parsedRow;
    try{
      for(Enumeration enumeration = List.elements(); enumeration.hasMoreElements();){
        thisOne = (String)enumeration.nextElement();
        thisRow = ExtractStringsFromLongString(thisOne, "~");
        parsedRow = new String[2];
        double thisValuesTotal = 0;
        // An element with fewer than two tokens leaves both entries of its pair null.
        if(thisRow.length>1){
          parsedRow[0] = thisRow[0];
          for(int j=1; j<thisRow.length; j++){
            if(IsNumeric(thisRow[j], true)){
              // Valid only straight after the IsNumeric call above, which stored the parsed
              // comma-free value in lastDouble.
              thisValuesTotal+=getLastDouble();
            }
          }
          parsedRow[1] = Double.toString(thisValuesTotal);
        }
        StringList[i] = parsedRow;
        i += 1;
      }
    }catch(Exception ex){
      ProdMaint.logMessageToFile(
        "ERROR 114: utilities: MakeNameValuePairFromTildaString: "+ex);
    }
    return StringList;
  }

  public String makeTildaString(String[] strAr){
    // Each non-null entry is followed by "~", including the last, so {"a",null,"b"} gives "a~b~";
    // splitting that on "~" drops the empty trailing token.
    String line = "";
    for(int i=0; i<strAr.length; i++){
      if(strAr[i]!=null){
        line+=strAr[i]+"~";
      }
    }
    return line;
  }
  
}
