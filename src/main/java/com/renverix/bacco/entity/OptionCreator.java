/*
 * Rebuilds Option objects from a Parcel, reading id, name and select in the order the writer must
 * have used.
 */
package com.renverix.bacco.entity;

import android.os.Parcel;
import android.os.Parcelable;

class OptionCreator implements Parcelable.Creator{
	@Override
	public Option[] newArray(int size) {
		return newOptionArray(size);
	}

	@Override
	public Option createFromParcel(Parcel source) {
		return createOption(source);
	}
	public Option createOption(Parcel parcel){
		Option op = new Option();
		op.id = parcel.readString();
		op.name = parcel.readString();

		// Boolean.valueOf gives true only for "true" in any letter case; null or any other text
		// gives false.
		op.select = Boolean.valueOf(parcel.readString());
		return op;
	}

	public Option[] newOptionArray(int size) {
		return new Option[size];
	}
}
