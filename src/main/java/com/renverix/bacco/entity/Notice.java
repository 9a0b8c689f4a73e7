/*
 * Holds one message: its id, title, content, publish time and an image field. All are read-only
 * Strings that stay null unless reflection or deserialization sets them.
 */
package com.renverix.bacco.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Notice 
 * @Description: (消息) 
 *
 */
public class Notice implements Serializable {
	
	private String msgId;  //消息代码
	private String msgTitle; //消息标题
    private String msgCont;  //消息内容
    private String publishTime; //发布日期
    private String msgImg01;  //图片标示

    
	public String getMsgId() {
		return msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgCont() {
		return msgCont;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getMsgImg01() {
		return msgImg01;
	}

    
}
