/*
 * Thin static wrappers around android.util.Log, one per level from verbose to error, that pass the
 * tag and message straight through. The warn and error methods also have overloads that log a
 * Throwable.
 */
package com.renverix.bacco.util;

import android.util.Log;

//Log工具类
//Verbose 详细信息
//Debug 调试信息
//Info 一般信息
//Warn 警告信息
//Error 错误信息

public class LogUtil {
		
	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

}
