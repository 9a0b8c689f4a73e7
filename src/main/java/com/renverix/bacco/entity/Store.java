/*
 * Holds one pickup store: its id, name, address, phone, area id and area name. All are read-only
 * Strings that stay null unless filled from outside the class.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Store 
 * @Description: (提货的门店) 
 *
 */
public class Store implements Serializable {
	
	
	private String StoreId;  //门店编码
	private String StoreName; //门店名字
	private String StoreAddr;  //门店地址
	private String Tel;    //门店电话
	private String AreaId;  //地方信息编码
    private String AreaName;  //地方信息名称
	
   
	public String getStoreId() {
		return StoreId;
	}
	public String getStoreName() {
		return StoreName;
	}
	public String getStoreAddr() {
		return StoreAddr;
	}
	public String getTel() {
		return Tel;
	}
	public String getAreaId() {
		return AreaId;
	}
	public String getAreaName() {
		return AreaName;
	}

    
}
