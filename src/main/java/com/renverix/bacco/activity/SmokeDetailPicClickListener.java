package com.renverix.bacco.activity;

import android.view.View;

import com.renverix.bacco.util.popup.PicturePopup;

class SmokeDetailPicClickListener implements View.OnClickListener {
	final SmokeDetailActivity.ProductPicAdapter holder;
	private final int position;

	SmokeDetailPicClickListener(SmokeDetailActivity.ProductPicAdapter productPicAdapter, int position) {
		holder = productPicAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int brandLayoutWidth = this.holder.activity.mainLayout.getWidth();
		int brandLayoutHeight = this.holder.activity.mainLayout.getHeight();
		
		
		if (this.holder.activity.imageTarget == null) {
			this.holder.activity.imageTarget = new PicturePopup(this.holder.activity, (int) (brandLayoutWidth * 0.9D),
					(int) (brandLayoutHeight * 0.8D), this.holder.activity.brand.getCulturePicList());
		}
		this.holder.activity.imageTarget.showBelow(this.holder.activity.anchorView, (int) (brandLayoutWidth * 0.05D),
				(int) (brandLayoutHeight * 0.13D));
		this.holder.activity.imageTarget.selectImage(this.position);
	}
}
