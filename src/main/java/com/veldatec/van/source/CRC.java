/*
 * Computes a table-driven, reflected CRC-32 (polynomial 0xEDB88320) over bytes fed in one or more
 * calcCRC calls. The register starts at all ones and is never reset. getValue returns the result
 * as 8 lowercase hex digits.
 */
package com.veldatec.van.source;

public class CRC {

	private long crcCalc, crcPolynomial, crcBase;
	private long[] crcTable;

	public CRC() {
		crcTable = new long[256];
		crcCalc = 0x00000000;
		crcPolynomial = 0xEDB88320L;
		crcBase = 0xFFFFFFFFL;
		crcCalc = crcBase;
		createCrcTable();
	}

	private void createCrcTable() {
		for (int i = 0; i < 256; i++) {
			long c = i;
			for (int j = 0; j < 8; j++) {
				long b = c & 1;
				if (b > 0) {
					c = crcPolynomial ^ (c >> 1);
				} else {
					c = c >> 1;
				}
			}
			crcTable[i] = c;
		}
	}

	public void calcCRC(byte[] buffer, int len) {
		for (int i = 0; i < len; ++i) {
			// Masking after the XOR drops the sign extension of negative bytes, so the index stays
			// within 0..255.
			int index = (int) ((crcCalc ^ buffer[i]) & 0xff);
			crcCalc = crcTable[index] ^ (crcCalc >> 8);
		}
	}

	public String getValue() {
		// The final value is XORed with all ones. Long.toString drops leading zeros, so "abcd" is
		// padded to "0000abcd".
		String s = Long.toString(crcCalc ^ 0xFFFFFFFFL, 16);
		int j = s.length();
		if (j < 8) {
			for (int i = 0; i < (8 - j); i++) {
				s = "0" + s;
			}
			return s;
		} else {
			return s;
		}
	}
}
