/*
 * Switches the detail screen to its comment tab: swaps the two tab backgrounds and text colours,
 * shows the comment layout and hides the detail layout.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.R;

class SmokeDetailCommentTabListener implements View.OnClickListener {
	final SmokeDetailActivity activity;

	SmokeDetailCommentTabListener(SmokeDetailActivity smokeDetailActivity) {
		activity = smokeDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.detailButton.setBackgroundResource(R.drawable.tab1_2);
		activity.commentButton.setBackgroundResource(R.drawable.tab1_1);
		activity.detailButton.setTextColor(activity.getResources().getColor(R.color.white));
		activity.commentButton.setTextColor(activity.getResources().getColor(R.color.black));
		activity.commentLayout.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE, so the hidden detail layout takes no space.
		activity.detailLayout.setVisibility(View.GONE);

	}
}
