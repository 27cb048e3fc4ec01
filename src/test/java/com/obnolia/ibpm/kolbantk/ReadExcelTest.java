/*
 * Builds a small workbook in memory with Apache POI, in both the .xls and the .xlsx format, and
 * encodes it as Base64 for the two Excel readers. Each reader should give one object per row of
 * the first sheet, with properties column0, column1 and so on, keeping text, numbers, booleans and
 * dates by type. The tests also cover missing and non-workbook input, what the designer lists for
 * ReadExcel, and the command-line drivers, which take a file path.
 */
package com.obnolia.ibpm.kolbantk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.lombardisoftware.core.TeamWorksException;

import teamworks.TWList;
import teamworks.TWObject;

public class ReadExcelTest {
	/**
	 * Dividing and then multiplying by 86400000, the milliseconds in a day, drops what the fixed
	 * instant has past its last whole UTC day.
	 */
	private static final Date DAY = new Date(1700000000000L / 86400000L * 86400000L);

	/** A first sheet of two rows, the first with a text, a number, a boolean and a date. */
	private static String workbook(Workbook wb) throws Exception {
		CellStyle dateStyle = wb.createCellStyle();
		// The date format is what marks the numeric cell as a date; without it the fourth cell
		// would read back as a plain number.
		dateStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
		Row row = wb.createSheet("first").createRow(0);
		row.createCell(0).setCellValue("Sam");
		row.createCell(1).setCellValue(2.5);
		row.createCell(2).setCellValue(true);
		row.createCell(3).setCellValue(DAY);
		row.getCell(3).setCellStyle(dateStyle);
		wb.getSheet("first").createRow(1).createCell(0).setCellValue("Ann");
		// This second sheet must be ignored: checkRows expects exactly two rows, both from the
		// first sheet.
		wb.createSheet("second").createRow(0).createCell(0).setCellValue("other");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return Base64.encodeToBase64(out.toByteArray());
	}

	/** Checks the rows of workbook's first sheet and gives back the first row. */
	private static TWObject checkRows(TWList list) {
		assertEquals(2, list.getArraySize());
		TWObject row = (TWObject)list.getArrayData(0);
		assertEquals("Sam", row.getPropertyValue("column0"));
		assertEquals(2.5, row.getPropertyValue("column1"));
		assertEquals(true, row.getPropertyValue("column2"));
		// Only the type is checked here, because the JXL reader's date is never compared to DAY;
		// the POI test compares the exact value.
		assertTrue(row.getPropertyValue("column3") instanceof Date);
		assertEquals("Ann", ((TWObject)list.getArrayData(1)).getPropertyValue("column0"));
		return row;
	}

	@Test
	public void poiReadsXlsAndXlsx() throws Exception {
		for (Workbook wb : new Workbook[]{new HSSFWorkbook(), new XSSFWorkbook()}) {
			assertEquals(DAY, checkRows(ReadExcel.read(workbook(wb))).getPropertyValue("column3"));
		}
	}

	@Test
	public void jxlReadsXlsOnly() throws Exception {
		checkRows(ReadExcelJXL.read(workbook(new HSSFWorkbook())));
		// The JXL reader handles only the older binary format and answers an .xlsx workbook with
		// null.
		assertNull(ReadExcelJXL.read(workbook(new XSSFWorkbook())));
	}

	@Test
	public void missingDataThrowsAndOtherBytesGiveNull() throws Exception {
		// Both null and empty text count as missing and must throw the checked TeamWorksException
		// rather than return null.
		for (String missing : new String[]{null, ""}) {
			try {
				ReadExcel.read(missing);
				fail("ReadExcel took missing data");
			} catch (TeamWorksException e) {
			}
			try {
				ReadExcelJXL.read(missing);
				fail("ReadExcelJXL took missing data");
			} catch (TeamWorksException e) {
			}
		}
		// Valid Base64 whose bytes are not a workbook gives null instead of an exception.
		String notAWorkbook = Base64.encodeStringToBase64("just some text, no workbook");
		assertNull(ReadExcel.read(notAWorkbook));
		assertNull(ReadExcelJXL.read(notAWorkbook));
	}

	@Test
	public void designerListsReadOfReadExcel() throws Exception {
		MethodDescriptor[] methods = Introspector.getBeanInfo(ReadExcel.class, Object.class).getMethodDescriptors();
		// Only read(String) may be listed, so main stays hidden from the designer although it is
		// public.
		assertEquals(1, methods.length);
		assertEquals(ReadExcel.class.getMethod("read", String.class), methods[0].getMethod());
		assertEquals("Base64 Excel Data", methods[0].getParameterDescriptors()[0].getDisplayName());
	}

	@Test
	public void driversReadAFile() throws Exception {
		File file = File.createTempFile("sheet", ".xls");
		file.deleteOnExit();
		Files.write(file.toPath(), Base64.decodeToBinary(workbook(new HSSFWorkbook())));
		String[] args = {file.getPath()};
		for (String printed : new String[]{Console.capture(() -> ReadExcel.main(args)), Console.capture(() -> ReadExcelJXL.main(args))}) {
			assertTrue(printed, printed.contains("Processing row: 0") && printed.contains("Processing row: 1"));
		}
		// With no argument, each driver prints only this message.
		assertEquals("Need a file name", Console.capture(() -> ReadExcel.main(new String[0])).trim());
		assertEquals("Need a file name", Console.capture(() -> ReadExcelJXL.main(new String[0])).trim());
	}
}
