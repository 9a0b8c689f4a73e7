package com.renverix.bacco.barcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards possible result points found while decoding to the viewfinder view.
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

	private final ViewfinderView viewfinderView;

	public ViewfinderResultCallback(final ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(final ResultPoint point) {
		// Every candidate point is forwarded as received, with no filtering or deduplication here.
		viewfinderView.addPossibleResultPoint(point);
	}
}
