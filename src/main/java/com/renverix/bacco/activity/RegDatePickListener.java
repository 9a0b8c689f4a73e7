/*
 * Opens the WheelViewUtil date picker for the registration birthday field, which is passed to the
 * picker as its target.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.wheelview.WheelViewUtil;

class RegDatePickListener implements View.OnClickListener {
    final RegActivity activity;

    RegDatePickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WheelViewUtil.showDatePicker(activity, activity.birthdayEdit);
    }
}
