/*
 * Selectable option with an id, a name and a selected flag, which can be written to a Parcel.
 * writeToParcel writes the id, then the name, then the flag as the string "true" or "false", and
 * the creator must read them back in that order.
 */
package com.renverix.bacco.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选项：编号、名称、是否选中
 */
public class Option implements Parcelable {

	String id;
	String name;
	boolean select;

	/**
	 * Android looks up this public static field by the name CREATOR when it rebuilds the object.
	 */
	public static final Parcelable.Creator CREATOR = new OptionCreator();

	public Option() {
	}

	public Option(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(String.valueOf(select));
	}
}
