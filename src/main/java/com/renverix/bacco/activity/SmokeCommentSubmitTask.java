/*
 * Background job that builds a SaleBrand rating from the comment screen's four rating bars and its
 * text, posts it as XML, and reports the outcome to the activity's handler. The parsed SystemMsg
 * is stored on the activity, and its code decides the message: null gives -1, code "1" gives 1,
 * and any other code gives 0. For 0 and 1 the server's message text is added to the bundle.
 * SmokeCommentHandler turns these codes into toasts and navigation.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.os.Message;

import com.renverix.bacco.entity.SaleBrand;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;

//烟草点评线程
class SmokeCommentSubmitTask implements Runnable {
    final SmokeCommentSubmitListener owner;

    SmokeCommentSubmitTask(SmokeCommentSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SaleBrand bean = new SaleBrand();
        bean.setBrandId(this.owner.activity.brandId);
        UserLogin login = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
        // Requires a saved "logininfo" object, from which the user id is read.
        bean.setUserId(login.getId());
        // Ratings are sent as float text; for example, 3.5 stars becomes "3.5" and 4 stars becomes
        // "4.0".
        bean.setPackageScore(String.valueOf(this.owner.activity.packageRating.getRating()));
        bean.setTasteScore(String.valueOf(this.owner.activity.tasteRating.getRating()));
        bean.setPriceScore(String.valueOf(this.owner.activity.priceRating.getRating()));
        bean.setEasyScore(String.valueOf(this.owner.activity.easeRating.getRating()));
        bean.setSurverCont(this.owner.activity.commentEdit.getText().toString());

        String xml = ObjectXmlBuilder.toXml(bean);
        String url = "http://service.example:9087/inteOrder/ws/rs/order/addBrandSurver";
        url = PlaceholderFormatter.formatTemplate(url);
        try {
            String body = HttpUtils.postBody(url, xml);

            this.owner.activity.systemMsg = JsonParser.parseObject(SystemMsg.class, body, null, "SystemMsg");
        } catch (Exception e) {
            // Clearing systemMsg makes a failed post report -1 rather than an earlier result.
            this.owner.activity.systemMsg = null;
            LogUtil.error(this.owner.activity.logTag, e.getMessage(), e);
        }

        Bundle data = new Bundle();
        Message msg = new Message();
        if (this.owner.activity.systemMsg == null) {
            msg.what = -1;
        } else {
            msg.what = StringUtil.equals2("1", this.owner.activity.systemMsg.getCode()) ? 1
                    : 0;
            data.putString("msg", this.owner.activity.systemMsg.getMsg());
        }

        msg.setData(data);

        this.owner.activity.handler.sendMessage(msg);
    }
}
