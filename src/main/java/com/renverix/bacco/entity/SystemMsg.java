/*
 * Holds an error code and a message as read-only Strings.
 */
package com.renverix.bacco.entity;

public class SystemMsg {

	private String code;//错误码
	private String msg;//提示
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	
}
