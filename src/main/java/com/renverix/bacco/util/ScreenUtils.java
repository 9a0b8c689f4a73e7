/*
 * Static helpers for screen metrics, strings read through the application context, and two
 * confirmation dialogs built with DialogBuilder. One dialog carries an AppExitAction. The other
 * carries a callback that turns off auto-login in the stored login info, calls ManageApplication's
 * exit and opens LoginActivity.
 */
package com.renverix.bacco.util;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.LoginActivity;
import com.renverix.bacco.activity.ZjSolution;
import com.renverix.bacco.application.ManageApplication;
import com.renverix.bacco.entity.UserLogin;

/**
 * 屏幕相关工具类：屏幕尺寸、退出与注销确认
 * 
 */
public class ScreenUtils {

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills a fresh DisplayMetrics from the default display of the activity's window, so
		// widthPixels is the raw pixel width of that display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public static int getScreenWidth(Activity activity) {
		return getDisplayMetrics(activity).widthPixels;
	}

	public static String getString(int resId) {
		// Uses the application context rather than an activity, so it can be called from code that
		// holds no activity.
		return ManageApplication.getContext().getString(resId);
	}

	/** 确认后退出程序 */
	public static void confirmExit(Activity activity) {
		new DialogBuilder(activity).setCallback(new AppExitAction()).setMessage(R.string.isExit)
				.setConfirmText(R.string.yes).setCancelText(R.string.no).show();
	}

	/** 确认后取消自动登录，关闭所有页面并回到登录页 */
	public static void logout(final Activity activity) {
		new DialogBuilder(activity).setCallback(new ActionCallback() {
			@Override
			public void onAction() {
				SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
				// The stored login info is read, its auto-login flag is set to "0" and it is
				// written back under the same key, so the saved login no longer has auto-login on.
				UserLogin userLogin = (UserLogin) prefs.getObject("logininfo", UserLogin.class);
				userLogin.setAutoLogin("0");
				prefs.putObject("logininfo", userLogin);
				ManageApplication.getInstance().exit();
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
		}).setMessage(R.string.isLogout).setConfirmText(R.string.yes).setCancelText(R.string.no).show();
	}

	/** 按所有子项的高度设置listview的高度 */
	public static void setListViewHeight(ListView listView) {
		ZjSolution.setListViewHeight(listView);
	}
}
