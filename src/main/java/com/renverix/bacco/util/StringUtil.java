/*
 * String helpers that treat null, empty and whitespace-only strings alike, plus MD5 hex digests,
 * lenient float parsing and comma splitting. The equality and contains methods all build on
 * isEmpty, so any two blank values compare as equal. md5Hex and md5 both produce lowercase hex,
 * but they turn text into bytes in different ways.
 */
package com.renverix.bacco.util;

import java.security.MessageDigest;
import java.util.List;

public class StringUtil {
	/**检测字符串是否为空
	 * @param s
	 * @return
	 */
	public static boolean isEmpty(String s) {
		// Whitespace-only text counts as empty because of trim, so isEmpty("  ") is true.
		return (s == null || s.trim().length() == 0);
	}
	/**检测字符串数组是否为空
	 * @param s
	 * @return
	 */
	public static boolean isEmpty(String[] s) {
		return (s == null || s.length == 0);
	}

	public static boolean isEmpty(List s) {
		return (s == null || s.size() == 0);
	}
	/**比较字符串
	 * @param from
	 * @param to
	 * @return
	 */
	public static boolean equals2(String from, String to) {
		// Two blank strings are equal even when they differ, for example null and "  ". Non-blank
		// strings compare exactly and untrimmed, so "a" and " a" differ.
		boolean empty_from = isEmpty(from), empty_to = isEmpty(to);
		return (empty_from && empty_to)
				|| (!empty_from && !empty_to && from.equals(to));
	}
	public static boolean isEqual(String from, String to) { return equals2(from, to); }
	public static boolean equals(String from, String to) { return equals2(from, to); }
	/**比较字符串且忽略大小写
	 * @param from
	 * @param to
	 * @return
	 */
	public static boolean equalsIgnoreCase(String from, String to) {
		boolean empty_from = isEmpty(from), empty_to = isEmpty(to);
		return (empty_from && empty_to)
				|| (!empty_from && !empty_to && from.toLowerCase().equals(to
						.toLowerCase()));
	}
	/**判断字符串数组中是否有和给定字符串相同的元素
	 * @param ss
	 * @param from
	 * @return
	 */
	public static boolean contains(String[] ss, String from) {
		boolean contains = false;
		
		if(!isEmpty(ss)){		
			for (int i = 0; i < ss.length; i++) {
				// A blank search value matches any blank element: contains({"a", null}, "") is
				// true.
				if (equals2(ss[i], from)) {
					contains = true;
					break;
				}
			}
		}
		
		return contains;
	}
	public static boolean containsIgnoreCase(String[] ss, String from) {
		boolean contains = false;
		
		if(!isEmpty(ss)){
			for (int i = 0; i < ss.length; i++) {
				if (equalsIgnoreCase(ss[i], from)) {
					contains = true;
					break;
				}
			}
		}
		
		return contains;
	}
	/**
	 * Builds a MD5 hash from a string
	 * return the hash or null if problem
	 */
	public static final String md5Hex(String input) {
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			// getBytes uses the platform default charset. A null input throws inside the try and
			// makes the method return null.
			byte[] defaultBytes = input.getBytes();

			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(defaultBytes);
			byte[] messageDigest = algorithm.digest();
			final char[] hex = new char[2 * messageDigest.length];
			int i = 0;
			for (final byte datum : messageDigest) {
				// Each byte is masked to 0..255 and split into two nibbles, so 0xAB gives 'a' then
				// 'b', and the 16-byte digest always becomes 32 characters.
				final int b = datum & 0xFF;
				hex[i++] = hexDigits[b >>> 4];
				hex[i++] = hexDigits[b & 0x0F];
			}
			return new String(hex);
		} catch (Exception e) {
		}
		return null;
	}
	
	public static float toFloat(String s){
		float f=0.0f;
		if(!isEmpty(s)){
			try{
				// Blank input or any parse failure, such as "abc", yields 0.0f, so a real zero
				// cannot be told apart from an error.
				f=Float.parseFloat(s.trim());
			}catch(Exception e){
				
			}
		}
		return f;
	}
	
	public static String[] split(String s){
		// Blank input gives null rather than an empty array. String.split drops trailing empty
		// fields, so "a,b,," yields two items.
		return isEmpty(s)?null:s.split(",");
	}

	public static String md5(String inStr) {
		MessageDigest md5 = null;  
	    try {  
	        md5 = MessageDigest.getInstance("MD5");  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        return "";  
	    }  
	    // Only the digest lookup is inside the try, so a null inStr throws here, while a failed
	    // lookup returns an empty string. Each char is cut to its low 8 bits, so non-ASCII text
	    // hashes differently than in md5Hex.
	    char[] charArray = inStr.toCharArray();  
	    byte[] byteArray = new byte[charArray.length];  
	  
	    for (int i = 0; i < charArray.length; i++)  
	        byteArray[i] = (byte) charArray[i];  
	    byte[] md5Bytes = md5.digest(byteArray);  
	    StringBuffer hexValue = new StringBuffer();  
	    for (int i = 0; i < md5Bytes.length; i++) {  
	        int val = ((int) md5Bytes[i]) & 0xff;  
	        // Values below 16 get a leading zero so each byte stays two hex digits, for example
	        // 0x0f becomes "0f".
	        if (val < 16)  
	            hexValue.append("0");  
	        hexValue.append(Integer.toHexString(val));  
	    }  
	    return hexValue.toString();   
	}
}
