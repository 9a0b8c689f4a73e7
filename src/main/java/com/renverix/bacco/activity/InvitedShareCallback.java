/*
 * Adjusts share content per platform before sending: for the short message platform only, the text
 * becomes the activity's invite info and the image path is emptied; other platforms keep their
 * parameters.
 */
package com.renverix.bacco.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

class InvitedShareCallback implements ShareContentCustomizeCallback {
	final InvitedActivity activity;

	InvitedShareCallback(InvitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if (ShortMessage.NAME.equals(platform.getName())) {
			ShortMessage.ShareParams params = (ShortMessage.ShareParams) paramsToShare;
			params.text = activity.inviteInfo.getInviteInfo();
			params.imagePath = "";
		}
	}
}
