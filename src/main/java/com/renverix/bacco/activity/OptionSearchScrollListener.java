/*
 * Scroll listener that schedules the activity's refreshTask 1.5 seconds later once the list comes
 * to rest while the footer reports loading as incomplete. Any other state change just shows the
 * footer.
 */
package com.renverix.bacco.activity;

import android.view.View;
import android.widget.AbsListView;

class OptionSearchScrollListener implements AbsListView.OnScrollListener {
    final OptionSearchActivity activity;

    OptionSearchScrollListener(OptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.listView == null) {
            return;
        }

        // 当不滚动且未加载完成时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && !this.activity.footerView.checkLoadComplete()) {
            // The pending post is removed first so repeated stops do not stack up; only the latest
            // stop's 1500 ms delay runs.
            activity.listView.removeCallbacks(activity.refreshTask);
            activity.listView.postDelayed(activity.refreshTask, 1500);
        } else {
            this.activity.footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
    }
}
