/*
 * Collects the fields of a points-order submission as Strings that can only be written through
 * setters. There are no getters and the class is not Serializable, so only reflection can read the
 * values back. Any field whose setter is never called stays null.
 */
package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: SubmitOrder 
 * @Description: (提交积分订单) 
 *
 */
public class SubmitOrder {
	
	private String storeId;//支持兑换门店
	private String cnName;//C端用户昵称
	private String cnPhoneNo;//C端用户手机号码
	private String productId;//商品ID
	private String productName;//商品名称
	private String userId;//C端用户ID
	private String merId;//商家ID
	/**
	 * qty, changePrice and exPoints are Strings with no format check, so callers must pass values
	 * that are already valid.
	 */
	private String qty;//兑换数量
	
    private String changePrice;//兑换金额
	private String exPoints;//兑换积分
	private String orderNo;//订单代码
	private String pickupCode;//提货码
	

	public void setChangePrice(final String changePrice) {
		this.changePrice = changePrice;
	}

	public void setPickupCode(final String pickupCode) {
		this.pickupCode = pickupCode;
	}

	public void setOrderNo(final String orderNo) {
		this.orderNo = orderNo;
	}

	public void setExPoints(final String exPoints) {
		this.exPoints = exPoints;
	}

	public void setProductName(final String productName) {
		this.productName = productName;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public void setMerId(final String merId) {
		this.merId = merId;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public void setQty(final String qty) {
		this.qty = qty;
	}

	public void setStoreId(final String storeId) {
		this.storeId = storeId;
	}

	public void setCnPhoneNo(final String cnPhoneNo) {
		this.cnPhoneNo = cnPhoneNo;
	}

	public void setCnName(final String cnName) {
		this.cnName = cnName;
	}

	
	
}
