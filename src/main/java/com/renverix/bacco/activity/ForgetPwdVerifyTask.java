/*
 * Verifies a forgotten-password request against the server and reacts to the outcome.
 * doInBackground posts the account and phone entered on ForgetPwdActivity as XML, stores the
 * parsed SystemMsg on the activity and returns 1 for success, -2 for a server rejection, or 0 on
 * any exception. onProgressMessage acts on those codes: 1 opens the password change screen, -2
 * shows the server message, and 0 does nothing.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.BundleFactory;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ui.AsyncDialogTask;

class ForgetPwdVerifyTask extends AsyncDialogTask {

	final ForgetPwdVerifyListener listener;

	ForgetPwdVerifyTask(final ForgetPwdVerifyListener listener, final Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onProgressMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The account field's current text is passed under "userCode", so
			// ValidateChangePwdActivity receives the account that was just submitted.
			ActivityUtil.startActivity(listener.activity, ValidateChangePwdActivity.class, BundleFactory.create("userCode", listener.activity.accountEdit.getText().toString()), true);
			break;
		case -2:
			// Shows the SystemMsg that doInBackground stored on the activity, so that assignment
			// has to happen before -2 is returned.
			Toast.makeText(listener.activity, listener.activity.systemMsg.getMsg(), Toast.LENGTH_LONG).show();
		default:
			break;
		}
	}

	@Override
	protected int doInBackground() {
		String url = PlaceholderFormatter.formatTemplate("http://service.example:9087/inteOrder/ws/rs/basic/getUpValidation");
		UsUserInfo user = new UsUserInfo();
		user.setUserCode(listener.activity.accountEdit.getText().toString());
		user.setMobilphone(listener.activity.phoneEdit.getText().toString());
		String xml = ObjectXmlBuilder.toXml(user);
		int result = 0;
		try {
			String response = HttpUtils.postBody(url, xml);
			listener.activity.systemMsg = JsonParser.parseObject(SystemMsg.class, response, null, "SystemMsg");
			// Only a response code of "1" counts as success; any other code maps to -2.
			boolean success = StringUtil.equals2(listener.activity.systemMsg.getCode(), "1");
			if (!success) {
				result = -2;
			} else {
				result = 1;
			}
			return result;
		} catch (Exception e) {
			LogUtil.error(logTag, e.getMessage(), e);
		}

		return result;
	}
}
