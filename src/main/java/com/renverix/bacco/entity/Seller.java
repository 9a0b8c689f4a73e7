/*
 * Holds one dealer entry: name, address, licence code, phone, distance, business scope and level.
 * All are read-only Strings that stay null unless set from outside the class.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Seller 
 * @Description: (香烟经销商) 
 *
 */
public class Seller implements Serializable {
	
	private String custName;  //名字
	private String custAddress;//地址
	private String custLicenceCode;  //编码
	private String custPhoneNumber;  //电话
	/**
	 * distance is text with no unit fixed here, so it must be parsed before it can be used to sort
	 * or compare.
	 */
	private String distance;    //距离
	private String businessScope;  //业务性质
    private String custLevel;  //规格
    
	public String getCustName() {
		return custName;
	}
	public String getCustAddress() {
		return custAddress;
	}
	public String getCustLicenceCode() {
		return custLicenceCode;
	}
	public String getCustPhoneNumber() {
		return custPhoneNumber;
	}
	public String getDistance() {
		return distance;
	}
	public String getBusinessScope() {
		return businessScope;
	}
	public String getCustLevel() {
		return custLevel;
	}
	
	
}
