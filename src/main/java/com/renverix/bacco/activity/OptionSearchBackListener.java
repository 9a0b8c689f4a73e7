/*
 * Back-button handler for the option search screen. It ends the screen with RESULT_CANCELED and no
 * bundle, unlike the submit and double-click paths, which return RESULT_OK with a position.
 */
package com.renverix.bacco.activity;

import android.app.Activity;
import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

/**
 * 选项搜索-返回按钮监听器
 */
class OptionSearchBackListener implements View.OnClickListener {
    final OptionSearchActivity activity;

    OptionSearchBackListener(OptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivityWithResult(activity, Activity.RESULT_CANCELED);
    }
}
