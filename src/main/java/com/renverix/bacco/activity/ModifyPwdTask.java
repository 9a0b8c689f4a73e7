/*
 * Sends a password change for the logged-in user and, on success, writes the new password into
 * both locally stored records before closing the screen. doInBackground reads the current and new
 * password fields from owner.activity, posts them as XML, and stores the parsed SystemMsg on the
 * activity. onProgressMessage then reads that same systemMsg to show its message. Result 1 means
 * the server code was "1", -10 means any other code, and -1 means no SystemMsg at all; -1 has no
 * case, so nothing is shown for it.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Message;

import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.ui.AsyncDialogTask;

/**
 * 修改密码请求服务
 */
class ModifyPwdTask extends AsyncDialogTask {
    final ModifyPwdSaveListener owner;

    ModifyPwdTask(ModifyPwdSaveListener owner, Context context,
                       String msg) {
        super(context, msg);
        this.owner = owner;
    }

    @Override
    protected void onProgressMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtils.show(owner.activity, owner.activity.systemMsg.getMsg());

                // 如果修改密码成功,则更新本地XML密码
                UserLogin login = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo",
                        UserLogin.class);
                // The new password is read from the edit field again here, so the stored value
                // matches what was sent only if the field is unchanged.
                login.setPassword(owner.activity.pwdEdit.getText().toString());
                SharedPreferencesUtil.getInstance().putObject("logininfo", login);

                // 如果修改密码成功,则更新本地XML密码
                owner.activity.userInfo.setUserPwd(owner.activity.pwdEdit
                        .getText().toString());
                SharedPreferencesUtil.getInstance().putObject("userInfo",
                        owner.activity.userInfo);
                // The screen is finished only on success; on -10 it stays open with the server
                // message shown.
                owner.activity.finish();
                break;
            case -10:
                ToastUtils.show(owner.activity, owner.activity.systemMsg.getMsg());
                break;
        }
    }

    @Override
    protected int doInBackground() {
        UsUserInfo user = new UsUserInfo();
        user.setUserCode(owner.activity.userInfo.getUserCode());
        // The current password goes in checkNo, while the new one goes in userPwd.
        user.setCheckNo(owner.activity.curPwdEdit.getText().toString());
        user.setUserPwd(owner.activity.pwdEdit.getText().toString());

        String xml = ObjectXmlBuilder.toXml(user);

        String url = "http://service.example:9087/inteOrder/ws/rs/basic/upUserPwd";
        url = PlaceholderFormatter.formatTemplate(url);
        try {
            String body = HttpUtils.postBody(url, xml);
            System.out.println(body + "返回内容");

            owner.activity.systemMsg = JsonParser.parseObject(SystemMsg.class,
                    body, null, "SystemMsg");
        } catch (Exception e) {
            // A failed post or parse is only logged, and the null check below turns a missing
            // systemMsg into -1.
            LogUtil.error(this.logTag, e.getMessage(), e);
        }

        if (owner.activity.systemMsg == null)
            return -1;

        return StringUtil.equals2("1", owner.activity.systemMsg.getCode()) ? 1 : -10;
    }

}
