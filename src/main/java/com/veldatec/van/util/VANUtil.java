/*
 * Static helpers for an SWT desktop UI: key listeners that drop keystrokes outside a character
 * class, checks that turn year, month and day strings into range-checked numbers or a Date, and
 * string, font and sorting helpers. Each key listener lets control characters through, so editing
 * keys such as backspace keep working, and sets e.doit to false to drop any other key. verifyYear,
 * verifyMonth and verifyDay feed getDate, where beginORend 0 asks for the start of a range and 1
 * for its end. Each quickSort overload sorts a value array in place and repeats every swap on a
 * parallel int array.
 */
package com.veldatec.van.util;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * VAN util
 */
public class VANUtil {
	/**
	 * Created once, when the class loads, on the current thread's Display, and shared by
	 * applyDialogFont for every control it reaches.
	 */
	public static Font font = new Font(Display.getCurrent(), "Sans-serif", 9,
			SWT.NONE);
	public static String systemLocale = Constants.locale.toString();
	/**
	 * Covers the same ranges as isKana plus the ASCII space and the ideographic space U+3000.
	 */
	public static final String KANA_REGEX = "[\uff65-\uff9f\u31f0-\u31ff\u30a0-\u30ff \u3000]";
	
	public static KeyAdapter listenerForDigit = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			char ch = e.character;
			if (Character.isISOControl(ch) || VANUtil.isDigit(ch)) {
				e.doit = true;
			} else {
				e.doit = false;
			}
		}
	};
	
	/**
	 * Also accepts '*', which verifyMonth and verifyDay read as "whole range".
	 */
	public static KeyAdapter listenerForDigitAndAster = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			char ch = e.character;
			if (Character.isISOControl(ch) || VANUtil.isDigit(ch) || VANUtil.isAster(ch)) {
				e.doit = true;
			} else {
				e.doit = false;
			}
		}
	};

	public static KeyAdapter listenerForIp = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			char ch = e.character;
			if (Character.isISOControl(ch) || VANUtil.isDigit(ch)
					|| VANUtil.isDot(ch)) {
				e.doit = true;
			} else {
				e.doit = false;
			}
		}
	};

	/**
	 * Accepts any char isKana or isSpace accepts, so both the ASCII and the ideographic space
	 * pass.
	 */
	public static KeyAdapter listenerForKatakana = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			char ch = e.character;
			if (Character.isISOControl(ch) || VANUtil.isKana(ch)
					|| VANUtil.isSpace(ch)) {
				e.doit = true;
			} else {
				e.doit = false;
			}
		}
	};

	/**
	 * Accepts hex digits in either case plus ':', the characters of an IPv6 address.
	 */
	public static KeyAdapter listenerForIpv6 = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			char ch = e.character;
			if (Character.isISOControl(ch) || VANUtil.isFromAToF(ch)
					|| VANUtil.isDigit(ch) || VANUtil.isColon(ch)) {
				e.doit = true;
			} else {
				e.doit = false;
			}
		}
	};

	public static boolean isColon(char ch) {
		if (ch == ':')
			return true;
		return false;
	}
	
	public static boolean isFromAToF(char ch) {
		if ((ch >= 'A' && ch <= 'F')||(ch >= 'a' && ch <= 'f'))
			return true;
		return false;
	}

	public static boolean isDigit(char ch) {
		if (ch >= '0' && ch <= '9')
			return true;
		return false;
	}

	/**
	 * Determine if it is a dot
	 */
	public static boolean isDot(char ch) {
		if (ch == '.')
			return true;
		return false;
	}
	
	/**
	 * Determine if it is a KANA
	 */
	public static boolean isKana(char ch) {
		// Ranges are the Katakana block, the Katakana Phonetic Extensions, and halfwidth katakana
		// from U+FF65 to U+FF9F.
		if ((ch >= '\u30a0' && ch <= '\u30ff') || (ch >= '\u31f0' && ch <= '\u31ff')
				|| (ch >= '\uff65' && ch <= '\uff9f'))
			return true;
		return false;
	}

	/**
	 * Determine if it is a space
	 */
	public static boolean isSpace(char ch) {
		if (ch == '\u3000' || ch == ' ')
			return true;
		return false;
	}
	
	public static boolean isAster(char ch) {
		if (ch == '*')
			return true;
		return false;
	}

	/**
	 * Get document directory
	 */
	public static String getMyDocumentDir() {
		JFileChooser chooser = new JFileChooser();
		FileSystemView fsv = chooser.getFileSystemView();
		// Returns the platform file system view's default directory as a path string.
		return fsv.getDefaultDirectory().toString();
	}

	public static int verifyMonth(String month, int beginORend) {
		int iMonth;
		// A blank or "*" month is 1 for a range start and 12 for a range end; with any other
		// beginORend it falls through to parsing.
		if (month == null || month.length() == 0 || month.equals("*")) {
			if (beginORend == 0)
				return 1;
			if (beginORend == 1)
				return 12;
		}
		try {
			iMonth = Integer.parseInt(month);
		} catch (NumberFormatException e) {
			return -1;
		}
		// Non-numeric input or a value outside 1..12 gives -1, e.g. "13" gives -1.
		if (iMonth < 1 || iMonth > 12)
			return -1;
		return iMonth;
	}

	public static int verifyDay(String year, String month, String day,
			int beginORend) {
		int maximum;
		int iDay;
		// Year and month are resolved with the same beginORend so the month's real length is
		// known, e.g. year "24", month "2" gives 2024-02 and a maximum of 29.
		int iYear = verifyYear(year, beginORend);
		int iMonth = verifyMonth(month, beginORend);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, iYear);
		cal.set(Calendar.MONTH, iMonth - 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		maximum = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A blank or "*" day becomes 1 for a range start and the month's last day otherwise.
		if (day == null || day.length() == 0 || day.equals("*")) {
			if (beginORend == 0)
				return 1;
			else
				return maximum;
		}
		try {
			iDay = Integer.parseInt(day);
		} catch (NumberFormatException e) {
			return -1;
		}
		if (iDay > maximum || iDay < 1)
			return -1;
		return iDay;
	}

	public static int verifyYear(String year, int beginOrEnd) {
		
		int iYear;
		// A blank year defaults to 2000; a non-numeric year gives -1.
		if(year == null || year.length() == 0){
			return 2000;
		}
		try {
				iYear = Integer.parseInt(year);
			} catch (NumberFormatException e) {
				return -1;
			}
		
		// Inputs with fewer than four characters count from 2000, so "24" gives 2024 and "5" gives
		// 2005.
		if (year.length() < 4) {
			iYear = iYear + 2000;
		}
		// Out-of-range years give -2, distinct from -1 for parse failure, e.g. "1999" or "100"
		// (2100) both give -2.
		if (iYear < 2000 || iYear > 2099) {
			return -2;
		}
		return iYear;
	}

	public static Date getDate(String year, String month, String date,
			int beginORend) {
		int iYear = verifyYear(year, beginORend);
		int iMonth = verifyMonth(month, beginORend);
		int iDate = verifyDay(year, month, date, beginORend);
		// Any part that failed (-1 or -2) makes the whole date null.
		if (iYear <= 0 || iMonth <= 0 || iDate <= 0) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		if (beginORend == 0) {
			calendar.set(iYear, iMonth - 1, iDate, 0, 0, 0);
			// Milliseconds are set apart because the six-argument set leaves the current time's
			// milliseconds in place.
			calendar.set(Calendar.MILLISECOND, 0);
		} else {
			// The end of a range is the last millisecond of its day, so a whole end day falls
			// inside the range.
			calendar.set(iYear, iMonth - 1, iDate, 23, 59, 59);
			calendar.set(Calendar.MILLISECOND, 999);
		}
		return calendar.getTime();
	}

	public static int getDaysFromMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// month is 1-based here, e.g. (2023, 2) gives 28.
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, 1); // date of the month is set to 1 in
											// case of overflow
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static double getDoubleFromStr(String limit) {
		double result = -1;
		if (limit == null) {
			return result;
		}

		// A trailing percent sign divides by 100, so "50%" gives 0.5 while "1.5" gives 1.5.
		if (limit.endsWith("%")) {
			/**
			 * "%" is found at the end
			 */
			try {
				result = Double.parseDouble(limit.substring(0,
						limit.length() - 1));
				result = result / 100;
			} catch (Exception e) {
				result = -1;
			}
		} else {
			try {
				result = Double.parseDouble(limit);
			} catch (Exception e) {
				// Null or unparsable input gives -1, the same value a literal "-1" would give.
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Replaces every occurrence of toReplace in source with replaceWith,
	 * treating toReplace as plain text rather than a regular expression
	 */
	public static String replaceStr(String source, String toReplace,
			String replaceWith) {
		int idx = 0;
		int j = 0;
		StringBuffer destBuf = new StringBuffer();
		// An empty toReplace skips the loop and returns source unchanged; idx jumps past each
		// match, so "aaa" with "aa" to "b" gives "ba".
		while (toReplace.length() > 0 && (j = source.indexOf(toReplace, idx)) >= 0) {
			destBuf.append(source.substring(idx, j));
			destBuf.append(replaceWith);
			idx = j + toReplace.length();
		}
		destBuf.append(source.substring(idx));

		return destBuf.toString();
	}

	/**
	 * Set font
	 */
	public static void applyDialogFont(Control control) {
		control.setFont(font);
		control.setBackground(control.getBackground());
		// Recurses through every Composite so the shared font reaches all nested controls.
		if (control instanceof Composite) {
			Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++) {
				applyDialogFont(children[i]);
			}
		}
	}

	/**
	 * calculate String length
	 */
	public static int getTextLength(String text) {
		if (text == null)
			return 0;
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);

			// Chars up to 0xFF count as 1 and others as 2, so "Aア" counts 3.
			if (c <= 0xFF) {
				count += 1;
			} else {
				count += 2;
			}
		}
		return count;
	}

	/**
	 * Quick sort
	 */
	public static final void quickSort(double p_num[], int p_key[], int low,
			int high, boolean smallToBig) {

		// low and high are inclusive indices, so a full sort passes 0 and length - 1.
		if (low < high) {
			int nKey = partition(p_num, p_key, low, high, smallToBig);
			quickSort(p_num, p_key, low, nKey - 1, smallToBig);
			quickSort(p_num, p_key, nKey + 1, high, smallToBig);
		}
	}

	
	public static final void quickSort(String[] str, int p_key[], int low,
			int high, boolean smallToBig) {

		if (low < high) {
			int nKey = partition(str, p_key, low, high, smallToBig);
			quickSort(str, p_key, low, nKey - 1, smallToBig);
			quickSort(str, p_key, nKey + 1, high, smallToBig);
		}
	}

	private static final int partition(String[] p_num, int p_key[], int low,
			int high, boolean smallToBig) {
		// Uses the first element as pivot; nKey marks the end of the elements that belong before
		// it.
		int nKey = low;

		String source = p_num[nKey];

		for (int i = low + 1; i <= high; i++) {
			if (smallToBig) {
				// Sort by ascending order
				if (p_num[i].compareTo(source) < 0) {
					nKey++;
					swapData(p_num, p_key, nKey, i);
				}
			} else {
				// Sort by descending order
				if (p_num[i].compareTo(source) > 0) {
					nKey++;
					swapData(p_num, p_key, nKey, i);
				}
			}
		}
		// Moves the pivot to its final slot and returns that index for the two recursive calls.
		swapData(p_num, p_key, low, nKey);

		return nKey;
	}

	private static final int partition(double p_num[], int p_key[], int low,
			int high, boolean smallToBig) {
		int nKey = low;

		double source = p_num[nKey];

		for (int i = low + 1; i <= high; i++) {
			if (smallToBig) {
				// Sort by ascending order
				if (p_num[i] < source) {
					nKey++;
					swapData(p_num, p_key, nKey, i);
				}
			} else {
				// Sort by descending order
				if (p_num[i] >= source) {
					nKey++;
					swapData(p_num, p_key, nKey, i);
				}
			}
		}
		// Example: ascending [3,1,2] moves 1 and 2 in place, then swaps 3 into index 2, giving
		// [2,1,3] and returning 2.
		swapData(p_num, p_key, low, nKey);

		return nKey;
	}

	private static final void swapData(double p_num[], int p_key[], int i,
			int j) {
		double temp = p_num[i];
		p_num[i] = p_num[j];
		p_num[j] = temp;

		// The key array is swapped in step so each key stays beside its value.
		int nTemp = p_key[i];
		p_key[i] = p_key[j];
		p_key[j] = nTemp;
	}

	private static final void swapData(String p_num[], int p_key[], int i,
			int j) {
		String temp = p_num[i];
		p_num[i] = p_num[j];
		p_num[j] = temp;

		int nTemp = p_key[i];
		p_key[i] = p_key[j];
		p_key[j] = nTemp;
	}

	public static final String removeNull(String str) {
		return str == null ? "" : str;
	}
	
	public static boolean isNumeric(String str) {
		   // Matches only a whole string of one or more ASCII digits, so "" and "12a" are false.
		   Pattern pattern = Pattern.compile("[0-9]+");
		   Matcher isNum = pattern.matcher(str);
		   return isNum.matches();
	}
}
