package com.welteren.gcd10000.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ObsTimeUtils {
	/**
	 * "yyyy-MM-dd HH:mm:ss" in the phone's time zone to epoch milliseconds, -1 when it does not parse.
	 */
	public static long parseTimeMillis(String time) {
		try {
			// Parsing is lenient, so out-of-range fields roll over instead of returning -1.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	public static int getDaysOfMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are 0-based, so month 2 becomes 1, which is February.
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
