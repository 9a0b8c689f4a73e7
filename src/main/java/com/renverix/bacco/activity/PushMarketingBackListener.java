/*
 * Closes the owning PushMarketingDetailsActivity through ActivityUtil.finishActivityOk when the
 * back control is clicked.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

/**
 * 营销推送-返回按钮监听器
 */
class PushMarketingBackListener implements View.OnClickListener {
    /**
     * Screen this listener closes, fixed at construction.
     */
    final PushMarketingDetailsActivity activity;

    PushMarketingBackListener(PushMarketingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivityOk(activity);
    }
}
