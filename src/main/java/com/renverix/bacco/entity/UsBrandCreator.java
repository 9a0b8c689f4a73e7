/*
 * Rebuilds UsBrand objects from a Parcel by reading 21 strings in exactly the order
 * UsBrand.writeToParcel writes them.
 */
package com.renverix.bacco.entity;

import android.os.Parcel;
import android.os.Parcelable;

class UsBrandCreator implements Parcelable.Creator{
	@Override
	public UsBrand[] newArray(int size) {
		return newUsBrandArray(size);
	}

	@Override
	public UsBrand createFromParcel(Parcel source) {
		return createUsBrand(source);
	}
	public UsBrand createUsBrand(Parcel parcel){
		UsBrand ub = new UsBrand();
		// The first ten fields go through setters and the rest are assigned directly; reading one
		// value out of order would shift every later value into the wrong field.
		ub.setSupplierCode(parcel.readString());
		ub.setBrandName(parcel.readString());
		ub.setBrandTrademarkCode(parcel.readString());
		ub.setBrandPriceTypeCode(parcel.readString());
		ub.setRetailPriceClassCode(parcel.readString());
		ub.setBeginPrice(parcel.readString());
		ub.setEndPrice(parcel.readString());
		ub.setMainPackColor(parcel.readString());
		ub.setBrandPackstyleName(parcel.readString());
		ub.setQtyTar(parcel.readString());
		ub.supplierName = parcel.readString();
		ub.retailPrice = parcel.readString();
		ub.marketTime = parcel.readString();
		ub.qtyNicotine = parcel.readString();
		ub.culturePic = parcel.readString();
		ub.totalFeature = parcel.readString();
		ub.imgUrl = parcel.readString();
		ub.extraUrl = parcel.readString();
		ub.picUrl = parcel.readString();
		ub.brandId = parcel.readString();
		ub.licenseCode = parcel.readString();
	
		return ub;
	}

	/**
	 * Returns an array of nulls of the requested size for the framework to fill.
	 */
	public UsBrand[] newUsBrandArray(int size) {
		return new UsBrand[size];
	}
}
