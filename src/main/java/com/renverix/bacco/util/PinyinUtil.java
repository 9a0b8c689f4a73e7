/*
 * Turns a string into initials. Each character that has a pinyin reading contributes the first
 * letter of its first reading, and other characters are copied as they are. Blank or null input
 * returns null.
 */
package com.renverix.bacco.util;

/**
 * 首字母转化
 * 
 */
public class PinyinUtil {

	public static String toPinyinInitials(String str) {
		String result = null;

		if (!StringUtil.isEmpty(str)) {
			result = "";

			for (int index = 0; index < str.length(); index++) {
				char c = str.charAt(index);

				String[] pinyinStrArr = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);

				if (pinyinStrArr != null) {
					result += pinyinStrArr[0].charAt(0);
				} else {
					result += c;
				}
			}
		}

		return result;
	}
}
