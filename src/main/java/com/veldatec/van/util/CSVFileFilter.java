/*
 * Accepts file names ending with a suffix, case-insensitively; suffix ".CSV" accepts "data.csv".
 */
package com.veldatec.van.util;

import java.io.File;
import java.io.FilenameFilter;

@SuppressWarnings("serial")
class CSVFileFilter implements FilenameFilter {
	String suffix = "";
	
	public CSVFileFilter(String suffix) {
		this.suffix = suffix.toLowerCase();
	}
		
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(suffix);
	}
}
