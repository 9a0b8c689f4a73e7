/*
 * Holds one exchange order as read-only Strings. These cover the order number, date and type,
 * amount and points, pickup code, goods text, recipient name and phone, store name, address and
 * phone, and status. Amount and points must be parsed before they are used as numbers. No setter
 * exists, so only reflection or deserialization fills these fields.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Order 
 * @Description: (订单实体) 
 *
 */
public class Order implements Serializable {
	
	
	private String  OrderNo ;  //订单号
	private String OrderDate;  //兑换日期
	private String ExType; //兑换方式
    private String OrderAmount;  //订单金额
    private String ExPoints;  //兑换积分
    private String PickupCode;  //提货码
	private String GoodsDesc; //商品描述
	private String CnName; //收货人昵称
	private String StoreName; //门店名称
	private String StoreAddr; //门店地址
	private String StoreTel; //门店电话
	private String CnPhoneNo; //C端用户电话
	/**
	 * OrderStatus is raw text, and this class defines no set of valid values for it.
	 */
	private String OrderStatus; //订单状态
	public String getOrderNo() {
		return OrderNo;
	}
	public String getOrderDate() {
		return OrderDate;
	}
	public String getExType() {
		return ExType;
	}
	public String getOrderAmount() {
		return OrderAmount;
	}
	public String getExPoints() {
		return ExPoints;
	}
	public String getPickupCode() {
		return PickupCode;
	}
	public String getGoodsDesc() {
		return GoodsDesc;
	}
	public String getStoreName() {
		return StoreName;
	}
	public String getStoreAddr() {
		return StoreAddr;
	}
	public String getCnName() {
		return CnName;
	}
	public String getStoreTel() {
		return StoreTel;
	}
	public String getCnPhoneNo() {
		return CnPhoneNo;
	}
	public String getOrderStatus() {
		return OrderStatus;
	}
	
	
}
