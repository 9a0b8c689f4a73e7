/*
 * Search task whose run only calls checkLoadComplete on the activity's footer view, ignoring its
 * result.
 */
package com.renverix.bacco.activity;

class OptionSearchRefreshTask extends OptionSearchActivity.SearchTask {
    final OptionSearchActivity activity;

    OptionSearchRefreshTask(OptionSearchActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.footerView.checkLoadComplete();
    }
}
