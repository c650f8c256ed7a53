/*
 * Splits delimited text into records and values with a character-level state machine, reporting
 * each step to a CSVHandler as start and end callbacks plus one character call per value
 * character. The String overload treats its input as one record and passes line breaks through as
 * data; the Reader overload ends records at \n, \r or \r\n. Quoted values may hold the delimiter
 * and line breaks, and a doubled quote inside them yields one quote.
 */
package com.veldatec.van.util;

import java.io.IOException;
import java.io.Reader;

public class Parser {
	/**
	 * NEW_RECORD: no record open; VALUE: in an unquoted value; DELIMITED: after a delimiter, next
	 * value not started; QUOTED: inside quotes; ESCAPED: after a quote inside quotes, deciding
	 * between close and doubled quote.
	 */
	private static final int NEW_RECORD = 1;
	private static final int DELIMITED = 2;
	private static final int VALUE = 3;
	private static final int QUOTED = 4;
	private static final int ESCAPED = 5;

	/**
	 * Example with delimiter ',': a,"b""c", reports the values a, b"c and an empty third value in
	 * one record.
	 */
	public static void parse(char delimiter, String line, CSVHandler handler) {
		handler.startDocument();
		int state = NEW_RECORD;
		char[] charArray = line.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			char ch = charArray[i];

			if (state == NEW_RECORD) {
				if (ch == delimiter) {
					handler.startRecord();
					handler.startValue();
					handler.endValue();
					state = DELIMITED;
				} else if (ch == '"') {
					handler.startRecord();
					handler.startValue();
					state = QUOTED;
				} else {
					handler.startRecord();
					handler.startValue();
					handler.character(ch);
					state = VALUE;
				}
			} else if (state == VALUE) {
				if (ch == delimiter) {
					handler.endValue();
					state = DELIMITED;
				} else {
					handler.character(ch);
				}
			} else if (state == DELIMITED) {
				if (ch == delimiter) {
					handler.startValue();
					handler.endValue();
				} else if (ch == '"') {
					handler.startValue();
					state = QUOTED;
				} else {
					handler.startValue();
					handler.character(ch);
					state = VALUE;
				}
			} else if (state == QUOTED) {
				if (ch == '"') {
					state = ESCAPED;
				} else {
					handler.character(ch);
				}
			} else if (state == ESCAPED) {
				// After a closing quote, any character other than delimiter or quote is kept and
				// the value continues unquoted, so "ab"c gives abc.
				if (ch == delimiter) {
					handler.endValue();
					state = DELIMITED;
				} else if (ch == '"') {
					handler.character(ch);
					state = QUOTED;
				} else {
					handler.character(ch);
					state = VALUE;
				}
			}
		}
		// Input ending in a delimiter, such as "a,", has no value started; this startValue and the
		// endValue below report the trailing empty value. Empty input stays in NEW_RECORD and
		// reports no record.
		if (state == DELIMITED) {
			handler.startValue();
		}
		if (state != NEW_RECORD) {
			handler.endValue();
			handler.endRecord();
		}
		handler.endDocument();
	}
	
	public static void parse(char delimiter, Reader reader, CSVHandler handler) throws IOException {
		handler.startDocument();
		int state = NEW_RECORD;
		int ch = reader.read();
		while (ch != -1) {

			if (state == NEW_RECORD) {
				if (ch == delimiter) {
					handler.startRecord();
					handler.startValue();
					handler.endValue();
					state = DELIMITED;
				} else if (ch == '"') {
					handler.startRecord();
					handler.startValue();
					state = QUOTED;
				} else if (ch == '\r') {
					ch = reader.read();
					if (ch != '\n') {
						handler.startRecord();
						handler.endRecord();
					}
					continue;
				} else if (ch == '\n') {
					handler.startRecord();
					handler.endRecord();
				} else {
					handler.startRecord();
					handler.startValue();
					handler.character((char) ch);
					state = VALUE;
				}
			}

			else if (state == VALUE) {
				if (ch == delimiter) {
					handler.endValue();
					state = DELIMITED;
				} else if (ch == '"') {
					handler.character((char) ch);
				} else if (ch == '\r') {
					ch = reader.read();
					if (ch != '\n') {
						handler.endValue();
						handler.endRecord();
						state = NEW_RECORD;
					}
					continue;
				} else if (ch == '\n') {
					handler.endValue();
					handler.endRecord();
					state = NEW_RECORD;
				} else {
					handler.character((char) ch);
				}
			}

			else if (state == DELIMITED) {
				if (ch == delimiter) {
					handler.startValue();
					handler.endValue();
				} else if (ch == '"') {
					handler.startValue();
					state = QUOTED;
				} else if (ch == '\r') {
					ch = reader.read();
					if (ch != '\n') {
						handler.startValue();
						handler.endValue();
						handler.endRecord();
						state = NEW_RECORD;
					}
					continue;
				} else if (ch == '\n') {
					handler.startValue();
					handler.endValue();
					handler.endRecord();
					state = NEW_RECORD;
				} else {
					handler.startValue();
					handler.character((char) ch);
					state = VALUE;
				}
			}

			else if (state == QUOTED) {
				if (ch == '"') {
					state = ESCAPED;
				} else {
					handler.character((char) ch);
				}
			}

			else if (state == ESCAPED) {
				if (ch == delimiter) {
					handler.endValue();
					state = DELIMITED;
				} else if (ch == '"') {
					handler.character((char) ch);
					state = QUOTED;
				} else if (ch == '\r') {
					ch = reader.read();
					if (ch != '\n') {
						handler.endValue();
						handler.endRecord();
						state = NEW_RECORD;
					}
					continue;
				} else if (ch == '\n') {
					handler.endValue();
					handler.endRecord();
					state = NEW_RECORD;
				} else {
					handler.character((char) ch);
					state = VALUE;
				}
			}

			ch = reader.read();
		}

		// Same cleanup as the String overload: a last line without a line break still closes its
		// record, while input ending in a line break is already in NEW_RECORD.
		if (state == DELIMITED) {
			handler.startValue();
		}
		if (state != NEW_RECORD) {
			handler.endValue();
			handler.endRecord();
		}
		handler.endDocument();
	}
}
