/*
 * A FilenameFilter that accepts a file only when its name ends in ".csv" (any case) and its fourth
 * line's first two comma-separated fields, written as "first(second)", equal the printer's
 * model-serial string. Each file is opened and read before the extension is checked. The text is
 * decoded as Windows-31J under a ja_JP default locale and as UTF-8 otherwise. Any exception while
 * reading or splitting counts as no match.
 */
package com.veldatec.van.service;

import com.veldatec.van.data.PrinterVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AccountFileFilter implements FilenameFilter {
	private String serial = null;

	private PrinterVO printerVO = null;

	AccountFileFilter(String serial, PrinterVO printerVO) {
		this.serial = serial;
		this.printerVO = printerVO;
	}

	/**
	 * Kept in a field, so it is reset at the start of each call and again before returning true.
	 */
	private boolean belongPrinter = false;

	public boolean accept(File dir, String fname) {
		// A null serial rejects every file without opening it.
		if (this.serial == null)
			return false;
		this.belongPrinter = false;
		BufferedReader bufferReader = null;
		try {
			String line = null;
			String[] lineArray = null;
			List tempResult = null;
			String locale = Locale.getDefault().toString();
			String encode;
			if (locale.equals("ja_JP")) {
				encode = "Windows-31J";
			} else {
				encode = "UTF-8";
			}
			File file = new File(dir + File.separator + fname);
			bufferReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), encode));
			int lineIndex = 0;
			while ((line = bufferReader.readLine()) != null) {
				tempResult = new ArrayList();
				char[] charArray = line.toCharArray();
				StringBuffer stringBuffer = new StringBuffer();
				// inQuotes flips on every double quote that is added to the field.
				boolean inQuotes = false;
				for (int index = 0; index < charArray.length; index++) {
					if (charArray[index] == ',') {
						if (!inQuotes) {
							// A comma outside quotes ends the field; a field wrapped in quotes
							// loses them, while a lone quote character is kept as is.
							if (stringBuffer.length() > 0
									&& stringBuffer.charAt(0) == '"'
									&& stringBuffer
											.charAt(stringBuffer.length() - 1) == '"') {
								if (stringBuffer.length() == 1)
									tempResult.add(stringBuffer.toString());
								else
									tempResult.add(stringBuffer.substring(1,
											stringBuffer.length() - 1));
							} else
								tempResult.add(stringBuffer.toString());
							stringBuffer.delete(0, stringBuffer.length());
						} else {
							// A comma inside quotes stays in the field only when a space follows
							// it; otherwise it ends the field and clears the quote state, so
							// "a,b",x splits into "a then b" then x.
							if (index < charArray.length - 1
									&& charArray[index + 1] == ' ') {
								stringBuffer.append(charArray[index]);
							} else {
								inQuotes = false;
								if (stringBuffer.length() > 0
										&& stringBuffer.charAt(0) == '"'
										&& stringBuffer
												.charAt(stringBuffer.length() - 1) == '"') {
									if (stringBuffer.length() == 1)
										tempResult.add(stringBuffer.toString());
									else
										tempResult
												.add(stringBuffer.substring(1,
														stringBuffer.length() - 1));
								} else
									tempResult.add(stringBuffer.toString());
								stringBuffer.delete(0, stringBuffer.length());
							}
						}
					} else {
						stringBuffer.append(charArray[index]);
						if (charArray[index] == '"')
							inQuotes = !inQuotes;
					}
				}
				// The text after the last comma becomes the final field, so a trailing comma
				// yields an empty field.
				if (stringBuffer.length() > 0 && stringBuffer.charAt(0) == '"'
						&& stringBuffer.charAt(stringBuffer.length() - 1) == '"') {
					if (stringBuffer.length() == 1)
						tempResult.add(stringBuffer.toString());
					else
						tempResult.add(stringBuffer.substring(1, stringBuffer
								.length() - 1));
				} else
					tempResult.add(stringBuffer.toString());
				// A fourth line with fewer than two fields throws on lineArray[1], which the catch
				// turns into a rejection.
				lineArray = (String[]) tempResult.toArray(new String[tempResult
						.size()]);
				// the fourth line holds the model and serial of the printer
				if (lineIndex == 3
						&& (this.printerVO.getMotelSerial() != null && this.printerVO
								.getMotelSerial().length() != 0)
						&& this.printerVO.getMotelSerial().equals(
								new StringBuilder(String.valueOf(lineArray[0]))
										.append("(").append(lineArray[1])
										.append(")").toString())) {
					this.belongPrinter = true;
					// Reading stops once the printer matches.
					break;
				}
				lineIndex++;
			}
			bufferReader.close();
		} catch (Exception e) {
		} finally {
			try {
				if (bufferReader != null)
					bufferReader.close();
			} catch (IOException e) {
			}
		}
		// The extension is checked only after the content has been read.
		if (this.belongPrinter && fname.toLowerCase().endsWith(".csv")) {
			this.belongPrinter = false;
			return true;
		}
		return false;
	}
}
