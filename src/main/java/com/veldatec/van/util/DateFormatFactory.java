/*
 * Picks a SimpleDateFormat pattern and locale by testing a date-time string for a slash, then a
 * comma, then a hyphen, then two regular expressions; null input or no match yields null. Each
 * call returns a new formatter.
 */
package com.veldatec.van.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFormatFactory {
	public static SimpleDateFormat createDateFormat(String datestr) {
		if (datestr == null) {
			return null;
		}
		String pattern = null;
		Locale locale = null;
		// A slash wins over a comma or hyphen: "5/Jan/2010 10:00:00" has a non-numeric second
		// section and gets the month-name pattern, while "2010/01/05 10:00:00" gets year first.
		if (datestr.indexOf('/') != -1) {
			String[] sections = datestr.split("/");
			if (sections != null && sections.length > 1
					&& !VANUtil.isNumeric(sections[1])) {
				pattern = "d/MMM/yyyy HH:mm:ss";
				locale = new Locale("pt", "PT");
			} else {
				pattern = "yyyy/MM/d HH:mm:ss";
				locale = Locale.JAPAN;
			}
		} else if (datestr.indexOf(',') != -1) {
			pattern = "MMM d, yyyy h:mm:ss a";
			locale = Locale.ENGLISH;
		} else if (datestr.indexOf('-') != -1) {
			// With a hyphen, a colon selects colon-separated time; otherwise dots, e.g.
			// "5-Jan-2010 10.00.00".
			if (datestr.indexOf(':') != -1) {
				locale = new Locale("es", "ES");
				pattern = "d-MMM-yyyy HH:mm:ss";
			} else {
				pattern = "d-MMM-yyyy HH.mm.ss";
				locale = Locale.ITALIAN;
			}
		} else {
			Pattern patternM = Pattern
					.compile("\\d{1,2}\\.\\d{1,2}\\.\\d{4} \\d{2}\\:\\d{2}:\\d{2}");
			Matcher matcher = patternM.matcher(datestr);
			if (matcher.matches()) {
				pattern = "dd.MM.yyyy HH:mm:ss";
				locale = Locale.GERMANY;
			} else {
				patternM = Pattern
						.compile("\\d{1,2} .{3,5} \\d{4} \\d{2}\\:\\d{2}:\\d{2}");
				matcher = patternM.matcher(datestr);
				if (matcher.matches()) {
					pattern = "d MMM yyyy HH:mm:ss";
					locale = Locale.FRENCH;
				} else {
					return null;
				}
			}
		}
		return new SimpleDateFormat(pattern, locale);
	}

}
