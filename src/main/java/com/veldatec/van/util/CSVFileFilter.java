package com.veldatec.van.util;

import java.io.File;
import java.io.FilenameFilter;

@SuppressWarnings("serial")
class CSVFileFilter implements FilenameFilter {
	String string = "";
	
	public CSVFileFilter(String str) {
		string = str.toLowerCase();
	}
		
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(string);
	}
}
