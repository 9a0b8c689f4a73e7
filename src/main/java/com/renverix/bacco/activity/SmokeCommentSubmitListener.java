/*
 * Submit handler that rejects an empty comment with a toast. Otherwise it disables the clicked
 * button and runs SmokeCommentSubmitTask on a new thread, so repeat clicks cannot start a second
 * submission while one is running.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;

class SmokeCommentSubmitListener implements View.OnClickListener {
    final SmokeCommentOnActivity activity;

    SmokeCommentSubmitListener(SmokeCommentOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isEmpty(this.activity.commentEdit.getText().toString())) {
            ToastUtils.show(this.activity, "请输入点评内容");
        } else {
            v.setEnabled(false);
            new Thread(new SmokeCommentSubmitTask(this)).start();
        }
    }

}
