package com.drabetro.util;

import java.util.Locale;

/**
 * Formats counts for display.
 */
public class NumberUtils {

	/** Below 10000 as is, else in units of 10000 with one decimal, e.g. 12345 gives "1.2万". */
	public static String formatCount(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		// Locale.US keeps "." as the decimal mark on any device; 15000 gives "1.5万".
		return String.format(Locale.US, "%.1f万", count / 10000.0);
	}
}
