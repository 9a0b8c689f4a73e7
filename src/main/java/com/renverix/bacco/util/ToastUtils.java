package com.renverix.bacco.util;

import android.content.Context;
import android.view.View;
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
	public static void showShort(Context context, String text) { show(context, text); }
	public static void showToast(Context context, String text) { show(context, text); }
	public static void showToast(Context context, int resId) { show(context, resId); }
	public static void showMessage(Context context, String text) { show(context, text); }
	public static void showMessageRes(Context context, int resId) { show(context, resId); }
	public static void showFromView(View view, String text) { show(view.getContext(), text); }
	public static void showLong(Context context, String text) { show(context, text, Toast.LENGTH_LONG); }
	public static void showLongToast(Context context, String text) { showLong(context, text); }
}
