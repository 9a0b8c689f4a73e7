/*
 * Back handler that closes the owning SmokeDetailActivity by passing it to
 * ActivityUtil.finishActivityOk.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class SmokeDetailBackListener implements View.OnClickListener {
    /**
     * Detail screen closed on click, set once at construction.
     */
    final SmokeDetailActivity activity;

    SmokeDetailBackListener(SmokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 返回
        ActivityUtil.finishActivityOk(activity);
    }

}
