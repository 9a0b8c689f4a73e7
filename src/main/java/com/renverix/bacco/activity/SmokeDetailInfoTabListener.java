/*
 * Tab handler that switches the brand detail screen to its info tab. The detail button gets the
 * tab1_1 background with black text, the comment button gets tab1_2 with white text, and only the
 * detail layout stays visible.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.R;

class SmokeDetailInfoTabListener implements View.OnClickListener {
    final SmokeDetailActivity activity;

    SmokeDetailInfoTabListener(SmokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.commentButton.setBackgroundResource(R.drawable.tab1_2);
        this.activity.detailButton.setBackgroundResource(R.drawable.tab1_1);
        this.activity.commentButton.setTextColor(this.activity.getResources().getColor(R.color.white));
        this.activity.detailButton.setTextColor(this.activity.getResources().getColor(R.color.black));
        this.activity.detailLayout.setVisibility(View.VISIBLE);
        this.activity.commentLayout.setVisibility(View.GONE);
    }
}
