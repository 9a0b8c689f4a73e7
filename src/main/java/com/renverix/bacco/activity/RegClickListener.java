/*
 * Register button handler that hands all of the work to RegActivity.doRegister.
 */
package com.renverix.bacco.activity;

import android.view.View;

class RegClickListener implements View.OnClickListener {
    final RegActivity activity;

    RegClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doRegister();
    }
}
