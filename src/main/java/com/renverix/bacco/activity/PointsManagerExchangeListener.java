/*
 * Click handler for the points screen's exchange button: it opens the barcode points details
 * screen from that screen.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.ActivityUtil;

class PointsManagerExchangeListener implements View.OnClickListener {
    final PointsManagerActivity activity;

    PointsManagerExchangeListener(PointsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityUtil.startActivity(activity, BarcodePointsDetailsActivity.class);
    }
}
