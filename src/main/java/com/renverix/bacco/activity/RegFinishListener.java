/*
 * Leaves registration by finishing RegActivity and starting LoginActivity. The activity is still a
 * valid context for the start call right after finish.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class RegFinishListener implements View.OnClickListener {
    final RegActivity activity;

    RegFinishListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityUtil.startActivity(activity, LoginActivity.class);
    }
}
