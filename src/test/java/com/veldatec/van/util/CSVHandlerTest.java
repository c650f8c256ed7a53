/*
 * Feeds one comma-separated line through Parser into a CSVHandler and checks the single record it
 * collects.
 */
package com.veldatec.van.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CSVHandlerTest {

	@Test
	public void logLineWithQuotedFieldsGivesItsValues() {
		CSVHandler handler = new CSVHandler();
		Parser.parse(',', "Print,1,,\"Smith, John\",\"A4 \"\"fine\"\"\",\"\",end", handler);

		String[][] records = handler.getRecords();
		assertEquals(1, records.length);
		// Quotes are stripped, doubled quotes collapse to one, and a quoted "" equals the unquoted
		// empty field.
		assertArrayEquals(new String[] { "Print", "1", "", "Smith, John", "A4 \"fine\"", "", "end" }, records[0]);
	}

}
