/*
 * Saves the edited user profile in the background and reacts to the outcome on the UI side.
 * doInBackground posts activity.userInfo as XML, keeps the parsed SystemMsg on the activity and
 * fills activity.fresult. It then turns the message into 1, -1 or -2, the codes that
 * onProgressMessage switches on. On success the edited fields go into the stored login info, and a
 * dialog shows fresult's info.
 */
package com.renverix.bacco.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Fresult;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.ui.AsyncDialogTask;

class SaveUserInfoTask extends AsyncDialogTask {

	final UserInfoUpdateActivity activity;
	SaveUserInfoTask(UserInfoUpdateActivity activity, Context context, String message) {
		 super(context, message);
		 this.activity = activity;
	}
	
	@Override
	protected void onProgressMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The edited address, phone and real name are copied into the cached login object
			// before it is stored under "logininfo", so the stored copy matches the form.
			activity.userLogin.setUserAddr(activity.addressEdit.getText().toString());
			activity.userLogin.setMobilephone(activity.phoneNumberEdit.getText().toString());
			activity.userLogin.setRealName(activity.realNameEdit.getText().toString());
			SharedPreferencesUtil.getInstance().putObject("logininfo", activity.userLogin);		
			
			// The dialog's only button is a CancelDialogListener, which may also close this
			// screen.
			new AlertDialog.Builder(activity)
			.setTitle("完善信息").setMessage(activity.fresult.getInfo())
			.setNegativeButton("确定", new CancelDialogListener(this)).setIcon(R.drawable.ic_launcher).create().show();
			break;
		case -2:
			// Falls back to a fixed failure text when the server sends no message. Code -1 has no
			// case and shows nothing.
			ToastUtils.show(activity, StringUtil.isEmpty(activity.systemMsg.getMsg()) ? "保存失败" : activity.systemMsg.getMsg());
		}
	}

	@Override
	protected int doInBackground() {
		String xmlBody = ObjectXmlBuilder.toXml(activity.userInfo,
				"userPwd");
		String url = PlaceholderFormatter.formatTemplate("http://service.example:9087/inteOrder/ws/rs/basic/upUserInfo");
		try {
			String rsp = HttpUtils.postBody(url, xmlBody);
			activity.systemMsg = JsonParser.parseObject(
					SystemMsg.class, rsp, null, "SystemMsg");
			String completeInfoUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/consumerMgmt/getCompleteInfo/userId/$",activity.userInfo.getUserId());
			activity.fresult = JsonParser.parseObject(Fresult.class, completeInfoUrl, "items");
		} catch (Exception e) {
			LogUtil.error(logTag, e.getMessage(), e);
		}
		// No SystemMsg gives -1, code "1" gives 1, and any other code gives -2; for example, a
		// response with code "0" yields -2.
		return activity.systemMsg == null ? -1 : 
			StringUtil.equals2("1", activity.systemMsg.getCode()) ? 1 : -2;
	}
}
