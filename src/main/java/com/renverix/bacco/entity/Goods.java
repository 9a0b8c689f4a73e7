/*
 * Holds one exchangeable product: its id, name, main picture, price, short text, sales count, up
 * to five more pictures and the points it needs. Integral is the only field with a setter, and
 * every other field can only be filled by reflection or deserialization.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Goods 
 * @Description: (商品实体) 
 *
 */
public class Goods implements Serializable {
	
	private String ProductId;  //商品ID
	private String ProductName; //商品名字
	private String Pic;  //图片
	/**
	 * Price, SalesCount and Integral are Strings, so they must be parsed before any arithmetic or
	 * comparison.
	 */
	private String Price;  //商品价格
	private String ShortContent;  //短描述
	private String SalesCount;  //已售数量

	/**
	 * Pic1 to Pic5 are five separate fields rather than a list. Unset slots read as null.
	 */
	private String Pic1;
	private String Pic2;
	private String Pic3;
	private String Pic4;
	private String Pic5;
	
	/**
	 * 所需积分
	 */
	private String Integral;

	

	public String getIntegral() {
		return Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getPic1() {
		return Pic1;
	}

	public String getPic2() {
		return Pic2;
	}

	public String getPic3() {
		return Pic3;
	}

	public String getPic4() {
		return Pic4;
	}

	public String getPic5() {
		return Pic5;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getProductId() {
		return ProductId;
	}

	public String getSalesCount() {
		return SalesCount;
	}

	public String getPic() {
		return Pic;
	}

	public String getPrice() {
		return Price;
	}

	public String getShortContent() {
		return ShortContent;
	}


	


}
