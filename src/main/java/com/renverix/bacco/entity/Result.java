/*
 * Holds the outcome of a points exchange as read-only Strings: a success flag, an order number and
 * a pickup code.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Result 
 * @Description: (提完积分提醒M层) 
 *
 */
public class Result implements Serializable {
	
	private String ReturnFlag; //是否成功
	private String OrderNo;  //订单号
	private String PickupCode;  //提货码
	public String getReturnFlag() {
		return ReturnFlag;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public String getPickupCode() {
		return PickupCode;
	}
	
	
}
