/*
 * Search task that hides the activity's progress view when run; the activity.super() call binds
 * its inner SearchTask base to the given activity.
 */
package com.renverix.bacco.activity;

import android.view.View;

class OptionSearchHideTask extends OptionSearchActivity.SearchTask {
    final OptionSearchActivity activity;

    OptionSearchHideTask(OptionSearchActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressView.setVisibility(View.GONE);
    }
}
