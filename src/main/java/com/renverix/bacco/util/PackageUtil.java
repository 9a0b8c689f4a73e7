/*
 * Reads this app's own PackageInfo through the PackageManager, with a lazily created shared
 * instance bound to the application context. A package-not-found error is logged and reported as
 * null, and getVersionName passes that null on.
 */
package com.renverix.bacco.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renverix.bacco.application.ManageApplication;

/**
 * 用来得到包的信息(包括包的版本,包的版本名)
 * 
 */
public class PackageUtil {
	
	
	public static PackageUtil instance;

	public static PackageUtil getInstance() {
		if (instance == null) {
			instance = new PackageUtil(ManageApplication.getContext());
		}

		return instance;
	}

	private final Context context;

	public PackageUtil(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * @return null if error
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;

		PackageManager manager = context.getPackageManager();
		try {
			packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.info("PackageUtil_tag", "getPackageInfo error : " + e.getMessage());
			packageInfo = null;
		}

		return packageInfo;
	}
	
	public String getVersionName(){
		// getPackageInfo is called twice: one lookup for the null check and a second for the
		// version name.
		return getPackageInfo()!=null?getPackageInfo().versionName:null;
	}
	
}
