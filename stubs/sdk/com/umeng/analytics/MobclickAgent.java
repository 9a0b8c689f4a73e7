// Stand-in for UMeng analytics (com.umeng.analytics.MobclickAgent, a vendor SDK that is not on Maven Central):
// the app reports page resume/pause to UMeng's servers; here nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
