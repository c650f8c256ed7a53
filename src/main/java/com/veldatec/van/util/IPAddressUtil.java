/*
 * Checks whether a string is an IPv6 literal, allowing a zone suffix after % and a trailing dotted
 * IPv4 part that counts as two groups.
 */
package com.veldatec.van.util;

public class IPAddressUtil {

	public static boolean isIPv6LiteralAddress(String address) {
		int percent = address.indexOf('%');
		if (percent != -1) {
			if (percent == address.length() - 1) {
				return false;
			}
			address = address.substring(0, percent);
		}
		int doubleColon = address.indexOf("::");
		if (doubleColon == -1) {
			return countGroups(address, true) == 8;
		}
		if (address.indexOf("::", doubleColon + 1) != -1) {
			return false;
		}
		int head = countGroups(address.substring(0, doubleColon), false);
		int tail = countGroups(address.substring(doubleColon + 2), true);
		// With one "::", the groups on both sides must total at most 7, since the gap stands for
		// at least one zero group; for example, "1::2:3" gives 1 + 2 = 3.
		return head >= 0 && tail >= 0 && head + tail <= 7;
	}

	private static int countGroups(String part, boolean last) {
		if (part.length() == 0) {
			return 0;
		}
		String[] fields = part.split(":", -1);
		int count = 0;
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].matches("[0-9a-fA-F]{1,4}")) {
				count++;
			} else if (last && i == fields.length - 1
					&& fields[i].matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) {
				count += 2;
			} else {
				return -1;
			}
		}
		return count;
	}

}
