/*
 * Holds the result of looking up a barcode as three read-only Strings: brand name, brand id and
 * name.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Smoke 
 * @Description: (判断是否存在与条码对应的香烟) 
 *
 */
public class Smoke implements Serializable {
	
	private String brandName;
	private String brandId;
	private String name;
	
	
	public String getBrandName() {
		return brandName;
	}
	public String getBrandId() {
		return brandId;
	}
	public String getName() {
		return name;
	}
	
	
}
