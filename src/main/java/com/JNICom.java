/*
 * Declares the native UI-language query and the shared static state for loading its library and
 * matching the language IDs it returns.
 */
package com;

public class JNICom {
	public native int getUserDefaultUILanguage();
	
	public static String FILEPATH_DLL = null;
	public static final String dllName = "rcl_JNIWrapperForWindows";
	public static boolean  loadLibraryFlag = false;
	
	public static final int japaneseLangID = 0x0411;
	public static final int frenchLangID = 0x040C;	
}
