/*
 * Back-button click handler that closes the owning NoticeDetailsActivity through
 * ActivityUtil.finishActivityOk.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class NoticeDetailsBackListener implements View.OnClickListener {
    /**
     * Detail screen ended on click, assigned once by the constructor.
     */
    final NoticeDetailsActivity activity;

    NoticeDetailsBackListener(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 返回
        ActivityUtil.finishActivityOk(activity);
    }
}
