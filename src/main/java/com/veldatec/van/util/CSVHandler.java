/*
 * Builds a string table from parser callbacks, which must nest in order. startRecord opens a row;
 * startValue, character and endValue add one field; endRecord stores the row; getRecords returns
 * all rows so far.
 */
package com.veldatec.van.util;

import java.util.ArrayList;
import java.util.List;

public class CSVHandler {

	private List records = new ArrayList();

	private List record;

	private StringBuffer value;

	public void startDocument() {
	}

	public void startRecord() {
		record = new ArrayList();
	}

	public void startValue() {
		value = new StringBuffer();
	}

	public void character(char c) {
		value.append(c);
	}

	public void endValue() {
		record.add(value.toString());
	}

	public void endRecord() {
		records.add(record.toArray(new String[record.size()]));
	}

	public void endDocument() {
	}

	public String[][] getRecords() {
		return (String[][]) records.toArray(new String[records.size()][]);
	}

}
