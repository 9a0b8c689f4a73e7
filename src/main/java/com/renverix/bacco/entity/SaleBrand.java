/*
 * Holds a brand rating in two directions. value, mobilphone and brandName have only getters, so
 * reflection or deserialization must fill them. brandId, userId and surverCont have only setters,
 * so only reflection can read them back. The four scores have both a getter and a setter.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: SaleBrand 
 * @Description: (品牌评分信息) 
 *
 */
public class SaleBrand implements Serializable {
	
	 private String value;//评分值
     private String mobilphone;//受访者手机号码
     private String brandName;//品牌名称
     /**
      * The scores are Strings, and no setter checks their range or format, so callers must enforce
      * any limits themselves.
      */
     private String tasteScore;//口感满意程度评分
     private String packageScore;//包装满意程度评分
     private String priceScore;//价格满意程度评分
     private String easyScore;//进账难易评分
     private String surverCont;//用户评论内容
	private String brandId;//品牌id
	private String userId;//用户id
	
	public void setBrandId(final String brandId) {
		this.brandId = brandId;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public String getTasteScore() {
		return tasteScore;
	}

	public void setTasteScore(final String tasteScore) {
		this.tasteScore = tasteScore;
	}

	public String getPackageScore() {
		return packageScore;
	}

	public void setPackageScore(final String packageScore) {
		this.packageScore = packageScore;
	}

	public String getPriceScore() {
		return priceScore;
	}

	public void setPriceScore(final String priceScore) {
		this.priceScore = priceScore;
	}

	public String getEasyScore() {
		return easyScore;
	}

	public void setEasyScore(final String easyScore) {
		this.easyScore = easyScore;
	}

	public void setSurverCont(final String surverCont) {
		this.surverCont = surverCont;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getValue() {
		return value;
	}
	
	public String getMobilphone() {
		return mobilphone;
	}

	
}
