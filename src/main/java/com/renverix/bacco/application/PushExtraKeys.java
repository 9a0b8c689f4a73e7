/*
 * Holds the intent extra keys used to read a push message and its extra data from the launch
 * intent.
 */
package com.renverix.bacco.application;

/**
 * 推送消息启动参数的键 (JPushInterface.EXTRA_MESSAGE / EXTRA_EXTRA 的取值)
 */
public class PushExtraKeys {
	public static final String MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA = "cn.jpush.android.EXTRA";
}
