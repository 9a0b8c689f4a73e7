/*
 * Sends a password reset request in the background and reports the outcome on the UI side.
 * doInBackground reads the user code, validation code and new password from the activity and posts
 * them as XML. It also stores the parsed SystemMsg on the activity. Its result codes match the
 * cases that onProgressMessage switches on.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ui.AsyncDialogTask;

/**修改密码
 *
 */
class ChangePwdTask extends AsyncDialogTask {

	final ChangePwdSubmitListener listener;
	ChangePwdTask(ChangePwdSubmitListener listener, Context context) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	protected void onProgressMessage(Message msg) {
		// Code 1 shows success and closes the screen with an OK result, and -2 shows the server's
		// message. Code 0 is left when the request throws; it has no case here and shows nothing.
		switch (msg.what) {
		case 1:
			Toast.makeText(listener.activity, R.string.strPwdChangeSuccess, Toast.LENGTH_LONG).show();
			ActivityUtil.finishActivityOk(listener.activity);
			break;
		case -2:
			Toast.makeText(listener.activity, listener.activity.systemMsg.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected int doInBackground() {
		String vpwdUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/inteOrder/ws/rs/basic/upForgetPwd");
		UsUserInfo userInfo = new UsUserInfo();
		userInfo.setUserCode(listener.activity.userCode);
		userInfo.setCheckNo(listener.activity.validateCodeInput.getText().toString());
		userInfo.setUserPwd(listener.activity.newPwdInput.getText().toString());
		String xmlBody = ObjectXmlBuilder.toXml(userInfo);	
		// Stays 0 when posting or parsing throws, because the catch only logs.
		int result = 0;
		try {
			String rsp = HttpUtils.postBody(vpwdUrl, xmlBody);
			listener.activity.systemMsg = JsonParser.parseObject(SystemMsg.class, rsp, null, "SystemMsg");
			// Only code "1" counts as success, and any other code becomes -2. The message is kept
			// on the activity so the -2 branch can show it.
			result = StringUtil.equals2(listener.activity.systemMsg.getCode(), "1") ? 1 : -2;
		} catch (Exception e) {
			LogUtil.error(logTag, e.getMessage(), e);
		}
		return result;
	}
}
