/*
 * Accepts file names starting with a prefix, case-insensitively, by lowercasing both; an empty
 * prefix accepts all.
 */
package com.veldatec.van.util;

import java.io.File;
import java.io.FilenameFilter;

@SuppressWarnings("serial")
class AccountFileFilter implements FilenameFilter {
	String prefix = "";
	
	public AccountFileFilter(String prefix) {
		this.prefix = prefix.toLowerCase();
	}
		
	public boolean accept(File dir, String name) {
		return name.toLowerCase().startsWith(prefix);
	}
}
