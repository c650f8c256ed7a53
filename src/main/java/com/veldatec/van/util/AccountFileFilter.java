package com.veldatec.van.util;

import java.io.File;
import java.io.FilenameFilter;

@SuppressWarnings("serial")
class AccountFileFilter implements FilenameFilter {
	String string = "";
	
	public AccountFileFilter(String str) {
		string = str.toLowerCase();
	}
		
	public boolean accept(File dir, String name) {
		return name.toLowerCase().startsWith(string);
	}
}
