/*
 * Read-only brand culture record with an id, name, description and image URL; it has no setters,
 * so its fields are set only through reflection, as JsonParser does by field name.
 */
package com.renverix.bacco.entity;

/**
 * 品牌文化
 */
public class BrandCulture {

	private String id;
	private String brandName;
	private String brandDesc;
	private String imgUrl;

	public String getId() {
		return id;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBrandDesc() {
		return brandDesc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
