/*
 * Click handler that opens SpecialmenuActivity from the points manager, passing true as
 * ActivityUtil.startActivity's third argument.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class PointsManagerSpecialListener implements View.OnClickListener {
    /**
     * Activity used as the launch context.
     */
    final PointsManagerActivity activity;

    PointsManagerSpecialListener(PointsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityUtil.startActivity(activity, SpecialmenuActivity.class, true);

    }
}
