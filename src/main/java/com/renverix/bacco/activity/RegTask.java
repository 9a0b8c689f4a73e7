/*
 * Registers a new user from RegActivity's form fields and, on success, fetches the new user's
 * profile and calls a first-loading endpoint before handing control back to the activity.
 * doInBackground posts the form as XML and stores the parsed SystemMsg on the activity. It returns
 * 1 when the code is "1" and -2 otherwise. onProgressMessage then shows a toast and either calls
 * saveLoginAndEnter or repeats the server message. The same login-name text is sent as both the
 * user code and the mobile phone.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Message;

import com.renverix.bacco.entity.Fresult;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.ui.AsyncDialogTask;

import java.io.IOException;
import java.net.URLEncoder;

class RegTask extends AsyncDialogTask {
    final RegActivity activity;

    RegTask(RegActivity activity, Context context, String msg,
            boolean cancelable) {
        super(context, msg, cancelable);
        this.activity = activity;
    }

    @Override
    protected void onProgressMessage(Message msg) {

        switch (msg.what) {
            case 1:
                ToastUtils.showLong(activity, "注册成功，登录系统");
                activity.saveLoginAndEnter();
                break;
            case -2:
                ToastUtils.showLong(activity, activity.systemMsg.getMsg());
                break;
        }
    }

    @Override
    protected int doInBackground() throws IOException {
        UsUserInfo user = new UsUserInfo();
        user.setUserCode(activity.loginNameEdit.getText().toString());
        user.setMobilphone(activity.loginNameEdit.getText().toString());
        user.setUserPwd(activity.passwordEdit.getText().toString());
        user.setEmail(activity.emailEdit.getText().toString());
        user.setBirthday(activity.birthdayEdit.getText().toString());
        user.setInviteYard(activity.yardCodeEdit.getText().toString());
        String xml = ObjectXmlBuilder.toXml(user);
        String url = "http://service.example:9087/inteOrder/ws/rs/basic/addUserInfoYQM";
        url = PlaceholderFormatter.formatTemplate(url);
        String body = HttpUtils.postBody(url, xml);

        activity.systemMsg = JsonParser.parseObject(SystemMsg.class, body,
                null, "SystemMsg");
        if (StringUtil.equals2(activity.systemMsg.getCode(), "1")) {

            // 注册成功后获取一次个人信息
            url = "http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/getMobileCheckIn/userCode/$/pwd/$";
            // The password is URL-encoded because it becomes a path segment, where a "/" in it
            // would otherwise split the path.
            url = PlaceholderFormatter.formatTemplate(url,
                    activity.loginNameEdit.getText().toString(),
                    URLEncoder.encode(activity.passwordEdit.getText().toString()));
            // The profile is stored on the activity before 1 is returned, so it is in place when
            // onProgressMessage calls saveLoginAndEnter.
            activity.userInfo = JsonParser.parseObject(UsUserInfo.class, url);


            String pushUrl = "http://service.example:9087/ussWebservice/ws/rs/consumerMgmt/firstLoading/userCode/$";
            pushUrl = PlaceholderFormatter.formatTemplate(pushUrl, user
                    .getUserCode());
            // The parsed Fresult is not kept, and an IOException here propagates out of
            // doInBackground just like the earlier calls.
            JsonParser.parseObject(Fresult.class, pushUrl,
                    "items");
            return 1;
        }
        return -2;
    }
}
