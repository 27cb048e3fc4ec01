package com.obnolia.ibpm.kolbantk;

import com.lombardisoftware.core.TeamWorksException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;

import jxl.BooleanCell;
import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import teamworks.TWList;
import teamworks.TWObject;
import teamworks.TWObjectFactory;

/**
 * Produces the same shape as ReadExcel, one object per row with column plus zero-based index as
 * property names, but reads through JXL.
 */
public class ReadExcelJXL {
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
	public static TWList read(String base64ExcelData) throws Exception {
		// Missing input throws, while decode or parse failures return null below.
		if (base64ExcelData==null || base64ExcelData.isEmpty()) {
			throw new TeamWorksException("ReadExcel(read) - The Excel data passed is either missing or bad.");
		}
		byte [] data = Base64.decodeToBinary(base64ExcelData);
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			System.out.println("A");
			// JXL reads only the binary .xls format, so .xlsx content throws here and the method
			// returns null.
			Workbook wb = Workbook.getWorkbook(bais);
			System.out.println("B");
			
			// In this context we will work with the first worksheet
			Sheet sheet = wb.getSheet(0);
			System.out.println("C");
			// The list of rows that we will end up turning into a list.
			ArrayList<TWObject> rowsList = new ArrayList<TWObject>();
			
			// Every row and column up to the sheet's extent is visited, so list positions match
			// row indexes. Each row object covers at most getColumns columns.
			for (int rowIndex=0; rowIndex<sheet.getRows(); rowIndex++) {
				System.out.println("Processing row: " + rowIndex);
				TWObject rowObj = TWObjectFactory.createObject();
				for (int columnIndex=0; columnIndex<sheet.getColumns(); columnIndex++) {
					// JXL addresses cells as (column, row)
					Cell cell = sheet.getCell(columnIndex, rowIndex);
					// Empty and formula cells each have their own CellType. They fall to the last
					// branch, where they are only logged and not stored.
					if (cell.getType() == CellType.NUMBER ) {
						double value = ((NumberCell)cell).getValue();
						rowObj.setPropertyValue(columnPrefix + columnIndex, value);
					} else if (cell.getType() == CellType.LABEL) {
						String value = ((LabelCell)cell).getString();
						rowObj.setPropertyValue(columnPrefix + columnIndex, value);
					} else if (cell.getType() == CellType.BOOLEAN) {
						boolean value = ((BooleanCell)cell).getValue();
						rowObj.setPropertyValue(columnPrefix + columnIndex, value);
					} else if (cell.getType() == CellType.DATE) {
						// As in ReadExcel, a date cell is stored as a java.util.Date.
						Date value = ((DateCell)cell).getDate();
						rowObj.setPropertyValue(columnPrefix + columnIndex, value);
					} else {
						System.out.println("Processing a cell in column " + columnIndex + " but did not recognize its cell type: " + cell.getType().toString());
					} // End Decide what kind of cell we have.
				} // End for each column
				rowsList.add(rowObj);
			} // For each row
			
			TWList list = TWObjectFactory.createList(rowsList);
			wb.close();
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
	 * Test driver: encodes a file's bytes as Base64 and runs them through read; the result is
	 * discarded.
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
