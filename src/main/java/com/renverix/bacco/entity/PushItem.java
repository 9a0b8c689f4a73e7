/*
 * Holds the data carried by a push message as read-only Strings. These are two type fields, the
 * push id, a title, content and an info id. All of them stay null unless filled from outside the
 * class.
 */
package com.renverix.bacco.entity;

/**
 * 
 * @ClassName: PushItem 
 * @Description: (推送到达携带信息) 
 *
 */
public class PushItem {
	
	
	private String pushType; //消息类型
	private String pushId;   //消息ID
	private String pushInfo;   //消息标题
	private String infoType;  //消息类二
	/**
	 * content is a plain String, and nothing here checks that it is a valid URL.
	 */
	private String content;   //加载H5url
	private String infoId;
	public String getPushId() {
		return pushId;
	}
	public String getPushType() {
		return pushType;
	}
	public String getPushInfo() {
		return pushInfo;
	}
	public String getInfoType() {
		return infoType;
	}
	public String getContent() {
		return content;
	}
	public String getInfoId() {
		return infoId;
	}
	
	
}
