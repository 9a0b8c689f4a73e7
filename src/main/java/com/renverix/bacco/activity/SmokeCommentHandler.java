/*
 * Shows the outcome posted by SmokeCommentSubmitTask. On -1 it shows the timeout string, on 0 and
 * 1 the server message, and on any code other than 1 it re-enables the OK button. On 1 it closes
 * the comment screen and opens SmokeDetailActivity for the same brand with tab "2".
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renverix.bacco.R;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.ToastUtils;

class SmokeCommentHandler extends Handler {
    final SmokeCommentOnActivity activity;

    SmokeCommentHandler(SmokeCommentOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // For -1 the task puts no "msg" in the bundle, so text is null there, but that case shows
        // the timeout string instead.
        String text = msg.getData().getString("msg");
        switch (msg.what) {
            case -1:
                ToastUtils.show(this.activity, R.string.timeout);
                break;
            case 0:
                ToastUtils.show(this.activity, text);
                break;
            case 1:
                ToastUtils.show(this.activity, text);
                break;
        }
        if (msg.what != 1) {
            this.activity.findViewById(R.id.btnOk).setEnabled(true);
            return;
        }
        activity.finish();
        Bundle args = new Bundle();
        args.putString("brandId", this.activity.brandId);
        args.putString("tab", "2");
        ActivityUtil.startActivity(this.activity, SmokeDetailActivity.class, args);
    }
}
