/*
 * Works out a person's age in full years from a birth-date string.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

	/** Full years from birth ("yyyy-MM-dd") to today; 0 when birth can't be read. */
	public static int calculateAge(String birth) {
		Calendar born = Calendar.getInstance();
		try {
			born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birth));
		} catch (ParseException e) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		// Month times 100 plus day orders dates within a year, with MONTH counting from 0. For
		// someone born in June on the 15th and checked on June 14th, 514 < 515, so an age of 24
		// drops to 23.
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
				< born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		// A birth date in the future gives 0 rather than a negative age.
		return Math.max(age, 0);
	}
}
