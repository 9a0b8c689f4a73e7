// Stand-in for ShareSDK's cn.sharesdk.system.text.ShortMessage (a vendor SDK that is not on Maven Central):
// the SMS share target and its parameters (text, image).
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
	public static final String NAME = "ShortMessage";

	@Override
	public String getName() {
		return NAME;
	}

	public static class ShareParams extends Platform.ShareParams {
		public String text;
		public String imagePath;
	}
}
