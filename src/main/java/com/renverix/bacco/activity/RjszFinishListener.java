/*
 * Finishes RjszActivity and then starts SpecialmenuActivity from it, using
 * ActivityUtil.startActivity without the extra flag argument.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class RjszFinishListener implements View.OnClickListener {
    final RjszActivity activity;

    RjszFinishListener(RjszActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ActivityUtil.startActivity(activity, SpecialmenuActivity.class);
    }

}
