/*
 * Shows the brand's culture pictures in a popup and jumps to the clicked picture; size and offset
 * are fractions of the main layout.
 */
package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.popup.PicturePopup;

class SmokeDetailPicClickListener implements View.OnClickListener {
	final SmokeDetailActivity.ProductPicAdapter adapter;
	private final int position;

	SmokeDetailPicClickListener(SmokeDetailActivity.ProductPicAdapter productPicAdapter, int position) {
		adapter = productPicAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int brandLayoutWidth = this.adapter.activity.mainLayout.getWidth();
		int brandLayoutHeight = this.adapter.activity.mainLayout.getHeight();
		
		
		// Built once and reused, so its 90% by 80% size and picture list are fixed by the first
		// click; later clicks only recompute the 5% and 13% offset, e.g. a 1000×800 layout gives
		// 900×640 shifted by 50 and 104.
		if (this.adapter.activity.picturePopup == null) {
			this.adapter.activity.picturePopup = new PicturePopup(this.adapter.activity, (int) (brandLayoutWidth * 0.9D),
					(int) (brandLayoutHeight * 0.8D), this.adapter.activity.brand.getCulturePicList());
		}
		this.adapter.activity.picturePopup.showBelow(this.adapter.activity.anchorView, (int) (brandLayoutWidth * 0.05D),
				(int) (brandLayoutHeight * 0.13D));
		this.adapter.activity.picturePopup.selectImage(this.position);
	}
}
