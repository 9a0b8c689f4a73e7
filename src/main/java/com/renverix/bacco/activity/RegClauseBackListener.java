/*
 * Back handler for the registration clause screen that finishes it with RESULT_OK, which
 * RegActivity receives for the request code 0 used by RegClauseOpenListener.
 */
package com.renverix.bacco.activity;

import android.app.Activity;
import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class RegClauseBackListener implements View.OnClickListener {
    final RegClauseActivity activity;

    RegClauseBackListener(RegClauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivityWithResult(activity, Activity.RESULT_OK);
    }
}
