/*
 * Holds one cigarette brand record as strings and flattens it into a Parcel for passing between
 * Android components. writeToParcel writes all 21 fields in a fixed order, and UsBrandCreator,
 * exposed as CREATOR, reads them back in that same order, so adding, removing or reordering a
 * field needs the same change in both. The Show getters build labelled display text from the raw
 * fields. getCulturePicList turns the culturePic string into a list via StringUtil.split.
 */
package com.renverix.bacco.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renverix.bacco.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 卷烟
 */
public class UsBrand implements Parcelable{
	String supplierCode;//供应商代码
	String brandName;//烟名称
	String brandTrademarkCode;//商标
	String brandPriceTypeCode;//品种
	String retailPriceClassCode;//卷烟价格类别
	String beginPrice;//烟最低零售价
	String  endPrice;//烟最高零售价
	String mainPackColor;//主卷烟包装颜色
	String brandPackstyleName;//卷烟包装型式
	String qtyTar;//焦油含量mg
	/**
	 * These fields have no setters; UsBrandCreator assigns them directly, which works because the
	 * fields are package-private and the creator is in the same package.
	 */
	String supplierName;
	String retailPrice;
	String marketTime;
	String qtyNicotine;
	String culturePic;
	String totalFeature;
	String imgUrl;
	String extraUrl;
	String picUrl;
	String brandId;//供数据库存id,有重复，获取详情参数
	String licenseCode;//供数据库存id,唯一，获取详情参数
	
	
	
	public UsBrand() {
		super();
	}
	/**
	 * Fills only licenseCode and brandName; every other field stays null until set.
	 */
	public UsBrand(String licenseCode, String brandName) 
	{
		this.licenseCode = licenseCode;
		this.brandName = brandName;
	}
	
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setBrandTrademarkCode(String brandTrademarkCode) {
		this.brandTrademarkCode = brandTrademarkCode;
	}
	public void setBrandPriceTypeCode(String brandPriceTypeCode) {
		this.brandPriceTypeCode = brandPriceTypeCode;
	}
	public void setRetailPriceClassCode(String retailPriceClassCode) {
		this.retailPriceClassCode = retailPriceClassCode;
	}
	
	public String getBrandId()
	{
		return brandId;
	}
	
	public String getExtraUrl() {
		return extraUrl;
	}
	public void setQtyTar(String qtyTar) {
		this.qtyTar = qtyTar;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setBrandPackstyleName(String brandPackstyleName) {
		this.brandPackstyleName = brandPackstyleName;
	}
	public void setBeginPrice(String beginPrice) {
		this.beginPrice = beginPrice;
	}
	public void setEndPrice(String endPrice) {
		this.endPrice = endPrice;
	}
	public void setMainPackColor(String mainPackColor) {
		this.mainPackColor = mainPackColor;
	}
	/**
	 * Appending a null String to a StringBuffer adds the text "null", so these Show getters never
	 * return null but can display it; for example, a null supplierName gives the label followed by
	 * "null".
	 */
	public String getSupplierNameShow(){
		return new StringBuffer("产地：").append(supplierName).toString();
	}
	public String getQtyTarShow(){
		return new StringBuffer("焦油含量：").append(qtyTar).append("mg").toString();
	}
	public String getQtyNicotineShow(){
		return new StringBuffer("烟气烟碱量：").append(qtyNicotine).append("mg").toString();
	}
	public String getRetailPriceShow(){
		return new StringBuffer("零售价 : ").append(retailPrice).append("元/条").toString();
	}
	public String getRetailPriceShow2(){
		return new StringBuffer("零售价<br/>").append(retailPrice).append("元/条").toString();
	}
	public String getBrandPackstyleNameShow(){
		return new StringBuffer("包装形式 : ").append(brandPackstyleName).toString();
	}
	public String getMarketTimeShow(){
		return new StringBuffer("上市时间 : ").append(marketTime).toString();
	}
	/**
	 * Unlike the other Show getters, this one maps a null field to an empty string and otherwise
	 * returns the text unchanged.
	 */
	public String getTotalFeatureShow(){
		return totalFeature==null?"":new StringBuffer().append(totalFeature).toString();
	}
	/**
	 * Always returns a new mutable list: empty when StringUtil.split returns null, otherwise one
	 * entry per split piece, in order.
	 */
	public List getCulturePicList(){
		List imgs = new LinkedList();
		String[] urls = StringUtil.split(culturePic);
		if(urls != null){
			for (int i = 0; i < urls.length; i++) {
				imgs.add(urls[i]);
			}
			return imgs;
		}else{
			return imgs;
		}
	}
	
	/**
	 * No file descriptors are written, so the content flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The flags argument is not used; changing the write order here silently shifts values on the
	 * reading side.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(supplierCode);
		parcel.writeString(brandName);
		parcel.writeString(brandTrademarkCode);
		parcel.writeString(brandPriceTypeCode);
		parcel.writeString(retailPriceClassCode);
		parcel.writeString(beginPrice);
		parcel.writeString(endPrice);
		parcel.writeString(mainPackColor);
		parcel.writeString(brandPackstyleName);
		parcel.writeString(qtyTar);
		parcel.writeString(supplierName);
		parcel.writeString(retailPrice);
		parcel.writeString(marketTime);
		parcel.writeString(qtyNicotine);
		parcel.writeString(culturePic);
		parcel.writeString(totalFeature);
		parcel.writeString(imgUrl);
		parcel.writeString(extraUrl);
		parcel.writeString(picUrl);
		parcel.writeString(brandId);
		parcel.writeString(licenseCode);
	}
	
	/**
	 * Android looks up this static field by the name CREATOR when unparceling, so it has to stay
	 * public, static and named this way.
	 */
	public static final Parcelable.Creator CREATOR = new UsBrandCreator();
}
