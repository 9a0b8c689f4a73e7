/*
 * Back-button click handler that closes the owning AreaSmokeBrandActivity by passing it to
 * ActivityUtil.finishActivityOk.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class AreaSmokeBrandBackListener implements View.OnClickListener {
    /**
     * Screen this listener closes, set once by the constructor.
     */
    final AreaSmokeBrandActivity activity;

    AreaSmokeBrandBackListener(AreaSmokeBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivityOk(activity);
    }
}
