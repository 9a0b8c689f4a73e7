// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (a vendor SDK that is not on Maven Central):
// the real one opens a platform chooser and sends the share. Here show() shares at once by SMS
// (ShortMessage, the only platform the app customises): it fills the parameters with the text and image,
// lets the ShareContentCustomizeCallback customise them, and opens the SMS composer with the text.
// Notification, address, title and URLs are ignored.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.system.text.ShortMessage;

public class OnekeyShare {
	private String text;
	private String imagePath;
	private ShareContentCustomizeCallback customizeCallback;

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void setSilent(boolean silent) {
	}

	public void show(Context context) {
		ShortMessage.ShareParams params = new ShortMessage.ShareParams();
		params.text = text;
		params.imagePath = imagePath;
		if (customizeCallback != null) {
			customizeCallback.onShare(new ShortMessage(), params);
		}
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", params.text));
	}
}
