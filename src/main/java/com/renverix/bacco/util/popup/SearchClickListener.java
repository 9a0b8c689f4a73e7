/*
 * Turns the popup's selections into search criteria when the search button is tapped, then opens
 * the result list. For trademarks, price types and price classes in turn, it copies the id of a
 * selected option into the popup's UsBrand, or an empty code when none is selected. It then adds
 * the typed brand name and the supplier code and passes the brand to SmokeListActivity in a Bundle
 * under "usBrand".
 */
package com.renverix.bacco.util.popup;

import android.os.Bundle;
import android.view.View;

import com.renverix.bacco.activity.SmokeListActivity;
import com.renverix.bacco.entity.Option;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.StringUtil;

class SearchClickListener implements View.OnClickListener {

	final SmokeSearchPopup popup;

	SearchClickListener(SmokeSearchPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		boolean isHitting = false;
		if (!StringUtil.isEmpty(popup.trademarks)) {
			// The loop does not stop at the first hit, so if several options were selected the
			// last one's id is kept.
			for (Object item : popup.trademarks) {
				if (((Option) item).isSelect()) {
					this.popup.brand.setBrandTrademarkCode(((Option) item)
							.getId());
					isHitting = true;
				}
			}
		}
		if (!isHitting) {
			this.popup.brand.setBrandTrademarkCode("");
		}

		// The flag is reset before each group so a match in one group cannot suppress the empty
		// code of the next.
		isHitting = false;
		if (!StringUtil.isEmpty(popup.priceTypes)) {
			for (Object item : popup.priceTypes) {
				if (((Option) item).isSelect()) {
					this.popup.brand.setBrandPriceTypeCode(((Option) item)
							.getId());
					isHitting = true;
				}
			}
		}
		if (!isHitting) {
			this.popup.brand.setBrandPriceTypeCode("");
		}

		isHitting = false;
		if (!StringUtil.isEmpty(popup.priceClasses)) {
			for (Object item : popup.priceClasses) {
				if (((Option) item).isSelect()) {
					this.popup.brand.setRetailPriceClassCode(((Option) item)
							.getId());
					isHitting = true;
				}
			}
		}
		if (!isHitting) {
			this.popup.brand.setRetailPriceClassCode("");
		}

		this.popup.brand.setBrandName(popup.brandNameInput.getText().toString());
		this.popup.brand.setSupplierCode(this.popup.supplierCode);

		// The popup reuses one UsBrand for every search, and each of its five fields is
		// overwritten above before it is sent.
		Bundle bundle = new Bundle();
		bundle.putParcelable("usBrand", popup.brand);

		ActivityUtil.startActivity(this.popup.context, SmokeListActivity.class,
				bundle);
	}
}
