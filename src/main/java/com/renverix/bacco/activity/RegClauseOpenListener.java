/*
 * Opens the registration clause screen from RegActivity for a result under request code 0, so
 * RegActivity's result handling receives whatever the clause screen returns.
 */
package com.renverix.bacco.activity;

import android.content.Intent;
import android.view.View;

class RegClauseOpenListener implements View.OnClickListener {
    final RegActivity activity;

    RegClauseOpenListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击事件
        Intent clauseIntent = new Intent(activity, RegClauseActivity.class);
        activity.startActivityForResult(clauseIntent, 0);
    }
}
