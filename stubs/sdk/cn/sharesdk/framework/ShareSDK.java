// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK, a vendor SDK that is not on Maven Central):
// start/stop of the SDK; nothing to set up here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
