/*
 * Rebuilds OptionSearch objects from a Parcel: the three Option fields come first, then py and
 * firstChar, in the order the writer must have used.
 */
package com.renverix.bacco.entity;

import android.os.Parcel;
import android.os.Parcelable;

class OptionSearchCreator implements Parcelable.Creator{
	@Override
	public OptionSearch[] newArray(int size) {
		return newOptionSearchArray(size);
	}

	@Override
	public OptionSearch createFromParcel(Parcel source) {
		return createOptionSearch(source);
	}
	public OptionSearch createOptionSearch(Parcel parcel){
		OptionSearch op = new OptionSearch();
		op.setId(parcel.readString());
		op.setName(parcel.readString());
		op.setSelect(Boolean.valueOf(parcel.readString()));
		
		op.py = parcel.readString();
		// Only the first character of the stored string is kept, so that string must be non-null
		// and non-empty; "abc" gives 'a'.
		op.firstChar = parcel.readString().toCharArray()[0];
		return op;
	}

	public OptionSearch[] newOptionSearchArray(int size) {
		return new OptionSearch[size];
	}
}
