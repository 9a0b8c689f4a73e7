package com.renverix.bacco.util.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds MyTextView.SavedState objects from a Parcel and makes typed
 * arrays of them.
 */
class SavedStateCreator implements Parcelable.Creator {
	@Override
	public MyTextView.SavedState createFromParcel(Parcel in) {
		return new MyTextView.SavedState(in);
	}

	@Override
	public MyTextView.SavedState[] newArray(int size) {
		return new MyTextView.SavedState[size];
	}
}
