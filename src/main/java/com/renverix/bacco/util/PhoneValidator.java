/*
 * Static checks for an 11-digit mobile number, an email address and whether a birth date lies at
 * least 18 years in the past.
 */
package com.renverix.bacco.util;

import java.util.Calendar;

/**
 * 手机号、邮箱、年龄校验
 * 
 */
public class PhoneValidator {

	/** 11位手机号码 */
	public static boolean isMobileNumber(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 是否年满18岁，month从1开始 */
	public static boolean isAdult(int year, int month, int day) {
		Calendar adult = Calendar.getInstance();
		adult.clear();
		// Calendar months start at 0, so 2000, 3, 15 becomes 2018-03-15, and because the test is
		// !after, that very day already counts as adult.
		adult.set(year + 18, month - 1, day);
		return !adult.after(Calendar.getInstance());
	}
}
