// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.ShareContentCustomizeCallback (a vendor SDK that is not on
// Maven Central): lets the app adjust the parameters for one platform before the share.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
