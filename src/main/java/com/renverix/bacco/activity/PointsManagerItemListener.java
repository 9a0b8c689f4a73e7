/*
 * Item click listener for the points manager list. Its onItemClick is empty, so registering it
 * gives rows no click action.
 */
package com.renverix.bacco.activity;

import android.view.View;
import android.widget.AdapterView;

class PointsManagerItemListener implements AdapterView.OnItemClickListener {
    final PointsManagerActivity activity;

    PointsManagerItemListener(PointsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
