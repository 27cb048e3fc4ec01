package com.obnolia.ibpm.kolbantk;

import com.lombardisoftware.core.TeamWorksException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import teamworks.TWList;
import teamworks.TWObject;
import teamworks.TWObjectFactory;

/**
 * Turns the first worksheet into an untyped list with one object per row. Properties are named
 * column0, column1 and so on, by zero-based column index.
 */
public class ReadExcel {
	private static final String columnPrefix = "column";
	
	/**	
	 * Read the Excel data supplied as a Base64 encoded string into a business object
	 * list and return a reference to it.
	 * @param base64ExcelData The Excel data encoded as Base64.
	 * @return The list of business objects representing the data, or null if the data
	 * could not be read.  Each business object represents a row of the first worksheet
	 * while the "list" represents that worksheet.
	 * @throws TeamWorksException If the Excel data is missing.
	 */
	public static TWList read(String base64ExcelData) throws TeamWorksException {
		// Missing input throws, while data that will not decode or parse as a workbook returns
		// null below.
		if (base64ExcelData==null || base64ExcelData.isEmpty()) {
			throw new TeamWorksException("ReadExcel(read) - The Excel data passed is either missing or bad.");
		}
		byte [] data = Base64.decodeToBinary(base64ExcelData);
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			System.out.println("A");
			// WorkbookFactory detects the format from the content, so both .xls and .xlsx bytes
			// are accepted.
			Workbook wb = WorkbookFactory.create(bais);
			System.out.println("B");
			
			// In this context we will work with the first worksheet
			Sheet sheet = wb.getSheetAt(0);
			System.out.println("C");
			// The list of rows that we will end up turning into a list.
			ArrayList<TWObject> rowsList = new ArrayList<TWObject>();
			
			// Only rows that exist in the file are visited. A gap of unwritten rows collapses, so
			// a list position can differ from getRowNum.
			for (Row row : sheet) {
				System.out.println("Processing row: " + row.getRowNum());
				TWObject rowObj = TWObjectFactory.createObject();
				// Only defined cells are visited, so an absent cell leaves no property for its
				// column.
				for (Cell cell : row) {
					// Formula, blank and error cells fall through to default; they are logged and
					// not stored.
					switch (cell.getCellType()) {
						case Cell.CELL_TYPE_BOOLEAN:
							boolean booleanValue = cell.getBooleanCellValue();
							rowObj.setPropertyValue(columnPrefix + cell.getColumnIndex(), booleanValue);
							break;
						case Cell.CELL_TYPE_STRING:
							String stringValue = cell.getStringCellValue();
							rowObj.setPropertyValue(columnPrefix + cell.getColumnIndex(), stringValue);
							break;
						case Cell.CELL_TYPE_NUMERIC:
							double numericValue = cell.getNumericCellValue();
							// Excel keeps dates as serial day numbers, so a date-formatted numeric
							// cell is stored as a java.util.Date, not a double.
							if (DateUtil.isCellDateFormatted(cell)) {
								rowObj.setPropertyValue(columnPrefix + cell.getColumnIndex(), DateUtil.getJavaDate(numericValue));
							} else {
								rowObj.setPropertyValue(columnPrefix + cell.getColumnIndex(), numericValue);								
							}
							break;
						default:
							System.out.println("Processing a cell in column " + cell.getColumnIndex() + " but did not recognize its cell type: " + cell.getCellType());
							break;
					} // End switch
				} // End for each cell
				rowsList.add(rowObj);
			} // For each row
			TWList list = TWObjectFactory.createList(rowsList);
			bais.close();
			return list;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Test driver: reads a file, Base64-encodes it and passes it through read, so it takes the
	 * same path as callers; the result is discarded.
	 */
	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println("Need a file name");
			return;
		}
		String fileName = args[0];
		System.out.println("Reading from file: " + fileName);
		try {
			FileInputStream fis = new FileInputStream(fileName);
			System.out.println("Available data: " + fis.available());
			byte []data = new byte[fis.available()];
			fis.read(data);
			fis.close();
			
			// Now encode this data as Base64
			String base64ExcelData = Base64.encodeToBase64(data);
			read(base64ExcelData);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
