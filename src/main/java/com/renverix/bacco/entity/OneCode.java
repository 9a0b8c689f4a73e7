/*
 * Holds a brand id and a flag as read-only Strings. Both are null unless filled from outside.
 */
package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: OneCode 
 * @Description: (一品一码H5获取信息) 
 *
 */
public class OneCode {

	private String brandId;
	private String flag;
	public String getBrandId() {
		return brandId;
	}
	public String getFlag() {
		return flag;
	}
	
}
