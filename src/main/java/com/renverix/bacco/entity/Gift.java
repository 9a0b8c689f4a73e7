/*
 * Holds one prize record as Strings. It has two naming pairs, name/imgUrl and
 * giftName/giftNumber/shakeDate. No setter exists, so only reflection or deserialization gives
 * these fields values.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Gift 
 * @Description: (奖品) 
 *
 */
public class Gift implements Serializable {
	
	private String name; //奖品
	private String imgUrl;  //奖图
	
	/**
	 *     奖品名称
	 */
	private String giftName;
	
	/**
	 * 获奖号码
	 */
	private String giftNumber;
	
	/**
	 * 中奖时间
	 */
	private String shakeDate;

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getGiftNumber() {
		return giftNumber;
	}

	public String getShakeDate() {
		return shakeDate;
	}
	
	
}
