/*
 * Keeps the single application instance in a static field set in onCreate. It also holds the list
 * of open screens, which BaseActivity adds to and removes from, and a list of push items held for
 * callers of setPushItems.
 */
package com.renverix.bacco.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序: 保存打开的页面(用于退出)和登录时取得的推送信息
 */
public class ManageApplication extends Application {
	private static ManageApplication instance;
	private List activities = new LinkedList();
	private List pushItems;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Null until onCreate has run.
	 */
	public static ManageApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 退出程序: 关闭所有打开的页面
	 */
	public void exit() {
		// A copy is iterated and the shared list is cleared first, so later removeActivity calls
		// from onDestroy find nothing to remove and cannot alter the list being looped over.
		Iterator itr = new ArrayList(activities).iterator();
		Activity activity;

		activities.clear();
		while (itr.hasNext()) {
			activity = (Activity) itr.next();
			activity.finish();
		}
	}

	public List getPushItems() {
		return pushItems;
	}

	public void setPushItems(List pushItems) {
		this.pushItems = pushItems;
	}
}
