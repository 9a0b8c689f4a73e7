/*
 * An Option that also carries a pinyin string and a first character, can be written to a Parcel,
 * and sorts by that first character.
 */
package com.renverix.bacco.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionSearch extends Option implements Parcelable, Comparable<OptionSearch> {

	String py;
	char firstChar;

    /**
     * The raw Creator is declared here, but its read logic lives in OptionSearchCreator, which
     * must read the Parcel in the same order that writeToParcel writes it.
     */
    public static final Parcelable.Creator CREATOR = new OptionSearchCreator();

	public OptionSearch() {
	}

	/**
	 * The new option always starts unselected.
	 */
	public OptionSearch(String _id, String _name) {
		super.setId(_id);
		super.setName(_name);
		super.setSelect(false);

	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public char getFirstChar() {
		return firstChar;
	}

	public void setFirstChar(String firstChar) {
		if (firstChar != null && firstChar.length() > 0)
			this.firstChar = firstChar.toCharArray()[0];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// The order of writes is id, name, select as "true"/"false", py, and then firstChar as a
		// one-character String.
		out.writeString(getId());
		out.writeString(getName());
		out.writeString(String.valueOf(isSelect()));
		out.writeString(py);
		out.writeString(String.valueOf(firstChar));
	}

	@Override
	public int compareTo(OptionSearch another) {
		// Only the first characters are compared. For example, 'B' against 'A' gives 1, and two
		// items with the same letter compare as 0 whatever their names.
		return String.valueOf(this.firstChar).compareTo(String.valueOf(another.getFirstChar()));
	}
}
