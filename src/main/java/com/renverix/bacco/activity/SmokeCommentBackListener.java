/*
 * Back handler for the comment screen that closes SmokeCommentOnActivity through
 * ActivityUtil.finishActivityOk without submitting anything.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class SmokeCommentBackListener implements View.OnClickListener {
    final SmokeCommentOnActivity activity;

    SmokeCommentBackListener(SmokeCommentOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivityOk(activity);
    }

}
