/*
 * Shortcuts over Toast.makeText in which every overload ends in the three-argument show: short
 * duration by default, long for showLong, and a resource id resolved through the context first.
 */
package com.renverix.bacco.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类
 * 
 */
public class ToastUtils {

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, String text) { show(context, text, Toast.LENGTH_SHORT); }
	public static void show(Context context, int resId) { show(context, context.getString(resId)); }
	public static void showLong(Context context, String text) { show(context, text, Toast.LENGTH_LONG); }
}
