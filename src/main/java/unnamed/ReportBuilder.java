package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.TableModel;

import packages.components.table.JDBCAdapter;
import packages.utilities.FileHandler;
import packages.utilities.utilities;

/**
 * Builds the packaging report: it queries the packaging rows of the items in the parsed input,
 * sums their weights in tonnes per material into the section arrays, lays the sections out as
 * 13-column lines and passes the lines to a script.
 */
public class ReportBuilder
{

	private String FILE_DIR = ".\\files\\rptfiles\\";
	private String FILE_NAME_ITEMS = "tempRpt.xls";
	private String FILE_NAME_PEN = "tempRptPen.xls";

	JDBCAdapter databaseModel;
	ProdMaint parentFrame;
	
	Vector summedLines;
	Vector allItems;
	Vector allPackaging;
	Vector allItemsPackaging;
	
	utilities UtilityObject;
	private FileHandler fileHandler;

	double totalTonnageThisItem = 0;

	String [][] parsedInputData;
	
	int numDiffMaterials ;
	
	//aggregate report sections
	private double[] IrishInpTot, IrishInpReuse,
									 ImportInpTot, ImportInpReuse, Exports;
	/**
	 * The row indexes follow the report lines. WasteMgtTot rows are total, RPS, Non-RPS,
	 * recycling, recovery and disposal. The OutputROITot rows are total, materials manufacturer,
	 * convertor, brandholder/importer, distributor and retailer. The ContReuse rows are
	 * brandholder/importer, distributor and retailer.
	 */
	private double[][] WasteMgtTot, IrishOutputROITot, IrishOutputROIContReuse, 
											ImportedOutputROITot, ImportedOutputROIContReuse;

	/** ReportBuilder
	 *
	 * gathers the item and packaging data, sums the weights per material type
	 * into the report sections and hands the report lines on to be written.
	 */
	public ReportBuilder(JDBCAdapter databaseModel, ProdMaint parentFrame, Vector summedLines) {
		
		this.databaseModel = databaseModel;
		this.parentFrame = parentFrame;
		this.summedLines = summedLines;
		fileHandler = new FileHandler(); 
    UtilityObject = new utilities();
	}

	/**
	 * The order matters. setupStorageVariables must run before the loop because the loop indexes
	 * arrays sized from materialDD. The input is kept in a field because getQuantityOfItem reads
	 * it for every new item.
	 */
	public void doNewReport(String [][] parsedInputData) {

		this.parsedInputData = parsedInputData;
		
		//SECTION 1. get items (each shipping unit) and sum the weights
		try {
			Vector reportData = getReportData(parsedInputData);
			setupStorageVariables();
			loopRecordsetAndFillStorageVariables(reportData);
			
			//SECTION 2.  Construct report vector  ===========================================
			Vector reportVector = writeReportToVector();
			
			//SECTION 3.  write file
			writeReport(reportVector);
		} catch (Exception exc) {
			// A failed query ends the report here, before anything is written. The other steps
			// log their own errors and do not rethrow them, and the caller gets no failure signal.
			ProdMaint.logMessageToFile( "ERROR 081: ReportBuilder: " +
					"doNewReport "+exc );
		}
	}
	
	/**
	 * queries the items and their packaging for all item numbers in the input data
	 */
  private Vector getReportData(String [][] parsedInputData) throws Exception {
  	 // The join returns one row per packaging line of each item, so one item can give several
  	 // rows.
  	 String selectClause = 
			"SELECT * FROM Items, Packag WHERE Items.item_no=Packag.item_no ";
  	 
  	 String recWhereClause = "";
  	 String thisItem[];
  	 Vector reportRows = null;
  	 int i, numInWhereClause = 0 ;

  	 try {
  		  // Rows with a null or empty first cell are skipped. For items A and B the clause becomes
  		  // " AND Items.Item_no in ('A' ,'B')". With no usable items there is no IN filter, so
  		  // every joined row is selected.
  		  for (i=0; i< parsedInputData.length; i++) {
    			thisItem = parsedInputData[i];
    			if (thisItem != null && thisItem.length > 0 && thisItem[0] != null) {
    				//quotes in item numbers are doubled for the SQL literal
    				String escapedItem = thisItem[0].replace("'", "''");
    				if (numInWhereClause ==0) {
	      			recWhereClause += ( " AND Items.Item_no in ('" + escapedItem);
	      		} else {
	      			recWhereClause += ("' ," +"'" + escapedItem);
	      		}
    				numInWhereClause++;
    			}
    		}
    		if (numInWhereClause >0)
    			recWhereClause += ("')");
			
				//execute the query
			if (!databaseModel.executeQuery (selectClause + recWhereClause))
				throw new Exception("the query failed");
				
			reportRows = databaseModel.rows;	    	
  	 } catch (Exception exc) {
  			ProdMaint.logMessageToFile( "ERROR 082: ReportBuilder: " +
  					"getReportData: "+exc );
  			throw exc;
		 }
  	
  	return reportRows;
  }

	private void setupStorageVariables() {
		try {
			// Every totals array has one slot per materialDD entry. Making new arrays on each
			// report means no totals carry over from a previous call.
			numDiffMaterials = PackagDialog.materialDD.length;
			IrishInpTot = new double[numDiffMaterials];
			IrishInpReuse = new double[numDiffMaterials];
			ImportInpTot = new double[numDiffMaterials];
			ImportInpReuse = new double[numDiffMaterials];
			Exports = new double[numDiffMaterials];
			WasteMgtTot = new double[6][numDiffMaterials];
			IrishOutputROITot = new double [6][numDiffMaterials];
			IrishOutputROIContReuse = new double[3][numDiffMaterials];
			ImportedOutputROITot = new double [6][numDiffMaterials];
			ImportedOutputROIContReuse = new double[3][numDiffMaterials];
		} catch (Exception exc) {
				ProdMaint.logMessageToFile( "ERROR 083: ReportBuilder: " +
						"setupStorageVariables: "+exc );
		}
	}

	private void loopRecordsetAndFillStorageVariables(Vector reportData) {
		
		//inits
		double weightOfMaterial, weightOfMaterialExported;
		boolean countryIE = false;
		double quantityOfItem=0d, quantityOfItemExported=0d;
		// Starting from "" makes the first row look up its quantities. After that, quantities are
		// reused as long as consecutive rows share the same Item.
		String lastItem = "";
		
		try {
			
				//loop all recordset of items packages with packagings
				Enumeration Lines = reportData.elements();
				
				while (Lines.hasMoreElements()) {
					
						Vector thisRow = (Vector) Lines.nextElement();
						// A row that fails is logged and left out; the rows after it still count.
						try {
						
						//get all the columns in this row
						String Item = (String) thisRow.elementAt(0);
						String inputOutput = (String) thisRow.elementAt(2);
						// The country is upper-cased so that a lower-case "ie" still counts as
						// Irish.
						String Country = ((String)thisRow.elementAt(4)).toUpperCase(); 
						String fate = (String) thisRow.elementAt(22);
						String weightPerSU =(String) thisRow.elementAt(21);
						String material = (String) thisRow.elementAt(15);
						String inputItem = (String) thisRow.elementAt(26);
						
						String packagType = (String) thisRow.elementAt(14);
						String exported = (String)thisRow.elementAt(5);
						String packagingdescr = (String)thisRow.elementAt(13);
	
						ProdMaint.logMessageToAuditFile("");
						ProdMaint.logMessageToAuditFile("AUDIT +++ parsing a database entry +++");
						ProdMaint.logMessageToAuditFile("AUDIT0 The Item: " + Item);
						ProdMaint.logMessageToAuditFile("AUDIT1 has packaging: " + packagingdescr);
						ProdMaint.logMessageToAuditFile("AUDIT2 Of type: " + inputOutput);
						ProdMaint.logMessageToAuditFile("AUDIT3 with weight (kg) per shipping unit: " + weightPerSU);
						ProdMaint.logMessageToAuditFile("AUDIT4 of material type: " + material);
						ProdMaint.logMessageToAuditFile("AUDIT packaging type: "+packagType);
						
						//country code starting with "IE" means Irish-sourced
						countryIE = (Country.indexOf("IE") ==0);
						
						//look up the quantities only when a new Item starts in the
						//DB ordering sequence
						if (!lastItem.equals(Item)) {
	
							//Find how many of this kind of item
							quantityOfItem = getQuantityOfItem(Item, inputOutput, false);
							ProdMaint.logMessageToAuditFile("AUDIT5 Quantity of Item to/from Irish market: " + quantityOfItem);
							if (exported.equalsIgnoreCase("Yes") || exported.equalsIgnoreCase("Both")) {
								// quantityOfItemExported is looked up only for exported items. For
								// other items it keeps the previous item's value, but the Exports
								// total is only added to for Yes/Both rows, which had a fresh
								// lookup.
								quantityOfItemExported = getQuantityOfItem(Item, inputOutput, true);
								ProdMaint.logMessageToAuditFile("AUDIT6 Quantity Of Item Exported: "+quantityOfItemExported);	
							}
						}
						// The weight per shipping unit is in kg and the result is in tonnes, e.g.
						// 2.5 kg x 400 units / 1000 = 1.0 t. A non-numeric weight throws here, and
						// that row is left out.
						weightOfMaterial = (Double.parseDouble(weightPerSU) *
								quantityOfItem) /1000;
						ProdMaint.logMessageToAuditFile("AUDIT Displaying Calculation: Weight per Shipping Unit: " + Double.parseDouble(weightPerSU) );
						ProdMaint.logMessageToAuditFile("AUDIT Displaying Calculation: times Quantity of Item:  x " + quantityOfItem );
						ProdMaint.logMessageToAuditFile("AUDIT Displaying Calculation: convert to tonnes:  / 1000 ");
						ProdMaint.logMessageToAuditFile("AUDIT Displaying Calculation: equals (weight in tonnes):  = " + weightOfMaterial );
						
						//get the index of this material 
						int indexOfMaterial = 
							UtilityObject.getArrayIndex( PackagDialog.materialDD, material )-1;
						
						// *** Input packaging: Irish-sourced / imported
						if (inputOutput.equalsIgnoreCase("Input") ) {
	
								// ** Irish sourced Input
								if ( countryIE ) {
									IrishInpTot[indexOfMaterial] += weightOfMaterial;
									ProdMaint.logMessageToAuditFile("AUDIT9 Irish-sourced Input Item, Section 1.1: weight (tonnes): " + weightOfMaterial);
									ProdMaint.logMessageToAuditFile("AUDIT10 Total so far of this material: " +IrishInpTot[indexOfMaterial]);
									// Reuse weight stays in the total as well, which matches the
									// "including reuse packaging" heading.
									if (fate.equalsIgnoreCase("Reuse")) {
										ProdMaint.logMessageToAuditFile("AUDIT11 This item is destined for Reuse, contributing: "+weightOfMaterial);
										IrishInpReuse[indexOfMaterial] += weightOfMaterial;
										ProdMaint.logMessageToAuditFile("AUDIT12 Total reuse so far of this material: " +IrishInpReuse[indexOfMaterial]);
									}
								
								// ** Imported Input
								} else {
									ImportInpTot[indexOfMaterial] += weightOfMaterial;
									ProdMaint.logMessageToAuditFile("AUDIT13 This is an Imported Input Item");
									ProdMaint.logMessageToAuditFile("AUDIT14 contributing weight (t): " + weightOfMaterial);
									ProdMaint.logMessageToAuditFile("AUDIT14 total so far for this material: "+ImportInpTot[indexOfMaterial]);
									if (fate.equalsIgnoreCase("Reuse")) {	
										ProdMaint.logMessageToAuditFile("AUDIT15 This item is of fate: reuse");						
										ImportInpReuse[indexOfMaterial] += weightOfMaterial;				
									}
								}
								
								// *** Internal Waste (only when process Input, not when process Output), not
								// packaging for reuse or onward reuse
								if (!fate.equalsIgnoreCase("Reuse") && 
										!fate.equals("Onward Reuse") ) {				
									// Row 0 counts every input that is not Reuse or Onward Reuse.
									// Rows 1-5 split it into RPS, Non-RPS, recycling, recovery and
									// disposal, so a row can add to row 0 and to several of these.
									WasteMgtTot[0][indexOfMaterial] += weightOfMaterial;
									ProdMaint.logMessageToAuditFile("AUDIT16 This item is neither Reuse nor Onward Reuse");
									ProdMaint.logMessageToAuditFile("AUDIT16 Total so far for Waste Mgmt0: " + WasteMgtTot[0][indexOfMaterial]);
									// This check is case-sensitive. A fate that contains
									// "Recycled" but matches neither exact label still adds to row
									// 3.
									if ((fate.indexOf("Recycled")!=-1)) {
										if (fate.equalsIgnoreCase("Recycled (RPS)")) {
											ProdMaint.logMessageToAuditFile("AUDIT17 recycled rps - so not included in reuse section 1.1");
											ProdMaint.logMessageToAuditFile("AUDIT17 but included in section 1.3, in total and 1a. ");
											WasteMgtTot[1][indexOfMaterial] += weightOfMaterial;
											ProdMaint.logMessageToAuditFile("AUDIT17 Total so far for Waste Mgmt1: " + WasteMgtTot[1][indexOfMaterial]);
										}
										if (fate.equalsIgnoreCase("Recycled (Non-RPS)")) {
											ProdMaint.logMessageToAuditFile("AUDIT18 recycled NON-rps - so not included in reuse section 1.2");
											ProdMaint.logMessageToAuditFile("AUDIT18 but included in section 1.3, in total and 1a. ");
											WasteMgtTot[2][indexOfMaterial] += weightOfMaterial;
											ProdMaint.logMessageToAuditFile("AUDIT18 Total so far for Waste Mgmt2: " + WasteMgtTot[2][indexOfMaterial]);
										}
										//tonnage for recylcing counts both RPS and non-RPS
										WasteMgtTot[3][indexOfMaterial] += weightOfMaterial;
										ProdMaint.logMessageToAuditFile("AUDIT18 Total so far for Waste Mgmt3: " + WasteMgtTot[3][indexOfMaterial]);
									} else 
										if (fate.equalsIgnoreCase("Recovery")) {
											ProdMaint.logMessageToAuditFile("AUDIT19 recovery");
											WasteMgtTot[4][indexOfMaterial] += weightOfMaterial;
										};
									// This check is separate from the recycling/recovery chain, so
									// a fate containing both "Recycled" and "Disposal" adds to
									// both.
									if (fate.indexOf("Disposal") != -1) {
										ProdMaint.logMessageToAuditFile("AUDIT20 disposal");
										WasteMgtTot[5][indexOfMaterial] += weightOfMaterial;
									};
								}						
						}
					
						// Output packaging -
						// (1) to the Irish market
						// (2) to Export
						if (inputOutput.equalsIgnoreCase("Output") &&
								!fate.equalsIgnoreCase("Onward Reuse") ) {
								
							ProdMaint.logMessageToAuditFile("AUDIT21 This is an Output item, not for onward reuse");
							
	//	                Get the country relating to this input Item, i.e that from which the relevant input packaging was sourced.
							if (inputItem != null && inputItem.length() > 0) { 
								countryIE = isInputItemSourcedInIreland(inputItem);
							} else
								if (!fate.equalsIgnoreCase("End-User")) { 
	                countryIE = (Country.indexOf( "IE") == 0);
								} else {
									countryIE = false;
									ProdMaint.logMessageToAuditFile("DEBUG Not Irish-Sourced.");
								}
	                	                
							//Irish  Consumer Outputs (including:
							//Both exported and sold in Ireland,
							//or sold in Ireland
								
							if ((exported.equalsIgnoreCase("Both") || 
									exported.equalsIgnoreCase("No"))) {
								// Sold in Ireland (Both/No) adds to the total,
								// brandholder/importer and distributor rows. The retailer row gets
								// only non-primary packaging.
								if (countryIE) {
									ProdMaint.logMessageToAuditFile("AUDIT26 supplied to ROI");
	
										IrishOutputROITot[0][indexOfMaterial] += weightOfMaterial;
			
	//	                          load up distributor/brandholder totals with total from fate
										IrishOutputROITot[3][indexOfMaterial] += weightOfMaterial;
										IrishOutputROITot[4][indexOfMaterial] += weightOfMaterial;
										
										ProdMaint.logMessageToAuditFile("AUDIT27 weightOfMaterial "+weightOfMaterial);
										
										if (!packagType.equalsIgnoreCase("Primary")) {
											IrishOutputROITot[5][indexOfMaterial] += weightOfMaterial;
										}
								
	//                              Imports ROI in here
								} else {
									ImportedOutputROITot[0][indexOfMaterial] += weightOfMaterial;	
									ImportedOutputROITot[3][indexOfMaterial] += weightOfMaterial;
									ImportedOutputROITot[4][indexOfMaterial] += weightOfMaterial;									
									ProdMaint.logMessageToAuditFile("AUDIT30 Imported weightOfMaterial "+weightOfMaterial);
									if (!packagType.equalsIgnoreCase("Primary")) {
										ImportedOutputROITot[5][indexOfMaterial] += weightOfMaterial;
									}
								}
							}
								
								//Exported (if exported, take proportion of Quantity)
								 weightOfMaterialExported =
										(Double.parseDouble(weightPerSU) *
										 quantityOfItemExported) /1000;
								
								 ProdMaint.logMessageToAuditFile("Trace should print exported weight here ");
								// The exported weight is computed for every output row, but it is
								// added only for Yes/Both items. Example: 2.5 kg x 120 exported /
								// 1000 = 0.3 t.
								if ( exported.equalsIgnoreCase("Both") ||
										exported.equalsIgnoreCase("Yes") ) {
									//Filled Packaging
									Exports[indexOfMaterial] += weightOfMaterialExported;	
									ProdMaint.logMessageToAuditFile("AUDIT33 weight exported: "+weightOfMaterialExported);
									ProdMaint.logMessageToAuditFile("AUDIT34 total exported for this material so far: "+
											Exports[indexOfMaterial]);
								};                         
		
								ProdMaint.logMessageToAuditFile("Trace 1");
									
						} //end output
						// This is updated for input and output rows alike, so any row of the same
						// item keeps the quantities.
						lastItem = Item;//reset
	
						ProdMaint.logMessageToAuditFile("AUDIT Treat as Output packaging for Onward Reuse.");	
						} catch (Exception exc) {
							ProdMaint.logMessageToFile( "ERROR 084: ReportBuilder: " +
									"loopRecordsetAndFillStorageVariables: "+exc );
						}
					} // while loop for data items
				ProdMaint.logMessageToAuditFile("Trace 3");
		} catch (Exception exc) {
	  		ProdMaint.logMessageToFile( "ERROR 084: ReportBuilder: " +
	  				"loopRecordsetAndFillStorageVariables: "+exc );
		}
	}

	/**
	 * Runs through the parsed input data and gets the quantity of this item from it.
	 * For export the quantity is taken from the second consecutive row of the item.
	 * 
	 * @param item
	 * @param inputOutput
	 * @param export
	 * @return quantity, or 0 if not found
	 */
	private double getQuantityOfItem(String item,
			String inputOutput, boolean export) {

		String thisItem = "";
		String lastItem = "";
		double num = 0;
		String[] thisItemsRow = null;
		boolean found = false;
		int i;
		
		try {
			for (i=0; i< parsedInputData.length && !found; i++) {
				 thisItemsRow = parsedInputData[i];
				if (thisItemsRow != null && thisItemsRow.length > 0 && thisItemsRow[0] != null) {
					thisItem = thisItemsRow[0];
					// For export, the match is the second consecutive row of the item. With rows
					// [A,100],[A,20], the non-export lookup gives 100 and the export lookup gives
					// 20. Null or empty rows are skipped and do not break the run.
					if (item.equals(thisItem) && item.equals(lastItem) && export) {
						num = Double.parseDouble(thisItemsRow[1]);
						found=true;
					} else if (item.equals(thisItem) && !export) {
						num = Double.parseDouble(thisItemsRow[1]);
						found=true;
					}
					lastItem = thisItem;
				}
			}
		} catch (Exception exc) {
  			ProdMaint.logMessageToFile( "ERROR 085: ReportBuilder: " +
  					"getQuantityOfItem: "+exc );
		}
		
		// This is still 0 when the quantity cell is missing or non-numeric, because the exception
		// is logged and num was never set, so the item adds no weight.
		return num;

	}

	//Determine if the input Item has the input packaging that is supplied in the ROI
//	Get the country relating to this input Item, i.e that from which the relevant input packaging was sourced.
	private boolean isInputItemSourcedInIreland(String inputItem) {
			boolean OK = false;
			String country = "";
			try {
					
//					get item details based on item number
//					and get the country column
				TableModel tableModel = parentFrame.ItemsTable.getModel();
				int i;
				// The item number is matched without case, and the loop stops at the first
				// matching row whose country contains "IE". Matching rows without "IE" keep the
				// scan going.
				for (i=0; i< tableModel.getRowCount() && !OK; i++) {
					if (tableModel.getValueAt(i, 0).toString().equalsIgnoreCase(inputItem)) {
											
						country = tableModel.getValueAt(i, 4).toString();
						
						// This accepts "IE" anywhere in the country cell, while input rows need it
						// at the start.
						if ( country.indexOf( "IE") != -1) {
							OK = true;
						}
					} 
				}
				
			} catch (Exception exc) {
  			ProdMaint.logMessageToFile( "ERROR 086: ReportBuilder: " +
  					"isInputItemSourcedInIreland: "+exc );
			}
		
			return OK;
	}

	/**
	 * setup vector of rows 
	 * 
	 */
	private Vector writeReportToVector() {
		
		Vector retVector = new Vector();
		Vector oneLine = new Vector();
		String[] sThisLine;
		
		try {
			
				// The material names head the columns, then two blank lines come before the first
				// section.
				retVector.addElement(fillMaterialsLine());
				retVector.addElement(getBlankLine());
				retVector.addElement(getBlankLine());

	  		//Row 1.1: Irish Sourced Input Packaging
	  		fillReportSection(
	  				retVector, //vector to fill with this section
	  				"1.1 Irish Sourced Input Packaging", //section heading
	  				true, //section heading gets blue marker
	  				"Total Tonnes (including reuse packaging)", //header of data columns
	  				IrishInpTot, //data
	  				true
	  				);

	  		fillReportSection(
	  				retVector, //vector to fill with this section
	  				null, //section heading
	  				true, //section heading gets blue marker
	  				"Reuse Packaging Suitable for Continued Reuse", //header of data columns
	  				IrishInpReuse, //data
	  				true
	  				);

	  		//Row 1.2: Imported Input Packaging
	  		fillReportSection(
	  				retVector,
	  				"1.2 Imported Input Packaging",
	  				true,
	  				"Total Tonnes (including reuse packaging)",
	  				ImportInpTot,
	  				true
	  				);
	  		fillReportSection(
	  				retVector,
	  				null,
	  				true,
	  				"Reuse Packaging Suitable for Continued Reuse",
	  				ImportInpReuse,
	  				true
	  				);

	  		//Row 1.3: Internal Packaging Waste Management
	  		fillReportSection(
	  				retVector,
	  				"1.3 Internal Packaging Waste Management",
	  				true,
	  				"Total Tonnes (all packaging waste arisings)",
	  				WasteMgtTot[0],
	  				false
	  				);
	  		fillReportSection(
	  				retVector,
	  				null,
	  				false,
	  				"1a. RPS",
	  				WasteMgtTot[1],
	  				false
	  				);
	  		fillReportSection(
	  				retVector,
	  				null,
	  				false,
	  				"1b. Non-RPS",
	  				WasteMgtTot[2],
	  				false
	  				);
	  		fillReportSection(
	  				retVector,
	  				null,
	  				false,
	  				"1. Tonnes for Recycling",
	  				WasteMgtTot[3],
	  				false
	  				);
	  		fillReportSection(
	  				retVector,
	  				null,
	  				false,
	  				"2. Tonnes for Recovery",
	  				WasteMgtTot[4],
	  				false
	  				);
	  		fillReportSection(
	  				retVector,
	  				null,
	  				false,
	  				"3. Tonnes for Disposal",
	  				WasteMgtTot[5],
	  				true
	  				);

	  		//blank
				sThisLine = getBlankLine();
				retVector.addElement(sThisLine);
				
				//Row 2.1: Irish Sourced Output Packaging - Supplied in ROI	
				fillReportSection(
						retVector,
						"2.1 Irish Sourced Output Packaging - Supplied in ROI",
						true,
						"Total Tonnes (including reuse packaging)",
						IrishOutputROITot[0],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Materials Manufacturer",
						IrishOutputROITot[1],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Convertor",
						IrishOutputROITot[2],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Brandholder/Importer",
						IrishOutputROITot[3],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Distributor",
						IrishOutputROITot[4],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Retailer",
						IrishOutputROITot[5],
						true
						);

			//blank
				sThisLine = getBlankLine();
				retVector.addElement(sThisLine);
			
				fillReportSection(
						retVector,
						"Reuse packaging suitable for continued reuse",
						true,
						"Brandholder/Importer",
						IrishOutputROIContReuse[0],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Distributor",
						IrishOutputROIContReuse[1],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Retailer",
						IrishOutputROIContReuse[2],
						true
						);


  			//blank
				sThisLine = getBlankLine();
				retVector.addElement(sThisLine);

			//Row 2.3: Imported Output Packaging - Supplied in ROI		

				fillReportSection(
						retVector,
						"2.3 Imported Output Packaging - Supplied in ROI",
						true,
						"Total Tonnes (including reuse packaging)",
						ImportedOutputROITot[0],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Materials Manufacturer",
						ImportedOutputROITot[1],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Convertor",
						ImportedOutputROITot[2],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Brandholder/Importer",
						ImportedOutputROITot[3],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Distributor",
						ImportedOutputROITot[4],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Retailer",
						ImportedOutputROITot[5],
						true
						);

  			//blank
				sThisLine = getBlankLine();
				retVector.addElement(sThisLine);

				//{Reuse packaging suitable for continued reuse}
				fillReportSection(
						retVector,
						"Reuse packaging suitable for continued reuse",
						false,
						"Brandholder/Importer",
						ImportedOutputROIContReuse[0],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Distributor",
						ImportedOutputROIContReuse[1],
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Retailer",
						ImportedOutputROIContReuse[2],
						false
						);
				
				//blank
				sThisLine = getBlankLine();
				retVector.addElement(sThisLine);

				//Row 2.2+2.4
				fillReportSection(
						retVector,
						"2.2 + 2.4 All Exports",
						true,
						"Empty Packaging (including reuse packaging)",
						null,
						false
						);

				fillReportSection(
						retVector,
						null,
						false,
						"Filled Packaging",
						Exports,
						true
						);
	 		} catch (Exception exc) {
	  		ProdMaint.logMessageToFile( "ERROR 087: ReportBuilder: " +
	  				"writeReportToVector: "+exc );
			}
	 		
		return retVector;
	}
	

/**
 * returns a 13 element line with every element blank
 * 
 * @return
 */
	private String[] getBlankLine() {
			// fillLineWithDoubleArray writes columns 3 to materialDD.length+2, so at most 10
			// materials fit in these 13 columns. With more materials, the data line throws before
			// it is added and is left out of its section.
			String[] line = new String[13];			
			int i;
			for (i=0; i< line.length; i++) {
				line[i] = "";				
			}
			return line;
	}

	private String[] fillMaterialsLine() {
			String[] line = getBlankLine();			
			
			for (int i=0; i<PackagDialog.materialDD.length; i++) {
				line[i+2] = PackagDialog.materialDD[i] ;
			}
			
			return line;
	}
	
	/**
	 * fills the line with one double per material, starting at column 3
	 * 
	 * @param sThisLine
	 * @param dblArray
	 * @return
	 */
	private String[] fillLineWithDoubleArray(String[] sThisLine,
			double[] dblArray) {
		int i;			
		
			for (i=0; i< PackagDialog.materialDD.length; i++) {
					// dblArray must have at least materialDD.length entries, which
					// setupStorageVariables ensures for the totals arrays.
					sThisLine[i+3] = Double.toString(dblArray[i]);
			}
		return sThisLine;
	}
		
/**
	 * Write file from vector passed in, by passing the report lines
	 * to a script
	 */
	private void writeReport( Vector reportVector) {
		
		String thisLineOfReport;
		String[] s_thisRow;
		Vector lines = new Vector();
		
		
		try {
			Enumeration Lines = reportVector.elements();
	
			while ( Lines.hasMoreElements() ) {
				
				//get the line of the report
				s_thisRow = ( String[] )Lines.nextElement();

				// Each String[] line becomes one trimmed string, which is passed as one argument
				// to the script.
				thisLineOfReport = UtilityObject.makeTildaString(s_thisRow).trim();
				
				lines.addElement(thisLineOfReport);
	
				ProdMaint.logMessageToAuditFile(thisLineOfReport);
				
			}//end row

			 //get as list of strings
			 String [] linesArray = UtilityObject.getStringsFromVector(lines);			

			
			 // The arguments are the wscript host, the script path, then one argument per report
			 // line in report order. Relative paths resolve against the working directory.
			 String [] command = new String[linesArray.length+2];
			 command[0] = "wscript";
			 command[1] = ".\\files\\js\\newItemsReport.js";
			 //appnd the items to the array
			 for (int i=2; i<command.length; i++) {
					 command[i] = linesArray[i-2];
			 }
			 
			 // The script is started without waiting for it, so a failure inside it is not logged
			 // here; what it prints goes to the program's own output.
			 new ProcessBuilder(command).inheritIO().start();
	
		} catch (Exception exc) {
	  		ProdMaint.logMessageToFile( "ERROR 088: ReportBuilder: " +
	  				"writeReport error "+exc );
			}
	
  }


	/**
	 * fills one data table (section of report with this one header)
	 * 
	 * @param vector
	 * @param section
	 * @param blueRow
	 * @param leftHandHeader
	 * @param dblArray
	 * @param trailingBlankLine
	 */
	private void fillReportSection(
			Vector vector,	//vector to fill with this section
			String section, //section heading
			boolean blueRow, //section heading gets blue marker
			String leftHandHeader, //header of data columns 
			double[] dblArray, //data 
			boolean trailingBlankLine) {
			
			try {
				//section heading
				if (section != null) {
					String[] sThisLine = getBlankLine();
					sThisLine[0] = section;
					vector.addElement(sThisLine);
					// The "B" marker is set after the line is added, and it still shows in the
					// output because the vector holds a reference to this same array.
					if (blueRow)
						sThisLine[1] = "B";
				}
				
				// Left-hand column header (e.g. producer type)
				String[] sThisLine = getBlankLine();
				// Column 0 holds the label, column 1 the marker, and the numbers start at column
				// 3.
				sThisLine[0] = leftHandHeader;
				
				//fill in the numbers
				if (dblArray != null)
					fillLineWithDoubleArray(sThisLine, dblArray);		
				
				//write line to write
				vector.addElement(sThisLine);
				
				//write a blank line if last section		
				if (trailingBlankLine) { 
					vector.addElement(getBlankLine());
				}
				
				
			} catch (Exception exc) {
  			ProdMaint.logMessageToFile( "ERROR 089: ReportBuilder: " +
  					"fillReportSection: "+exc+", lineHeader="+leftHandHeader );
			}
	}

		 
 }
