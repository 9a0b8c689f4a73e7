/*
 * Close handler that only finishes the clause screen; no result is set, so the caller sees
 * Android's default RESULT_CANCELED.
 */
package com.renverix.bacco.activity;

import android.view.View;

class RegClauseCloseListener implements View.OnClickListener {
    final RegClauseActivity activity;

    RegClauseCloseListener(RegClauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
