/*
 * Confirm button handler that ends the option search with RESULT_OK and a bundle whose "position"
 * entry is indexOfOption applied to the adapter's selected row.
 */
package com.renverix.bacco.activity;

import android.app.Activity;
import android.view.View;

import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.BundleFactory;

class OptionSearchSubmitListener implements View.OnClickListener {
    final OptionSearchActivity activity;

    OptionSearchSubmitListener(OptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivityWithResult(activity, Activity.RESULT_OK, BundleFactory.build("position",
                activity.indexOfOption(activity.adapter.selectedPosition)));
    }
}
